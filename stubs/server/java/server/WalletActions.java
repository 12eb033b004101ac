// Stand-in for the app's backend: the wallet (user_wallet construct, get_record_list) and user_feedback/submit.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class WalletActions {
    private WalletActions() {
    }

    public static void register(Actions a) {
        a.add("user_wallet", "construct", WalletActions::construct);
        a.add("user_wallet", "get_record_list", WalletActions::recordList);
        a.add("user_feedback", "submit", WalletActions::feedback);
    }

    /** dp u.user_wallet (pages, recharge packages) and p.user.wallet (the balances its texts name). */
    static Reply construct(Request r) {
        if (r.user == null) return Reply.fail("请先登录");
        return Reply.ok(new JSONObject()).dp("u.user_wallet", r.unitData("user_wallet"))
                .dp("p.user.wallet", r.user.wallet());
    }

    /** The records of the tab key k, newest first: "all", or the records of that reason. */
    static Reply recordList(Request r) {
        if (r.user == null) return Reply.fail("请先登录");
        String k = r.param.getString("k");
        JSONArray list = new JSONArray();
        JSONArray records = r.user.walletRecords();
        for (int i = records.size() - 1; i >= 0; i--) {
            JSONObject record = records.getJSONObject(i);
            if ("all".equals(k) || record.getString("reason").equals(k)) list.add(record);
        }
        return Reply.ok(list);
    }

    /** Stores {userid, content, contentType, imgList} of a non-empty feedback. */
    static Reply feedback(Request r) {
        String content = r.param.getString("content");
        if (content == null || content.trim().isEmpty()) return Reply.fail("内容不能为空");
        JSONArray images = r.param.getJSONArray("imgList");
        r.store.addFeedback(new JSONObject(true).fluentPut("userid", r.user == null ? "" : r.user.id)
                .fluentPut("content", content).fluentPut("contentType", r.param.getString("contentType"))
                .fluentPut("imgList", images == null ? new JSONArray() : images));
        return Reply.ok(new JSONObject().fluentPut("msg", "感谢您的反馈"));
    }
}
