/*
 * Binds a two-level expandable list of subject fields and their options. Level-0 rows show a
 * field's name and subtitle with an arrow. Level-1 rows show one option, with a check mark when it
 * is selected. Tapping a level-0 row toggles it through the base adapter's expand and collapse,
 * and the arrow is drawn from isExpanded() on each bind.
 */
package cn.dorrania.newedu.com.units.user_subject.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.units.user_subject.model.SubjectExtendLevel0Item;
import cn.dorrania.newedu.com.units.user_subject.model.SubjectExtendLevel1Item;
import cn.dorrania.newedu.com.units.user_subject.page.UserSubjectActivity;
import cn.dorrania.newedu.com.utils.CommonUtil;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class SubjectExtendAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    private static final String TAG = SubjectExtendAdapter.class.getSimpleName();

    private UserSubjectActivity activity;

    public SubjectExtendAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_subject_extend_lv0);
        addItemType(TYPE_LEVEL_1, R.layout.item_subject_extend_lv1);
        // This assignment runs after the field initializer below, because Java applies instance
        // initializers before the constructor body whatever their position in the file. The icon
        // name fetched here is therefore the value that stays.
        checkmark_icon = Config.STYLE.icon("checkmark");
    }

    private String checkmark_icon = "";

    @Override
    protected void convert(final BaseViewHolder holder, final MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                final SubjectExtendLevel0Item lv0 = (SubjectExtendLevel0Item) item;
                holder.setBackgroundColor(R.id.fl_container, Style.white1)
                        .setText(R.id.title, lv0.subjectExtendBean.fieldname)
                        .setTextColor(R.id.title, Style.gray2)
                        .setText(R.id.subtitle, lv0.subjectExtendBean.subTitle)
                        .setTextColor(R.id.subtitle, Style.gray1)
                        .setImageResource(R.id.iv, lv0.isExpanded()?R.drawable.arrow_b:R.drawable.arrow_r);

                TextView tv_title = (TextView)holder.getView(R.id.title);
                tv_title.setTextSize(Config.STYLE.fontsize(30, false));
                TextView tv_subtitle = (TextView)holder.getView(R.id.subtitle);
                tv_subtitle.setTextSize(Config.STYLE.fontsize(28, false));

                // A new listener is set on each bind so it captures the item now shown in this
                // row. The position is read at click time with getAdapterPosition() because
                // earlier expansions or collapses shift rows after binding.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getAdapterPosition();
                        Log.d(TAG, "Level 0 item pos: " + pos);
                        if(lv0.isExpanded()) {
                            // The false argument is the base adapter's animate flag, so rows
                            // appear or disappear without animation.
                            collapse(pos, false);
                        } else {
                            expand(pos, false);
                        }
                    }
                });

                break;
            case TYPE_LEVEL_1:
                final SubjectExtendLevel1Item lv1 = (SubjectExtendLevel1Item) item;
                holder.setBackgroundColor(R.id.fl_container, Style.gray6)
                        .setText(R.id.title, lv1.optionsBean.label)
                        .setTextColor(R.id.title, lv1.optionsBean.isSelected? Style.themeA1: Style.gray1)
                        .setBackgroundColor(R.id.underline, Style.gray4);

                TextView tv_option_title = (TextView)holder.getView(R.id.title);
                tv_option_title.setTextSize(Config.STYLE.fontsize(28, false));

                // The check mark is GONE, not INVISIBLE, for unselected options, so it takes no
                // space. The selected case tints the icon again on every bind because a recycled
                // row may have shown another option.
                ImageView iv_checkmark = holder.getView(R.id.iv_checkmark);
                if(lv1.optionsBean.isSelected){
                    iv_checkmark.setVisibility(View.VISIBLE);
                    CommonUtil.bindImgWithColor(checkmark_icon, Style.themeA1 ,iv_checkmark);
                } else {
                    iv_checkmark.setVisibility(View.GONE);
                }

                break;
        }
    }

    public void setActivity(UserSubjectActivity activity) {
        this.activity = activity;
    }
}
