// Stand-in for the app's backend: the shop and its payments (coupons, the cashier, buying, orders, addresses).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

public final class ShopActions {
    private ShopActions() {
    }

    public static void register(Actions a) {
        a.add("shop_product", "submit_buy_coupon", ShopActions::claimCoupon);
        a.add("user_identity", "submit_buy_coupon", ShopActions::claimCoupon);
        a.add("home", "submit_buy_coupon", ShopActions::claimCoupon);
        a.add("user_identity", "construct", ShopActions::identity);
        a.add("user_transaction", "construct", ShopActions::cashier);
        a.add("user_transaction", "prepared_pay", ShopActions::preparedPay);
        a.add("user_transaction", "buy", ShopActions::buy);
        a.add("user_transaction", "check_pay_result", ShopActions::checkPayResult);
        a.add("user_address", "submit", ShopActions::saveAddress);
        a.add("user_order", "get_order_list", ShopActions::orderList);
    }

    /** Gives the coupon param.code once per user, up to its catalogue limit. */
    static Reply claimCoupon(Request r) {
        if (r.user == null) return Reply.fail("请先登录");
        JSONObject def = ((JSONObject) Data.json("shop/coupons.json")).getJSONObject(r.param.getString("code"));
        if (def == null) return Reply.fail("优惠券不存在");
        JSONArray mine = r.user.node().getJSONArray("coupon");
        int held = 0;
        for (int i = 0; i < mine.size(); i++) {
            if (def.getString("c_no").equals(mine.getJSONObject(i).getString("c_no"))) held++;
        }
        if (held >= def.getIntValue("limit")) return Reply.fail("您已领取过该优惠券");
        JSONObject c = (JSONObject) def.clone();
        c.remove("limit");
        c.put("id", r.user.id + "-c" + (mine.size() + 1));
        c.put("used", false);
        mine.add(c);
        return Reply.ok(msg("领取成功")).dp("p.user.coupon", mine);
    }

    /** The identity page's server construct: rt.d.expiry of the user's membership. */
    static Reply identity(Request r) {
        return Reply.ok(new JSONObject(true).fluentPut("expiry", expiry(r.user, "identity", r.param.getString("no"))))
                .dp("u.user_identity", r.unitData("user_identity"));
    }

    /** The expiry of the last paid order of these virtual goods (identity or question_set), "" when none. */
    static String expiry(User u, String kind, String no) {
        String expiry = "";
        for (JSONObject o : u == null ? new ArrayList<JSONObject>() : u.orders) {
            if (no != null && no.equals(o.getString(kind)) && o.getBooleanValue("paid")) expiry = o.getString("expiry");
        }
        return expiry;
    }

    /** The cashier page for constructParam.action recharge or transaction (products[] or product + case). */
    static Reply cashier(Request r) {
        if (r.user == null) return Reply.fail("请先登录");
        JSONObject d = (JSONObject) Data.json("shop/cashier.json", r.server);
        JSONObject page = d.getJSONObject("page");
        JSONObject areas = page.getJSONObject("areas");
        JSONArray list = new JSONArray();
        JSONObject pay = areas.getJSONObject("area_payment_oap");
        page.getJSONObject("coupon").put("balance", money(balance(r.user)));
        if ("recharge".equals(r.param.getString("action"))) {
            pay.getJSONObject("area_amount").fluentPut("changeable", true).fluentPut("amount_mini", "1").fluentPut("amount_default", "");
            list.fluentAdd(pay).fluentAdd(areas.getJSONObject("area_explain"));
            d.put("parameter", new JSONObject(true).fluentPut("reason", "recharge"));
        } else {
            Bill bill = bill(r.user, r.param, null, r.server);
            if (bill.error != null) return Reply.fail(bill.error);
            JSONObject goods = areas.getJSONObject("area_transaction");
            goods.put("products", bill.rows);
            goods.getJSONObject("money").put("amount", money(bill.total));
            list.add(goods);
            if (bill.express) list.add(areas.getJSONObject("area_address"));
            pay.getJSONObject("area_amount").put("amount_default", money(bill.payment));
            list.add(pay);
            page.put("moneys", new JSONObject(true).fluentPut("cost_payment", money(bill.payment))
                    .fluentPut("cost_balance", money(bill.balance)));
            d.put("parameter", new JSONObject(true).fluentPut("reason", "transaction")
                    .fluentPut("products", r.param.get("products")).fluentPut("product", r.param.get("product"))
                    .fluentPut("case", r.param.get("case")));
            // the page's "完成" returns to where the purchase started: the product page, or the identity page to reload
            String done = r.param.get("products") != null ? "payment_success" : "reload";
            d.getJSONObject("pay_result").getJSONObject("success").getJSONArray("btns").getJSONObject(1)
                    .getJSONObject("cmd_click").getJSONObject("param").put("action", done);
        }
        page.put("areas", list);
        return Reply.ok(d);
    }

