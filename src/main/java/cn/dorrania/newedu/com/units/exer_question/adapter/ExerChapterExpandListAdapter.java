/*
 * Feeds an expandable list a two-level tree taken from the model's point list: each entry is a
 * group row, and that entry's child list gives its nested rows. The constructor parses two button
 * JSON strings, each into an icon, a command type and a command param. One set is used when a
 * point's lock flag is true and the other when it is false. Both row kinds show the name,
 * done/total, consolidate/wrong and a rounded done percentage. Their exercise frame runs the
 * chosen command with the param rewritten to carry the row's key.
 */
package cn.dorrania.newedu.com.units.exer_question.adapter;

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

public class ExerChapterExpandListAdapter extends BaseExpandableListAdapter {
    private Activity activity;
    private KonwledgeModel konwledgeModel;
    /**
     * Command type and param for rows whose lock flag is true; param is rewritten on every such
     * click and keeps the last key written into it.
     */
    private final String cmdType;
    private String param;
    private String doexercise_url;

    /**
     * Icon, command type and param used for rows whose lock flag is false, read from the second
     * JSON string; lockParam is likewise overwritten on each click.
     */
    private String unlock_url;
    private String lockCmdType;
    private String lockParam;

    /**
     * Reads icon, cmd_click.cmdType and cmd_click.param from each JSON string by dotted path. Both
     * icons then pass through Config.STYLE.iconStr before any row binds them.
     */
    public ExerChapterExpandListAdapter(Activity activity, KonwledgeModel konwledgeModel, String btn_doexercise, String btn_block) {
        this.activity = activity;
        this.konwledgeModel = konwledgeModel;
        JSONObject btnDoexerciseJsonObj = JsonUtil.toJSONObject(btn_doexercise);
        doexercise_url = JsonUtil.getJsonData(btnDoexerciseJsonObj, "icon");
        doexercise_url = Config.STYLE.iconStr(doexercise_url);
        cmdType = JsonUtil.getJsonData(btnDoexerciseJsonObj, "cmd_click.cmdType");
        param = JsonUtil.getJsonData(btnDoexerciseJsonObj, "cmd_click.param");

        JSONObject lockObject = JsonUtil.toJSONObject(btn_block);
        unlock_url = JsonUtil.getJsonData(lockObject, "icon");
        unlock_url = Config.STYLE.iconStr(unlock_url);
         lockCmdType = JsonUtil.getJsonData(lockObject, "cmd_click.cmdType");
         lockParam = JsonUtil.getJsonData(lockObject, "cmd_click.param");

    }

    /**
     * Returns the string Pdu.dp.updateNode gives back for param with the
     * options.constructParam.point node set to the key. Callers store that result back in the
     * field.
     */
    private String genParam(String param, String pointKey) {
        String mParam = Pdu.dp.updateNode(param, "options.constructParam.point", pointKey);
        return mParam;
    }
    /**
     * Same as genParam but writes the key to options.constructParam.cno, the path used by the
     * command for rows whose lock flag is false.
     */
    private String genNoParam(String param, String pointKey) {
        String mParam = Pdu.dp.updateNode(param, "options.constructParam.cno", pointKey);
        return mParam;
    }

    @Override
    public int getGroupCount() {
        // A null point list gives zero groups, so the list shows no rows at all.
        return konwledgeModel.point == null ? 0 : konwledgeModel.point.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return konwledgeModel.point.get(groupPosition).child == null ? 0 : konwledgeModel.point.get(groupPosition).child.size();
    }

    @Override
    public PointBean getGroup(int groupPosition) {
        return konwledgeModel.point == null ? null : konwledgeModel.point.get(groupPosition);
    }

