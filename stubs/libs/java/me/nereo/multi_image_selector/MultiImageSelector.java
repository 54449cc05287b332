/* Stand-in for multi-image-selector 1.2's MultiImageSelector (library not served here): starts
   MultiImageSelectorActivity for a result. The stand-in picker always returns one picture (the tapped one),
   so the mode, count and camera options are accepted but change nothing. */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;

public class MultiImageSelector {
    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    public MultiImageSelector showCamera(boolean show) {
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
        activity.startActivityForResult(new Intent(activity, MultiImageSelectorActivity.class), requestCode);
    }
}
