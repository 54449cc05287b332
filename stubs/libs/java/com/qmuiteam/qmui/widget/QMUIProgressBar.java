/* Stand-in for QMUI 1.x's QMUIProgressBar (library not served here): a horizontal bar that fills
   progress/max of its width. */
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class QMUIProgressBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mMaxValue = 100;
    private int mProgress;

    public QMUIProgressBar(Context context) {
        this(context, null);
    }

    public QMUIProgressBar(Context context, AttributeSet attrs) {
        // Any attributes in attrs are ignored in this stub, unlike QMUI's bar, which reads its
        // type, colours and max value from them; here the bar is always a flat rounded strip with
        // fixed colours and max 100.
        super(context, attrs);
    }

    public void setMaxValue(int maxValue) {
        mMaxValue = maxValue;
        invalidate();
    }

    public int getMaxValue() {
        return mMaxValue;
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(progress, mMaxValue));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (6 * getResources().getDisplayMetrics().density + 0.5f);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        mPaint.setColor(Color.parseColor("#DDDDDD"));
        mRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        if (mMaxValue > 0 && mProgress > 0) {
            mPaint.setColor(Color.parseColor("#159FFF"));
            mRect.right = getWidth() * (float) mProgress / mMaxValue;
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
        }
    }
}
