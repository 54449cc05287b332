/*
 * Shows a swipeable pager of images whose URLs arrive as one comma-separated intent extra, opening
 * at a chosen index. The static start helpers pack the extras. initData reads them back and splits
 * the string into the list handed to the image adapter. It then jumps to the starting page and
 * keeps currentPosition in step with the page the user swipes to.
 */
package com.syriria.property.temp;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.syriria.property.R;
import com.syriria.property.adapter.MyImageAdapter;
import com.syriria.property.ui.base.BaseActivity;
import com.syriria.property.view.PhotoViewPager;

import java.util.Arrays;
import java.util.List;

public class PhotoViewActivity extends BaseActivity {
    @BindView(R.id.pager_photo_view)
    PhotoViewPager mPagerPhotoView;
    @BindView(R.id.image_count_tv)
    TextView mImageCountTv;
    private List<String> Urls;
    private MyImageAdapter adapter;
    private int currentPosition;

    public static void start(Context context, String images, int currentPosition) {
        Intent starter = new Intent(context, PhotoViewActivity.class);
        starter.putExtra("images", images);
        starter.putExtra("currentPosition", currentPosition);
        context.startActivity(starter);
    }

    /**
     * Without a position extra, initData falls back to page 0.
     */
    public static void start(Context context, String images) {
        Intent starter = new Intent(context, PhotoViewActivity.class);
        starter.putExtra("images", images);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_photo_view;
    }

    @Override
    protected void initView() {


    }

    @Override
    protected void initData() {
        currentPosition = getIntent().getIntExtra("currentPosition", 0);
        String imgs = getIntent().getStringExtra("images");
        if (!TextUtils.isEmpty(imgs)) {
            // Example: "a.jpg,b.jpg" becomes a two-element fixed-size list; split drops trailing
            // empty parts, so "a.jpg," gives one element.
            Urls = Arrays.asList(imgs.split(","));
        }

        adapter = new MyImageAdapter(Urls, this);
        mPagerPhotoView.setAdapter(adapter);
        // Passing false skips the scroll animation, so the pager opens directly on the requested
        // image.
        mPagerPhotoView.setCurrentItem(currentPosition, false);
        mPagerPhotoView.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPosition = position;
            }
        });


    }
}
