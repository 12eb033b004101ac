/*
 * The shopping guide for a question set the user does not hold yet. It reads the set number from
 * constructParam in initData, builds the case popup in initView, and fills the screen in
 * onConstructUnitData. That method takes the texts from the unit data's buy page and the set
 * record from p.question_set: name, subtitle, tags, the coupon to claim, the prompt, the case list
 * and the intro pages. Choosing a case in the popup sets caseId and the price line. The buy button
 * sends that caseId with the set's associated product to the page's command. reload either reopens
 * the unit once the set is held or rebuilds this screen.
 */
package cn.dorrania.newedu.com.units.user_question_set.page;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dorrania.newedu.com.ApiCustom;
import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.model.IntroBean;
import cn.dorrania.newedu.com.model.ShoppingGuideCaseBean;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.pdu.widget.Alert;
import cn.dorrania.newedu.com.ui.adapter.ShoppingGuideCaseAdapter;
import cn.dorrania.newedu.com.ui.adapter.ShoppingGuidePagerAdapter;
import cn.dorrania.newedu.com.ui.base.BaseActivity;
import cn.dorrania.newedu.com.units.coupon_my.model.MyCouponModel;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.dorrania.newedu.com.widgets.ScrollableHelper;
import cn.dorrania.newedu.com.widgets.ScrollableLayout;
import cn.dorrania.newedu.com.widgets.StateButton;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.List;

/**
 * The shopping guide of a question set the user does not hold (constructParam.no): its name, tags,
 * coupon to claim, prompt, intro pages and the cases to buy; the buy button opens the cashier with
 * the chosen case. Once the set is held, a reload opens the set's own page instead.
 */
public class UserQuestionSetShoppingGuideActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {
    ImageView ivTopbarLeft;
    LinearLayout llTopbarLeft;
    TextView tvTopbarTitle;
    ImageView ivTopbarMiddle;
    LinearLayout llMiddleType1;
    LinearLayout llMiddleType2;
    FrameLayout flTopbarMiddle;
    ImageView ivTopbarRight;
    TextView tvTopbarRight;
    LinearLayout llTopbarRight;
    View topbarUnderline;
    RelativeLayout barLayout;
    TextView tvTitle;
    TextView tvSubtitle;
    ImageView ivIcon1;
    TextView tvLabel1;
    ImageView ivIcon2;
    TextView tvLabel2;
    LinearLayout llAreaInfo;
    View blankLineTopline;
    View blankLine;
    View blankLineUnderline;
    SmartTabLayout stlLabel;
    ViewPager vpContent;
    TextView tvBuyInfo;
    ImageView ivArrowT;
    StateButton btnBuy;
    LinearLayout llAreaBuy;
    RelativeLayout activityQuestionSetShoppingGuide;
    LinearLayout llAreaBuyLeft;
    View areaBuyUnderline;
    ScrollableLayout slRoot;
    TextView tvBuyInfo2;
    LinearLayout llAreaBuyLeft2;
    ImageView ivPrompt;
    TextView tvPrompt;
    LinearLayout llPromptBg;
    LinearLayout llPrompt;
    LinearLayout llCoupon;
    View tv_subtitlev;
    LinearLayout llCoupons;
    TextView tvCouponsDesc;
    TextView tvGetCoupon;
    ImageView ivCoupons;

    /**
     * Set number read from constructParam in initData. It is the key under p.question_set both
     * when building the screen and when buying.
     */
    private String no;
    /**
     * The buy page of the unit data (data.pages.buy). text() resolves its paths inside this
     * object.
     */
    private JSONObject page;
    private PopupWindow popupWindow;
    private ShoppingGuideCaseAdapter caseAdapter;
    private ShoppingGuidePagerAdapter pagerAdapter;
    /**
     * Answers whether the user already holds a given coupon number.
     */
    private final MyCouponModel model = new MyCouponModel();
    /**
     * Id of the chosen case, sent with the buy command. It stays empty until a default case or a
     * tapped case sets it.
     */
    private String caseId = "";
    /**
     * Coupon number and limit taken from coupon_got and sent by claimCoupon. They stay null when
     * the set gives no coupon.
     */
    private String couponNo;
    private String couponLimit;

