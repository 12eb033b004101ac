/*
 * Builds one tab's order list in code from its arguments. newInstance stores the row texts and the
 * tab's orders as strings in the argument bundle. onCreateView rebuilds the list from them each
 * time the view is made, so a recreated fragment shows the same orders. Taps on orders are
 * received and ignored.
 */
package cn.dorrania.newedu.com.units.user_order.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.ui.base.BaseFragment;
import cn.dorrania.newedu.com.units.user_order.adapter.UserOrderListAdapter;
import cn.dorrania.newedu.com.units.user_order.model.UserOrderListBean;
import cn.dorrania.newedu.com.utils.JsonUtil;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

/**
 * One tab of my orders: the orders handed in as "orders", drawn with the row texts "areaList".
 */
public class UserOrderListFragment extends BaseFragment {

    public static UserOrderListFragment newInstance(String areaList, String orders) {
        Bundle args = new Bundle();
        args.putString("areaList", areaList);
        args.putString("orders", orders);
        UserOrderListFragment fragment = new UserOrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        EasyRecyclerView list = new EasyRecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.addItemDecoration(new DividerDecoration(Style.gray6, 16));
        // getArguments() is set only through newInstance; a fragment made with the plain
        // constructor has no arguments here.
        UserOrderListAdapter adapter = new UserOrderListAdapter(getContext(), getArguments().getString("areaList"));
        adapter.setOnItemClickListener(new UserOrderListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // an order has no page of its own
            }
        });
        list.setAdapter(adapter);
        // The adapter is filled after it is attached, and each onCreateView call parses the orders
        // JSON again.
        adapter.addAll(JsonUtil.toJSONArray(getArguments().getString("orders"), UserOrderListBean.class));
        return list;
    }
}
