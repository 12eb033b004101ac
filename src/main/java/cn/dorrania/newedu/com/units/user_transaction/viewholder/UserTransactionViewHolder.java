/*
 * Fills one row of the transaction list from a UserTransactionAreaBean: a label, an optional
 * subtitle, and an amount whose text and color depend on the row type and coupon state. The
 * constructor inflates the row and sets one text size on all three views. setData then runs for
 * each bean. A tap on the amount goes to an OnItemCouponListener, which the owner sets through
 * setOnItemCouponListener before the row is tapped.
 */
package cn.dorrania.newedu.com.units.user_transaction.viewholder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.pdu.PduCustom;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.units.user_transaction.model.UserTransactionAreaBean;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserTransactionViewHolder extends BaseViewHolder<UserTransactionAreaBean> {
    private final TextView tv_label;
    private final TextView tv_subtitle;
    private final TextView tv_amount;
    private JSONArray dataArray;

    public UserTransactionViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_transaction);
        tv_label = $(R.id.tv_label);
        tv_subtitle = $(R.id.tv_subtitle);
        tv_amount = $(R.id.tv_amount);

        // All three views share the size that Config.STYLE.fontsize returns for 28 with the flag
        // false.
        int textSize = Config.STYLE.fontsize(28, false);
        tv_label.setTextSize(textSize);
        tv_subtitle.setTextSize(textSize);
        tv_amount.setTextSize(textSize);
        dataArray = Pdu.dp.getJsonArray("p.user.coupon");
    }

    @Override
    public void setData(UserTransactionAreaBean data) {
        tv_label.setText(data.label);

        // The callback always receives an empty string, so the owner cannot learn from it which
        // row was tapped.
        tv_amount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mItemCouponListener.onItemDisc("");
            }
        });


        // INVISIBLE rather than GONE keeps the subtitle's space in the layout when there is no
        // subtitle.
        if (data.subtitle != null) {
            tv_subtitle.setVisibility(View.VISIBLE);
            tv_subtitle.setText(data.subtitle);
        } else {
            tv_subtitle.setVisibility(View.INVISIBLE);
        }

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse. The label
        // turns red only when the parsed value equals Style.red1 exactly; any other color, even a
        // close red, leaves it gray.
        if (data.color!=null) {
            String colorstr = PduCustom.str(data.color);
            int color  = Color.parseColor(colorstr);
            tv_amount.setTextColor(color);
            if(Style.red1==color){
                tv_label.setTextColor(Style.red1);
            }else{
                tv_label.setTextColor(Style.gray1);
            }
        } else {
            tv_amount.setTextColor(Style.black1);
            tv_label.setTextColor(Style.gray1);
        }
        //判断优惠券颜色
        if (data.type.equals("coupon")) {

        // For coupon rows, a non-empty couponMoney is shown as is. Otherwise text2 is shown when
        // canCoupon is true, and text1 when it is false.
        if (data.couponMoney.equals("")) {
                if (data.canCoupon) {
                    tv_amount.setText(data.text2);
                } else {
                    tv_amount.setText(data.text1);
                    // Overrides any color set from data.color above, so an unusable coupon is
                    // always shown in black.
                    tv_amount.setTextColor(Style.black1);
                }
        } else {
            tv_amount.setText(data.couponMoney);
        }

    }else{
            // Non-coupon rows always show amount in black, replacing data.color for the amount,
            // while the label keeps the color chosen above.
            tv_amount.setText(data.amount);
            tv_amount.setTextColor(Style.black1);
        }
    }
    /**
     * Replaces any earlier listener; each holder keeps only one.
     */
    public void setOnItemCouponListener(OnItemCouponListener Listener) {
        this.mItemCouponListener = Listener;
    }

    /**
     * 优惠栏被点击
     *
     * */
    public interface OnItemCouponListener {
        void onItemDisc(String s);
    }

     private OnItemCouponListener mItemCouponListener ;
}
