package cn.dorrania.newedu.com.ui.base;

import android.content.Context;

import cn.dorrania.newedu.com.pdu.utils.BaseUnitFragment;

/**
 * A tab of the main page; activity is the page, set when the tab attaches.
 */
public abstract class BaseMainFragment extends BaseUnitFragment {
    protected BaseMainActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (BaseMainActivity) context;
    }
}
