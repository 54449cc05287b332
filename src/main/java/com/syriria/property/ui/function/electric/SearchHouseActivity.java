/*
 * Shows the houses in a project that match a keyword. start stores projectId and the keyword,
 * initData reads both and runs the search once, and setData fills a vertical list. A result with
 * code 0 and a non-empty list builds a SearchHouseAdapter that also receives projectId. Any other
 * code shows the server's message.
 */
package com.syriria.property.ui.function.electric;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.syriria.property.R;
import com.syriria.property.adapter.SearchHouseAdapter;
import com.syriria.property.entity.SearchHouseBean;
import com.syriria.property.net.BaseListModel;
import com.syriria.property.net.NetUtils;
import com.syriria.property.net.NetworkRequest;
import com.syriria.property.net.ResponseCallBack;
import com.syriria.property.ui.base.BaseTopbarActivity;

import java.util.List;

public class SearchHouseActivity extends BaseTopbarActivity {

    private String projectId;
    /**
     * Search text, passed in under the "str" extra key.
     */
    private String keyword;


    @BindView(R.id.recyler_view)
    RecyclerView mRecylerView;
    private SearchHouseAdapter searchHouseAdapter;
    private List<SearchHouseBean> buildingBeanList;

    /**
     * The keyword goes under "str", so initData must read it with that same key.
     */
    public static void start(Context context, String projectId, String keyword) {
        Intent starter = new Intent(context, SearchHouseActivity.class);
        starter.putExtra("projectId", projectId);
        starter.putExtra("str", keyword);
        context.startActivity(starter);
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.title_choose_house);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_search_house;
    }

    @Override
    protected void initData() {
        projectId = getIntent().getStringExtra("projectId");
        keyword = getIntent().getStringExtra("str");
        getSearch();
    }

    /**
     * Both projectId and keyword are sent in the request. A null response or a network failure
     * leaves the list empty.
     */
    private void getSearch() {
        NetUtils<BaseListModel<SearchHouseBean>> netUtils = new NetUtils<>(this, getString(R.string.tips_data_loading));
        netUtils.enqueue(NetworkRequest.getInstance().houseSearch(projectId, keyword), new ResponseCallBack<BaseListModel<SearchHouseBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<SearchHouseBean> beans) {
                if (beans != null) {
                    if (beans.code == 0) {
                        buildingBeanList = beans.getData();
                        setData();
                    } else {
                        showToast(beans.msg);
                    }
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    private void setData() {
        // The layout manager and adapter are attached only when results exist. A null or empty
        // result leaves the RecyclerView without an adapter, so nothing is shown.
        if (buildingBeanList != null && !buildingBeanList.isEmpty()) {
            searchHouseAdapter = new SearchHouseAdapter(this, buildingBeanList,projectId);
            mRecylerView.setLayoutManager(new LinearLayoutManager(this));
            mRecylerView.setAdapter(searchHouseAdapter);
        }
    }


}
