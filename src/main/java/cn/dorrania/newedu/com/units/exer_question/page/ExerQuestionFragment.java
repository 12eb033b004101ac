/*
 * Builds the chapter-exercise screen: a header of study totals, a subject label, an expandable
 * tree of knowledge points, a menu row and a bottom popup of actions for the tapped point. Its
 * content comes from the unit JSON stored under "u.exer_chapter" and from user data in Pdu.dp.
 * obtainQuestion drives each load: it reads the JSON off the main thread, then on the main thread
 * fills the texts, rebuilds the point model through trimData (fetch, area filter, progress
 * totals), sets lock flags and rebuilds the menu. Tapping a point writes its key into doexerParam
 * and opens the popup, whose buttons start the exercise command or a reset confirm. Loads repeat
 * on reload and on subject-choice events, while a BlockEvent sends an unlock request that patches
 * the shared model in place on success.
 */
package cn.dorrania.newedu.com.units.exer_question.page;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorrania.newedu.com.ApiCustom;
import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.SkbApp;
import cn.dorrania.newedu.com.model.KonwledgeModel;
import cn.dorrania.newedu.com.model.PointBean;
import cn.dorrania.newedu.com.model.PopOptionsBtnBean;
import cn.dorrania.newedu.com.model.QuestionSetBean;
import cn.dorrania.newedu.com.model.SubjectBean;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.pdu.utils.Tool;
import cn.dorrania.newedu.com.pdu.widget.Alert;
import cn.dorrania.newedu.com.pdu.widget.Confirm;
import cn.dorrania.newedu.com.ui.adapter.PopOptionsAdapter;
import cn.dorrania.newedu.com.ui.base.BaseMainFragment;
import cn.dorrania.newedu.com.units.exer_chapter.model.BlockEvent;
import cn.dorrania.newedu.com.units.exer_question.adapter.ExerChapterExpandListAdapter;
import cn.dorrania.newedu.com.units.exer_question.model.SubJectChooseEvent;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.DensityUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.dorrania.newedu.com.utils.LogUtil;
import cn.dorrania.newedu.com.utils.ScreenUtils;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Fragment acting as its own listener for group and child taps on the point tree and for item taps
 * in the popup's button list, so all three tap paths share the fields filled by obtainQuestion.
 */
