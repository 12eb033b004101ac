package cn.dorrania.newedu.com.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One purchase option of a shopping guide (case_list[]). defaultX is the JSON key "default": the
 * option chosen first, and later the one the user picked.
 */
public class ShoppingGuideCaseBean {
    public String id;
    public String amount;
    public String name;
    public String shortname;
    @JSONField(name = "default")
    public boolean defaultX;
}
