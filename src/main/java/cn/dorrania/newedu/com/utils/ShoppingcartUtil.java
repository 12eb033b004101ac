package cn.dorrania.newedu.com.utils;

import com.alibaba.fastjson.JSONObject;

import cn.net.liantigou.pdu.Pdu;

/**
 * The local shopping cart: product no to count, kept in the data pool at l.shoppingcart.
 */
public class ShoppingcartUtil {
    private static final String PATH = "l.shoppingcart";
    private static final ShoppingcartUtil INSTANCE = new ShoppingcartUtil();

    public static ShoppingcartUtil getInstance() {
        return INSTANCE;
    }

    private JSONObject cart() {
        JSONObject cart = Pdu.dp.getJsonObject(PATH);
        return cart == null ? new JSONObject() : cart;
    }

    /** Adds one of the product; returns the cart's total. */
    public synchronized int add(String no) {
        JSONObject cart = cart();
        cart.put(no, cart.getIntValue(no) + 1);
        Pdu.dp.set(PATH, cart);
        return gettotalcount();
    }

    /** Takes the product out of the cart; returns the cart's total. */
    public synchronized int delete(String no) {
        JSONObject cart = cart();
        cart.remove(no);
        Pdu.dp.set(PATH, cart);
        return gettotalcount();
    }

    public int getitemcount(String no) {
        return cart().getIntValue(no);
    }

    /** The number of products in the cart. */
    public int gettotalcount() {
        int total = 0;
        for (Object count : cart().values()) {
            total += ((Number) count).intValue();
        }
        return total;
    }
}