public class ExerQuestionFragment extends BaseMainFragment implements ExpandableListView.OnGroupClickListener
        , ExpandableListView.OnChildClickListener, RecyclerArrayAdapter.OnItemClickListener {

    @BindView(R.id.ll_header_container)
    LinearLayout llHeaderContainer;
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
    @BindView(R.id.info_layout)
    LinearLayout infoLayout;
    @BindView(R.id.ll_menu)
    LinearLayout llMenu;
    @BindView(R.id.blank_line_topline)
    View blankLineTopline;
    @BindView(R.id.blank_line)
    View blankLine;
    @BindView(R.id.blank_line_underline)
    View blankLineUnderline;
    @BindView(R.id.chapter_sublabel)
    TextView chapterSublabel;
    @BindView(R.id.expand_list_view)
    ExpandableListView expandListView;
    @BindView(R.id.exer_chapter_container)
    LinearLayout exerChapterContainer;

    /**
     * Bottom action popup, created once per view in initView; it shows the tapped point's name in
     * tvPopTitle and the buttons held by popOptionsAdapter.
     */
    private PopupWindow popupWindow;
    /**
     * Start time of the questions-done computation, written on an io thread and read on the main
     * thread only for the elapsed-time log.
     */
    long start;
    private int screenHeight;
    /**
     * Pixel sizes for the small and large parts built by getSpannableString; initData sets them
     * before any spanned text is built.
     */
    private int smallTextPx;
    private int largeTextPx;
    /**
     * Suffix text for the times counter, kept so the setTimes callback can rebuild the label once
     * the count arrives.
     */
    private String timesText1;
    /**
     * Current subject key, read inside the io-thread task in obtainQuestion just before
     * getQuestionsDone uses it to look up question sets and chapter progress.
     */
    private String subjectKey;
    private String pointKey;
    /**
     * Title and button JSON of the reset confirm dialog, taken from data.confirm on each load and
     * passed to Confirm.open by the reset_data popup item.
     */
    private String confirmTitle;
    private String confirmBtns;
    private PopOptionsAdapter popOptionsAdapter;
    private TextView tvPopTitle;
    /**
     * Command type and parameter run when the header is tapped; both are null until the first load
     * has parsed data.subjectswitchbar.
     */
    private String subjectswitchbar_cmdType;
    private String subjectswitchbar_param;
    private ExerChapterExpandListAdapter mExpandAdapter;
    /**
     * Command for the doexercise button; doexerParam holds the JSON of its cmd_click.param and is
     * rewritten on each point tap so options.constructParam.point names the tapped key.
     */
    private String doexerCmdType;
    private String doexerParam;
    /**
     * Point tree of the current subject after area filtering, progress totals and lock flags;
     * shared by obtainQuestion, the expand adapter and the unlock callback, which edits it in
     * place.
     */
    KonwledgeModel konwledgeModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exer_question, null);
        // Views are bound before initData and initView because initView styles the bound views;
        // initData runs first since the popup list height in initView uses screenHeight.
        ButterKnife.bind(this, view);
        initData();
        initView();

        return view;
    }

    /**
     * Converts the configured font sizes from sp to pixels once, because the AbsoluteSizeSpan
     * objects in getSpannableString take pixel values; the screen height is cached for the popup
     * list height.
     */
    private void initData(){
        screenHeight = ScreenUtils.getScreenHeight();
        int smallSp = Config.STYLE.fontsize(30, false);
        int largeSp = Config.STYLE.fontsize(55, false);

        smallTextPx = DensityUtil.sp2px(activity, smallSp);
        largeTextPx = DensityUtil.sp2px(activity, largeSp);
    }

    private  void initView(){

        // Registration is guarded because onCreateView can run again for the same fragment
        // instance and EventBus rejects registering one subscriber twice; onDestroy does the
        // matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        llMenu.setBackgroundColor(Style.white1);
        blankLineTopline.setBackgroundColor(Style.gray4);
        blankLine.setBackgroundColor(Style.gray6);
        blankLineUnderline.setBackgroundColor(Style.gray4);
        exerChapterContainer.setBackgroundColor(Style.white1);
        tvDays1.setTextColor(Style.white1);
        // The textSize set on the value views is only a base; the spanned text set in
        // obtainQuestion carries its own absolute sizes for both parts.
        tvDays1.setTextSize(Config.STYLE.fontsize(42, false));
        tvDays2.setTextColor(Style.white1);
        tvDays2.setTextSize(Config.STYLE.fontsize(38, false));
        tvQuestions1.setTextColor(Style.white1);
        tvQuestions1.setTextSize(Config.STYLE.fontsize(42, false));
        tvQuestions2.setTextColor(Style.white1);
        tvQuestions2.setTextSize(Config.STYLE.fontsize(38, false));
        tvTimes1.setTextColor(Style.white1);
        tvTimes1.setTextSize(Config.STYLE.fontsize(42, false));
        tvTimes2.setTextColor(Style.white1);
        tvTimes2.setTextSize(Config.STYLE.fontsize(38, false));

        chapterSublabel.setTextSize(Config.STYLE.fontsize(28, false));
        chapterSublabel.setTextColor(Style.black1);

        expandListView.setOnGroupClickListener(this);
        expandListView.setOnChildClickListener(this);



        // The popup content is inflated on its own, not attached to the fragment layout, and
        // handed to the PopupWindow below.
        View viewPopExerOptions = View.inflate(activity, R.layout.view_pop_exer_options, null);
        LinearLayout llTitleContainer = (LinearLayout)viewPopExerOptions.findViewById(R.id.ll_title_container);
        tvPopTitle = (TextView) viewPopExerOptions.findViewById(R.id.tv_pop_title);
        EasyRecyclerView ervBtn = (EasyRecyclerView)viewPopExerOptions.findViewById(R.id.erv_btn);
        llTitleContainer.setBackgroundColor(Style.white1);
        tvPopTitle.setTextColor(Style.gray2);
        tvPopTitle.setTextSize(Config.STYLE.fontsize(28, false));
        ervBtn.setLayoutManager(new LinearLayoutManager(activity));

        // Button list height is a fixed 15% of the screen height, so a 1920 px screen gives 288
        // px, however many buttons the unit JSON supplies.
        ervBtn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(screenHeight*0.15f)));

        // Dividers are 1 px high in gray4, inset 44 dp on the left and not at all on the right.
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray4, 1,
                DensityUtil.dp2px(activity, 44),0);
        ervBtn.addItemDecoration(itemDecoration);

        // The adapter outlives view recreation, so a new list gets the existing adapter with its
        // already loaded buttons rather than an empty one.
        if(popOptionsAdapter==null){
            popOptionsAdapter = new PopOptionsAdapter(activity);
            ervBtn.setAdapter(popOptionsAdapter);
        }else {
            ervBtn.setAdapter(popOptionsAdapter);
            popOptionsAdapter.notifyDataSetChanged();
        }
        popOptionsAdapter.setOnItemClickListener(this);


        popupWindow = new PopupWindow(viewPopExerOptions,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Setting a background drawable together with focusable and outside-touchable lets a tap
        // outside the popup or the back key dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xB0000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.setting_anim);
        // Every dismiss path, including a tap outside, restores full window alpha, undoing the
        // dimming that showPopWin applies.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);
            }
        });


    }

    /**
     * The first load starts once the host activity is created; reload and the subject event rerun
     * the same load later.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        obtainQuestion();
    }

    private void obtainQuestion() {

        // Reading the unit JSON from Pdu.dp runs on an io thread; everything after it touches
        // views and so runs on the main thread. The source emits exactly once and never completes.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {

                String pb_unitData = Pdu.dp.get("u.exer_chapter");
                subscriber.onNext(pb_unitData);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String pb_unitData) {

                        // If the stored JSON does not parse, the confirm title and buttons keep
                        // their values from an earlier load.
                        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(pb_unitData);
                        if (pbUnitDataJsonObj != null) {
                            JSONObject dataJsonObj = pbUnitDataJsonObj.getJSONObject("data");
                            JSONObject confirmJsonObj = dataJsonObj.getJSONObject("confirm");
                            confirmTitle = confirmJsonObj.getString("title");
                            JSONArray btnsJsonArray = confirmJsonObj.getJSONArray("btns");
                            confirmBtns = btnsJsonArray.toJSONString();
                        }

                        // Each header block has a value line, built from a number plus its text1
                        // suffix, and a plain caption from text2 in the second TextView.
                        String daysText1 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area1.overview.days.text1");
                        String daysText2 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area1.overview.days.text2");

                        final String questionsText1 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area1.overview.questions.text1");
                        String questionsText2 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area1.overview.questions.text2");

                        timesText1 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area1.overview.times.text1");
                        String timesText2 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area1.overview.times.text2");

                        // Days since registration are computed right here on the main thread; the
                        // questions count starts as "--" and is replaced when the io-thread task
                        // below finishes.
                        tvDays1.setText(getSpannableString("" + getDays(), daysText1));
                        tvDays2.setText(daysText2);
                        tvQuestions1.setText(getSpannableString("--", questionsText1));

                        infoLayout.setBackgroundColor(Style.themeA1);

                        // getQuestionsDone reads stored question sets and progress, so it runs on
                        // an io thread; subjectKey is refreshed there first because
                        // getQuestionsDone looks data up by it.
                        Observable.create(new Observable.OnSubscribe<SpannableStringBuilder>() {
                            @Override
                            public void call(Subscriber<? super SpannableStringBuilder> subscriber) {
                                start = System.currentTimeMillis();
                                LogUtil.e("开始：："+System.currentTimeMillis());
                                LogUtil.e("questionsText1：："+questionsText1);
                                subjectKey = Pdu.dp.get("p.user.setting.subject");
                                SpannableStringBuilder ssb = getSpannableString("" + getQuestionsDone(), questionsText1);

                                subscriber.onNext(ssb);
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<SpannableStringBuilder>() {
                                    @Override
                                    public void call(SpannableStringBuilder ssb) {
                                        tvQuestions1.setText(ssb);
                                        LogUtil.e("结尾：："+(System.currentTimeMillis()-start));
                                    }
                                });


                        tvQuestions2.setText(questionsText2);

                        // Times also starts as "--"; setTimes sends a request whose response
                        // rebuilds tvTimes1 from timesText1, which is why timesText1 is assigned
                        // above before this call.
                        tvTimes1.setText(getSpannableString("--", timesText1));
                        setTimes();
                        tvTimes2.setText(timesText2);

                        // These two values feed onClick for the header; they stay null if the unit
                        // JSON lacks the subjectswitchbar command.
                        subjectswitchbar_cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.subjectswitchbar.cmd_click.cmdType");
                        subjectswitchbar_param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.subjectswitchbar.cmd_click.param");



                        // Both button configs stay raw JSON strings for the expand adapter; the
                        // doexercise one is also parsed here for its click command.
                        String btn_doexercise = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pointlist.btn_doexercise");
                        String btn_block = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pointlist.btn_lock");


                        {
                            JSONObject btnDoexerciseJsonObj = JsonUtil.toJSONObject(btn_doexercise);
                            if (btnDoexerciseJsonObj != null) {
                                JSONObject cmd_click = btnDoexerciseJsonObj.getJSONObject("cmd_click");
                                doexerCmdType = cmd_click.getString("cmdType");

                                JSONObject param = cmd_click.getJSONObject("param");
                                if (param != null) {
                                    // When the button has no param object, doexerParam keeps
                                    // whatever it held before, which is null on the first load.
                                    doexerParam = param.toJSONString();
                                }
                            }
                        }

                        String btn_list = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pointlist.btn_list");
                        List<PopOptionsBtnBean> btnBeanList = JsonUtil.toJSONArray(btn_list, PopOptionsBtnBean.class);

                        // Popup buttons are replaced wholesale on each load, so entries from an
                        // earlier subject or load do not remain.
                        popOptionsAdapter.clear();
                        popOptionsAdapter.addAll(btnBeanList);

                        String title = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.title");
                        String btn_left_icon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.icon");

                        btn_left_icon = Config.STYLE.iconStr(btn_left_icon);



                        String subjectswitchbar_label = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.subjectswitchbar.label");

                        // Without a current subject the label and model are left as they were;
                        // with a subject but no key the label updates while the tree keeps the
                        // previous model.
                        SubjectBean currentSubject = CommonUtil.getSubject();
                        if (currentSubject != null) {
                            chapterSublabel.setText(currentSubject.name);
                            if (currentSubject.key != null) {
                                // trimData builds a fresh model on each load, so the lock flags
                                // below start from whatever the stored point data holds.
                                konwledgeModel = trimData(currentSubject);

                                {
                                    // Lock flags, which onGroupClick checks before opening the
                                    // popup, come from the stored list p.user.unlock.point and
                                    // from each node's share field.
                                    JSONArray lockArray = Pdu.dp.getJsonArray("p.user.unlock.point");
                                    String lockString = lockArray.toJSONString();
                                    String pdata = JSON.toJSONString(konwledgeModel);
                                    // With a non-empty list, a top-level point gets true when its
                                    // share is 0 or its key is listed, and false otherwise.
                                    // Example: list ["a"], points a and b with share 1 and c with
                                    // share 0 give a true, b false, c true. Children with share 0
                                    // or a listed key get true; other children keep the value read
                                    // from storage.
                                    if (lockArray.size() > 0) {
                                        for (int i = 0; i < lockArray.size(); i++) {
                                            for (int j = 0; j < (konwledgeModel.point == null ? 0 : konwledgeModel.point.size()); j++) {
                                                if (konwledgeModel.point.get(j).share==0) {//根据领域的是否共享的字段过滤
                                                    konwledgeModel.point.get(j).lock = true;
                                                } else if (lockArray.getString(i).equals(konwledgeModel.point.get(j).key)) {
                                                    konwledgeModel.point.get(j).lock = true;
                                                } else if (!lockArray.contains(konwledgeModel.point.get(j).key)) {
                                                    konwledgeModel.point.get(j).lock = false;
                                                }

                                                for (int k = 0; k < (konwledgeModel.point.get(j).child == null ? 0 : konwledgeModel.point.get(j).child.size()); k++) {
                                                    if (konwledgeModel.point.get(j).child.get(k).share==0) {//根据知识点是否共享的字段过滤
                                                        konwledgeModel.point.get(j).child.get(k).lock = true;
                                                    } else if (lockArray.getString(i).equals(konwledgeModel.point.get(j).child.get(k).key)) {
                                                        konwledgeModel.point.get(j).child.get(k).lock = true;
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        // With an empty list the flag is simply share == 0, for
                                        // top-level points and children alike.
                                        for (int j = 0; j < (konwledgeModel.point == null ? 0 : konwledgeModel.point.size()); j++) {
                                            if (konwledgeModel.point.get(j).share==0) {
                                                konwledgeModel.point.get(j).lock = true;
                                            } else {
                                                konwledgeModel.point.get(j).lock = false;
                                            }

                                            for (int k = 0; k < (konwledgeModel.point.get(j).child == null ? 0 : konwledgeModel.point.get(j).child.size()); k++) {
                                                if (konwledgeModel.point.get(j).child.get(k).share==0) {
                                                    konwledgeModel.point.get(j).child.get(k).lock = true;
                                                } else {
                                                    konwledgeModel.point.get(j).child.get(k).lock = false;
                                                }

                                            }
                                        }
                                    }
                                }

                            }
                        }



                        // The adapter is built with the button configs on the first load, and again
                        // for a recreated view whose list has none. Other loads only swap the model,
                        // so button configs from those loads are not passed in.
                        if(mExpandAdapter==null || expandListView.getExpandableListAdapter()==null) {
                            mExpandAdapter = new ExerChapterExpandListAdapter(activity, konwledgeModel,
                                    btn_doexercise,
                                    btn_block);
                            expandListView.setAdapter(mExpandAdapter);
                        }else {
                            mExpandAdapter.setNewData(konwledgeModel);
                            mExpandAdapter.notifyDataSetChanged();
                        }

                        JSONArray menuJsonArray = JsonUtil.toJSONArray(JsonUtil.getJsonData(pbUnitDataJsonObj, "data.menu"));

                        // The menu row is rebuilt from scratch on each load; items are separated
                        // by zero-width spacers of weight 1 so spare width is shared equally
                        // between gaps, e.g. three items get two spacers and none follows the
                        // last.
                        llMenu.removeAllViews();
                        if (menuJsonArray != null) {
                            for (int i = 0; i < menuJsonArray.size(); i++) {
                                View view = android.view.View.inflate(getActivity(), R.layout.view_user_center_menu_item, null);

                                LinearLayout ll_menu_item = (LinearLayout) view.findViewById(R.id.ll_menu_item);
                                ImageView iv_menu = (ImageView) view.findViewById(R.id.iv_menu);
                                TextView tv_menu = (TextView) view.findViewById(R.id.tv_menu);
                                tv_menu.setTextColor(Style.gray2);
                                tv_menu.setTextSize(Config.STYLE.fontsize(28, false));

                                JSONObject menuJsonObj = menuJsonArray.getJSONObject(i);
                                String icon_url = menuJsonObj.getString("icon");
                                icon_url = Config.STYLE.iconStr(icon_url);
                                // Icons load through Glide with the application context, so the
                                // request is tied to the application rather than to this
                                // fragment's lifecycle.
                                Glide.with(SkbApp.getmContext()).load(icon_url).into(iv_menu);


                                String labelStr = menuJsonObj.getString("label");
                                tv_menu.setText(labelStr);
                                JSONObject cmdClickJsonObj = menuJsonObj.getJSONObject("cmd_click");

                                // A menu entry without cmd_click still gets a listener, which then
                                // runs the command with an empty type and param.
                                String cmdType = "";
                                String param = "";
                                if (cmdClickJsonObj != null) {
                                    cmdType = cmdClickJsonObj.getString("cmdType");
                                    param = JsonUtil.getJsonData(cmdClickJsonObj, "param");
                                }

                                ll_menu_item.setOnClickListener(new MenuItemOnClick(cmdType, param));

                                llMenu.addView(view);

                                if (i < menuJsonArray.size() - 1) {
                                    View spaceView = new View(getContext());
                                    LinearLayout.LayoutParams spaceParams = new LinearLayout.LayoutParams(0, 1, 1);
                                    spaceView.setLayoutParams(spaceParams);
                                    llMenu.addView(spaceView);
                                }

                            }
                        }

                    }
                });

    }


    @Override
    public void onConstructUnitData(final String curUnitData, final boolean isServer, final String result) {
    }

    /**
     * The options argument is ignored; reload repeats the full load.
     */
    @Override
    public void reload(String options) {
        obtainQuestion();
    }

    /**
     * Counts days from the stored registration date to now, rounding any partial day up: 36 hours
     * elapsed gives 1.5 and so 2. The date is parsed as midnight in the device time zone, and a
     * missing or unparsable date lands in the catch and yields 0.
     */
    private int getDays() {

        int result = 0;
        try {
            String register = Pdu.dp.get("p.user.profile.register");

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            long oldDate = sdf.parse(register).getTime();
            long nowDate = System.currentTimeMillis();

            // Multiplying by 1f makes the division floating-point, so the fraction survives until
            // Math.ceil instead of being cut off by long division.
            float day = (nowDate - oldDate) * 1f / 1000 / 60 / 60 / 24;
            result = (int) Math.ceil(day);


        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }

    /**
     * Adds the done counts of every enabled question set of subjectKey to the done field of the
     * chapter progress stored for that subject; e.g. sets with 10 and 5 plus chapter done 7 give
     * 22. Runs on an io thread inside obtainQuestion.
     */
    private int getQuestionsDone() {
        int result = 0;
        List<QuestionSetBean> questionSetList = CommonUtil.getEnableQuestionSetList(subjectKey);
        for (QuestionSetBean questionSet : questionSetList
                ) {
            result += questionSet.done;
        }

        String processSubject = Pdu.dp.get("p.user.process.exercise.chapter.subject."+subjectKey);
        JSONObject proPointJsonObj = JsonUtil.toJSONObject(processSubject);
        if (proPointJsonObj != null) {
            // Missing chapter progress adds nothing, and getIntValue gives 0 when the done field
            // is absent.
            result += proPointJsonObj.getIntValue("done");
        }
        LogUtil.e("最后练题数量：：：："+result);
        return result;
    }

    /**
     * Asks the user_portfolio service for the count; the label changes only when rt.s is true,
     * while passivecmd on the activity runs for any response that parses. On error the "--"
     * placeholder stays.
     */
    private void setTimes() {
        Api api = new ApiCustom("user_portfolio", "get_vod_times", "", new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                if (jsonObject != null) {
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    boolean s = rt.getBooleanValue("s");
                    if (s) {
                        JSONObject d = rt.getJSONObject("d");
                        int times = d.getJSONObject("data").getIntValue("times");
                        tvTimes1.setText(getSpannableString("" + times, timesText1));
                    }
                    activity.passivecmd();
                }
            }

            @Override
            public void onError(String failed_result) {

            }
        }, activity);
        api.request();
    }

    /**
     * Header taps run the subject switch command parsed on the last load; before the first load
     * both values are null.
     */
    @OnClick(R.id.ll_header_container)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_header_container:
                Pdu.cmd.run(activity, subjectswitchbar_cmdType, subjectswitchbar_param);
                break;
        }
    }

    /**
     * Builds a two-part label: s1 in the large pixel size, s2 right after it in the small size,
     * both white. For "12" and a two-character suffix, the large span covers 0–2 and the small
     * span 2–4. Exclusive spans keep any text appended later out of either style.
     */
    private SpannableStringBuilder getSpannableString(String s1, String s2) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        int start = ssb.length();
        ssb.append(s1);
        ssb.setSpan(new AbsoluteSizeSpan(largeTextPx), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Style.white1), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        start = ssb.length();
        ssb.append(s2);
        ssb.setSpan(new AbsoluteSizeSpan(smallTextPx), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Style.white1), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ssb;
    }


    /**
     * Three steps in a fixed order: load the subject's point tree, drop points outside the current
     * area groups, then fill progress totals, so totals are only computed for points that remain.
     */
    private KonwledgeModel  trimData(SubjectBean currentSubject) {
        KonwledgeModel konwledges = getKonwledges(currentSubject.key);

        screenKonwledges(konwledges);
        String processPoint = Pdu.dp.get("p.user.process.exercise.chapter.point");

        return statisticalKonwledges(konwledges, processPoint);
    }

    /**
     * Picks this subject's entry out of the stored p.point map and wraps it as {"point": ...} so
     * it parses straight into KonwledgeModel's point list; later steps test that list for null
     * before using it.
     */
    private KonwledgeModel getKonwledges(String subjectKey){
        String point = Pdu.dp.get("p.point");
        Map<String, Object> subject_map = JsonUtil.toJSONObject(point, Map.class);

        Map<String, Object> map = new HashMap<>();
        map.put("point",subject_map.get(subjectKey));
        String pointJson = new JSONObject(map).toJSONString();

        return JsonUtil.toJSONObject(pointJson,KonwledgeModel.class);

    }


    //筛选当前领域
    private void screenKonwledges(KonwledgeModel konwledgeModel){
        // Keeps, in place and in order, only top-level points whose non-empty area equals the key
        // of one of the current area groups; with no area groups or no points the list is left
        // untouched. Children are not filtered.
        List<Tool.AreaGroup> currentAreaGroup = Tool.getCurAreaGroup();

        if (currentAreaGroup.size() > 0
                && konwledgeModel.point != null
                && konwledgeModel.point.size() > 0) {
            List<PointBean> newList = new ArrayList<>();
            for (int i = 0; i < konwledgeModel.point.size(); i++) {
                PointBean pointBean = konwledgeModel.point.get(i);
                for (Tool.AreaGroup areaKey:currentAreaGroup){
                    if(!TextUtils.isEmpty(pointBean.area) && areaKey.getKey().equals(pointBean.area)) {
                        newList.add(pointBean);
                        break;
                    }
                }
            }
            konwledgeModel.point.clear();
            konwledgeModel.point.addAll(newList);


        }
    }


    /**
     * With progress data, counters and totals come from setKonwledgeData; with none, every point
     * is reset to zero state; an empty or missing tree is returned unchanged.
     */
    private KonwledgeModel statisticalKonwledges(KonwledgeModel konwledgeModel, String processPointData) {
        if (konwledgeModel.point == null || konwledgeModel.point.size() == 0) {
        } else if (!TextUtils.isEmpty(processPointData)) {
            Map<String, Object> process_map = JsonUtil.toJSONObject(processPointData, Map.class);
            konwledgeModel.point = setKonwledgeData(konwledgeModel.point, process_map);
        } else {
            setKonwledgeInitData(konwledgeModel.point);
        }
        return konwledgeModel;
    }

    /**
     * Copies consolidate, done and wrong for each point found by key in the progress map, then
     * builds comprehensive totals bottom-up as own counts plus the sums of each child's totals.
     * Example: parent done 2 with children totalling 3 and 4 gives allDone 9. A point whose
     * comprehensive is already set keeps it, and its children are not visited.
     */
    private List<PointBean> setKonwledgeData(List<PointBean> child, Map<String, Object> process_map) {

        for (PointBean pointBean : child) {

            Object tempObj = process_map.get(pointBean.key);  //p.user.process.exercise.chapter.point
            // Points with no progress entry keep the counters they were parsed with.
            if (tempObj == null) {

            } else {
                JSONObject entityData = (JSONObject) tempObj;
                pointBean.consolidate = entityData.getIntValue("consolidate");
                pointBean.done = entityData.getIntValue("done");
                pointBean.wrong = entityData.getIntValue("wrong");

            }


            if (pointBean.comprehensive == null) {
                if (pointBean.child != null) {
                    PointBean.Comprehensive comprehensive = new PointBean.Comprehensive();
                    List<PointBean> subChild = setKonwledgeData(pointBean.child, process_map);

                    // Each child's comprehensive was set by the recursive call above unless it
                    // came preset, so its totals can be read directly here.
                    for (PointBean lastPointBean : subChild) {
                        comprehensive.allConsolidate += lastPointBean.comprehensive.allConsolidate;
                        comprehensive.allDone += lastPointBean.comprehensive.allDone;
                        comprehensive.allWrong += lastPointBean.comprehensive.allWrong;

                    }

                    pointBean.comprehensive = new PointBean.Comprehensive();
                    pointBean.comprehensive.allConsolidate = comprehensive.allConsolidate + pointBean.consolidate;
                    pointBean.comprehensive.allDone = comprehensive.allDone + pointBean.done;
                    pointBean.comprehensive.allWrong = comprehensive.allWrong + pointBean.wrong;
                } else {
                    pointBean.comprehensive = new PointBean.Comprehensive();
                    pointBean.comprehensive.allConsolidate = pointBean.consolidate;
                    pointBean.comprehensive.allDone = pointBean.done;
                    pointBean.comprehensive.allWrong = pointBean.wrong;
                }
            }
        }

        return child;
    }


    //综合领域设置初始化数据0
    private void setKonwledgeInitData(List<PointBean> child) {
        // Zeroes the counters of each point and gives a fresh Comprehensive to points lacking one;
        // recursion into children only happens for those points, so children below a point with a
        // preset comprehensive keep their counters.
        for (PointBean pointBean : child) {

            pointBean.consolidate = 0;
            pointBean.done = 0;
            pointBean.wrong = 0;
            if (pointBean.comprehensive == null) {
                pointBean.comprehensive = new PointBean.Comprehensive();
                if (pointBean.child != null) {
                    setKonwledgeInitData(pointBean.child);
                }
            }
        }
    }


    /**
     * Opens the popup for the tapped child and points the exercise command at it; the click is
     * always consumed, and the child's lock flag is not checked.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        PointBean child = mExpandAdapter.getChild(groupPosition, childPosition);
        if (child != null) {
            pointKey = child.key;
            tvPopTitle.setText(child.name);
            showPopWin();
            // The update runs after the popup opens but before any button can be tapped, so the
            // doexercise button always sees the tapped key.
            doexerParam = Pdu.dp.updateNode(doexerParam, "options.constructParam.point", child.key);
        }
        return true;
    }

    /**
     * Only groups whose lock flag is true react: with children, returning false lets the list
     * expand or collapse; without children, the group itself opens the popup. Groups with a false
     * flag return true, so the tap is consumed and nothing expands.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        boolean result = true;
        int childrenCount = mExpandAdapter.getChildrenCount(groupPosition);
        PointBean group = mExpandAdapter.getGroup(groupPosition);
        if(group.lock){
            if (childrenCount > 0) {
                result = false;
            } else {
                if (group != null) {
                    pointKey = group.key;
                    tvPopTitle.setText(group.name);
                    showPopWin();
                    doexerParam = Pdu.dp.updateNode(doexerParam, "options.constructParam.point", group.key);
                }
            }
        }

        return result;
    }


    /**
     * doexercise runs the command with the param last updated by a point tap and closes the popup;
     * reset_data opens the confirm dialog and leaves the popup open. Other types do nothing.
     */
    @Override
    public void onItemClick(int position) {
        PopOptionsBtnBean item = popOptionsAdapter.getItem(position);
        switch (item.type){
            case "doexercise":
                Pdu.cmd.run(activity, doexerCmdType, doexerParam);
                popupWindow.dismiss();
                break;
            case "reset_data":
                Confirm.open(activity, confirmTitle, "", confirmBtns);
                break;
        }
    }


    /**
     * Toggles the popup. Dimming the window to half alpha waits 300 ms after showing and is
     * skipped if the popup has already closed, so a quick dismiss does not leave the screen dim.
     */
    private void showPopWin() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAtLocation(exerChapterContainer,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            Observable.timer(300, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    if (popupWindow.isShowing()) {
                        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                        params.alpha = 0.5f;
                        activity.getWindow().setAttributes(params);
                    }
                }
            });

        }
    }


    /**
     * A subject change reloads everything, including the new subject's tree, header totals and
     * menu.
     */
    @Subscribe
    public void onEvent(SubJectChooseEvent event) {
        obtainQuestion();
    }

    /**
     * Events stay subscribed across view recreation until the fragment itself is destroyed.
     */
    @Override
    public void onDestroy(){
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * The event message carries the number of the point to unlock.
     */
    @Subscribe
    public void onEvent(BlockEvent event) {
        String cno = event.getMessage();
        unlock(cno);
    }

    /**
     * Sends {no, type: unlock_point} to the exer_chapter unlock action. The server message is
     * shown whatever the outcome; on success each top-level point whose key equals the number gets
     * lock set to true and the adapter is refreshed from the same model, without a full reload.
     * Children are not searched.
     */
    private void unlock(final String cno){

        Map<String ,Object> map = new HashMap<>();
        map.put("no", cno);
        map.put("type", "unlock_point");

        String param = new JSONObject(map).toJSONString();


        Api api = new ApiCustom("exer_chapter",
                "unlock", param, new ApiCallBack() {
            @Override
            public void onResponse(final String s, boolean dp_isupdated) {
                JSONObject resultJsonObj = JsonUtil.toJSONObject(s);
                if (resultJsonObj != null) {
                    JSONObject rt = resultJsonObj.getJSONObject("rt");
                    JSONObject d = rt.getJSONObject("d");
                    String msg = d.getString("msg");
                    boolean ss = rt.getBooleanValue("s");
                    Alert.open(msg);
                    if (ss) {
                        for (int i = 0; i < konwledgeModel.point.size(); i++) {
                            if( konwledgeModel.point.get(i).key.equals(cno)) {
                                konwledgeModel.point.get(i).lock = true;
                            }
                        }
                        mExpandAdapter.setNewData(konwledgeModel);
                        mExpandAdapter.notifyDataSetChanged();
                    }
                }else {
                    // A response that does not parse shows a fixed busy notice instead of a server
                    // message.
                    Alert.open("服务器忙");
                }
            }

            @Override
            public void onError(String s) {
                // Request failures show the failure text as given by the callback.
                Alert.open(s);
            }
        });

        api.request();
    }


    /**
     * Holds one menu entry's command so each item's listener runs its own cmdType and param
     * through Pdu.cmd with the host activity.
     */
    private class MenuItemOnClick implements android.view.View.OnClickListener {
        private String cmdType;
        private String param;

        public MenuItemOnClick(String cmdType, String param) {
            this.cmdType = cmdType;
            this.param = param;
        }

        @Override
        public void onClick(View v) {
            Pdu.cmd.run(getActivity(), cmdType, param);
        }
    }


}
