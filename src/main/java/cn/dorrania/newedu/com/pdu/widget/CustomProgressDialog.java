/*
 * Builds a dialog from the loading layout in the MyDialog style. updateMessage sets the dialog's
 * text and can be called again later to change the message.
 */
package cn.dorrania.newedu.com.pdu.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.dorrania.newedu.com.R;

/**
 * The loading dialog: a spinner and a message.
 */
public class CustomProgressDialog {

    public static Dialog createLoadingDialog(Context context, String msg) {
        Dialog dialog = new Dialog(context, R.style.MyDialog);
        View view = View.inflate(context, R.layout.dialog_loading, null);
        dialog.setContentView(view);
        return updateMessage(dialog, msg);
    }

    public static Dialog updateMessage(Dialog dialog, String msg) {
        TextView text = dialog.findViewById(R.id.tv_loading_msg);
        text.setText(msg);
        // A null or empty message hides the text, leaving only the spinner.
        text.setVisibility(msg == null || msg.isEmpty() ? View.GONE : View.VISIBLE);
        return dialog;
    }
}
