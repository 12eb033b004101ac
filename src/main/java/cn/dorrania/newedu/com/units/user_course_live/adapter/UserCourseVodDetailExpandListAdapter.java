/*
 * Feeds a two-level video course list to an ExpandableListView, with UserCourseVodDetailBean
 * groups and their ChildBean children. The constructor reads an icon URL and two labels once from
 * a JSON string, and every row shares them. getGroupView draws a group in one of two ways: a
 * type-1 group is a playable lesson with cache status, a progress ring and a tinted play button,
 * and any other group is a folder with a plus or minus sign. getChildView draws each child as a
 * playable lesson. Play clicks go to the PlayBtnListener given through setPlayBtnListener, and
 * setNewData swaps the list and redraws it.
 */
package cn.dorrania.newedu.com.units.user_course_live.adapter;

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
import cn.dorrania.newedu.com.model.UserCourseVodDetailBean;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.units.download_my.util.CacheVideoUtil;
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
 *  视频课程实际上是2级列表，因此创建一个expandableListView适配器
 */
public class UserCourseVodDetailExpandListAdapter extends BaseExpandableListAdapter {
    private List<UserCourseVodDetailBean> list;
    private Activity activity;
    /**
     * text1 is shown when progress is 0. text2 is the prefix of the percentage shown otherwise.
     */
    private String text1;
    private String text2;
    /**
     * Passed through Config.STYLE.iconStr before Glide loads it as the play button image.
     */
    private String iconUrl;


    /**
     * The list may be null, since getGroupCount treats null as empty. The vod JSON is parsed here
     * only once, not on each bind.
     */
    public UserCourseVodDetailExpandListAdapter(List<UserCourseVodDetailBean> list, Activity activity, String vod){
        this.list = list;
        this.activity = activity;
        JSONObject vod_jsonobj = JsonUtil.toJSONObject(vod);
        iconUrl = JsonUtil.getJsonData(vod_jsonobj, "icon");
        iconUrl = Config.STYLE.iconStr(iconUrl);
        text1 = JsonUtil.getJsonData(vod_jsonobj, "text1");
        text2 = JsonUtil.getJsonData(vod_jsonobj, "text2");
    }
    /**
     * Returns param with its options.constructParam.id node set to id, using Pdu.dp.updateNode.
     */
    private String genParam(String param,String id){
        return Pdu.dp.updateNode(param, "options.constructParam.id", id);
    }

    @Override
    public int getGroupCount() {
        // A null list yields zero groups, so the view shows nothing instead of throwing.
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose child list is null counts as having no children, so expanding it shows
        // nothing.
        List<UserCourseVodDetailBean.ChildBean> child = list.get(groupPosition).child;
        return child == null ? 0 : child.size();
    }

    @Override
    public UserCourseVodDetailBean getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public UserCourseVodDetailBean.ChildBean getChild(int groupPosition, int childPosition) {
        List<UserCourseVodDetailBean.ChildBean> child = list.get(groupPosition).child;
        // The list view asks only for childPosition values below getChildrenCount. A null child
        // list therefore is never reached here with a position.
        return child == null ? null : child.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so after setNewData the same id can point to a different bean.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within their group only, so the first child of every group has
        // id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * 获得父item视图
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The row layout is inflated once and its holder is stored in the tag. A recycled row
        // keeps its old visibility, colours and listener, so each branch below must set every view
        // state it uses.
        final ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_vod_lv0, null);
            holder = new ViewHolder();
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.tv_subtitle = convertView.findViewById(R.id.tv_subtitle);
            holder.tv_cache = convertView.findViewById(R.id.tv_cache);
            holder.iv_dot = convertView.findViewById(R.id.iv_dot);
            holder.iv_dot2 = convertView.findViewById(R.id.iv_dot2);
            holder.ll_dot = convertView.findViewById(R.id.ll_dot);
            holder.bottom_line = convertView.findViewById(R.id.bottom_line);
            holder.iv_doexercise = convertView.findViewById(R.id.iv_doexercise);
            holder.donut_process = convertView.findViewById(R.id.donut_process);
            holder.fl_exercise = convertView.findViewById(R.id.fl_exercise);
            holder.underline = convertView.findViewById(R.id.underline);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final UserCourseVodDetailBean vodBean = getGroup(groupPosition);
        holder.tv_title.setTextSize(Config.STYLE.fontsize(30, false));
        holder.tv_title.setText(vodBean.name);
        holder.tv_subtitle.setTextColor(Style.gray2);
        holder.tv_subtitle.setTextSize(Config.STYLE.fontsize(24, false));
        holder.tv_cache.setTextColor(Style.themeA1);
        holder.tv_cache.setTextSize(Config.STYLE.fontsize(24, false));
        holder.underline.setBackgroundColor(Style.gray4);

