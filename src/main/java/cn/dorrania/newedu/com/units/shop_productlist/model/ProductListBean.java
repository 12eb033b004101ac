package cn.dorrania.newedu.com.units.shop_productlist.model;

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
}
