/*
 * Reads the category id and name from the extras that start writes. The name becomes the top bar
 * title, and the id goes to a CategoryAdapter, which does the loading. The activity listens for
 * pulls on the refresh layout and forwards each one, together with the layout, to
 * mAdapter.refresh.
 */
package com.syriria.property.ui.contact.contact;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.syriria.property.R;
import com.syriria.property.adapter.CategoryAdapter;
import com.syriria.property.ui.base.BaseTopbarActivity;

/**
 * The contacts of one contact category (contacts/list), titled with the category name. Pull to
 * refresh reloads the list.
 */
public class ContactCategoryActivity extends BaseTopbarActivity implements OnRefreshListener {

    private SmartRefreshLayout mRefreshLayout;
    private CategoryAdapter mAdapter;
    private String categoryId;

    /**
     * Opens this screen with exactly the extras "id" and "name" that getToolbarTitle and initData
     * read. An extra that is missing arrives as null.
     */
    public static void start(Context context, String id, String name) {
        Intent starter = new Intent(context, ContactCategoryActivity.class);
        starter.putExtra("id", id);
        starter.putExtra("name", name);
        context.startActivity(starter);
    }

    @Override
    protected String getToolbarTitle() {
        return getIntent().getStringExtra("name");
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_contact_category;
    }

    @Override
    protected void initData() {
        categoryId = getIntent().getStringExtra("id");
        mRefreshLayout = findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        mRefreshLayout.setEnableRefresh(true);
        // The list is not paged: every request returns the whole category.
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setOnRefreshListener(this);
        // The adapter loads the first list itself.
        mAdapter = new CategoryAdapter(this, categoryId);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Does nothing if initData has not yet created the adapter.
        if (mAdapter != null) {
            mAdapter.refresh(mRefreshLayout);
        }
    }
}
