/*
 * Binds a two-level subject list: level-0 rows wrap a subjectBean and level-1 rows wrap a
 * childSubjectBean. The row's view type picks both the layout and which branch of convert() runs.
 * Rows are drawn as a vertical timeline, with a dot icon and connecting lines and a DonutProgress
 * for the bean's progress. Selected items are coloured with the theme colour instead of gray.
 * Expansion state comes from the level-0 item itself; this adapter reflects it in the icon and
 * lines but never toggles it.
 */
package cn.dorrania.newedu.com.units.user_subject.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.SkbApp;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.units.user_subject.model.SubjectLevel0Item;
import cn.dorrania.newedu.com.units.user_subject.model.SubjectLevel1Item;
import cn.dorrania.newedu.com.utils.DensityUtil;
import cn.dorrania.newedu.com.utils.DrawableUtil;
import cn.dorrania.newedu.com.widgets.DonutProgress;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class SubjectAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * These values are matched against each item's getItemType() to choose the layout registered
     * in the constructor and the case run in convert().
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    private static final String TAG = SubjectAdapter.class.getSimpleName();

    public SubjectAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_subject_lv0);
        addItemType(TYPE_LEVEL_1, R.layout.item_subject_lv1);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final MultiItemEntity item) {
        // The casts below rely on type-0 items being SubjectLevel0Item and type-1 items being
        // SubjectLevel1Item. Any other type value matches no case, and the row is left unbound.
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                final SubjectLevel0Item lv0 = (SubjectLevel0Item) item;
                holder.setBackgroundColor(R.id.fl_container, Style.white1)
                        .setText(R.id.title, lv0.subjectBean.name)
                        .setTextColor(R.id.title, lv0.subjectBean.isSelected?Style.themeA1: Style.gray1)
                        .setText(R.id.subtitle, lv0.subjectBean.subtitle)
                        .setTextColor(R.id.subtitle, Style.gray3);

                // Text sizes are set on every bind from Config.STYLE.fontsize rather than taken
                // from the layout, so a recycled row always picks up the current style.
                TextView tv_title = (TextView)holder.getView(R.id.title);
                tv_title.setTextSize(Config.STYLE.fontsize(30, false));
                TextView tv_subtitle = (TextView)holder.getView(R.id.subtitle);
                tv_subtitle.setTextSize(Config.STYLE.fontsize(24, false));
                DonutProgress donut_process = (DonutProgress) holder.getView(R.id.donut_process);
                donut_process.setProgress(lv0.subjectBean.process);
                donut_process.setTextSize(Config.STYLE.fontsize(20, false));
                donut_process.setSuffixTextSize(Config.STYLE.fontsize(14, false));
                donut_process.setTextColor(Style.green1);
                donut_process.setFinishedStrokeColor(Style.green1);
                donut_process.setUnfinishedStrokeColor(Style.gray3);
                View top_line = holder.getView(R.id.top_line);
                View bottom_line = holder.getView(R.id.bottom_line);
                ImageView iv_dot = (ImageView) holder.getView(R.id.iv_dot);
                // A level-0 row never draws a line above its dot.
                top_line.setVisibility(View.INVISIBLE);

                Drawable drawable;
                // A subject with children shows an expand/collapse icon in place of its progress.
                // A subject whose child list is null or empty shows its progress donut and a plain
                // dot. Both branches set every view they touch, which matters because rows are
                // recycled between the two kinds.
                if(lv0.getSubItems()!=null && lv0.getSubItems().size()>0) {
                    donut_process.setVisibility(View.INVISIBLE);
                    // When expanded, the row shows the tinted round_sub icon and makes the bottom
                    // line visible, joining the dot to the child rows drawn beneath. When
                    // collapsed, it shows round_add and no line.
                    if (lv0.isExpanded()) {
                        drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
                        drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                        iv_dot.setImageDrawable(drawable);
                        bottom_line.setVisibility(View.VISIBLE);
                    } else {
                        drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null);
                        drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                        iv_dot.setImageDrawable(drawable);
                        bottom_line.setVisibility(View.INVISIBLE);
                    }
                }else {
                    donut_process.setVisibility(View.VISIBLE);
                    bottom_line.setVisibility(View.INVISIBLE);
                    // The dot's colour follows isSelected, and its size comes from 3 dp converted
                    // to pixels for the device density.
                    drawable =DrawableUtil.genRoundDrawable(lv0.subjectBean.isSelected?Style.themeA1:Style.gray1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
                    iv_dot.setImageDrawable(drawable);
                }

                break;
            case TYPE_LEVEL_1:
                final SubjectLevel1Item lv1 = (SubjectLevel1Item) item;
                holder.setBackgroundColor(R.id.fl_container, Style.gray6)
                        .setText(R.id.subtitle, lv1.childSubjectBean.subtitle)
                        .setTextColor(R.id.subtitle, Style.gray3)
                        .setTextColor(R.id.title, lv1.childSubjectBean.isSelected? Style.themeA1: Style.gray1)
                        .setBackgroundColor(R.id.underline, Style.gray4)
                        .setText(R.id.title, lv1.childSubjectBean.name);

                View underline = holder.getView(R.id.underline);
                View child_bottom_line = holder.getView(R.id.bottom_line);
                ImageView child_dot = (ImageView) holder.getView(R.id.iv_dot);
                // Child dots always use the theme colour whether or not the child is selected;
                // only the title colour follows isSelected.
                Drawable dot_drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
                child_dot.setImageDrawable(dot_drawable);
                // Child donuts get colours here but no text sizes, so their text size is whatever
                // the layout or widget defaults give.
                DonutProgress child_donut_process = (DonutProgress) holder.getView(R.id.donut_process);
                child_donut_process.setProgress(lv1.childSubjectBean.process);
                child_donut_process.setTextColor(Style.green1);
                child_donut_process.setFinishedStrokeColor(Style.green1);
                child_donut_process.setUnfinishedStrokeColor(Style.gray3);

                // The last child hides both its timeline line and its separator so the group ends
                // there, and every other child shows both. Setting both states explicitly keeps
                // recycled rows from carrying over a hidden line.
                if(lv1.childSubjectBean.isLastIndex){
                    child_bottom_line.setVisibility(View.INVISIBLE);
                    underline.setVisibility(View.INVISIBLE);
                }else {
                    child_bottom_line.setVisibility(View.VISIBLE);
                    underline.setVisibility(View.VISIBLE);
                }

                break;
        }
    }
}
