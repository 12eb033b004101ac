/*
 * Builds the home course block. It takes the course keys listed for the user's current subject
 * under p.home_block.course, looks each one up in p.course, and shows two of them at a time in a
 * list. The static index and list fields hold the current page across calls. The replace button
 * moves index forward by two, wrapping to the start, and calls setUI again with the same
 * arguments. Returns whether any course is shown.
 */
package cn.dorrania.newedu.com.units.home.blocks;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.units.home.adapter.HomeCourseAdapter;
import cn.dorrania.newedu.com.units.home.model.HomeCourseBean;
import cn.dorrania.newedu.com.units.home.viewholder.HomeHolder;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Course {

    /**
     * Start of the two-item window into the built course list. It is shared by all calls and kept
     * when the subject changes, which is why it is range-checked before use.
     */
    public static int index = 0;
    /**
     * The items now shown. The item click listener reads positions from this same list, so it is
     * cleared and refilled rather than replaced.
     */
    public static List<HomeCourseBean> list = new ArrayList<>();

    public static boolean setUI(final HomeHolder.CourseViewHolder holder, Context context, JSONObject blocksObject) {
        holder.tvReplace.setTextColor(Style.gray2);
        // The raw value is turned into an icon string by the style config and tinted gray, and the
        // same string is stored on every course bean.
        String icon = JsonUtil.getJsonData(blocksObject, "icon");
        icon = Config.STYLE.iconStr(icon);
        CommonUtil.bindImgWithColor(icon, Style.gray2, holder.ivReplace);
        String title = JsonUtil.getJsonData(blocksObject, "title");
        holder.tvTitle.setText(title);
        String replace = JsonUtil.getJsonData(blocksObject, "text");
        holder.tvReplace.setText(replace);
        String currency = JsonUtil.getJsonData(blocksObject, "list.currency");
        JsonUtil.getJsonData(blocksObject, "list.text");
        final String listCmdType = JsonUtil.getJsonData(blocksObject, "list.cmd_click.cmdType");
        final String listParam = JsonUtil.getJsonData(blocksObject, "list.cmd_click.param");
        String subjectKey = Pdu.dp.get("p.user.setting.subject");
        JSONArray courseArray = null;
        boolean visiable;

        JSONObject blockObject = Pdu.dp.getJsonObject("p.home_block");
        if (blockObject.containsKey("course") && blockObject.getJSONObject("course") != null) {
            JSONObject courseObject = blockObject.getJSONObject("course");
            // Courses are keyed by the subject setting. A subject with no entry leaves courseArray
            // null, which hides the block.
            if (courseObject.containsKey(subjectKey)) {
                courseArray = courseObject.getJSONArray(subjectKey);
            }
        }
        if (courseArray != null) {
            final List<HomeCourseBean> setList = new ArrayList<>();
            JSONObject cObj = Pdu.dp.getJsonObject("p.course");
            for (int i = 0; i < courseArray.size(); i++) {
                // Keys with no entry in p.course are skipped, so setList can be shorter than
                // courseArray, and index and paging work on setList.
                if (cObj.containsKey(courseArray.getString(i))) {
                    JSONObject jsonObject = cObj.getJSONObject(courseArray.getString(i));
                    HomeCourseBean bean = new HomeCourseBean();
                    // A usability of free shows a fixed free label. Otherwise the price is the
                    // currency prefix joined to the first case's amount, so a currency of "¥" and
                    // an amount of "99" give "¥99".
                    if (jsonObject.getString("usability").equals("free")) {//特殊情况显示免费
                        bean.price = "免费";
                    } else {
                        JSONObject caseObj = jsonObject.getJSONArray("case_list").getJSONObject(0);
                        bean.price = currency + caseObj.getString("amount");
                    }
                    bean.img = jsonObject.getString("home_img");
                    bean.name = jsonObject.getString("name");
                    bean.no = jsonObject.getString("no");
                    bean.num = jsonObject.getString("view_number");
                    bean.icon = icon;
                    setList.add(bean);
                }
            }
            list.clear();
            // Copies up to two items starting at index. With 5 courses and index 4, only item 4 is
            // shown. An index past the end (another subject's list) starts again at 0.
            if (index >= setList.size()) {
                index = 0;
            }
            for (int i = index; i < ((index + 2) <= setList.size() ? (index + 2) : setList.size()); i++) {
                list.add(setList.get(i));
            }

            if (list.size() > 0) {
                visiable = true;

                CommonUtil.setRvVisibility(true, holder.llView);
                HomeCourseAdapter adapter = new HomeCourseAdapter(context, list);
                holder.listView.setAdapter(adapter);
                holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The tapped course's no is written into options.constructParam.no of the
                        // configured param before the command runs.
                        String param = Pdu.dp.updateNode(listParam, "options.constructParam.no", list.get(position).no);
                        Pdu.cmd.run(context, listCmdType, param);
                    }
                });
                // The replace button appears only when there is more than one page, that is, more
                // than two courses.
                if (setList.size() > 2) {
                    holder.llReplace.setVisibility(View.VISIBLE);
                } else {
                    holder.llReplace.setVisibility(View.GONE);
                }

            } else {
                visiable = false;

                CommonUtil.setRvVisibility(false, holder.llView);
            }
            // Set whenever the course array exists, even when no item is shown.
            holder.llReplace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With 5 courses, index goes 0, 2, 4 and then wraps to 0. With 4 courses it
                    // goes 0, 2, 0.
                    index = index + 2;
                    if (index >= setList.size()) {
                        index = 0;
                    }
                    // Rebinds the same holder, which rereads the data and builds a new adapter
                    // from the new index.
                    setUI(holder, context, blocksObject);
                }
            });
        } else {
            visiable = false;
            CommonUtil.setRvVisibility(false, holder.llView);
        }
        return visiable;
    }
}
