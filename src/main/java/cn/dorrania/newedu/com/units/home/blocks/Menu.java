/*
 * Builds the home-page menu block from the menu JSON held in Pdu.dp. It keeps only the entries
 * meant for every subject or for the user's chosen subject. setUI then shows or hides the block,
 * lays the entries out as a horizontal strip when option is "roll" or as a five-column grid
 * otherwise, and wires each tap to a Pdu command. The adapter lives in a field, so later calls on
 * the same Menu swap in fresh data instead of rebuilding it.
 */
package cn.dorrania.newedu.com.units.home.blocks;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.dorrania.newedu.com.units.home.adapter.HorizontalTagAdapter;
import cn.dorrania.newedu.com.units.home.model.HomeMenuNewBean;
import cn.dorrania.newedu.com.units.home.viewholder.HomeHolder;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.DensityUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.dorrania.newedu.com.utils.RecyclerViewNoBugLinearLayoutManager;
import cn.net.liantigou.pdu.Pdu;

import java.util.List;

/**
 * 封装：菜单
 */

public class Menu {

    /**
     * Created by the first setUI call whose filtered list is non-empty; from then on, new data
     * goes in through setData.
     */
    HorizontalTagAdapter adapter;

    public Menu() {
        this.adapter = null;
    }

    /**
     * Returns true when at least one entry survives the subject filter and the block is shown, and
     * false when the JSON yields no list or every entry is filtered out.
     */
    public boolean setUI(final HomeHolder.MenuViewHolder holder, final Context context, String option) {
        boolean visiable;
        LinearLayout llView = holder.llView;
        //获取菜单列表
       final List<HomeMenuNewBean> homeMenuBeans;
        String jsonMenu = Pdu.dp.get("p.menu");
        String subject = Pdu.dp.get("p.user.setting.subject");
        homeMenuBeans = JsonUtil.toJSONArray(jsonMenu,HomeMenuNewBean.class);
        if(homeMenuBeans != null){
            // Walking from the end lets remove(i) drop an entry without shifting the ones still to
            // be checked; e.g. with three entries, removing index 2 leaves indices 0 and 1 where
            // they were.
            for(int i = homeMenuBeans.size()-1;i >= 0;i--){
                // An entry whose subject key contains "all" is kept whatever the subject; any
                // other entry is kept only if its key contains the user's current subject.
                boolean all = homeMenuBeans.get(i).getSubject_key().contains("all");
                if(!all){
                    boolean s = homeMenuBeans.get(i).getSubject_key().contains(subject);
                    if(!s){
                        homeMenuBeans.remove(i);
                    }
                }
            }
            if(homeMenuBeans.size() == 0){
                visiable = false;
                CommonUtil.setRvVisibility(false, llView);
            }else{
                visiable = true;
                CommonUtil.setRvVisibility(true, llView);

                if(option.equals("roll")){

                    // In roll mode the layout manager, adapter and margins (5dp top, 15dp bottom)
                    // are set up only on the first call; later calls only refresh the data.
                    if(adapter == null){
                        LinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(context);
                        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        holder.recyclerView.setLayoutManager(layoutManager);
                        adapter = new HorizontalTagAdapter(context,homeMenuBeans,true);
                        holder.recyclerView.setAdapter(adapter);

                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.setMargins(0,DensityUtil.dp2px(context,5),0, DensityUtil.dp2px(context,15));
                        holder.recyclerView.setLayoutParams(lp);
                    }else{

                        adapter.setData(homeMenuBeans);
                    }
                }else{
                    // In grid mode a new five-column layout manager and the margins (10dp sides,
                    // 5dp top, 15dp bottom) are applied on every call, while the adapter is still
                    // created once and reused.
                    GridLayoutManager layoutManage = new GridLayoutManager(context,5);
                    holder.recyclerView.setLayoutManager(layoutManage);
                    if(adapter == null){
                        adapter = new HorizontalTagAdapter(context,homeMenuBeans,true);
                        holder.recyclerView.setAdapter(adapter);
                    }else{
                        adapter.setData(homeMenuBeans);
                    }
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(DensityUtil.dp2px(context,10),DensityUtil.dp2px(context,5),DensityUtil.dp2px(context,10), DensityUtil.dp2px(context,15));
                    holder.recyclerView.setLayoutParams(lp);
                }

                // Set again on each call so the listener reads this call's list; position indexes
                // that same filtered list given to the adapter.
                adapter.setOnItemClickLitener(new HorizontalTagAdapter.OnItemClickLitener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        HomeMenuNewBean menusBean = homeMenuBeans.get(position);
                        String eventName = menusBean.getClick().getCmdType();
                        String unitName = menusBean.getClick().getParam().getUnitKey();
                        String event = menusBean.getClick().getParam().action;
                        Object options = menusBean.getClick().getParam().options;
                        // The tapped entry's unit key, options and action are packed into a
                        // click-event JSON, which is run with the entry's command type.
                        String json = CommonUtil.genClickEventJson(unitName,options,event);
                        Pdu.cmd.run(context, eventName,json);
                    }
                });
            }
        }else{
            visiable = false;
            CommonUtil.setRvVisibility(false, llView);
        }
        return visiable;
    }
}
