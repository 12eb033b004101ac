package cn.dorrania.newedu.com.pdu.utils;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.dorrania.newedu.com.pdu.widget.Loading;
import cn.net.liantigou.pdu.Pdu;

/**
 * A unit's page: holds its unit (the intent extra "unit") and builds the unit data, locally from
 * the data pool or from the server's construct reply. The callbacks run on the UI thread.
 */
public abstract class BaseUnitActivity extends AppCompatActivity {
    public static final String LOCAL = "Local";
    public static final String SERVER = "Server";

    public BaseUnit unit;
    public Loading loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unit = getIntent().getParcelableExtra("unit");
        AtyManager.getInstance().add(this);
        loading = new Loading(this);
    }

    @Override
    protected void onDestroy() {
        AtyManager.getInstance().remove(this);
        super.onDestroy();
    }

    public void constructUnitData() {
        constructUnitData(unit.construct);
    }

    public void constructUnitData(String mode) {
        UnitConstruct.run(unit, mode, this, loading, new UnitConstruct.Receiver() {
            @Override
            public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
                BaseUnitActivity.this.onConstructUnitData(curUnitData, isServer, serverResData);
            }

            @Override
            public void failInfo(String msg) {
                BaseUnitActivity.this.failInfo(msg);
            }
        });
    }

    public abstract void onConstructUnitData(String curUnitData, boolean isServer, String serverResData);

    public abstract void reload(String options);

    /** Called when a server construct fails; pages that can show a retry override it. */
    public void failInfo(String msg) {
    }

    /** Runs the commands that the last replies pushed. */
    public void passivecmd() {
        Pdu.cmd.runPassive(this);
    }
}
