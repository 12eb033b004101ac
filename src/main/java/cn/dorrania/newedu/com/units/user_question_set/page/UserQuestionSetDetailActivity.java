/*
 * Builds and drives a question-set detail screen: a colored header with title, expiry line and
 * three progress figures, a collapsible notice, a tabbed ViewPager of area pages, and a bottom
 * popup of actions for one exercise. initView styles the views and builds the popup. doBusiness
 * and reload call constructUnitData, and onConstructUnitData reads the unit JSON plus the
 * question-set record keyed by the "no" construct parameter, fills the views, keeps command types
 * and params in fields, and totals progress on a background thread. Header clicks and
 * onBackPressed replay those stored commands through Pdu.cmd.run. An exercise-list click records
 * the exercise id and opens the popup, whose items either run the stored do-exercise command or
 * open a confirm dialog. Scrolling blends the top bar from transparent to solid once the header
 * height has been measured.
 */
package cn.dorrania.newedu.com.units.user_question_set.page;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorrania.newedu.com.ApiCustom;
import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.SkbApp;
import cn.dorrania.newedu.com.model.PopOptionsBtnBean;
import cn.dorrania.newedu.com.model.QVArrangeBean;
import cn.dorrania.newedu.com.pdu.PduCustom;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.pdu.widget.Alert;
import cn.dorrania.newedu.com.pdu.widget.Confirm;
import cn.dorrania.newedu.com.ui.adapter.PopOptionsAdapter;
import cn.dorrania.newedu.com.ui.adapter.RotateTransformation;
import cn.dorrania.newedu.com.ui.base.BaseActivity;
import cn.dorrania.newedu.com.units.user_course.model.CourseAreaBean;
import cn.dorrania.newedu.com.units.user_question_set.adapter.QuestionSGPagerAdapter;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.DensityUtil;
import cn.dorrania.newedu.com.utils.DrawableUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.dorrania.newedu.com.utils.ScreenUtils;
import cn.dorrania.newedu.com.widgets.ObservableScrollView;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jaeger.library.StatusBarUtil;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

