/*
 * Fills the home-page notice block. The header title, the button label and both click commands
 * come from the block's JSON config, while the notice items come from Pdu.dp under the user's
 * subject group. Items are kept only when their area list includes "all" or the user's area.
 * Tapping an item opens its URL through the configured list command, and the header button runs
 * its own command.
 */
package cn.dorrania.newedu.com.units.home.blocks;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.units.home.adapter.HomeNewsAdapter;
import cn.dorrania.newedu.com.units.home.model.HomeNewsBean;
import cn.dorrania.newedu.com.units.home.viewholder.HomeHolder;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装：公告模块
 */

public class News {

    /**
     * Returns true only when at least one notice matches the user's area. If no news array is
     * stored for the subject group, visibility is left untouched and false is returned, though the
     * header and button are still bound.
     */
    public static boolean setUI(final HomeHolder.NewsViewHolder holder, final Context context, JSONObject jsonObject) {

        boolean visiable = false;

        holder.tvAll.setTextColor(Style.gray2);

        //获取图标
        String icon = jsonObject.getString("icon");
        // The raw icon name is resolved once through the style config, and the result is copied
        // onto every notice item.
        icon = Config.STYLE.iconStr(icon);

        //获取数据
        String title = jsonObject.getString("title");

        String btn_label = JsonUtil.getJsonData(jsonObject,"btn.label");
        String btn_cmd_click_cmdType = JsonUtil.getJsonData(jsonObject,"btn.cmd_click.cmdType");
        final String btn_cmd_click__param = JsonUtil.getJsonData(jsonObject,"btn.cmd_click.param");

        String list_text = JsonUtil.getJsonData(jsonObject,"list.text");
        final String list_cmd_click_cmdType = JsonUtil.getJsonData(jsonObject,"list.cmd_click.cmdType");
        final String list_cmd_click_param = JsonUtil.getJsonData(jsonObject,"list.cmd_click.param");

        //绑定绘制界面
        holder.tvTitle.setText(title);
        holder.tvAll.setText(btn_label);

        //获取公告列表
        String liAreaOptions = Pdu.dp.get("p.user.setting.area");
        String subjectGroup = Pdu.dp.get("p.user.setting.subjectgroup");
        // Notices are stored per subject group, so the key is built from the user's setting; e.g.
        // group g1 reads p.home_block.news.g1.
        JSONArray newsArray = Pdu.dp.getJsonArray("p.home_block.news."+subjectGroup);

        if(newsArray != null){
            List<HomeNewsBean> list = new ArrayList<HomeNewsBean>();
            for(int i = 0;i < newsArray.size();i++){
                JSONObject object = newsArray.getJSONObject(i);
                // A notice whose area array holds neither "all" nor the user's area is skipped, so
                // an empty result hides the block below.
                if(object.getJSONArray("area").contains("all") || object.getJSONArray("area").contains(liAreaOptions)){
                    HomeNewsBean newsBean = new HomeNewsBean();
                    newsBean.tag = object.getString("tag");
                    newsBean.time = object.getString("time");
                    newsBean.title = object.getString("title");
                    newsBean.url = object.getString("url");
                    newsBean.number = object.getString("number");
                    newsBean.icon = icon;
                    list.add(newsBean);
                }
            }
            if(list.size()>0){
                visiable = true;
                CommonUtil.setRvVisibility(true,holder.llView);
                HomeNewsAdapter homeNewsAdapter = new HomeNewsAdapter(context,list);
                holder.listView.setAdapter(homeNewsAdapter);

                holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The fixed app key, this device's client code and the version are joined
                        // with "&", extending the query string already on the stored URL. The
                        // result then replaces options.constructParam.wv.url in the list command
                        // parameter before the command runs.
                        String listBean_url = list.get(position).url;
                        listBean_url = listBean_url+"&appkey=newedu.jobgroup&clientcode="+CommonUtil.getclientcode(context.getApplicationContext())+"&ver=a_1.0.0.6";
                        String json = Pdu.dp.updateNode(list_cmd_click_param,"options.constructParam.wv.url",listBean_url);
                        Pdu.cmd.run(context, list_cmd_click_cmdType,json);
                    }
                });

            }else{
                visiable = false;
                CommonUtil.setRvVisibility(false,holder.llView);
            }

        }

        // tvAll 跳转点击
        holder.tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Pdu.cmd.run(context, btn_cmd_click_cmdType,btn_cmd_click__param);
            }
        });
        Log.e("sasas",String.valueOf(visiable));
        return visiable;
    }
}
