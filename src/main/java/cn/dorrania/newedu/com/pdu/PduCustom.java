package cn.dorrania.newedu.com.pdu;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.dorrania.newedu.com.Config;
import cn.net.liantigou.pdu.Pdu;

/**
 * Resolves the placeholders in server strings: {icon.x} to the icon's address and {p.x}, {c.x}
 * to that node of the data pool. Other text passes through; null gives "".
 */
public class PduCustom {
    private static final Pattern PLACEHOLDER = Pattern.compile("\\{([a-z]+\\.[^{}]+)\\}");

    public static String str(String s) {
        if (s == null) {
            return "";
        }
        Matcher m = PLACEHOLDER.matcher(s);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String path = m.group(1);
            String value = path.startsWith("icon.") ? Config.STYLE.iconStr(m.group()) : Pdu.dp.get(path);
            m.appendReplacement(out, Matcher.quoteReplacement(value));
        }
        m.appendTail(out);
        return out.toString();
    }
}
