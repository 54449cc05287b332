/*
 * A full-screen popup that lets the user pick a filter from two side-by-side lists: a menu of
 * seven categories and a list of seven options. showDialog toggles the popup and fills both lists
 * each time it opens. Tapping a row in either list stores that row's index in a field and redraws
 * that list so only one row is highlighted. Commit hands the stored menu index and the option text
 * to the registered listener and then closes the popup. Cancel only closes it.
 */
package com.syriria.property.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syriria.property.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TaskFilterDialog extends PopupWindow implements View.OnClickListener {
    /**
     * typeRv shows the menu entries and nameRv shows the option entries; their layout managers and
     * adapters are set only in convertData, so they are empty until the first showDialog.
     */
    RecyclerView typeRv,nameRv;
    View contentView;
   Context mContext;
    /**
     * Indexes of the highlighted menu row and option row, each in the range 0 to 6. Both start at
     * 0 and are never reset, so reopening the popup keeps the last choice highlighted.
     */
    int currentMenuPosition,currentNamePosition;
    OnItemChoosedListener onItemChoosedListener;
    public TaskFilterDialog(Context context) {
        mContext = context;
        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_task_filter_layout, null);
        typeRv = contentView.findViewById(R.id.catetory_type_rv);
        nameRv = contentView.findViewById(R.id.catetory_name_rv);
        contentView.findViewById(R.id.cancel_tv).setOnClickListener(this);
        contentView.findViewById(R.id.commit_tv).setOnClickListener(this);
        // The window covers the whole screen, and the translucent ColorDrawable below fills the
        // space around the inflated content.
        this.setOutsideTouchable(true);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的背景
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        this.setContentView(contentView);
        this.setTouchable(true);
        // Focusable so the popup takes input focus, which lets the back key close it.
        this.setFocusable(true);
        update();
    }
    /**
     * Acts as a toggle. When hidden, the popup is centered in the parent's window and then both
     * lists are rebuilt with fresh adapters. When already showing, it is dismissed instead.
     */
    public  void showDialog(View parent){
        if(!isShowing()){
            showAtLocation(parent, Gravity.CENTER,0,0);
            convertData();
        }else{
            dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the cancel and commit views register this listener, so other ids never arrive here.
        switch (view.getId()){
            case R.id.cancel_tv:
                this.dismiss();
                break;
            case R.id.commit_tv:
                // With no listener set, commit just closes the popup.
                if (onItemChoosedListener != null) {
                    // The menu is passed as an index but the option as its text, read from the
                    // option adapter at currentNamePosition. For example, tapping menu index 5 and
                    // option index 3 delivers (5, "业主"). If no option was tapped, index 0 is used,
                    // which is the empty first entry.
                    onItemChoosedListener.onItemChoosed(currentMenuPosition,
                            ((CommonAdapter<String>) nameRv.getAdapter()).getDatas().get(currentNamePosition));
                }
                this.dismiss();
                break;
        }
    }

    public  void setOnItemChoosedListener(OnItemChoosedListener onItemChoosedListener){
        this.onItemChoosedListener = onItemChoosedListener;
    }
    /**
     * Receives the chosen menu index and the chosen option's text when commit is tapped.
     */
    public interface OnItemChoosedListener{
        void onItemChoosed(int menuPosition, String optionDesc);

    }

    /**
     * Builds the data and adapters for both lists. It is called on every show, so the row layouts
     * are re-bound against the current selection fields.
     */
    private void convertData() {
        //init data
        final List<String> menus = new ArrayList<>();
        menus.add("全部");
        menus.add("项目名称");
        menus.add("项目时间");
        menus.add("任务类型");
        menus.add("任务来源");
        menus.add("任务级别");
        menus.add("是否领导督办");
        // In the menu list the selected row gets the highlight text color, a lighter background
        // and a hidden label icon; every other row gets the plain text color, the other background
        // and a visible icon.
        typeRv.setLayoutManager(new LinearLayoutManager(mContext));
        typeRv.setAdapter(new CommonAdapter<String>(mContext, R.layout.task_filter_menu_layout, menus) {
            @Override
            protected void convert(ViewHolder holder, String s, final int position) {
                holder.setText(R.id.menu_tv, menus.get(position));
                ((TextView)holder.getView(R.id.menu_tv)).setTextColor(currentMenuPosition == position ? Color.parseColor("#159fff"):Color.parseColor("#333333"));
                holder.getView(R.id.label_iv).setVisibility(currentMenuPosition == position ? View.INVISIBLE : View.VISIBLE);
                holder.getConvertView().setBackgroundColor(currentMenuPosition == position ? Color.parseColor("#ffffff") : Color.parseColor("#f7f7f7"));
                // position is captured when the row is bound. notifyDataSetChanged redraws every
                // row, which clears the old highlight.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        currentMenuPosition = position;
                        notifyDataSetChanged();
                    }
                });
            }
        });

        //init name data
        final List<String> names = new ArrayList<>();
        // The empty string takes index 0, so "全部" sits at index 1 and the option indexes are
        // shifted by one against the visible choices.
        names.add("");
        names.add("全部");
        names.add("领导交办");
        names.add("工作计划");
        names.add("业主");
        names.add("我发起的");
        names.add("同事协助");
        nameRv.setLayoutManager(new LinearLayoutManager(mContext));
        // The option list reuses the menu row layout but swaps the styling: the selected row gets
        // the grey background and a visible check icon.
        nameRv.setAdapter(new CommonAdapter<String>(mContext, R.layout.task_filter_menu_layout, names) {
            @Override
            protected void convert(ViewHolder holder, String s, final int position) {
                holder.setText(R.id.menu_tv, names.get(position));
                ((TextView)holder.getView(R.id.menu_tv)).setTextColor(currentNamePosition == position ? Color.parseColor("#159fff"):Color.parseColor("#333333"));
                holder.getConvertView().setBackgroundColor(currentNamePosition == position ? Color.parseColor("#f7f7f7") : Color.parseColor("#ffffff"));
                ImageView iv= holder.getView(R.id.label_iv);
                // The icon is set on every bind because the shared row layout may carry a
                // different image.
                iv.setImageResource(R.mipmap.ic_choosed);
                iv.setVisibility(currentNamePosition == position ? View.VISIBLE : View.INVISIBLE);
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        currentNamePosition = position;
                        notifyDataSetChanged();
                    }
                });
            }
        });
    }
}
