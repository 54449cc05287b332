/*
 * Loads the project list from the network and shows each project's name as a row in a vertical
 * list. Tapping a row opens MeterReadingActivity for that project's id. initData sends the
 * request, and its callback passes a successful result to setData, which builds the adapter. A
 * non-zero result code shows the server's message as a toast instead.
 */
package com.syriria.property.ui.function.electric;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.syriria.property.R;
import com.syriria.property.entity.ProjectBean;
import com.syriria.property.net.BaseListModel;
import com.syriria.property.net.NetUtils;
import com.syriria.property.net.NetworkRequest;
import com.syriria.property.net.ResponseCallBack;
import com.syriria.property.ui.base.BaseTopbarActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class TestHouseActivity extends BaseTopbarActivity {

    @BindView(R.id.recyler_view)
    RecyclerView mRecylerView;
    @Override
    protected String getToolbarTitle() {
        return "小区";
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_choose_electric_apportion;
    }

    @Override
    protected void initData() {
        // The helper is given this activity and the loading-tips text, and the request itself
        // comes from the shared NetworkRequest instance.
        NetUtils<BaseListModel<ProjectBean>> utils = new NetUtils<>(this
                ,getString(R.string.tips_data_loading)) ;
        utils.enqueue(NetworkRequest.getInstance().getProjectList()
                ,new ResponseCallBack<BaseListModel<ProjectBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ProjectBean> bean) {
                // A null body is ignored, so the list stays empty.
                if(bean!=null){
                    // Code 0 means success. For example, code 0 with data fills the list, while
                    // code 1 shows msg as a toast and leaves the list unchanged.
                    if(bean.code==0){
                        setData(bean.getData());
                    }else{
                        showToast(bean.msg);
                    }
                }
            }

            // A failure leaves the screen as it is, with no toast or retry from this callback.
            @Override
            public void onFailureCallback() {

            }
        });
    }

    private void setData(List<ProjectBean> projectBeanList){
        // A null list leaves the RecyclerView with no layout manager or adapter. An empty list
        // still installs an adapter, just with no rows.
        if(projectBeanList!=null){
            // The layout manager and adapter are replaced on every call, so a second setData
            // rebuilds the list from scratch.
            mRecylerView.setLayoutManager(new LinearLayoutManager(this));
            mRecylerView.setAdapter(new CommonAdapter<ProjectBean>(this
                    ,R.layout.choose_electric_apportion_layout,projectBeanList) {
                @Override
                protected void convert(ViewHolder holder, ProjectBean projectBean, int position) {

                    holder.setText(R.id.title_tv,projectBean.name);
                    // The id is written into num_tv and then hidden along with address_tv, so each
                    // row shows only the project name.
                    holder.setText(R.id.num_tv,projectBean.id);
                    holder.setVisible(R.id.num_tv,false);
                    holder.setVisible(R.id.address_tv,false);
                    holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener captures this row's projectBean, so the opened screen
                            // gets the tapped project's id. mContext is supplied by CommonAdapter.
                            MeterReadingActivity.start(mContext,projectBean.id);
                        }
                    });
                }
            });
        }
    }

}
