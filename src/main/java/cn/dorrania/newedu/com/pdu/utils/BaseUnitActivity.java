package cn.dorrania.newedu.com.pdu.utils;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.dorrania.newedu.com.ApiCustom;
import cn.dorrania.newedu.com.pdu.widget.Loading;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.ApiCallBack;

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
        if (SERVER.equals(mode)) {
            loading.start();
            new ApiCustom(unit.unitKey, "construct", unit.constructParam, new ApiCallBack() {
                @Override
                public void onResponse(String result, boolean dpIsUpdated) {
                    loading.finish();
                    if (JsonUtil.toJSONObject(result) == null) {
                        failInfo("数据错误");
                        return;
                    }
                    onConstructUnitData(unit.localUnitData(), true, result);
                }

                @Override
                public void onError(String failedResult) {
                    loading.finish();
                    failInfo(failedResult);
                }
            }, this).request();
        } else if ("Async".equals(unit.constructMode)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final String data = unit.localUnitData();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isDestroyed()) {
                                onConstructUnitData(data, false, null);
                            }
                        }
                    });
                }
            }).start();
        } else {
            onConstructUnitData(unit.localUnitData(), false, null);
        }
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
