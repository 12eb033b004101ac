package cn.dorrania.newedu.com.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One delivery address from p.user.address. defaultX is the JSON key "default" (1 for the default
 * address); select marks the address currently chosen in the list.
 */
public class AddressBean {
    public String consignee;
    public String phone;
    public String text;
    public String address;
    @JSONField(name = "default")
    public int defaultX;
    public boolean select;
}
