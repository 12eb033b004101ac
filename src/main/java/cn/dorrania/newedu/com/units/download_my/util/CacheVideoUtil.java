package cn.dorrania.newedu.com.units.download_my.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import cn.net.liantigou.pdu.Pdu;

/**
 * The videos cached for offline viewing, kept in the data pool at l.download_my.videos as
 * {folder, status, ...} entries.
 */
public class CacheVideoUtil {
    private static final CacheVideoUtil INSTANCE = new CacheVideoUtil();

    public static CacheVideoUtil getInstance() {
        return INSTANCE;
    }

    /** The cached videos in the given status. */
    public JSONArray getVideoStatus(int status) {
        JSONArray result = new JSONArray();
        JSONArray videos = Pdu.dp.getJsonArray("l.download_my.videos");
        for (int i = 0; videos != null && i < videos.size(); i++) {
            JSONObject video = videos.getJSONObject(i);
            if (video.getIntValue("status") == status) {
                result.add(video);
            }
        }
        return result;
    }
}
