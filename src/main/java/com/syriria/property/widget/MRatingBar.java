package com.syriria.property.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syriria.property.R;

import java.math.BigDecimal;

/**
 * Horizontal row of star ImageViews that the constructor builds once from XML attributes: count,
 * size, padding, initial whole-star progress and three drawables. When clicks are enabled, tapping
 * a star sets the progress to its 1-based position, redraws through setStar and notifies the
 * listener. setStar also accepts fractions, drawing the whole part as filled stars capped at the
 * star count and any fractional part as one half star after them. The drawable setters affect only
 * later setStar calls, and the image size is read only while the constructor builds the row.
 */
public class MRatingBar extends LinearLayout {
	/**
	 * 星星的点击监听器
	 */
	private OnRatingChangeListener onRatingChangeListener;
	/**
	 * 星星大小
	 */
	private float starImageSize;
	/**
	 * 星星个数
	 */
	private int starCount;
	/**
	 * 星星间隔
	 */
	private float starPadding = 5f;
	/**
	 *    选中为整数的星星
	 */
	private int starProgress;
	/**
	 * 空星星图片
	 */
	private Drawable starEmptyDrawable;
	/**
	 * 满星图片
	 */
	private Drawable starFillDrawable;
	/**
	 * 一半星星图片
	 */
	private Drawable starHalfDrawable;
	/**
	 * 是否可以点击
	 */
	private boolean mClickable;

	public MRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		setOrientation(HORIZONTAL);// 星级控件的排列方式为水平方向
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.MRatingBar);// 通过obtainStyledAttributes获取属性集合
		// A size of 0, the default, leaves each ImageView without explicit layout params, so
		// LinearLayout's defaults apply when the view is added.
		starImageSize = mTypedArray.getDimension(R.styleable.MRatingBar_starImageSize , 0);
		starCount = mTypedArray.getInteger(R.styleable.MRatingBar_starCount,5);
		// Defaults to 1, so one star starts filled unless the attribute says otherwise.
		starProgress = mTypedArray.getInteger(R.styleable.MRatingBar_starProgress,1);
		starPadding = mTypedArray.getDimension(R.styleable.MRatingBar_starPadding, 5);
		starEmptyDrawable = mTypedArray.getDrawable(R.styleable.MRatingBar_starEmpty);
		starFillDrawable = mTypedArray.getDrawable(R.styleable.MRatingBar_starFill);
		starHalfDrawable = mTypedArray.getDrawable(R.styleable.MRatingBar_starHalf);
		mClickable = mTypedArray.getBoolean(R.styleable.MRatingBar_clickable, true);
		mTypedArray.recycle();

		for (int i = 0; i < starCount; i++) {
			ImageView imageView = new ImageView(context);
			if(starImageSize > 0) {
				ViewGroup.LayoutParams para = new ViewGroup.LayoutParams(Math.round(starImageSize), Math.round(starImageSize));
				imageView.setLayoutParams(para);
			}
			// Spacing is right padding on every star, including the last one.
			imageView.setPadding(0, 0, (int)starPadding, 0);
			// Stars whose index is below starProgress are filled: progress 3 of 5 fills indices 0
			// to 2.
			imageView.setImageDrawable(i < starProgress ? starFillDrawable : starEmptyDrawable);

			imageView.setMaxWidth(20);
			imageView.setMaxHeight(20);
			imageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// mClickable is read on each tap, so setmClickable takes effect on stars that
					// already exist.
					if (mClickable) {
						// indexOfChild is 0-based, so adding 1 gives the rating: tapping the third
						// star yields 3.
						starProgress = indexOfChild(v) + 1;
						setStar(starProgress);
						if (onRatingChangeListener != null) {
							onRatingChangeListener.onRatingChange(starProgress);
						}
					}
				}

			});
			addView(imageView);
		}
	}

	public void setStarHalfDrawable(Drawable starHalfDrawable) {
		this.starHalfDrawable = starHalfDrawable;
	}

	public void setOnRatingChangeListener(
			OnRatingChangeListener onRatingChangeListener) {
		this.onRatingChangeListener = onRatingChangeListener;
	}

	/**
	 * Takes effect on the next tap, because the click listeners check the field each time.
	 */
	public void setmClickable(boolean mClickable){
		this.mClickable = mClickable;
	}

	public void setStarFillDrawable(Drawable starFillDrawable) {
		this.starFillDrawable = starFillDrawable;
	}

	public void setStarEmptyDrawable(Drawable starEmptyDrawable) {
		this.starEmptyDrawable = starEmptyDrawable;
	}

	/**
	 * Changes only the field, which nothing reads after the constructor has built the row.
	 */
	public void setStarImageSize(float starImageSize) {
		this.starImageSize = starImageSize;
	}

	/**
	 * Returns the last tapped rating or the XML initial value. setStar redraws the stars without
	 * updating it.
	 */
	public int getProgress() {
		return this.starProgress;
	}


	/**
	 * Example with 5 stars and _star 2.5: i is 2, fPoint is 0.5, fullStars is 2. Indices 0 and 1
	 * are filled, index 2 gets the half star, and indices 4 and 3 are emptied.
	 */
	public void setStar(float _star) {
		int i = (int) _star;
		float fullStars;
		// Going through Float.toString and BigDecimal subtracts the printed decimal digits, so
		// 2.3f yields 0.3 instead of a binary rounding remainder.
		BigDecimal starValue = new BigDecimal(Float.toString(_star));
		BigDecimal wholeValue = new BigDecimal(Integer.toString(i));
		float fPoint = starValue.subtract(wholeValue).floatValue();
		// Values above the star count are capped, so 7 with 5 stars fills all five.
		if (i > starCount) {
			fullStars = starCount;
		} else {
			fullStars = i;
		}
		// A negative input draws no filled stars. For -0.5 the cast gives 0 and fPoint is
		// negative, so every star ends up empty.
		if (fullStars < 0) {
			fullStars = 0;
		}
		for (i = 0; i < fullStars; i++) {
			((ImageView) getChildAt(i)).setImageDrawable(starFillDrawable);
		}
		// The half star goes at index i, which the fill loop leaves equal to fullStars.
		if (fPoint > 0f) {
			((ImageView) getChildAt(i)).setImageDrawable(starHalfDrawable);
			// With a half star at index fullStars, only indices after it are emptied.
			for (i = starCount-1 ; i >= (1 + fullStars); i--) {
				((ImageView) getChildAt(i)).setImageDrawable(starEmptyDrawable);
			}
		} else {
			// With no fraction, every index from fullStars upward is emptied. With 3 of 5 stars,
			// indices 4 and 3 are emptied.
			for (i = starCount-1; i >= fullStars; i--) {
				((ImageView) getChildAt(i)).setImageDrawable(starEmptyDrawable);
			}
		}
	}

	/**
	 * 星级监听的监听类
	 */
	public interface OnRatingChangeListener {

		/**
		 * Receives the 1-based whole rating after a tap. setStar never triggers it.
		 */
		public void onRatingChange(int ratingCount);
	}

}
