/*
 * Shows a list of AddressBean rows. Each holder takes its fixed labels from the icon JSON once,
 * then setData fills in the row's own values. The edit link starts AddressEditActivity with the
 * current unit, type 2, the page labels in editData and the row serialized as JSON under
 * "address", which the edit page parses back into an AddressBean.
 */
package cn.dorrania.newedu.com.units.user_address.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.model.AddressBean;
import cn.dorrania.newedu.com.pdu.utils.BaseUnitActivity;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.units.user_address.page.AddressEditActivity;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * The address rows: consignee and phone, the address, the default mark, a tick on the selected
 * one, and an edit link that opens AddressEditActivity (type 2) with the row's address.
 */
public class AddressAdapter extends RecyclerArrayAdapter<AddressBean> {
    private final BaseUnitActivity activity;
    private final JSONObject icon;
    private final String editData;

    public AddressAdapter(Context context, String iconData, String editData) {
        super(context);
        // The context must be a BaseUnitActivity, or the cast fails at construction. Its unit and
        // startActivity are used by the edit link.
        this.activity = (BaseUnitActivity) context;
        // The icon JSON supplies the "default" and "edit" labels and the name of the "selected"
        // icon.
        this.icon = JsonUtil.toJSONObject(iconData);
        // editData is not read here; it is only passed on unchanged to the edit page.
        this.editData = editData;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddressHolder(parent);
    }

    class AddressHolder extends BaseViewHolder<AddressBean> {
        private final TextView tvName;
        private final TextView tvAddress;
        private final TextView tvDefault;
        private final TextView tvEdit;
        private final ImageView ivSelect;

        AddressHolder(ViewGroup parent) {
            super(parent, R.layout.item_address);
            tvName = $(R.id.tv_name);
            tvAddress = $(R.id.tv_address);
            tvDefault = $(R.id.tv_default);
            tvEdit = $(R.id.tv_edit);
            ivSelect = $(R.id.iv_select);
            tvName.setTextColor(Style.gray1);
            tvAddress.setTextColor(Style.gray2);
            tvDefault.setTextColor(Style.themeA1);
            tvEdit.setTextColor(Style.gray2);
            // These labels are the same for every row, so they are set once per holder rather than
            // on each bind.
            tvDefault.setText(icon.getString("default"));
            tvEdit.setText(icon.getString("edit"));
        }

        @Override
        public void setData(final AddressBean data) {
            tvName.setText(data.consignee + "  " + data.phone);
            // text holds the region comma-separated, such as "河北,石家庄市,长安区". Dropping the commas
            // and adding the street gives "河北石家庄市长安区" followed by address.
            tvAddress.setText(data.text.replace(",", "") + data.address);
            // Only defaultX equal to 1 shows the default mark.
            tvDefault.setVisibility(data.defaultX == 1 ? View.VISIBLE : View.GONE);
            // INVISIBLE, not GONE, keeps the tick's space so rows without it still line up.
            ivSelect.setVisibility(data.select ? View.VISIBLE : View.INVISIBLE);
            CommonUtil.bindImgWithColor(Config.STYLE.iconStr(icon.getString("selected")), Style.themeA1, ivSelect);
            // The listener is set again on every bind because holders are reused; each click must
            // capture this bind's data.
            tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, AddressEditActivity.class);
                    intent.putExtra("unit", activity.unit);
                    intent.putExtra("type", 2);
                    intent.putExtra("editData", editData);
                    // The whole bean is sent as JSON text. AddressEditActivity reads it back as
                    // old and returns it under "old" when saving.
                    intent.putExtra("address", JSON.toJSONString(data));
                    activity.startActivity(intent);
                }
            });
        }
    }
}