    @Override
    public PointBean getChild(int groupPosition, int childPosition) {
        // Returns null when the point list or this group's child list is null; positions outside
        // the lists still throw from List.get.
        return konwledgeModel.point == null || konwledgeModel.point.get(groupPosition).child == null ? null : konwledgeModel.point.get(groupPosition).child.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the plain positions, so child ids start again at 0 in each group.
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
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view;
        // A new row is inflated and its views cached in a ViewHolder tag. A recycled convertView
        // reuses its holder and still shows its previous row's state, so everything below must be
        // set on every call.
        if (convertView == null) {
            view = View.inflate(activity, R.layout.item_point_lv0, null);
            holder = new ViewHolder();
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.iv_dot = (ImageView) view.findViewById(R.id.iv_dot);
            holder.iv_dot2 = (ImageView) view.findViewById(R.id.iv_dot2);

            holder.ll_dot = (LinearLayout) view.findViewById(R.id.ll_dot);
            holder.bottom_line = view.findViewById(R.id.bottom_line);
            holder.top_line = view.findViewById(R.id.top_line);
            holder.tv_done = (TextView) view.findViewById(R.id.tv_done);
            holder.tv_consolidate = (TextView) view.findViewById(R.id.tv_consolidate);
            holder.iv_doexercise = (ImageView) view.findViewById(R.id.iv_doexercise);
            holder.donut_process = (DonutProgress) view.findViewById(R.id.donut_process);
            holder.fl_exercise = (FrameLayout) view.findViewById(R.id.fl_exercise);
            holder.underline = view.findViewById(R.id.underline);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bottom_line.setBackgroundColor(Style.themeA1);
        holder.top_line.setBackgroundColor(Style.themeA1);
        final PointBean pointBean = konwledgeModel.point.get(groupPosition);
        holder.title.setText(pointBean.name);
        holder.title.setTextSize(Config.STYLE.fontsize(30, false));
        holder.title.setTextColor(Style.gray1);
        holder.tv_done.setText(pointBean.comprehensive.allDone + "/" + pointBean.questiontotal);//已完成
        holder.tv_done.setTextColor(Style.gray2);
        holder.tv_done.setTextSize(Config.STYLE.fontsize(24, false));

        holder.tv_consolidate.setText("巩固：" + pointBean.comprehensive.allConsolidate + "/" + pointBean.comprehensive.allWrong);//巩固
        holder.tv_consolidate.setTextColor(Style.gray2);
        holder.tv_consolidate.setTextSize(Config.STYLE.fontsize(24, false));

        // Rounds the done share half up to a whole percent: 7 done of 9 gives 77.78 + 0.5 = 78.28,
        // cast to 78. A questiontotal of 0 makes the double division Infinity, or NaN when nothing
        // is done, which the int cast turns into Integer.MAX_VALUE or 0.
        int doneProgress = (int) ((double) pointBean.comprehensive.allDone * 100 / (double) pointBean.questiontotal + 0.5);

        holder.donut_process.setProgress(doneProgress);
        holder.donut_process.setFinishedStrokeColor(Style.green1);
        holder.underline.setBackgroundColor(Style.gray4);

        // The lock flag picks the icon here and the command in the click listener below, so the
        // two choices must stay in step.
        if (pointBean.lock) {
            CommonUtil.bindImgWithColor(doexercise_url, Style.green1, holder.iv_doexercise);
        } else {
            CommonUtil.bindImgWithColor(unlock_url, Style.green1, holder.iv_doexercise);

        }

        // A leaf group shows the small round dot with a 3 dp radius and hides the plus/minus
        // holder with INVISIBLE, which keeps its space. With no children below, it also hides the
        // bottom connector and shows the underline.
        if (pointBean.child == null || pointBean.child.size() == 0) {//子节点为空，显示小点
            holder.iv_dot2.setVisibility(View.VISIBLE);
            holder.ll_dot.setVisibility(View.INVISIBLE);
            Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
            holder.iv_dot2.setImageDrawable(drawable);
            holder.bottom_line.setVisibility(View.INVISIBLE);//底部线
            holder.underline.setVisibility(View.VISIBLE);//底部下划线

        } else {//否则显示加减
            holder.iv_dot2.setVisibility(View.INVISIBLE);
            holder.ll_dot.setVisibility(View.VISIBLE);
            // An expanded group shows the minus icon, draws the bottom line down into its children
            // and removes the underline with GONE. A collapsed one shows the plus icon and the
            // underline instead. Each branch sets both lines because the holder may come from a
            // row in the other state.
            if (isExpanded) {
                Drawable iconDrawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
                Drawable tint_drawable = DrawableUtil.tintDrawable(iconDrawable, Style.themeA1);
                holder.iv_dot.setImageDrawable(tint_drawable);
                holder.bottom_line.setVisibility(View.VISIBLE);//底部线
                holder.underline.setVisibility(View.GONE);//底部下划线
            } else {
                Drawable iconDrawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null);
                Drawable tint_drawable = DrawableUtil.tintDrawable(iconDrawable, Style.themeA1);
                holder.iv_dot.setImageDrawable(tint_drawable);
                holder.bottom_line.setVisibility(View.INVISIBLE);//底部线
                holder.underline.setVisibility(View.VISIBLE);//底部下划线
            }
        }
        // A new listener replaces the recycled view's old one on each bind, so a click always acts
        // on this call's pointBean.
        holder.fl_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pointBean.lock) {
                    // The rewritten string is kept in the shared field, so a later click from any
                    // row starts from this output rather than from the string read in the
                    // constructor.
                    param = genParam(param, pointBean.key);
                    Pdu.cmd.run(activity, cmdType, param);
                } else {
                    lockParam = genNoParam(lockParam, pointBean.key);
                    Pdu.cmd.run(activity, lockCmdType, lockParam);
                }
            }
        });

        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        View view;
        if (convertView == null) {
            view = View.inflate(activity, R.layout.item_point_lv1, null);
            holder = new ChildViewHolder();
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.bottom_line = view.findViewById(R.id.bottom_line);
            holder.top_line = view.findViewById(R.id.top_line);
            holder.ll_container = (LinearLayout) view.findViewById(R.id.fl_container);
            holder.iv_dot = (ImageView) view.findViewById(R.id.iv_dot);
            holder.tv_done = (TextView) view.findViewById(R.id.tv_done);
            holder.tv_consolidate = (TextView) view.findViewById(R.id.tv_consolidate);
            holder.iv_doexercise = (ImageView) view.findViewById(R.id.iv_doexercise);
            holder.donut_process = (DonutProgress) view.findViewById(R.id.donut_process);
            holder.fl_exercise = (FrameLayout) view.findViewById(R.id.fl_exercise);
            holder.underline = view.findViewById(R.id.underline);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ChildViewHolder) convertView.getTag();
        }
        holder.bottom_line.setBackgroundColor(Style.themeA1);
        holder.top_line.setBackgroundColor(Style.themeA1);

        final PointBean pointBean = konwledgeModel.point.get(groupPosition).child.get(childPosition);
        holder.title.setText(pointBean.name);
        holder.title.setTextSize(Config.STYLE.fontsize(30, false));
        holder.title.setTextColor(Style.gray1);
        holder.ll_container.setBackgroundColor(Style.gray6);
        // Child rows always show the 3 dp round dot; they have no plus/minus holder.
        Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
        holder.iv_dot.setImageDrawable(drawable);

        holder.tv_done.setText(pointBean.comprehensive.allDone + "/" + pointBean.questiontotal);
        holder.tv_done.setTextColor(Style.gray2);
        holder.tv_done.setTextSize(Config.STYLE.fontsize(24, false));
        holder.tv_consolidate.setText("巩固：" + pointBean.comprehensive.allConsolidate + "/" + pointBean.comprehensive.allWrong);
        holder.tv_consolidate.setTextColor(Style.gray2);
        holder.tv_consolidate.setTextSize(Config.STYLE.fontsize(24, false));
        holder.underline.setBackgroundColor(Style.gray4);

        // Same half-up rounding and zero-total behaviour as the group row's percentage.
        int doneProgress = (int) ((double) pointBean.comprehensive.allDone * 100 / (double) pointBean.questiontotal + 0.5);
        holder.donut_process.setProgress(doneProgress);
        holder.donut_process.setFinishedStrokeColor(Style.green1);
        if (pointBean.lock) {
            CommonUtil.bindImgWithColor(doexercise_url, Style.green1, holder.iv_doexercise);
        } else {
            CommonUtil.bindImgWithColor(unlock_url, Style.green1, holder.iv_doexercise);

        }

        // The last child of a group hides both its bottom connector and its underline, ending the
        // line that the expanded group row starts.
        if (isLastChild) {
            holder.bottom_line.setVisibility(View.INVISIBLE);
            holder.underline.setVisibility(View.INVISIBLE);//底部下划线
        } else {
            holder.bottom_line.setVisibility(View.VISIBLE);
            holder.underline.setVisibility(View.VISIBLE);//底部下划线
        }
        holder.fl_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pointBean.lock) {
                    param = genParam(param, pointBean.key);
                    Pdu.cmd.run(activity, cmdType, param);
                } else {
                    lockParam = genNoParam(lockParam, pointBean.key);
                    Pdu.cmd.run(activity, lockCmdType, lockParam);
                }
            }
        });
        return view;
    }

    /**
     * View lookups for a child row, kept in the row's tag; ll_container is bound to the
     * fl_container id.
     */
    static class ChildViewHolder {
        TextView title;
        View bottom_line;
        View top_line;
        LinearLayout ll_container;
        ImageView iv_dot;
        TextView tv_done;
        TextView tv_consolidate;
        ImageView iv_doexercise;
        DonutProgress donut_process;
        FrameLayout fl_exercise;
        View underline;
    }

    /**
     * View lookups for a group row: ll_dot holds the plus/minus icon and iv_dot2 the leaf dot, and
     * getGroupView makes only one of the two visible at a time.
     */
    static class ViewHolder {
        LinearLayout ll_dot;
        TextView title;
        View bottom_line;
        View top_line;
        ImageView iv_dot;
        TextView tv_done;
        TextView tv_consolidate;
        ImageView iv_doexercise;
        DonutProgress donut_process;
        FrameLayout fl_exercise;
        View underline;
        ImageView iv_dot2;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Swaps the model without notifying the list. Rows already on screen keep their old data until
     * the adapter is asked for views again, for example after notifyDataSetChanged.
     */
    public void setNewData(KonwledgeModel newData) {
        this.konwledgeModel = newData;
    }
}
