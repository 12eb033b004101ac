/*
 * Binds UserWalletGoodsBean items to item_user_wallet_goods rows through BaseQuickAdapter. On each
 * bind, convert sets the price and label texts and their styling. It loads an optional icon with
 * Glide as a left drawable on the price view. It then switches the row border and mark from
 * item.select. The Glide target is kept as a view tag, so a reused row can cancel its earlier load
 * first.
 */
package cn.dorrania.newedu.com.units.user_wallet.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.SkbApp;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.units.user_wallet.model.UserWalletGoodsBean;
import cn.dorrania.newedu.com.utils.DrawableUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UserWalletWithdrawAdapter  extends BaseQuickAdapter <UserWalletGoodsBean, BaseViewHolder> {

    /**
     * mContext is set here because convert reads it for the border drawables.
     */
    public UserWalletWithdrawAdapter(Context context, @Nullable List<UserWalletGoodsBean> data) {
        super(R.layout.item_user_wallet_goods, data);
        this.mContext = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, UserWalletGoodsBean item) {
        RelativeLayout ll_layout = helper.getView(R.id.ll_layout);
        TextView tv_node = helper.getView(R.id.tv_node);
        TextView tv_money = helper.getView(R.id.tv_money);

        // In this BaseQuickAdapter, a true flag means visible, so the price view shows only when
        // the item has an icon.
        helper.setGone(R.id.tv_node, !TextUtils.isEmpty(item.icon));
        helper.setText(R.id.tv_node, item.price);
        helper.setText(R.id.tv_money, item.label);

        // Colour and size are set again on every bind because rows are reused between items.
        tv_node.setTextColor(Style.gray2);
        tv_node.setTextSize(Config.STYLE.fontsize(28, false));
        tv_money.setTextColor(Style.gray2);
        tv_money.setTextSize(Config.STYLE.fontsize(28, false));

        // The load for the item bound to this row before is cleared, so it cannot land here.
        if (tv_node.getTag(R.id.tv_node) != null) {
            Glide.clear((SimpleTarget<?>) tv_node.getTag(R.id.tv_node));
        }
        if (!TextUtils.isEmpty(item.icon)) {
            String icon_url = item.icon;
            icon_url = Config.STYLE.iconStr(icon_url);
            // into() returns the target itself; it is stored under the tv_node id so the next bind
            // of this row can clear it.
            tv_node.setTag(R.id.tv_node, Glide.with(SkbApp.getmContext()).load(icon_url)
                    .asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                    // The bounds double the bitmap's intrinsic width and minimum height, so a 20
                    // by 16 bitmap is drawn at 40 by 32; setCompoundDrawables uses these bounds as
                    // given.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 2, drawable.getMinimumHeight() * 2);
                    tv_node.setCompoundDrawables(drawable, null, null, null);
                }
            }));
        }

        // Both branches set a background, so a reused row never keeps the previous item's look.
        if (item.select) {
            ll_layout.setBackground(mContext.getResources().getDrawable(R.drawable.txt_border_select));
        } else {
            ll_layout.setBackground(mContext.getResources().getDrawable(R.drawable.txt_border));
        }

        // The mark is visible only for the selected item.
        helper.setGone(R.id.iv_mark, item.select);
    }
}
