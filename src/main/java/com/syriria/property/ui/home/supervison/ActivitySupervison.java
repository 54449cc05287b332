/*
 * Shows the supervision screen reached at the "/home/supervision" route, reusing the my-task
 * layout. It fills a vertical list with ten rows whose texts are chosen only by row position. The
 * filter text view opens a task filter dialog anchored to itself.
 */
package com.syriria.property.ui.home.supervison;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syriria.property.R;
import com.syriria.property.dialog.TaskFilterDialog;
import com.syriria.property.ui.base.BaseTopbarActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/home/supervision")
public class ActivitySupervison extends BaseTopbarActivity {

    @BindView(R.id.historyList_recycler)
    RecyclerView mRv;
    @BindView(R.id.filter_tv)
    TextView filterTv;
    @BindView(R.id.search_et)
    EditText searchEt;


    @Override
    protected String getToolbarTitle() {
        return "督查";
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_mytask;
    }

    @Override
    protected void initData() {
        // Only the list's size matters: ten entries give ten rows, and convert ignores each
        // entry's value.
        List<String> datas = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            datas.add("1");
        }
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(new CommonAdapter<String>(this, R.layout.item_mission, datas) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                // Rows follow position: 0, 3 and 5 show the label and the meeting text, 1 and 2
                // show goods entry or exit, and 4 shows the reimbursement. Every other position
                // falls to the last branch, so position 7 shows the elevator fault row.
                if (position == 0 || position == 3 || position == 5) {
                    // Every branch sets the label's visibility because RecyclerView reuses
                    // holders. Without that, a holder first bound at position 0 would keep its
                    // label visible when it is reused for position 1.
                    holder.getView(R.id.label_iv).setVisibility(View.VISIBLE);
                    holder.setText(R.id.task_resource_tv, "【领导交办】9月7日下午3点，全部门会议室开会！");
                    holder.setText(R.id.task_cotent_tv, "【重要不紧急】2017-09-09 13:00");
                } else if (position == 1 || position == 2) {
                    holder.getView(R.id.label_iv).setVisibility(View.GONE);
                    holder.setText(R.id.task_resource_tv, "【物品进出】2栋5单元1702，大件物品进出，请核实！");
                    holder.setText(R.id.task_cotent_tv, "【重要不紧急】2017-09-10 15:00");
                } else {
                    if (position == 4) {
                        holder.getView(R.id.label_iv).setVisibility(View.GONE);
                        holder.setText(R.id.task_resource_tv, "【费用报销】购买办公用品，申请费用报销200元。");
                        holder.setText(R.id.task_cotent_tv, "【不重要不紧急】2017-09-10 15:00");
                    } else {
                        holder.getView(R.id.label_iv).setVisibility(View.GONE);
                        holder.setText(R.id.task_resource_tv, "【安防巡检】1栋3单元电梯故障，请立即处理！");
                        holder.setText(R.id.task_cotent_tv, "【重要紧急】2017-09-01 09:00");
                    }
                }
            }
        });
    }

    @OnClick(R.id.filter_tv)
    public void onFilterClick() {
        // Each click builds a new dialog and positions it against filterTv.
        TaskFilterDialog filterDialog = new TaskFilterDialog(this);
        filterDialog.showDialog(filterTv);
    }
}
