// Stand-in for the downloader library cn.woblog.android.downloader (not served by any registry): a
// small HTTP downloader. It keeps its downloads in a list in memory (none survive the process),
// runs at most Config.downloadThread of them at once on background threads, writes each URL to its
// file path (a paused or failed one goes on from the bytes on disk with a Range request), and
// reports status and progress to each download's DownloadListener on the main thread.
package cn.woblog.android.downloader.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.woblog.android.downloader.config.Config;
import cn.woblog.android.downloader.domain.DownloadInfo;

public class DownloadManager {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final long PROGRESS_EVERY_MS = 200;

    private final Config config;
    private final ExecutorService pool;
    private final List<DownloadInfo> infos = new ArrayList<>();
    /** The task that owns each waiting or running download. */
    private final Map<DownloadInfo, Task> tasks = new HashMap<>();

    /** Use DownloadService.getDownloadManager: there is one manager. */
    public DownloadManager(Config config) {
        this.config = config;
        this.pool = Executors.newFixedThreadPool(Math.max(1, config.getDownloadThread()));
    }

    /**
     * Adds the download to the list and starts it. If a download with the same id is already
     * listed, that one goes on instead (taking this one's listener, if it has one).
     */
    public void download(DownloadInfo info) {
        DownloadInfo known;
        synchronized (this) {
            known = getDownloadById(info.getId());
            if (known == null) {
                infos.add(info);
                known = info;
            } else if (known != info && info.getDownloadListener() != null) {
                known.setDownloadListener(info.getDownloadListener());
            }
        }
        resume(known);
    }

    /** Starts a listed download that is not waiting, running or done. */
    public synchronized void resume(DownloadInfo info) {
        int status = info.getStatus();
        if (!infos.contains(info) || status == DownloadInfo.STATUS_WAIT
                || status == DownloadInfo.STATUS_DOWNLOADING || status == DownloadInfo.STATUS_COMPLETED) {
            return;
        }
        Task task = new Task(info);
        tasks.put(info, task);
        info.setStatus(DownloadInfo.STATUS_WAIT);
        report(info, DownloadInfo.STATUS_WAIT, null);
        pool.execute(task);
    }

    /** Stops a waiting or running download; the bytes on disk stay for resume. */
    public synchronized void pause(DownloadInfo info) {
        int status = info.getStatus();
        if (status != DownloadInfo.STATUS_WAIT && status != DownloadInfo.STATUS_DOWNLOADING) {
            return;
        }
        stop(info);
        info.setStatus(DownloadInfo.STATUS_PAUSED);
        report(info, DownloadInfo.STATUS_PAUSED, null);
    }

