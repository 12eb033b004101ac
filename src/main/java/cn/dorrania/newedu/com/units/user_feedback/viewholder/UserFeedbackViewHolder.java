/*
 * Shows one contact-method row of the feedback screen and acts on its button. setData stores the
 * FeedbackBtnBean, loads and tints the icon, fills the title and subtitle, and shows the button
 * for the types "qq", "qq_group" and "tel". The button's listener is attached once in the
 * constructor and reads the stored bean at click time, so it acts on whichever row is currently
 * bound. Depending on type, it opens a chat link, the group-join helper or the dialer.
 */
package cn.dorrania.newedu.com.units.user_feedback.viewholder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.pdu.widget.Alert;
import cn.dorrania.newedu.com.units.user_feedback.model.FeedbackBtnBean;
import cn.dorrania.newedu.com.utils.DrawableUtil;
import cn.dorrania.newedu.com.widgets.StateButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserFeedbackViewHolder extends BaseViewHolder<FeedbackBtnBean> {

    private ImageView ivIcon;
    private TextView tvTitle;
    private TextView tvSubtitle;
    private StateButton btn;
    private LinearLayout itemFeedbackBtn;

    private FeedbackBtnBean data;
    private SimpleTarget<Bitmap> iconTarget;

    public UserFeedbackViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_feedback_btn);
        ivIcon = $(R.id.iv_icon);
        tvTitle = $(R.id.tv_title);
        tvSubtitle = $(R.id.tv_subtitle);
        btn = $(R.id.btn);
        itemFeedbackBtn = $(R.id.item_feedback_btn);

        itemFeedbackBtn.setBackgroundColor(Style.white1);
        tvTitle.setTextColor(Style.gray2);
        tvSubtitle.setTextColor(Style.gray1);
        tvTitle.setTextSize(Config.STYLE.fontsize(28, false));
        tvSubtitle.setTextSize(Config.STYLE.fontsize(30, false));
        btn.setTextSize(Config.STYLE.fontsize(30, false));

        btn.setStateStrokeColor(Style.gray2,Style.gray2,Style.gray2);
        btn.setStateTextColor(Style.gray2,Style.gray2,Style.gray2);



        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A switch on a String throws NullPointerException when data.type is null; a type
                // with no case does nothing on click.
                switch (data.type) {
                    case "qq":
                        // The bean's value is appended unencoded as the uin parameter, and the
                        // link is opened with ACTION_VIEW.
                        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + data.value;
                        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        break;
                    case "tel":
                        callPhone(data.value);
                        break;

                    case "qq_group":
                        // Uses the nested data object's androidkey, not value, so that object must
                        // be present for this type.
                        joinQQGroup(data.data.androidkey);
                        break;

                }

            }
        });

    }


    @Override
    public void setData(FeedbackBtnBean data) {
        super.setData(data);
        this.data = data;

        String iconUrl = Config.STYLE.iconStr(data.icon);
        // Loaded as a Bitmap into a SimpleTarget so it can be tinted gray2 before it is shown. The
        // previous row's load is cleared first, so it cannot finish last on this row.
        if (iconTarget != null) Glide.clear(iconTarget);
        iconTarget = Glide.with(ivIcon.getContext()).load(iconUrl).asBitmap().into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // Runs only when the load succeeds; ivIcon is not touched here otherwise.
                Drawable drawable= DrawableUtil.bitmap2drawable(resource);
                Drawable tint = DrawableUtil.tintDrawable(drawable, Style.gray2);
                ivIcon.setImageDrawable(tint);

            }
        });


        tvTitle.setText(data.label);
        tvSubtitle.setText(data.value);

        // "weixin" and "mail" rows hide the button with INVISIBLE rather than GONE, so it still
        // takes up its layout space; the click listener has no case for them either.
        switch (data.type) {
            case "qq":
                btn.setVisibility(View.VISIBLE);
                btn.setText(data.btn);
                break;
            case "qq_group":
                btn.setVisibility(View.VISIBLE);
                btn.setText(data.btn);
                break;
            case "tel":
                btn.setVisibility(View.VISIBLE);
                btn.setText(data.btn);
                break;
            case "weixin":
                btn.setVisibility(View.INVISIBLE);
                break;
            case "mail":
                btn.setVisibility(View.INVISIBLE);
                break;

        }


    }

    /****************
     * 加群
     * @param key 群的key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     ******************/
    public boolean joinQQGroup(String key) {
        // The intent carries only a data URI, with no action or component, so the system resolves
        // the handler from the scheme; the key is appended to the end of the fixed URI.
        Intent intent = new Intent( );
        intent .setData( Uri.parse(
                "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key) );
        // Any exception from startActivity, such as no app handling the scheme, shows an alert and
        // yields false.
        try {
            getContext().startActivity(intent );
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持

            Alert.open("未安装手Q或安装的版本不支持");

            return false;
        }
    }

    public void callPhone(String phoneNum) {

        // ACTION_DIAL opens the dialer with the number filled in and needs no call permission; the
        // user still has to place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);

        // The number is prefixed with tel: as given, with no stripping of spaces or symbols.
        Uri uri = Uri.parse("tel:" + phoneNum);

        intent.setData(uri);

        getContext().startActivity(intent);

    }


}
