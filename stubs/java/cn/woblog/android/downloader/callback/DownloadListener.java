// Stand-in for the downloader library cn.woblog.android.downloader (not served by any registry):
// what a download reports as it goes, always on the main thread.
package cn.woblog.android.downloader.callback;

public interface DownloadListener {
    /** Queued: waits for a free download thread. */
    void onWaited();

    /** Connected and transferring. */
    void onStart();

    /** Bytes on disk so far, of size in all (-1 while the server has not said). */
    void onDownloading(long progress, long size);

    void onPaused();

    void onDownloadSuccess();

    void onDownloadFailed(Exception e);

    /** Taken off the list and its file deleted. */
    void onRemoved();
}
