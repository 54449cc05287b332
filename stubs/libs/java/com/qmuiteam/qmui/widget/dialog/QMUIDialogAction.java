/* Stand-in for QMUI 1.x's QMUIDialogAction (library not served here): the text and listener of one dialog
   action button. */
package com.qmuiteam.qmui.widget.dialog;

public class QMUIDialogAction {
    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }

    final String mText;
    final ActionListener mListener;

    public QMUIDialogAction(String text, ActionListener listener) {
        mText = text;
        mListener = listener;
    }
}
