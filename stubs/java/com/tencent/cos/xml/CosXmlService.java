// Stand-in for the Tencent COS XML SDK com.tencent.cos.xml (not served by any registry): uploads to
// the app's own server instead of the cloud. putObjectAsync sends the file's bytes as an HTTP PUT
// to <base>/upload/<key> on a background thread, where <base> is the app's server_url setting less
// its trailing "/api" and <key> is the request's cosPath without empty segments; the result's
// accessUrl is <base>/file/upload/<key>, where the server serves the file back. Progress and the
// result come on the main thread.
package com.tencent.cos.xml;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class CosXmlService {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    /**
     * Kept only: the region and appid in it never pick the host, unlike the COS SDK, which builds
     * the bucket's COS address from them.
     */
    private final CosXmlServiceConfig config;
    /**
     * Kept only and never used to sign a request, unlike the COS SDK, which signs each request
     * with these keys.
     */
    private final ShortTimeCredentialProvider credentials;

    public CosXmlService(Context context, CosXmlServiceConfig config, ShortTimeCredentialProvider credentials) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.config = config;
        this.credentials = credentials;
    }

    public void putObjectAsync(final PutObjectRequest request, final CosXmlResultListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final CosXmlResult result = put(request);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(request, result);
                        }
                    });
                } catch (final CosXmlClientException e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail(request, e, null);
                        }
                    });
                } catch (final CosXmlServiceException e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail(request, null, e);
                        }
                    });
                }
            }
        }, "cos-upload").start();
    }

    private CosXmlResult put(PutObjectRequest request) throws CosXmlClientException, CosXmlServiceException {
        String base = baseUrl();
        String key = key(request.getCosPath());
        File file = new File(request.getSrcPath() == null ? "" : request.getSrcPath());
        if (!file.isFile()) {
            throw new CosXmlClientException("no such file: " + file, null);
        }
        int code;
        String reply;
        try {
            // The request's bucket plays no part in this URL, so two buckets with the same cosPath
            // reach the same server path, unlike the SDK, where each bucket holds its own objects.
            HttpURLConnection c = (HttpURLConnection) new URL(base + "/upload/" + key).openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(30000);
            c.setDoOutput(true);
            c.setRequestMethod("PUT");
            String type = URLConnection.guessContentTypeFromName(file.getName());
            c.setRequestProperty("Content-Type", type != null ? type : "application/octet-stream");
            long total = file.length();
            c.setFixedLengthStreamingMode(total);
            try (InputStream in = new FileInputStream(file); OutputStream out = c.getOutputStream()) {
                byte[] buf = new byte[64 * 1024];
                long sent = 0;
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    sent += n;
                    progress(request.getProgressListener(), sent, total);
                }
            }
            code = c.getResponseCode();
            InputStream body = code >= 400 ? c.getErrorStream() : c.getInputStream();
            reply = body == null ? "" : read(body);
        } catch (IOException e) {
            throw new CosXmlClientException("upload failed: " + e, e);
        }
        if (code < 200 || code >= 300) {
            throw new CosXmlServiceException(code, reply);
        }
        CosXmlResult result = new CosXmlResult();
        result.accessUrl = base + "/file/upload/" + key;
        return result;
    }

    /** The server_url setting of the app without its trailing "/api" (or "/"). */
    private String baseUrl() throws CosXmlClientException {
        int id = context.getResources().getIdentifier("server_url", "string", context.getPackageName());
        if (id == 0) {
            throw new CosXmlClientException("the app has no server_url setting", null);
        }
        String url = context.getString(id).trim();
        if (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        if (url.endsWith("/api")) {
            url = url.substring(0, url.length() - "/api".length());
        }
        return url;
    }

    /** The cosPath as URL path segments: empty, "." and ".." segments dropped, each one encoded. */
    static String key(String cosPath) throws CosXmlClientException {
        StringBuilder key = new StringBuilder();
        for (String segment : (cosPath == null ? "" : cosPath).split("/")) {
            if (segment.isEmpty() || segment.equals(".") || segment.equals("..")) {
                continue;
            }
            if (key.length() > 0) {
                key.append('/');
            }
            try {
                key.append(URLEncoder.encode(segment, "UTF-8").replace("+", "%20"));
            } catch (IOException e) {
                throw new CosXmlClientException("bad key: " + cosPath, e);
            }
        }
        if (key.length() == 0) {
            throw new CosXmlClientException("empty key: " + cosPath, null);
        }
        return key.toString();
    }

    private static void progress(final CosXmlProgressListener listener, final long sent, final long total) {
        if (listener == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(sent, total);
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream is = in) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = is.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            return new String(buf.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
