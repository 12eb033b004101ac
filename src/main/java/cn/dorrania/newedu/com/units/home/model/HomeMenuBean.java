/*
 * Serializable tree for one named menu group. Each entry carries a label, status, icon, a
 * subject_key list and a click, and the click holds a command type plus a parameter made of unit
 * key, action and untyped options. Every nested level is Serializable, so the whole group can be
 * serialized as one object.
 */
package cn.dorrania.newedu.com.units.home.model;

import java.io.Serializable;
import java.util.List;

public class HomeMenuBean implements Serializable {

    public String name;
    public List<MenusBean> menus;

    public static class MenusBean implements Serializable {

        public String name;
        public String status;
        public String icon;
        public ClickBean click;
        public List<String> subject_key;


        public static class ClickBean implements Serializable {

            public String cmdType;
            public ParamBean param;

            public static class ParamBean implements Serializable {

                public String unitKey;
                public String action;
                public Object options;
            }
        }
    }
}
