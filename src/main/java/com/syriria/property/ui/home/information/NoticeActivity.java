/*
 * Shows a screen with a vertical list of ten rows built from the notice item layout, placed inside
 * the shared list layout that the top-bar base activity inflates from getLayoutID.
 */
package com.syriria.property.ui.home.information;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.syriria.property.R;
import com.syriria.property.ui.base.BaseTopbarActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class NoticeActivity extends BaseTopbarActivity{

    @BindView(R.id.recyler_view)
    RecyclerView recyclerView;

    @Override
    protected String getToolbarTitle() {
        return "通知公告";
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_base_list;
    }

    @Override
    protected void initData() {
        // Ten empty strings give the adapter ten rows, because the row count comes only from this
        // list's size; changing the loop bound changes how many rows appear.
        List<String> datas = new ArrayList<>();
        for(int i =0;i < 10;i++){
            datas.add("");
        }
        CommonAdapter adapter = new CommonAdapter<String>(this,R.layout.notice_item_layout,datas) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {

            }
        };
        // A RecyclerView lays out no rows until it has a layout manager, and a linear one stacks
        // them top to bottom.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }
}
