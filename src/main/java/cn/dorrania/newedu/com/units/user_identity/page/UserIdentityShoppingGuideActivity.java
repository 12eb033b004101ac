/*
 * Shows the buying screen for one identity item, whose key "no" comes from the unit's construct
 * parameters. initData reads that key and checks whether the user already holds the qualification.
 * initView styles the views and builds a popup with the case list. doBusiness starts unit data
 * loading, which lands in onConstructUnitData. That method reads the item record from Pdu.dp and
 * fills the screen from the "detail" page config when qualified, or from the "buy" page config
 * when not. The case picked in the popup sets caseId and the price line, and btn_buy later writes
 * both into the purchase command; the coupon button posts a claim request and refreshes the
 * claimed state.
 */
package cn.dorrania.newedu.com.units.user_identity.page;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import cn.dorrania.newedu.com.model.IntroBean;
import cn.dorrania.newedu.com.model.ShoppingGuideCaseBean;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.pdu.widget.Alert;
import cn.dorrania.newedu.com.ui.adapter.RotateTransformation;
import cn.dorrania.newedu.com.ui.adapter.ShoppingGuideCaseAdapter;
import cn.dorrania.newedu.com.ui.adapter.ShoppingGuidePagerAdapter;
import cn.dorrania.newedu.com.ui.base.BaseActivity;
import cn.dorrania.newedu.com.units.coupon_my.model.MyCouponModel;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.DensityUtil;
import cn.dorrania.newedu.com.utils.DrawableUtil;
import cn.dorrania.newedu.com.utils.EasyShapeUtils;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.dorrania.newedu.com.widgets.ScrollableHelper;
import cn.dorrania.newedu.com.widgets.ScrollableLayout;
import cn.dorrania.newedu.com.widgets.StateButton;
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
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.List;

/**
 * Implements the item click listener so that taps on rows of the case list inside the popup arrive
 * in onItemClick.
 */
public class UserIdentityShoppingGuideActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {

    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.iv_arrow_t)
    ImageView ivArrowT;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.tv_subtitlev)
    View tv_subtitlev;
    @BindView(R.id.tv_label1)
    TextView tvLabel1;
    @BindView(R.id.iv_icon1)
    ImageView ivIcon1;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.iv_icon2)
    ImageView ivIcon2;
    @BindView(R.id.ll_tags)
    LinearLayout llTags;
    @BindView(R.id.ll_area_info)
    LinearLayout llAreaInfo;
    @BindView(R.id.tv_text1)
    TextView tvText1;
    @BindView(R.id.tv_text2)
    TextView tvText2;
    @BindView(R.id.ll_area_buy_left)
    LinearLayout llAreaBuyLeft;
    @BindView(R.id.area_buy_underline)
    View areaBuyUnderline;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.tv_buy_info)
    TextView tvBuyInfo;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.ll_area_buy_left2)
    LinearLayout llAreaBuyLeft2;
    @BindView(R.id.btn_buy)
    StateButton btnBuy;
    @BindView(R.id.ll_area_buy)
    LinearLayout llAreaBuy;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.stl_label)
    SmartTabLayout stlLabel;
    @BindView(R.id.sl_root)
    ScrollableLayout slRoot;
    @BindView(R.id.activity_user_identity)
    RelativeLayout activityUserIdentity;
    @BindView(R.id.blank_line_topline)
    View blankLineTopline;
    @BindView(R.id.blank_line)
    View blankLine;
    @BindView(R.id.blank_line_underline)
    View blankLineUnderline;
    @BindView(R.id.ll_coupons)
    LinearLayout llCoupons;
    @BindView(R.id.iv_coupons)
    ImageView ivCoupons;
    @BindView(R.id.tv_coupons_desc)
    TextView tvCouponsDesc;
    @BindView(R.id.tv_get_coupon)
    TextView tvGetCoupon;
    @BindView(R.id.ll_prompt)
    LinearLayout llPrompt;
    @BindView(R.id.ll_prompt_bg)
    LinearLayout llPromptBg;
    @BindView(R.id.iv_prompt)
    ImageView ivPrompt;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    /**
     * Holds ervCase and is created once in initView. The left buy area toggles it, a case pick
     * closes it, and onDestroy dismisses it if it is still showing.
     */
    private PopupWindow popupWindow;
    /**
     * Pixel text sizes computed in initData; setAreaBuyInfo uses them for the currency sign, the
     * integer part and the decimal part of the price.
     */
    private int px22;
    private int px24;
    private int px36;
    /**
     * Command for the top-bar left button, read from whichever page config was chosen; both the
     * button and the system back key run it.
     */
    private String topbar_btn_left_param;
    private String topbar_btn_left_cmdType;
    private ShoppingGuidePagerAdapter shoppingGuidePagerAdapter;
    private EasyRecyclerView ervCase;
    private ShoppingGuideCaseAdapter shoppingGuideCaseAdapter;
    /**
     * Buy button command. It comes from "cmd_click" of the detail page when qualified, or from
     * "product.cmd_click" of the buy page when not.
     */
    private String buy_btn_right_cmdType;
    private String buy_btn_right_param;
    /**
     * Item's "associated_no"; btn_buy sends null instead when it is empty.
     */
    private String productNo = "";
    /**
     * Id of the selected case. It stays empty until a case marked defaultX is loaded or the user
     * picks one, so an early buy sends an empty case.
     */
    private String caseId = "";
    /**
     * Set in initData and set again in reload. It decides which page config is loaded and how
     * btn_buy builds its parameters.
     */
    private boolean isQualified;
    private String no;
    /**
     * Used to check whether the coupon c_no is already owned, both on load and after a claim.
     */
    private MyCouponModel model;
    /**
     * Coupon code and limit taken from the item's "coupon_got" object and sent by
     * submit_buy_coupon.
     */
    private String c_no;
    private String coupontext;
    private String limit;
    /**
     * True once the model reports the coupon as owned; while true, taps on the claim button do
     * nothing.
     */
    private boolean isGetCoupon = false;
    private String iconCoupons;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Sizes come from the style config in sp and are turned into pixels, because
        // AbsoluteSizeSpan as built here treats its size as pixels.
        int sp22 = Config.STYLE.fontsize(22, false);
        int sp24 = Config.STYLE.fontsize(24, false);
        int sp36 = Config.STYLE.fontsize(36, false);

        this.px22 = DensityUtil.sp2px(this, sp22);
        this.px24 = DensityUtil.sp2px(this, sp24);
        this.px36 = DensityUtil.sp2px(this, sp36);

        // The item key drives both the qualification check and the Pdu.dp lookup in
        // onConstructUnitData.
        no = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "no");
        isQualified = CommonUtil.checkQualification("identity", no);
        model = new MyCouponModel();

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_identity_shopping_guide;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Binding must come first, since every annotated field stays null until ButterKnife fills
        // it.
        ButterKnife.bind(this, contentView);

        // TextView.setTextSize(float) takes sp, so the raw style size is passed here; the spans in
        // setAreaBuyInfo need the pixel fields instead.
        this.tvTopbarTitle.setTextSize(Config.STYLE.fontsize(36, false));

        this.barLayout.setBackgroundColor(Style.white1);
        this.topbarUnderline.setBackgroundColor(Style.gray4);

        this.activityUserIdentity.setBackgroundColor(Style.gray6);

        this.llAreaInfo.setBackgroundColor(Style.white1);
        this.tvTitle.setTextSize(Config.STYLE.fontsize(32, false));
        this.tvTitle.setTextColor(Style.gray1);
        this.tvSubtitle.setTextSize(Config.STYLE.fontsize(24, false));
        this.tvSubtitle.setTextColor(Style.gray2);

        this.tvLabel1.setTextSize(Config.STYLE.fontsize(22, false));
        this.tvLabel1.setTextColor(Style.gray2);
        this.tvLabel2.setTextSize(Config.STYLE.fontsize(22, false));
        this.tvLabel2.setTextColor(Style.gray2);

        this.tvText1.setTextSize(Config.STYLE.fontsize(36, false));
        this.tvText1.setTextColor(Style.red1);
        this.tvText2.setTextSize(Config.STYLE.fontsize(24, false));
        this.tvText2.setTextColor(Style.gray2);

        this.blankLineTopline.setBackgroundColor(Style.gray4);
        this.blankLine.setBackgroundColor(Style.gray6);
        this.llPrompt.setBackgroundColor(Style.gray6);
        this.blankLineUnderline.setBackgroundColor(Style.gray4);
        this.areaBuyUnderline.setBackgroundColor(Style.gray4);
        this.llAreaBuy.setBackgroundColor(Style.white1);
        stlLabel.setBackgroundColor(Style.white1);
        stlLabel.setSelectedIndicatorColors(Style.themeA1);

        // Tab text colors switch between gray1 and themeA1 according to the selected state.
        ColorStateList colorStateListSelected = DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1);
        stlLabel.setDefaultTabTextColor(colorStateListSelected);

        // Keeps the ScrollableLayout pointed at the inner scrollable of the page now showing, so
        // outer and inner scrolling hand off correctly after each swipe.
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every fragment in the pager adapter's list must implement ScrollableContainer,
                // or this cast throws. The adapter is only set in onConstructUnitData.
                slRoot.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) shoppingGuidePagerAdapter.getmFragmentList().get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        this.btnBuy.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        this.btnBuy.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);

        // The shared back icon is loaded as a bitmap, rotated 90 degrees and tinted gray2, then
        // used as the arrow next to the title.
        String back_url = Config.STYLE.icon("back");
        Glide.with(SkbApp.getmContext())
                .load(back_url)
                .asBitmap()
                .transform(new RotateTransformation(this, 90.0F))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                        Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                        ivArrowT.setImageDrawable(tint_drawable);
                    }
                });

        // The case list is fixed at half the screen height; for example, a 1920 px screen gives a
        // 960 px list.
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();

        View caseView = View.inflate(this, R.layout.view_case_list, null);
        ervCase = (EasyRecyclerView) caseView.findViewById(R.id.erv_case);
        ervCase.setBackgroundColor(Style.white1);
        ervCase.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.5f)));
        ervCase.setLayoutManager(new LinearLayoutManager(this));
        // The divider is 0.5 dp in gray4, and setDrawHeaderFooter also draws it around the header
        // added in onConstructUnitData.
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray4, DensityUtil.dp2px(this, 0.5f), 0, 0);
        itemDecoration.setDrawHeaderFooter(true);
        ervCase.addItemDecoration(itemDecoration);

        // Integer.MIN_VALUE is 0x80000000 as ARGB, so the background is black at alpha 0x80, half
        // transparent. A background together with outside-touchable lets a tap outside close the
        // popup, and focusable lets the back key close it.
        popupWindow = new PopupWindow(caseView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Integer.MIN_VALUE));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.setting_anim);
        // Puts the window alpha back to 1 after onClick dimmed it to 0.5. Because it runs on every
        // dismiss, an outside tap, the back key and a case pick all undim the window.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.alpha = 1F;
                getWindow().setAttributes(attributes);
            }
        });
    }

    @Override
    public void doBusiness() {
        // Starts unit data construction; onConstructUnitData is the override that receives the
        // page data, whether it came from the server or not.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServerData, String serverRepData) {
        // curUnitData holds the page configs under "data.pages.detail" and "data.pages.buy".
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);

        // The item's own record is stored under "p.identity." plus no. If it does not parse to an
        // object, nothing below runs and the screen keeps only its styling.
        String questionSetData = Pdu.dp.get("p.identity." + no);
        JSONObject questionSetDataJsonObj = JsonUtil.toJSONObject(questionSetData);
        if (questionSetDataJsonObj != null) {
            productNo = JsonUtil.getJsonData(questionSetDataJsonObj, "associated_no");

            String name = JsonUtil.getJsonData(questionSetDataJsonObj, "name");
            this.tvTitle.setText(name);

            String subtitle = JsonUtil.getJsonData(questionSetDataJsonObj, "subtitle");
            this.tvSubtitle.setText(subtitle);
            // An empty subtitle hides the subtitle text and shows the tv_subtitlev view in its
            // place.
            if (subtitle.equals("")) {
                tvSubtitle.setVisibility(View.GONE);
                tv_subtitlev.setVisibility(View.VISIBLE);
            }

            String pageData;
            JSONObject pageDataJsonObj;
            // Qualified users see no tags and no case picker, only the second left area with text
            // from the detail page.
            if (isQualified) {
                llTags.setVisibility(View.GONE);
                llAreaBuyLeft.setVisibility(View.GONE);
                llAreaBuyLeft2.setVisibility(View.VISIBLE);

                pageData = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail");
                pageDataJsonObj = JsonUtil.toJSONObject(pageData);

                String text1 = JsonUtil.getJsonData(pageDataJsonObj, "area_buy.text_left.text1");
                String text2 = JsonUtil.getJsonData(pageDataJsonObj, "area_buy.text_left.text2");
                tvText1.setText(text1);
                // With server data, when rt.s is true, d.expiry is appended straight onto text2
                // with no separator: text2 "A" and expiry "B" give "AB". In every other case,
                // text2 is shown alone.
                if (isServerData) {
                    JSONObject rt = JsonUtil.toJSONObject(serverRepData).getJSONObject("rt");
                    boolean s = rt.getBooleanValue("s");
                    if (s) {
                        JSONObject d = rt.getJSONObject("d");
                        String expiry = d.getString("expiry");
                        tvText2.setText(text2 + expiry);
                    } else {
                        tvText2.setText(text2);
                    }

                } else {
                    tvText2.setText(text2);
                }

                String btn_right = JsonUtil.getJsonData(pageDataJsonObj, "area_buy.btn_right");
                JSONObject btnRightJsonObj = JsonUtil.toJSONObject(btn_right);

                // In the detail page the button command sits directly under btn_right, while the
                // buy page nests it under "product".
                buy_btn_right_cmdType = JsonUtil.getJsonData(btnRightJsonObj, "cmd_click.cmdType");
                buy_btn_right_param = JsonUtil.getJsonData(btnRightJsonObj, "cmd_click.param");
                String buy_btn_right_label = JsonUtil.getJsonData(btnRightJsonObj, "label");
                this.btnBuy.setText(buy_btn_right_label);
            } else {

                // Not qualified: the tag row and the case picker are shown, and every setting
                // comes from the buy page config.
                llTags.setVisibility(View.VISIBLE);
                llAreaBuyLeft.setVisibility(View.VISIBLE);
                llAreaBuyLeft2.setVisibility(View.GONE);
                pageData = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy");
                JSONObject buyPageJsonObj = JsonUtil.toJSONObject(pageData);
                // getBooleanValue gives false for a missing key, so the coupon tag only appears
                // when the item sets "coupon" to true; its icon and label come from the page
                // config.
                boolean isCoupon = questionSetDataJsonObj.getBooleanValue("coupon");
                if (isCoupon) {
                    this.tvLabel1.setVisibility(View.VISIBLE);
                    this.ivIcon1.setVisibility(View.VISIBLE);

                    String tagCouponIcon = JsonUtil.getJsonData(buyPageJsonObj, "area_info.tags.coupon.icon");
                    tagCouponIcon = Config.STYLE.iconStr(tagCouponIcon);
                    String tagCouponLabel = JsonUtil.getJsonData(buyPageJsonObj, "area_info.tags.coupon.label");
                    this.tvLabel1.setText(tagCouponLabel);

                    CommonUtil.bindImgWithColor(tagCouponIcon, Style.gray2, this.ivIcon1);
                } else {
                    this.tvLabel1.setVisibility(View.GONE);
                    this.ivIcon1.setVisibility(View.GONE);
                }

                // The coupon banner appears only when the item carries a "coupon_got" object; its
                // text comes from the item, and the button text and icon come from the page
                // config.
                JSONObject couponsObject = questionSetDataJsonObj.getJSONObject("coupon_got");
                if (couponsObject != null) {


                    coupontext = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_info.coupons.text");
                    iconCoupons = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_info.coupons.icon");
                    llCoupons.setVisibility(View.VISIBLE);

                    iconCoupons = Config.STYLE.iconStr(iconCoupons);
                    CommonUtil.bindImgWithColor(iconCoupons, Style.white1, ivCoupons);
                    tvCouponsDesc.setText(couponsObject.getString("text"));
                    tvGetCoupon.setText(coupontext);
                    tvGetCoupon.setTextColor(Style.themeA1);
                    // Rounded backgrounds: 2 dp corners in themeA1 for the banner, 6 dp corners in
                    // white for the claim button.
                    EasyShapeUtils.setShapeCorner_Color(llCoupons, Style.themeA1, DensityUtil.dp2px(this, 2.0f));
                    EasyShapeUtils.setShapeCorner_Color(tvGetCoupon, Style.white1, DensityUtil.dp2px(this, 6.0f));

                    c_no = couponsObject.getString("c_no");
                    limit = couponsObject.getString("limit");
                    // Overwrites the label set a few lines above: the fixed claimed text when the
                    // coupon is already owned, coupontext otherwise.
                    isGetCoupon = this.model.checkPossessCoupon(c_no);
                    if (isGetCoupon){
                        tvGetCoupon.setText("已领取");
                    }else {
                        tvGetCoupon.setText(coupontext);
                    }
                } else {
                    llCoupons.setVisibility(View.GONE);
                }

                // Same pattern as the coupon tag, driven by the item's "express" flag.
                boolean isExpress = questionSetDataJsonObj.getBooleanValue("express");
                if (isExpress) {
                    this.tvLabel2.setVisibility(View.VISIBLE);
                    this.ivIcon2.setVisibility(View.VISIBLE);

                    String tagExpressIcon = JsonUtil.getJsonData(buyPageJsonObj, "area_info.tags.express.icon");
                    tagExpressIcon = Config.STYLE.iconStr(tagExpressIcon);
                    String tagExpressLabel = JsonUtil.getJsonData(buyPageJsonObj, "area_info.tags.express.label");
                    this.tvLabel2.setText(tagExpressLabel);

                    CommonUtil.bindImgWithColor(tagExpressIcon, Style.gray2, this.ivIcon2);
                } else {
                    this.tvLabel2.setVisibility(View.GONE);
                    this.ivIcon2.setVisibility(View.GONE);
                }
                // When neither tag applies, the whole tag row is hidden again even though it was
                // made visible at the start of this branch.
                if (!isCoupon && !isExpress) {
                    llTags.setVisibility(View.GONE);
                }

                // A missing prompt counts as empty. A non-empty prompt replaces the three blank
                // separator lines with the prompt block.
                String prompt = questionSetDataJsonObj.getString("prompt");
                if (prompt == null) {
                    prompt = "";
                }
                if (!prompt.equals("")) {
                    llPrompt.setVisibility(View.VISIBLE);
                    blankLineTopline.setVisibility(View.GONE);
                    blankLine.setVisibility(View.GONE);
                    blankLineUnderline.setVisibility(View.GONE);
                    // The data carries literal backslash-n pairs, which become real line breaks:
                    // "a\\nb" shows as two lines.
                    tvPrompt.setText(prompt.replace("\\n", "\n"));
                    String promptIcon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_info.prompt.icon_prompt");
                    promptIcon = Config.STYLE.iconStr(promptIcon);
                    String promptBgIcon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_info.prompt.icon_backgroud");
                    promptBgIcon = Config.STYLE.iconStr(promptBgIcon);
                    CommonUtil.bindImgWithColor(promptIcon, Style.themeA1, ivPrompt);
                    // The prompt background loads in the background and is set on llPromptBg only
                    // when the bitmap is ready.
                    Glide.with(SkbApp.getmContext())
                            .load(promptBgIcon)
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                                    llPromptBg.setBackground(drawable);
                                }
                            });

                }

                // Declared final so the anonymous header below can read them.
                final String area_case_title = JsonUtil.getJsonData(buyPageJsonObj, "area_case.title");
                final String area_case_icon = JsonUtil.getJsonData(buyPageJsonObj, "area_case.icon");
                final String area_case_currency = JsonUtil.getJsonData(buyPageJsonObj, "area_case.currency");

                // The adapter is built once with the icon and currency from the first load; later
                // loads reuse it and only notify.
                if (shoppingGuideCaseAdapter == null) {
                    shoppingGuideCaseAdapter = new ShoppingGuideCaseAdapter(this, area_case_icon, area_case_currency);
                    this.ervCase.setAdapter(shoppingGuideCaseAdapter);
                } else {
                    shoppingGuideCaseAdapter.notifyDataSetChanged();
                }

                shoppingGuideCaseAdapter.setOnItemClickListener(this);
                // The old header is removed before a new one is added, so repeated loads such as
                // reload do not stack headers.
                shoppingGuideCaseAdapter.removeAllHeader();
                shoppingGuideCaseAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
                    @Override
                    public View onCreateView(ViewGroup parent) {
                        View view = View.inflate(parent.getContext(), R.layout.view_header_case, null);

                        TextView tvHeadTitle = (TextView) view.findViewById(R.id.tv_head_title);
                        tvHeadTitle.setText(area_case_title);
                        tvHeadTitle.setTextColor(Style.black1);
                        tvHeadTitle.setTextSize(Config.STYLE.fontsize(36, false));
                        return view;
                    }

                    @Override
                    public void onBindView(View headerView) {
                        ((ViewGroup) headerView).requestDisallowInterceptTouchEvent(true);
                        return;
                    }
                });

                String case_list = JsonUtil.getJsonData(questionSetDataJsonObj, "case_list");

                // A non-empty case_list replaces all adapter items. Each bean with defaultX calls
                // setAreaBuyInfo, so if several are marked, the last one sets caseId and the price
                // line. If none is marked, caseId keeps its earlier value.
                if (!TextUtils.isEmpty(case_list)) {
                    JSONArray caseJsonArr = JsonUtil.toJSONArray(case_list);

                    List<ShoppingGuideCaseBean> caseBeanList = caseJsonArr.toJavaList(ShoppingGuideCaseBean.class);
                    shoppingGuideCaseAdapter.clear();
                    shoppingGuideCaseAdapter.addAll(caseBeanList);

                    for (ShoppingGuideCaseBean bean : caseBeanList) {
                        if (bean.defaultX) {
                            setAreaBuyInfo(bean);
                        }
                    }

                }

                String btn_right = JsonUtil.getJsonData(buyPageJsonObj, "area_buy.btn_right");
                JSONObject btnRightJsonObj = JsonUtil.toJSONObject(btn_right);

                // Unqualified purchases use the command under "product"; onClick later fills in
                // product and case.
                buy_btn_right_cmdType = JsonUtil.getJsonData(btnRightJsonObj, "product.cmd_click.cmdType");
                buy_btn_right_param = JsonUtil.getJsonData(btnRightJsonObj, "product.cmd_click.param");
                String buy_btn_right_label = JsonUtil.getJsonData(btnRightJsonObj, "product.label");
                this.btnBuy.setText(buy_btn_right_label);
            }

            // Parsed again here because the unqualified branch never set pageDataJsonObj. From
            // this point, the top bar reads from whichever page, detail or buy, was chosen above.
            pageDataJsonObj = JsonUtil.toJSONObject(pageData);
            this.topbar_btn_left_cmdType = JsonUtil.getJsonData(pageDataJsonObj, "topbar.btn_left.cmd_click.cmdType");
            this.topbar_btn_left_param = JsonUtil.getJsonData(pageDataJsonObj, "topbar.btn_left.cmd_click.param");

            String topbar_title = JsonUtil.getJsonData(pageDataJsonObj, "topbar.title");
            this.tvTopbarTitle.setText(topbar_title);

            String btn_left_icon = JsonUtil.getJsonData(pageDataJsonObj, "topbar.btn_left.icon");
            btn_left_icon = Config.STYLE.iconStr(btn_left_icon);
            CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, this.ivTopbarLeft);

            // Each intro entry becomes a pager page; the tab strip is hidden when there is at most
            // one page.
            JSONArray introJsonArr = questionSetDataJsonObj.getJSONArray("intro");
            List<IntroBean> introBeanList = introJsonArr.toJavaList(IntroBean.class);

            if (introBeanList.size() <= 1) {
                this.stlLabel.setVisibility(View.GONE);
            } else {
                this.stlLabel.setVisibility(View.VISIBLE);
            }

            if (introBeanList.size() > 0) {
                // The pager adapter is created once and later given new data. The tabs are
                // rebound, and the first fragment is registered by hand because onPageSelected
                // does not fire for the starting page.
                if (shoppingGuidePagerAdapter == null) {
                    shoppingGuidePagerAdapter = new ShoppingGuidePagerAdapter(getSupportFragmentManager(), introBeanList);
                    vpContent.setAdapter(shoppingGuidePagerAdapter);
                } else {
                    shoppingGuidePagerAdapter.setNewData(introBeanList);
                }
                stlLabel.setViewPager(vpContent);
                slRoot.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) shoppingGuidePagerAdapter.getmFragmentList().get(0));
            } else {
                // With no intro pages there is no inner container to register, so the layout is
                // told not to intercept touches instead.
                slRoot.requestScrollableLayoutDisallowInterceptTouchEvent(true);
            }
        }
    }

    @Override
    public void reload(String paramsJson) {
        // Qualification is checked again before loading, so a finished purchase switches the
        // screen to the detail config. The data is then rebuilt from the server, and passivecmd
        // runs last.
        isQualified = CommonUtil.checkQualification("identity", no);
        constructUnitData(SERVER);
        passivecmd();
    }

    /**
     * Builds the price line of the selected case and records its id for btn_buy. For amount
     * "12.50" and shortname "X", the line is "￥" at px24, "12" at px36, "." at px24, "50" at px22,
     * all red1, then "  X" at px24 in gray2.
     */
    private void setAreaBuyInfo(ShoppingGuideCaseBean bean) {
        this.caseId = bean.id;
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        int start = ssb.length();
        ssb.append("￥");
        ssb.setSpan(new AbsoluteSizeSpan(px24), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Style.red1), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The dot is escaped because split takes a regex, where a bare "." matches any character.
        // An amount with no dot, such as "99", yields a single part and shows "￥99".
        String[] amountArr = bean.amount.split("\\.");
        for (int i = 0; i < amountArr.length; i++) {
            start = ssb.length();
            if (i == 0) {
                ssb.append(amountArr[i]);
                ssb.setSpan(new AbsoluteSizeSpan(px36), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(Style.red1), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                ssb.append(".");
                ssb.setSpan(new AbsoluteSizeSpan(px24), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(Style.red1), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = ssb.length();
                ssb.append(amountArr[i]);
                ssb.setSpan(new AbsoluteSizeSpan(px22), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(Style.red1), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        start = ssb.length();
        ssb.append("  " + bean.shortname);
        ssb.setSpan(new AbsoluteSizeSpan(px24), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Style.gray2), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvBuyInfo.setText(ssb);
    }

    @OnClick({R.id.ll_topbar_Left, R.id.ll_area_buy_left, R.id.btn_buy, R.id.tv_get_coupon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                // Runs whatever command the page config gave the top-bar left button.
                Pdu.cmd.run(this, this.topbar_btn_left_cmdType, this.topbar_btn_left_param);
                break;
            case R.id.ll_area_buy_left:
                // Toggles the case popup. Showing it dims the window to half alpha, and the
                // dismiss listener undims it.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAtLocation(activityUserIdentity, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
                    attributes.alpha = 0.5F;
                    this.getWindow().setAttributes(attributes);
                }
                break;
            case R.id.btn_buy:

                // Not qualified: buy_btn_right_param must be JSON with an options.constructParam
                // object. The current productNo (null when empty) and caseId are written into it,
                // and the result is sent as the command parameter.
                if (!isQualified) {
                    JSONObject jsonObject = JsonUtil.toJSONObject(buy_btn_right_param);

                    if (jsonObject != null) {

                        JSONObject options = jsonObject.getJSONObject("options");

                        JSONObject constructParam = options.getJSONObject("constructParam");
                        constructParam.put("product", TextUtils.isEmpty(this.productNo) ? null : this.productNo);
                        constructParam.put("case", this.caseId);
                        String param = jsonObject.toJSONString();
                        Pdu.cmd.run(this, this.buy_btn_right_cmdType, param);
                    }

                } else {
                    // Qualified: the detail page command runs with its parameter as read.
                    Pdu.cmd.run(this, this.buy_btn_right_cmdType, this.buy_btn_right_param);
                }
                break;

            case R.id.tv_get_coupon:
                // Claims the coupon only while it is not yet owned.
                if (!isGetCoupon) {
                    submit_buy_coupon();
                }
                break;
        }
    }

    private void submit_buy_coupon() {
        // The loading indicator is closed in both onResponse and onError.
        loading.start();

        // The claim request sends the unit's construct parameters plus the coupon code and limit.
        JSONObject json = JsonUtil.toJSONObject(unit.constructParam);
        json.put("code", c_no);
        json.put("limit", limit);
        String param = json.toJSONString();

        Api api = new ApiCustom(unit.unitKey, "submit_buy_coupon", param, new ApiCallBack() {
            @Override
            public void onResponse(String rep, boolean isServerData) {
                loading.finish();
                JSONObject jsonObject = JsonUtil.toJSONObject(rep);
                // A body that does not parse as JSON is reported with a fixed busy message.
                if (jsonObject == null) {
                    Alert.open("服务器忙");
                } else {
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    if (rt != null) {
                        // On success, ownership is checked again through the model rather than
                        // taken from the response; the label changes only if the model now reports
                        // the coupon as owned.
                        boolean s = rt.getBoolean("s");
                        if (s) {
                            isGetCoupon = model.checkPossessCoupon(c_no);
                            if (isGetCoupon){
                                tvGetCoupon.setText("已领取");
                            }
                        }

                        // The message in d is shown whether or not s is true.
                        JSONObject dJson = rt.getJSONObject("d");
                        if (dJson != null) {
                            Alert.open(dJson.getString("msg"));
                        }
                    }
                }
            }

            @Override
            public void onError(String error) {
                loading.finish();
                // A network failure shows a fixed error alert, and the claimed state stays
                // unchanged.
                Alert.open("网络错误");
            }
        }, this);

        api.request();

    }

    @Override
    public void onItemClick(int position) {
        // Clears defaultX on every case and then sets it on the tapped one, so exactly one row
        // shows as selected. The price line and caseId are updated, the list is redrawn and the
        // popup is closed, which also undims the window.
        List<ShoppingGuideCaseBean> allData = shoppingGuideCaseAdapter.getAllData();
        for (ShoppingGuideCaseBean bean : allData) {
            bean.defaultX = false;
        }
        ShoppingGuideCaseBean item = allData.get(position);
        item.defaultX = true;
        setAreaBuyInfo(item);
        shoppingGuideCaseAdapter.notifyDataSetChanged();
        popupWindow.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a still-showing popup so its window is not left attached after the activity is
        // destroyed.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Back runs the same command as the top-bar left button. super is not called, so the
        // activity only closes if that command closes it.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }
}
