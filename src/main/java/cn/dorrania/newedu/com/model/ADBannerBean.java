package cn.dorrania.newedu.com.model;

/**
 * One home banner from p.advertising.home_banner.datas: its picture, subject group and the command
 * a tap runs.
 */
public class ADBannerBean {
    public String sg_key;
    public String home_img;
    public ClickBean click;

    public static class ClickBean {
        public String cmdType;
        public ParamBean param;

        public static class ParamBean {
            public String unitKey;
            public String action;
            public Object options;
        }
    }
}