    @Override
    public void initData(Bundle bundle) {
        no = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "no");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_question_set_shopping_guide;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityQuestionSetShoppingGuide.setBackgroundColor(Style.gray6);
        llAreaInfo.setBackgroundColor(Style.white1);
        tvTitle.setTextSize(Config.STYLE.fontsize(32, false));
        tvTitle.setTextColor(Style.gray1);
        tvSubtitle.setTextColor(Style.gray2);
        blankLine.setBackgroundColor(Style.gray6);
        llAreaBuy.setBackgroundColor(Style.white1);
        areaBuyUnderline.setBackgroundColor(Style.gray4);
        llAreaBuyLeft2.setVisibility(View.GONE);
        btnBuy.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnBuy.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        stlLabel.setSelectedIndicatorColors(Style.themeA1);
        // Keeps the scroll layout's inner scroll target on the intro page being shown. The
        // fragment at each position must implement ScrollableContainer, or the cast fails.
        vpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                slRoot.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) pagerAdapter.getmFragmentList().get(position));
            }
        });
        // The case list lives in a popup that is built once here. Its adapter is attached on the
        // first data load, because the adapter's icon and currency texts come from the page.
        View caseView = View.inflate(this, R.layout.view_case_list, null);
        EasyRecyclerView ervCase = (EasyRecyclerView) caseView.findViewById(R.id.erv_case);
        ervCase.setBackgroundColor(Style.white1);
        ervCase.setLayoutManager(new LinearLayoutManager(this));
        popupWindow = new PopupWindow(caseView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background drawable, together with the focusable and outside-touchable settings,
        // lets a tap outside the popup or the back key close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Integer.MIN_VALUE));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.setting_anim);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // Both the page texts and the set record are needed. If either one is missing, the screen
        // is left as it was.
        page = JsonUtil.toJSONObject(JsonUtil.getJsonData(JsonUtil.toJSONObject(curUnitData), "data.pages.buy"));
        JSONObject set = Pdu.dp.getJsonObject("p.question_set." + no);
        if (page == null || set == null) {
            return;
        }
        tvTopbarTitle.setText(text("topbar.title"));
        CommonUtil.bindImgWithColor(Config.STYLE.iconStr(text("topbar.btn_left.icon")), Style.gray2, ivTopbarLeft);
        tvTitle.setText(set.getString("name"));
        String subtitle = set.getString("subtitle");
        tvSubtitle.setText(subtitle);
        // Without a subtitle, the spacer view takes the subtitle's place, so exactly one of the
        // two is visible.
        tvSubtitle.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
        tv_subtitlev.setVisibility(TextUtils.isEmpty(subtitle) ? View.VISIBLE : View.GONE);
        boolean coupon = set.getBooleanValue("coupon");
        boolean express = set.getBooleanValue("express");
        tag(coupon, "coupon", ivIcon1, tvLabel1);
        tag(express, "express", ivIcon2, tvLabel2);
        // The tag row appears when at least one of the two tags applies.
        llCoupon.setVisibility(coupon || express ? View.VISIBLE : View.GONE);

        // coupon_got describes the coupon this set gives away. When it is present, its number and
        // limit are kept for claimCoupon, and the label shows whether the coupon is already held.
        JSONObject got = set.getJSONObject("coupon_got");
        llCoupons.setVisibility(got == null ? View.GONE : View.VISIBLE);
        if (got != null) {
            couponNo = got.getString("c_no");
            couponLimit = got.getString("limit");
            tvCouponsDesc.setText(got.getString("text"));
            CommonUtil.bindImgWithColor(Config.STYLE.iconStr(text("area_info.coupons.icon")), Style.white1, ivCoupons);
            llCoupons.setBackgroundColor(Style.themeA1);
            tvGetCoupon.setTextColor(Style.themeA1);
            tvGetCoupon.setBackgroundColor(Style.white1);
            showCouponLabel();
        }

        String prompt = set.getString("prompt");
        llPrompt.setVisibility(TextUtils.isEmpty(prompt) ? View.GONE : View.VISIBLE);
        // Literal backslash-n pairs in the prompt become real line breaks, so "a\\nb" shows on two
        // lines. A null prompt shows as empty text, and its row is hidden.
        tvPrompt.setText(prompt == null ? "" : prompt.replace("\\n", "\n"));
        CommonUtil.bindImgWithColor(Config.STYLE.iconStr(text("area_info.prompt.icon_prompt")), Style.themeA1, ivPrompt);

        // The adapter is created on the first load only; later loads reuse it and replace its
        // header and rows.
        if (caseAdapter == null) {
            caseAdapter = new ShoppingGuideCaseAdapter(this, text("area_case.icon"), text("area_case.currency"));
            caseAdapter.setOnItemClickListener(this);
            ((EasyRecyclerView) popupWindow.getContentView().findViewById(R.id.erv_case)).setAdapter(caseAdapter);
        }
        // Existing headers are removed before the title header is added, so repeated loads keep
        // exactly one header.
        caseAdapter.removeAllHeader();
        final String caseTitle = text("area_case.title");
        caseAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View view = View.inflate(parent.getContext(), R.layout.view_header_case, null);
                ((TextView) view.findViewById(R.id.tv_head_title)).setText(caseTitle);
                return view;
            }

            @Override
            public void onBindView(View headerView) {
            }
        });
        JSONArray cases = set.getJSONArray("case_list");
        // A missing case_list gives an empty list, so the adapter is simply cleared.
        List<ShoppingGuideCaseBean> caseList = cases == null ? new JSONArray().toJavaList(ShoppingGuideCaseBean.class) : cases.toJavaList(ShoppingGuideCaseBean.class);
        caseAdapter.clear();
        caseAdapter.addAll(caseList);
        // Every case flagged as default updates the buy area, so when several are flagged the last
        // one wins. When none is flagged, caseId and the price line keep their earlier values.
        for (ShoppingGuideCaseBean bean : caseList) {
            if (bean.defaultX) {
                setAreaBuyInfo(bean);
            }
        }
        btnBuy.setText(text("area_buy.btn_right.product.label"));

        List<IntroBean> intro = set.getJSONArray("intro").toJavaList(IntroBean.class);
        // The tab strip shows only when there are at least two intro pages.
        stlLabel.setVisibility(intro.size() <= 1 ? View.GONE : View.VISIBLE);
        if (!intro.isEmpty()) {
            // The pager adapter is created on the first load and refreshed in place afterwards.
            // Either way, the scroll target is reset to the fragment of the first page.
            if (pagerAdapter == null) {
                pagerAdapter = new ShoppingGuidePagerAdapter(getSupportFragmentManager(), intro);
                vpContent.setAdapter(pagerAdapter);
            } else {
                pagerAdapter.setNewData(intro);
            }
            stlLabel.setViewPager(vpContent);
            slRoot.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) pagerAdapter.getmFragmentList().get(0));
        }
    }

    /**
     * Looks up a dotted path such as "topbar.title" in the buy page JSON.
     */
    private String text(String path) {
        return JsonUtil.getJsonData(page, path);
    }

    /** A tag of the set (coupon, express): its icon and label from the page, or hidden. */
    private void tag(boolean shown, String key, ImageView icon, TextView label) {
        icon.setVisibility(shown ? View.VISIBLE : View.GONE);
        label.setVisibility(shown ? View.VISIBLE : View.GONE);
        label.setText(text("area_info.tags." + key + ".label"));
        CommonUtil.bindImgWithColor(Config.STYLE.iconStr(text("area_info.tags." + key + ".icon")), Style.gray2, icon);
    }

    /** "已领取" once the user holds the coupon, else the page's claim label. */
    private void showCouponLabel() {
        tvGetCoupon.setText(model.checkPossessCoupon(couponNo) ? "已领取" : text("area_info.coupons.text"));
    }

    /** The chosen case: its price and short name in the buy area; it goes with the purchase. */
    private void setAreaBuyInfo(ShoppingGuideCaseBean bean) {
        caseId = bean.id;
        // A currency text of ¥ with amount 99 and short name Basic gives "¥99  Basic", with two
        // spaces before the name.
        tvBuyInfo.setText(text("area_case.currency") + bean.amount + "  " + bean.shortname);
        tvBuyInfo.setTextColor(Style.red1);
    }

    @Override
    public void onItemClick(int position) {
        // Clears the default flag on every case before marking the tapped one, so only one case
        // stays chosen when the list redraws.
        for (ShoppingGuideCaseBean bean : caseAdapter.getAllData()) {
            bean.defaultX = false;
        }
        ShoppingGuideCaseBean item = caseAdapter.getItem(position);
        item.defaultX = true;
        setAreaBuyInfo(item);
        caseAdapter.notifyDataSetChanged();
        popupWindow.dismiss();
    }

    /**
     * Handles taps by view id: the back button, opening or closing the case popup, buying, and
     * claiming the coupon.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, text("topbar.btn_left.cmd_click.cmdType"), text("topbar.btn_left.cmd_click.param"));
                break;
            case R.id.ll_area_buy_left:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAtLocation(activityQuestionSetShoppingGuide, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
            case R.id.btn_buy:
                // The buy command's param gets the set's associated_no as the product and then the
                // chosen case id. updateNode returns the updated JSON string, which is passed into
                // the next update.
                String param = Pdu.dp.updateNode(text("area_buy.btn_right.product.cmd_click.param"), "options.constructParam.product",
                        JsonUtil.getJsonData(Pdu.dp.getJsonObject("p.question_set." + no), "associated_no"));
                param = Pdu.dp.updateNode(param, "options.constructParam.case", caseId);
                Pdu.cmd.run(this, text("area_buy.btn_right.product.cmd_click.cmdType"), param);
                break;
            case R.id.tv_get_coupon:
                // A coupon the user already holds is not claimed again.
                if (!model.checkPossessCoupon(couponNo)) {
                    claimCoupon();
                }
                break;
            default:
                break;
        }
    }

    /** Claims the set's coupon (submit_buy_coupon with the construct params, code and limit). */
    private void claimCoupon() {
        // The request carries the unit's construct params plus the coupon code and its limit.
        JSONObject param = JsonUtil.toJSONObject(unit.constructParam);
        param.put("code", couponNo);
        param.put("limit", couponLimit);
        loading.start();
        new ApiCustom(unit.unitKey, "submit_buy_coupon", param.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean dpIsUpdated) {
                loading.finish();
                Alert.open(JsonUtil.getJsonData(JsonUtil.toJSONObject(result), "rt.d.msg"));
                // showCouponLabel checks possession again, so the label switches to the held text
                // once the model sees the coupon.
                showCouponLabel();
            }

            @Override
            public void onError(String failedResult) {
                loading.finish();
                Alert.open("网络错误");
            }
        }, this).request();
    }

    /** After a purchase: a set now held opens its own page instead of this one. */
    @Override
    public void reload(String options) {
        // Once the set is held, the unit is opened again with the same key and constructParam, and
        // this screen finishes. Otherwise the screen is rebuilt from fresh data.
        if (CommonUtil.checkQualification("question_set", no)) {
            // constructParam is spliced in as raw JSON text, so it must itself be a JSON object
            // string.
            Pdu.cmd.run(this, "openUnit", CommonUtil.genClickEventJson(unit.unitKey, JsonUtil.toJSONObject(
                    "{\"constructParam\":" + unit.constructParam + "}"), ""));
            finish();
        } else {
            constructUnitData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a popup that is still showing, so its window does not outlive the activity.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Back runs the same command as the top bar's left button.
        Pdu.cmd.run(this, text("topbar.btn_left.cmd_click.cmdType"), text("topbar.btn_left.cmd_click.param"));
    }
}
