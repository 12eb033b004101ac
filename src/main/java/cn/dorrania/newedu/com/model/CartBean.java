package cn.dorrania.newedu.com.model;

/**
 * One product line of a purchase: the product number and how many.
 */
public class CartBean {
    public int count;
    public String no;
}
