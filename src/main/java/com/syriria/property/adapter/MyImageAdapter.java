/*
 * Supplies a ViewPager with one full-size ImageView per list entry and loads each entry with
 * Glide. The pager calls instantiateItem to create a page and destroyItem to remove it. The page
 * view itself is the key object, which isViewFromObject compares by identity.
 */
package com.syriria.property.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.syriria.property.net.NetworkRequest;

import java.util.List;

/**
 * One page per image address for the photo viewer. Addresses with a scheme and local file paths
 * (starting with "/") load as they are; other addresses are server paths, prefixed with IMAGE_URL.
 */
public class MyImageAdapter extends PagerAdapter {

    private final List<String> imageUrls;
    private final Activity activity;

    public MyImageAdapter(List<String> imageUrls, Activity activity) {
        this.imageUrls = imageUrls;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so the pager shows nothing.
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String url = imageUrls.get(position);
        // For example "house/1.jpg" becomes IMAGE_URL + "house/1.jpg", while "/storage/1.jpg" is
        // left as it is.
        if (!url.contains("://") && !url.startsWith("/")) {
            url = NetworkRequest.IMAGE_URL + url;
        }
        Glide.with(activity).load(url).into(imageView);
        // The view has to be in the container before it is returned, because destroyItem later
        // removes that same object.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
