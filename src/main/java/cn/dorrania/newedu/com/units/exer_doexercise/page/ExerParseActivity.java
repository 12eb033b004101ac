/*
 * Shows the explanations of one group in a pager, a page per question and then a closing
 * answer-sheet page, and keeps the top bar and next button in step with the page. initData reads
 * the mode, the start page, the group index and the questions to show. initView builds the pager
 * and adapter, which doBusiness needs, so it must run first; doBusiness then shows the start page.
 * showParse, called from the answer-sheet fragment, reloads the group from ExerDataUtil, filters
 * it for the chosen mode and rebuilds every page. parseGroup is the state shared by the adapter,
 * the bar and the click handlers.
 */
package cn.dorrania.newedu.com.units.exer_doexercise.page;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.ui.base.BaseActivity;
import cn.dorrania.newedu.com.units.exer_doexercise.model.ExerDataUtil;
import cn.dorrania.newedu.com.units.exer_doexercise.model.ExerGroupBean;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.dorrania.newedu.com.widgets.PullToRefreshViewPager;

import com.alibaba.fastjson.JSON;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.List;

/**
 * Explanations of a group's questions, all of them (type 0) or only the wrong ones (type 1), one
 * page a question, then the group's answer sheet. The next button pages on and, on the sheet,
 * closes the page.
 */
