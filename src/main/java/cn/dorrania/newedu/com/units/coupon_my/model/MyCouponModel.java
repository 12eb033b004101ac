package cn.dorrania.newedu.com.units.coupon_my.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import cn.net.liantigou.pdu.Pdu;

/**
 * The user's coupons (p.user.coupon[]{id,c_no,name,type,value,preq,isadd,tag,used}). A coupon fits
 * a product when its tag is one of the product's coupon_tag or the product's number; the fitting
 * unused coupons are sorted into stackable (isadd) and single ones.
 */
public class MyCouponModel {
    private JSONArray addArray = new JSONArray();
    private JSONArray noAddArray = new JSONArray();

    /** Whether the user has claimed a coupon of this code (used or not). */
    public boolean checkPossessCoupon(String c_no) {
        JSONArray mine = Pdu.dp.getJsonArray("p.user.coupon");
        for (int i = 0; mine != null && i < mine.size(); i++) {
            if (mine.getJSONObject(i).getString("c_no").equals(c_no)) {
                return true;
            }
        }
        return false;
    }

    /** Adds the unused coupons of allData that fit the product to the stackable or single list. */
    public void getDataByIsAdd(JSONArray allData, String no, JSONArray coupontag) {
        for (int i = 0; allData != null && i < allData.size(); i++) {
            JSONObject c = allData.getJSONObject(i);
            if (!c.getBooleanValue("used") && fits(c, no, coupontag) && !getTotalArray().contains(c)) {
                (c.getBooleanValue("isadd") ? addArray : noAddArray).add(c);
            }
        }
    }

    /** Whether one of the coupons fits the product. */
    public boolean productCanUseCoupon(JSONArray totalArray, String no, JSONArray coupontag) {
        for (int i = 0; i < totalArray.size(); i++) {
            if (fits(totalArray.getJSONObject(i), no, coupontag)) {
                return true;
            }
        }
        return false;
    }

    public static boolean fits(JSONObject coupon, String no, JSONArray coupontag) {
        String tag = coupon.getString("tag");
        return tag.equals(no) || (coupontag != null && coupontag.contains(tag));
    }

    public JSONArray getAddArray() {
        return addArray;
    }

    public void setAddArray(JSONArray addArray) {
        this.addArray = addArray;
    }

    public JSONArray getNoAddArray() {
        return noAddArray;
    }

    public void setNoAddArray(JSONArray noAddArray) {
        this.noAddArray = noAddArray;
    }

    /** The stackable then the single coupons. */
    public JSONArray getTotalArray() {
        JSONArray total = new JSONArray();
        total.addAll(addArray);
        total.addAll(noAddArray);
        return total;
    }
}
