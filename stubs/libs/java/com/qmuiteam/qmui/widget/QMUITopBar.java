/* Stand-in for QMUI 1.x's QMUITopBar (library not served here): a horizontal bar with a row of left buttons
   (back buttons), a centred title TextView and a row of right buttons; views are built in code. */
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class QMUITopBar extends RelativeLayout {
    private final LinearLayout mLeft;
    private final LinearLayout mRight;
    private final TextView mTitle;

    public QMUITopBar(Context context) {
        this(context, null);
    }

    public QMUITopBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QMUITopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In this stub the height is fixed at 56dp and attrs are ignored, unlike QMUI's top bar,
        // which takes its height, colours and title style from its attributes and the theme.
        int height = dp(56);
        setMinimumHeight(height);
        mLeft = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.addRule(CENTER_VERTICAL);
        addView(mLeft, lp);
        mRight = new LinearLayout(context);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        addView(mRight, lp);
        mTitle = new TextView(context);
        mTitle.setTextSize(17);
        mTitle.setTextColor(Color.parseColor("#333333"));
        mTitle.setSingleLine(true);
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTitle.setGravity(Gravity.CENTER);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_VERTICAL);
        lp.leftMargin = lp.rightMargin = dp(72);
        addView(mTitle, lp);
    }

    /** Adds a back-arrow button to the left; each call adds another one. */
    public ImageButton addLeftBackImageButton() {
        // The back button gets no view id in this stub, unlike QMUI, which gives it the library's
        // own left-back item id, so lookups by that id find nothing here.
        ImageButton button = newImageButton();
        button.setImageDrawable(new BackArrow(getResources().getDisplayMetrics().density));
        button.setContentDescription("返回");
        mLeft.addView(button, new LinearLayout.LayoutParams(dp(48), LinearLayout.LayoutParams.MATCH_PARENT));
        return button;
    }

    /** Adds an image button with the given id on the right (newer buttons go further left). */
    public ImageButton addRightImageButton(int drawableResId, int viewId) {
        ImageButton button = newImageButton();
        button.setId(viewId);
        button.setImageResource(drawableResId);
        mRight.addView(button, 0, new LinearLayout.LayoutParams(dp(48), LinearLayout.LayoutParams.MATCH_PARENT));
        return button;
    }

    /** Adds a text button with the given id on the right (newer buttons go further left). */
    public Button addRightTextButton(String text, int viewId) {
        Button button = new Button(getContext());
        button.setId(viewId);
        button.setText(text);
        button.setAllCaps(false);
        button.setTextSize(16);
        button.setTextColor(Color.parseColor("#333333"));
        button.setBackground(null);
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        button.setPadding(dp(12), 0, dp(12), 0);
        mRight.addView(button, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return button;
    }

    public TextView setTitle(String title) {
        mTitle.setText(title);
        return mTitle;
    }

    private ImageButton newImageButton() {
        ImageButton button = new ImageButton(getContext());
        button.setBackground(null);
        button.setScaleType(android.widget.ImageView.ScaleType.CENTER);
        return button;
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A "<" chevron, 24dp square. */
    private static class BackArrow extends Drawable {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int mSize;

        BackArrow(float density) {
            mSize = (int) (24 * density);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(2 * density);
            mPaint.setColor(Color.parseColor("#333333"));
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            Path path = new Path();
            path.moveTo(b.left + b.width() * 0.62f, b.top + b.height() * 0.2f);
            path.lineTo(b.left + b.width() * 0.3f, b.exactCenterY());
            path.lineTo(b.left + b.width() * 0.62f, b.top + b.height() * 0.8f);
            canvas.drawPath(path, mPaint);
        }

        @Override
        public int getIntrinsicWidth() {
            return mSize;
        }

        @Override
        public int getIntrinsicHeight() {
            return mSize;
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
