// Stand-in for the app's backend: the wallet (user_wallet construct, get_record_list) and user_feedback/submit.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;

public final class WalletActions {
    private WalletActions() {
    }

    public static void register(Actions a) {
        a.add("user_wallet", "construct", WalletActions::construct);
        a.add("user_wallet", "get_record_list", WalletActions::recordList);
        a.add("user_feedback", "submit", WalletActions::feedback);
    }

    /** dp u.user_wallet (pages, recharge packages, the page of 我的优惠券) and p.user.wallet (the balances its texts name). */
    static Reply construct(Request r) {
        if (r.user == null) return Reply.fail("请先登录");
        Object data = r.unitData("user_wallet");
        JSONPath.set(data, "$.data.pages.main.btnlist.coupon.cmd_click.param.options.constructParam.wv.html", couponsHtml(r.user));
        return Reply.ok(new JSONObject()).dp("u.user_wallet", data).dp("p.user.wallet", r.user.wallet());
    }

    /** The user's coupons, each with its condition and amount and whether it is used; a line when there are none. */
    static String couponsHtml(User u) {
        StringBuilder html = new StringBuilder("<title>我的优惠券</title>");
        JSONArray mine = u.node().getJSONArray("coupon");
        if (mine.isEmpty()) return html.append("<p>您还没有优惠券</p>").toString();
        html.append("<ul>");
        for (int i = 0; i < mine.size(); i++) {
            JSONObject c = mine.getJSONObject(i);
            String rule = c.getIntValue("preq") > 0 ? "满" + c.get("preq") + "元减" + c.get("value") + "元" : "立减" + c.get("value") + "元";
            html.append("<li>").append(c.getString("name")).append("：").append(rule)
                    .append(c.getBooleanValue("used") ? "（已使用）" : "（未使用）").append("</li>");
        }
        return html.append("</ul>").toString();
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
