/*
 * Binds a KonwledgeModel's two-level point tree to an expandable list, with each group a point and
 * each child one of its sub-points. The constructor parses two button JSON strings, a do-exercise
 * button and a lock button, for an icon and a click command each. Every row shows the name,
 * done/total, consolidated/wrong counts and a rounded percentage donut. Group rows with children
 * draw an expand or collapse marker. Tapping a row's exercise area writes the point key into the
 * stored param and runs the do-exercise command when lock is true, otherwise the lock command.
 * setNewData swaps the model without notifying the list.
 */
package cn.dorrania.newedu.com.units.exer_chapter.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.SkbApp;
import cn.dorrania.newedu.com.model.KonwledgeModel;
import cn.dorrania.newedu.com.model.PointBean;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.DensityUtil;
import cn.dorrania.newedu.com.utils.DrawableUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.dorrania.newedu.com.widgets.DonutProgress;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;

/**
 * class describe: 章节练习的知识点二级列表
 */

public class ExerChapterExpandListAdapter extends BaseExpandableListAdapter {
    /**
     * Read on every bind, so a model swapped by setNewData shows from the next bind on.
     */
    private KonwledgeModel konwledgeModel;
    private Activity activity;
    /**
     * Icon from btn_block, shown on rows whose lock is false.
     */
    private String unlock_url;
    private String doexercise_url;
    /**
     * cmdType is fixed at construction, while param and lockParam are rewritten on each click.
     */
    private final String cmdType;
    private String param;
    private String lockParam;
    private String lockCmdType;

    public ExerChapterExpandListAdapter(Activity activity, KonwledgeModel konwledgeModel, String btn_doexercise, String btn_block) {
        this.activity = activity;
        this.konwledgeModel = konwledgeModel;
        // btn_doexercise is a JSON string holding icon, cmd_click.cmdType and cmd_click.param;
        // btn_block has the same shape.
        JSONObject jsonObject = JsonUtil.toJSONObject(btn_doexercise);
        doexercise_url = JsonUtil.getJsonData(jsonObject, "icon");
        doexercise_url = Config.STYLE.iconStr(doexercise_url);
        cmdType = JsonUtil.getJsonData(jsonObject,"cmd_click.cmdType");
        param = JsonUtil.getJsonData(jsonObject, "cmd_click.param");
        JSONObject lockJsonOb = JsonUtil.toJSONObject(btn_block);
        unlock_url = JsonUtil.getJsonData(lockJsonOb,"icon");
        unlock_url = Config.STYLE.iconStr(unlock_url);
        lockCmdType = JsonUtil.getJsonData(lockJsonOb,"cmd_click.cmdType");
        lockParam = JsonUtil.getJsonData(lockJsonOb, "cmd_click.param");
    }

    /**
     * Returns oldJsonData with options.constructParam.point set to pointKey, using
     * Pdu.dp.updateNode.
     */
    private String genParam(String oldJsonData, String pointKey) {
        return Pdu.dp.updateNode(oldJsonData, "options.constructParam.point", pointKey);
    }
    /**
     * Same as genParam, but writes the key to options.constructParam.cno.
     */
    private String genNoParam(String oldJsonData, String pointKey) {
        return Pdu.dp.updateNode(oldJsonData, "options.constructParam.cno", pointKey);
    }

    @Override
    public int getGroupCount() {
        // A null point list gives zero groups.
        return konwledgeModel.point == null ? 0 : konwledgeModel.point.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null child list counts as zero children.
        return konwledgeModel.point.get(groupPosition).child == null ? 0 : konwledgeModel.point.get(groupPosition).child.size();
    }

    @Override
    public PointBean getGroup(int groupPosition) {
        return konwledgeModel.point == null ? null : konwledgeModel.point.get(groupPosition);
    }

