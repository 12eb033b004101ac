/*
 * Fills the special-topic home block from the "special" node of "p.home_block", picking the entry
 * keyed by the user's subject setting, and returns whether the block is shown. The entry's title,
 * image (loaded with Glide) and summary go straight into the holder. Its "content" array becomes
 * HomeSpecialBean items only when the entry's "area" array allows the user's area. A non-empty
 * list is bound to the list view with a click listener that runs a command through Pdu.cmd.run;
 * otherwise llView is hidden.
 */
package cn.dorrania.newedu.com.units.home.blocks;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import cn.dorrania.newedu.com.units.home.adapter.HomeSpecialAdapter;
import cn.dorrania.newedu.com.units.home.model.HomeSpecialBean;
import cn.dorrania.newedu.com.units.home.viewholder.HomeHolder;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class Special {
    /**
     * Returns true only when a subject entry exists and yields at least one item, and every path
     * sets llView's visibility to match the returned value.
     */
    public static boolean setUI(HomeHolder.SpecialViewHolder holder, Context context, JSONObject blocksObj) {
        boolean visiable = true;
        JSONObject specialObj = null;
        String subjectKey = Pdu.dp.get("p.user.setting.subject");
        JSONObject homeblockObj = Pdu.dp.getJsonObject("p.home_block");

        // Each level is checked before it is read, so a missing "special" node or a subject with
        // no entry leaves specialObj null and falls through to the hidden branch at the end.
        if (homeblockObj.containsKey("special")) {
            if (homeblockObj.getJSONObject("special") != null) {
                JSONObject speObj = homeblockObj.getJSONObject("special");
                if (speObj.containsKey(subjectKey)) {
                    specialObj = speObj.getJSONObject(subjectKey);
                }
            }
        }
        if (specialObj != null) {

            String title = specialObj.getString("title");
            holder.tvTitle.setText(title);

            String img = specialObj.getString("img");
            Glide.with(context.getApplicationContext()).load(img).into(holder.iv);

            String content = specialObj.getString("summary");
            holder.tvDesc.setText(content);

            final List<HomeSpecialBean> list = new ArrayList<>();
            JSONArray array = specialObj.getJSONArray("content");

            String areaKey = Pdu.dp.get("p.user.setting.area");
            // With area ["all"] every user gets the items; with ["x","y"] only a user whose area
            // setting is "x" or "y" does. Otherwise the list stays empty and the block is hidden,
            // even though the title, image and summary were already set.
            if (specialObj.getJSONArray("area").contains("all") || specialObj.getJSONArray("area").contains(areaKey)) {
                // Each content object is copied field by field, and its "text" value is stored as
                // the bean's desc.
                for (int i = 0; i < array.size(); i++) {
                    HomeSpecialBean bean = new HomeSpecialBean();
                    bean.no = array.getJSONObject(i).getString("no");
                    bean.id = array.getJSONObject(i).getString("id");
                    bean.url = array.getJSONObject(i).getString("url");
                    bean.type = array.getJSONObject(i).getString("type");
                    bean.title = array.getJSONObject(i).getString("title");
                    bean.desc = array.getJSONObject(i).getString("text");
                    Log.e("SHSHSH:", array.getJSONObject(i).getString("text"));
                    list.add(bean);
                }
            }
            if (list.size() > 0) {
                visiable = true;
                CommonUtil.setRvVisibility(true, holder.llView);
                Log.e("YSHSH:", JSON.toJSONString(list));
                // The adapter receives the same list the click listener indexes, so a clicked
                // position maps to the bean at that index.
                HomeSpecialAdapter adapter = new HomeSpecialAdapter(context, list, blocksObj);
                holder.listView.setAdapter(adapter);

                holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        String cmdType = list.get(position).cmdtype;
                        String param = list.get(position).param;
                        String typeNo = list.get(position).typeNo;
                        String no = list.get(position).no;
                        String ids = list.get(position).id;
                        String url = list.get(position).url;
                        // An id takes priority over a url, and a url over the plain no. With an
                        // id, the id is given to updateNode at path "options.constructParam." plus
                        // typeNo, so typeNo "exam" and id "12" target
                        // "options.constructParam.exam".
                        if (ids != null) {
                            param = Pdu.dp.updateNode(param, "options.constructParam." + typeNo, ids);
                            Pdu.cmd.run(context, cmdType, param);
                        } else if (url != null) {
                            // Because the extra appkey, clientcode and ver parameters are joined
                            // with '&', the url is expected to already carry a query string. The
                            // result is placed at "options.constructParam.wv.url".
                            url = url + "&appkey=newedu.jobgroup&clientcode=" + CommonUtil.getclientcode(context.getApplicationContext()) + "&ver=a_1.0.0.6";
                            param = Pdu.dp.updateNode(param, "options.constructParam.wv.url", url);
                            Pdu.cmd.run(context, cmdType, param);
                        } else {
                            // When there is neither an id nor a url, the item's no is written at
                            // the same typeNo path that the id case uses.
                            param = Pdu.dp.updateNode(param, "options.constructParam." + typeNo, no);
                            Pdu.cmd.run(context, cmdType, param);
                        }

                    }
                });
            } else {
                visiable = false;
                CommonUtil.setRvVisibility(false, holder.llView);
            }
        } else {
            visiable = false;
            CommonUtil.setRvVisibility(false, holder.llView);
        }
        return visiable;
    }
}
