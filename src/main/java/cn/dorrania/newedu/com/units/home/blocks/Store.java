/*
 * Fills the store home block with a title, a "view all" button and a horizontal product row. The
 * row is built by looking up each product number listed at "p.home_block.products" in the
 * "p.store.products" map. Each product that is found becomes a HomeCourseBean whose price is the
 * block's currency string followed by the amount. Tapping an item opens the "shop_product" unit
 * with that product's no, and the block is hidden when no product is found.
 */
package cn.dorrania.newedu.com.units.home.blocks;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.units.home.adapter.HomeStoreAdapter;
import cn.dorrania.newedu.com.units.home.model.HomeCourseBean;
import cn.dorrania.newedu.com.units.home.viewholder.HomeHolder;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {

    /**
     * Returns true only when at least one listed product number exists in the store map. The
     * button listener is attached whether or not the row is shown.
     */
    public static boolean setUI(HomeHolder.StoreViewHolder holder, final Context context, JSONObject blocksObj) {

        String title = JsonUtil.getJsonData(blocksObj, "title");
        holder.tvTitle.setText(title);
        holder.tvTitle.setTextColor(Style.black1);

        String all = JsonUtil.getJsonData(blocksObj, "btn.label");
        holder.tvAll.setText(all);
        holder.tvAll.setTextColor(Style.gray2);
        // The button's command type and param are read once here and kept final so the click
        // listener at the end can use them.
        final String cmdtype = JsonUtil.getJsonData(blocksObj, "btn.cmd_click.cmdType");
        final String cmdParam = JsonUtil.getJsonData(blocksObj, "btn.cmd_click.param");


        String currency = JsonUtil.getJsonData(blocksObj, "list.currency");
        final List<HomeCourseBean> list = new ArrayList<>();
        JSONArray array = Pdu.dp.getJsonArray("p.home_block.products");
        // A missing product list skips the loop entirely, which leaves the list empty and the
        // block hidden.
        if (array != null) {
            JSONObject products = Pdu.dp.getJsonObject("p.store.products");
            for (int i = 0; i < array.size(); i++) {
                // Numbers missing from the store map are skipped, so the row keeps the listed
                // order minus unknown entries. For example, ["a","b"] with only "b" in the store
                // gives a single card.
                if (products.containsKey(array.getString(i))) {
                    JSONObject jsonObject = products.getJSONObject(array.getString(i));
                    HomeCourseBean bean = new HomeCourseBean();
                    bean.img = jsonObject.getString("home_img");
                    bean.name = jsonObject.getString("name");
                    bean.no = jsonObject.getString("no");
                    // The two strings are simply concatenated: currency "$" and amount "99" give
                    // "$99".
                    bean.price = currency + jsonObject.getString("amount");
                    list.add(bean);
                }
            }
        }
        final boolean visiable;
        if (list.size() > 0) {
            visiable = true;
            CommonUtil.setRvVisibility(true, holder.llView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.recyclerView.setLayoutManager(layoutManager);
            HomeStoreAdapter adapter = new HomeStoreAdapter(context, list);
            holder.recyclerView.setAdapter(adapter);

            adapter.setOnItemClickListener(new HomeStoreAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int pos) {
                    // The product no is wrapped by genParam, turned into a click-event JSON for
                    // "shop_product" with an empty third argument, and then run as "openUnit".
                    JSONObject options = genParam(list.get(pos).no);
                    String param = CommonUtil.genClickEventJson("shop_product", options, "");
                    Pdu.cmd.run(context, "openUnit", param);

                }
            });
        } else {
            visiable = false;
            CommonUtil.setRvVisibility(false, holder.llView);
        }
        holder.tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pdu.cmd.run(context, cmdtype, cmdParam);
            }
        });
        return visiable;
    }


    /**
     * Builds a nested object keyed by constructParam, so ids "P1" yields
     * {"constructParam":{"no":"P1"}}.
     */
    private static JSONObject genParam(String ids) {
        Map<String, Object> m = new HashMap<>();
        m.put("no", ids);

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("constructParam", new JSONObject(m));
        return jsonObject;
    }




}
