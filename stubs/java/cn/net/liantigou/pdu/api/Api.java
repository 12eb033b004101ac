// Stand-in for the maker's framework library (cn.net.liantigou.pdu): one request to the backend.
// Posts {unitKey, action, param, token} as JSON to the base URL on a background thread, applies the
// reply's "dp" updates to Pdu.dp, keeps its session "token", queues its "passivecmd" commands, and
// calls back on the main thread.
package cn.net.liantigou.pdu.api;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import cn.net.liantigou.pdu.Pdu;

public class Api {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile String token = "";

    private final String url;
    private final String unitKey;
    private final String action;
    private final String param;
    private final ApiCallBack callBack;

    public Api(String url, String unitKey, String action, String param, ApiCallBack callBack) {
        this.url = url;
        this.unitKey = unitKey;
        this.action = action;
        this.param = param == null ? "" : param;
        this.callBack = callBack;
    }

    public void request() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result;
                try {
                    result = post();
                } catch (final Exception e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onError("网络连接失败：" + e.getMessage());
                        }
                    });
                    return;
                }
                final boolean updated = apply(result);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onResponse(result, updated);
                    }
                });
            }
        }, "api-" + action).start();
    }

    private String post() throws Exception {
        JSONObject body = new JSONObject();
        body.put("unitKey", unitKey);
        body.put("action", action);
        body.put("param", param);
        body.put("token", token);
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setConnectTimeout(5000);
        c.setReadTimeout(15000);
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        if (c.getResponseCode() != 200) {
            throw new Exception("HTTP " + c.getResponseCode());
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            return new String(buf.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** Applies the reply's data-pool updates, session and passive commands; true if dp changed. */
    private static boolean apply(String result) {
        JSONObject reply;
        try {
            reply = JSONObject.parseObject(result);
        } catch (Exception e) {
            return false;
        }
        if (reply == null) {
            return false;
        }
        if (reply.getString("token") != null) {
            token = reply.getString("token");
        }
        JSONArray passive = reply.getJSONArray("passivecmd");
        if (passive != null) {
            for (int i = 0; i < passive.size(); i++) {
                Pdu.cmd.queuePassive(passive.getJSONObject(i));
            }
        }
        JSONObject dp = reply.getJSONObject("dp");
        if (dp == null || dp.isEmpty()) {
            return false;
        }
        for (Map.Entry<String, Object> e : dp.entrySet()) {
            Pdu.dp.set(e.getKey(), e.getValue());
        }
        return true;
    }
}
