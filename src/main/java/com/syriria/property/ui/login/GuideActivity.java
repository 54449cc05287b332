/*
 * Shows a first-run guide of four full-screen images in a ViewPager with a dot indicator, then
 * sends the user on. The user leaves either by tapping the entry button on the last page or by
 * dragging past the last page. Both paths call jumpToNext, which marks the guide as seen in
 * SharePreHelper. With a saved token it then fetches the user profile before choosing MainActivity
 * or LoginActivity. The page listener keeps three flags in step: isLastPage from page selection,
 * isDragPage from the scroll state, and canJumpPage so that a drag triggers the jump only once.
 */
package com.syriria.property.ui.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.syriria.property.R;
import com.syriria.property.application.MApplication;
import com.syriria.property.entity.UserBean;
import com.syriria.property.net.BaseObjectModel;
import com.syriria.property.net.NetUtils;
import com.syriria.property.net.NetworkRequest;
import com.syriria.property.net.ResponseCallBack;
import com.syriria.property.ui.MainActivity;
import com.syriria.property.ui.base.BaseActivity;
import com.syriria.property.ui.im.IMPlatformUtils;
import com.syriria.property.utils.SharePreHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class GuideActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.indicator)
    CircleIndicator mCircleIndicator;
    private boolean isLastPage = false;  //  是否是最后一页
    private boolean isDragPage = false;  // 判断是否拖动了
    private boolean canJumpPage = true;  // 防止多次跳页
    /**
     * Each loop pass overwrites is and bm, so they refer only to the last page's stream and
     * bitmap; onDestroy releases whatever they hold then.
     */
    InputStream is;
    Bitmap bm;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        int[] guideImg = new int[]{R.mipmap.ic_loading_1, R.mipmap.ic_loading_2, R.mipmap.ic_loading_3, R.mipmap.ic_loading_4};
        List<View> views = new ArrayList<>();
        TextView stepTv, mInTv;
        ImageView imageView;
        // RGB_565 stores two bytes per pixel instead of four, halving the memory of each decoded
        // guide image; it has no alpha channel, so the images are drawn opaque.
        final BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        for (int i = 0; i < guideImg.length; i++) {
            // The page is inflated with a null parent because the adapter attaches it to the pager
            // itself in instantiateItem.
            View itemView = LayoutInflater.from(this).inflate(R.layout.guid_item_layout, null);
            stepTv = itemView.findViewById(R.id.step_tv);
            mInTv = itemView.findViewById(R.id.in_tv);
            mInTv.setOnClickListener(this);
            // mutate() gives this page its own copy of the background's state, so the alpha of 60
            // out of 255 doesn't leak into other views that share the same drawable resource.
            stepTv.getBackground().mutate().setAlpha(60);
            // The entry button is visible only on the last page (i == 3 for four images). The skip
            // button is hidden on every page but still gets a click listener.
            mInTv.setVisibility(i == guideImg.length - 1 ? View.VISIBLE : View.GONE);
            stepTv.setVisibility(View.GONE);
            stepTv.setOnClickListener(this);
            imageView = itemView.findViewById(R.id.guid_iv);
             is = getResources().openRawResource(guideImg[i]);
            bm = BitmapFactory.decodeStream(is, null, opt);
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            BitmapDrawable bd = new BitmapDrawable(getResources(), bm);
            imageView.setBackgroundDrawable(bd);
            views.add(itemView);
        }
        // The indicator is bound after the adapter is set, so it can read the page count.
        ViewPagerAdapter mPagerAdapter = new ViewPagerAdapter(views);
        mViewPager.setAdapter(mPagerAdapter);
        mCircleIndicator.setViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // 滑动到最后一页时，在向左移动才跳转
                if (isLastPage && isDragPage && positionOffsetPixels == 0 && canJumpPage) {
                    canJumpPage = false;
                    jumpToNext();
                }


            }

            @Override
            public void onPageSelected(int position) {
                // 是否是最后一页
                isLastPage = position == guideImg.length - 1;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //当手指拖动的时候，state=1,当手指放开的时候，state=2
                isDragPage = state == 1;
            }
        });

    }

    /**
     * Serves a fixed list of pages built in advance. Pages are added to and removed from the
     * container by index, and the list keeps every view, so revisiting a page reuses the same view
     * instead of inflating it again.
     */
    private class ViewPagerAdapter extends PagerAdapter {

        private List<View> mViewList;

        public ViewPagerAdapter(List<View> mViewList) {
            this.mViewList = mViewList;
        }

        @Override
        public int getCount() {
            return mViewList == null ? 0 : mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Identity comparison works because instantiateItem returns the view itself as the
            // page's key.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViewList.get(position));
        }


    }

    /**
     * The guide is marked as seen before any routing, so LoadingActivity skips it on the next
     * launch even if the profile request then fails. A saved token is copied into MApplication and
     * checked through getUserInfo; without a token the user goes straight to login.
     */
    protected void jumpToNext() {
        String token = SharePreHelper.getIns().getTextData("_token");
        SharePreHelper.getIns().setBooleanData("_first_install", true);
        if (!TextUtils.isEmpty(token)) {
            MApplication.getInstance().token = token;
            getUserInfo();
        } else {
            loginFailure();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.in_tv:
                jumpToNext();
                break;
            case R.id.step_tv:
                jumpToNext();
                break;
        }
    }

    private void getUserInfo() {
        NetUtils<BaseObjectModel<UserBean>> netUtils = new NetUtils<>(this);
        netUtils.enqueue(NetworkRequest.getInstance().getUser(), new ResponseCallBack<BaseObjectModel<UserBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<UserBean> baseObjectModel) {
                // Any non-zero code, null data or failed request ends in loginFailure. The IM
                // login starts only when both imId and imPwd are non-empty, and it doesn't hold up
                // navigation.
                if (baseObjectModel.code == 0 && baseObjectModel.getData() != null) {
                    UserBean userBean = baseObjectModel.getData();
                    if (userBean != null) {
                        MApplication.getInstance().mUserBean = userBean;
                        if (!TextUtils.isEmpty(userBean.imId) && !TextUtils.isEmpty(userBean.imPwd)) {
                            IMPlatformUtils.getInstance(getApplicationContext()).loginIM(userBean.imId, userBean.imPwd);
                        }
                        loginSuccess();
                    } else {
                        loginFailure();
                    }

                } else {
                    loginFailure();
                }
            }

            @Override
            public void onFailureCallback() {
                loginFailure();
            }
        });
    }

    /**
     * 登录成功
     */
    private void loginSuccess() {
        login(0);
    }

    /**
     * 登录失败
     */
    private void loginFailure() {
        login(1);
    }

    /**
     * A type of 0 opens MainActivity; any other value clears the token and user in MApplication
     * and opens LoginActivity. Both branches finish this screen so that Back doesn't return to the
     * guide.
     */
    private void login(final int type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (type == 0) {
                    startActivity(MainActivity.class);
                    finish();
                } else {
                    MApplication.getInstance().token = null;
                    MApplication.getInstance().mUserBean = null;
                    startActivity(LoginActivity.class);
                    finish();
                }
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if(is!=null)
            is.close();
            if (bm != null)
                bm.recycle();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
