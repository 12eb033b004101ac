// Stand-in for the UMeng share SDK com.umeng.socialize (not served by any registry): an image by
// its URL; it is only kept, never loaded.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
