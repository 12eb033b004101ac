package cn.dorrania.newedu.com.units.download_my.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;

import cn.dorrania.newedu.com.SkbApp;
import cn.woblog.android.downloader.DownloadService;
import cn.woblog.android.downloader.callback.DownloadListener;
import cn.woblog.android.downloader.callback.DownloadManager;
import cn.woblog.android.downloader.domain.DownloadInfo;

/**
 * 缓存视频: each cached lesson video is a record {folder, name, url, path, status} kept in the
 * app's preferences; status 1 while it downloads (through the downloader, id folder.hashCode()),
 * 2 once the file is on disk.
 */
public class CacheVideoUtil {
    public static final int STATUS_DOWNLOADING = 0x00001;
    public static final int STATUS_CACHED = 2;

    private static final CacheVideoUtil INSTANCE = new CacheVideoUtil();

    public static CacheVideoUtil getInstance() {
        return INSTANCE;
    }

    /** The records with this status; a download the downloader no longer holds is left out. */
    public JSONArray getVideoStatus(int status) {
        JSONArray list = new JSONArray();
        JSONObject records = records();
        for (String folder : records.keySet()) {
            JSONObject record = records.getJSONObject(folder);
            if (record.getIntValue("status") == status
                    && (status != STATUS_DOWNLOADING || manager().getDownloadById(folder.hashCode()) != null)) {
                list.add(record);
            }
        }
        return list;
    }

    /** 0 when the lesson is not cached, 1 while it downloads, 2 when cached. */
    public int checkVideoCache(String folder) {
        JSONObject record = records().getJSONObject(folder);
        return record == null ? 0 : record.getIntValue("status");
    }

    /** The file of a lesson's video. */
    public String getPath(String folder) {
        return new File(SkbApp.getmContext().getFilesDir(), "video/" + folder + ".mp4").getPath();
    }

    /**
     * Downloads a lesson's video unless it is cached: a paused or failed download goes on from
     * its bytes on disk. done runs when the file is complete.
     */
    public void cache(final String folder, String name, String url, final Runnable done) {
        if (checkVideoCache(folder) == STATUS_CACHED) {
            return;
        }
        save(folder, new JSONObject(true).fluentPut("folder", folder).fluentPut("name", name)
                .fluentPut("url", url).fluentPut("path", getPath(folder)).fluentPut("status", STATUS_DOWNLOADING));
        DownloadListener listener = new DownloadListener() {
            @Override
            public void onWaited() {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onDownloading(long progress, long size) {
            }

            @Override
            public void onPaused() {
            }

            @Override
            public void onDownloadSuccess() {
                JSONObject record = records().getJSONObject(folder);
                if (record != null) {
                    save(folder, record.fluentPut("status", STATUS_CACHED));
                }
                done.run();
            }

            @Override
            public void onDownloadFailed(Exception e) {
                save(folder, null);
            }

            @Override
            public void onRemoved() {
            }
        };
        DownloadInfo known = manager().getDownloadById(folder.hashCode());
        if (known == null) {
            known = new DownloadInfo(folder.hashCode(), url, getPath(folder));
            known.setDownloadListener(listener);
            manager().download(known);
        } else if (known.getStatus() == DownloadInfo.STATUS_COMPLETED) {
            listener.onDownloadSuccess();
        } else {
            known.setDownloadListener(listener);
            manager().resume(known);
        }
    }

    private DownloadManager manager() {
        return DownloadService.getDownloadManager(SkbApp.getmContext());
    }

    private SharedPreferences prefs() {
        return SkbApp.getmContext().getSharedPreferences("cache_video", Context.MODE_PRIVATE);
    }

    private JSONObject records() {
        JSONObject records = JSONObject.parseObject(prefs().getString("videos", "{}"));
        return records == null ? new JSONObject(true) : records;
    }

    /** Stores a lesson's record; null drops it. */
    private synchronized void save(String folder, JSONObject record) {
        JSONObject records = records();
        if (record == null) {
            records.remove(folder);
        } else {
            records.put(folder, record);
        }
        prefs().edit().putString("videos", records.toJSONString()).apply();
    }
}
