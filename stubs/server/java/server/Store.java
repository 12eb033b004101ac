// Stand-in for the app's backend: its in-memory state (users, sessions, SMS codes, request log,
// uploaded files).
package server;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/** All methods lock the Store; the server also runs each handler while holding it. */
public final class Store {
    private final Map<String, User> users = new LinkedHashMap<String, User>();
    private final Map<String, User> sessions = new HashMap<String, User>();
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private final List<String> requests = new ArrayList<String>();
    private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    private final Random random = new Random();
    private int nextId = 1;

    /** Creates a user registered today. */
    public synchronized User addUser(String mobile, String password, String nickname, boolean guest) {
        User u = new User("u" + nextId++, mobile, password, nickname, guest, LocalDate.now().toString());
        users.put(u.id, u);
        return u;
    }

    /** A guest: nickname "游客" + 4 digits, no mobile or password. */
    public synchronized User addGuest() {
        return addUser("", "", "游客" + String.format("%04d", random.nextInt(10000)), true);
    }

    /** The non-guest user with this mobile, or null. */
    public synchronized User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (!u.guest && u.mobile.equals(mobile)) return u;
        }
        return null;
    }

    /** Opens a session and returns its token. */
    public synchronized String newSession(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u);
        return token;
    }

    /** The user of a token, or null. */
    public synchronized User userOf(String token) {
        return token == null ? null : sessions.get(token);
    }

    public synchronized void endSession(String token) {
        sessions.remove(token);
    }

    /** Makes a 6-digit code for the mobile, keeps it and logs it to stdout. */
    public synchronized String newSmsCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
        return code;
    }

    /** The last code sent to the mobile, or null. */
    public synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public synchronized void logRequest(String unitKeyAction) {
        requests.add(unitKeyAction);
    }

    /** A copy of the request log, "unitKey/action" in arrival order. */
    public synchronized List<String> requests() {
        return new ArrayList<String>(requests);
    }

    // Feedback (WalletActions: user_feedback/submit).
    private final List<JSONObject> feedbacks = new ArrayList<JSONObject>();

    public synchronized void addFeedback(JSONObject feedback) {
        feedbacks.add(feedback);
    }

    /** A copy of the stored feedback, oldest first. */
    public synchronized List<JSONObject> feedbacks() {
        return new ArrayList<JSONObject>(feedbacks);
    }

    /** Keeps the bytes of a file uploaded under the key (a path below /upload/). */
    public synchronized void putUpload(String key, byte[] data) {
        uploads.put(key, data);
    }

    /** The bytes uploaded under the key, or null. */
    public synchronized byte[] upload(String key) {
        return uploads.get(key);
    }
}
