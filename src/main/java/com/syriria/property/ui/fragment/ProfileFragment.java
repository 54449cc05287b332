/*
 * Shows the signed-in user's name, mobile number and avatar. The application-wide cached user is
 * drawn first, then a network request replaces it. A successful reply updates both the views and
 * that cache. Menu taps open feedback, messages, settings or profile editing.
 */
package com.syriria.property.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.syriria.property.R;
import com.syriria.property.application.MApplication;
import com.syriria.property.entity.UserBean;
import com.syriria.property.net.BaseObjectModel;
import com.syriria.property.net.NetUtils;
import com.syriria.property.net.NetworkRequest;
import com.syriria.property.net.ResponseCallBack;
import com.syriria.property.ui.base.BaseFragment;
import com.syriria.property.ui.mine.FeedBackActivity;
import com.syriria.property.ui.mine.MessageActivity;
import com.syriria.property.ui.mine.ProfileActivity;
import com.syriria.property.ui.mine.SettingActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileFragment extends BaseFragment {


    @BindView(R.id.mine_name)
    TextView nameTv;
    @BindView(R.id.mine_hint_1)
    TextView mobileTv;
    @BindView(R.id.mine_avatar)
    CircleImageView mMineAvatar;

    /**
     * Latest known user, handed to ProfileActivity. It is null until the cache or a successful
     * reply supplies one.
     */
    UserBean userBean;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Cached values fill the views at once. The request is made whether or not a cache exists.
        userBean = MApplication.getInstance().mUserBean;
        if (userBean != null) {
            nameTv.setText(userBean.name);
            mobileTv.setText(userBean.mobile);
            // The avatar URL is IMAGE_URL followed by the user's avatar path. If loading fails,
            // ic_default_img is shown.
            Glide.with(this).load(NetworkRequest.IMAGE_URL + userBean.avatar).error(R.mipmap.ic_default_img).into(mMineAvatar);
        }
        getUserInfo();
    }

    @OnClick({R.id.mine_feedback, R.id.mine_message, R.id.mine_setting, R.id.profile_edit_iv})
    protected void onClicked(View view) {
        switch (view.getId()) {
            case R.id.mine_feedback:
                startActivity(FeedBackActivity.class);

                break;
            case R.id.mine_message:
                startActivity(MessageActivity.class);
                break;
            case R.id.mine_setting:
                startActivity(SettingActivity.class);
                break;
            case R.id.profile_edit_iv:
                // Passes whatever userBean holds at tap time, which may be the cached copy if the
                // request has not returned yet.
                ProfileActivity.start(getActivity(), userBean);
                break;

        }
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        NetUtils<BaseObjectModel<UserBean>> netUtils = new NetUtils<>(getContext());
        netUtils.enqueue(NetworkRequest.getInstance().getUser(), new ResponseCallBack<BaseObjectModel<UserBean>>() {

            @Override
            public void onResponseCallback(BaseObjectModel<UserBean> baseObjectModel) {
                // A reply that comes after the views were destroyed has nothing to show.
                if (!isAdded() || nameTv == null) {
                    return;
                }
                // Code 0 means success. Any other code shows the server's msg as a toast, and the
                // views are left unchanged.
                if (baseObjectModel.code == 0) {
                    // A reply with no data sets userBean to null but leaves the views and the
                    // global cache as they were.
                    userBean = baseObjectModel.getData();
                    if (userBean != null) {
                        nameTv.setText(userBean.name);
                        mobileTv.setText(userBean.mobile);
                        // getActivity() is non-null here because isAdded() was checked above.
                        Glide.with(getActivity()).load(NetworkRequest.IMAGE_URL + userBean.avatar).error(R.mipmap.ic_default_img).into(mMineAvatar);
                        //保存全局信息
                        MApplication.getInstance().mUserBean = userBean;
                    }

                } else {
                    showToast(baseObjectModel.msg);

                }
            }

            // On failure the views keep the cached values.
            @Override
            public void onFailureCallback() {

            }
        });


    }

    /**
     * Public entry point for callers to re-run the request.
     */
    public void refreshData() {
        getUserInfo();
    }

}
