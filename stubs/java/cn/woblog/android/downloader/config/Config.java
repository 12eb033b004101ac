// Stand-in for the downloader library cn.woblog.android.downloader (not served by any registry): the
// download manager's settings, read when the manager is made.
package cn.woblog.android.downloader.config;

public class Config {
    private int downloadThread = 2;
    private int eachDownloadThread = 1;
    private int connectTimeout = 10000;
    private int readTimeout = 10000;

    /** How many downloads run at once; the others wait. */
    public void setDownloadThread(int downloadThread) {
        this.downloadThread = downloadThread;
    }

    /** Kept only: each download here uses one connection. */
    public void setEachDownloadThread(int eachDownloadThread) {
        this.eachDownloadThread = eachDownloadThread;
    }

    /** In milliseconds. */
    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    /** In milliseconds. */
    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public int getDownloadThread() {
        return downloadThread;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }
}
