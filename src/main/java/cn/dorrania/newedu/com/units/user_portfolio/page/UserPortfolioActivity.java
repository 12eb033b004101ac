/*
 * Builds a learning-portfolio screen for the user's current subject: a top bar, an overview of
 * days since registration, questions done and video watch times, a grid of exercise-progress
 * tiles, a list of purchased courses, and a two-page ViewPager. doBusiness and reload both call
 * constructUnitData, and onConstructUnitData receives the unit JSON. That method copies command
 * types, params and label texts into fields, then starts three RxJava jobs that read local Pdu.dp
 * data on io threads and post the results to the main thread, plus one network request for watch
 * times. The click handlers and back handling later run the stored commands through Pdu.cmd.run.
 * The shared subjectKey field is written inside the background jobs before the counting helpers
 * read it.
 */
package cn.dorrania.newedu.com.units.user_portfolio.page;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorrania.newedu.com.ApiCustom;
import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.SkbApp;
import cn.dorrania.newedu.com.model.CourseBean;
import cn.dorrania.newedu.com.model.PointBean;
import cn.dorrania.newedu.com.model.QuestionSetBean;
import cn.dorrania.newedu.com.model.SubjectBean;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.ui.adapter.RotateTransformation;
import cn.dorrania.newedu.com.ui.base.BaseActivity;
import cn.dorrania.newedu.com.units.user_portfolio.adapter.SimpleFragmentAdapter;
import cn.dorrania.newedu.com.units.user_portfolio.adapter.UserPortfolioAdapter;
import cn.dorrania.newedu.com.units.user_portfolio.adapter.UserPortfolioGridViewAdapter;
import cn.dorrania.newedu.com.units.user_portfolio.model.ExerciseProgressBean;
import cn.dorrania.newedu.com.units.user_portfolio.model.ExerciseProgressItemBean;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.DensityUtil;
import cn.dorrania.newedu.com.utils.DrawableUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.dorrania.newedu.com.utils.LogUtil;
import cn.dorrania.newedu.com.widgets.WeCommonNavigator;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UserPortfolioActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener, AdapterView.OnItemClickListener, View.OnClickListener {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.iv_left2)
    ImageView ivLeft2;
    @BindView(R.id.iv_left3)
    ImageView ivLeft3;
    @BindView(R.id.info_layout)
    LinearLayout infoLayout;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_days1)
    TextView tvDays1;
    @BindView(R.id.tv_days2)
    TextView tvDays2;
    @BindView(R.id.tv_questions1)
    TextView tvQuestions1;
    @BindView(R.id.tv_questions2)
    TextView tvQuestions2;
    @BindView(R.id.tv_times1)
    TextView tvTimes1;
    @BindView(R.id.tv_times2)
    TextView tvTimes2;
    @BindView(R.id.underline1)
    View underline1;
    @BindView(R.id.underline2)
    View underline2;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.grid_progress)
    GridView gridProgress;
    @BindView(R.id.tv_title3)
    TextView tvTitle3;
    @BindView(R.id.erv_course)
    EasyRecyclerView ervCourse;
    @BindView(R.id.activity_user_portfolio)
    LinearLayout activityUserPortfolio;
    @BindView(R.id.stl_middle)
    SmartTabLayout stlMiddle;
    @BindView(R.id.iv_right2)
    ImageView ivRight2;
    @BindView(R.id.iv_right3)
    ImageView ivRight3;
    @BindView(R.id.vp_content)
    ViewPager mViewPager;
    @BindView(R.id.category_tab)
    MagicIndicator mCategoryTab;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;

    /**
     * Pixel sizes for the style's 24 and 48 font sizes, set in initData; getSpannableString uses
     * px48 for the number part and px24 for the label part, so they stay 0 until initData has run.
     */
    private int px24;
    private int px48;

    private UserPortfolioGridViewAdapter gridAdapter;
    private UserPortfolioAdapter adapter;
    /**
     * Command type and param pairs read from the unit JSON; the top-bar clicks and onBackPressed
     * pass them to Pdu.cmd.run.
     */
    private String btnLeftCmdType;
    private String btnLeftParam;
    private String btnCenterCmdType;
    private String btnCenterParam;

    /**
     * Commands for the grid tiles (chapter, wrongs, question set) and course rows;
     * questionSetParam and courseListParam are rewritten on every click with the chosen item's
     * number, so they keep the last number written.
     */
    private String chapterCmdType;
    private String chapterParam;
    private String questionSetCmdType;
    private String questionSetParam;
    private String wrongsCmdType;
    private String wrongsParam;
    private String courseListCmdType;
    private String courseListParam;
    /**
     * Written from p.user.setting.subject inside the first two background jobs and read by
     * getQuestionsDone, getGridProgressList and getQuestionsWrongsProgress; the course job neither
     * sets nor reads it.
     */
    private String subjectKey;
    /**
     * Status label that getMyCouseList puts on every course; it is assigned in onConstructUnitData
     * before the course job is started.
     */
    private String statusText2;
    /**
     * Kept as a field because the setTimes response callback rebuilds the times text with this
     * label after onConstructUnitData has returned.
     */
    private String timesText1;

    @Override
    public void initData(Bundle bundle) {
        // The style's scaled font size is treated as an sp value and converted to pixels, because
        // AbsoluteSizeSpan takes its size in pixels by default.
        int sp24 = Config.STYLE.fontsize(24, false);
        int sp48 = Config.STYLE.fontsize(48, false);
        px24 = DensityUtil.sp2px(this, sp24);
        px48 = DensityUtil.sp2px(this, sp48);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_portfolio;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Binding has to come first; every @BindView field is null until ButterKnife fills it from
        // the inflated view.
        ButterKnife.bind(this, view);
        barLayout.setBackgroundColor(Style.white1);
        // topbar
        topbarUnderline.setVisibility(View.GONE);
        // TextView.setTextSize(float) takes sp units, so the style's font sizes are applied
        // directly here, while the spans use the pixel values from initData.
        tvTopbarTitle.setTextSize(Config.STYLE.fontsize(36, false));
        activityUserPortfolio.setBackgroundColor(Style.white1);

        ivTopbarMiddle.setVisibility(View.VISIBLE);
        tvTitle1.setTextColor(Style.gray1);
        tvTitle1.setTextSize(Config.STYLE.fontsize(30, false));
        tvTitle2.setTextColor(Style.gray1);
        tvTitle2.setTextSize(Config.STYLE.fontsize(30, false));
        tvTitle3.setTextColor(Style.gray1);
        tvTitle3.setTextSize(Config.STYLE.fontsize(30, false));

        tvDays1.setTextColor(Style.white1);
        tvDays2.setTextColor(Style.white1);
        tvDays2.setTextSize(Config.STYLE.fontsize(24, false));
        tvQuestions1.setTextColor(Style.white1);
        tvQuestions2.setTextColor(Style.white1);
        tvQuestions2.setTextSize(Config.STYLE.fontsize(24, false));
        tvTimes1.setTextColor(Style.white1);
        tvTimes2.setTextColor(Style.white1);
        tvTimes2.setTextSize(Config.STYLE.fontsize(24, false));

        underline1.setBackgroundColor(Style.gray4);
        underline2.setBackgroundColor(Style.gray4);

        // adapter grid
        gridAdapter = new UserPortfolioGridViewAdapter(this, R.layout.item_grid_progress);
        // The grid adapter starts empty and is filled later by the grid-progress job in
        // onConstructUnitData.
        gridProgress.setAdapter(gridAdapter);
        gridProgress.setOnItemClickListener(this);

        // adapter course
        ervCourse.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new UserPortfolioAdapter(this);
        ervCourse.setAdapter(adapter);
        // Course row clicks arrive in onItemClick(int), while grid taps arrive in the AdapterView
        // overload.
        adapter.setOnItemClickListener(this);

        // image
        String back = Config.STYLE.icon("back");
        // The back icon is loaded as a bitmap, rotated by RotateTransformation with 270, tinted
        // gray2 and shown as the middle top-bar image; the application context ties the load to
        // the app's lifecycle, not to this activity.
        Glide.with(SkbApp.getmContext()).load(back).asBitmap().transform(new RotateTransformation(this, 270)).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                ivTopbarMiddle.setImageDrawable(tint_drawable);
            }
        });
        String portfolioLeft = Config.STYLE.icon("portfolio_left");
        String portfolioRight = Config.STYLE.icon("portfolio_right");
        // The same icon URL and tint are bound to two image views in one call, once for the left
        // icons and once for the right icons.
        CommonUtil.bindImgWithColor(portfolioLeft, Style.gray4, ivLeft2, ivLeft3);
        CommonUtil.bindImgWithColor(portfolioRight, Style.gray4, ivRight2, ivRight3);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    /**
     * Time stamp taken when the questions job starts; the main-thread callback logs the time
     * elapsed since then.
     */
    long start;

    @Override
    public void onConstructUnitData(final String curUnitData, boolean isServer, String serverResData) {
        // The ViewPager is built first and each of its two fragments receives the raw unit JSON
        // string.
        initViewpager(curUnitData);
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);


        // topbar
        btnLeftCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.cmdType");
        btnLeftParam = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.param");

        btnCenterCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_center.cmd_click.cmdType");
        btnCenterParam = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_center.cmd_click.param");

        // The title shows the current subject's name; if no subject is found the title text stays
        // as it was.
        SubjectBean subject = CommonUtil.getSubject();
        if (subject != null) {
            tvTopbarTitle.setText(subject.name);
        }

        // The left-button icon name from the JSON is turned into a usable icon reference by the
        // style before it is tinted and bound.
        String btn_left_icon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.icon");
        btn_left_icon = Config.STYLE.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);

        // area1

        String area1title = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area1.title");
        tvTitle1.setText(area1title);

        String daysText1 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area1.overview.days.text1");
        String daysText2 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area1.overview.days.text2");

        String questionsText1 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area1.overview.questions.text1");
        String questionsText2 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area1.overview.questions.text2");

        timesText1 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area1.overview.times.text1");
        String timesText2 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area1.overview.times.text2");

        // The day count is computed on the main thread, but questions done starts with "--" as a
        // placeholder until the background count arrives.
        tvDays1.setText(getSpannableString("" + getDays(), daysText1));
        tvDays2.setText(daysText2);
        tvQuestions1.setText(getSpannableString("--", questionsText1));
        infoLayout.setBackgroundColor(Style.themeA1);

        // Runs the question count on an io thread and delivers the formatted text to the main
        // thread, where tvQuestions1 may be updated.
        Observable.create(new Observable.OnSubscribe<SpannableStringBuilder>() {
            @Override
            public void call(Subscriber<? super SpannableStringBuilder> subscriber) {
                start = System.currentTimeMillis();
                LogUtil.e("开始：：" + System.currentTimeMillis());
                LogUtil.e("questionsText1：：" + questionsText1);
                // subjectKey must be set here, before getQuestionsDone, because that method
                // queries by it.
                subjectKey = Pdu.dp.get("p.user.setting.subject");
                SpannableStringBuilder ssb = getSpannableString("" + getQuestionsDone(), questionsText1);
                subscriber.onNext(ssb);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<SpannableStringBuilder>() {
            @Override
            public void call(SpannableStringBuilder ssb) {
                tvQuestions1.setText(ssb);
                LogUtil.e("结尾：：" + (System.currentTimeMillis() - start));

            }
        });


        tvQuestions2.setText(questionsText2);

        // Times also start as "--"; setTimes replaces the text only when the server answers with a
        // true success flag.
        tvTimes1.setText(getSpannableString("--", timesText1));
        setTimes();
        tvTimes2.setText(timesText2);
        // area2
        chapterCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area2.chapter.cmd_click.cmdType");
        chapterParam = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area2.chapter.cmd_click.param");

        questionSetCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area2.question_set.cmd_click.cmdType");
        questionSetParam = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area2.question_set.cmd_click.param");

        wrongsCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area2.wrongs.cmd_click.cmdType");
        wrongsParam = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area2.wrongs.cmd_click.param");

        String area2title = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area2.title");
        tvTitle2.setText(area2title);

        // The progress tiles are built from local data on an io thread, then the grid adapter's
        // contents are replaced on the main thread.
        Observable.create(new Observable.OnSubscribe<List<ExerciseProgressBean>>() {
            @Override
            public void call(Subscriber<? super List<ExerciseProgressBean>> subscriber) {
                subjectKey = Pdu.dp.get("p.user.setting.subject");
                List<ExerciseProgressBean> gridProgressList = getGridProgressList();
                subscriber.onNext(gridProgressList);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<ExerciseProgressBean>>() {
            @Override
            public void call(List<ExerciseProgressBean> gridProgressList) {
                gridAdapter.clear();
                gridAdapter.addAll(gridProgressList);
                // The height is recomputed after addAll so the row count matches the new item
                // count; the grid then shows all rows at full height.
                setListViewHeightBasedOnChildren(gridProgress);
                gridAdapter.notifyDataSetChanged();
            }
        });
        // area3
        courseListCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area3.course_list.cmd_click.cmdType");
        courseListParam = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area3.course_list.cmd_click.param");

        String area3title = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area3.title");

        statusText2 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area3.course_list.status_text.text2");

        tvTitle3.setText(area3title);

        // Purchased courses are loaded on an io thread and replace the adapter contents on the
        // main thread.
        Observable.create(new Observable.OnSubscribe<List<CourseBean>>() {
            @Override
            public void call(Subscriber<? super List<CourseBean>> subscriber) {
                List<CourseBean> myCouseList = getMyCouseList();
                subscriber.onNext(myCouseList);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<CourseBean>>() {
            @Override
            public void call(List<CourseBean> myCouseList) {
                adapter.clear();
                adapter.addAll(myCouseList);
            }
        });
    }

    /**
     * Two pages, one for progress and one for courses, each paired with a title resource in the
     * same order. The offscreen limit equals the page count, so neither page is destroyed when the
     * user swipes. Tapping a navigator title moves the pager, ViewPagerHelper keeps the indicator
     * in step with swipes, and the pager opens on page 0.
     */
    private void initViewpager(String data) {
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> tabTitle = new ArrayList<>();
        fragmentList.add(UserPortfolioFragment.newInstance(data));
        fragmentList.add(UserCourseFragment.newInstance(data));
        tabTitle.add(getResources().getString(R.string.learing_progress));
        tabTitle.add(getResources().getString(R.string.my_course));
        SimpleFragmentAdapter pagerAdapter = new SimpleFragmentAdapter(getSupportFragmentManager(), fragmentList, tabTitle);
        mViewPager.setOffscreenPageLimit(fragmentList.size());
        mViewPager.setAdapter(pagerAdapter);

        WeCommonNavigator commonNavigator = new WeCommonNavigator(this, tabTitle);
        commonNavigator.setOnTitleClickListener(new WeCommonNavigator.OnTitleClickListener() {
            @Override
            public void onTitleClick(int index) {
                mViewPager.setCurrentItem(index);
            }
        });
        mCategoryTab.setNavigator(commonNavigator);

        ViewPagerHelper.bind(mCategoryTab, mViewPager);

        mViewPager.setCurrentItem(0);
    }

    @Override
    public void reload(String options) {

        constructUnitData();
    }

    /**
     * ButterKnife wires both ids to this method; each branch runs the matching top-bar command
     * stored by onConstructUnitData.
     */
    @Override
    @OnClick({R.id.ll_topbar_Left, R.id.fl_topbar_middle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, btnLeftCmdType, btnLeftParam);
                break;
            case R.id.fl_topbar_middle:
                Pdu.cmd.run(this, btnCenterCmdType, btnCenterParam);
                break;
        }
    }

    /**
     * Joins s1 and s2 into one text: s1 is drawn at px48 and s2 at px24, both in white. For ("12",
     * " days") the large span covers [0,2) and the small span covers [2,7).
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at a span's edge from taking on that
     * span's style.
     */
    private SpannableStringBuilder getSpannableString(String s1, String s2) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        int start = ssb.length();
        ssb.append(s1);
        ssb.setSpan(new AbsoluteSizeSpan(px48), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Style.white1), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        start = ssb.length();
        ssb.append(s2);
        ssb.setSpan(new AbsoluteSizeSpan(px24), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Style.white1), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * Parses the stored registration date as yyyy-MM-dd, which is midnight local time, turns the
     * millisecond gap into fractional days and rounds up. A registration at midnight today,
     * checked at 10:00, gives 10/24 ≈ 0.42 and shows 1; a gap of 3.5 days shows 4. A missing or
     * unparseable date lands in the catch block and gives 0.
     */
    private int getDays() {
        int result = 0;
        try {
            String register = Pdu.dp.get("p.user.profile.register");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            long oldDate = sdf.parse(register).getTime();
            long nowDate = System.currentTimeMillis();
            float day = ((nowDate - oldDate) * 1.0f / 1000 / 60 / 60 / 24);
            result = (int) Math.ceil(day);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Adds the done counts of all enabled question sets for subjectKey to the done value in the
     * subject's chapter progress JSON. For example, sets with 10 and 5 done plus a chapter done of
     * 20 give 35. When no chapter progress JSON is stored, only the question-set totals count.
     */
    private int getQuestionsDone() {
        int result = 0;
        List<QuestionSetBean> questionSetList = CommonUtil.getEnableQuestionSetList(subjectKey);
        for (QuestionSetBean questionSet : questionSetList) {
            result += questionSet.done;
        }
        String processSubject = Pdu.dp.get("p.user.process.exercise.chapter.subject." + subjectKey);
        JSONObject proPointJsonObj = JsonUtil.toJSONObject(processSubject);
        if (proPointJsonObj != null)
            result += proPointJsonObj.getIntValue("done");
        LogUtil.e("最后练题数量：：：：" + result);
        return result;
    }

    /**
     * Requests get_vod_times for this unit. When the reply parses as JSON, it reads rt.s and, if
     * that is true, shows rt.d.data.times with the times label. passivecmd runs for any parsed
     * reply, whether or not the flag is true. onError does nothing, so a failed request leaves the
     * "--" placeholder.
     */
    private void setTimes() {
        Api api = new ApiCustom(unit.unitKey, "get_vod_times", "", new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                if (jsonObject != null) {
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    boolean s = rt.getBooleanValue("s");
                    if (s) {
                        int times = rt.getJSONObject("d").getJSONObject("data").getIntValue("times");
                        tvTimes1.setText(getSpannableString("" + times, timesText1));
                    }
                    passivecmd();
                }


            }

            @Override
            public void onError(String failed_result) {

            }
        }, this);
        api.request();
    }

    /**
     * Tiles are produced in a fixed order: the chapter tile (type 0), the wrong-questions tile
     * (type 1), then one type-2 tile per enabled question set. onItemClick switches on these type
     * values. Each progress value is a percentage rounded to the nearest whole number by adding
     * 0.5 and truncating.
     */
    private List<ExerciseProgressBean> getGridProgressList() {
        List<ExerciseProgressBean> list = new ArrayList<>();
        String subjectGroupKey = Pdu.dp.get("p.user.setting.subjectgroup");
        // 章节
        ExerciseProgressBean chapterProgressBean = new ExerciseProgressBean();
        chapterProgressBean.label = "章节练习";
        chapterProgressBean.type = 0;
        int chapterTotal = 0;
        int chapterDone = 0;
        String subjectGroup = Pdu.dp.get("p." + "subject." + subjectGroupKey);
        JSONArray subjectGroupJsonArr = JsonUtil.toJSONArray(subjectGroup);
        // Looks up the chapter question total in the subject group: an entry whose key equals
        // subjectKey gives its own questiontotal. Otherwise the entry's children are searched, and
        // a matching child adds its questiontotal. The loop stops at the first match, at either
        // level, and moves to the next entry when nothing matches.
        for (int i = 0; i < subjectGroupJsonArr.size(); i++) {
            JSONObject jsonObject = subjectGroupJsonArr.getJSONObject(i);
            String key = jsonObject.getString("key");
            if (!TextUtils.equals(subjectKey, key)) {
                JSONArray child = jsonObject.getJSONArray("child");
                boolean childMatched = false;
                for (int j = 0; j < child.size(); j++) {
                    JSONObject childJsonObject = child.getJSONObject(j);
                    String childKey = childJsonObject.getString("key");
                    if (TextUtils.equals(subjectKey, childKey)) {
                        childMatched = true;
                        chapterTotal += childJsonObject.getIntValue("questiontotal");
                        break;
                    }
                }
                if (!childMatched)
                    continue;
                else
                    break;
            } else {
                chapterTotal = jsonObject.getIntValue("questiontotal");
                break;
            }
        }
        String processSubject = Pdu.dp.get("p.user.process.exercise.chapter.subject." + subjectKey);
        JSONObject proPointJsonObj = JsonUtil.toJSONObject(processSubject);
        if (proPointJsonObj != null)
            chapterDone = proPointJsonObj.getIntValue("done");
        // Example: 37 done out of 120 gives 30.83 + 0.5 = 31.33, which truncates to 31.
        chapterProgressBean.progress = (int) (chapterDone * 100.0f / chapterTotal + 0.5f);
        chapterProgressBean.count = chapterTotal;
        list.add(chapterProgressBean);
        // 错题巩固
        ExerciseProgressBean wrongsProgressBean = new ExerciseProgressBean();
        wrongsProgressBean.label = "错题巩固";
        wrongsProgressBean.type = 1;
        // Progress and count both come from getQuestionsWrongsProgress, which reads the same
        // stored data each time it is called.
        wrongsProgressBean.progress = getQuestionsWrongsProgress().progress;
        wrongsProgressBean.count = getQuestionsWrongsProgress().count;
        list.add(wrongsProgressBean);
        // 题表
        List<QuestionSetBean> questionSetList = CommonUtil.getEnableQuestionSetList(subjectKey);
        for (int i = 0; i < questionSetList.size(); i++) {
            QuestionSetBean questionSetBean = questionSetList.get(i);
            ExerciseProgressBean qsProgressBean = new ExerciseProgressBean();
            qsProgressBean.label = questionSetBean.name;
            qsProgressBean.type = 2;
            qsProgressBean.qsNo = questionSetBean.no;
            // Each question set gets its own percentage of done against questiontotal, and its
            // number in qsNo is what a tap passes on as options.constructParam.no.
            qsProgressBean.progress = (int) (questionSetBean.done * 100.0f / questionSetBean.questiontotal + 0.5f);
            qsProgressBean.count = questionSetBean.questiontotal;
            list.add(qsProgressBean);
        }
        return list;
    }

    /**
     * Sums wrong and consolidate counts over the enabled question sets, then over the
     * chapter-progress entries keyed by each knowledge point of subjectKey. Points with no
     * progress entry are skipped, and the point loop runs only when both the point list and the
     * progress JSON exist. Progress is consolidate/wrong as a rounded percentage: 13 of 40 gives
     * 32.5 + 0.5 = 33. The count is the wrong total.
     */
    private ExerciseProgressItemBean getQuestionsWrongsProgress() {
        ExerciseProgressItemBean bean = new ExerciseProgressItemBean();
        int wrongsWrong = 0;
        int wrongsConsolidate = 0;
        List<QuestionSetBean> questionSetList = CommonUtil.getEnableQuestionSetList(subjectKey);
        for (int i = 0; i < questionSetList.size(); i++) {
            wrongsWrong += questionSetList.get(i).wrong;
            wrongsConsolidate += questionSetList.get(i).consolidate;
        }
        String processPoint = Pdu.dp.get("p.user.process.exercise.chapter.point");
        JSONObject proPointJsonObj = JsonUtil.toJSONObject(processPoint);
        String pointStr = Pdu.dp.get("p.point." + subjectKey);
        List<PointBean> points = JsonUtil.toJSONArray(pointStr, PointBean.class);
        if (points != null && proPointJsonObj != null) {
            for (int i = 0; i < points.size(); i++) {
                String key = points.get(i).key;
                JSONObject jsonObject = proPointJsonObj.getJSONObject(key);
                if (jsonObject != null) {
                    wrongsWrong += jsonObject.getIntValue("wrong");
                    wrongsConsolidate += jsonObject.getIntValue("consolidate");
                }
            }
        }
        bean.progress = (int) (wrongsConsolidate * 100.0f / wrongsWrong + 0.5f);
        bean.count = wrongsWrong;
        return bean;
    }

    /**
     * Reads the array of purchased course keys and loads each p.course.<key> entry as a
     * CourseBean, keeping the array's order. Entries that are absent or do not parse are dropped.
     * Every kept course gets status 4 and the statusText2 label from the unit JSON.
     */
    private List<CourseBean> getMyCouseList() {
        // 课程
        String virtualGoodsCourse = Pdu.dp.get("p.user.virtual_goods.course");
        JSONArray courseJsonArr = JsonUtil.toJSONArray(virtualGoodsCourse);
        List<CourseBean> courseBeanList = new ArrayList<>();
        for (int i = 0; i < courseJsonArr.size(); i++) {
            String courseKey = courseJsonArr.getString(i);
            String courseValue = Pdu.dp.get("p.course." + courseKey);
            CourseBean courseBean = JsonUtil.toJSONObject(courseValue, CourseBean.class);
            if (courseBean != null) {
                courseBean.status = 4;
                courseBean.statusText = statusText2;
                courseBeanList.add(courseBean);
            }
        }
        return courseBeanList;
    }

    /**
     * Sizes the grid so every row shows without scrolling, assuming 4 columns. Only the first item
     * of each row (index 0, 4, 8, …) is measured, with unspecified size, and vertical spacing is
     * added between rows but not after the last. With 6 items: height of item 0, plus spacing
     * (because 4 < 6), plus height of item 4; no spacing after it, because 8 ≥ 6. The grid is left
     * unchanged when it has no adapter.
     */
    public static void setListViewHeightBasedOnChildren(GridView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int col = 4;
        int totalHeight = 0;
        int verticalSpaceHeight = listView.getVerticalSpacing();
        int adaptersize = listAdapter.getCount();
        for (int i = 0; i < adaptersize; i += col) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            if (i + col < adaptersize)
                totalHeight += verticalSpaceHeight;
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }

    /**
     * Course row tap: the course's number is written into options.constructParam.no of
     * courseListParam, the updated string is stored back, and the course-list command runs with
     * it.
     */
    @Override
    public void onItemClick(int position) {
        CourseBean item = adapter.getItem(position);
        courseListParam = Pdu.dp.updateNode(courseListParam, "options.constructParam.no", item.no);
        Pdu.cmd.run(this, courseListCmdType, courseListParam);
    }

    /**
     * Grid tap: the tile type picks the command. Chapter and wrongs tiles run their fixed params,
     * while a question-set tile first writes its qsNo into questionSetParam.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ExerciseProgressBean item = gridAdapter.getItem(position);
        switch (item.type) {
            case 0:
                Pdu.cmd.run(this, chapterCmdType, chapterParam);
                break;
            case 1:
                Pdu.cmd.run(this, wrongsCmdType, wrongsParam);
                break;
            case 2:
                questionSetParam = Pdu.dp.updateNode(questionSetParam, "options.constructParam.no", item.qsNo);
                Pdu.cmd.run(this, questionSetCmdType, questionSetParam);
                break;
        }
    }

    /**
     * Back runs the same command as the top-bar left button, and super.onBackPressed is not
     * called, so the default back handling does not happen here.
     */
    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, btnLeftCmdType, btnLeftParam);
    }
}
