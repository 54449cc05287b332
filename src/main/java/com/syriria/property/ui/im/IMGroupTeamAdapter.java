/*
 * Lists the groups the current user has not joined yet, with a join button on each row, and joins
 * one when its button is tapped. The base adapter fetches rows through getCall and binds each one
 * through convertView, which picks an avatar image from the group type. A successful join shows a
 * toast, posts "im_group_update" on RxBus and then fetches the list again. When a load ends with
 * no rows, the empty-state layout passed in at construction is made visible.
 */
package com.syriria.property.ui.im;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.utils.GroupType;
import com.syriria.property.R;
import com.syriria.property.entity.ChatGroupBean;
import com.syriria.property.net.BaseListModel;
import com.syriria.property.net.BaseObjectModel;
import com.syriria.property.net.NetUtils;
import com.syriria.property.net.NetworkRequest;
import com.syriria.property.net.ResponseCallBack;
import com.syriria.property.ui.base.BaseListAdapter;
import com.syriria.property.utils.RxBus;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import retrofit2.Call;

public class IMGroupTeamAdapter extends BaseListAdapter<ChatGroupBean> {

    /**
     * Empty-state view owned by the caller; code in this class only ever sets it visible.
     */
    private RelativeLayout mNoDataLt;

    public IMGroupTeamAdapter(Context context,RelativeLayout noDataLt) {
        super(context);
        mNoDataLt = noDataLt;
    }

    @Override
    public void convertView(ViewHolder holder, final ChatGroupBean chatGroupBean, int position) {
        holder.setText(R.id.group_name_tv,chatGroupBean.name);
        holder.setText(R.id.group_count_tv,chatGroupBean.allnum+"人");
        // Every row shows the join button and hides the icon, because every row here comes from
        // the unjoined-groups request.
        holder.getView(R.id.join_tv).setVisibility(View.VISIBLE);
        holder.getView(R.id.icon).setVisibility(View.GONE);

        holder.getView(R.id.join_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                joinGroup(chatGroupBean);
            }
        });

        ImageView mAvatarIv = holder.getView(R.id.avatar_iv);
        // Work, interest and organization groups each get their own image; any other type,
        // including null, falls back to the owner image.
        if(TextUtils.equals(chatGroupBean.type, GroupType.WORK)){
            Glide.with(mContext).load(R.mipmap.ic_work_bg).into(mAvatarIv);
        }else if(TextUtils.equals(chatGroupBean.type, GroupType.INTEREST)) {
            Glide.with(mContext).load(R.mipmap.ic_interest_bg).into(mAvatarIv);
        }else if(TextUtils.equals(chatGroupBean.type, GroupType.ORGANIZATION)){
            Glide.with(mContext).load(R.mipmap.ic_organization_bg).into(mAvatarIv);
        }else {
            Glide.with(mContext).load(R.mipmap.ic_owner_bg).into(mAvatarIv);
        }
    }
    
    @Override
    public int getLayout() {
        return R.layout.item_group_item_layout;
    }

    @Override
    public Call<BaseListModel<ChatGroupBean>> getCall(int curPage) {
        // curPage is ignored, so every page request returns the same whole list of unjoined
        // groups.
        return NetworkRequest.getInstance().getUnJoinGroup();
    }
    private void joinGroup(final ChatGroupBean chatGroupBean) {
        final String groupId = chatGroupBean.groupId;
        NetUtils<BaseObjectModel>  netUtils = new NetUtils<>(mContext,mContext.getString(R.string.tips_data_loading));
        // The join request is keyed on the bean's id field, not on groupId.
        netUtils.enqueue(NetworkRequest.getInstance().joinGroup(chatGroupBean.id), new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel baseObjectModel ) {
                // A code of 0 means success; any other code shows the server's message as a toast.
                // onFailureCallback has no body, so a network failure changes nothing on screen.
                if(baseObjectModel.code==0){
                    showToast("已成功加入群组："+chatGroupBean.name);
                    RxBus.getInstance().post("im_group_update");
                    // The list is fetched again only after the update event has been posted.
                    refresh(null);
                }else{
                    showToast(baseObjectModel.msg);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });

    }

    @Override
    protected void loadComplete(boolean isRefresh) {
        super.loadComplete(isRefresh);
        // Runs after the base class has finished its own completion work; null data and an empty
        // list both count as no rows.
        if (mDatas==null || mDatas.isEmpty()){
            mNoDataLt.setVisibility(View.VISIBLE);
        }
    }
}
