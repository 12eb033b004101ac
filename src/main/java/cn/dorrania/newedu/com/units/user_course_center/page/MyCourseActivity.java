/*
 * Shows the user's course list under a header card that reports days since registration and a
 * count fetched from the server. initData takes the page JSON ("mycourse") and an optional array
 * of course numbers from the launch bundle, and precomputes the two pixel sizes that
 * getSpannableString needs. initView styles the views, wires the list adapter, starts the count
 * request and fills the days label. doBusiness hands the page JSON to setPageData, which stores
 * the top-bar and list-click commands in fields. onClick, onBackPressed and onItemClick later run
 * those commands through Pdu.cmd.
 */
package cn.dorrania.newedu.com.units.user_course_center.page;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.ui.adapter.UserCourseCenterAdapter;
import cn.dorrania.newedu.com.ui.base.BaseActivity;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.DensityUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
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
import com.jude.easyrecyclerview.decoration.SpaceDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MyCourseActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {

    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.erv_my_course)
    EasyRecyclerView ervMyCourse;
    @BindView(R.id.activity_my_course)
    LinearLayout activityMyCourse;
    @BindView(R.id.tv_label1)
    TextView tvLabel1;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.tv_label3)
    TextView tvLabel3;
    @BindView(R.id.tv_label4)
    TextView tvLabel4;
    @BindView(R.id.info_layout)
    LinearLayout infoLayout;

    /**
     * Page configuration JSON from the launch bundle; it is read only by setPageData, via
     * doBusiness.
     */
    private String mycourse;
    /**
     * Course numbers from the launch bundle; each listed course whose no matches is flagged live.
     * May be null, and then no course is flagged.
     */
    private String[] liveArr;

    /**
     * Command type and parameter for the top-bar left button, filled by setPageData; onClick and
     * onBackPressed both run this pair, and before setPageData both are null.
     */
    private String btn_left_cmdType;
    private String btn_left_param;
    /**
     * Command for a list-row tap; onItemClick rewrites the param on every tap with the tapped
     * course's no.
     */
    private String cmdListClickCmdType;
    private String cmdListClickParam;

    private UserCourseCenterAdapter adapter;
    /**
     * Pixel sizes for the small unit text and the large number text in the header labels; they
     * stay 0 until initData runs, so initData must come before any getSpannableString call.
     */
    private int px24;
    private int px48;

    @Override
    public void initData(Bundle paramData) {
        // Scaled sizes from the style config are converted from sp to px once here, because
        // AbsoluteSizeSpan built with a plain int takes pixels.
        int sp24 = Config.STYLE.fontsize(24, false);
        int sp48 = Config.STYLE.fontsize(48, false);
        px24 = DensityUtil.sp2px(this, sp24);
        px48 = DensityUtil.sp2px(this, sp48);
        // Bundle.getString and getStringArray return null for an absent key, so either field can
        // be null after this.
        mycourse = paramData.getString("mycourse");
        liveArr = paramData.getStringArray("liveArr");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_my_course;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Binds the annotated fields against the given root view; onCreate also binds against the
        // window, and both resolve the same ids.
        ButterKnife.bind(this, view);

        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextSize(Config.STYLE.fontsize(36, false));

        llTopbarLeft.setVisibility(View.VISIBLE);
        // INVISIBLE, unlike GONE, keeps the right slot taking up its space in the top bar.
        llTopbarRight.setVisibility(View.INVISIBLE);

        activityMyCourse.setBackgroundColor(Style.gray5);
        ervMyCourse.setBackgroundColor(Style.gray5);
        ervMyCourse.setLayoutManager(new LinearLayoutManager(this));
        // Adds a 12dp gap between course cards, converted to px for the decoration.
        ervMyCourse.addItemDecoration(new SpaceDecoration(DensityUtil.dp2px(this, 12)));
        adapter = new UserCourseCenterAdapter(this);
        ervMyCourse.setAdapter(adapter);
        // Row taps are routed to onItemClick below.
        adapter.setOnItemClickListener(this);

        tvLabel1.setTextColor(Style.white1);
        tvLabel2.setTextColor(Style.white1);
        tvLabel2.setTextSize(Config.STYLE.fontsize(28, false));
        tvLabel3.setTextColor(Style.white1);
        tvLabel4.setTextColor(Style.white1);
        tvLabel4.setTextSize(Config.STYLE.fontsize(28, false));

        tvLabel2.setText(getResources().getString(R.string.learing));
        tvLabel4.setText(getResources().getString(R.string.learing_time));

        // Starts the asynchronous count request; tvLabel3 is filled only when the response arrives
        // and reports success.
        setTimes();

        // Days are computed locally from the stored registration date; for example, 5 renders as a
        // large "5" followed by the smaller day-unit string.
        tvLabel1.setText(this.getSpannableString("" + this.getDays(), getResources().getString(R.string.learing_day_unit)));
    }

    /**
     * setPageData uses the adapter and views, so it relies on initView having bound them first.
     */
    @Override
    public void doBusiness() {
        //设置页面数据
        setPageData(mycourse);
    }

    /**
     * Does nothing; this page takes its data only from the bundle, through doBusiness.
     */
    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
    }

    @Override
    public void reload(String options) {
    }

    /**
     * Reads display settings from the page JSON by dotted paths, then builds the list from course
     * records fetched by key, replacing any rows already shown.
     */
    public void setPageData(String pageData) {
        JSONObject pageDataJsonObj = JsonUtil.toJSONObject(pageData);
        btn_left_cmdType = JsonUtil.getJsonData(pageDataJsonObj, "topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(pageDataJsonObj, "topbar.btn_left.cmd_click.param");
        String title = JsonUtil.getJsonData(pageDataJsonObj, "topbar.title");
        tvTopbarTitle.setText(title);
        String btn_left_icon = JsonUtil.getJsonData(pageDataJsonObj, "topbar.btn_left.icon");
        // Icon values pass through Config.STYLE.iconStr before binding; the same call resolves the
        // "{icon.course_card}" key for the card background below.
        btn_left_icon = Config.STYLE.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);

        String area_list = JsonUtil.getJsonData(pageDataJsonObj, "area_list");
        JSONObject areaListJsonObj = JsonUtil.toJSONObject(area_list);

        String noitem = JsonUtil.getJsonData(areaListJsonObj, "noitem");
        // The recycler view shows this view in place of rows when the adapter ends up empty.
        View emptyView = CommonUtil.getEmptyView(noitem);
        ervMyCourse.setEmptyView(emptyView);

        // Stored for onItemClick; the param is a JSON string that each tap patches.
        cmdListClickCmdType = JsonUtil.getJsonData(areaListJsonObj, "cmd_listclick.cmdType");
        cmdListClickParam = JsonUtil.getJsonData(areaListJsonObj, "cmd_listclick.param");

        String liveLabel = JsonUtil.getJsonData(areaListJsonObj, "live.label");

        String statusText1 = JsonUtil.getJsonData(areaListJsonObj, "status_text.text1");
        String statusText2 = JsonUtil.getJsonData(areaListJsonObj, "status_text.text2");
        String statusText3 = JsonUtil.getJsonData(areaListJsonObj, "status_text.text3");

        String couponIcon = JsonUtil.getJsonData(areaListJsonObj, "tags.coupon.icon");
        couponIcon = Config.STYLE.iconStr(couponIcon);
        String couponLabel = JsonUtil.getJsonData(areaListJsonObj, "tags.coupon.label");

        String expressIcon = JsonUtil.getJsonData(areaListJsonObj, "tags.express.icon");
        expressIcon = Config.STYLE.iconStr(expressIcon);
        String expressLabel = JsonUtil.getJsonData(areaListJsonObj, "tags.express.label");

        // The user's course keys form a JSON array; each key is looked up under "p.course.<key>"
        // to get the full course record.
        String virtualGoodsCourse = Pdu.dp.get("p.user.virtual_goods.course");

        JSONArray courseJsonArr = JsonUtil.toJSONArray(virtualGoodsCourse);

        List<CourseBean> courseBeanList = new ArrayList<>();

        for (int i = 0; i < courseJsonArr.size(); i++) {
            String courseOrderKey = courseJsonArr.getString(i);
            String courseOrderValue = Pdu.dp.get("p.course." + courseOrderKey);
            // Keys whose record is the empty string are skipped, so the list can be shorter than
            // the key array.
            if (!courseOrderValue.equals("")) {
                CourseBean courseBean = JsonUtil.toJSONObject(courseOrderValue, CourseBean.class);
                // The shared labels and icons from the page JSON are copied onto every bean. Every
                // course is also given status 4 and the second status text, whatever its own
                // record holds.
                courseBean.liveLabel = liveLabel;
                courseBean.couponIcon = couponIcon;
                courseBean.couponLabel = couponLabel;
                courseBean.expressIcon = expressIcon;
                courseBean.expressLabel = expressLabel;
                courseBean.status = 4;
                courseBean.statusText = statusText2;
                courseBeanList.add(courseBean);
            }
        }

        // Marks courses live by matching their no against each entry of liveArr. A number listed
        // twice just sets the flag twice, and entries with no matching course are ignored.
        if (liveArr != null) {
            for (int i = 0; i < liveArr.length; i++) {
                String courseKey = liveArr[i];
                for (int j = 0; j < courseBeanList.size(); j++) {
                    CourseBean courseBean = courseBeanList.get(j);
                    if (courseBean.no.equals(courseKey)) {
                        courseBean.isLive = true;
                    }
                }
            }
        }
        // Clearing first makes repeated calls replace the rows rather than append to them.
        adapter.clear();
        adapter.addAll(courseBeanList);

        String bg = Config.STYLE.iconStr("{icon.course_card}");
        // Loads the card background asynchronously with the application context. infoLayout keeps
        // its layout background until the bitmap arrives, and a failed load leaves it unchanged.
        Glide.with(SkbApp.getmContext()).load(bg).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                Drawable drawable = new BitmapDrawable(getResources(), resource);
                infoLayout.setBackground(drawable);
            }
        });
    }

    @OnClick(R.id.ll_topbar_Left)
    public void onClick() {
        // Runs the command the page JSON gave the left button; without a setPageData call, the
        // type and param are null.
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }

    @Override
    public void onItemClick(int position) {
        // Writes item.no into the stored param at options.constructParam.no and stores the result
        // back in the field, so the command runs with the tapped course.
        CourseBean item = adapter.getItem(position);
        //先更新当前页面的选项，再执行指令
        cmdListClickParam = Pdu.dp.updateNode(cmdListClickParam, "options.constructParam.no", item.no);
        Pdu.cmd.run(this, cmdListClickCmdType, cmdListClickParam);
    }

    /**
     * Does not call super, so the activity closes only if the left-button command closes it.
     */
    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binds against the window's decor view through MyCourseActivity_ViewBinding; initView
        // binds again against the view it is given.
        ButterKnife.bind(this);
    }

    // Days since registration, rounded up
    private int getDays() {
        // Parses the stored "yyyy-MM-dd" date as midnight in the default time zone, then rounds
        // the elapsed days up: 2 days 6 hours gives 2.25 and shows 3, and a registration today
        // read at 09:00 gives 0.375 and shows 1. A missing or malformed date throws inside the
        // try, and the method returns 0.
        int result = 0;
        try {
            String register = Pdu.dp.get("p.user.profile.register");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            long oldDate = sdf.parse(register).getTime();
            long nowDate = System.currentTimeMillis();
            // Elapsed milliseconds are scaled to days as a float, so the fractional day survives
            // for Math.ceil.
            float day = (nowDate - oldDate) * 1f / 1000f / 60f / 60f / 24f;
            result = (int) Math.ceil(day);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), e.getMessage());
        }
        return result;
    }

    private void setTimes() {

        // Requests the count through the user_portfolio/get_vod_times API. The callback fills
        // tvLabel3 only when the parsed response's rt.s is true, reading the value from
        // rt.d.data.times.
        Api api = new ApiCustom("user_portfolio", "get_vod_times", "", new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean dp_isupdated) {
                JSONObject jsonObject = JsonUtil.toJSONObject(result);

                if (jsonObject != null) {
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    boolean s = rt.getBooleanValue("s");

                    if (s) {
                        JSONObject data = rt.getJSONObject("d");
                        int times = data.getJSONObject("data").getIntValue("times");

                        tvLabel3.setText(getSpannableString("" + times, getResources().getString(R.string.learing_time_unit)));
                    }

                    // passivecmd is called for any response that parses as a JSON object, whether
                    // or not rt.s is true.
                    passivecmd();
                }
            }

            // Errors are ignored, so tvLabel3 keeps the text the layout gave it.
            @Override
            public void onError(String result) {

            }
        }, this);
        api.request();
    }

    /**
     * Builds "<s1><s2>" with s1 at px48 and s2 at px24, both white. For s1 "12", the large span
     * covers characters 0 to 2 and the small span covers the rest. EXCLUSIVE_EXCLUSIVE spans do
     * not grow over text later inserted at their edges.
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
}
