/*
 * Groups the RecyclerView view holders for the home screen's blocks. Each holder finds its child
 * views once when constructed, so binding code can reach them as public fields. The list-style
 * holders extend BlockViewHolder, which sets the grid's column count from its constructor
 * argument; some of them then hide the title row or show the description. AdvertisViewHolder,
 * LineViewHolder, ExerViewHolder, ProcesslineViewHolder and WrongsViewHolder extend
 * RecyclerView.ViewHolder directly and look up their own ids.
 */
package cn.dorrania.newedu.com.units.home.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;

import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.units.home.widght.MZBannerView;
import cn.dorrania.newedu.com.widgets.MyGridView;
import cn.dorrania.newedu.com.widgets.StateButton;

/**
 * The view holders of the home blocks. The list blocks (course, news, special, question set,
 * process, menu, store) share the layout item_home_block: a title row and a list or a strip.
 */
public class HomeHolder {

    /** item_home_block: the block, its title row, its list (a full-height grid) and its strip. */
    static class BlockViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llView;
        public TextView tvTitle;
        public TextView tvAll;
        public MyGridView gridView;
        public MyGridView listView;
        public RecyclerView recyclerView;

        /**
         * columns goes straight to the grid: 1 gives a single column, while the progress block
         * passes 4 and the question-set block 3.
         */
        BlockViewHolder(View v, int columns) {
            super(v);
            llView = v.findViewById(R.id.ll_view);
            tvTitle = v.findViewById(R.id.tv_title);
            tvAll = v.findViewById(R.id.tv_all);
            gridView = v.findViewById(R.id.grid_view);
            // listView is not a separate view. It points at the same grid, so code using either
            // name changes one widget, with the column count set on the next line.
            listView = gridView;
            gridView.setNumColumns(columns);
            recyclerView = v.findViewById(R.id.recycler_view);
        }
    }

    public static class AdvertisViewHolder extends RecyclerView.ViewHolder {
        public MZBannerView banner;

        /**
         * Looks up only the banner; setting its pages and starting it are left to the code that
         * binds this holder.
         */
        public AdvertisViewHolder(View v) {
            super(v);
            banner = v.findViewById(R.id.banner);
        }
    }

    public static class LineViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llView;

        public LineViewHolder(View v) {
            super(v);
            llView = v.findViewById(R.id.ll_view);
        }
    }

    public static class MenuViewHolder extends BlockViewHolder {
        public MenuViewHolder(View v) {
            // One grid column. The title row is then removed by hiding tvTitle's parent, which
            // hides every view inside that parent too.
            super(v, 1);
            // the menu has no title row
            ((View) tvTitle.getParent()).setVisibility(View.GONE);
        }
    }

    public static class CourseViewHolder extends BlockViewHolder {
        public LinearLayout llReplace;
        public ImageView ivReplace;
        public TextView tvReplace;

        public CourseViewHolder(View v) {
            // Adds lookups for ll_replace, iv_replace and tv_replace to the shared block views; if
            // the inflated layout lacks those ids, the fields stay null.
            super(v, 1);
            llReplace = v.findViewById(R.id.ll_replace);
            ivReplace = v.findViewById(R.id.iv_replace);
            tvReplace = v.findViewById(R.id.tv_replace);
        }
    }

    public static class NewsViewHolder extends BlockViewHolder {
        public NewsViewHolder(View v) {
            // Nothing beyond the shared block views, in one grid column.
            super(v, 1);
        }
    }

    public static class ProcessViewHolder extends BlockViewHolder {
        public ProcessViewHolder(View v) {
            // Four columns, so eight progress tiles fill two rows of four. The title row is hidden
            // the same way as for the menu.
            super(v, 4);
            // the progress block has no title row
            ((View) tvTitle.getParent()).setVisibility(View.GONE);
        }
    }

    public static class QuestionSetViewHolder extends BlockViewHolder {
        public QuestionSetViewHolder(View v) {
            // Three columns: seven covers take three rows, the last one holding a single cover.
            super(v, 3);
        }
    }

    public static class StoreViewHolder extends BlockViewHolder {
        public StoreViewHolder(View v) {
            // Only the shared block views, in one grid column.
            super(v, 1);
        }
    }

    public static class SpecialViewHolder extends BlockViewHolder {
        public ImageView iv;
        public TextView tvDesc;

        public SpecialViewHolder(View v) {
            // Looks up the extra image and description. tvDesc is forced visible here, while the
            // other block holders leave it as the layout sets it.
            super(v, 1);
            iv = v.findViewById(R.id.iv);
            tvDesc = v.findViewById(R.id.tv_desc);
            // only the special block has a description
            tvDesc.setVisibility(View.VISIBLE);
        }
    }

    public static class ExerViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public TextView tvAll;
        public StateButton btnStart;
        public LinearLayout llDot;
        public ImageView ivDot;
        public View line;
        public ImageView ivAdd;
        public ImageView ivDot2;
        public LinearLayout llRecord;
        public TextView tvSubjectGroup;
        public TextView tvSubject;
        public TextView tvTime;
        public TextView tvNoRecord;

        /**
         * Looks up every view by id once per holder. No visibility is set here, so whether
         * llRecord or tvNoRecord shows is decided by the binding code.
         */
        public ExerViewHolder(View v) {
            super(v);
            tvTitle = v.findViewById(R.id.tv_title);
            tvAll = v.findViewById(R.id.tv_all);
            btnStart = v.findViewById(R.id.btn_start);
            llDot = v.findViewById(R.id.ll_dot);
            ivDot = v.findViewById(R.id.iv_dot);
            line = v.findViewById(R.id.line);
            ivAdd = v.findViewById(R.id.iv_add);
            ivDot2 = v.findViewById(R.id.iv_dot2);
            llRecord = v.findViewById(R.id.ll_record);
            tvSubjectGroup = v.findViewById(R.id.tv_subject_group);
            tvSubject = v.findViewById(R.id.tv_subject);
            tvTime = v.findViewById(R.id.tv_time);
            tvNoRecord = v.findViewById(R.id.tv_no_record);
        }
    }

    public static class ProcesslineViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout partLeftLayout;
        public TextView profileTitle;
        public TextView profilrDescription;
        public LinearLayout partRightTopLayout;
        public TextView partTopTitle;
        public TextView partTopDescription;
        public LinearLayout partRightBottomLayout;
        public TextView partBottomTitle;
        public TextView partBottomDescription;

        /**
         * Three panels from the ids: a left one and right-top and right-bottom ones, each with a
         * layout, a title and a description. The field profilrDescription is bound to
         * profile_description.
         */
        public ProcesslineViewHolder(View v) {
            super(v);
            partLeftLayout = v.findViewById(R.id.part_left_layout);
            profileTitle = v.findViewById(R.id.profile_title);
            profilrDescription = v.findViewById(R.id.profile_description);
            partRightTopLayout = v.findViewById(R.id.part_right_top_layout);
            partTopTitle = v.findViewById(R.id.part_top_title);
            partTopDescription = v.findViewById(R.id.part_top_description);
            partRightBottomLayout = v.findViewById(R.id.part_right_bottom_layout);
            partBottomTitle = v.findViewById(R.id.part_bottom_title);
            partBottomDescription = v.findViewById(R.id.part_bottom_description);
        }
    }

    public static class WrongsViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llView;
        public TextView tvTitle;
        public NumberProgressBar npbConsolidate;
        public LinearLayout llWrongLeftConsolidate;
        public TextView tvLeftConsolidate;
        public TextView tvLeftConsolidateCount;
        public LinearLayout llWrongRightConsolidate;
        public TextView tvRightConsolidate;
        public TextView tvRightConsolidateCount;

        /**
         * The Consolidate fields map to shorter ids: llWrongLeftConsolidate is ll_wrong_left,
         * tvLeftConsolidate is tv_left and tvLeftConsolidateCount is tv_left_count, with the right
         * side matching. npbConsolidate is the NumberProgressBar.
         */
        public WrongsViewHolder(View v) {
            super(v);
            llView = v.findViewById(R.id.ll_view);
            tvTitle = v.findViewById(R.id.tv_title);
            npbConsolidate = v.findViewById(R.id.npb_consolidate);
            llWrongLeftConsolidate = v.findViewById(R.id.ll_wrong_left);
            tvLeftConsolidate = v.findViewById(R.id.tv_left);
            tvLeftConsolidateCount = v.findViewById(R.id.tv_left_count);
            llWrongRightConsolidate = v.findViewById(R.id.ll_wrong_right);
            tvRightConsolidate = v.findViewById(R.id.tv_right);
            tvRightConsolidateCount = v.findViewById(R.id.tv_right_count);
        }
    }
}
