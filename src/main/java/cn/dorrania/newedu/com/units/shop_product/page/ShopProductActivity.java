/*
 * Shows one store product and lets the user add it to the cart, buy it, share it or claim its
 * coupon. initData finds the product by its number in the Pdu.dp data tree and, if it names a
 * referral teacher, the teacher table. initView binds the views, sets font sizes and applies
 * styles. doBusiness closes the screen when no product was found. Otherwise the unit data handled
 * in onConstructUnitData is read into label and command fields (getUnitData) and rendered
 * (bindData, initViewPager). Cart counts come from the shared ShoppingcartUtil instance, and the
 * join-cart button's text also serves as its added/not-added state.
 */
package cn.dorrania.newedu.com.units.shop_product.page;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorrania.newedu.com.ApiCustom;
import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.SkbApp;
import cn.dorrania.newedu.com.model.CartBean;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.pdu.utils.URLActionWebView;
import cn.dorrania.newedu.com.pdu.widget.Alert;
import cn.dorrania.newedu.com.ui.base.BaseActivity;
import cn.dorrania.newedu.com.units.coupon_my.model.MyCouponModel;
import cn.dorrania.newedu.com.units.shop_product.adapter.ComboListAdapter;
import cn.dorrania.newedu.com.units.shop_product.adapter.MyViewPagerAdapter;
import cn.dorrania.newedu.com.units.shop_productlist.adapter.ProductListAdapter;
import cn.dorrania.newedu.com.units.shop_productlist.model.ProductListBean;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.DensityUtil;
import cn.dorrania.newedu.com.utils.DrawableUtil;
import cn.dorrania.newedu.com.utils.EasyShapeUtils;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.dorrania.newedu.com.utils.ShoppingcartUtil;
import cn.dorrania.newedu.com.widgets.MyScrollView;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * @describe 课程图文详情
 */
public class ShopProductActivity extends BaseActivity {

