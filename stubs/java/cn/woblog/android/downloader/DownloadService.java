// Stand-in for the downloader library cn.woblog.android.downloader (not served by any registry): the
// holder of the one DownloadManager. The downloads run on the manager's own threads, so the
// service itself does nothing; the app only stops it.
package cn.woblog.android.downloader;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.woblog.android.downloader.callback.DownloadManager;
import cn.woblog.android.downloader.config.Config;

public class DownloadService extends Service {
    private static DownloadManager manager;

    /** The manager, made with this config on the first call (later configs are not applied). */
    public static synchronized DownloadManager getDownloadManager(Context context, Config config) {
        if (manager == null) {
            manager = new DownloadManager(config == null ? new Config() : config);
        }
        return manager;
    }

    /** The manager, made with the default config if there is none yet. */
    public static DownloadManager getDownloadManager(Context context) {
        return getDownloadManager(context, null);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
