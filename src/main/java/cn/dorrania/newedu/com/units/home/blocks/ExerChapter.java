/*
 * Fills the home chapter exercise block for the user's current subject. setUI reads labels and
 * click commands from the block JSON, then checks the user's chapter exercise record. With a
 * record, setRecord shows the recorded point, its group and the time, and the main button
 * continues from that point. Without one, setNorecord shows the subject's first point and the
 * button starts there. Both helpers find names in the subject's p.point tree, where each group has
 * a key, a name and a child array, and the bottom link runs its own separate command.
 */
package cn.dorrania.newedu.com.units.home.blocks;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.SkbApp;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.units.home.viewholder.HomeHolder;
import cn.dorrania.newedu.com.utils.DensityUtil;
import cn.dorrania.newedu.com.utils.DrawableUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class ExerChapter {

    /**
     * Always returns true, so this block counts as visible whether or not a record exists.
     */
    public static boolean setUI(final HomeHolder.ExerViewHolder holder, final Context context, final JSONObject blocksObj) {
        String title = blocksObj.getString("title");
        holder.tvTitle.setText(title);
        holder.tvTitle.setTextColor(Style.black1);

        String startLabel = JsonUtil.getJsonData(blocksObj, "content.btn_right.label_begin");
        final String continueLabel = JsonUtil.getJsonData(blocksObj, "content.btn_right.label_continue");
        final String conCmdType = JsonUtil.getJsonData(blocksObj, "content.btn_right.cmd_click.cmdType");
        final String conParam = JsonUtil.getJsonData(blocksObj, "content.btn_right.cmd_click.param");
        JsonUtil.getJsonData(blocksObj, "content.text");
        final String allLabel = JsonUtil.getJsonData(blocksObj, "content.btn_bottom.label");
        final String allCmdType = JsonUtil.getJsonData(blocksObj, "content.btn_bottom.cmd_click.cmdType");
        final String allParam = JsonUtil.getJsonData(blocksObj, "content.btn_bottom.cmd_click.param");

        holder.btnStart.setTextSize(Config.STYLE.fontsize(32, false));
        // The three state colours passed for the background, and the three for the text, are
        // identical, so these settings give the button no visible change between states.
        holder.btnStart.setStateBackgroundColor(Style.gray5, Style.gray5, Style.gray5);
        holder.btnStart.setStateTextColor(Style.gray4, Style.gray4, Style.gray4);

        holder.btnStart.setTextColor(Style.themeA1);

        holder.tvTime.setTextColor(Style.gray9);
        holder.tvSubject.setTextColor(Style.gray2);
        holder.tvSubjectGroup.setTextColor(Style.black1);

        String subjectKey = Pdu.dp.get("p.user.setting.subject");
        // The record path includes the subject key, so each subject keeps its own last chapter
        // point. A null result means the user has no record yet.
        JSONObject recordObj = Pdu.dp.getJsonObject("p.user.record.exercise.chapter." + subjectKey);
        // Final copies let the button listener read the record and the continue flag after setUI
        // returns.
        final JSONObject finalRecordObj = recordObj;

        boolean isContinue;
        final boolean finalIsContinue;
        // The record decides both the point shown and the button label. The same choice is kept in
        // finalIsContinue so the click takes the matching path.
        if (recordObj != null) {
            isContinue = true;
            setRecord(holder, context, subjectKey, recordObj);
            holder.btnStart.setText(continueLabel);
        } else {
            isContinue = false;
            setNorecord(holder, context, subjectKey);
            holder.btnStart.setText(startLabel);
        }
        // The label, colour and listener are set whether or not a record exists.
        holder.tvAll.setText(allLabel);
        holder.tvAll.setTextColor(Style.themeA1);
        holder.tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pdu.cmd.run(context, allCmdType, allParam);
            }
        });
        finalIsContinue = isContinue;
        holder.btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalIsContinue) {
                    // Continue writes the recorded point key into options.constructParam.point of
                    // the configured param.
                    String cmdParam = Pdu.dp.updateNode(conParam, "options.constructParam.point", finalRecordObj.getString("point"));
                    Pdu.cmd.run(context, conCmdType, cmdParam);
                } else {
                    // Start uses the same right-button command, with the first child of the first
                    // group, or the first group itself when it has no children. The key is read
                    // from the point tree at tap time. For example, a first group g1 with children
                    // c1 and c2 starts at c1.
                    String points = "";
                    JSONArray array = Pdu.dp.getJsonArray("p.point." + subjectKey);
                    JSONObject pointObj = array.getJSONObject(0);
                    JSONArray childArray = pointObj.getJSONArray("child");
                    if (childArray.size() > 0) {
                        points = childArray.getJSONObject(0).getString("key");
                    } else {
                        points = pointObj.getString("key");
                    }
                    String cmdParam = Pdu.dp.updateNode(conParam, "options.constructParam.point", points);
                    Pdu.cmd.run(context, conCmdType, cmdParam);
                }
            }
        });
        return true;
    }

    /**
     * Shows the recorded point. It finds the point's names in the subject tree and lays out the
     * timeline for either a child point, where the group and child names are both shown, or a
     * group point, where only the group name is shown.
     */
    private static void setRecord(HomeHolder.ExerViewHolder holder, Context context, String subjectKey, JSONObject recordObj) {
        String time = recordObj.getString("time");
        String point = recordObj.getString("point");
        String groupName = "";
        String name = "";

        // These visibility settings match the ones in setNorecord. The two paths differ only in
        // how the point is found and in whether the time is shown.
        holder.llDot.setVisibility(View.VISIBLE);
        holder.llRecord.setVisibility(View.VISIBLE);
        holder.tvAll.setVisibility(View.VISIBLE);
        holder.ivDot2.setVisibility(View.GONE);
        holder.tvNoRecord.setVisibility(View.GONE);

        Drawable subDrawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
        Drawable tint_drawable = DrawableUtil.tintDrawable(subDrawable, Style.themeA1);
        holder.ivAdd.setImageDrawable(tint_drawable);

        holder.line.setBackgroundColor(Style.themeA1);
        Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
        holder.ivDot.setImageDrawable(drawable);

        // Scans the groups in order. A group whose own key equals point gives only groupName,
        // while a child match gives both the group's and the child's names. The break in the child
        // loop leaves only that loop, so the scan goes on to later groups. A point found nowhere
        // leaves both names empty.
        JSONArray array = Pdu.dp.getJsonArray("p.point." + subjectKey);
        for (int i = 0; i < array.size(); i++) {
            JSONObject pointObj = array.getJSONObject(i);
            if (pointObj.getString("key").equals(point)) {
                groupName = pointObj.getString("name");
                break;
            } else {
                JSONArray childArray = pointObj.getJSONArray("child");
                for (int j = 0; j < childArray.size(); j++) {
                    JSONObject childObj = childArray.getJSONObject(j);
                    if (childObj.getString("key").equals(point)) {
                        groupName = pointObj.getString("name");
                        name = childObj.getString("name");
                        break;
                    }
                }
            }
        }
        // An empty groupName leaves tvSubjectGroup with whatever text it had before.
        if (!groupName.equals("")) {
            holder.tvSubjectGroup.setText(groupName);
        }
        // Child point: both texts are shown, the dot moves down 10 dp, and the line is 20 dp tall.
        // Otherwise the group name goes into tvSubject in black, and the group row, line and add
        // icon become invisible but keep their space. The dot then uses the tinted level_null
        // image, with a 16 dp line.
        if (!name.equals("") && !groupName.equals("")) {
            holder.tvSubject.setVisibility(View.VISIBLE);
            holder.tvSubject.setText(name);
            holder.tvSubjectGroup.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.VISIBLE);
            holder.ivAdd.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.llDot.getLayoutParams();
            lp.setMargins(0, DensityUtil.dp2px(context, 10), 0, 0);
            holder.llDot.setLayoutParams(lp);

            // Sets a round dot of the same colour and size as the one set above, so the dot stays
            // round on this path.
            Drawable roundDrawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
            holder.ivDot.setImageDrawable(roundDrawable);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.line.getLayoutParams();
            params.height = DensityUtil.dp2px(context, 20);
            holder.line.setLayoutParams(params);
            holder.tvSubject.setTextColor(Style.gray2);
        } else {
            holder.tvSubject.setText(groupName);
            holder.tvSubjectGroup.setVisibility(View.INVISIBLE);
            holder.line.setVisibility(View.INVISIBLE);
            holder.ivAdd.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.llDot.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            holder.llDot.setLayoutParams(lp);

            Drawable levelDrawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.level_null, null);
            Drawable tintedLevelDrawable = DrawableUtil.tintDrawable(levelDrawable, Style.themeA1);
            holder.ivDot.setImageDrawable(tintedLevelDrawable);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.line.getLayoutParams();
            params.height = DensityUtil.dp2px(context, 16);
            holder.line.setLayoutParams(params);
            holder.tvSubject.setTextColor(Style.black1);
        }
        // The time text comes straight from the record and is shown only on this path.
        holder.tvTime.setText(time);
        holder.tvTime.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the subject's first point: the first group's name and, when the group has children,
     * its first child's name. It uses the same two layout branches as setRecord but hides the
     * time. It reads index 0 of the subject's point array, so it expects at least one group.
     */
    private static void setNorecord(HomeHolder.ExerViewHolder holder, Context context, String subjectKey) {
        String groupName = "";
        String name = "";
        holder.llDot.setVisibility(View.VISIBLE);
        holder.llRecord.setVisibility(View.VISIBLE);
        holder.tvAll.setVisibility(View.VISIBLE);
        holder.ivDot2.setVisibility(View.GONE);
        holder.tvNoRecord.setVisibility(View.GONE);

        Drawable subDrawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
        Drawable tint_drawable = DrawableUtil.tintDrawable(subDrawable, Style.themeA1);
        holder.ivAdd.setImageDrawable(tint_drawable);

        holder.line.setBackgroundColor(Style.themeA1);
        Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
        holder.ivDot.setImageDrawable(drawable);

        JSONArray array = Pdu.dp.getJsonArray("p.point." + subjectKey);
        JSONObject pointObj = array.getJSONObject(0);
        groupName = pointObj.getString("name");
        JSONArray childArray = pointObj.getJSONArray("child");
        // A group with no children leaves name empty, so the else branch below shows only the
        // group name.
        if (childArray.size() > 0) {
            JSONObject childObj = childArray.getJSONObject(0);
            name = childObj.getString("name");
        }
        if (!groupName.equals("")) {
            holder.tvSubjectGroup.setText(groupName);
        }
        if (!name.equals("") && !groupName.equals("")) {
            holder.tvSubject.setVisibility(View.VISIBLE);
            holder.tvSubject.setText(name);
            holder.tvSubjectGroup.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.VISIBLE);
            holder.ivAdd.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.llDot.getLayoutParams();
            lp.setMargins(0, DensityUtil.dp2px(context, 10), 0, 0);
            holder.llDot.setLayoutParams(lp);

            Drawable roundDrawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
            holder.ivDot.setImageDrawable(roundDrawable);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.line.getLayoutParams();
            params.height = DensityUtil.dp2px(context, 20);
            holder.line.setLayoutParams(params);
            holder.tvSubject.setTextColor(Style.gray2);
        } else {
            holder.tvSubject.setText(groupName);
            holder.tvSubjectGroup.setVisibility(View.INVISIBLE);
            holder.line.setVisibility(View.INVISIBLE);
            holder.ivAdd.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.llDot.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            holder.llDot.setLayoutParams(lp);

            Drawable levelDrawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.level_null, null);
            Drawable tintedLevelDrawable = DrawableUtil.tintDrawable(levelDrawable, Style.themeA1);
            holder.ivDot.setImageDrawable(tintedLevelDrawable);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.line.getLayoutParams();
            params.height = DensityUtil.dp2px(context, 16);
            holder.line.setLayoutParams(params);
            holder.tvSubject.setTextColor(Style.black1);
        }
        // With no record there is no time to show, and GONE also removes the view's space.
        holder.tvTime.setVisibility(View.GONE);
    }
}
