/*
 * Binds a two-level expandable list of question groups and their child sets, showing each row's
 * name, a done/total count, a second labelled count pair and a ring with the percent done. The
 * constructor reads the label text, the practice icon URL and a click command with its parameter
 * template from a JSON string once, and getGroupView and getChildView reuse them for every row.
 * Groups with type 1 or no children render as leaves with their own practice button, while others
 * show a plus or minus icon depending on whether they are expanded. Tapping a practice area writes
 * that row's no into the shared param field and runs the command through Pdu.cmd.
 */
package cn.dorrania.newedu.com.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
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
import cn.dorrania.newedu.com.model.QVArrangeBean;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.utils.DensityUtil;
import cn.dorrania.newedu.com.utils.DrawableUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.dorrania.newedu.com.widgets.DonutProgress;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.List;

/**
 * Row views are recycled through ViewHolder tags, so both branches of each bind step set every
 * visibility explicitly. Leaving one out would let a recycled row keep state from another row.
 */
public class QuestionSetDetailExpandListAdapter extends BaseExpandableListAdapter {

    private Activity activity;
    private List<QVArrangeBean> qvArrangeList;
    /**
     * Holds the URL after it has passed through Config.STYLE.iconStr; Glide loads it for every
     * practice button.
     */
    private String doexercise_url;
    private final String label1;
    private final String label2;
    /**
     * cmdType and param come from cmd_click under area_right.btn_doexercise. param is a template
     * whose options.constructParam.qvid node is rewritten on each click and stored back here, so
     * all rows share it.
     */
    private final String cmdType;
    private String param;

    /**
     * publicItemData is a JSON string: the label texts sit under area_left, and
     * area_right.btn_doexercise is read as a string that is parsed as JSON a second time.
     */
    public QuestionSetDetailExpandListAdapter(Activity activity, List<QVArrangeBean> qvArrangeList, String publicItemData) {
        this.activity = activity;
        this.qvArrangeList = qvArrangeList;
        JSONObject publicItemDataJsonObj = JsonUtil.toJSONObject(publicItemData);
        label1 = JsonUtil.getJsonData(publicItemDataJsonObj, "area_left.label1");
        label2 = JsonUtil.getJsonData(publicItemDataJsonObj, "area_left.label2");
        String btn_doexercise = JsonUtil.getJsonData(publicItemDataJsonObj, "area_right.btn_doexercise");
        JSONObject btnDoexerciseJsonObj = JsonUtil.toJSONObject(btn_doexercise);
        doexercise_url = JsonUtil.getJsonData(btnDoexerciseJsonObj, "icon");
        doexercise_url = Config.STYLE.iconStr(doexercise_url);
        cmdType = JsonUtil.getJsonData(btnDoexerciseJsonObj, "cmd_click.cmdType");
        param = JsonUtil.getJsonData(btnDoexerciseJsonObj, "cmd_click.param");
    }

    /**
     * Returns param with its options.constructParam.qvid node set to qvid, as produced by
     * Pdu.dp.updateNode.
     */
    private String genParam(String param, String qvid) {
        return Pdu.dp.updateNode(param, "options.constructParam.qvid", qvid);
    }

    @Override
    public int getGroupCount() {
        // A null list counts as empty, so the list shows nothing until setNewData supplies data.
        return qvArrangeList == null ? 0 : qvArrangeList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Unlike getGroupCount, this needs qvArrangeList to be non-null; a null child list means
        // zero children.
        List<QVArrangeBean.ChildBean> child = qvArrangeList.get(groupPosition).child;
        return child == null ? 0 : child.size();
    }

    @Override
    public QVArrangeBean getGroup(int groupPosition) {
        return qvArrangeList.get(groupPosition);
    }

    /**
     * Returns null instead of throwing when the list, the group or its child list is null; an
     * out-of-range index still throws from List.get.
     */
    @Override
    public QVArrangeBean.ChildBean getChild(int groupPosition, int childPosition) {
        QVArrangeBean.ChildBean bean = null;
        if (qvArrangeList != null) {
            QVArrangeBean qvArrangeBean = qvArrangeList.get(groupPosition);
            if (qvArrangeBean != null && qvArrangeBean.child != null) {
                bean = qvArrangeBean.child.get(childPosition);
            }
        }
        return bean;
    }

