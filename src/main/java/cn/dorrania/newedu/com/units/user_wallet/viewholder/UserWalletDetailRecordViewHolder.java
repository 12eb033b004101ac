/*
 * Binds a wallet record to a row showing its description, its time and a signed amount. The text
 * sizes and the fixed colours are set once in the constructor, while setData picks the amount's
 * sign and colour for each record.
 */
package cn.dorrania.newedu.com.units.user_wallet.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.units.user_wallet.model.UserWalletDetailRecordBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * One wallet record: what it was for, when, and the amount (money in in the theme colour, money
 * out in gray).
 */
public class UserWalletDetailRecordViewHolder extends BaseViewHolder<UserWalletDetailRecordBean> {

    private TextView tvDescription;
    private TextView tvCreated;
    private TextView tvAmount;

    public UserWalletDetailRecordViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_wallet_record);
        tvDescription = $(R.id.tv_description);
        tvCreated = $(R.id.tv_created);
        tvAmount = $(R.id.tv_amount);

        tvDescription.setTextColor(Style.gray1);
        tvDescription.setTextSize(Config.STYLE.fontsize(30, false));
        tvCreated.setTextColor(Style.gray3);
        tvCreated.setTextSize(Config.STYLE.fontsize(24, false));
        tvAmount.setTextSize(Config.STYLE.fontsize(32, false));
    }

    @Override
    public void setData(UserWalletDetailRecordBean data) {
        super.setData(data);
        tvDescription.setText(data.description);
        tvCreated.setText(data.created);
        // Any amount not starting with "-" counts as income. For example, "12.50" shows as
        // "+12.50" in themeA1, "-3" shows as is in gray1, and a null amount is treated as
        // outgoing.
        boolean income = data.amount != null && !data.amount.startsWith("-");
        tvAmount.setText(income ? "+" + data.amount : data.amount);
        tvAmount.setTextColor(income ? Style.themeA1 : Style.gray1);
    }
}
