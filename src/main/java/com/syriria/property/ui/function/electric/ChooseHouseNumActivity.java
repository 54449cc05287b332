/*
 * Lets the user pick a house number within one building unit. start passes the unit id, a unit
 * label shown above the list, and the project id. initData fetches the unit's houses, and on code
 * 0 setData tags each house with the unit id, stores it through BuildingBeanDao and shows it with
 * ChooseHouseNumAdapter. Typing and the keyboard's search key both filter locally by querying that
 * store with the unit id and the typed text, and clearing the box restores the fetched list.
 * onDestroy deletes the stored rows again.
 */
package com.syriria.property.ui.function.electric;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.syriria.property.R;
import com.syriria.property.adapter.ChooseHouseNumAdapter;
import com.syriria.property.entity.BuildingBean;
import com.syriria.property.entity.BuildingBeanDao;
import com.syriria.property.net.BaseListModel;
import com.syriria.property.net.NetUtils;
import com.syriria.property.net.NetworkRequest;
import com.syriria.property.net.ResponseCallBack;
import com.syriria.property.ui.base.BaseTopbarActivity;

import java.util.List;

public class ChooseHouseNumActivity extends BaseTopbarActivity {


  @BindView(R.id.recyler_view)
  RecyclerView mRecylerView;
  @BindView(R.id.build_tv)
  TextView mBuildTv;
  @BindView(R.id.search_tv)
  EditText mSearchEt;
  private ChooseHouseNumAdapter chooseHouseNumAdapter;
  private String unitBuildingId;
  private String unit;
  private String projectId;
  public static void start(Context context,String unitBuildingId,String unit,String projectId)
  {
    Intent starter = new Intent(context, ChooseHouseNumActivity.class);
    starter.putExtra("unitBuildingId",unitBuildingId);
    starter.putExtra("unit",unit);
    starter.putExtra("projectId",projectId);
    context.startActivity(starter);
  }
  @Override
  protected String getToolbarTitle() {
    return getString(R.string.title_choose_house);
  }

  @Override
  protected int getLayoutID() {
    return R.layout.activity_choose_house_num;
  }

  @Override
  protected void initData() {
    unitBuildingId = getIntent().getStringExtra("unitBuildingId");
    unit = getIntent().getStringExtra("unit");
    projectId = getIntent().getStringExtra("projectId");
    // The label row is shown with the unit text passed to start.
    mBuildTv.setVisibility(View.VISIBLE);
    mBuildTv.setText(unit);
    getHouseNumber();
    mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean preformSearch = false;
        // Any search action is consumed, even with an empty box. The displayed list changes only
        // if the store returns at least one match, so a query with no hits leaves the previous
        // results on screen.
        if (actionId ==EditorInfo.IME_ACTION_SEARCH ){
          List<BuildingBean> searchList = new BuildingBeanDao(ChooseHouseNumActivity.this).queryByNumber(unitBuildingId, textView.getText().toString());
          if (searchList!=null&&!searchList.isEmpty()){
            chooseHouseNumAdapter.refresh(searchList);
          }
          preformSearch = true;
        }
        return preformSearch;
      }
    });

    mSearchEt.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Queries the store on every keystroke. As with the search key, an empty result keeps the
        // current list: typing a number that no house has leaves whatever was last shown.
        List<BuildingBean> searchList = new BuildingBeanDao(ChooseHouseNumActivity.this).queryByNumber(unitBuildingId, s.toString());
        if (searchList!=null&&!searchList.isEmpty()){
          chooseHouseNumAdapter.refresh(searchList);
        }
      }

      @Override public void afterTextChanged(Editable s) {
        // An empty box always restores the full fetched list, once there is one, whatever the
        // keystroke query above returned.
        if (chooseHouseNumAdapter != null && TextUtils.isEmpty(mSearchEt.getText().toString()))
        {
          chooseHouseNumAdapter.refresh(buildingBeanList);
        }
      }
    });
  }
  /**
   * Holds the fetched houses for this unit. It is null until a code-0 response arrives, and it is
   * the set onDestroy removes from the store.
   */
  private List<BuildingBean> buildingBeanList;

  private void getHouseNumber() {
    NetUtils<BaseListModel<BuildingBean>> netUtils = new NetUtils<>(this,
        getString(R.string.tips_data_loading));
    // Null responses and failures are ignored. A non-zero code shows the server's message in a
    // toast, and no adapter is built.
    netUtils.enqueue(NetworkRequest.getInstance().houseList(unitBuildingId),new ResponseCallBack<BaseListModel<BuildingBean>>() {
      @Override public void onResponseCallback(BaseListModel<BuildingBean> beans) {
        if (beans!=null)
        {
          if (beans.code == 0){
            buildingBeanList = beans.getData();
            setData();
          }else {
            showToast(beans.msg);
          }
        }
      }

      @Override public void onFailureCallback() {

      }
    });
  }

  private void setData() {
    if (buildingBeanList==null||buildingBeanList.isEmpty()){return;}
    for (BuildingBean buildingBean : buildingBeanList){
      // parentId is set before insert, so each stored row carries the same unitBuildingId that
      // both searches pass to queryByNumber.
      buildingBean.parentId = unitBuildingId;
      new BuildingBeanDao(this).insert(buildingBean);
    }
    // The adapter is built only when the list is non-empty. Until then chooseHouseNumAdapter is
    // null, and the afterTextChanged guard skips the refresh.
    chooseHouseNumAdapter = new ChooseHouseNumAdapter(this,buildingBeanList,projectId);
    mRecylerView.setLayoutManager(new LinearLayoutManager(this));
    mRecylerView.setAdapter(chooseHouseNumAdapter);

  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Removes the rows setData inserted. An empty or missing list inserted nothing, so there is
    // nothing to delete.
    if (buildingBeanList==null||buildingBeanList.isEmpty()){return;}
    for (BuildingBean buildingBean : buildingBeanList){
      new BuildingBeanDao(this).delete(buildingBean);
    }
  }
}
