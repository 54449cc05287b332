/*
 * Lets the user pick a building within a project. initData reads the project id and starts an
 * asynchronous fetch. On a code of 0, the result is kept in buildingBeanList, each building is
 * written through BuildingBeanDao, and ChooseHouseAdapter displays the list. Pressing the
 * keyboard's search key with text opens SearchHouseActivity, and emptying the box puts the full
 * list back. onDestroy deletes the same buildings through the DAO, so the rows this screen
 * inserted are removed when it is destroyed.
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
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.syriria.property.R;
import com.syriria.property.adapter.ChooseHouseAdapter;
import com.syriria.property.entity.BuildingBean;
import com.syriria.property.entity.BuildingBeanDao;
import com.syriria.property.net.BaseListModel;
import com.syriria.property.net.NetUtils;
import com.syriria.property.net.NetworkRequest;
import com.syriria.property.net.ResponseCallBack;
import com.syriria.property.ui.base.BaseTopbarActivity;

import java.util.List;

/**
 * function: 选择楼栋号
 */
public class ChooseHouseActivity extends BaseTopbarActivity {


  @BindView(R.id.recyler_view)
  RecyclerView mRecylerView;
  @BindView(R.id.search_tv)
  EditText mSearchEt;
  private ChooseHouseAdapter chooseHouseAdapter;
  private String projectId;
  /**
   * The extra key must match the one initData reads.
   */
  public static void start(Context context,String projectId)
  {
    Intent starter = new Intent(context, ChooseHouseActivity.class);
    starter.putExtra("projectId",projectId);
    context.startActivity(starter);
  }
  @Override
  protected String getToolbarTitle() {
    return getString(R.string.title_choose_house);
  }

  @Override
  protected int getLayoutID() {
    return R.layout.activity_choose_house;
  }

  @Override
  protected void initData() {
    projectId = getIntent().getStringExtra("projectId");
    getHouseNumber();
    mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only a search action with non-empty text is consumed. For example, entering "3" and
        // pressing search opens SearchHouseActivity with projectId and "3". With an empty box the
        // method returns false, and the editor keeps its default handling.
        boolean preformSearch = false;
        if (actionId ==EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(textView.getText().toString())){
          SearchHouseActivity.start(ChooseHouseActivity.this,projectId,textView.getText().toString());
          preformSearch = true;
        }
        return preformSearch;
      }
    });

    mSearchEt.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable s) {
        // Clearing the box restores the full list from the last successful fetch, once there is one.
        if (chooseHouseAdapter != null && TextUtils.isEmpty(mSearchEt.getText().toString()))
        {
          chooseHouseAdapter.refresh(buildingBeanList);
        }
      }
    });
  }
  /**
   * Holds the last successful fetch. It is null until a response with code 0 arrives, and it is
   * also the set of rows onDestroy deletes.
   */
  private List<BuildingBean> buildingBeanList;

  private void getHouseNumber() {
    NetUtils<BaseListModel<BuildingBean>> netUtils = new NetUtils<>(this,
        getString(R.string.tips_data_loading));
    // A null response and a transport failure are both ignored and leave the list empty. A
    // non-zero code shows the server's message instead.
    netUtils.enqueue(NetworkRequest.getInstance().buildingList(projectId),new ResponseCallBack<BaseListModel<BuildingBean>>() {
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
    // With no buildings no adapter is created, so chooseHouseAdapter stays null and the text
    // watcher does nothing.
    if (buildingBeanList==null||buildingBeanList.isEmpty()){return;}
    for (BuildingBean buildingBean : buildingBeanList){
      new BuildingBeanDao(this).insert(buildingBean);
    }
    // Each bean is inserted before the adapter is built. The list shown and the list stored are
    // the same buildingBeanList.
    chooseHouseAdapter = new ChooseHouseAdapter(this,buildingBeanList,projectId);
    mRecylerView.setLayoutManager(new LinearLayoutManager(this));
    mRecylerView.setAdapter(chooseHouseAdapter);

  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // This uses the same empty guard as setData, so it deletes exactly the beans setData inserted.
    if (buildingBeanList==null||buildingBeanList.isEmpty()){return;}
    for (BuildingBean buildingBean : buildingBeanList){
      new BuildingBeanDao(this).delete(buildingBean);
    }
  }
}