    @Override
    public PointBean getChild(int groupPosition, int childPosition) {
        return konwledgeModel.point == null ? null : (konwledgeModel.point.get(groupPosition).child == null ? null : konwledgeModel.point.get(groupPosition).child.get(childPosition));
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The row's sub-views are found once per inflation and cached in the view's tag, so
        // recycled rows skip findViewById.
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_point_lv0, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.iv_dot = (ImageView) convertView.findViewById(R.id.iv_dot);
            holder.iv_dot2 = (ImageView) convertView.findViewById(R.id.iv_dot2);
            holder.ll_dot = (LinearLayout) convertView.findViewById(R.id.ll_dot);
            holder.bottom_line = convertView.findViewById(R.id.bottom_line);
            holder.top_line = convertView.findViewById(R.id.top_line);
            holder.tv_done = (TextView) convertView.findViewById(R.id.tv_done);
            holder.tv_consolidate = (TextView) convertView.findViewById(R.id.tv_consolidate);
            holder.iv_doexercise = (ImageView) convertView.findViewById(R.id.iv_doexercise);
            holder.donut_process = (DonutProgress) convertView.findViewById(R.id.donut_process);
            holder.fl_exercise = (FrameLayout) convertView.findViewById(R.id.fl_exercise);
            holder.underline = convertView.findViewById(R.id.underline);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every property is set on each bind, because a recycled convertView still carries the
        // previous row's state.
        holder.bottom_line.setBackgroundColor(Style.themeA1);
        holder.top_line.setBackgroundColor(Style.themeA1);
        final PointBean pointBean = konwledgeModel.point.get(groupPosition);
        /**
         * lock -> 显示做题图标
         */
        holder.title.setText(pointBean.name);
        holder.title.setTextSize(Config.STYLE.fontsize(30, false));
        holder.title.setTextColor(Style.gray1);

        holder.tv_done.setText(pointBean.comprehensive.allDone + "/" + pointBean.questiontotal);
        holder.tv_done.setTextColor(Style.gray2);
        holder.tv_done.setTextSize(Config.STYLE.fontsize(24, false));

        holder.tv_consolidate.setText("巩固：" + pointBean.comprehensive.allConsolidate + "/" + pointBean.comprehensive.allWrong);
        holder.tv_consolidate.setTextColor(Style.gray2);
        holder.tv_consolidate.setTextSize(Config.STYLE.fontsize(24, false));

        // The percentage is rounded half up, e.g. 7 of 9 done gives 77.78 + 0.5 = 78.28, cast to
        // 78. With questiontotal 0, the double division gives NaN or Infinity, which the cast
        // turns into 0 or Integer.MAX_VALUE.
        int progress = (int) ((pointBean.comprehensive.allDone * 100.0 / pointBean.questiontotal) + 0.5);
        holder.donut_process.setProgress(progress);
        holder.donut_process.setFinishedStrokeColor(Style.green1);

        holder.underline.setBackgroundColor(Style.gray4);

        //iv_doexercise的状态，循环绑定，即fl_exercise被复用时候，iv_doexercise决定了显示锁还是做题标志
        if (pointBean.lock == true) {
            // lock true shows the do-exercise icon and false the btn_block icon, matching the
            // command the click listener chooses below.
            CommonUtil.bindImgWithColor(doexercise_url, Style.green1, holder.iv_doexercise);
        } else {
            CommonUtil.bindImgWithColor(unlock_url, Style.green1, holder.iv_doexercise);
        }

        //绘制分支结构，中间点
        if (pointBean.child != null && pointBean.child.size() != 0) {    //有子节点时候
            holder.iv_dot2.setVisibility(View.INVISIBLE);
            holder.ll_dot.setVisibility(View.VISIBLE);
            // Expanded groups show the round_sub marker and the connector line toward their
            // children, and hide the separator. Collapsed groups show round_add and the separator.
            if (isExpanded) {    //如果展开
                // The drawable is loaded from app-context resources and tinted with the theme
                // colour on each bind.
                Drawable iconDrawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
                Drawable iv_dot_bg = DrawableUtil.tintDrawable(iconDrawable, Style.themeA1);
                holder.iv_dot.setImageDrawable(iv_dot_bg);
                holder.bottom_line.setVisibility(View.VISIBLE);
                holder.underline.setVisibility(View.GONE);
            } else {    //不是展开
                Drawable iconDrawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null);
                Drawable iv_dot_bg = DrawableUtil.tintDrawable(iconDrawable, Style.themeA1);
                holder.iv_dot.setImageDrawable(iv_dot_bg);
                holder.bottom_line.setVisibility(View.INVISIBLE);
                holder.underline.setVisibility(View.VISIBLE);
            }
        } else {    //没有子节点时候
            //生成主题色的圆点给iv_dot2显示
            holder.iv_dot2.setVisibility(View.VISIBLE);
            holder.ll_dot.setVisibility(View.INVISIBLE);
            // Groups without children get a theme-coloured round dot of 3 dp in place of the
            // expand marker.
            Drawable dot2_bg = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
            holder.iv_dot2.setImageDrawable(dot2_bg);
            holder.bottom_line.setVisibility(View.INVISIBLE);
            holder.underline.setVisibility(View.VISIBLE);
        }

