/*
 * Reads the products and page texts from the start bundle and lists each coupon the model returns
 * as a check box, enabling only those that fit. The enabled coupons are kept in usable and boxes
 * at matching indices. Every check change applies the stacking rule and recomputes the split shown
 * in tvTotal, and confirm sends that same split back as strings. chosen, eligible and cost read
 * the live box state, so their results always follow the current checks.
 */
package cn.dorrania.newedu.com.units.user_transaction.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.ui.base.BaseActivity;
import cn.dorrania.newedu.com.units.coupon_my.model.MyCouponModel;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择优惠券: the user's coupons that fit the products being bought. A single (not stackable)
 * coupon is used alone; a cash coupon needs its products to reach preq. Confirming returns result
 * 2 with cost_coupons, cost_balance (the balance pays what the coupons leave) and cost_payment
 * (the rest), and the chosen coupon ids.
 */
public class SelectCouponActivity extends BaseActivity {
    /**
     * Each product needs no, coupon_tag and amount; the products arrive as a JSON string under
     * "products".
     */
    private JSONArray products;
    /**
     * Page texts and numbers: title, btn, text_unusable and balance.
     */
    private JSONObject page;
    private final List<JSONObject> usable = new ArrayList<>();
    private final List<CheckBox> boxes = new ArrayList<>();
    private TextView tvTotal;

    @Override
    public void initData(Bundle bundle) {
        products = JsonUtil.toJSONArray(bundle.getString("products"));
        page = JsonUtil.toJSONObject(bundle.getString("coupon"));
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_select_coupon;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ((TextView) findViewById(R.id.tv_topbar_title)).setText(page.getString("title"));
        CommonUtil.bindImgWithColor(Config.STYLE.icon("back"), Style.gray2, findViewById(R.id.iv_topbar_left));
        findViewById(R.id.ll_topbar_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTotal = findViewById(R.id.tv_coupon_total);
        TextView confirm = findViewById(R.id.tv_confirm);
        confirm.setText(page.getString("btn"));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BigDecimal[] cost = cost();
                JSONArray ids = new JSONArray();
                for (JSONObject c : chosen()) {
                    ids.add(c.getString("id"));
                }
                Intent data = new Intent();
                data.putExtra("cost_coupons", money(cost[0]));
                data.putExtra("cost_balance", money(cost[1]));
                data.putExtra("cost_payment", money(cost[2]));
                data.putExtra("coupons", ids.toJSONString());
                // Result code 2 marks a confirmed choice; leaving through the back button sets no
                // result here.
                setResult(2, data);
                finish();
            }
        });
    }

    @Override
    public void doBusiness() {
        MyCouponModel model = new MyCouponModel();
        JSONArray mine = Pdu.dp.getJsonArray("p.user.coupon");
        for (int i = 0; i < products.size(); i++) {
            // Product by product, the model collects the user's coupons that match; getTotalArray
            // then gives the list to show.
            model.getDataByIsAdd(mine, products.getJSONObject(i).getString("no"), products.getJSONObject(i).getJSONArray("coupon_tag"));
        }
        // Coupon ids chosen on an earlier visit, used only to pre-check boxes.
        JSONArray before = JsonUtil.toJSONArray(getIntent().getStringExtra("coupons"));
        LinearLayout list = findViewById(R.id.ll_coupons);
        JSONArray all = model.getTotalArray();
        for (int i = 0; i < all.size(); i++) {
            final JSONObject c = all.getJSONObject(i);
            // Non-cash coupons always fit, while a cash coupon fits only when the products it
            // applies to reach preq. For example, preq 100 with fitting products of 60 and 30 sums
            // to 90, so that coupon is shown disabled with text_unusable.
            boolean fits = eligible(c).compareTo(c.getBigDecimal("preq")) >= 0 || !"cash".equals(c.getString("type"));
            CheckBox box = new CheckBox(this);
            box.setText(c.getString("name") + "  满" + money(c.getBigDecimal("preq")) + "减" + money(c.getBigDecimal("value"))
                    + (fits ? "" : "（" + page.getString("text_unusable") + "）"));
            box.setEnabled(fits);
            // Boxes are pre-checked before the listener is attached, so pre-checking does not
            // clear other boxes.
            box.setChecked(fits && before != null && before.contains(c.getString("id")));
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    if (checked) {
                        // a single coupon goes alone; a stackable one sends a single one away
                        for (int k = 0; k < usable.size(); k++) {
                            // c is the coupon just checked, and another box is cleared unless both
                            // coupons are stackable (isadd). With A and B stackable and C single,
                            // checking A leaves B and clears C, while checking C clears A and B.
                            // Each cleared box fires its own listener with checked false, which
                            // only refreshes the total.
                            if (usable.get(k) != c && (!c.getBooleanValue("isadd") || !usable.get(k).getBooleanValue("isadd"))) {
                                boxes.get(k).setChecked(false);
                            }
                        }
                    }
                    showTotal();
                }
            });
            list.addView(box);
            // Disabled coupons stay on screen but out of usable and boxes, which must stay
            // index-aligned for chosen and this listener.
            if (fits) {
                usable.add(c);
                boxes.add(box);
            }
        }
        showTotal();
    }

    private List<JSONObject> chosen() {
        List<JSONObject> list = new ArrayList<>();
        for (int k = 0; k < usable.size(); k++) {
            if (boxes.get(k).isChecked()) {
                list.add(usable.get(k));
            }
        }
        return list;
    }

    /** The amount of the products the coupon fits. */
    private BigDecimal eligible(JSONObject coupon) {
        // A product's amount is added only when MyCouponModel.fits accepts the coupon for that
        // product's no and tags.
        BigDecimal sum = BigDecimal.ZERO;
        for (int i = 0; i < products.size(); i++) {
            JSONObject p = products.getJSONObject(i);
            if (MyCouponModel.fits(coupon, p.getString("no"), p.getJSONArray("coupon_tag"))) {
                sum = sum.add(p.getBigDecimal("amount"));
            }
        }
        return sum;
    }

    /** {coupons' discount, balance paid, left to pay}. */
    private BigDecimal[] cost() {
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < products.size(); i++) {
            total = total.add(products.getJSONObject(i).getBigDecimal("amount"));
        }
        BigDecimal discount = BigDecimal.ZERO;
        for (JSONObject c : chosen()) {
            discount = discount.add(c.getBigDecimal("value"));
        }
        // The discount cannot exceed the total, and the balance covers at most what is left. With
        // total 100, coupons 30 and balance 50, the split is 30, 50, 20; with coupons worth 110
        // instead, it is 100, 0, 0.
        discount = discount.min(total);
        BigDecimal balance = page.getBigDecimal("balance").min(total.subtract(discount));
        return new BigDecimal[]{discount, balance, total.subtract(discount).subtract(balance)};
    }

    private void showTotal() {
        BigDecimal[] cost = cost();
        tvTotal.setText("优惠¥" + money(cost[0]) + "  余额支付¥" + money(cost[1]) + "  还需支付¥" + money(cost[2]));
    }

    private static String money(BigDecimal v) {
        // 20.00 prints as 20, and 100 prints as 100 rather than 1E+2.
        return v.stripTrailingZeros().toPlainString();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
    }

    @Override
    public void reload(String options) {
    }
}
