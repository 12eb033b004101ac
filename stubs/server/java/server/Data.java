// Stand-in for the app's backend: loads its content (JSON, files) from the classpath folder /server/.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class Data {
    private Data() {
    }

    /** The bytes of /server/<path>, or null when missing. */
    public static byte[] bytes(String path) {
        try (InputStream in = Data.class.getResourceAsStream("/server/" + path)) {
            return in == null ? null : Server.readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** The UTF-8 text of /server/<path>, or null when missing. */
    public static String text(String path) {
        byte[] b = bytes(path);
        return b == null ? null : new String(b, StandardCharsets.UTF_8);
    }

    /** The parsed JSON of /server/<path> (a fresh copy each call), or null when missing. */
    public static Object json(String path) {
        String t = text(path);
        return t == null ? null : JSON.parse(t, Feature.OrderedField);
    }

    /** As json(path), with every literal {server} replaced by the server base URL first. */
    public static Object json(String path, String server) {
        String t = text(path);
        return t == null ? null : JSON.parse(t.replace("{server}", server), Feature.OrderedField);
    }
}
