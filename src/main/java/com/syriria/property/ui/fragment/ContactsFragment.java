package com.syriria.property.ui.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.syriria.property.R;
import com.syriria.property.adapter.ContactCategoryAdapter;
import com.syriria.property.adapter.ContactListAdapter;
import com.syriria.property.adapter.ContactsAdapter;
import com.syriria.property.entity.ContactCategoryBean;
import com.syriria.property.entity.StructureBean;
import com.syriria.property.entity.UserBean;
import com.syriria.property.entity.UserDao;
import com.syriria.property.net.BaseListModel;
import com.syriria.property.net.BaseObjectModel;
import com.syriria.property.net.NetUtils;
import com.syriria.property.net.NetworkRequest;
import com.syriria.property.net.ResponseCallBack;
import com.syriria.property.ui.base.BaseFragment;
import com.syriria.property.ui.contact.structure.StructureActivity;
import com.syriria.property.widget.LineItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ContactsFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView mRv;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.search_et)
    EditText mSearchEt;

    private ContactsAdapter contactsAdapter;
    ContactListAdapter contactListAdapter;
    private ContactCategoryAdapter contactCategoryAdapter;
    List<ContactCategoryBean> categoryList = new ArrayList<>();


    @Override
    protected int getLayoutID() {
        return R.layout.fragment_contacts;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        categoryList.add(new ContactCategoryBean("组织架构"));
        categoryList.add(new ContactCategoryBean("我的通讯录"));
        categoryList.add(new ContactCategoryBean("我的群聊"));
        getList();
        contactListAdapter = new ContactListAdapter(getActivity(), categoryList);

        mRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setAdapter(contactListAdapter);

        contactsAdapter = new ContactsAdapter(getActivity());
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.setNestedScrollingEnabled(false);
        mRv.setAdapter(contactsAdapter);
        LineItemDecoration lineItemDecoration = new LineItemDecoration(getContext());
        lineItemDecoration.setMargin(50, 0);
        mRv.addItemDecoration(lineItemDecoration);
        mSearchEt.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    result = true;
                    List<UserBean> userBeans = new UserDao(getContext()).queryByParentName(v.getText().toString());
                    if (userBeans != null && !userBeans.isEmpty()) {
                        contactsAdapter.searchResult(userBeans);
                    } else {
                        showToast("没有找到该联系人");
                    }
                }
                return result;
            }
        });

        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(mSearchEt.getText().toString())) {
                    contactsAdapter = new ContactsAdapter(getActivity());
                    mRv.setAdapter(contactsAdapter);
                }
            }
        });

    }

    private void getList() {
        NetUtils<BaseListModel<ContactCategoryBean>> netUtils = new NetUtils(getActivity(), getActivity().getString(R.string.tips_data_loading));
        netUtils.enqueue(NetworkRequest.getInstance().contactCategoryList(), new ResponseCallBack<BaseListModel<ContactCategoryBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ContactCategoryBean> baseListModel) {
                if (baseListModel.code == 0) {
                    if (baseListModel.getData() != null && baseListModel.getData().size() > 0) {
                        for (ContactCategoryBean contactCategoryBean : baseListModel.getData()) {
                            categoryList.add(contactCategoryBean);
                            contactListAdapter.refresh(categoryList);
                        }

                    }
                } else {
                    Toast.makeText(getActivity(), baseListModel.msg, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    public void refresh() {
        contactsAdapter.refresh();
    }

    private void queryCompanyId() {
        NetUtils<BaseObjectModel<StructureBean>> netUtils = new NetUtils<>(getActivity(), getString(R.string.tips_data_loading));
        netUtils.enqueue(NetworkRequest.getInstance().getTopOrganization(), new ResponseCallBack<BaseObjectModel<StructureBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<StructureBean> baseObjectModel) {
                if (baseObjectModel.code == 0) {
                    StructureBean structureBean = baseObjectModel.getData();
                    if (structureBean != null) {
                        StructureActivity.start(getActivity(), structureBean.name, structureBean.id, structureBean.memberList);
                    }
                } else {
                    Toast.makeText(getActivity(), baseObjectModel.msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }
}
