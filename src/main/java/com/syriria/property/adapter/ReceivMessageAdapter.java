/*
 * Shows received messages in a RecyclerView, each row with a title, content and a check icon.
 * Tapping a row opens that message's ticket detail page in WebViewActivity. The adapter reads the
 * list the caller passed in. refresh clears that list and refills it from ReceivMessageDao records
 * for the logged-in user, so the caller's reference sees the new contents.
 */
package com.syriria.property.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syriria.property.R;
import com.syriria.property.application.MApplication;
import com.syriria.property.entity.ReceivMessage;
import com.syriria.property.entity.ReceivMessageDao;
import com.syriria.property.ui.function.web.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class ReceivMessageAdapter extends RecyclerView.Adapter<ReceivMessageAdapter.Holder> {

    public static int TO_REFRESH = 1002;
    Activity mActivity;
    List<ReceivMessage> messageList;

    public ReceivMessageAdapter(Activity activity, List<ReceivMessage> messageList) {
        this.mActivity = activity;
        this.messageList = messageList;

    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mActivity).inflate(R.layout.message_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {

        final ReceivMessage message = messageList.get(position);
        holder.mTitleTv.setText(message.title);
        holder.mContentTv.setText(message.content);

        // A weight of 0 shows the check icon; any other value hides it.
        if(message.weight == 0){
            holder.mCheckIv.setVisibility(View.VISIBLE);
        }else {
            holder.mCheckIv.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail page is a bundled asset page that takes the ticket id as a query
                // parameter; for example, ticketId 15 ends the address with ?ticketId=15.
                String url = "file:///android_asset/mobile-h5/html/owner_ticket/detail.html?ticketId=" + message.ticketId;
                // TO_REFRESH and the ticket id go to WebViewActivity along with the address.
                WebViewActivity.start(mActivity,url, TO_REFRESH, message.ticketId);

            }
        });
    }

    @Override
    public int getItemCount() {
        return messageList == null ? 0 : messageList.size();
    }

    @Override
    public void onBindViewHolder(Holder holder, int position, List payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * The constructor's messageList must be non-null and modifiable, because this method clears
     * and refills it rather than replacing it.
     */
    public void refresh() {
        List<ReceivMessage> messageBean = new ArrayList<>();

        // With no logged-in user the query is skipped and the list ends up empty.
        if (MApplication.getInstance().mUserBean != null) {
            messageBean = new ReceivMessageDao(mActivity).queryByParentId(MApplication.getInstance().mUserBean.id);
        }

        messageList.clear();
        messageList.addAll(messageBean);

        notifyDataSetChanged();
    }

    class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.check_iv)
        ImageView mCheckIv;
        @BindView(R.id.title_tv)
        TextView mTitleTv;
        @BindView(R.id.content_tv)
        TextView mContentTv;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
