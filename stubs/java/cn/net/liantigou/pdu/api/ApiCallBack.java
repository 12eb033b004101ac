// Stand-in for the maker's framework library (cn.net.liantigou.pdu): the API callback.
package cn.net.liantigou.pdu.api;

public interface ApiCallBack {
    /** The reply text; its data-pool updates are already in Pdu.dp. Called on the main thread. */
    void onResponse(String result, boolean dpIsUpdated);

    /** The request failed (no connection, bad status); called on the main thread. */
    void onError(String failedResult);
}
