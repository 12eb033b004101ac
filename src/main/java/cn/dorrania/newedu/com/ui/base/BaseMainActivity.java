package cn.dorrania.newedu.com.ui.base;

import android.content.Intent;
import android.os.Bundle;

import cn.dorrania.newedu.com.pdu.utils.BaseUnit;

/**
 * The container page of the "main" units: baseUnit is the unit of the tab shown. A "main" unit
 * opened while the page lives arrives as a new intent and changes the tab.
 */
public abstract class BaseMainActivity extends BaseActivity {
    public BaseUnit baseUnit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        baseUnit = getIntent().getParcelableExtra("unit");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        BaseUnit unit = intent.getParcelableExtra("unit");
        if (unit != null) {
            changeFragment(unit);
        }
    }

    public abstract void changeFragment(BaseUnit baseUnit);

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
    }
}
