/*
 * Pages the home-screen buttons in a ViewPager. The constructor splits the button list with
 * CollectionUtil.splitByQuantity(…, 8), and each page shows its chunk in a 4-column RecyclerView
 * grid. A tapped button goes to dispatchClickEvent, which maps the enum constant to an ARouter
 * path and extras.
 */
package com.syriria.property.ui.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syriria.property.R;
import com.syriria.property.utils.CollectionUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdapterButtonPager extends PagerAdapter {

    /**
     * Pages by position, so destroyItem removes the same RecyclerView that instantiateItem added
     * for that position.
     */
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, View> views = new HashMap<>();

    private LayoutInflater inflater;
    private final Activity activity;

    private List<List<HomeButton>> pagerData = new ArrayList<>();


    public AdapterButtonPager(Activity activity, List<HomeButton> homeButtons) {

        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        // getCount returns 0 if this result is null.
        pagerData = CollectionUtil.splitByQuantity(homeButtons, 8);
    }


    @Override
    public int getCount() {
        return pagerData != null ? pagerData.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Not attached at inflation time because the view is added to the container explicitly
        // below.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.item_homepage, container, false);
        views.put(position, recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        // The inner position parameter is the cell index within this page, not the page index.
        recyclerView.setAdapter(new CommonAdapter<HomeButton>(activity, R.layout.item_homebutton, pagerData.get(position)) {

            @Override
            protected void convert(ViewHolder holder, final HomeButton homeButton, int position) {
                holder.setImageResource(R.id.avatar_iv, homeButton.getDrawableRes());
                holder.setText(R.id.name_tv, homeButton.getMsg());
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dispatchClickEvent(homeButton);
                    }
                });
            }
        });

        container.addView(recyclerView);
        return recyclerView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    /**
     * Several constants share /home/categarypage and differ only in the int type: All 0, Service
     * 1, Review 2, Cooperation 3, Alert 5, Search 6. Complaints, Suggest and Praise go to
     * /service/feedback with fixed titles and types 0, 1 and 2. A constant with no case, such as
     * OpenDoor or Vote, triggers no navigation.
     */
    private void dispatchClickEvent(HomeButton item) {
        switch (item) {
            case Service:
                ARouter.getInstance().build("/home/categarypage").withString("title", HomeButton.Service.getMsg()).withInt("type", 1).navigation();
                break;
            case Payment:
                ARouter.getInstance().build("/home/payment").navigation();
                break;
            case Repair:
                ARouter.getInstance().build("/home/workorder").navigation();
                break;
            case Alert:
                ARouter.getInstance().build("/home/categarypage").withString("title", HomeButton.Alert.getMsg()).withInt("type", 5).navigation();
                break;
            case All:
                ARouter.getInstance().build("/home/categarypage").withString("title", HomeButton.All.getMsg()).withInt("type", 0).navigation();
                break;
            case Suggest:
                ARouter.getInstance().build("/service/feedback").withString("title", "建议").withInt("type", 1).navigation();
                break;
            case Review:
                ARouter.getInstance().build("/home/categarypage").withString("title", HomeButton.Review.getMsg()).withInt("type", 2).navigation();
                break;
            case Complaints:
                ARouter.getInstance().build("/service/feedback").withString("title", "投诉").withInt("type", 0).navigation();
                break;
            case Supervision:
                // Supervision passes only a title and no type.
                ARouter.getInstance().build("/home/supervision").withString("title", HomeButton.Supervision.getMsg()).navigation();
                break;
            case Cooperation:
                ARouter.getInstance().build("/home/categarypage").withString("title", HomeButton.Cooperation.getMsg()).withInt("type", 3).navigation();
                break;
            case Search:
                ARouter.getInstance().build("/home/categarypage").withString("title", HomeButton.Search.getMsg()).withInt("type", 6).navigation();
                break;
            case Praise:
                ARouter.getInstance().build("/service/feedback").withString("title", "表扬").withInt("type", 2).navigation();
                break;
        }
    }

}