        // Type 1 draws the group itself as a playable video. Any other type draws it as a folder
        // of children.
        if (vodBean.type == 1) {
            //如果已被缓存 提示已缓存
            if (CacheVideoUtil.getInstance().checkVideoCache(String.valueOf(vodBean.folder)) == CacheVideoUtil.STATUS_CACHED) {
                holder.tv_cache.setText("已缓存");
            } else {
                holder.tv_cache.setText("");
            }
            holder.iv_dot2.setVisibility(View.VISIBLE);
            holder.ll_dot.setVisibility(View.INVISIBLE);
            // Process 0 gives text1. Process 45 gives ":" + text2 + "45%". The subtitle is then
            // time, two spaces and that text.
            String text = vodBean.process == 0 ? text1 : ":" + text2 + vodBean.process + "%" ;
            holder.tv_subtitle.setText(vodBean.time + "  " + text);
            holder.fl_exercise.setVisibility(View.VISIBLE);
            //根据主题色动态生成小圆点
            Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3.0F));
            holder.iv_dot2.setImageDrawable(drawable);
            holder.underline.setVisibility(View.VISIBLE);
            //以圆形进度条的形式显示播放进度
            holder.donut_process.setProgress(vodBean.process);
            holder.donut_process.setFinishedStrokeColor(Style.green1);
            //通过glide加载播放图标并染色
            if (holder.iconTarget != null) {
                Glide.clear(holder.iconTarget);
            }
            // The target is kept on the holder so the next bind can clear it. The bitmap is tinted
            // gray2 while btnPlayIsUsed is set, and green1 otherwise.
            holder.iconTarget = Glide.with(SkbApp.getmContext()).load(iconUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                    Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, vodBean.btnPlayIsUsed ? Style.gray2 : Style.green1);
                    holder.iv_doexercise.setImageDrawable(tint_drawable);
                }
            });
            //视频播放中的按钮呈现不可点击的置灰状态
            holder.fl_exercise.setEnabled(!vodBean.btnPlayIsUsed);
            if (vodBean.btnPlayIsUsed) {
                holder.tv_title.setTextColor(Style.themeA1);
            } else {
                holder.tv_title.setTextColor(Style.gray1);
            }
            //播放按钮监听
            holder.fl_exercise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read at click time, so a listener set after binding still takes
                    // effect. Clicks are dropped while it is null.
                    if (playBtnListener != null) {
                        playBtnListener.groupClick(groupPosition, holder.tv_cache.getText().toString());
                    }
                }
            });
        } else {
            // A folder row hides the play frame, shows the plus or minus dot and uses number_text
            // as its subtitle.
            holder.iv_dot2.setVisibility(View.INVISIBLE);
            holder.ll_dot.setVisibility(View.VISIBLE);
            holder.tv_title.setTextColor(Style.gray1);
            holder.tv_subtitle.setText(vodBean.number_text);
            holder.fl_exercise.setVisibility(View.INVISIBLE);
            //展开时显示减号和底部竖线，否则显示加号
            if (isExpanded) {
                Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(),R.drawable.round_sub,null);
                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                holder.iv_dot.setImageDrawable(tint_drawable);
                holder.bottom_line.setBackgroundColor(Style.themeA1);
                holder.bottom_line.setVisibility(View.VISIBLE);
                // When expanded, the underline is removed and the themed bottom line is shown,
                // which joins the header to its children.
                holder.underline.setVisibility(View.GONE);
            } else {
                Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(),R.drawable.round_add,null);
                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                holder.iv_dot.setImageDrawable(tint_drawable);
                holder.bottom_line.setVisibility(View.INVISIBLE);
                holder.underline.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Caches the group row's views. iconTarget holds the pending Glide load so a rebind can cancel
     * it.
     */
    static class ViewHolder {
        TextView tv_title;
        TextView tv_subtitle;
        TextView tv_cache;
        ImageView iv_dot;
        ImageView iv_dot2;
        LinearLayout ll_dot;
        ImageView iv_doexercise;
        DonutProgress donut_process;
        FrameLayout fl_exercise;
        View bottom_line;
        View underline;
        SimpleTarget<Bitmap> iconTarget;

    }

    /**
     * 加载子List的ItemView
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Uses the same inflate-once and tag-reuse scheme as getGroupView, with the child layout.
        final ChildViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_vod_lv1, null);
            holder = new ChildViewHolder();

            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.tv_subtitle = convertView.findViewById(R.id.tv_subtitle);
            holder.tv_cache = convertView.findViewById(R.id.tv_cache);
            holder.bottom_line = convertView.findViewById(R.id.bottom_line);
            holder.top_line = convertView.findViewById(R.id.top_line);
            holder.ll_container = convertView.findViewById(R.id.fl_container);
            holder.iv_dot = convertView.findViewById(R.id.iv_dot);
            holder.iv_doexercise = convertView.findViewById(R.id.iv_doexercise);
            holder.donut_process = convertView.findViewById(R.id.donut_process);
            holder.fl_exercise = convertView.findViewById(R.id.fl_exercise);
            holder.underline = convertView.findViewById(R.id.underline);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        final UserCourseVodDetailBean.ChildBean childBean = getChild(groupPosition, childPosition);
        holder.tv_title.setText(childBean.name);
        holder.tv_title.setTextSize(Config.STYLE.fontsize(30, false));
        holder.ll_container.setBackgroundColor(Style.gray6);
        // Every child gets the same small round dot in the theme colour, 3dp in size.
        Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3.0F));
        holder.iv_dot.setImageDrawable(drawable);
        holder.top_line.setBackgroundColor(Style.themeA1);
        // Same label rule as the group rows: process 0 shows text1, and otherwise ":" + text2 +
        // process + "%".
        String text = childBean.process == 0 ? text1 : ":" + text2 + childBean.process + "%" ;
        holder.tv_subtitle.setText(childBean.time + "  " + text);
        holder.tv_subtitle.setTextColor(Style.gray2);
        holder.tv_subtitle.setTextSize(Config.STYLE.fontsize(24, false));
        holder.underline.setBackgroundColor(Style.gray4);
        holder.tv_cache.setTextColor(Style.themeA1);
        holder.tv_cache.setTextSize(Config.STYLE.fontsize(24, false));
        // Cache status is looked up by the child's folder value turned into a string.
        if (CacheVideoUtil.getInstance().checkVideoCache(String.valueOf(childBean.folder)) == CacheVideoUtil.STATUS_CACHED) {
            holder.tv_cache.setText("已缓存");
        } else {
            holder.tv_cache.setText("");
        }
        holder.donut_process.setProgress(childBean.process);
        holder.donut_process.setFinishedStrokeColor(Style.green1);
        // As for groups, the earlier load is cleared so a stale bitmap cannot overwrite this row's
        // play icon.
        if (holder.iconTarget != null) {
            Glide.clear(holder.iconTarget);
        }
        holder.iconTarget = Glide.with(SkbApp.getmContext()).load(iconUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, childBean.btnPlayIsUsed ? Style.gray2 : Style.green1);
                holder.iv_doexercise.setImageDrawable(tint_drawable);
            }
        });
        //是否最后一个孩子
        if (isLastChild) {
            // The last child hides its connecting line and underline, so the themed line stops at
            // the last item of the group.
            holder.bottom_line.setVisibility(View.INVISIBLE);
            holder.underline.setVisibility(View.INVISIBLE);
        } else {
            holder.bottom_line.setVisibility(View.VISIBLE);
            holder.bottom_line.setBackgroundColor(Style.themeA1);
            holder.underline.setVisibility(View.VISIBLE);
        }
        //视频播放中的按钮呈现不可点击的置灰状态
        holder.fl_exercise.setEnabled(!childBean.btnPlayIsUsed);

        if (childBean.btnPlayIsUsed) {
            holder.tv_title.setTextColor(Style.themeA1);
        } else {
            holder.tv_title.setTextColor(Style.gray1);
        }
        //播放按钮监听
        holder.fl_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playBtnListener != null) {
                    playBtnListener.childClick(groupPosition, childPosition, holder.tv_cache.getText().toString());
                }
            }
        });
        return convertView;
    }

    /**
     * Caches the child row's views and its pending Glide target, just like ViewHolder does for
     * groups.
     */
    static class ChildViewHolder {
        TextView tv_title;
        TextView tv_subtitle;
        TextView tv_cache;
        View bottom_line;
        View top_line;
        ImageView iv_dot;
        ImageView iv_doexercise;
        DonutProgress donut_process;
        FrameLayout fl_exercise;
        LinearLayout ll_container;
        View underline;
        SimpleTarget<Bitmap> iconTarget;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the ExpandableListView hand child clicks to its child click
        // listener.
        return true;
    }
    /**
     * The new list is stored as given, not copied. Positions that listeners receive from then on
     * index into it.
     */
    public void setNewData(List<UserCourseVodDetailBean> newData) {
        this.list = newData;
        notifyDataSetChanged();
    }
    /**
     * Null until setPlayBtnListener is called, and play clicks are ignored until then.
     */
    private PlayBtnListener playBtnListener;

    public void setPlayBtnListener(PlayBtnListener playBtnListener) {
        this.playBtnListener = playBtnListener;
    }

    /**
     * groupClick fires for type-1 groups and childClick for children. cacheText is the tv_cache
     * text at the moment of the click.
     */
    public interface PlayBtnListener {
        void groupClick(int groupPosition, String cacheText);

        void childClick(int groupPosition, int childPosition, String cacheText);
    }
}
