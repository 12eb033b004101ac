// Stand-in for the image picker library com.lzy.imagepicker (not served by any registry): how the
// picker draws a picture from a file path; the app supplies one (built on Glide).
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {
    /** Shows the image file at path in imageView, scaled to about width x height pixels. */
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
