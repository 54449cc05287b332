/*
 * Button-like text view that counts down once per second. startCountdown disables it and posts the
 * first tick. Each tick shows the current count in the countdown colour and size and schedules the
 * next one. When the count hits zero, the view returns to its normal text, colour and size and
 * becomes clickable again. reset performs the same restore at any point and cancels the pending
 * tick.
 */
package com.syriria.property.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.syriria.property.R;

public class CountdownView extends AppCompatTextView {

    /**
     * Seconds remaining. It is shown and then decremented on each tick, and it goes back to 60 on
     * reset or when it finishes.
     */
    private int count = 60;
    private int normalColor = 0;
    private int coundownColor = 0;
    /**
     * Field initialisers run after the superclass constructor, so getResources() is already usable
     * in sp().
     */
    private int normalSize = sp(15);
    private int coundownSize = sp(12);

    /**
     * This constructor skips init, so both colours stay 0, which is fully transparent.
     */
    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.CountdownView);
        // Each XML attribute falls back to a colour resource or to the sp defaults set in the
        // field initialisers.
        normalColor = mTypedArray.getColor(R.styleable.CountdownView_normal_color, getResources().getColor(R.color.color_333333));
        coundownColor = mTypedArray.getColor(R.styleable.CountdownView_countdown_color, getResources().getColor(R.color.color_999999));
        normalSize = mTypedArray.getDimensionPixelSize(R.styleable.CountdownView_normal_size, normalSize);
        coundownSize = mTypedArray.getDimensionPixelSize(R.styleable.CountdownView_countdown_size, coundownSize);
        // The TypedArray is recycled once all values are read, because it must not be used after
        // recycling.
        mTypedArray.recycle();

    }


    private int sp(float size) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
    }

    public void startCountdown(){
        setEnabled(false);
        mHandler.sendEmptyMessage(1);
    }

    public void reset() {
        setEnabled(true);
        count = 60;
        // Cancels any queued tick so the loop stops after an early reset.
        mHandler.removeMessages(1);
        setText(getContext().getString(R.string.tips_mobile_code));
        setTextColor(normalColor);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, normalSize);
    }

    // Ticks once per second until the count reaches zero, then restores the normal state
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Shows the count, then decrements it. The first tick shows 60, and the tick that
                // shows 1 leaves count at 0 and restores the view straight away, so 60 down to 2
                // are each visible for one second.
                setText(getContext().getString(R.string.tips_mobile_code_countdown, count--));
                setTextColor(coundownColor);
                setTextSize(TypedValue.COMPLEX_UNIT_PX, coundownSize);
                // The next tick is posted before the zero check, so the finish branch has to
                // remove it again.
                mHandler.sendEmptyMessageDelayed(1, 1000);
                if (count == 0) {
                    count = 60;
                    setEnabled(true);
                    setText(getContext().getString(R.string.tips_mobile_code));
                    setTextColor(normalColor);
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, normalSize);
                    mHandler.removeMessages(1);
                }
            }
        }
    };
}
