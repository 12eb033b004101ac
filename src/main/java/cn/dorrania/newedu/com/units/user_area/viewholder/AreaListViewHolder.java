/*
 * Binds one AreaListBean to a single text row, showing its label and marking it as selected or not
 * through its text and background colours.
 */
package cn.dorrania.newedu.com.units.user_area.viewholder;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.units.user_area.model.AreaListBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class AreaListViewHolder extends BaseViewHolder<AreaListBean> {
    private TextView tv_area_1;
    public AreaListViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_area_1);
        tv_area_1 = (TextView) $(R.id.tv_area_1);
        // Text size is the same for every row, so it is set once when the holder is created.
        tv_area_1.setTextSize(Config.STYLE.fontsize(28, false));
    }
    @Override
    public void setData(AreaListBean arealistBean) {
        Log.i("ViewHolder","position"+getDataPosition());
        tv_area_1.setText(arealistBean.label);
        // Both branches set both colours because holders are reused for other rows.
        if (arealistBean.isSelected){
            tv_area_1.setTextColor(Style.themeA1);
            tv_area_1.setBackgroundColor(Style.gray5);
        }else{
            tv_area_1.setTextColor(Style.gray1);
            tv_area_1.setBackgroundColor(Style.white1);
        }
    }
}
