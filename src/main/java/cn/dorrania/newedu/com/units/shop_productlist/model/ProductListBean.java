package cn.dorrania.newedu.com.units.shop_productlist.model;

import java.util.List;

import cn.dorrania.newedu.com.model.IntroBean;

/**
 * A product of p.store.products as the lists show it; the cart icons and the currency are the
 * list's, set after parsing.
 */
public class ProductListBean {
    private String no;
    private String name;
    private String keywords;
    private String amount;
    private String img;

    public String add_shoppingcart;
    public String added_shoppingcart;
    public String currency;

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    // the product page (shop_product): its details
    public String summary;
    public String amount_original;
    /** "1" when coupons apply to it. */
    public String coupon;
    /** The coupon the page offers to claim, or null. */
    public CouponGotBean coupon_got;
    public String prompt;
    /** The key of its teacher in p.teacher, "" for none. */
    public String referral_teacher;
    public String referral_content;
    public List<PackageContentBean> package_content;
    public IntroBean intro;
    public List<String> pics;

    public String getSummary() {
        return summary;
    }

    public String getAmount_original() {
        return amount_original;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getReferral_teacher() {
        return referral_teacher;
    }

    public String getReferral_content() {
        return referral_content;
    }

    public List<PackageContentBean> getPackage_content() {
        return package_content;
    }

    public IntroBean getIntro() {
        return intro;
    }

    public List<String> getPics() {
        return pics;
    }

    /** A coupon to claim: its code, the claims allowed and its text. */
    public static class CouponGotBean {
        public String c_no;
        public String limit;
        public String text;

        public String getC_no() {
            return c_no;
        }

        public String getLimit() {
            return limit;
        }

        public String getText() {
            return text;
        }
    }

    /** A product of a package: its name and price. */
    public static class PackageContentBean {
        public String name;
        public String amount;

        public String getName() {
            return name;
        }

        public String getAmount() {
            return amount;
        }
    }
}