    @Override
    public long getGroupId(int groupPosition) {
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

    /**
     * Builds or rebinds one group row. isExpanded comes from the ExpandableListView and picks the
     * plus or minus icon for groups that have children.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view;
        final ViewHolder holder;
        // A null convertView means no recycled row is available, so item_point_lv0 is inflated and
        // its children are cached in a ViewHolder stored as the tag. Otherwise the cached holder
        // is reused.
        if (null == convertView) {
            view = View.inflate(activity, R.layout.item_point_lv0, null);
            holder = new ViewHolder();
            holder.title = ((TextView) view.findViewById(R.id.title));
            holder.iv_dot = ((ImageView) view.findViewById(R.id.iv_dot));
            holder.iv_dot2 = ((ImageView) view.findViewById(R.id.iv_dot2));
            holder.ll_dot = ((LinearLayout) view.findViewById(R.id.ll_dot));
            holder.bottom_line = view.findViewById(R.id.bottom_line);
            holder.tv_done = ((TextView) view.findViewById(R.id.tv_done));
            holder.tv_consolidate = ((TextView) view.findViewById(R.id.tv_consolidate));
            holder.iv_doexercise = ((ImageView) view.findViewById(R.id.iv_doexercise));
            holder.donut_process = ((DonutProgress) view.findViewById(R.id.donut_process));
            holder.fl_exercise = ((FrameLayout) view.findViewById(R.id.fl_exercise));
            holder.underline = view.findViewById(R.id.underline);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        final QVArrangeBean qvArrangeBean = qvArrangeList.get(groupPosition);

        holder.title.setText(qvArrangeBean.name);
        holder.title.setTextSize(Config.STYLE.fontsize(30, false));
        holder.title.setTextColor(Style.gray1);
        holder.tv_done.setText(qvArrangeBean.done + "/" + qvArrangeBean.questiontotal);
        holder.tv_done.setTextColor(Style.gray2);
        holder.tv_done.setTextSize(Config.STYLE.fontsize(24, false));
        // Shows label2 from the JSON, a full-width colon, then consolidate/wrong; for example,
        // consolidate 2 and wrong 5 give label2 followed by ：2/5.
        holder.tv_consolidate.setText(label2 + "：" + qvArrangeBean.consolidate + "/" + qvArrangeBean.wrong);
        holder.tv_consolidate.setTextColor(Style.gray2);
        holder.tv_consolidate.setTextSize(Config.STYLE.fontsize(24, false));
        holder.underline.setBackgroundColor(Style.gray4);

        // Leaf case: type 1, a null child list or an empty one. Such a group cannot expand, so it
        // gets a plain dot and its own practice button, like a child row.
        if (qvArrangeBean.type == 1 || qvArrangeBean.child == null || qvArrangeBean.child.size() == 0) {
            holder.iv_dot2.setVisibility(View.VISIBLE);
            holder.ll_dot.setVisibility(View.INVISIBLE);
            // The dot is a round drawable in the theme colour, with 3 dp converted to pixels for
            // the screen density.
            Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
            holder.iv_dot2.setImageDrawable(drawable);

            holder.bottom_line.setVisibility(View.INVISIBLE);
            holder.underline.setVisibility(View.VISIBLE);

            holder.fl_exercise.setVisibility(View.VISIBLE);

            // 已做题数占总题数的百分比，四舍五入
            int donePercent = (int) (qvArrangeBean.done * 100.0 / qvArrangeBean.questiontotal + 0.5);
            holder.donut_process.setProgress(donePercent);
            holder.donut_process.setFinishedStrokeColor(Style.green1);
            // Glide loads the icon asynchronously; the callback tints the bitmap green1 and sets
            // it on the holder captured when this row was bound.
            Glide.with(SkbApp.getmContext())
                    .load(doexercise_url)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                            Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.green1);
                            holder.iv_doexercise.setImageDrawable(tint_drawable);
                        }
                    });
        } else {
            // Group with children: the leaf dot and practice area are hidden and the expand icon
            // is shown instead.
            holder.iv_dot2.setVisibility(View.INVISIBLE);
            holder.ll_dot.setVisibility(View.VISIBLE);
            holder.fl_exercise.setVisibility(View.INVISIBLE);
            // Expanded groups show round_sub plus a bottom_line and hide underline with GONE;
            // collapsed groups show round_add and underline.
            if (isExpanded) {
                Drawable roundDrawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
                Drawable tint_drawable = DrawableUtil.tintDrawable(roundDrawable, Style.themeA1);
                holder.iv_dot.setImageDrawable(tint_drawable);
                holder.bottom_line.setVisibility(View.VISIBLE);
                holder.underline.setVisibility(View.GONE);
            } else {
                Drawable roundDrawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null);
                Drawable tint_drawable = DrawableUtil.tintDrawable(roundDrawable, Style.themeA1);
                holder.iv_dot.setImageDrawable(tint_drawable);
                holder.bottom_line.setVisibility(View.INVISIBLE);
                holder.underline.setVisibility(View.VISIBLE);
            }
        }
        // The listener is set on every bind, even when fl_exercise is invisible, so a recycled row
        // always carries the current group's no.
        holder.fl_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes this group's no into the shared param field before running cmdType, so
                // afterwards the field holds the no of the last row clicked.
                param = genParam(param, qvArrangeBean.no);
                Pdu.cmd.run(activity, cmdType, param);
            }
        });
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view;
        final ChildViewHolder holder;
        if (null == convertView) {
            view = View.inflate(activity, R.layout.item_point_lv1, null);
            holder = new ChildViewHolder();
            holder.title = ((TextView) view.findViewById(R.id.title));
            holder.bottom_line = view.findViewById(R.id.bottom_line);
            // The id is fl_container but the view is cast to LinearLayout, so the layout must
            // declare a LinearLayout under that id.
            holder.ll_container = ((LinearLayout) view.findViewById(R.id.fl_container));
            holder.iv_dot = ((ImageView) view.findViewById(R.id.iv_dot));
            holder.tv_done = ((TextView) view.findViewById(R.id.tv_done));
            holder.tv_consolidate = ((TextView) view.findViewById(R.id.tv_consolidate));
            holder.iv_doexercise = ((ImageView) view.findViewById(R.id.iv_doexercise));
            holder.donut_process = ((DonutProgress) view.findViewById(R.id.donut_process));
            holder.fl_exercise = ((FrameLayout) view.findViewById(R.id.fl_exercise));
            holder.underline = view.findViewById(R.id.underline);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ChildViewHolder) convertView.getTag();
        }
        // Reads the child straight from the list, so this position must lie within the count from
        // getChildrenCount.
        final QVArrangeBean.ChildBean childBean = qvArrangeList.get(groupPosition).child.get(childPosition);
        holder.title.setText(childBean.name);
        holder.title.setTextSize(Config.STYLE.fontsize(30, false));
        holder.title.setTextColor(Style.gray1);
        holder.ll_container.setBackgroundColor(Style.gray6);

        Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1,DensityUtil.dp2px(SkbApp.getmContext(), 3));
        holder.iv_dot.setImageDrawable(drawable);

        holder.tv_done.setText(childBean.done + "/" + childBean.questiontotal);
        holder.tv_done.setTextColor(Style.gray2);
        holder.tv_done.setTextSize(Config.STYLE.fontsize(24, false));
        holder.tv_consolidate.setText(label2 + "：" + childBean.consolidate + "/" + childBean.wrong);
        holder.tv_consolidate.setTextColor(Style.gray2);
        holder.tv_consolidate.setTextSize(Config.STYLE.fontsize(24, false));

        holder.underline.setBackgroundColor(Style.gray4);

        // 已做题数占总题数的百分比，四舍五入
        int percent = (int) (childBean.done * 100.0 / childBean.questiontotal + 0.5);
        holder.donut_process.setProgress(percent);
        holder.donut_process.setFinishedStrokeColor(Style.green1);
        Glide.with(SkbApp.getmContext())
                .load(doexercise_url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                        Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.green1);
                        holder.iv_doexercise.setImageDrawable(tint_drawable);
                    }
                });
        // Both branches set both lines, because a recycled child view may come from a different
        // position.
        if (isLastChild) {
            holder.bottom_line.setVisibility(View.INVISIBLE);
            holder.underline.setVisibility(View.INVISIBLE);
        } else {
            holder.bottom_line.setVisibility(View.VISIBLE);
            holder.underline.setVisibility(View.VISIBLE);
        }
        holder.fl_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same shared param update as the group click, but with the child's no.
                param = genParam(param, childBean.no);
                Pdu.cmd.run(activity, cmdType, param);
            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // 子元素可被选中
        return true;
    }

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to newData are
     * seen by the adapter.
     */
    public void setNewData(List<QVArrangeBean> newData) {
        this.qvArrangeList = newData;
        notifyDataSetChanged();
    }

    /**
     * Caches the views of item_point_lv0 so findViewById runs only once per inflated row.
     */
    static class ViewHolder {
        LinearLayout ll_dot;
        TextView title;
        ImageView iv_dot;
        ImageView iv_dot2;
        TextView tv_done;
        TextView tv_consolidate;
        ImageView iv_doexercise;
        DonutProgress donut_process;
        FrameLayout fl_exercise;
        View bottom_line;
        View underline;
    }

    /**
     * The same caching for item_point_lv1 rows, which have no expand icon.
     */
    static class ChildViewHolder {
        LinearLayout ll_container;
        TextView title;
        ImageView iv_dot;
        TextView tv_done;
        TextView tv_consolidate;
        ImageView iv_doexercise;
        DonutProgress donut_process;
        FrameLayout fl_exercise;
        View bottom_line;
        View underline;
    }
}