public class ExerParseActivity extends BaseActivity {
    @BindView(R.id.iv_topbar_left) ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left) LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title) TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle) ImageView ivTopbarMiddle;
    @BindView(R.id.ll_middle_type1) LinearLayout llMiddleType1;
    @BindView(R.id.stl_middle) SmartTabLayout stlMiddle;
    @BindView(R.id.ll_middle_type2) LinearLayout llMiddleType2;
    @BindView(R.id.fl_topbar_middle) FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_right) ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right) TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right) LinearLayout llTopbarRight;
    @BindView(R.id.topbar_underline) View topbarUnderline;
    @BindView(R.id.bar_layout) RelativeLayout barLayout;
    @BindView(R.id.pull_refresh_viewpager) PullToRefreshViewPager mPullToRefreshViewPager;
    @BindView(R.id.btn_next) Button btnNext;
    @BindView(R.id.fl_loading) FrameLayout flLoading;
    @BindView(R.id.activity_exer_parse) FrameLayout activityExerParse;

    /**
     * Mode of the pages: 0 shows all questions, 1 only those kept by the filter in showParse. It
     * is also passed to the sheet page to mark the tab.
     */
    private int type;
    /**
     * Page to open first, used once by doBusiness.
     */
    private int position;
    /**
     * Index into the group array held by ExerDataUtil; showParse and the sheet page read their
     * group from it.
     */
    private int curGroupIndex;
    /** The questions shown now (all or the wrong ones of the group). */
    private ExerGroupBean parseGroup;
    private ViewPager viewPager;
    private ParsePagerAdapter pagerAdapter;

    @Override
    public void initData(Bundle bundle) {
        type = bundle.getInt("type");
        position = bundle.getInt("position");
        curGroupIndex = bundle.getInt("cur_group_index");
        // The adapter and showBar read questionListInfo and questionList of parseGroup at the same
        // indexes, so the two lists must stay the same length.
        parseGroup = JsonUtil.toJSONObject(bundle.getString("parseList"), ExerGroupBean.class);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exer_parse;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextSize(Config.STYLE.fontsize(36, false));
        tvTopbarTitle.setTextColor(Style.gray1);
        CommonUtil.bindImgWithColor(Config.STYLE.icon("back"), Style.gray2, ivTopbarLeft);
        CommonUtil.bindImgWithColor(Config.STYLE.icon("writenote"), Style.green1, ivTopbarRight);
        ivTopbarRight.setVisibility(View.VISIBLE);
        activityExerParse.setBackgroundColor(Style.white1);
        btnNext.setTextColor(Style.white1);
        btnNext.setBackgroundColor(Style.themeA1);
        // The pager inside the pull-to-refresh wrapper is the one that takes the adapter and page
        // changes.
        viewPager = mPullToRefreshViewPager.getRefreshableView();
        pagerAdapter = new ParsePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // Keeps the title and next button in step when the user swipes.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                showBar(page);
            }
        });
    }

    @Override
    public void doBusiness() {
        show(position);
        flLoading.setVisibility(View.GONE);
    }

    /** Shows the group's explanations anew, all (0) or the wrong ones (1), from a question on. */
    public void showParse(int type, int position) {
        this.type = type;
        // Parses a fresh copy of all groups each time, so an earlier wrong-only filter does not
        // carry over: switching from 1 back to 0 gets the full list again.
        parseGroup = JSON.parseArray(ExerDataUtil.getInstance().getQuestionData(), ExerGroupBean.class).get(curGroupIndex);
        if (type == 1) {
            // Walks backward so a removal does not shift entries still to be checked, and removes
            // the same index from both lists to keep them parallel. With status codes [2, 1, 2],
            // index 1 goes and two questions remain.
            for (int i = parseGroup.questionListInfo.size() - 1; i >= 0; i--) {
                if (parseGroup.questionListInfo.get(i).answerStatusCode != 2) {
                    parseGroup.questionListInfo.remove(i);
                    parseGroup.questionList.remove(i);
                }
            }
        }
        show(position);
    }

    private void show(int page) {
        // Because getItemPosition returns POSITION_NONE, this drops every page fragment and builds
        // them anew from the new parseGroup.
        pagerAdapter.notifyDataSetChanged();
        // ViewPager clamps the page into range. Asking for page 5 when three questions remain
        // gives a count of 4 and lands on page 3, the sheet.
        viewPager.setCurrentItem(page, false);
        // Called here because onPageSelected may not fire when the current page does not change.
        // It reads the clamped page rather than the requested one.
        showBar(viewPager.getCurrentItem());
    }

    /** The title (question i of n, or the sheet) and the next button's label for a page. */
    private void showBar(int page) {
        int size = parseGroup.questionList.size();
        // The sheet is the single page after the questions: with 4 questions, pages 0 to 3 show
        // 1/4 to 4/4 and page 4 shows the sheet.
        boolean sheet = page >= size;
        tvTopbarTitle.setText(sheet ? getString(R.string.exer_parse_sheet) : getString(R.string.exer_parse_title, page + 1, size));
        btnNext.setText(sheet ? R.string.exer_parse_finish : R.string.exer_parse_next);
        // The note button is hidden on the sheet, which has no question behind it.
        llTopbarRight.setVisibility(sheet ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
    }

    @Override
    public void reload(String options) {
    }

    @OnClick({R.id.ll_topbar_Left, R.id.ll_topbar_right, R.id.btn_next})
    public void onClick(View view) {
        int page = viewPager.getCurrentItem();
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                finish();
                break;
            case R.id.ll_topbar_right:
                // A note on the question shown: the write-note page of the exercise.
                ExerDoexerciseActivity.openWriteNote(this, parseGroup.questionListInfo.get(page).id, "");
                break;
            case R.id.btn_next:
                // On the sheet the button closes the activity. Elsewhere it moves one page with
                // animation, and onPageSelected updates the bar.
                if (page >= parseGroup.questionList.size()) {
                    finish();
                } else {
                    viewPager.setCurrentItem(page + 1);
                }
                break;
        }
    }

    /** One page a question, then the answer sheet of the whole group. */
    private class ParsePagerAdapter extends FragmentStatePagerAdapter {
        /**
         * FragmentStatePagerAdapter keeps only nearby page fragments plus their saved state, so a
         * far page is built again through getItem.
         */
        ParsePagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int page) {
            // Question pages take the entry at the same index from both parallel lists.
            List<ExerGroupBean.QuestionBean> infos = parseGroup.questionListInfo;
            if (page < infos.size()) {
                return ExerParseQuestionFragment.newInstance(parseGroup.questionList.get(page), infos.get(page));
            }
            // The sheet gets the whole group read fresh, not parseGroup, so its grid and total
            // cover every question even in wrong-only mode.
            ExerGroupBean group = JSON.parseArray(ExerDataUtil.getInstance().getQuestionData(), ExerGroupBean.class).get(curGroupIndex);
            return ExerGroupsummaryFragmentExer.newInstance(group, type);
        }

        @Override
        public int getCount() {
            // One extra page is added for the sheet; an empty filter result leaves only the sheet,
            // at page 0.
            return parseGroup.questionList.size() + 1;
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every page as changed, which lets notifyDataSetChanged in show replace pages
            // that already exist.
            return PagerAdapter.POSITION_NONE;
        }
    }
}
