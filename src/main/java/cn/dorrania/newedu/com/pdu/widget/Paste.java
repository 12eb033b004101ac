/*
 * Copies text to the system clipboard through the activity's clipboard service, then shows a
 * copy-succeeded toast through Alert.
 */
package cn.dorrania.newedu.com.pdu.widget;

import android.app.Activity;
import android.content.Context;
import android.text.ClipboardManager;

public class Paste {
    private Activity activity;

    public Paste(Activity activity) {
        this.activity = activity;
    }

    public void open(String content) {
        // 得到剪贴板管理器
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(content);
        Alert.open("复制成功!");
    }
}
