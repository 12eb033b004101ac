/*
 * Shows one tab of wallet records for the switch key passed to newInstance. onCreateView builds
 * the list and its adapter first and only then calls loadRecords, so the adapter exists before the
 * reply arrives. The reply fills the list only when rt.s is "true". Otherwise, or on a network
 * error, the message is shown and the list keeps what it had.
 */
package cn.dorrania.newedu.com.units.user_wallet.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dorrania.newedu.com.ApiCustom;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.pdu.utils.BaseUnitActivity;
import cn.dorrania.newedu.com.pdu.widget.Alert;
import cn.dorrania.newedu.com.ui.base.BaseFragment;
import cn.dorrania.newedu.com.units.user_wallet.adapter.UserWalletDetailRecordAdapter;
import cn.dorrania.newedu.com.units.user_wallet.model.UserWalletDetailRecordBean;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;

/**
 * One tab of the wallet records: asks the server for the records of its switch key (get_record_list)
 * and lists them.
 */
public class UserWalletDetailRecordFragment extends BaseFragment {

    private UserWalletDetailRecordAdapter adapter;

    /**
     * The key travels in the arguments bundle, so it is still there when the system re-creates the
     * fragment.
     */
    public static UserWalletDetailRecordFragment newInstance(String k) {
        UserWalletDetailRecordFragment fragment = new UserWalletDetailRecordFragment();
        Bundle args = new Bundle();
        args.putString("k", k);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_wallet_record, container, false);
        EasyRecyclerView ervRecord = view.findViewById(R.id.erv_record);
        ervRecord.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new UserWalletDetailRecordAdapter(getContext());
        ervRecord.setAdapter(adapter);
        loadRecords();
        return view;
    }

    private void loadRecords() {
        JSONObject param = new JSONObject();
        param.put("k", getArguments().getString("k"));
        // Requires the host activity to be a BaseUnitActivity, because the request is made under
        // that activity's unit key.
        String unitKey = ((BaseUnitActivity) getActivity()).unit.unitKey;
        new ApiCustom(unitKey, "get_record_list", param.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean dpIsUpdated) {
                JSONObject reply = JsonUtil.toJSONObject(result);
                // rt.s is compared as text: a JSON true gives "true", and a missing rt.s gives "",
                // which counts as a failure.
                if (!"true".equals(JsonUtil.getJsonData(reply, "rt.s"))) {
                    Alert.open(JsonUtil.getJsonData(reply, "rt.d.msg"));
                    return;
                }
                // Clearing first makes each successful load replace the rows rather than add to
                // them.
                adapter.clear();
                adapter.addAll(JsonUtil.toJSONArray(JsonUtil.getJsonData(reply, "rt.d"), UserWalletDetailRecordBean.class));
            }

            @Override
            public void onError(String failedResult) {
                Alert.open(failedResult);
            }
        }).request();
    }
}
