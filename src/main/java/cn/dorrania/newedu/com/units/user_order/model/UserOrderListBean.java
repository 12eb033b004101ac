/*
 * Holds one order as read from JSON: when it was placed, its status text and the amount paid, all
 * as strings, plus its product list. Every field has a getter and a setter, which a bean-based
 * JSON parser uses to fill it. ProductsBean holds each product's picture and name for
 * OrderGalleryAdapter.
 */
package cn.dorrania.newedu.com.units.user_order.model;

import java.util.List;

/**
 * One order of my orders: when, its status text, the amount paid and its products.
 */
public class UserOrderListBean {
    private String time;
    private String status;
    private String amount;
    /**
     * Left null when the JSON has no products key.
     */
    private List<ProductsBean> products;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }

    /**
     * A product of the order: its picture and name.
     */
    public static class ProductsBean {
        private String img;
        private String name;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
