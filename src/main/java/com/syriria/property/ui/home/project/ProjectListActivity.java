/*
 * Lets the user pick a project in a city and bind it as their default. The screen starts with a
 * fixed city; the switch button opens ProjectAreaListActivity with request code 100, and the
 * returned city name reloads the adapter. Tapping a row sends that project's id to
 * bindDefaultProject. On code 0 the shared UserBean in MApplication takes the new project id and
 * name, and the screen finishes with RESULT_OK. Back is refused while the held user has an empty
 * project id.
 */
package com.syriria.property.ui.home.project;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syriria.property.R;
import com.syriria.property.application.MApplication;
import com.syriria.property.entity.ProjectBean;
import com.syriria.property.entity.UserBean;
import com.syriria.property.net.BaseObjectModel;
import com.syriria.property.net.NetUtils;
import com.syriria.property.net.NetworkRequest;
import com.syriria.property.net.ResponseCallBack;
import com.syriria.property.ui.base.BaseMultListAdapter;
import com.syriria.property.ui.base.BaseTopbarActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ProjectListActivity extends BaseTopbarActivity{

    @BindView(R.id.city_tv)
    TextView cityTv;

    @BindView(R.id.refresh_lt)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.recyler_view)
    RecyclerView mRecyclerView;

    ProjectListAdapter mAdapter;

    @Override
    protected String getToolbarTitle() {
        return "小区选择";
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_project_list;
    }

    @Override
    protected void initData() {
        // The label and the adapter get the same city string, so the city shown matches the list
        // loaded at start.
        cityTv.setText("成都市");
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setEnableRefresh(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ProjectListAdapter(this,"成都市");
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickedListener(new BaseMultListAdapter.OnItemClickedListener() {
            @Override
            public void onItemClickListener(int position) {
                ProjectBean projectBean = mAdapter.mDatas.get(position);
                bindDefaultProject(projectBean);
            }
        });

        // The top bar's back button goes through onBackPressed, so it follows the same rule that
        // keeps the user here until a project is chosen.
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @OnClick(R.id.switch_tv)
    protected void switchClicked(){
        Intent intent = new Intent(this,ProjectAreaListActivity.class);
        // 100 is the request code that onActivityResult checks for.
        startActivityForResult(intent,100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK && requestCode == 100 && data != null){
            // Old rows are cleared and redrawn before the new request, so the previous city's
            // projects do not stay on screen while the new list loads.
            mAdapter.mDatas.clear();
            mAdapter.notifyDataSetChanged();
            String cityName = data.getStringExtra("data");
            cityTv.setText(cityName);
            // reloadData stores the city name in the adapter and refreshes it, so the next request
            // uses the city returned by ProjectAreaListActivity.
            mAdapter.reloadData(cityName);
        }
    }

    private void bindDefaultProject(final ProjectBean projectBean){
        NetUtils<BaseObjectModel> netUtils = new NetUtils<>(this,getString(R.string.tips_data_committing));
        netUtils.enqueue(NetworkRequest.getInstance().bindDefaultProject(projectBean.id), new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel baseObjectModel) {
                // Code 0 means success; any other code shows the server message and keeps the
                // screen open.
                if(baseObjectModel.code == 0){
                    // The in-memory user gets the chosen project's id and name; if no user is
                    // held, the screen still finishes with RESULT_OK.
                    UserBean userBean = MApplication.getInstance().mUserBean;
                    if(userBean != null) {
                        userBean.projectId = projectBean.id;
                        userBean.projectName = projectBean.name;
                    }
                    setResult(RESULT_OK);
                    finish();
                }else{
                    showToast(baseObjectModel.msg);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    @Override
    public void onBackPressed() {
        UserBean userBean = MApplication.getInstance().mUserBean;
        // Leaving is refused only when a user is held and its project id is empty; with no user at
        // all, back works normally.
        if (userBean != null && TextUtils.isEmpty(userBean.projectId)){
            showToast(getString(R.string.tips_choose_project));
        }else{
            super.onBackPressed();
        }
    }


}
