// Stand-in for the XG push SDK com.tencent.android.tpush (not served by any registry): the
// callback of an operation such as registering.
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    /** The operation succeeded; for registering, data is the device token. */
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
