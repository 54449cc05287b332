/*
 * Shows one level of an organization tree. The child organizations for the given orgId are fetched
 * from the server and shown as clickable rows in a header, and the members passed in through the
 * starting Intent are listed below them. start packs title, orgId and members into the Intent.
 * initData reads them back, turns off pull-to-refresh and load-more, and calls loadOrganizations,
 * whose successful response goes to comfirmData to build the adapter. Tapping a child organization
 * starts another StructureActivity for that child, so the screen drills down one level per
 * activity. Tapping a member opens StructureDetailActivity unless the member is the logged-in
 * user.
 */
package com.syriria.property.ui.contact.structure;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.syriria.property.R;
import com.syriria.property.application.MApplication;
import com.syriria.property.entity.StructureBean;
import com.syriria.property.entity.UserBean;
import com.syriria.property.net.BaseListModel;
import com.syriria.property.net.NetUtils;
import com.syriria.property.net.NetworkRequest;
import com.syriria.property.net.ResponseCallBack;
import com.syriria.property.ui.base.BaseTopbarActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

public class StructureActivity extends BaseTopbarActivity{

    @BindView(R.id.refresh_lt)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyler_view)
    RecyclerView mRecyclerView;

    String orgId;

    /**
     * The extra keys "title", "orgId" and "members" must match what getToolbarTitle and initData
     * read back. members may be null, and then only sub-organizations are listed.
     */
    public static void start(Context context,String title,String orgId, ArrayList<UserBean> members) {
        Intent starter = new Intent(context, StructureActivity.class);
        starter.putExtra("title",title);
        starter.putExtra("orgId", orgId);
        starter.putParcelableArrayListExtra("members",members);
        context.startActivity(starter);
    }

    @Override
    protected String getToolbarTitle() {
        String title=getIntent().getStringExtra("title");
        // isEmpty covers both a missing (null) and an empty title extra, and either one falls back
        // to a fixed default title.
        if(TextUtils.isEmpty(title)){
            title="组织架构";
        }
        return title;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_base_list;
    }

    ArrayList<UserBean> members;

    @Override
    protected void initData() {
        // Both gestures are off because the whole list comes from one request plus the Intent's
        // members, so there is nothing to page or reload.
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setEnableRefresh(false);
        orgId=getIntent().getStringExtra("orgId");
        // Read before loadOrganizations so that comfirmData can merge these members in when the
        // response arrives.
        members=getIntent().getParcelableArrayListExtra("members");
        loadOrganizations();
    }

    private void loadOrganizations(){
        NetUtils<BaseListModel<StructureBean>> netUtils=new NetUtils<>(this,getString(R.string.tips_data_loading));
        netUtils.enqueue(NetworkRequest.getInstance().getDownOrganization(orgId), new ResponseCallBack<BaseListModel<StructureBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<StructureBean> baseObjectModel) {
                // Code 0 marks success, and any other code shows the server's message. A success
                // with a null data list never reaches comfirmData, so no adapter is set.
                if(baseObjectModel.code==0){
                    List<StructureBean> structureBeanList=baseObjectModel.getData();
                    if(structureBeanList!=null){
                        comfirmData(structureBeanList);
                    }
                }else {
                    showToast(baseObjectModel.msg);
                }

            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    private void comfirmData(List<StructureBean> structureBeanList){
        // Copying into a fresh list turns a null members extra into an empty member list instead
        // of calling addAll on null.
        List<UserBean> userBeans=new ArrayList<>();
        if(members!=null){
            userBeans.addAll(members);
        }
        CommonAdapter commonAdapter=new CommonAdapter<UserBean>(this,R.layout.organization_member_item_layout2,userBeans) {
            @Override
            protected void convert(ViewHolder holder, final UserBean data, int position) {
                holder.setText(R.id.name_tv,data.name);
                if(TextUtils.isEmpty(data.positionName)){
                    holder.setVisible(R.id.positionName_tv,false);
                }else {
                    holder.setText(R.id.positionName_tv,data.positionName);
                    holder.setVisible(R.id.positionName_tv,true);
                }

                holder.setText(R.id.phone_tv,data.mobile);
                ImageView mAvatar= holder.getView(R.id.avatar_iv);
                // The avatar URL is IMAGE_URL joined with the relative avatar path, and a failed
                // load shows the default image.
                Glide.with(StructureActivity.this).load(NetworkRequest.IMAGE_URL+data.avatar).error(R.mipmap.ic_default_img).into(mAvatar);
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Compares against the logged-in user's id held by MApplication, so
                        // tapping your own entry does nothing; TextUtils.equals also counts two
                        // nulls as equal.
                        if(!TextUtils.equals(data.id,MApplication.getInstance().mUserBean.id)){
                            StructureDetailActivity.start(StructureActivity.this,data.id);
                        }

                    }
                });
            }
        };

        // The wrapper puts one header view, which holds every sub-organization row, above the
        // adapter's member rows.
        HeaderAndFooterWrapper mHeaderAdapter=new HeaderAndFooterWrapper(commonAdapter);
        // Sub-organizations are shown as a header above the member list
        LinearLayout headerView=new LinearLayout(this);
        headerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        headerView.setOrientation(LinearLayout.VERTICAL);
        // The 20-pixel bottom padding separates the last sub-organization row from the first
        // member row.
        headerView.setPadding(0,0,0,20);
        for (final StructureBean data:structureBeanList){
            View itemView= LayoutInflater.from(this).inflate(R.layout.organization_item_layout,null);
            TextView nameTv=itemView.findViewById(R.id.department_tv);
            nameTv.setText(data.name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Recurses into this same screen. For example, tapping child "A" with id "7"
                    // opens a StructureActivity titled "A" that loads the children of "7" and
                    // lists A's memberList.
                    StructureActivity.start(StructureActivity.this,data.name,data.id,data.memberList);
                }
            });
            headerView.addView(itemView);
        }
        mHeaderAdapter.addHeaderView(headerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mHeaderAdapter);
    }
}