    /** Stops the download, takes it off the list and deletes its file. */
    public void remove(final DownloadInfo info) {
        synchronized (this) {
            stop(info);
            infos.remove(info);
            info.setStatus(DownloadInfo.STATUS_REMOVED);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (info) { // waits for a stopped transfer to let go of the file
                    new File(info.getPath()).delete();
                    info.setProgress(0);
                }
                report(info, DownloadInfo.STATUS_REMOVED, null);
            }
        }, "download-remove").start();
    }

    /** The listed download with this id, or null. */
    public synchronized DownloadInfo getDownloadById(int id) {
        for (DownloadInfo info : infos) {
            if (info.getId() == id) {
                return info;
            }
        }
        return null;
    }

    /** Every listed download, in the order they were added. */
    public synchronized List<DownloadInfo> getAllDownloadInfo() {
        return new ArrayList<>(infos);
    }

    private void stop(DownloadInfo info) {
        Task task = tasks.remove(info);
        if (task != null) {
            task.cancelled = true;
        }
    }

    /** Moves the download to a final status unless its task was stopped meanwhile. */
    private synchronized boolean finish(Task task, int status) {
        if (task.cancelled) {
            return false;
        }
        tasks.remove(task.info);
        task.info.setStatus(status);
        return true;
    }

    private synchronized boolean begin(Task task) {
        if (task.cancelled) {
            return false;
        }
        task.info.setStatus(DownloadInfo.STATUS_DOWNLOADING);
        return true;
    }

    private final class Task implements Runnable {
        final DownloadInfo info;
        volatile boolean cancelled;

        Task(DownloadInfo info) {
            this.info = info;
        }

        @Override
        public void run() {
            synchronized (info) { // one transfer per file at a time
                if (!begin(this)) {
                    return;
                }
                report(info, DownloadInfo.STATUS_DOWNLOADING, null);
                try {
                    if (transfer() && finish(this, DownloadInfo.STATUS_COMPLETED)) {
                        report(info, DownloadInfo.STATUS_COMPLETED, null);
                    }
                } catch (IOException e) {
                    if (finish(this, DownloadInfo.STATUS_ERROR)) {
                        report(info, DownloadInfo.STATUS_ERROR, e);
                    }
                }
            }
        }

        /** True when the whole body is on disk, false when stopped on the way. */
        private boolean transfer() throws IOException {
            File file = new File(info.getPath());
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot make " + dir);
            }
            long have = file.isFile() ? file.length() : 0;
            HttpURLConnection c = (HttpURLConnection) new URL(info.getUri()).openConnection();
            try {
                c.setConnectTimeout(config.getConnectTimeout());
                c.setReadTimeout(config.getReadTimeout());
                if (have > 0) {
                    c.setRequestProperty("Range", "bytes=" + have + "-");
                }
                int code = c.getResponseCode();
                if (code == 416 && have > 0) { // nothing past what is on disk: it is all there
                    info.setProgress(have);
                    info.setSize(have);
                    return true;
                }
                boolean append = code == 206;
                if (code != 200 && !append) {
                    throw new IOException("HTTP " + code + " for " + info.getUri());
                }
                if (!append) {
                    have = 0;
                }
                long length = length(c);
                info.setProgress(have);
                info.setSize(length < 0 ? -1 : have + length);
                long lastReport = 0;
                try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                    byte[] buf = new byte[64 * 1024];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        if (cancelled) {
                            return false;
                        }
                        out.write(buf, 0, n);
                        info.setProgress(info.getProgress() + n);
                        long now = System.currentTimeMillis();
                        if (now - lastReport >= PROGRESS_EVERY_MS) {
                            lastReport = now;
                            progress(info);
                        }
                    }
                }
                if (cancelled) {
                    return false;
                }
                if (info.getSize() >= 0 && info.getProgress() < info.getSize()) {
                    throw new IOException("connection closed at " + info.getProgress() + " of " + info.getSize());
                }
                info.setSize(info.getProgress());
                progress(info);
                return true;
            } finally {
                c.disconnect();
            }
        }
    }

    private static long length(HttpURLConnection c) {
        String value = c.getHeaderField("Content-Length");
        try {
            return value == null ? -1 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static void progress(final DownloadInfo info) {
        final long progress = info.getProgress();
        final long size = info.getSize();
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                DownloadListener l = info.getDownloadListener();
                if (l != null) {
                    l.onDownloading(progress, size);
                }
            }
        });
    }

    private static void report(final DownloadInfo info, final int status, final Exception error) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                DownloadListener l = info.getDownloadListener();
                if (l == null) {
                    return;
                }
                switch (status) {
                    case DownloadInfo.STATUS_WAIT:
                        l.onWaited();
                        break;
                    case DownloadInfo.STATUS_DOWNLOADING:
                        l.onStart();
                        break;
                    case DownloadInfo.STATUS_PAUSED:
                        l.onPaused();
                        break;
                    case DownloadInfo.STATUS_COMPLETED:
                        l.onDownloadSuccess();
                        break;
                    case DownloadInfo.STATUS_ERROR:
                        l.onDownloadFailed(error);
                        break;
                    case DownloadInfo.STATUS_REMOVED:
                        l.onRemoved();
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