    @BindView(R.id.bar_layout)
    RelativeLayout llGoodDetail;
    @BindView(R.id.tv_topbar_title)
    TextView tv_title;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_car_num)
    TextView tvCarNum;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.banner_view_pager)
    ViewPager ivPhoto;
    @BindView(R.id.tran_photo)
    ImageView tranPhoto;
    @BindView(R.id.tv_index)
    TextView tvIndex;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.iv_coupon)
    ImageView ivCoupon;
    @BindView(R.id.ll_prompt_bg)
    LinearLayout llPromptBg;
    @BindView(R.id.iv_prompt)
    ImageView ivPrompt;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.ll_prompt)
    LinearLayout llPrompt;
    @BindView(R.id.iv_coupons)
    ImageView ivCoupons;
    @BindView(R.id.tv_coupons_desc)
    TextView tvCouponsDesc;
    @BindView(R.id.tv_get_coupon)
    TextView tvGetCoupon;
    @BindView(R.id.ll_coupons)
    LinearLayout llCoupons;
    @BindView(R.id.v_recommend)
    View vRecommend;
    @BindView(R.id.iv_commend)
    ImageView ivCommend;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.tv_teacher_job)
    TextView tvTeacherJob;
    @BindView(R.id.iv_mark_left)
    ImageView ivMarkLeft;
    @BindView(R.id.iv_mark_right)
    ImageView ivMarkRight;
    @BindView(R.id.tv_teacher_commend)
    TextView tvTeacherCommend;
    @BindView(R.id.iv_tuijian)
    ImageView ivTuijian;
    @BindView(R.id.rl_commend)
    RelativeLayout rlCommend;
    @BindView(R.id.v_combo)
    View vCombo;
    @BindView(R.id.tv_combo)
    TextView tvCombo;
    @BindView(R.id.rv_combo)
    RecyclerView rvCombo;
    @BindView(R.id.tv_combo_price)
    TextView tvComboPrice;
    @BindView(R.id.tv_combo_price_label)
    TextView tvComboPriceLabel;
    @BindView(R.id.tv_combo_old_price)
    TextView tvComboOldPrice;
    @BindView(R.id.ll_combo)
    LinearLayout llCombo;
    @BindView(R.id.v_introduction)
    View vIntroduction;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;
    @BindView(R.id.webView)
    URLActionWebView webView;
    @BindView(R.id.ll_introduction)
    LinearLayout llIntroduction;
    @BindView(R.id.v_goods_recommend)
    View vGoodsRecommend;
    @BindView(R.id.tv_goods_recommend)
    TextView tvGoodsRecommend;
    @BindView(R.id.rv_commend)
    RecyclerView rvCommend;
    @BindView(R.id.ll_goods_recommend)
    LinearLayout llGoodsRecommend;
    @BindView(R.id.tv_join_cart)
    TextView tvJoinCart;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.scroll_view)
    MyScrollView scrollView;

    private ProductListAdapter listAdapter;

    /**
     * Product parsed from p.store.products under the key no; it stays null when that key is
     * missing, and doBusiness then closes the screen.
     */
    private ProductListBean bean;
    /**
     * Used to ask whether the user already owns the product's coupon, both when rendering and
     * after a claim request.
     */
    private MyCouponModel model;

    private String btnRightParam;

    private String no;//商品编号

    /**
     * Placeholder image shared by the picture pager and the related-products list; each of their
     * Glide callbacks overwrites it, and it is null until one of them loads.
     */
    private Drawable NoImgDrawable;
    private JSONObject productObj;
    /**
     * Set only when the product names a referral teacher; non-null is what makes bindData show the
     * teacher section and getUnitData read the teacher's name, title and portrait.
     */
    private JSONObject teacherObj;
    private String teacherName;
    private String teacherTitle;
    private String teacherIv;
    private JSONObject pJsonObject;
    private String btnLeftCmdType;
    private String btnRightCmdType;
    private String iconBack;
    private String iconCart;
    private String currency;
    private String iconPrompt;
    private String iconPromptBg;
    private String iconListNoimg;
    private String iconCoupon;
    private String coupon;
    private String iconCoupons;
    private String coupontext;
    private String combo;
    private String comboHeji;
    private String comboTocan;
    private String area_introduce;

    //定义Sp值，在initView里一次获取，节省开销
    private int sp32;
    private int sp30;
    private int sp24;
    private int sp22;
    private String unitKey;
    private String iconNoImg;
    private String action;
    private JSONObject options;
    private String buy_label;
    private String buyCmdType;
    private String maxList;
    /**
     * Every product in the store, filled by initProductRelevant, including the product on this
     * screen.
     */
    private List<ProductListBean> list_products;
    /**
     * The related products that are actually listed, capped at maxList entries; list click and
     * cart callbacks index into it by adapter position.
     */
    private List<ProductListBean> list_products_result;
    private String add_shoppingcart;
    private String added_shoppingcart;
    private String referral_teacher_text;

    /**
     * Read from the btn.text_added key and shown as an alert after an add; added_label comes from
     * btn.text_delete and is shown after a removal.
     */
    private String add_label;
    private String added_label;
    /**
     * joinCart compares the button text with join_add, so this label also marks the product as not
     * yet in the cart.
     */
    private String join_add;
    private String join_added;

    private String iconReferralTeacher;
    private String iconMarkLeft;
    private String iconMarkRight;

    /**
     * Becomes true once the model reports the coupon as owned, and from then on a tap on the claim
     * button sends no request.
     */
    private boolean isGetCoupon = false;
    private String productCmdType;
    private String productUniteKey;
    private String public_pool;

    @Override
    public void initData(Bundle bundle) {

        // The product number comes from the unit's construct parameter JSON under the key "no".
        no = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "no");
        if (Pdu.dp != null) {
            pJsonObject = Pdu.dp.getJsonObject("p");
            productObj = Pdu.dp.getJsonObject("p.store.products");
            Pdu.dp.get("p.store.products");
            if (productObj.getJSONObject(no) != null) {
                bean = JsonUtil.toJSONObject(productObj.getJSONObject(no), ProductListBean.class);
                // The teacher table is loaded only for products with a non-empty referral teacher
                // key, which leaves teacherObj null otherwise.
                if (!bean.getReferral_teacher().equals("")) {
                    teacherObj = Pdu.dp.getJsonObject("p.teacher");
                }
            }
        }
        model = new MyCouponModel();

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_shop_product;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Binds the annotated fields against the view passed in; every later step reads these
        // fields.
        ButterKnife.bind(this, view);

        //获取Sp值
        sp32 = Config.STYLE.fontsize(32, false);
        sp30 = Config.STYLE.fontsize(30, false);
        sp24 = Config.STYLE.fontsize(24, false);
        sp22 = Config.STYLE.fontsize(22, false);

        list_products = new ArrayList<>();
        list_products_result = new ArrayList<>();

        // init applies text sizes, so it has to run after the sp values above are set.
        init();
    }

    @Override
    public void doBusiness() {
        // With no product for this number the user sees a toast saying the product does not exist
        // and the screen closes before any view is filled.
        if (bean == null) {
            Toast.makeText(ShopProductActivity.this, "该商品不存在", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            constructUnitData();
        }
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // getUnitData must run before bindData, because bindData reads the labels, icons and
        // currency that getUnitData stores in fields.
        JSONObject unitObj = JsonUtil.toJSONObject(curUnitData);
        getUnitData(unitObj);
        bindData();
        initViewPager();//设置Viewpager
    }


    /**
     * The pager adapter is created once the placeholder bitmap has loaded or failed to load, so
     * until then the pager is empty. The index text is set at once, e.g. 3 pictures show "1/3".
     */
    private void initViewPager() {
        String noImgUrl = Config.STYLE.iconStr(iconNoImg);
        Glide.with(ShopProductActivity.this).load(noImgUrl).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                NoImgDrawable = DrawableUtil.bitmap2drawable(resource);

                PagerAdapter adapter = new MyViewPagerAdapter(ShopProductActivity.this, bean.getPics(), NoImgDrawable);
                ivPhoto.setAdapter(adapter);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // Failure still installs the adapter; the placeholder passed is whatever
                // NoImgDrawable holds at that moment, which may be null or the list's placeholder.
                ivPhoto.setAdapter(new MyViewPagerAdapter(ShopProductActivity.this, bean.getPics(), NoImgDrawable));
            }
        });
        tvIndex.setText("1/" + bean.getPics().size());

        ivPhoto.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so with 3 pictures the third page shows "3/3".
                tvIndex.setText((position + 1) + "/" + bean.getPics().size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void reload(String options) {
        // Refreshes the badge from the cart's total count; with a total of 4 and none of this
        // product in the cart, the badge reads "4" and the button returns to the join_add label on
        // white.
        int sum = ShoppingcartUtil.getInstance().gettotalcount();
        if (sum != 0) {
            tvCarNum.setText(String.valueOf(sum));
            tvCarNum.setVisibility(View.VISIBLE);

            // Only the not-in-cart state is restored here; a product still in the cart keeps
            // whatever button label it already had.
            if (ShoppingcartUtil.getInstance().getitemcount(bean.getNo()) == 0) {
                tvJoinCart.setText(join_add);
                tvJoinCart.setBackgroundColor(Style.white1);
            }
        } else {
            tvCarNum.setVisibility(View.GONE);
            tvJoinCart.setText(join_add);
            tvJoinCart.setBackgroundColor(Style.white1);

        }
    }

    /**
     * Runs the top bar's left-button command on the given activity, which must be a
     * ShopProductActivity or the cast throws ClassCastException.
     */
    public void payment_success(Activity activity) {
        ShopProductActivity shopProductActivity = (ShopProductActivity) activity;
        Pdu.cmd.run(activity, shopProductActivity.btnLeftCmdType, null);
    }

    @OnClick({R.id.ll_topbar_Left, R.id.tv_buy, R.id.ll_share, R.id.tv_join_cart, R.id.tv_get_coupon, R.id.ll_topbar_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(ShopProductActivity.this, btnLeftCmdType, null);

                break;
            case R.id.ll_topbar_right:
                Pdu.cmd.run(ShopProductActivity.this, btnRightCmdType, btnRightParam);
                break;
            case R.id.tv_buy:
                // options already has this product added to constructParam.products by
                // getUnitData, so the buy command carries it with count 1.
                String param = CommonUtil.genClickEventJson(unitKey, options, action);
                Pdu.cmd.run(ShopProductActivity.this, buyCmdType, param);

                break;
            case R.id.ll_share:
                // Sharing does nothing when the app config has no share_product entry.
                JSONObject share_product = Pdu.dp.getJsonObject("c.other.share_config.share_product");
                if (share_product != null) {
                    String title = share_product.getString("title");
                    // The configured title's "[title]" placeholder becomes the shown product name,
                    // so "Get [title] today" on a product named "Algebra" gives "Get Algebra
                    // today".
                    title = title.replace("[title]", tvGoodsName.getText().toString());
                    String cmdType = "openWidget";
                    JSONObject shareOptions = new JSONObject();
                    shareOptions.put("title", title);
                    shareOptions.put("description", share_product.getString("content"));
                    shareOptions.put("thumbUrl", share_product.getString("img"));
                    // The share URL is built from the configured url and this product's number.
                    shareOptions.put("shareUrl", CommonUtil.spellShareUrl(ShopProductActivity.this, share_product.getString("url"),
                            no));

                    JSONObject shareParam = new JSONObject();
                    shareParam.put("widget", "share_page");
                    shareParam.put("options", shareOptions);
                    // Sharing opens the share_page widget through the generic openWidget command,
                    // with the title, description, thumbnail and URL as its options.
                    Pdu.cmd.run(ShopProductActivity.this, cmdType, shareParam.toJSONString());
                }
                break;
            case R.id.tv_join_cart://购物车
                joinCart();
                break;
            case R.id.tv_get_coupon:
                // A claimed coupon blocks further requests; bindData sets isGetCoupon at render
                // time and a successful claim updates it.
                if (!isGetCoupon) {
                    submit_buy_coupon();
                }

                break;
        }
    }

    /**
     * Claims the product's coupon by sending the construct parameter plus the coupon's code and
     * limit to the unit's submit_buy_coupon API.
     */
    private void submit_buy_coupon() {
        // The loading indicator is closed in both onResponse and onError, so each request path
        // ends it.
        loading.start();
        JSONObject json = JsonUtil.toJSONObject(unit.constructParam);
        json.put("code", bean.coupon_got.getC_no());
        json.put("limit", bean.coupon_got.getLimit());
        String param = json.toJSONString();
        Api api = new ApiCustom(unit.unitKey, "submit_buy_coupon", param, new ApiCallBack() {
            @Override
            public void onResponse(String s, boolean b) {
                loading.finish();
                JSONObject jsonObject = JsonUtil.toJSONObject(s);
                // A body that does not parse as JSON is reported with a "server busy" alert.
                if (jsonObject == null) {
                    Alert.open("服务器忙");
                } else {
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    if (rt != null) {
                        boolean ss = rt.getBoolean("s");
                        if (ss) {
                            //刷新优惠卷
                            isGetCoupon = model.checkPossessCoupon(bean.coupon_got.getC_no());
                            if (isGetCoupon) {
                                tvGetCoupon.setText("已领取");
                            }
                        }
                        // The server's rt.d.msg is shown whether or not the claim succeeded.
                        JSONObject dJson = rt.getJSONObject("d");
                        if (dJson != null) {
                            Alert.open(dJson.getString("msg"));
                        }
                    }
                }
            }

            @Override
            public void onError(String s) {
                loading.finish();
                // Transport failures show a "network error" alert and leave isGetCoupon unchanged.
                Alert.open("网络错误");
            }
        }, ShopProductActivity.this);
        api.request();
    }


    /**
     * Adds this product only while the button shows join_add; afterwards it shows join_added, so a
     * second tap does nothing until reload or bindData sets the label back.
     */
    private void joinCart() {
        if (tvJoinCart.getText().toString().equals(join_add)) {
            // add returns the new total cart count, which goes straight onto the badge.
            int num = ShoppingcartUtil.getInstance().add(bean.getNo());
            if (tvCarNum.getVisibility() == View.GONE) {
                tvCarNum.setVisibility(View.VISIBLE);
            }
            tvCarNum.setText(String.valueOf(num));
            Animation anim = AnimationUtils.loadAnimation(ShopProductActivity.this, R.anim.car_num_scale_in);
            tvCarNum.startAnimation(anim);

            Alert.open(add_label);
            tvJoinCart.setText(join_added);
            tvJoinCart.setBackgroundColor(Style.gray3);
        }

    }


    /**
     * Fills every section from bean and the fields set by getUnitData; sections whose data is
     * missing keep the visibility the layout gives them or are hidden here.
     */
    private void bindData() {
        String iconBackUrl = Config.STYLE.iconStr(iconBack);
        CommonUtil.bindImgWithColor(iconBackUrl, Style.gray2, ivTopbarLeft);
        String iconCartUrl = Config.STYLE.iconStr(iconCart);
        CommonUtil.bindImgWithColor(iconCartUrl, Style.gray2, ivTopbarRight);
        tvGoodsName.setText(bean.getName());
        tvBuy.setText(buy_label);
        tv_title.setText(bean.getName());
        tvIntro.setText(bean.getSummary());
        tvPrice.setText(currency + bean.getAmount());
        // The struck-through old price is set only when the product has an original amount.
        if (bean.getAmount_original() != null) {
            tvOldPrice.setText(currency + bean.getAmount_original());
        }
        String iconCouponUrl = Config.STYLE.iconStr(iconCoupon);
        // The coupon tag appears only when the product's coupon flag is the string "1".
        if (bean.getCoupon().equals("1")) {
            CommonUtil.bindImgWithColor(iconCouponUrl, Style.themeA1, ivCoupon);
            tvCoupon.setText(coupon);
        }

        // The claim bar appears only when the product carries a claimable coupon; its button reads
        // "已领取" when already owned, otherwise the configured coupontext.
        if (bean.coupon_got != null) {
            llCoupons.setVisibility(View.VISIBLE);
            iconCoupons = Config.STYLE.iconStr(iconCoupons);
            CommonUtil.bindImgWithColor(iconCoupons, Style.white1, ivCoupons);
            tvCouponsDesc.setText(bean.coupon_got.getText());
            tvGetCoupon.setTextColor(Style.themeA1);
            EasyShapeUtils.setShapeCorner_Color(llCoupons, Style.themeA1, DensityUtil.dp2px(this, 2));
            EasyShapeUtils.setShapeCorner_Color(tvGetCoupon, Style.white1, DensityUtil.dp2px(this, 6));
            //判断是否已领取优惠卷
            isGetCoupon = model.checkPossessCoupon(bean.coupon_got.getC_no());
            if (isGetCoupon) {
                tvGetCoupon.setText("已领取");
            } else {
                tvGetCoupon.setText(coupontext);
            }
        } else {
            llCoupons.setVisibility(View.GONE);
        }

        // The prompt strip is shown for a non-null, non-empty prompt; its background arrives later
        // from an async image load.
        if (bean.prompt != null && !bean.prompt.equals("")) {
            llPrompt.setVisibility(View.VISIBLE);
            tvPrompt.setText(bean.prompt);
            iconPrompt = Config.STYLE.iconStr(iconPrompt);
            CommonUtil.bindImgWithColor(iconPrompt, Style.themeA1, ivPrompt);
            iconPromptBg = Config.STYLE.iconStr(iconPromptBg);

            // Loading with the application context means the request is not tied to this
            // activity's lifecycle.
            Glide.with(SkbApp.getmContext()).load(iconPromptBg).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                    llPromptBg.setBackground(drawable);
                }
            });
        }

        // The teacher section uses the name, title and portrait read by getUnitData from
        // teacherObj under the product's referral teacher key.
        if (teacherObj != null) {

            vRecommend.setVisibility(View.VISIBLE);
            rlCommend.setVisibility(View.VISIBLE);
            tvTeacherName.setText(teacherName);
            tvTeacherJob.setText(teacherTitle);
            Glide.with(this).load(teacherIv).error(NoImgDrawable).into(ivCommend);

            String iconMarkLeftUrl = Config.STYLE.iconStr(iconMarkLeft);
            CommonUtil.bindImgWithColor(iconMarkLeftUrl, Style.gray4, ivMarkLeft);
            String iconMarkRightUrl = Config.STYLE.iconStr(iconMarkRight);
            CommonUtil.bindImgWithColor(iconMarkRightUrl, Style.gray4, ivMarkRight);
            String iconReferralTeacherUrl = Config.STYLE.iconStr(iconReferralTeacher);
            CommonUtil.bindImgWithColor(iconReferralTeacherUrl, Style.themeA1, ivTuijian);
            tvTeacherCommend.setText(bean.getReferral_content());

        }

        if (bean.getPackage_content().size() > 0) {
            llCombo.setVisibility(View.VISIBLE);
            tvCombo.setText(combo);

            rvCombo.setLayoutManager(new LinearLayoutManager(ShopProductActivity.this));
            ComboListAdapter adapter = new ComboListAdapter(ShopProductActivity.this, currency);
            rvCombo.setAdapter(adapter);
            adapter.addAll(bean.getPackage_content());

            // The package's "total" is the sum of its items' amounts, parsed as floats and printed
            // with two decimals: items "30" and "19.9" give 49.9, shown as "49.90" and struck
            // through next to the package price bean.getAmount().
            float old_price = 0;
            for (int i = 0; i < bean.getPackage_content().size(); i++) {
                old_price += Float.parseFloat(bean.getPackage_content().get(i).getAmount());
            }
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String p = decimalFormat.format(old_price);

            tvComboPriceLabel.setText(comboHeji + "：");
            tvComboOldPrice.setText(currency + p);
            tvComboPrice.setText(comboTocan + "：" + currency + bean.getAmount());

        }
        tvIntroduction.setText(area_introduce);
        // Introduction model "html" loads the inline markup, "url" loads the page, and any other
        // value leaves the web view empty.
        if (bean.getIntro().getWv().getModel().equals("html")) {
            webView.loadDataWithBaseURL(null, bean.getIntro().getWv().getHtml(), "text/html", "utf-8", null);
        } else if (bean.getIntro().getWv().getModel().equals("url")) {
            webView.loadUrl(bean.getIntro().getWv().getUrl());
        }

        tvGoodsRecommend.setText(referral_teacher_text);

        initProductRelevant(); //初始化商品相关推荐

        // The join button starts as join_added when the cart already holds this product.
        if (ShoppingcartUtil.getInstance().getitemcount(bean.getNo()) == 0) {
            tvJoinCart.setText(join_add);
            tvJoinCart.setBackgroundColor(Style.white1);

        } else {
            tvJoinCart.setText(join_added);
            tvJoinCart.setBackgroundColor(Style.gray2);
        }
    }

    /**
     * Finds products related to this one by keyword, lists up to maxList of them, and wires each
     * row's click to open that product and its cart button to add or remove it.
     */
    private void initProductRelevant() {
        //初始化商品相关
        add_shoppingcart = Config.STYLE.iconStr(add_shoppingcart);
        added_shoppingcart = Config.STYLE.iconStr(added_shoppingcart);
        // The products object is read as a string and parsed with org.json so its keys can be
        // iterated; each value becomes a bean that carries the row icons and currency.
        String products = JsonUtil.getJsonData(pJsonObject, "store.products");
        try {
            org.json.JSONObject productsObJ = new org.json.JSONObject(products);
            Iterator<String> sIterator = productsObJ.keys();
            while (sIterator.hasNext()) {
                String key = sIterator.next();
                String value = productsObJ.getString(key);
                ProductListBean product = JsonUtil.toJSONObject(value, ProductListBean.class);
                product.add_shoppingcart = add_shoppingcart;
                product.added_shoppingcart = added_shoppingcart;
                product.currency = currency;
                list_products.add(product);
            }

            // A product is kept if its name contains this product's keywords, or its own keywords
            // do, as long as its name differs from this one. Example: with keywords "Algebra" on
            // "Algebra I", "Algebra II" is kept by name, "Geometry" with keywords
            // "Algebra,Geometry" is kept by keywords, and "Algebra I" itself is dropped.
            list_products_result.clear();
            for (int k = 0; k < list_products.size(); k++) {

                if (list_products.get(k).getName().contains(bean.getKeywords())) {
                    if (!list_products.get(k).getName().equals(bean.getName())) {
                        list_products_result.add(list_products.get(k));
                    }

                } else if ((list_products.get(k).getKeywords().contains(bean.getKeywords())
                        && !list_products.get(k).getName().equals(bean.getName()))) {
                    list_products_result.add(list_products.get(k));
                }

                // The cap is checked after each product, so the loop stops once the result count
                // equals maxList.
                if (list_products_result.size() == Integer.parseInt(maxList)) {
                    break;
                }
            }

            // The section stays hidden when nothing matches.
            if (list_products_result.size() > 0) {
                llGoodsRecommend.setVisibility(View.VISIBLE);

                rvCommend.setLayoutManager(new LinearLayoutManager(ShopProductActivity.this));
                String noImgUrl = Config.STYLE.iconStr(iconListNoimg);
                // Only onResourceReady is overridden here, so the list gets its adapter only after
                // the placeholder image has loaded.
                Glide.with(ShopProductActivity.this).load(noImgUrl).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        NoImgDrawable = DrawableUtil.bitmap2drawable(resource);
                        listAdapter = new ProductListAdapter(ShopProductActivity.this, NoImgDrawable);
                        rvCommend.setAdapter(listAdapter);
                        listAdapter.addAll(list_products_result);
                        listAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // A tap opens the tapped product by running productCmdType with
                                // constructParam {"no": product number} under productUniteKey.
                                JSONObject options = genParam(list_products_result.get(position).getNo());
                                String param = CommonUtil.genClickEventJson(productUniteKey, options, "");
                                Pdu.cmd.run(ShopProductActivity.this, productCmdType, param);

                            }
                        });

                        //加入或移出购物车
                        listAdapter.setOnItemCartListener(new ProductListAdapter.OnItemCartListener() {
                            @Override
                            public void onItemCart(View view, int position, boolean isCheck) {
                                // isCheck true adds the product and shows the new total; false
                                // deletes it, and a resulting total of 0 hides the badge instead
                                // of showing "0".
                                if (isCheck) {
                                    int num = ShoppingcartUtil.getInstance().add(list_products_result.get(position).getNo());
                                    if (tvCarNum.getVisibility() == View.GONE) {
                                        tvCarNum.setVisibility(View.VISIBLE);
                                    }
                                    tvCarNum.setText(String.valueOf(num));
                                    Animation anim = AnimationUtils.loadAnimation(ShopProductActivity.this, R.anim.car_num_scale_in);
                                    tvCarNum.startAnimation(anim);

                                    Alert.open(add_label);
                                } else {
                                    int num = ShoppingcartUtil.getInstance().delete(list_products_result.get(position).getNo());
                                    if (num == 0) {
                                        tvCarNum.setVisibility(View.GONE);

                                    } else {
                                        tvCarNum.setText(String.valueOf(num));

                                    }
                                    Animation anim = AnimationUtils.loadAnimation(ShopProductActivity.this, R.anim.car_num_scale_in);
                                    tvCarNum.startAnimation(anim);
                                    Alert.open(added_label);
                                }
                            }
                        });
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Copies labels, icons, commands and limits from the unit JSON into fields; bindData, the
     * click handlers and reload all depend on these values.
     */
    private void getUnitData(JSONObject unitObj) {
        btnLeftCmdType = JsonUtil.getJsonData(unitObj, "data.topbar.btn_left.cmd_click.cmdType");
        iconBack = JsonUtil.getJsonData(unitObj, "data.topbar.btn_left.icon");
        btnRightCmdType = JsonUtil.getJsonData(unitObj, "data.topbar.btn_right.cmd_click.cmdType");
        btnRightParam = JsonUtil.getJsonData(unitObj, "data.topbar.btn_right.cmd_click.param");
        iconCart = JsonUtil.getJsonData(unitObj, "data.topbar.btn_right.icon");
        iconNoImg = JsonUtil.getJsonData(unitObj, "data.area_img.noimg");
        iconListNoimg = JsonUtil.getJsonData(unitObj, "data.area_related_recommendation.noimg");
        productCmdType = JsonUtil.getJsonData(unitObj, "data.area_related_recommendation.cmd_product_click.cmdType");
        productUniteKey = JsonUtil.getJsonData(unitObj, "data.area_related_recommendation.cmd_product_click.param.unitKey");

        currency = JsonUtil.getJsonData(unitObj, "data.area_info.currency");

        iconPrompt = JsonUtil.getJsonData(unitObj, "data.area_info.prompt.icon_prompt");
        iconPromptBg = JsonUtil.getJsonData(unitObj, "data.area_info.prompt.icon_backgroud");
        iconCoupon = JsonUtil.getJsonData(unitObj, "data.area_info.tags.coupon.icon");
        coupon = JsonUtil.getJsonData(unitObj, "data.area_info.tags.coupon.label");

        iconCoupons = JsonUtil.getJsonData(unitObj, "data.area_info.coupons.icon");
        coupontext = JsonUtil.getJsonData(unitObj, "data.area_info.coupons.text");

        // The share icon is drawn here at once, unlike the other icons, which bindData draws.
        String shareIcon = JsonUtil.getJsonData(unitObj, "data.area_info.btn_share.icon");
        shareIcon = Config.STYLE.iconStr(shareIcon);
        CommonUtil.bindImgWithColor(shareIcon, Style.gray2, ivShare);

        combo = JsonUtil.getJsonData(unitObj, "data.area_products.label");
        comboHeji = JsonUtil.getJsonData(unitObj, "data.area_products.text1");
        comboTocan = JsonUtil.getJsonData(unitObj, "data.area_products.text2");

        area_introduce = JsonUtil.getJsonData(unitObj, "data.area_introduce.label");

        maxList = JsonUtil.getJsonData(unitObj, "data.area_related_recommendation.max");
        referral_teacher_text = JsonUtil.getJsonData(unitObj, "data.area_related_recommendation.label");
        add_shoppingcart = JsonUtil.getJsonData(unitObj, "data.area_related_recommendation.btn.icon_add");
        added_shoppingcart = JsonUtil.getJsonData(unitObj, "data.area_related_recommendation.btn.icon_added");
        add_label = JsonUtil.getJsonData(unitObj, "data.area_related_recommendation.btn.text_added");
        added_label = JsonUtil.getJsonData(unitObj, "data.area_related_recommendation.btn.text_delete");

        iconMarkLeft = JsonUtil.getJsonData(unitObj, "data.area_referral_teacher.icon_mark_left");
        iconMarkRight = JsonUtil.getJsonData(unitObj, "data.area_referral_teacher.icon_mark_right");
        iconReferralTeacher = JsonUtil.getJsonData(unitObj, "data.area_referral_teacher.icon_referral_teacher");

        // The teacher entry is looked up by the product's referral teacher key, so this needs
        // bean, and teacherObj only when that key was non-empty.
        if (teacherObj != null) {
            teacherName = teacherObj.getJSONObject(bean.getReferral_teacher()).getString("name");
            teacherTitle = teacherObj.getJSONObject(bean.getReferral_teacher()).getString("title");
            teacherIv = teacherObj.getJSONObject(bean.getReferral_teacher()).getString("portrait");

        }

        join_add = JsonUtil.getJsonData(unitObj, "data.area_btn.btn_left.label_add");
        join_added = JsonUtil.getJsonData(unitObj, "data.area_btn.btn_left.label_added");
        buy_label = JsonUtil.getJsonData(unitObj, "data.area_btn.btn_right.label");
        buyCmdType = JsonUtil.getJsonData(unitObj, "data.area_btn.btn_right.cmd_click.cmdType");
        unitKey = JsonUtil.getJsonData(unitObj, "data.area_btn.btn_right.cmd_click.param.unitKey");
        action = JsonUtil.getJsonData(unitObj, "data.area_btn.btn_right.cmd_click.param.options.constructParam.action");
        String op = JsonUtil.getJsonData(unitObj, "data.area_btn.btn_right.cmd_click.param.options");

        // The buy options get a cart entry with count 1 and this product's number appended to
        // constructParam.products; an empty array becomes [{count:1,no:<this product>}].
        options = JsonUtil.toJSONObject(op);
        if (options != null) {
            JSONArray optinsArr = options.getJSONObject("constructParam").getJSONArray("products");
            CartBean cart = new CartBean();
            cart.count = 1;
            cart.no = bean.getNo();
            optinsArr.add(cart);
            options.getJSONObject("constructParam").put("products", optinsArr);
        }

    }

    /**
     * Applies fixed colors and text sizes, then shows the cart badge only when the total count is
     * non-zero.
     */
    private void init() {
        llGoodDetail.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray3);
        llView.setBackgroundColor(Style.gray4);
        vRecommend.setBackgroundColor(Style.gray4);

        vCombo.setBackgroundColor(Style.themeA1);
        vGoodsRecommend.setBackgroundColor(Style.themeA1);
        vIntroduction.setBackgroundColor(Style.themeA1);

        tvGoodsName.setTextColor(Style.black1);
        tvGoodsName.setTextSize(sp32);

        tvGoodsRecommend.setTextColor(Style.gray2);
        tvGoodsRecommend.setTextSize(sp24);

        tvPrice.setTextColor(Style.themeA1);
        tvPrice.setTextSize(sp32);

        tvOldPrice.setTextColor(Style.gray2);
        tvOldPrice.setTextSize(sp24);
        tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        tvCoupon.setTextColor(Style.themeA5);
        tvCoupon.setTextSize(sp22);

        tvTeacherName.setTextColor(Style.gray1);
        tvTeacherName.setTextSize(sp32);

        tvTeacherJob.setTextColor(Style.gray3);
        tvTeacherJob.setTextSize(sp24);

        tvTeacherCommend.setTextColor(Style.gray1);
        tvTeacherCommend.setTextSize(sp30);

        tvCombo.setTextColor(Style.black1);
        tvCombo.setTextSize(sp30);

        tvComboPriceLabel.setTextColor(Style.gray3);
        tvComboOldPrice.setTextColor(Style.gray3);
        tvComboOldPrice.setPaintFlags(tvComboOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        tvComboPrice.setTextColor(Style.themeA1);

        tvIntroduction.setTextColor(Style.black1);
        tvIntroduction.setTextSize(sp30);

        tvGoodsRecommend.setTextColor(Style.black1);
        tvGoodsRecommend.setTextSize(sp30);

        tvJoinCart.setTextSize(sp30);
        tvJoinCart.setBackgroundColor(Style.white1);
        tvBuy.setTextColor(Style.white1);
        tvBuy.setBackgroundColor(Style.themeA1);

        int sum = ShoppingcartUtil.getInstance().gettotalcount();
        if (sum != 0) {
            tvCarNum.setText(String.valueOf(sum));
            tvCarNum.setVisibility(View.VISIBLE);
        } else {
            tvCarNum.setVisibility(View.GONE);
        }

    }

    /**
     * Binds the annotated fields against the activity itself, in addition to the bind in initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    /**
     * Builds {"constructParam": {"no": no}}, the options used to open a related product.
     */
    private com.alibaba.fastjson.JSONObject genParam(String no) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("no", no);
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("constructParam", new com.alibaba.fastjson.JSONObject(map));
        return jsonObject;
    }

    /**
     * Back runs the top bar's left-button command and does not call super, so whether the screen
     * closes depends on that command.
     */
    @Override
    public void onBackPressed() {
        Pdu.cmd.run(ShopProductActivity.this, btnLeftCmdType, null);
    }

}
