package com.syriria.property.ui.contact.contact;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syriria.property.R;
import com.syriria.property.application.MApplication;
import com.syriria.property.entity.UserBean;
import com.syriria.property.entity.UserDao;
import com.syriria.property.net.NetworkRequest;
import com.syriria.property.ui.im.IMPersonDetailActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The contacts stored locally under the signed-in user (the recently opened ones, most used
 * first). A tap opens the person's detail page.
 */
public class AdapterContact extends RecyclerView.Adapter<AdapterContact.Holder> {

    private final Activity mActivity;
    private final List<UserBean> mUsers = new ArrayList<>();

    public AdapterContact(Activity activity) {
        mActivity = activity;
        load();
    }

    /**
     * Reads the rows again from the database.
     */
    public void refresh() {
        load();
        notifyDataSetChanged();
    }

    private void load() {
        mUsers.clear();
        UserBean me = MApplication.getInstance().mUserBean;
        if (me != null) {
            List<UserBean> users = new UserDao(mActivity).queryByParentId(me.id);
            Collections.sort(users);
            mUsers.addAll(users);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mActivity)
                .inflate(R.layout.organization_member_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final UserBean user = mUsers.get(position);
        holder.nameTv.setText(user.name);
        Glide.with(mActivity).load(NetworkRequest.IMAGE_URL + user.avatar)
                .error(R.mipmap.ic_default_img).into(holder.avatarIv);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IMPersonDetailActivity.start(mActivity, user.id, user.type);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mUsers.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView avatarIv;
        final TextView nameTv;

        Holder(View itemView) {
            super(itemView);
            avatarIv = (ImageView) itemView.findViewById(R.id.avatar_iv);
            nameTv = (TextView) itemView.findViewById(R.id.name_tv);
        }
    }
}
