/*
 * Binds a CorrectionBean to a checkbox row and keeps the bean's isChecked in step with the box.
 * Every toggle, whether from the user or from binding, is written back into the bound bean and
 * then forwarded to an optional CheckedChangedListener. setData must run before the first toggle,
 * because the change handler writes into the bound bean.
 */
package cn.dorrania.newedu.com.units.exer_doexercise.viewholder;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.units.exer_doexercise.model.CorrectionBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class CorrectionViewHolder extends BaseViewHolder<CorrectionBean> {

    FrameLayout itemCorrection;
    CheckBox checkbox;

    private CorrectionBean data;

    private CheckedChangedListener checkedChangedListener;

    public CorrectionViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_correction);
        itemCorrection = $(R.id.item_correction);
        checkbox = $(R.id.checkbox);

        checkbox.setTextSize(Config.STYLE.fontsize(30, false));
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Runs for user taps and also inside setData when setChecked changes the state, so
                // the listener below can fire during binding, not only on taps.
                data.isChecked = isChecked;

                if (checkedChangedListener != null) {
                    checkedChangedListener.onCheckedChanged(buttonView, isChecked);
                }
            }
        });
    }

    @Override
    public void setData(CorrectionBean data) {
        super.setData(data);

        // The bean is stored before setChecked so that a change event fired while binding writes
        // into the new bean, not into the one this recycled row showed before.
        this.data = data;
        checkbox.setChecked(data.isChecked);

        itemCorrection.setBackgroundColor(Style.white1);
        checkbox.setTextColor(Style.gray1);
        checkbox.setText(data.text);
    }

    public interface CheckedChangedListener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }

    public void setCheckedChangedListener(CheckedChangedListener l) {
        this.checkedChangedListener = l;
    }

}
