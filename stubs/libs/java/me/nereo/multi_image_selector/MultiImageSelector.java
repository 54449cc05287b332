/* Stand-in for multi-image-selector 1.2's MultiImageSelector (library not served here): starts
   MultiImageSelectorActivity for a result, with its camera entry when showCamera(true). The stand-in picker always
   returns one picture (the tapped one or the photo taken), so the mode and count options change nothing. */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;

public class MultiImageSelector {
    private boolean mShowCamera = true;

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    public MultiImageSelector showCamera(boolean show) {
        mShowCamera = show;
        return this;
    }

    public MultiImageSelector count(int count) {
        return this;
    }

    public MultiImageSelector single() {
        return this;
    }

    public MultiImageSelector multi() {
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class)
                .putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, mShowCamera);
        activity.startActivityForResult(intent, requestCode);
    }
}
