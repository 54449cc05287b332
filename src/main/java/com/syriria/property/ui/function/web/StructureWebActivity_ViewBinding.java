/*
 * ButterKnife view binding for StructureWebActivity. The constructor finds the refresh layout and
 * recycler view in the given root view and assigns them to the activity's fields. unbind clears
 * those fields before the parent binding unbinds its own.
 */
package com.syriria.property.ui.function.web;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.syriria.property.R;
import com.syriria.property.ui.base.BaseTopbarActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StructureWebActivity_ViewBinding extends BaseTopbarActivity_ViewBinding {
    private StructureWebActivity target;

    @UiThread
    public StructureWebActivity_ViewBinding(StructureWebActivity target) {
        // With no root given, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StructureWebActivity_ViewBinding(StructureWebActivity target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_lt, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        StructureWebActivity target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;

        super.unbind();
    }
}
