package cn.dorrania.newedu.com.units.user_transaction.model;

/**
 * One row of the cashier's goods list: a product, the money row (type "money") or the coupon row
 * (type "coupon", which shows text1 when no coupon fits, text2 to pick one, or the discount).
 */
public class UserTransactionAreaBean {
    public String label;
    public String subtitle;
    public String amount;
    public String color;
    public String text1;
    public String text2;
    /** "" for a product row. */
    public String type = "";
    /** The chosen coupons' discount, "-10"; "" while none is chosen. */
    public String couponMoney = "";
    public boolean canCoupon;
}
