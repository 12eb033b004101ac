// Stand-in for the XG push SDK com.tencent.android.tpush (not served by any registry): the look of
// a pushed notification. Nothing is ever pushed here, so it only keeps the values it is given.
package com.tencent.android.tpush;

import android.graphics.Bitmap;

public class XGBasicPushNotificationBuilder {
    private Integer smallIcon;
    private Bitmap largeIcon;

    public XGBasicPushNotificationBuilder setSmallIcon(Integer smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public XGBasicPushNotificationBuilder setLargeIcon(Bitmap largeIcon) {
        this.largeIcon = largeIcon;
        return this;
    }
}
