// Stand-in for the app's backend: one user account.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class User {
    public final String id;
    public String mobile;
    public String password;
    public String nickname;
    public boolean guest;
    /** The avatar's address (a new user's is the default portrait, defaultPortrait). */
    public String portrait = "";
    /** Videos watched (user_portfolio/get_vod_times). */
    public int vodTimes;
    /** yyyy-MM-dd. */
    public final String register;
    /** Shop: the orders (and payments) in creation order. */
    public final List<JSONObject> orders = new ArrayList<JSONObject>();
    /** The node the app gets as p.user (profile is refreshed from the fields by node()). */
    private final JSONObject node = new JSONObject(true);

    User(String id, String mobile, String password, String nickname, boolean guest, String register) {
        this.id = id;
        this.mobile = mobile;
        this.password = password;
        this.nickname = nickname;
        this.guest = guest;
        this.register = register;
        node.put("setting", new JSONObject(true).fluentPut("area", "").fluentPut("subject", "").fluentPut("subjectgroup", ""));
        node.put("address", new JSONArray());
        node.put("coupon", new JSONArray());
        node.put("virtual_goods", new JSONObject(true).fluentPut("identity", new JSONArray())
                .fluentPut("course", new JSONArray()).fluentPut("question_set", new JSONArray()));
        node.put("unlock", new JSONObject(true).fluentPut("point", new JSONArray()));
    }

    /** The portrait that a new user gets, served at /file/icon/kongtouxiang.png. */
    static String defaultPortrait(String server) {
        return server + "/file/icon/kongtouxiang.png";
    }

    /** p.user.setting (area, subject, subjectgroup). */
    public JSONObject setting() {
        return node.getJSONObject("setting");
    }

    /** A setting value, "" when unset. */
    public String setting(String key) {
        String v = setting().getString(key);
        return v == null ? "" : v;
    }

    /** The p.user node, with profile.{nickname,mobile,register,portrait} from the fields. */
    public JSONObject node() {
        node.put("profile", new JSONObject(true)
                .fluentPut("nickname", nickname).fluentPut("mobile", mobile).fluentPut("register", register)
                .fluentPut("portrait", portrait));
        return node;
    }

    // The wallet (WalletActions): balances and the records of recharges and purchases.
    private double balance;
    private final JSONArray walletRecords = new JSONArray();

    /**
     * Appends a wallet record and returns it. reason is "recharge" or "transaction" (a purchase);
     * amount is signed (a recharge +, a purchase -). A recharge adds to the balance, a purchase
     * paid with paymenttype "balance" takes from it; one paid by alipay or weixin only leaves the
     * record.
     */
    public JSONObject addWalletRecord(String reason, String paymenttype, double amount, String description, String referenceNo) {
        if ("recharge".equals(reason) || "balance".equals(paymenttype)) {
            balance += amount;
        }
        JSONObject record = new JSONObject(true)
                .fluentPut("id", String.valueOf(walletRecords.size() + 1)).fluentPut("userid", id)
                .fluentPut("amount", money(amount)).fluentPut("paymenttype", paymenttype)
                .fluentPut("reason", reason).fluentPut("description", description)
                .fluentPut("reference_no", referenceNo)
                .fluentPut("created", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        walletRecords.add(record);
        return record;
    }

    /** The wallet records, oldest first. */
    public JSONArray walletRecords() {
        return walletRecords;
    }

    /** p.user.wallet: the recharged balance, the given one (nothing gives any yet) and their total, as "0.00" texts. */
    public JSONObject wallet() {
        return new JSONObject(true).fluentPut("total", money(balance))
                .fluentPut("balance", money(balance)).fluentPut("voucher", money(0));
    }

    private static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }
}
