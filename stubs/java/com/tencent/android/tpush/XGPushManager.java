// Stand-in for the XG push SDK com.tencent.android.tpush (not served by any registry): registering
// succeeds (the callback's onSuccess, on the main thread, with a local token) and nothing is ever
// pushed.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class XGPushManager {
    private static XGBasicPushNotificationBuilder defaultBuilder;

    /** Keeps the builder; no notification is ever shown with it. */
    public static void setDefaultNotificationBuilder(Context context, XGBasicPushNotificationBuilder builder) {
        defaultBuilder = builder;
    }

    /** Always succeeds, reporting a token made from the package name. */
    public static void registerPush(Context context, final XGIOperateCallback callback) {
        if (callback == null) {
            return;
        }
        final String token = "stand-in-token:" + context.getPackageName();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token, 0);
            }
        });
    }

    /** Nothing to record: no push statistics are kept. */
    public static void onActivityStoped(Activity activity) {
    }
}