    /** Creates an order to pay with a provider (the part the balance leaves, or a recharge). */
    static Reply preparedPay(Request r) {
        if (r.user == null) return Reply.fail("请先登录");
        String method = r.param.getString("paymentmethod");
        JSONObject order;
        BigDecimal pay;
        if ("recharge".equals(r.param.getString("reason"))) {
            pay = r.param.getBigDecimal("amount");
            if (pay == null || pay.signum() <= 0) return Reply.fail("充值金额不正确");
            order = newOrder(r.user, "recharge").fluentPut("amount", money(pay));
        } else {
            Bill bill = paying(r);
            if (bill.error != null) return Reply.fail(bill.error);
            pay = bill.payment;
            order = bill.order(newOrder(r.user, "transaction"), r.param.getString("address_data"));
        }
        Object createData;
        if ("weixin".equals(method)) {
            createData = new JSONObject(true).fluentPut("appid", "wx_app_id_placeholder").fluentPut("partnerid", "1900000109")
                    .fluentPut("prepayid", "wx" + order.getString("no")).fluentPut("noncestr", order.getString("no"))
                    .fluentPut("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
                    .fluentPut("package", "Sign=WXPay").fluentPut("paysign", "stand-in");
        } else if ("alipay".equals(method)) {
            createData = "app_id=2021000000000000&method=alipay.trade.app.pay&out_trade_no=" + order.getString("no")
                    + "&total_amount=" + money(pay);
        } else {
            return Reply.fail("请选择支付方式");
        }
        r.user.orders.add(order);
        return Reply.ok(new JSONObject(true).fluentPut("no", order.getString("no")).fluentPut("create_data", createData));
    }

    /** Pays the whole order (after coupons) from the balance; refused when the balance is short. */
    static Reply buy(Request r) {
        if (r.user == null) return Reply.fail("请先登录");
        Bill bill = paying(r);
        if (bill.error != null) return Reply.fail(bill.error);
        if (bill.payment.signum() > 0) return Reply.fail("余额不足，请先充值");
        for (JSONObject c : bill.coupons) c.put("used", true);
        JSONObject order = bill.order(newOrder(r.user, "transaction"), r.param.getString("address_data"))
                .fluentPut("status", "已付款").fluentPut("paid", true);
        r.user.orders.add(order);
        r.user.addWalletRecord("transaction", "balance", -bill.balance.doubleValue(),
                "购买" + bill.rows.getJSONObject(0).getString("label"), order.getString("no"));
        JSONObject goods = r.user.node().getJSONObject("virtual_goods");
        if (bill.kind != null && !goods.getJSONArray(bill.kind).contains(bill.goods)) {
            goods.getJSONArray(bill.kind).add(bill.goods);
        }
        return Reply.ok(msg("支付成功")).dp("p.user.coupon", r.user.node().getJSONArray("coupon"))
                .dp("p.user.virtual_goods", goods).dp("p.user.wallet", r.user.wallet());
    }

    /** rt.d.status of an order: 1 paid, 0 not yet (the billing stand-ins never pay). */
    static Reply checkPayResult(Request r) {
        if (r.user == null) return Reply.fail("请先登录");
        for (JSONObject o : r.user.orders) {
            if (o.getString("no").equals(r.param.getString("no"))) {
                return Reply.ok(new JSONObject().fluentPut("status", o.getBooleanValue("paid") ? 1 : 0));
            }
        }
        return Reply.fail("订单不存在");
    }

    /** Adds an address (or replaces param.old); one default: the one marked, else the first. */
    static Reply saveAddress(Request r) {
        if (r.user == null) return Reply.fail("请先登录");
        JSONObject a = new JSONObject(true);
        for (String k : new String[]{"consignee", "phone", "text", "address"}) {
            String v = r.param.getString(k);
            if (v == null || v.trim().isEmpty()) return Reply.fail("请填写完整的收货信息");
            a.put(k, v.trim());
        }
        if (!a.getString("phone").matches("1\\d{10}")) return Reply.fail("手机号格式不正确");
        a.put("default", r.param.getIntValue("default") == 1 ? 1 : 0);
        JSONArray list = r.user.node().getJSONArray("address");
        JSONObject old = r.param.getJSONObject("old");
        int at = list.size();
        for (int i = 0; old != null && i < list.size(); i++) {
            JSONObject o = list.getJSONObject(i);
            if (o.getString("consignee").equals(old.getString("consignee")) && o.getString("phone").equals(old.getString("phone"))
                    && o.getString("text").equals(old.getString("text")) && o.getString("address").equals(old.getString("address"))) {
                at = i;
            }
        }
        if (at < list.size()) list.set(at, a);
        else list.add(a);
        int chosen = a.getIntValue("default") == 1 ? at : -1;
        for (int i = 0; i < list.size(); i++) {
            if (chosen < 0 && list.getJSONObject(i).getIntValue("default") == 1) chosen = i;
        }
        for (int i = 0; i < list.size(); i++) list.getJSONObject(i).put("default", i == Math.max(chosen, 0) ? 1 : 0);
        JSONObject next = new JSONObject(true).fluentPut("cmdType", "closeUnit").fluentPut("param",
                new JSONObject(true).fluentPut("unitKey", null).fluentPut("options", null).fluentPut("action", "reload"));
        return Reply.ok(msg("保存成功").fluentPut("cmd_next", next)).dp("p.user.address", list);
    }

    /** rt.d[i]: the orders of tab i of the unit's area_menu (0 all, else those with that status), newest first. */
    static Reply orderList(Request r) {
        if (r.user == null) return Reply.fail("请先登录");
        JSONArray menu = ((JSONObject) r.unitData("user_order")).getJSONObject("data").getJSONArray("area_menu");
        JSONArray tabs = new JSONArray();
        for (int t = 0; t < menu.size(); t++) {
            JSONArray tab = new JSONArray();
            for (int i = r.user.orders.size() - 1; i >= 0; i--) {
                JSONObject o = r.user.orders.get(i);
                if ("transaction".equals(o.getString("kind")) && (t == 0 || menu.getString(t).equals(o.getString("status")))) {
                    tab.add(new JSONObject(true).fluentPut("no", o.get("no")).fluentPut("time", o.get("time"))
                            .fluentPut("status", o.get("status")).fluentPut("amount", o.get("amount")).fluentPut("products", o.get("products")));
                }
            }
            tabs.add(tab);
        }
        return Reply.ok(tabs);
    }

    /** What a purchase costs: its rows, the coupons' discount, and how the balance and a provider share the rest. */
    static final class Bill {
        final JSONArray rows = new JSONArray();
        final List<JSONObject> coupons = new ArrayList<JSONObject>();
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal balance;
        BigDecimal payment;
        boolean express;
        /** The virtual goods bought: kind identity or question_set, and its number. */
        String kind;
        String goods;
        /** How long the chosen case of the virtual goods lasts. */
        int months;
        String error;

        JSONObject order(JSONObject order, String addressData) {
            JSONArray products = new JSONArray();
            for (int i = 0; i < rows.size(); i++) {
                products.add(new JSONObject(true).fluentPut("img", rows.getJSONObject(i).get("img"))
                        .fluentPut("name", rows.getJSONObject(i).get("label")));
            }
            if (kind != null) order.fluentPut(kind, goods).fluentPut("expiry", LocalDate.now().plusMonths(months).toString());
            return order.fluentPut("status", "待付款").fluentPut("amount", money(balance.add(payment)))
                    .fluentPut("products", products).fluentPut("address", addressData);
        }
    }

    /**
     * The bill of parameter {products[{no,count}]} or {product, case} (a membership or a question
     * set by its associated_no) with the coupons of these ids.
     */
    static Bill bill(User u, JSONObject p, JSONArray couponIds, String server) {
        Bill b = new Bill();
        JSONObject store = ((JSONObject) Data.json("p/store.json", server)).getJSONObject("products");
        JSONArray items = p.getJSONArray("products");
        for (int i = 0; items != null && i < items.size(); i++) {
            JSONObject product = store.getJSONObject(items.getJSONObject(i).getString("no"));
            if (product == null) continue;
            int count = Math.max(1, items.getJSONObject(i).getIntValue("count"));
            b.express |= product.getBooleanValue("express");
            b.rows.add(row(product.getString("no"), product.getString("name"), "x" + count,
                    product.getBigDecimal("amount").multiply(BigDecimal.valueOf(count)), product.getJSONArray("coupon_tag"))
                    .fluentPut("img", product.getJSONArray("pics").get(0)));
        }
        for (String kind : new String[]{"identity", "question_set"}) {
            JSONObject all = (JSONObject) Data.json("p/" + kind + ".json", server);
            for (String no : all.keySet()) {
                JSONObject idt = all.getJSONObject(no);
                if (!String.valueOf(p.getString("product")).equals(idt.getString("associated_no"))) continue;
                JSONArray cases = idt.getJSONArray("case_list");
                for (int i = 0; i < cases.size(); i++) {
                    JSONObject c = cases.getJSONObject(i);
                    if (c.getString("id").equals(p.getString("case"))) {
                        b.kind = kind;
                        b.goods = no;
                        b.months = c.getIntValue("months");
                        b.rows.add(row(idt.getString("associated_no"), idt.getString("name"), c.getString("name"),
                                c.getBigDecimal("amount"), idt.getJSONArray("coupon_tag")).fluentPut("img", idt.get("img")));
                    }
                }
            }
        }
        if (b.rows.isEmpty()) {
            b.error = "商品不存在";
            return b;
        }
        for (int i = 0; i < b.rows.size(); i++) b.total = b.total.add(b.rows.getJSONObject(i).getBigDecimal("amount"));
        BigDecimal discount = BigDecimal.ZERO;
        JSONArray mine = u.node().getJSONArray("coupon");
        for (int k = 0; couponIds != null && k < couponIds.size(); k++) {
            JSONObject c = null;
            for (int i = 0; i < mine.size(); i++) {
                JSONObject m = mine.getJSONObject(i);
                if (m.getString("id").equals(couponIds.getString(k)) && !m.getBooleanValue("used")) c = m;
            }
            BigDecimal eligible = BigDecimal.ZERO;
            for (int i = 0; c != null && i < b.rows.size(); i++) {
                JSONObject row = b.rows.getJSONObject(i);
                if (row.getJSONArray("coupon_tag").contains(c.getString("tag")) || row.getString("no").equals(c.getString("tag"))) {
                    eligible = eligible.add(row.getBigDecimal("amount"));
                }
            }
            if (c == null || eligible.signum() == 0 || ("cash".equals(c.getString("type")) && eligible.compareTo(c.getBigDecimal("preq")) < 0)) {
                b.error = "优惠券不可用";
                return b;
            }
            b.coupons.add(c);
            discount = discount.add(c.getBigDecimal("value"));
        }
        for (JSONObject c : b.coupons) {
            if (b.coupons.size() > 1 && !c.getBooleanValue("isadd")) {
                b.error = "优惠券不可叠加使用";
                return b;
            }
        }
        BigDecimal due = b.total.subtract(discount.min(b.total));
        b.balance = balance(u).min(due).max(BigDecimal.ZERO);
        b.payment = due.subtract(b.balance);
        return b;
    }

    /** The bill of what the cashier pays for: its coupons, and an address when something is posted. */
    static Bill paying(Request r) {
        Bill b = bill(r.user, r.param, r.param.getJSONArray("coupons"), r.server);
        String address = r.param.getString("address_data");
        if (b.error == null && b.express && (address == null || address.isEmpty())) b.error = "请选择收货地址";
        return b;
    }

    /** The user's wallet balance (WalletActions keeps it). */
    private static BigDecimal balance(User u) {
        return new BigDecimal(u.wallet().getString("balance"));
    }

    private static JSONObject row(String no, String label, String subtitle, BigDecimal amount, JSONArray couponTag) {
        return new JSONObject(true).fluentPut("no", no).fluentPut("label", label).fluentPut("subtitle", subtitle)
                .fluentPut("amount", money(amount)).fluentPut("coupon_tag", couponTag == null ? new JSONArray() : couponTag);
    }

    private static JSONObject newOrder(User u, String kind) {
        return new JSONObject(true).fluentPut("no", u.id + "-" + (u.orders.size() + 1)).fluentPut("kind", kind)
                .fluentPut("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))).fluentPut("paid", false);
    }

    private static JSONObject msg(String text) {
        return new JSONObject(true).fluentPut("msg", text);
    }

    /** Money as the app shows it: 99, 89.5, 0. */
    static String money(BigDecimal v) {
        return v.stripTrailingZeros().toPlainString();
    }
}