        // A new listener is set on each bind, replacing the recycled row's old one, so it always
        // uses this row's pointBean.
        holder.fl_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pointBean.lock == true) {    //锁模式
                    // updateNode's result is stored back into param, so the field keeps the last
                    // tapped key and each click overwrites the point node in that same JSON.
                    param = genParam(param, pointBean.key);
                    Pdu.cmd.run(activity, cmdType, param);
                } else {    //解锁模式
                    // Same pattern for the lock command: lockParam keeps the last key written to
                    // constructParam.cno.
                    lockParam = genNoParam(lockParam, pointBean.key);
                    Pdu.cmd.run(activity, lockCmdType, lockParam);
                }
            }
        });

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_point_lv1, null);
            holder = new ChildViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.bottom_line = convertView.findViewById(R.id.bottom_line);
            holder.top_line = convertView.findViewById(R.id.top_line);
            holder.ll_container = (LinearLayout) convertView.findViewById(R.id.fl_container);
            holder.iv_dot = (ImageView) convertView.findViewById(R.id.iv_dot);
            holder.tv_done = (TextView) convertView.findViewById(R.id.tv_done);
            holder.tv_consolidate = (TextView) convertView.findViewById(R.id.tv_consolidate);
            holder.iv_doexercise = (ImageView) convertView.findViewById(R.id.iv_doexercise);
            holder.donut_process = (DonutProgress) convertView.findViewById(R.id.donut_process);
            holder.fl_exercise = (FrameLayout) convertView.findViewById(R.id.fl_exercise);
            holder.underline = convertView.findViewById(R.id.underline);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        holder.bottom_line.setBackgroundColor(Style.themeA1);
        holder.top_line.setBackgroundColor(Style.themeA1);
        // Child rows read from the group's child list; getChildrenCount returns zero when that
        // list is null, so this runs only when it exists.
        final PointBean pointBean = konwledgeModel.point.get(groupPosition).child.get(childPosition);
        holder.title.setText(pointBean.name);
        holder.title.setTextSize(Config.STYLE.fontsize(30, false));
        holder.title.setTextColor(Style.gray1);

        // Child rows sit on the gray6 background, unlike groups.
        holder.ll_container.setBackgroundColor(Style.gray6);

        Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
        holder.iv_dot.setImageDrawable(drawable);

        holder.tv_done.setText(pointBean.comprehensive.allDone + "/" + pointBean.questiontotal);
        holder.tv_done.setTextColor(Style.gray2);
        holder.tv_done.setTextSize(Config.STYLE.fontsize(24, false));

        holder.tv_consolidate.setText("巩固：" + pointBean.comprehensive.allConsolidate + "/" + pointBean.comprehensive.allWrong);
        holder.tv_consolidate.setTextColor(Style.gray2);
        holder.tv_consolidate.setTextSize(Config.STYLE.fontsize(24, false));


        holder.underline.setBackgroundColor(Style.gray4);

        // Same half-up rounding as the group row, e.g. 1 of 3 gives 33.83, cast to 33.
        int progress = (int) ((pointBean.comprehensive.allDone * 100.0 / pointBean.questiontotal) + 0.5);
        holder.donut_process.setProgress(progress);
        holder.donut_process.setFinishedStrokeColor(Style.green1);

        //iv_doexercise的状态，循环绑定，即fl_exercise被复用时候，iv_doexercise决定了显示锁还是做题标志,
        if (pointBean.lock == true) {
            CommonUtil.bindImgWithColor(doexercise_url, Style.green1, holder.iv_doexercise);
        } else {
            CommonUtil.bindImgWithColor(unlock_url, Style.green1, holder.iv_doexercise);
        }

        // The last child of a group hides both the connector line and the separator.
        if (isLastChild == true) {
            holder.bottom_line.setVisibility(View.INVISIBLE);
            holder.underline.setVisibility(View.INVISIBLE);
        } else {
            holder.bottom_line.setVisibility(View.VISIBLE);
            holder.underline.setVisibility(View.VISIBLE);
        }

        holder.fl_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pointBean.lock == true) {    //锁状态
                    param = genParam(param, pointBean.key);
                    Pdu.cmd.run(activity, cmdType, param);
                } else {
                    lockParam = genNoParam(lockParam, pointBean.key);
                    Pdu.cmd.run(activity, lockCmdType, lockParam);
                }
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the group row's views. iv_dot2 and ll_dot switch between the plain dot and the expand
     * marker.
     */
    static class ViewHolder {
        TextView title;
        ImageView iv_dot;
        ImageView iv_dot2;
        View bottom_line;
        View top_line;
        LinearLayout ll_dot;
        TextView tv_done;
        TextView tv_consolidate;
        ImageView iv_doexercise;
        DonutProgress donut_process;
        FrameLayout fl_exercise;
        View underline;
    }

    /**
     * Child rows have no expand marker, so this holder lacks iv_dot2 and ll_dot.
     */
    static class ChildViewHolder {
        TextView title;
        ImageView iv_dot;
        View bottom_line;
        View top_line;
        LinearLayout ll_container;
        TextView tv_done;
        TextView tv_consolidate;
        ImageView iv_doexercise;
        DonutProgress donut_process;
        FrameLayout fl_exercise;
        View underline;
    }


    //set新的konwledgeModel以供复用
    public void setNewData(KonwledgeModel konwledgeModel) {
        // Only replaces the model; the caller must call notifyDataSetChanged for visible rows to
        // be rebound.
        this.konwledgeModel = konwledgeModel;
    }

}
