/* Stand-in for QMUI 1.x's QMUIDialog (library not served here): a title-less android.app.Dialog, plus the
   builders the app uses (message, checkbox + message, menu, edit text), whose views are built in code. */
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.R;

public class QMUIDialog extends Dialog {

    public QMUIDialog(Context context) {
        this(context, 0);
    }

    public QMUIDialog(Context context, int styleRes) {
        super(context, styleRes);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    private static TextView messageView(Context context, CharSequence message) {
        TextView view = new TextView(context);
        view.setText(message);
        view.setTextSize(15);
        view.setTextColor(Color.parseColor("#666666"));
        return view;
    }

    /** Title, message text and actions. */
    public static class MessageDialogBuilder extends QMUIDialogBuilder<MessageDialogBuilder> {
        private CharSequence mMessage;

        public MessageDialogBuilder(Context context) {
            super(context);
        }

        public MessageDialogBuilder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        @Override
        protected View onCreateContent(Context context) {
            return mMessage == null ? null : messageView(context, mMessage);
        }
    }

    /** Title, a CheckBox labelled with the message, and actions; isChecked() reads the box. */
    public static class CheckBoxMessageDialogBuilder extends QMUIDialogBuilder<CheckBoxMessageDialogBuilder> {
        private CharSequence mMessage;
        private boolean mChecked;

        public CheckBoxMessageDialogBuilder(Context context) {
            super(context);
        }

        public CheckBoxMessageDialogBuilder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public CheckBoxMessageDialogBuilder setChecked(boolean checked) {
            mChecked = checked;
            return this;
        }

        public boolean isChecked() {
            return mChecked;
        }

        @Override
        protected View onCreateContent(Context context) {
            CheckBox box = new CheckBox(context);
            box.setText(mMessage);
            box.setChecked(mChecked);
            box.setOnCheckedChangeListener((button, checked) -> mChecked = checked);
            return box;
        }
    }

    /** A list of item TextViews; a click calls the listener with the dialog and the item's index. */
    public static class MenuDialogBuilder extends QMUIDialogBuilder<MenuDialogBuilder> {
        private String[] mItems = new String[0];
        private DialogInterface.OnClickListener mListener;

        public MenuDialogBuilder(Context context) {
            super(context);
        }

        public MenuDialogBuilder addItems(String[] items, DialogInterface.OnClickListener listener) {
            mItems = items;
            mListener = listener;
            return this;
        }

        @Override
        protected View onCreateContent(Context context) {
            final QMUIDialog dialog = mDialog;
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < mItems.length; i++) {
                final int which = i;
                TextView item = new TextView(context);
                item.setText(mItems[i]);
                item.setTextSize(16);
                item.setTextColor(Color.parseColor("#333333"));
                item.setPadding(0, dp(12), 0, dp(12));
                item.setOnClickListener(v -> mListener.onClick(dialog, which));
                list.addView(item);
            }
            return list;
        }
    }

    /** Title, an EditText (getEditText(), id qmui_dialog_edit_input) and actions. */
    public static class EditTextDialogBuilder extends QMUIDialogBuilder<EditTextDialogBuilder> {
        private final EditText mEditText;

        public EditTextDialogBuilder(Context context) {
            super(context);
            mEditText = new EditText(context);
            mEditText.setId(R.id.qmui_dialog_edit_input);
        }

        public EditTextDialogBuilder setPlaceholder(String placeholder) {
            mEditText.setHint(placeholder);
            return this;
        }

        public EditTextDialogBuilder setInputType(int inputType) {
            mEditText.setInputType(inputType);
            return this;
        }

        public EditText getEditText() {
            return mEditText;
        }

        @Override
        protected View onCreateContent(Context context) {
            if (mEditText.getParent() != null) ((ViewGroup) mEditText.getParent()).removeView(mEditText);
            return mEditText;
        }
    }
}
