/*
 * Shows a dialog pinned to the bottom of the screen with album, photo and cancel entries. onCreate
 * inflates the layout, applies the cancel flag, sets the window to full width at the bottom, then
 * wires the three entries: cancel dismisses, and the other two call onClickAlbum and onClickPhoto,
 * whose bodies are empty here, so their behaviour comes from a subclass overriding them.
 */
package cn.dorrania.newedu.com.units.user_feedback.page;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.dorrania.newedu.com.R;

public class ChoosePicDialog extends Dialog{

    private Context context;
    private boolean   iscancelable; //是否可以取消

    public ChoosePicDialog(Context context,boolean isCancelable) {
        super(context, R.style.MyDialog);
        this.context=context;
        iscancelable=isCancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_pic_item);
        // When false, neither the back key nor a touch outside the window cancels the dialog.
        setCancelable(iscancelable);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_menu_animation); //添加动画
        // Width spans the screen and height wraps the content; the edits only take effect once
        // passed back through setAttributes.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT ;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Runs after setContentView, since findViewById needs the inflated layout.
        initView();
    }

    private TextView tv_album;
    private TextView tv_photo;
    private TextView tv_cancel;
    private void initView() {
        tv_album= (TextView) findViewById(R.id.tv_album);
        tv_photo= (TextView) findViewById(R.id.tv_photo);
        tv_cancel= (TextView) findViewById(R.id.tv_cancel);

        tv_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickAlbum();
            }
        });
        tv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickPhoto();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * 选择相册
     */
    public void onClickAlbum() {
    }
    /**
     * 照片选项
     */
    public void onClickPhoto() {
    }



}
