/*
 * Builds ConfirmDialog popups from string parameters and turns a button tap into a Pdu command run
 * on the given activity. open reads its buttons from a JSON array string. Entry 0 is the negative
 * button and entry 1 the positive one, and each has a label, a color and an optional cmd_click
 * object holding cmdType and param. openAgreement instead takes the positive label directly, uses
 * fixed colors and a fixed negative label, and finishes the activity on either choice.
 */
package cn.dorrania.newedu.com.pdu.widget;

import android.app.Activity;
import android.app.Dialog;

import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.dorrania.newedu.com.widgets.dialog.ConfirmDialog;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class Confirm {
    public static void open(final Activity activity, String title, String text, String btns) {
        // Parsed once and captured by the listener, so the click handler reads the same entries
        // that labelled the dialog.
        final JSONArray btnsJsonArray = JsonUtil.toJSONArray(btns);
        final ConfirmDialog dialog = new ConfirmDialog(activity, R.style.AlertDialogStyle, new ConfirmDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // confirm true maps to entry 1 and false to entry 0; a null entry or an absent
                // cmd_click object runs no command.
                if (confirm) {
                    JSONObject btnJsonObj = btnsJsonArray.getJSONObject(1);
                    if (btnJsonObj != null) {
                        JSONObject cmd_clickJsonObj = btnJsonObj.getJSONObject("cmd_click");
                        if (cmd_clickJsonObj != null) {
                            String cmdType = JsonUtil.getJsonData(cmd_clickJsonObj, "cmdType");
                            String param = JsonUtil.getJsonData(cmd_clickJsonObj, "param");
                            Pdu.cmd.run(activity,cmdType,param);
                        }
                    }
                } else {
                    JSONObject btnJsonObj = btnsJsonArray.getJSONObject(0);
                    if (btnJsonObj != null) {
                        JSONObject cmd_clickJsonObj = btnJsonObj.getJSONObject("cmd_click");
                        if (cmd_clickJsonObj != null) {
                            String cmdType = JsonUtil.getJsonData(cmd_clickJsonObj, "cmdType");
                            String param = JsonUtil.getJsonData(cmd_clickJsonObj, "param");
                            Pdu.cmd.run(activity,cmdType,param);
                        }
                    }
                }
            }
        });
        dialog.setDesc(text);
        dialog.setTitle(title);
        // Entry 0 is always read for the negative button, so the array needs at least one object
        // with label and color.
        dialog.setNegativeButton(btnsJsonArray.getJSONObject(0).getString("label"));
        dialog.setNegColor(btnsJsonArray.getJSONObject(0).getString("color"));
        // Only a two-entry array gets a positive button; with any other size just the negative
        // button is labelled and colored.
        if (btnsJsonArray.size() == 2) {
            dialog.setPositiveButton(btnsJsonArray.getJSONObject(1).getString("label"));
            dialog.setPosColor(btnsJsonArray.getJSONObject(1).getString("color"));
        }
        dialog.show();
    }

    public static void openAgreement(final Activity activity,String title,String text,String btns){
        ConfirmDialog dialog = new ConfirmDialog(activity, R.style.AlertDialogStyle, new ConfirmDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // Both choices finish the activity; only agreeing first runs the openUnit command
                // with a click-event JSON built for startup_first.
                if (confirm) {
                    String cmdType = "openUnit";
                    String param = CommonUtil.genClickEventJson("startup_first",null,"");
                    Pdu.cmd.run(activity,cmdType,param);
                    activity.finish();
                } else {
                    activity.finish();
                }
            }
        });
        dialog.setDesc(text);
        dialog.setTitle(title);
        // Here btns is the positive button's label itself, not a JSON array.
        dialog.setPositiveButton(btns);
        dialog.setPosColor("red");
        dialog.setNegativeButton("不同意");
        dialog.setCancelable(true);
        dialog.setNegColor("grey");
        dialog.show();
    }
}
