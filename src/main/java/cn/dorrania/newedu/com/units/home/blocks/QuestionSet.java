/*
 * Fills the home-page question-set block with the sets marked as recommended for the user's
 * subject, read from the question-set JSON in Pdu.dp. Header text and both click commands come
 * from the block config. Tapping a set writes its number into the list command's parameter and
 * runs it, while the header button runs its own command unchanged.
 */
package cn.dorrania.newedu.com.units.home.blocks;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import cn.dorrania.newedu.com.units.home.adapter.HomeQuestionSetAdapter;
import cn.dorrania.newedu.com.units.home.model.HomeQuestionSetBean;
import cn.dorrania.newedu.com.units.home.viewholder.HomeHolder;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

/**
 * 封装：题集模块
 */

public class QuestionSet {


    /**
     * Returns true only when at least one recommended set matches the subject. If the stored JSON
     * can't be parsed, the exception is printed, visibility is left untouched and false is
     * returned.
     */
    public static boolean setUI(final HomeHolder.QuestionSetViewHolder holder, final Context context,
                                JSONObject jsonObject) {

        boolean visiable = false;
        //获取数据
        String title = JsonUtil.getJsonData(jsonObject,"title");
        holder.tvTitle.setText(title);
        String btn_label = JsonUtil.getJsonData(jsonObject,"btn.label");
        holder.tvAll.setText(btn_label);
        final String btn_cmd_click_cmdType = JsonUtil.getJsonData(jsonObject,"btn.cmd_click.cmdType");
        final String btn_cmd_click_param = JsonUtil.getJsonData(jsonObject,"btn.cmd_click.param");
        final String list_cmd_click_cmdType = JsonUtil.getJsonData(jsonObject,"list.cmd_click.cmdType");
        final String list_cmd_click_param = JsonUtil.getJsonData(jsonObject,"list.cmd_click.param");

        //获取配置数据
        String subject = Pdu.dp.get("p.user.setting.subject");
        String qs = Pdu.dp.get("p.question_set");

        final List<HomeQuestionSetBean> list = new ArrayList<HomeQuestionSetBean>();
        try {

            // The stored value is parsed with org.json to walk its keys; each value is re-read as
            // a fastjson object so its subject_key array can be searched.
            org.json.JSONObject object = new org.json.JSONObject(qs);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = object.getString(key);
                JSONObject subObject = JsonUtil.toJSONObject(value);
                String recommend = subObject.getString("recommend");
                // A set is kept only when recommend is the string "1" and its subject_key array
                // holds the user's subject; e.g. recommend "1" with keys [math] is kept for
                // subject math but not for english.
                if(recommend.equals("1") && subObject.getJSONArray("subject_key").contains(subject)){
                    HomeQuestionSetBean homeQuestionSetBean = new HomeQuestionSetBean();
                    homeQuestionSetBean.img = subObject.getString("img");
                    homeQuestionSetBean.no = subObject.getString("no");
                    list.add(homeQuestionSetBean);
                }
            }
            if(list.size()>0){
                visiable = true;
                CommonUtil.setRvVisibility(true,holder.llView);
                HomeQuestionSetAdapter setAdapter = new HomeQuestionSetAdapter(context,list);
                holder.gridView.setAdapter(setAdapter);

                holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // updateNode returns the list parameter JSON with
                        // options.constructParam.no set to the tapped set's no, and that JSON is
                        // run with the list command type.
                        String json = Pdu.dp.updateNode(list_cmd_click_param,"options.constructParam.no",list.get(position).no);
                        Pdu.cmd.run(context, list_cmd_click_cmdType,json);

                    }
                });
            }else{
                visiable = false;
                CommonUtil.setRvVisibility(false,holder.llView);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // tvAll 跳转点击
        holder.tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Pdu.cmd.run(context, btn_cmd_click_cmdType,btn_cmd_click_param);
            }
        });

        return visiable;
    }
}
