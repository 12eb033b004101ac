/*
 * Plain data holder for one home menu entry. HorizontalTagAdapter reads its public name and icon.
 * The other fields sit behind getters and setters: the subject keys, and a nested click command
 * made of a cmdType and a ParamBean carrying a unitKey, an action and an untyped options value.
 */
package cn.dorrania.newedu.com.units.home.model;

import java.util.List;

/**
 * One entry of p.menu: its name and icon, the subjects it shows for ("all" for every one) and the
 * command a tap runs.
 */
public class HomeMenuNewBean {
    public String name;
    public String icon;
    private List<String> subject_key;
    private ClickBean click;

    public List<String> getSubject_key() {
        return subject_key;
    }

    public void setSubject_key(List<String> subject_key) {
        this.subject_key = subject_key;
    }

    public ClickBean getClick() {
        return click;
    }

    public void setClick(ClickBean click) {
        this.click = click;
    }

    public static class ClickBean {
        private String cmdType;
        private ParamBean param;

        public String getCmdType() {
            return cmdType;
        }

        public void setCmdType(String cmdType) {
            this.cmdType = cmdType;
        }

        public ParamBean getParam() {
            return param;
        }

        public void setParam(ParamBean param) {
            this.param = param;
        }

        public static class ParamBean {
            private String unitKey;
            public String action;
            /**
             * Declared as Object, so the stored value keeps its runtime type and callers must
             * check or cast it before use.
             */
            public Object options;

            public String getUnitKey() {
                return unitKey;
            }

            public void setUnitKey(String unitKey) {
                this.unitKey = unitKey;
            }
        }
    }
}
