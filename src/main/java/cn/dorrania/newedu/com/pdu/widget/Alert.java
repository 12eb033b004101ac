/*
 * Shows short toast messages through one shared Toast built on the application context, so a new
 * message replaces the text of the toast already created instead of making another one.
 */
package cn.dorrania.newedu.com.pdu.widget;

import android.widget.Toast;

import cn.dorrania.newedu.com.SkbApp;

public class Alert {

    private static Toast toast;

    public static void open(String msg) {
        open(msg, "");
    }

    public static void open(String msg, String iconUrl) {

        if (toast == null) {
            toast = Toast.makeText(SkbApp.getmContext(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }
}
