package cn.dorrania.newedu.com.pdu.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

/**
 * A unit: the descriptor of one screen, with its defaults. open() takes the command's options and
 * starts the unit's page with this unit as the intent extra "unit".
 */
public abstract class BaseUnit implements Parcelable {
    /** Unit id, also the API unitKey. */
    public String unitKey;
    /** The view container the unit lives in: null or "" for its own page, "main" for a MainPage tab. */
    public String containerKey;
    /** The unit starts the app's root stack: the other pages close. */
    public boolean rootstack;
    /** Animation when the page opens. */
    public boolean animat;
    /** Where the unit data comes from: "Server" or "Local". */
    public String construct;
    /** "Async" builds the data off the main thread, "Sync" on it. */
    public String constructMode;
    /** options.constructParam as JSON text. */
    public String constructParam;
    /** options.unitData as JSON text: [{"k":path,"v":value}] updates to the unit data. */
    public String unitDataUpdatdPack;

    public BaseUnit() {
    }

    public void open(String options, Activity activity) {
        JSONObject o = JsonUtil.toJSONObject(options);
        if (o != null) {
            if (o.getString("construct") != null) {
                construct = o.getString("construct");
            }
            if (o.getString("constructMode") != null) {
                constructMode = o.getString("constructMode");
            }
            if (o.get("constructParam") != null) {
                constructParam = JSON.toJSONString(o.get("constructParam"));
            }
            if (o.get("unitData") != null) {
                unitDataUpdatdPack = JSON.toJSONString(o.get("unitData"));
            }
        }
        Intent intent = new Intent(activity, getMainPage());
        intent.putExtra("unit", this);
        // A "main" unit is a tab of the container page: a live container comes to the front and
        // changes its tab; a new one gets the tab config.
        boolean containerAlive = "main".equals(containerKey) && AtyManager.getInstance().hasActivity(getMainPage());
        if (containerAlive) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else if ("main".equals(containerKey)) {
            intent.putExtra("container_config", Pdu.dp.get("c.container.main"));
        }
        activity.startActivity(intent);
        if (animat) {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        if (rootstack && !containerAlive) {
            AtyManager.getInstance().finishAllActivity();
        }
    }

    /** The unit's first page: opening the unit starts this Activity. */
    protected abstract Class<?> getMainPage();

    @Override
    public int describeContents() {
        return 0;
    }

    /** The unit data in the pool (u.unitKey) with unitDataUpdatdPack applied. */
    public String localUnitData() {
        String data = Pdu.dp.get("u." + unitKey);
        JSONArray pack = JsonUtil.toJSONArray(unitDataUpdatdPack);
        if (pack != null) {
            for (int i = 0; i < pack.size(); i++) {
                JSONObject kv = pack.getJSONObject(i);
                data = Pdu.dp.updateNode(data, kv.getString("k"), kv.get("v"));
            }
        }
        return data;
    }
}
