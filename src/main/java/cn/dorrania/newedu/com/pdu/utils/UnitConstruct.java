/*
 * Chooses one of three paths: a server "construct" request, a background thread reading the pool,
 * or an immediate local read. Each path ends in exactly one receiver call, either failInfo or
 * onConstructUnitData.
 */
package cn.dorrania.newedu.com.pdu.utils;

import android.app.Activity;

import cn.dorrania.newedu.com.ApiCustom;
import cn.dorrania.newedu.com.pdu.widget.Loading;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.net.liantigou.pdu.api.ApiCallBack;

/**
 * Builds a unit's data for a page or a tab: locally from the data pool ("Local"), or through the
 * server's construct reply ("Server"). The results reach the receiver on the UI thread.
 */
final class UnitConstruct {
    interface Receiver {
        void onConstructUnitData(String curUnitData, boolean isServer, String serverResData);

        void failInfo(String msg);
    }

    static void run(final BaseUnit unit, String mode, final Activity activity, final Loading loading, final Receiver receiver) {
        // Only the exact string "Server" goes to the network. Any other mode, including null,
        // builds the data locally.
        if (BaseUnitActivity.SERVER.equals(mode)) {
            loading.start();
            new ApiCustom(unit.unitKey, "construct", unit.constructParam, new ApiCallBack() {
                @Override
                public void onResponse(String result, boolean dpIsUpdated) {
                    loading.finish();
                    // A reply that does not parse as a JSON object is reported as a failure with a
                    // fixed message and is not passed on.
                    if (JsonUtil.toJSONObject(result) == null) {
                        receiver.failInfo("数据错误");
                        return;
                    }
                    // The unit data is read only after the reply arrives, so it reflects the pool
                    // at that moment. The raw reply travels along as serverResData.
                    receiver.onConstructUnitData(unit.localUnitData(), true, result);
                }

                @Override
                public void onError(String failedResult) {
                    loading.finish();
                    receiver.failInfo(failedResult);
                }
            }, activity).request();
        } else if ("Async".equals(unit.constructMode)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final String data = unit.localUnitData();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The page may have closed while the thread ran; in that case the
                            // result is dropped.
                            if (!activity.isDestroyed()) {
                                receiver.onConstructUnitData(data, false, null);
                            }
                        }
                    });
                }
            }).start();
        } else {
            // In sync mode the receiver runs on the caller's thread, before run returns.
            receiver.onConstructUnitData(unit.localUnitData(), false, null);
        }
    }
}