//题库详情页
public class UserQuestionSetDetailActivity extends BaseActivity implements ObservableScrollView.ScrollViewListener, RecyclerArrayAdapter.OnItemClickListener, UserQuestionExerListFragment.ExerListOnClickListener {
    /**
     * The views below are injected by ButterKnife.bind in initView, so they are null until
     * initView has run, and every id must exist in activity_user_question_set_detail or binding
     * fails.
     */
    @BindView(R.id.iv_head_left)
    ImageView ivHeadLeft;
    @BindView(R.id.ll_head_left)
    LinearLayout llHeadLeft;
    @BindView(R.id.tv_head_title)
    TextView tv_head_title;
    @BindView(R.id.iv_top_right)
    ImageView ivTopRight;
    @BindView(R.id.rl_head_top)
    RelativeLayout rlHeadTop;
    @BindView(R.id.title_bar_underline)
    View title_bar_underline;
    @BindView(R.id.fl_header_container)
    FrameLayout flHeaderContainer;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.tv_validity)
    TextView tvValidity;
    @BindView(R.id.iv_head_right)
    ImageView ivHeadRight;
    @BindView(R.id.tv_head_right)
    TextView tvHeadRight;
    @BindView(R.id.ll_head_right)
    LinearLayout llHeadRight;
    @BindView(R.id.tv_label_left1)
    TextView tvLabelLeft1;
    @BindView(R.id.tv_label_left1_sub)
    TextView tvLabelLeft1Sub;
    @BindView(R.id.tv_label_left2)
    TextView tvLabelLeft2;
    @BindView(R.id.tv_label_middle1)
    TextView tvLabelMiddle1;
    @BindView(R.id.tv_label_middle1_sub)
    TextView tvLabelMiddle1Sub;
    @BindView(R.id.tv_label_middle2)
    TextView tvLabelMiddle2;
    @BindView(R.id.tv_label_right1)
    TextView tvLabelRight1;
    @BindView(R.id.tv_label_right1_sub)
    TextView tvLabelRight1Sub;
    @BindView(R.id.tv_label_right2)
    TextView tvLabelRight2;
    @BindView(R.id.ll_label_right)
    LinearLayout llLabelRight;
    @BindView(R.id.ll_header_container)
    LinearLayout llHeaderContainer;
    @BindView(R.id.iv_notice_icon)
    ImageView ivNoticeIcon;
    @BindView(R.id.tv_notice_title)
    TextView tvNoticeTitle;
    @BindView(R.id.iv_notice_arrow)
    ImageView ivNoticeArrow;
    @BindView(R.id.underline)
    View underline;
    @BindView(R.id.tv_notice_content)
    TextView tvNoticeContent;
    @BindView(R.id.ll_notice)
    LinearLayout llNotice;
    @BindView(R.id.stl_label)
    SmartTabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.activity_question_set_detail)
    RelativeLayout activityQuestionSetDetail;
    @BindView(R.id.scrollview)
    ObservableScrollView scrollview;

    /**
     * Title and serialized button array for the reset confirm dialog, read from
     * data.pages.detail.confirm in onConstructUnitData and passed unchanged to Confirm.open when
     * the "reset_data" popup item is tapped.
     */
    private String confirmTitle;
    private String confirmBtns;

    /**
     * Icon that initView and the notice toggle rotate into the notice arrow: 270 degrees when the
     * notice content is hidden, 90 degrees when it is shown.
     */
    private String back_url;
    /**
     * Type and androidkey of the question set's discussion group, filled only when the record has
     * a discussion_group entry; onClick acts only when the type is "qq".
     */
    private String discussionGroupType;
    private String discussionGroupValue;
    /**
     * Screen height in pixels, used only to give the popup's option list 15 percent of the screen.
     */
    private int screenHeight;
    /**
     * Command behind both the top-left header button and the system back key, so both leave the
     * screen the same way.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    /**
     * Command run when the third progress block (ll_label_right) is tapped; the other two progress
     * blocks have no command.
     */
    private String btn3_cmdType;
    private String btn3_param;
    /**
     * Created on the first onConstructUnitData and afterwards only given new tab data, so later
     * loads keep the same fragments.
     */
    private QuestionSGPagerAdapter pagerAdapter;
    /**
     * Built once in initView and shared by showPopWin, onItemClick, postRestData and onDestroy.
     */
    private PopupWindow popupWindow;
    private TextView tvPopTitle;
    private PopOptionsAdapter popOptionsAdapter;
    /**
     * Reused by onScrollChanged for every scroll event instead of allocating one per call.
     */
    private ArgbEvaluator evaluator = new ArgbEvaluator();
    /**
     * Stays 0 until the header's first layout pass; the scroll listener is attached only after
     * this is set.
     */
    private int headerHeight;
    /**
     * Do-exercise command from area_right.btn_doexercise; onExerListClick rewrites the param so it
     * carries the chosen exercise id under options.constructParam.qvid.
     */
    private String doexerCmdType;
    private String doexerParam;
    /**
     * Exercise-list page taken from the pager adapter; may be null, so each use is guarded.
     */
    private UserQuestionExerListFragment questionExerListFragment;
    /**
     * Progress totals summed over every arrangement entry; reset to zero before each sum so a
     * reload does not add onto the earlier figures.
     */
    private int allConsolidate;
    private int allDone;
    private int allWrong;
    private int allQuestiontotal;
    /**
     * Id of the exercise last tapped in the list; postRestData sends it as "qvid" and it is null
     * until the first tap.
     */
    private String qvNo;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The back icon is reused for the notice arrow, so it must be resolved before initView
        // loads it.
        back_url = Config.STYLE.icon("back");
        screenHeight = ScreenUtils.getScreenHeight();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_question_set_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Must run before any bound view is touched below.
        ButterKnife.bind(this, contentView);
        activityQuestionSetDetail.setBackgroundColor(Style.white1);
        tvTitle.setTextColor(Style.white1);
        tvTitle.setTextSize(Config.STYLE.fontsize(36, false));
        tvSubtitle.setTextColor(Style.white1);
        tvSubtitle.setTextSize(Config.STYLE.fontsize(28, false));
        // Dims the expiry line to 30 percent opacity against the colored header.
        tvValidity.setAlpha(0.3F);
        tvValidity.setTextColor(Style.white1);
        tvValidity.setTextSize(Config.STYLE.fontsize(28, false));
        tvHeadRight.setTextColor(Style.white1);
        tvHeadRight.setTextSize(Config.STYLE.fontsize(20, false));
        tvLabelLeft2.setTextColor(Style.white1);
        tvLabelLeft2.setTextSize(Config.STYLE.fontsize(24, false));
        tvLabelMiddle2.setTextColor(Style.white1);
        tvLabelMiddle2.setTextSize(Config.STYLE.fontsize(24, false));
        tvLabelRight2.setTextColor(Style.white1);
        tvLabelRight2.setTextSize(Config.STYLE.fontsize(24, false));
        tvLabelLeft1.setTextColor(Style.white1);
        tvLabelLeft1Sub.setTextColor(Style.white1);
        tvLabelMiddle1.setTextColor(Style.white1);
        tvLabelMiddle1Sub.setTextColor(Style.white1);
        tvLabelRight1.setTextColor(Style.white1);
        tvLabelRight1Sub.setTextColor(Style.white1);
        tvNoticeTitle.setTextSize(Config.STYLE.fontsize(24, false));
        tvNoticeTitle.setTextColor(Style.gray1);
        tvNoticeContent.setTextSize(Config.STYLE.fontsize(22, false));
        tvNoticeContent.setTextColor(Style.gray2);
        tvNoticeContent.setBackgroundColor(Style.gray6);
        underline.setBackgroundColor(Style.gray4);
        tvLabelLeft1.setTextSize(Config.STYLE.fontsize(48, false));
        tvLabelLeft1Sub.setTextSize(Config.STYLE.fontsize(24, false));
        tvLabelMiddle1.setTextSize(Config.STYLE.fontsize(48, false));
        tvLabelMiddle1Sub.setTextSize(Config.STYLE.fontsize(24, false));
        tvLabelRight1.setTextSize(Config.STYLE.fontsize(48, false));
        tvLabelRight1Sub.setTextSize(Config.STYLE.fontsize(24, false));
        // The header height is only known after layout, so this waits for the first global layout,
        // removes itself so it runs once, then stores the height and only then starts listening to
        // scrolls.
        flHeaderContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                flHeaderContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                headerHeight = flHeaderContainer.getHeight();
                scrollview.setScrollViewListener(UserQuestionSetDetailActivity.this);
            }
        });
        tv_head_title.setTextSize(Config.STYLE.fontsize(36, false));
        // 0xffffff has no alpha byte, so the header title starts fully transparent and
        // onScrollChanged fades it in as the page scrolls.
        tv_head_title.setTextColor(0xffffff);
        // Uses the same 270-degree rotation that onClick applies when it hides the notice content,
        // tinted gray2 once the bitmap is ready.
        Glide.with(SkbApp.getmContext())
                .load(back_url)
                .asBitmap()
                .transform(new RotateTransformation(this, 270))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                        Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                        ivNoticeArrow.setImageDrawable(tint_drawable);
                    }
                });
        stlLabel.setBackgroundColor(Style.white1);
        stlLabel.setSelectedIndicatorColors(Style.themeA1);
        // Tabs show gray1 text normally and the theme color when selected, matching the
        // theme-colored indicator.
        ColorStateList colorStateListSelected = DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1);
        stlLabel.setDefaultTabTextColor(colorStateListSelected);
        //初始化弹框内容
        View viewPopExerOptions = View.inflate(this, R.layout.view_pop_exer_options, null);
        LinearLayout llTitleContainer = (LinearLayout) viewPopExerOptions.findViewById(R.id.ll_title_container);
        tvPopTitle = (TextView) viewPopExerOptions.findViewById(R.id.tv_pop_title);
        EasyRecyclerView ervBtn = (EasyRecyclerView) viewPopExerOptions.findViewById(R.id.erv_btn);
        llTitleContainer.setBackgroundColor(Style.white1);
        tvPopTitle.setTextColor(Style.gray2);
        tvPopTitle.setTextSize(Config.STYLE.fontsize(28, false));
        ervBtn.setLayoutManager(new LinearLayoutManager(this));
        // The option list gets a fixed height of 15 percent of the screen; on a 1920-pixel screen
        // that is 288 pixels.
        ervBtn.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.15F)));
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray4, 1, DensityUtil.dp2px(this, 44), 0);
        ervBtn.addItemDecoration(itemDecoration);
        // On the first pass the adapter is always null and gets created and attached; the else
        // branch only matters if initView runs again on the same instance.
        if (popOptionsAdapter == null) {
            popOptionsAdapter = new PopOptionsAdapter(this);
            ervBtn.setAdapter(popOptionsAdapter);
        } else {
            popOptionsAdapter.notifyDataSetChanged();
        }
        // Taps on popup options go to onItemClick, which dispatches on the option's type.
        popOptionsAdapter.setOnItemClickListener(this);
        //弹框
        popupWindow = new PopupWindow(viewPopExerOptions, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //点击外部popupwindow消失
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        popupWindow.setFocusable(true);
        //点击外部可隐藏
        popupWindow.setOutsideTouchable(true);
        //动画
        popupWindow.setAnimationStyle(R.style.setting_anim);
        // Undoes the 0.5 window dimming that showPopWin applies, whichever way the popup is
        // dismissed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });
        // Keeps up to five pages on each side of the current one alive, so swiping between tabs
        // does not destroy the exercise-list fragment this activity holds on to.
        vpContent.setOffscreenPageLimit(5);
    }

    @Override
    public void doBusiness() {
        // Starts the data load whose content is rendered by onConstructUnitData.
        constructUnitData();
    }

    /**
     * Renders the whole screen from two sources: pb_unitData, the unit's page layout and commands,
     * and the question-set record fetched by the "no" construct parameter. The expiry line comes
     * from json only when isServer is true. It ends by starting the background progress sum and
     * calling passivecmd.
     */
    @Override
    public void onConstructUnitData(String pb_unitData, boolean isServer, String json) {
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(pb_unitData);
        // When the unit data does not parse, the confirm title and buttons keep their previous
        // values.
        if (pbUnitDataJsonObj != null) {
            JSONObject dataJsonObj = pbUnitDataJsonObj.getJSONObject("data");
            JSONObject confirmJsonObj = dataJsonObj.getJSONObject("pages").getJSONObject("detail").getJSONObject("confirm");
            confirmTitle = confirmJsonObj.getString("title");
            confirmBtns = confirmJsonObj.getJSONArray("btns").toJSONString();
        }
        // area_info drives the header look and commands; area_list drives the popup options and
        // the do-exercise command.
        String area_info = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.area_info");
        String questionSet = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.area_list");
        JSONObject qsJsonObj = JsonUtil.toJSONObject(questionSet);
        if (qsJsonObj != null) {
            // Clearing before addAll means a reload replaces the popup options instead of
            // appending a second copy.
            List<PopOptionsBtnBean> btnBeanList = qsJsonObj.getJSONObject("area_left").getJSONArray("btn_list").toJavaList(PopOptionsBtnBean.class);
            popOptionsAdapter.clear();
            popOptionsAdapter.addAll(btnBeanList);
            // Without this object the do-exercise command and param keep their previous values.
            JSONObject btnDoexerciseJsonObj = qsJsonObj.getJSONObject("area_right").getJSONObject("btn_doexercise");
            if (btnDoexerciseJsonObj != null) {
                JSONObject cmd_click = btnDoexerciseJsonObj.getJSONObject("cmd_click");
                doexerCmdType = cmd_click.getString("cmdType");
                JSONObject param = cmd_click.getJSONObject("param");
                // A missing param leaves doexerParam as it was, so onExerListClick may then update
                // a null or older param.
                if (param != null) {
                    doexerParam = param.toJSONString();
                }
            }
        }
        JSONObject areaInfoJosnObj = JsonUtil.toJSONObject(area_info);
        String defaultHeadBgColor = JsonUtil.getJsonData(areaInfoJosnObj, "color");
        // An empty color string skips the PduCustom.str conversion and falls back to the theme
        // color.
        if (!TextUtils.isEmpty(defaultHeadBgColor)) {
            defaultHeadBgColor = PduCustom.str(defaultHeadBgColor);
        }
        // Checked again after conversion, so an empty result from PduCustom.str also falls back to
        // the theme color.
        if (!TextUtils.isEmpty(defaultHeadBgColor)) {
            StatusBarUtil.setColor(this, Color.parseColor(defaultHeadBgColor));
            flHeaderContainer.setBackgroundColor(Color.parseColor(defaultHeadBgColor));
        } else {
            StatusBarUtil.setColor(this, Style.themeA1);
            flHeaderContainer.setBackgroundColor(Style.themeA1);
        }
        // The header image is applied as the inner container's background once Glide delivers the
        // bitmap, on top of the solid color set above.
        String background = JsonUtil.getJsonData(areaInfoJosnObj, "background");
        background = Config.STYLE.iconStr(background);
        Glide.with(SkbApp.getmContext())
                .load(background)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                        llHeaderContainer.setBackground(drawable);
                    }
                });
        // Stored for onClick and onBackPressed; the icon is tinted white for the colored header
        // and later re-tinted by onScrollChanged.
        topbar_btn_left_cmdType = JsonUtil.getJsonData(areaInfoJosnObj, "btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(areaInfoJosnObj, "btn_left.cmd_click.param");
        String btn_left_icon = JsonUtil.getJsonData(areaInfoJosnObj, "btn_left.icon");
        btn_left_icon = Config.STYLE.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.white1, ivHeadLeft);
        // The share icon comes from the page topbar, not area_info, and is bound to the top-right
        // view that onClick turns into a share command.
        String btn_share_icon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.topbar.btn_right.icon");
        btn_share_icon = Config.STYLE.iconStr(btn_share_icon);
        CommonUtil.bindImgWithColor(btn_share_icon, Style.white1, ivTopRight);
        // The expiry line is shown only for server data whose rt.s is true and whose rt.d.expiry
        // is non-empty; it is the area's prefix text followed by that value, and otherwise its
        // visibility is left unchanged.
        String expiry_text = JsonUtil.getJsonData(areaInfoJosnObj, "area_expiry.text");
        if (isServer) {
            JSONObject rt = JsonUtil.toJSONObject(json).getJSONObject("rt");
            boolean s = rt.getBooleanValue("s");
            if (s) {
                JSONObject d = rt.getJSONObject("d");
                if (d != null) {
                    String expiry = d.getString("expiry");
                    if (!TextUtils.isEmpty(expiry)) {
                        tvValidity.setVisibility(View.VISIBLE);
                        tvValidity.setText(expiry_text + expiry);
                    }
                }
            }
        }
        // Only the captions of the three progress blocks come from here; the figures above them
        // are filled by the background sum below.
        String btn1_label = JsonUtil.getJsonData(areaInfoJosnObj, "area_process.btn1.label");
        String btn2_label = JsonUtil.getJsonData(areaInfoJosnObj, "area_process.btn2.label");
        String btn3_label = JsonUtil.getJsonData(areaInfoJosnObj, "area_process.btn3.label");
        btn3_cmdType = JsonUtil.getJsonData(areaInfoJosnObj, "area_process.btn3.cmd_click.cmdType");
        btn3_param = JsonUtil.getJsonData(areaInfoJosnObj, "area_process.btn3.cmd_click.param");
        tvLabelLeft2.setText(btn1_label);
        tvLabelMiddle2.setText(btn2_label);
        tvLabelRight2.setText(btn3_label);
        // The "no" parameter from the unit's construct JSON picks the question-set record; for no
        // "12" the key read is "p.question_set.12".
        String jsonData = unit.constructParam;
        String no = JsonUtil.getJsonData(JsonUtil.toJSONObject(jsonData), "no");
        String questionSetData = Pdu.dp.get("p.question_set." + no);
        JSONObject questionSetDataJsonObj = JsonUtil.toJSONObject(questionSetData);
        String name = JsonUtil.getJsonData(questionSetDataJsonObj, "name");
        tvTitle.setText(name);
        tv_head_title.setText(name);
        String subtitle = JsonUtil.getJsonData(questionSetDataJsonObj, "subtitle");
        tvSubtitle.setText(subtitle);
        // A discussion group shows the header-right icon and label; without one they are made
        // invisible so the layout keeps its space.
        String discussion_group = JsonUtil.getJsonData(questionSetDataJsonObj, "discussion_group");
        if (!TextUtils.isEmpty(discussion_group)) {
            ivHeadRight.setVisibility(View.VISIBLE);
            tvHeadRight.setVisibility(View.VISIBLE);
            JSONObject discussionGroupJsonObj = JsonUtil.toJSONObject(discussion_group);
            discussionGroupType = JsonUtil.getJsonData(discussionGroupJsonObj, "type");
            discussionGroupValue = JsonUtil.getJsonData(discussionGroupJsonObj, "value.androidkey");
            String btn_right_icon = "";
            // Only "qq" and "weixin" pick an icon; any other type leaves an empty icon string.
            switch (discussionGroupType) {
                case "qq":
                    btn_right_icon = JsonUtil.getJsonData(areaInfoJosnObj, "btn_right.icon_qq");
                    break;
                case "weixin":
                    btn_right_icon = JsonUtil.getJsonData(areaInfoJosnObj, "btn_right.icon_weixin");
                    break;
                default:
                    break;
            }
            btn_right_icon = Config.STYLE.iconStr(btn_right_icon);
            CommonUtil.bindImgWithColor(btn_right_icon, Style.white1, ivHeadRight);
            String btn_right_label = JsonUtil.getJsonData(areaInfoJosnObj, "btn_right.label");
            tvHeadRight.setText(btn_right_label);
            JsonUtil.getJsonData(areaInfoJosnObj, "btn_right.type");
        } else {
            ivHeadRight.setVisibility(View.INVISIBLE);
            tvHeadRight.setVisibility(View.INVISIBLE);
        }
        // A non-empty notice shows the notice block with its title, content and a gray icon;
        // otherwise the whole block is removed from layout.
        String notice = JsonUtil.getJsonData(questionSetDataJsonObj, "notice");
        if (!TextUtils.isEmpty(notice)) {
            llNotice.setVisibility(View.VISIBLE);
            JSONObject noticeJsonObj = JsonUtil.toJSONObject(notice);
            String noticeTitle = noticeJsonObj.getString("title");
            String noticeContent = noticeJsonObj.getString("content");
            tvNoticeTitle.setText(noticeTitle);
            tvNoticeContent.setText(noticeContent);
            String areaNoticeIcon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.area_notice.icon");
            areaNoticeIcon = Config.STYLE.iconStr(areaNoticeIcon);
            CommonUtil.bindImgWithColor(areaNoticeIcon, Style.gray2, ivNoticeIcon);
        } else {
            llNotice.setVisibility(View.GONE);
        }
        // Each entry of the record's area_list becomes one tab page of the pager.
        String qsAreaList = JsonUtil.getJsonData(questionSetDataJsonObj, "area_list");
        JSONArray areaListJsonArr = JsonUtil.toJSONArray(qsAreaList);
        List<CourseAreaBean> courseAreaBeanList = areaListJsonArr.toJavaList(CourseAreaBean.class);
        String area_list = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.area_list");
        String area_exam_doexam = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.area_exam_doexam");
        // The adapter receives both page configs in one JSON string under the keys "question_set"
        // and "exam_doexam".
        JSONObject areaJsonObject = new JSONObject();
        areaJsonObject.put("question_set", JsonUtil.toJSONObject(area_list));
        areaJsonObject.put("exam_doexam", JsonUtil.toJSONObject(area_exam_doexam));
        // The first load builds the adapter; later loads pass only the new tab list, and the tab
        // strip is rebound either way.
        if (pagerAdapter == null) {
            pagerAdapter = new QuestionSGPagerAdapter(getSupportFragmentManager(), courseAreaBeanList, unit.unitKey, no, areaJsonObject.toJSONString(), "qs");
            vpContent.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.setNewData(courseAreaBeanList);
        }
        stlLabel.setViewPager(vpContent);
        // Wiring the exercise list back to this activity makes its item taps arrive in
        // onExerListClick.
        questionExerListFragment = pagerAdapter.getQuestionExerListFragment();
        if (questionExerListFragment != null) {
            questionExerListFragment.setExerListOnClickListener(this);
        }
        // The list is built off the main thread, since CommonUtil.getQVArrangeList may be slow; the
        // totals are summed on the main thread. The fields are reset first so a reload does not add
        // onto the previous sums.
        Observable.create(new Observable.OnSubscribe<List<QVArrangeBean>>() {
            @Override
            public void call(Subscriber<? super List<QVArrangeBean>> subscriber) {
                List<QVArrangeBean> qvArrangeList;
                // Without a question-set number the list is empty, so all four totals stay zero.
                if (!TextUtils.isEmpty(no)) {
                    qvArrangeList = CommonUtil.getQVArrangeList(no);
                } else {
                    qvArrangeList = new ArrayList<>();
                }
                subscriber.onNext(qvArrangeList);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<QVArrangeBean>>() {
                    @Override
                    public void call(List<QVArrangeBean> qvArrangeList) {
                        allConsolidate = 0;
                        allDone = 0;
                        allWrong = 0;
                        allQuestiontotal = 0;
                        for (int i = 0; i < qvArrangeList.size(); i++) {
                            QVArrangeBean qvArrangeBean = qvArrangeList.get(i);
                            allConsolidate += qvArrangeBean.consolidate;
                            allDone += qvArrangeBean.done;
                            allWrong += qvArrangeBean.wrong;
                            allQuestiontotal += qvArrangeBean.questiontotal;
                        }
                        // Percentage of questions done, rounded half up by adding 0.5 before
                        // truncation: 37 done of 120 gives 30.83 + 0.5 = 31.33, shown as 31.
                        int doneProgress = (int) (allDone * 100.0 / allQuestiontotal + 0.5);
                        tvLabelLeft1.setText("" + doneProgress);
                        tvLabelLeft1Sub.setText("%");
                        // The middle block reads done over total, e.g. "37" with "/120"; the right
                        // block reads consolidated over wrong.
                        tvLabelMiddle1.setText("" + allDone);
                        tvLabelMiddle1Sub.setText("/" + allQuestiontotal);
                        tvLabelRight1.setText("" + allConsolidate);
                        tvLabelRight1Sub.setText("/" + allWrong);
                    }
                });
        passivecmd();
    }

    /**
     * Rebuilds the screen from local data, then refreshes the exercise list and reruns passivecmd,
     * as after a reset.
     */
    @Override
    public void reload(String options) {
        constructUnitData(LOCAL);
        if (questionExerListFragment != null) {
            questionExerListFragment.refreshList();
        }
        passivecmd();
    }

    /**
     * One handler for the five clickable header and notice areas; each case uses values stored by
     * onConstructUnitData, so taps before that load run with null commands.
     */
    @OnClick({R.id.ll_head_left, R.id.ll_head_right, R.id.ll_notice, R.id.ll_label_right, R.id.ll_top_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_head_left:
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            case R.id.ll_label_right:
                Pdu.cmd.run(this, btn3_cmdType, btn3_param);
                break;
            case R.id.ll_head_right:
                // Only "qq" groups act on tap; a "weixin" group shows an icon but the tap does
                // nothing.
                if ("qq".equals(discussionGroupType)) {
                    joinQQGroup(discussionGroupValue);
                }
                break;
            case R.id.ll_notice:
                // Toggles the notice content: hiding it shows the underline and turns the arrow to
                // 270 degrees, showing it hides the underline and turns the arrow to 90 degrees.
                if (tvNoticeContent.isShown()) {
                    underline.setVisibility(View.VISIBLE);
                    tvNoticeContent.setVisibility(View.GONE);
                    Glide.with(SkbApp.getmContext())
                            .load(back_url)
                            .asBitmap()
                            .transform(new RotateTransformation(this, 270))
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                                    Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                                    ivNoticeArrow.setImageDrawable(tint_drawable);
                                }
                            });
                } else {
                    underline.setVisibility(View.GONE);
                    tvNoticeContent.setVisibility(View.VISIBLE);
                    Glide.with(SkbApp.getmContext())
                            .load(back_url)
                            .asBitmap()
                            .transform(new RotateTransformation(this, 90))
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                                    Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                                    ivNoticeArrow.setImageDrawable(tint_drawable);
                                }
                            });
                }
                break;
            case R.id.ll_top_right:
                // Sharing needs the share_questionset config; without it the tap does nothing.
                JSONObject share_questionset = Pdu.dp.getJsonObject("c.other.share_config.share_questionset");
                if (share_questionset != null) {
                    String title = share_questionset.getString("title");
                    // The "[title]" placeholder is replaced by the shown title, so "Practice
                    // [title]" with the title "Algebra" becomes "Practice Algebra".
                    title = title.replace("[title]", tvTitle.getText().toString());
                    String jsonData = unit.constructParam;
                    String no = JsonUtil.getJsonData(JsonUtil.toJSONObject(jsonData), "no");
                    String cmdType = "openWidget";
                    JSONObject shareOptions = new JSONObject();
                    shareOptions.put("title", title);
                    shareOptions.put("description", share_questionset.getString("content"));
                    shareOptions.put("thumbUrl", share_questionset.getString("img"));
                    // The share link is built from the configured url and the question-set number,
                    // then everything is wrapped as options of an openWidget command for the
                    // "share_page" widget.
                    shareOptions.put("shareUrl", CommonUtil.spellShareUrl(this, share_questionset.getString("url"), no));
                    JSONObject shareParam = new JSONObject();
                    shareParam.put("widget", "share_page");
                    shareParam.put("options", shareOptions);
                    Pdu.cmd.run(this, cmdType, shareParam.toJSONString());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts a view intent for a URI carrying the group key; startActivity throws when nothing can
     * handle it, which is caught, shown as an alert and reported as false.
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            Alert.open("未安装手Q或安装的版本不支持");
            return false;
        }
    }

    /**
     * super is not called, so back runs the top-left command instead of finishing the activity
     * directly.
     */
    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A popup still showing when the activity goes away would leave a leaked window, so it is
        // dismissed here.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Blends the top bar by scroll offset: at or above the top it is transparent, past the header
     * height it is solid white1 with gray icon, title and underline, and in between every color is
     * interpolated. With a 400-pixel header and y = 100 the fraction is 0.25, a quarter of the
     * way. Because headerHeight is measured before this listener is attached, a zero height skips
     * the middle branch and never divides by zero.
     */
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        int bgColor, imgColor, underlineColor, titleColor;
        if (y <= 0) {
            bgColor = 0xffffff;
            imgColor = Style.white1;
            underlineColor = 0xffffff;
            titleColor = 0xffffff;
        } else if (y > headerHeight) {
            bgColor = Style.white1;
            imgColor = Style.gray2;
            underlineColor = Style.gray4;
            titleColor = Style.gray2;
        } else {
            bgColor = (int) evaluator.evaluate(y * 1.0f / headerHeight, 0xffffff, Style.white1);
            imgColor = (int) evaluator.evaluate(y * 1.0f / headerHeight, Style.white1, Style.gray2);
            underlineColor = (int) evaluator.evaluate(y * 1.0f / headerHeight, 0xffffff, Style.gray4);
            titleColor = (int) evaluator.evaluate(y * 1.0f / headerHeight, 0xffffff, Style.gray2);
        }
        rlHeadTop.setBackgroundColor(bgColor);
        // The current back icon is re-tinted on every scroll so it matches the blended bar color.
        Drawable drawable = ivHeadLeft.getDrawable();
        if (drawable != null) {
            Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, imgColor);
            ivHeadLeft.setImageDrawable(tint_drawable);
        }
        title_bar_underline.setBackgroundColor(underlineColor);
        tv_head_title.setTextColor(titleColor);
    }

    /**
     * Records the exercise id for a later reset, puts the exercise title on the popup, toggles the
     * popup, and writes the id into doexerParam at options.constructParam.qvid so "doexercise"
     * opens that exercise.
     */
    @Override
    public void onExerListClick(String id, String title) {
        qvNo = id;
        tvPopTitle.setText(title);
        showPopWin();
        doexerParam = Pdu.dp.updateNode(doexerParam, "options.constructParam.qvid", id);
    }

    /**
     * The argument must be this activity; it is cast and the reset is run on that instance.
     */
    public void reset_data(Activity activity) {
        UserQuestionSetDetailActivity mActivity = (UserQuestionSetDetailActivity) activity;
        mActivity.postRestData();
    }

    /**
     * Dismisses the popup, then posts a "reset_data" request for the exercise stored in qvNo,
     * showing a loading indicator that both callbacks end.
     */
    private void postRestData() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("qvid", qvNo);
        loading.start();
        Api api = new ApiCustom(unit.unitKey, "reset_data", jsonObject.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_is_updated) {
                loading.finish();
                JSONObject resultJsonObj = JsonUtil.toJSONObject(success_result);
                if (resultJsonObj != null) {
                    JSONObject rt = resultJsonObj.getJSONObject("rt");
                    // The server message is shown whether or not the reset succeeded, but the
                    // exercise list is refreshed only when rt.s is true.
                    String msg = rt.getJSONObject("d").getString("msg");
                    boolean s = rt.getBooleanValue("s");
                    Alert.open(msg);
                    if (s&&questionExerListFragment != null) {
                        questionExerListFragment.refreshList();
                    }
                    passivecmd();
                } else {
                    // A response that does not parse as JSON gets a fixed busy message instead of
                    // a server message.
                    Alert.open("服务器忙");
                }
            }

            @Override
            public void onError(String fail_result) {
                loading.finish();
                Alert.open(fail_result);
            }
        }, this);
        api.request();
    }

    /**
     * Dispatches on the tapped option's type: "doexercise" runs the stored command and closes the
     * popup; "reset_data" opens the confirm dialog and leaves the popup open; other types do
     * nothing.
     */
    @Override
    public void onItemClick(int position) {
        PopOptionsBtnBean item = popOptionsAdapter.getItem(position);
        switch (item.type) {
            case "doexercise":
                Pdu.cmd.run(this, doexerCmdType, doexerParam);
                popupWindow.dismiss();
                break;
            case "reset_data":
                Confirm.open(this, confirmTitle, "", confirmBtns);
                break;
            default:
                break;
        }
    }

    /**
     * Toggles the popup: an open popup is dismissed, otherwise it is shown at the bottom, centered
     * horizontally, and the window is dimmed afterwards.
     */
    private void showPopWin() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAtLocation(activityQuestionSetDetail, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // 延迟一点时间在设置popwindow弹出时的背景颜色
            Observable.timer(300, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            // If the popup was dismissed within the 300 ms, the dim is skipped, so
                            // the window is not left at half opacity after the dismiss listener
                            // has already reset it.
                            if (popupWindow.isShowing()) {
                                WindowManager.LayoutParams params = getWindow().getAttributes();
                                params.alpha = 0.5f;
                                getWindow().setAttributes(params);
                            }
                        }
                    });
        }
    }
}
