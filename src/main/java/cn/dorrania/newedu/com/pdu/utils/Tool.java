package cn.dorrania.newedu.com.pdu.utils;

import java.util.ArrayList;
import java.util.List;

import cn.net.liantigou.pdu.Pdu;

/**
 * Lookups on the user's settings in the data pool.
 */
public class Tool {

    /**
     * The area groups the user is in: the chosen area (p.user.setting.area) and "all", the group of
     * every area; empty before a choice.
     */
    public static List<AreaGroup> getCurAreaGroup() {
        List<AreaGroup> groups = new ArrayList<>();
        String area = Pdu.dp.get("p.user.setting.area");
        if (!area.isEmpty()) {
            groups.add(new AreaGroup(area));
            groups.add(new AreaGroup("all"));
        }
        return groups;
    }

    /** An area group, known by its key (the area key that points carry in their "area"). */
    public static class AreaGroup {
        private final String key;

        public AreaGroup(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }
}
