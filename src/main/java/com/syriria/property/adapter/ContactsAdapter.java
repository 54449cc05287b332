/*
 * Lists the logged-in user's contacts in a RecyclerView, each row showing a name and a remote
 * avatar, and a tap opens IMPersonDetailActivity for that contact. Rows come from UserDao records
 * whose parent id is the current user's id, sorted by UserBean's own ordering. The constructor and
 * refresh both reload from that local store, while searchResult swaps in a list from the caller.
 * All three write into the same userList that onBindViewHolder and getItemCount read.
 */
package com.syriria.property.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.syriria.property.R;
import com.syriria.property.application.MApplication;
import com.syriria.property.entity.UserBean;
import com.syriria.property.entity.UserDao;
import com.syriria.property.net.NetworkRequest;
import com.syriria.property.ui.im.IMPersonDetailActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.Holder> {

    Activity mActivity;
    /**
     * Filled in place by the constructor, refresh and searchResult rather than replaced.
     */
    List<UserBean> userList = new ArrayList<>();

    public ContactsAdapter (Activity activity){
        this.mActivity = activity;

        List<UserBean> userBean = new ArrayList<>();
        // With no logged-in user there is nothing to query, so the adapter starts empty.
        if (MApplication.getInstance().mUserBean != null) {
            userBean = new UserDao(mActivity).queryByParentId(MApplication.getInstance().mUserBean.id);
            // Collections.sort needs UserBean to be Comparable; its compareTo decides the display
            // order.
            Collections.sort(userBean);
        }

        userList.addAll(userBean);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mActivity)
                .inflate(R.layout.organization_member_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.tv.setText(userList.get(position).name);
        holder.icon.setVisibility(View.VISIBLE);

        // The avatar value is appended to NetworkRequest.IMAGE_URL to build the image address; if
        // the load fails Glide shows ic_default_img instead.
        Glide.with(mActivity).load(NetworkRequest.IMAGE_URL + userList.get(position).avatar)
                .error(R.mipmap.ic_default_img).into(holder.icon);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the contact's id and type to the detail screen.
                IMPersonDetailActivity.start(mActivity, userList.get(position).id,userList.get(position).type);
            }
        });
    }

    @Override
    public int getItemCount() {
        return userList == null ? 0 : userList.size();
    }

    @Override
    public void onBindViewHolder(Holder holder, int position, List payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    public void refresh(){
        List<UserBean> userBean = new ArrayList<>();

        if (MApplication.getInstance().mUserBean != null) {
            userBean = new UserDao(mActivity).queryByParentId(MApplication.getInstance().mUserBean.id);
            // Sorting again keeps refreshed rows in the same order the constructor produced.
            Collections.sort(userBean);
        }

        userList.clear();
        userList.addAll(userBean);

        // The whole list may have changed, so every row is redrawn.
        notifyDataSetChanged();
    }

    /**
     * Shows the given list as-is, without sorting it; a later refresh brings back the stored,
     * sorted contacts.
     */
    public void searchResult(List<UserBean> userBean){
        userList.clear();
        userList.addAll(userBean);

        notifyDataSetChanged();
    }

    class Holder extends RecyclerView.ViewHolder{

        @BindView(R.id.avatar_iv)
        CircleImageView icon;
        @BindView(R.id.name_tv)
        TextView tv;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        /**
         * Binds one UserBean the same way onBindViewHolder does, but sets no click listener.
         */
        public void show(UserBean item) {
            tv.setText(item.name);
            icon.setVisibility(View.VISIBLE);

            Glide.with(mActivity).load(NetworkRequest.IMAGE_URL + item.avatar)
                    .error(R.mipmap.ic_default_img).into(icon);
        }
    }
}
