/*
 * Pre-payment form made of an amount field, guarded by a DotTextWather, and a type label whose
 * text is picked from a single-choice dialog. checkedPosition survives between dialog openings, so
 * the list reopens with the last tapped row checked. The label itself changes only when the
 * positive button is pressed. A row tapped before the dialog is dismissed some other way still
 * counts as the checked row next time.
 */
package com.syriria.property.ui.payment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syriria.property.R;
import com.syriria.property.ui.base.BaseTopbarActivity;
import com.syriria.property.utils.DotTextWather;

public class PrePayActivity extends BaseTopbarActivity {

    @BindView(R.id.money_et)
    EditText moneyEt;
    @BindView(R.id.type_tv)
    TextView typeTv;

    double money ;
    /**
     * Index into listItems. It starts at 0, so the first option is pre-checked on the first
     * opening.
     */
    int checkedPosition = 0;
    /**
     * The dialog labels, in the order the indexes in checkedPosition refer to.
     */
    String[] listItems = new String[] {"通用", "物业管理费","水费","电费","停车费"};//设置项


    @OnClick({R.id.type_tv})
    protected void typeClicked(){
        showListDialog();
    }

    @OnClick({R.id.commit_tv})
    protected void commitClicked(){

    }

    private void showListDialog() {
        AlertDialog.Builder listDialog = new AlertDialog.Builder(this);
        listDialog.setTitle("选择缴费类型");
        // Tapping a row only records its index, and the dialog stays open until a button is
        // pressed.
        listDialog.setSingleChoiceItems(listItems, checkedPosition, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                checkedPosition = which;
            }
        });
        listDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reads the recorded index, so whatever row was tapped last becomes the label
                // text.
                typeTv.setText(listItems[checkedPosition]);
                dialog.dismiss();
            }
        });
        listDialog.create().show();
    }

    @Override
    protected String getToolbarTitle() {
        return "预缴费";
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_pre_pay;
    }

    @Override
    protected void initData() {
        // Relies on moneyEt having already been bound, since it calls the field directly.
        moneyEt.addTextChangedListener(new DotTextWather(6,2));
    }
}
