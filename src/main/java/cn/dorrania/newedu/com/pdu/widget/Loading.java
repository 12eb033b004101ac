/*
 * Keeps one progress dialog per instance and a list of keyed loading requests. Each start adds an
 * entry and shows the dialog. Each finish removes the first entry with that key and cancels the
 * dialog once no entries remain. While entries remain, the oldest entry's text becomes the dialog
 * message.
 */
package cn.dorrania.newedu.com.pdu.widget;

import android.app.Dialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Loading {
    private Dialog progressDialog;

    private List<ProgressBean> progressBeanList = new ArrayList<>();

    public Loading(Context context) {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createLoadingDialog(context, "正在加载中...");
            progressDialog.setCanceledOnTouchOutside(false);
        }
    }

    public void start() {
        start("", "");
    }

    /**
     * Duplicate keys are allowed, and each start needs its own finish with the same key; the
     * no-argument forms both use an empty key, so start() pairs with finish().
     */
    public void start(String key, String text) {
        ProgressBean progressBean = new ProgressBean();
        progressBean.key = key;
        progressBean.text = text;
        progressBeanList.add(progressBean);

        progressDialog.show();
    }

    public boolean isShow(){
        return progressDialog.isShowing();
    }

    public void finish() {
        finish("");
    }

    public void finish(String key) {
        if (progressBeanList.size() > 0) {
            for (int i = 0; i < progressBeanList.size(); i++) {
                ProgressBean progressBean = progressBeanList.get(i);
                // Only the first match is removed; an unknown key removes nothing but still
                // refreshes the message.
                if (key.equals(progressBean.key)) {
                    progressBeanList.remove(i);
                    break;
                }
            }
            if (progressBeanList.size() > 0) {
                // The field takes whatever dialog updateMessage returns. After start("a","A"),
                // start("b","B"), finish("a"), the message becomes B and the dialog stays open.
                progressDialog = CustomProgressDialog.updateMessage(progressDialog, progressBeanList.get(0).text);
            }
            if (progressBeanList.size() == 0 && progressDialog != null) {
                progressDialog.cancel();
            }
        }
    }

    private class ProgressBean {
        public String key;
        public String text;
    }
}
