/*
 * Runs the launch step: it makes sure the intent carries a unit and sends the unit's "init"
 * request with no parameters. A reply whose rt.s is "true" runs the command named in
 * rt.d.cmd_next. Any other reply, and any request failure, both end in onError, which opens the
 * "portal" unit.
 */
package cn.dorrania.newedu.com.units.startup_first.page;

import android.os.Bundle;
import android.view.View;

import cn.dorrania.newedu.com.ApiCustom;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.ui.base.BaseActivity;
import cn.dorrania.newedu.com.units.startup_first.Startup_first;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;

/**
 * 启动页: the launcher. Loads the data pool (init) and runs the reply's cmd_next; without a reply
 * it opens the portal, whose retry panel takes over.
 */
public class StartupFirstActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A start without a "unit" extra gets a fresh Startup_first. This runs before
        // super.onCreate so the unit is in place before the base class starts, and doBusiness
        // later reads unit.unitKey.
        if (!getIntent().hasExtra("unit")) {
            getIntent().putExtra("unit", new Startup_first());
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_startup_first;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
    }

    @Override
    public void doBusiness() {
        new ApiCustom(unit.unitKey, "init", "", new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean dpIsUpdated) {
                JSONObject reply = JsonUtil.toJSONObject(result);
                // rt.s is compared as the text "true", so a missing flag or any other value counts
                // as failure.
                if ("true".equals(JsonUtil.getJsonData(reply, "rt.s"))) {
                    Pdu.cmd.run(StartupFirstActivity.this, JsonUtil.getJsonData(reply, "rt.d.cmd_next.cmdType"),
                            JsonUtil.getJsonData(reply, "rt.d.cmd_next.param"));
                } else {
                    // A failure reply goes through the same fallback as a failed request. onError
                    // ignores the message it is given, so rt.d.msg is never shown.
                    onError(JsonUtil.getJsonData(reply, "rt.d.msg"));
                }
            }

            @Override
            public void onError(String failedResult) {
                // The fallback always opens the portal unit through an "openUnit" command built
                // from a click-event JSON.
                Pdu.cmd.run(StartupFirstActivity.this, "openUnit", CommonUtil.genClickEventJson("portal", null, ""));
            }
        }, this).request();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
    }

    @Override
    public void reload(String options) {
    }
}
