// Stand-in for the downloader library cn.woblog.android.downloader (not served by any registry): one
// download, a URL to a file path under an int id (the app looks its downloads up by
// someString.hashCode()), with its status and progress, which the DownloadManager keeps up to date.
package cn.woblog.android.downloader.domain;

import cn.woblog.android.downloader.callback.DownloadListener;

public class DownloadInfo {
    public static final int STATUS_NONE = 0;
    public static final int STATUS_WAIT = 1;
    public static final int STATUS_DOWNLOADING = 2;
    public static final int STATUS_PAUSED = 3;
    public static final int STATUS_COMPLETED = 4;
    public static final int STATUS_ERROR = 5;
    public static final int STATUS_REMOVED = 6;

    private final int id;
    private final String uri;
    private final String path;
    private volatile int status = STATUS_NONE;
    private volatile long progress;
    private volatile long size = -1;
    private volatile DownloadListener downloadListener;

    public DownloadInfo(int id, String uri, String path) {
        this.id = id;
        this.uri = uri;
        this.path = path;
    }

    public int getId() {
        return id;
    }

    public String getUri() {
        return uri;
    }

    public String getPath() {
        return path;
    }

    /** One of the STATUS_ constants. */
    public int getStatus() {
        return status;
    }

    /** Bytes on disk so far. */
    public long getProgress() {
        return progress;
    }

    /** Bytes in all; -1 while unknown. */
    public long getSize() {
        return size;
    }

    public DownloadListener getDownloadListener() {
        return downloadListener;
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /** Set by the DownloadManager. */
    public void setStatus(int status) {
        this.status = status;
    }

    /** Set by the DownloadManager. */
    public void setProgress(long progress) {
        this.progress = progress;
    }

    /** Set by the DownloadManager. */
    public void setSize(long size) {
        this.size = size;
    }
}
