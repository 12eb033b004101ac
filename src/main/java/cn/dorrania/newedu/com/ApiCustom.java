package cn.dorrania.newedu.com;

import android.app.Activity;

import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

/**
 * A request to the app's backend, at the address of the server_url setting.
 */
public class ApiCustom extends Api {
    public ApiCustom(String unitKey, String action, String param, ApiCallBack callBack) {
        super(Config.serverUrl(), unitKey, action, param, callBack);
    }

    public ApiCustom(String unitKey, String action, String param, ApiCallBack callBack, Activity activity) {
        this(unitKey, action, param, callBack);
    }
}
