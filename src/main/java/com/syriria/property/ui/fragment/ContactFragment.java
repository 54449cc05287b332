package com.syriria.property.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.syriria.property.R;
import com.syriria.property.ui.base.BaseFragment;
import com.syriria.property.ui.contact.contact.AdapterContact;
import com.syriria.property.widget.LineItemDecoration;

public class ContactFragment extends BaseFragment {

    @BindView(R.id.recyler_view)
    RecyclerView mRv;
    private AdapterContact mAdpt;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_contact;
    }

    @Override
    protected void initView() {
        mAdpt = new AdapterContact(getActivity());
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.setAdapter(mAdpt);
        LineItemDecoration lineItemDecoration = new LineItemDecoration(getContext());
        lineItemDecoration.setMargin(50, 0);
        mRv.addItemDecoration(lineItemDecoration);
    }

    @Override
    protected void initData() {

    }

    public void refresh() {
        mAdpt.refresh();
    }
}
