/*
 * The one-argument constructor searches the activity's decor view. findRequiredViewAsType throws
 * when an id is missing or its view has another type. The binding holds the target only until
 * unbind.
 */
package com.syriria.property.temp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syriria.property.R;
import com.syriria.property.view.PhotoViewPager;

/**
 * Binds the photo pager and the image counter of PhotoViewActivity; unbind clears them.
 */
public class PhotoViewActivity_ViewBinding implements Unbinder {
  private PhotoViewActivity target;

  @UiThread
  public PhotoViewActivity_ViewBinding(PhotoViewActivity target) {
    // Uses the whole window as the search root, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoViewActivity_ViewBinding(PhotoViewActivity target, View source) {
    this.target = target;

    target.mPagerPhotoView = Utils.findRequiredViewAsType(source, R.id.pager_photo_view, "field 'mPagerPhotoView'", PhotoViewPager.class);
    target.mImageCountTv = Utils.findRequiredViewAsType(source, R.id.image_count_tv, "field 'mImageCountTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoViewActivity target = this.target;
    // target is nulled before the fields, so each binding can be cleared only once and a second
    // unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPagerPhotoView = null;
    target.mImageCountTv = null;
  }
}
