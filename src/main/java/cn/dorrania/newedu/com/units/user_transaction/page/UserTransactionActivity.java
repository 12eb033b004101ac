/*
 * Runs a checkout screen that either recharges an account or pays for a transaction, built from
 * page JSON sent by the server. initData reads action and chargeAmount from the unit's construct
 * parameters, doBusiness asks for unit data, and onConstructUnitData stores labels, commands and
 * amounts in fields, then calls setAreasUIData to show each area section the page lists.
 * prepared_pay creates an order, hands it to the WeChat or Alipay SDK and starts polling
 * check_pay_result every 5 seconds; buy settles an order without an SDK. The polling, the WeChat
 * broadcast receiver and the Alipay callback all end in payResultHandle, which shows one result
 * dialog per pay click. Coupons picked in SelectCouponActivity come back through onActivityResult
 * and update the totals and the pay button.
 */
package cn.dorrania.newedu.com.units.user_transaction.page;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorrania.newedu.com.ApiCustom;
import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.SkbApp;
import cn.dorrania.newedu.com.model.AddressBean;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.pdu.widget.Alert;
import cn.dorrania.newedu.com.pdu.widget.Confirm;
import cn.dorrania.newedu.com.ui.adapter.RotateTransformation;
import cn.dorrania.newedu.com.ui.base.BaseActivity;
import cn.dorrania.newedu.com.units.coupon_my.model.MyCouponModel;
import cn.dorrania.newedu.com.units.user_transaction.adapter.UserTransactionAdapter;
import cn.dorrania.newedu.com.units.user_transaction.model.AlipayResult;
import cn.dorrania.newedu.com.units.user_transaction.model.UserTransactionAreaBean;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.DensityUtil;
import cn.dorrania.newedu.com.utils.DrawableUtil;
import cn.dorrania.newedu.com.utils.EasyShapeUtils;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.dorrania.newedu.com.utils.LogUtil;
import cn.dorrania.newedu.com.widgets.MyDividLine;
import cn.dorrania.newedu.com.widgets.edittext.MaterialEditText;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 支付页面：充值与交易，支持微信支付和支付宝支付
 */
public class UserTransactionActivity extends BaseActivity {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.iv_address_back)
    ImageView ivAddressBack;
    @BindView(R.id.tv_address_label)
    TextView tvAddressLabel;
    @BindView(R.id.tv_user_name_phone)
    TextView tvUserNamePhone;
    @BindView(R.id.tv_user_address)
    TextView tvUserAddress;
    @BindView(R.id.ll_area_address)
    LinearLayout llAreaAddress;
    @BindView(R.id.tv_transaction_title)
    TextView tvTransactionTitle;
    @BindView(R.id.erv_transaction)
    EasyRecyclerView ervTransaction;
    @BindView(R.id.ll_area_transaction)
    LinearLayout llAreaTransaction;
    @BindView(R.id.tv_payment_title)
    TextView tvPaymentTitle;
    @BindView(R.id.tv_amount_unit)
    TextView tvAmountUnit;
    @BindView(R.id.tv_amount_default)
    TextView tvAmountDefault;
    @BindView(R.id.met_amount_default)
    MaterialEditText etAmountDefault;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    @BindView(R.id.iv_wx_left)
    ImageView ivWxLeft;
    @BindView(R.id.tv_wx)
    TextView tvWx;
    @BindView(R.id.iv_wx_right)
    ImageView ivWxRight;
    @BindView(R.id.ll_wx)
    LinearLayout llWx;
    @BindView(R.id.iv_alipay_left)
    ImageView ivAlipayLeft;
    @BindView(R.id.tv_alipay)
    TextView tvAlipay;
    @BindView(R.id.iv_alipay_right)
    ImageView ivAlipayRight;
    @BindView(R.id.ll_alipay)
    LinearLayout llAlipay;
    @BindView(R.id.tv_payment_label)
    TextView tvPaymentLabel;
    @BindView(R.id.iv_dashed)
    MyDividLine ivDashed;
    @BindView(R.id.ll_area_payment_oap)
    LinearLayout llAreaPaymentOap;
    @BindView(R.id.tv_explain_title)
    TextView tvExplainTitle;
    @BindView(R.id.tv_explain_content)
    TextView tvExplainContent;
    @BindView(R.id.ll_area_explain)
    LinearLayout llAreaExplain;
    @BindView(R.id.tv_price_label)
    TextView tvPriceLabel;
    @BindView(R.id.tv_coupon_value)
    TextView tvCouponValue;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.activity_user_transcation)
    LinearLayout activityUserTranscation;


    /**
     * Created and registered once by registorPayBroadCast and unregistered in onDestroy; it turns
     * WeChat payment callbacks into server checks or a cancel.
     */
    PayBroadCastRecevier mPayBroadCastRecevier;
    /**
     * WeChat API handle, registered in initView before prepared_pay can send a PayReq through it.
     */
    private IWXAPI msgApi;
    /**
     * Order number taken from the prepared_pay response; checkPayResult sends it as the only
     * request field, so it must be set before polling starts.
     */
    private String no;

    @BindView(R.id.ll_chongzhi)
    LinearLayout llChongzhi;
    /**
     * Product array from the area_transaction section, used to build the list and passed as JSON
     * text to SelectCouponActivity.
     */
    private JSONArray products;

    /**
     * Raw JSON text of the server's parameter object; prepared_pay and buy parse a fresh copy each
     * time, so fields they add never build up in this string.
     */
    private String parameter;
    /**
     * JSON array text of the coupons chosen in SelectCouponActivity, replaced on each coupon
     * result and sent as the coupons array with transaction requests.
     */
    public String coupons = "";
    /**
     * Check-mark icon URLs: selectPayWay gives xuanzhong to the chosen method's right icon and
     * no_xuanzhong to the other.
     */
    private String xuanzhong;
    private String no_xuanzhong;
    private String icBackUrl;
    /**
     * Button texts text1, text2 and text3 from the btn object; moneyType is put in front of every
     * price shown, e.g. "¥" + "30" gives "¥30".
     */
    private String needPay;
    private String balancePay;
    private String moneyType;
    private JSONObject btnJsonObject;
    //优惠券的界面展示从这进去
    private String couponPageData;
    /**
     * Chosen payment method, "alipay" or "weixin"; it starts empty and is set from the area's
     * default and then by each row click.
     */
    private String paymentMethodDefault = "";
    //用户输入的金额，默认可修改
    private float inputAmount = 0;
    /**
     * Lowest amount the pay click accepts; it stays 0 unless the amount area sends amount_mini.
     */
    private float amount_min = 0;
    /**
     * Set by payResultHandle so only one result dialog appears, and cleared on each pay click
     * before the pay command runs.
     */
    private boolean isAlreadyShowPayResult = false;
    /**
     * Command and its JSON parameter run when the address row is tapped; addressParam is edited to
     * carry the action, the type and the chosen address.
     */
    private String addressCmdType;
    private String addressParam;
    private UserTransactionAdapter adapter;
    private String action;
    //定时器，检测是否返回了交易结果
    private Subscriber<Long> subscriber;
    private JSONObject moneysObject;
    /**
     * Preset recharge amount from the construct parameters; when set, it replaces the server's
     * default amount in the amount area.
     */
    private String chargeAmount;
    /**
     * Server-defined commands for the back button and the pay button; the pay pair is reset by
     * each branch of the action switch and by bindTransactionData.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    private String btn_pay_cmdType;
    private String btn_pay_param;

    private String balance_useable;
    private String voucher_useable;
    /**
     * Titles and buttons of the success and failure dialogs, read from the pay_result object.
     */
    private String failed_btns;
    private String failed_title;
    private String success_title;
    private String success_btns;
    /**
     * JSON text of the address last shown by bindAddressData, sent as address_data by prepared_pay
     * and buy.
     */
    private String addressData;
    /**
     * Saved addresses read from the shared pool key p.user.address when the address area is built.
     */
    List<AddressBean> addressBeen;

    /**
     * Parses options as an AddressBean and, when that works, shows it and merges it into
     * addressParam through bindAddressData; input that does not parse leaves the current address
     * as it is.
     */
    @Override
    public void reload(String options) {
        final AddressBean addressBean = JsonUtil.toJSONObject(options, AddressBean.class);
        if (addressBean != null) {
            bindAddressData(addressBean);
        }
    }

    /**
     * Reads the check-mark and back icons from the style config and the action and chargeAmount
     * from the unit's construct parameters; action later picks the recharge or the transaction
     * branch.
     */
    @Override
    public void initData(Bundle bundle) {
        xuanzhong = Config.STYLE.icon("xuanzhong");
        no_xuanzhong = Config.STYLE.icon("no_xuanzhong");
        icBackUrl = Config.STYLE.icon("back");
        action = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "action");
        chargeAmount = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "chargeAmount");
        // When the preset amount is the other-amount label rather than a number, it falls back to
        // 98, so the amount field and price get a number to show.
        if (!TextUtils.isEmpty(chargeAmount) && chargeAmount.equals("其他金额")) {
            chargeAmount = "98";

        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_transaction;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Views must be bound here, before any of the setup below touches them.
        ButterKnife.bind(this, view);
        EasyShapeUtils.setShapeCorner_Color(llView, Style.white1, DensityUtil.dp2px(this, 3));
        // The layout manager refuses vertical scrolling, so the list never scrolls by itself.
        ervTransaction.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new UserTransactionAdapter(this);
        ervTransaction.setAdapter(adapter);
        // The coupon item opens SelectCouponActivity with request code 1; it needs products to be
        // loaded already, and onActivityResult takes its answer only with result code 2.
        adapter.setOnItemCouponListener(new UserTransactionAdapter.OnItemCouponListener() {
            @Override
            public void onItemDisc(String curid) {
                Intent intent = new Intent(UserTransactionActivity.this, SelectCouponActivity.class);
                intent.putExtra("products", products.toJSONString());
                intent.putExtra("unit", unit);
                intent.putExtra("coupon", couponPageData);
                intent.putExtra("coupons", coupons);
                startActivityForResult(intent, 1);
            }
        });
        // The same app id is used to create and to register the API, which has to happen before
        // any PayReq is sent.
        msgApi = WXAPIFactory.createWXAPI(this, "wx_app_id_placeholder");//初始化微信API
        msgApi.registerApp("wx_app_id_placeholder");//注册操作
        registorPayBroadCast();
        // Keeps the bottom price in step with the typed amount, e.g. typing "12.5" with moneyType
        // "¥" shows "¥12.5"; the text is checked and parsed only when pay is tapped.
        etAmountDefault.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvPrice.setText(moneyType + s.toString());
            }
        });
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    /**
     * Only server answers are handled: a reply that does not parse closes the screen, one with
     * rt.s false only runs passivecmd, and a good one fills the fields and the UI.
     */
    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        if (isServer) {
            loading.finish();
            JSONObject jsonObject = JsonUtil.toJSONObject(serverResData);
            if (jsonObject == null) {

                //构造数据失败的话返回
                finish();
            } else {
                // The reply is expected as rt.s for success and rt.d for the unit data; page,
                // parameter and pay_result arrive as JSON text inside d.
                JSONObject rt_all = jsonObject.getJSONObject("rt");
                boolean s = rt_all.getBooleanValue("s");
                if (s) {
                    JSONObject rt_unit_data = rt_all.getJSONObject("d");
                    Log.e("JHKS:", rt_unit_data.toJSONString());
                    String page = JsonUtil.getJsonData(rt_unit_data, "page");
                    JSONObject pageJsonObj = JsonUtil.toJSONObject(page);
                    balance_useable = JsonUtil.getJsonData(rt_unit_data, "options.balance_useable");
                    voucher_useable = JsonUtil.getJsonData(rt_unit_data, "options.voucher_useable");
                    parameter = JsonUtil.getJsonData(rt_unit_data, "parameter");
                    JSONObject parameterJsonObj = JsonUtil.toJSONObject(parameter);
                    String pay_result = JsonUtil.getJsonData(rt_unit_data, "pay_result");
                    JSONObject payResultJsonObj = JsonUtil.toJSONObject(pay_result);
                    failed_title = JsonUtil.getJsonData(payResultJsonObj, "failed.title");
                    failed_btns = JsonUtil.getJsonData(payResultJsonObj, "failed.btns");
                    success_title = JsonUtil.getJsonData(payResultJsonObj, "success.title");
                    success_btns = JsonUtil.getJsonData(payResultJsonObj, "success.btns");
                    topbar_btn_left_cmdType = JsonUtil.getJsonData(pageJsonObj, "topbar.btn_left.cmd_click.cmdType");
                    topbar_btn_left_param = JsonUtil.getJsonData(pageJsonObj, "topbar.btn_left.cmd_click.param");
                    String topbar_title = JsonUtil.getJsonData(pageJsonObj, "topbar.title");
                    tvTopbarTitle.setText(topbar_title);
                    String btn_left_icon = JsonUtil.getJsonData(pageJsonObj, "topbar.btn_left.icon");
                    btn_left_icon = Config.STYLE.iconStr(btn_left_icon);
                    CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);
                    btnJsonObject = JSON.parseObject(JsonUtil.getJsonData(pageJsonObj, "btn"));
                    moneysObject = JSON.parseObject(JsonUtil.getJsonData(pageJsonObj, "moneys"));

                    couponPageData = JsonUtil.getJsonData(pageJsonObj, "coupon");
                    needPay = JsonUtil.getJsonData(btnJsonObject, "text1");
                    balancePay = JsonUtil.getJsonData(btnJsonObject, "text2");
                    moneyType = JsonUtil.getJsonData(btnJsonObject, "text3");

                    String areas = JsonUtil.getJsonData(pageJsonObj, "areas");
                    // The areas are drawn before the action switch, so the price and the
                    // visibility chosen below override what the area sections set.
                    setAreasUIData(areas);
                    // An action other than recharge or transaction matches neither case, so the
                    // pay button keeps no command and the price keeps whatever the areas put
                    // there.
                    switch (action) {
                        case "recharge":

                            String btn_pay_label = JsonUtil.getJsonData(btnJsonObject, "recharge.label");
                            btn_pay_cmdType = JsonUtil.getJsonData(btnJsonObject, "recharge.cmd_click.cmdType");
                            btn_pay_param = JsonUtil.getJsonData(btnJsonObject, "recharge.cmd_click.param");
                            tvPay.setText(btn_pay_label);
                            tvCouponValue.setVisibility(View.INVISIBLE);
                            llChongzhi.setVisibility(View.VISIBLE);
                            // Only fills the price when the amount area has not set it already, so
                            // an amount from area_payment_oap wins over chargeAmount.
                            if (tvPrice.getText().toString().equals("")) {
                                tvPrice.setText(moneyType + chargeAmount);
                            }
                            break;
                        case "transaction":

                            // cost_payment is what is still to be paid; bindTransactionData uses
                            // it to choose between the buy and recharge_buy buttons.
                            String cost_payment = JsonUtil.getJsonData(moneysObject, "cost_payment");
                            bindTransactionData(btnJsonObject, cost_payment);
                            tvCouponValue.setVisibility(View.VISIBLE);
                            String needMoney = JsonUtil.getJsonData(moneysObject, "cost_balance");
                            // Shows the part paid from the balance, e.g. text2 "\t" moneyType "30"
                            // for a cost_balance of 30.
                            tvCouponValue.setText(balancePay + "\t" + moneyType + needMoney);
                            tvPrice.setText(moneyType + cost_payment);

                            break;
                    }
                    tvPriceLabel.setText(needPay);
                    //待支付为0的情况下且是交易 隐藏金额面板和虚线
                    String needMoney = JsonUtil.getJsonData(moneysObject, "cost_payment");
                    if (needMoney.equals("0") && action.equals("transaction")) {
                        llAreaPaymentOap.setVisibility(View.GONE);
                        ivDashed.setVisibility(View.GONE);

                    } else {
                        llAreaPaymentOap.setVisibility(View.VISIBLE);
                        ivDashed.setVisibility(View.VISIBLE);
                    }
                }

                // Runs after any parsed reply, even when rt.s is false.
                passivecmd();
            }
        }
    }

    /**
     * Walks the areas array and fills the section named by each key; a section is shown only when
     * its key is present, and unknown keys are skipped.
     */
    private void setAreasUIData(String areas) {
        JSONArray jsonArray = JsonUtil.toJSONArray(areas);
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject pageDataJsonObj = jsonArray.getJSONObject(i);
            String pageKey = pageDataJsonObj.getString("key");
            switch (pageKey) {
                case "area_transaction":
                    llAreaTransaction.setVisibility(View.VISIBLE);
                    String transaction_areatitle = pageDataJsonObj.getString("areatitle");
                    tvTransactionTitle.setText(transaction_areatitle);
                    products = pageDataJsonObj.getJSONArray("products");
                    final JSONObject money = pageDataJsonObj.getJSONObject("money");
                    final JSONObject coupon = pageDataJsonObj.getJSONObject("coupon");
                    // The list is built on an io thread, since it reads the coupon pool and checks
                    // coupons, and is handed to the adapter on the main thread.
                    Observable.create(new Observable.OnSubscribe<List<Object>>() {
                        @Override
                        public void call(Subscriber<? super List<Object>> subscriber) {
                            List<Object> list = genTransactionAreaList(products, money, coupon);
                            subscriber.onNext(list);
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<List<Object>>() {
                                @Override
                                public void call(List<Object> objects) {
                                    // Clearing first makes a later reply replace the items instead
                                    // of adding to them.
                                    adapter.clear();
                                    adapter.addAll(objects);
                                }
                            });

                    break;
                case "area_address":
                    llAreaAddress.setVisibility(View.VISIBLE);
                    JSONObject areaAddressJsonObj = pageDataJsonObj.getJSONObject("area_address");
                    String areatitle = areaAddressJsonObj.getString("areatitle");
                    tvAddressLabel.setText(areatitle);
                    addressCmdType = JsonUtil.getJsonData(areaAddressJsonObj, "cmd_click.cmdType");
                    addressParam = JsonUtil.getJsonData(areaAddressJsonObj, "cmd_click.param");
                    // The back icon, turned 180 degrees and tinted gray2, is used as the arrow on
                    // the address row.
                    Glide.with(this).load(icBackUrl).asBitmap()
                            .transform(new RotateTransformation(this,
                                    180f))
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                                    Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                                    ivAddressBack.setImageDrawable(tint_drawable);
                                }
                            });

                    String publicPool = Pdu.dp.get("p.user.address");
                    addressBeen = JsonUtil.toJSONArray(publicPool, AddressBean.class);
                    // The address command always opens in select mode; type 2 is set when saved
                    // addresses exist and type 1 when there are none.
                    addressParam = Pdu.dp.updateNode(addressParam, "options.constructParam.action", "select");
                    if (addressBeen.size() > 0) {
                        addressParam = Pdu.dp.updateNode(addressParam, "options.constructParam.type", 2);
                        boolean flag = false;
                        // The first address with defaultX equal to 1 is shown and merged into
                        // addressParam; if none has it, the server's text1 and text2 are shown
                        // instead.
                        for (int j = 0; j < addressBeen.size(); j++) {
                            AddressBean addressBean = addressBeen.get(j);
                            if (addressBean.defaultX == 1) {
                                flag = true;
                                bindAddressData(addressBean);
                                break;
                            }
                        }
                        if (!flag) {
                            String text1 = areaAddressJsonObj.getString("text1");
                            // An empty text1 hides the name and phone line; the pay click then
                            // treats the empty text as a missing address while the area is
                            // visible.
                            if (TextUtils.isEmpty(text1)) {
                                tvUserNamePhone.setVisibility(View.GONE);
                            } else {
                                tvUserNamePhone.setVisibility(View.VISIBLE);
                            }
                            tvUserNamePhone.setText(text1);
                            String text2 = areaAddressJsonObj.getString("text2");
                            tvUserAddress.setText(text2);
                        }
                    } else {
                        String text1 = areaAddressJsonObj.getString("text1");
                        if (TextUtils.isEmpty(text1)) {
                            tvUserNamePhone.setVisibility(View.GONE);
                        } else {
                            tvUserNamePhone.setVisibility(View.VISIBLE);
                        }
                        tvUserNamePhone.setText(text1);
                        String text2 = areaAddressJsonObj.getString("text2");
                        tvUserAddress.setText(text2);
                        addressParam = Pdu.dp.updateNode(addressParam, "options.constructParam.type", 1);
                    }

                    break;
                case "area_payment_oap":
                    llAreaPaymentOap.setVisibility(View.VISIBLE);
                    JSONObject areaAmountJsonObj = pageDataJsonObj.getJSONObject("area_amount");
                    String areatitle2 = areaAmountJsonObj.getString("areatitle");
                    String amount_default = areaAmountJsonObj.getString("amount_default");
                    String amount_mini = areaAmountJsonObj.getString("amount_mini");
                    // Without amount_mini the minimum keeps its earlier value, which is 0 on the
                    // first reply.
                    if (!TextUtils.isEmpty(amount_mini)) {
                        amount_min = Float.parseFloat(amount_mini);
                    }
                    String currency = areaAmountJsonObj.getString("currency");
                    boolean changeable = areaAmountJsonObj.getBooleanValue("changeable");
                    tvPaymentTitle.setText(areatitle2);
                    // With no preset amount, the currency label and the server's default amount
                    // are used; with one, both the static text and the input field show the preset
                    // amount.
                    if (TextUtils.isEmpty(chargeAmount)) {
                        tvAmountUnit.setText(currency);

                        etAmountDefault.setText(amount_default);
                    } else {
                        tvAmountDefault.setText(chargeAmount);
                        etAmountDefault.setText(chargeAmount);
                    }
                    // The price is taken from the input field, which holds the amount in both
                    // cases above.
                    tvPrice.setText(moneyType + etAmountDefault.getText().toString());

                    // Both views hold the same amount, but the pay click always reads it from the
                    // input field, even when only the static text is visible.
                    if (changeable) {
                        //金额可被用户修改时显示输入框
                        etAmountDefault.setVisibility(View.VISIBLE);
                        tvAmountDefault.setVisibility(View.INVISIBLE);

                    } else {
                        tvAmountDefault.setText(etAmountDefault.getText().toString());

                        etAmountDefault.setVisibility(View.INVISIBLE);
                        tvAmountDefault.setVisibility(View.VISIBLE);

                    }
                    JSONObject areaPaymentmethodJsonObj = pageDataJsonObj.getJSONObject("area_paymentmethod");
                    String areatitle3 = areaPaymentmethodJsonObj.getString("areatitle");
                    // The default method chosen here is applied by selectPayWay after the rows are
                    // built.
                    paymentMethodDefault = areaPaymentmethodJsonObj.getString("default");
                    JSONObject listJsonObj = areaPaymentmethodJsonObj.getJSONObject("list");
                    JSONObject alipayJsonObj = listJsonObj.getJSONObject("alipay");
                    //支付宝支付方式
                    if (alipayJsonObj != null) {
                        llAlipay.setVisibility(View.VISIBLE);
                        String alipay_icon = alipayJsonObj.getString("icon");
                        alipay_icon = Config.STYLE.iconStr(alipay_icon);
                        String alipay_label = alipayJsonObj.getString("label");
                        Glide.with(SkbApp.getmContext()).load(alipay_icon).into(ivAlipayLeft);
                        tvAlipay.setText(alipay_label);
                    } else {
                        llAlipay.setVisibility(View.GONE);

                    }
                    //微信支付方式
                    JSONObject weixinJsonObj = listJsonObj.getJSONObject("weixin");
                    if (weixinJsonObj != null) {
                        llWx.setVisibility(View.VISIBLE);
                        String wechat_icon = weixinJsonObj.getString("icon");
                        wechat_icon = Config.STYLE.iconStr(wechat_icon);
                        String wechat_label = weixinJsonObj.getString("label");
                        Glide.with(SkbApp.getmContext()).load(wechat_icon).into(ivWxLeft);
                        tvWx.setText(wechat_label);
                    } else {
                        llWx.setVisibility(View.GONE);
                    }
                    tvPaymentLabel.setText(areatitle3);

                    // Sets paymentMethodDefault and the check marks to the server's default.
                    selectPayWay(paymentMethodDefault);
                    break;
                case "area_explain":
                    llAreaExplain.setVisibility(View.VISIBLE);
                    String explainTitle = pageDataJsonObj.getString("title");
                    tvExplainTitle.setText(explainTitle);
                    JSONArray explainJsonArr = pageDataJsonObj.getJSONArray("content");
                    StringBuilder sb = new StringBuilder();
                    // Joins the content lines with newlines and no trailing one, e.g. ["a","b"]
                    // becomes "a\nb".
                    for (int j = 0; j < explainJsonArr.size(); j++) {
                        String str = explainJsonArr.getString(j);
                        sb.append(str);
                        if (j < explainJsonArr.size() - 1) {
                            sb.append('\n');
                        }
                    }
                    tvExplainContent.setText(sb.toString());
                    break;
            }
        }
    }

    /**
     * Chooses the pay button by what is still owed: cost_payment "12.5" is above 0 and gives the
     * recharge_buy button, while "0" gives the buy button; the text must parse as a float.
     */
    private void bindTransactionData(JSONObject btnJsonObj, String cost_payment) {
        boolean canBuy;
        if (Float.parseFloat(cost_payment) > 0) {
            canBuy = false;
        } else {
            canBuy = true;
        }
        if (canBuy) {
            String btn_pay_label = JsonUtil.getJsonData(btnJsonObj, "buy.label");
            btn_pay_cmdType = JsonUtil.getJsonData(btnJsonObj, "buy.cmd_click.cmdType");
            btn_pay_param = JsonUtil.getJsonData(btnJsonObj, "buy.cmd_click.param");
            tvPay.setText(btn_pay_label);
        } else {
            String btn_pay_label = JsonUtil.getJsonData(btnJsonObj, "recharge_buy.label");
            btn_pay_cmdType = JsonUtil.getJsonData(btnJsonObj, "recharge_buy.cmd_click.cmdType");
            btn_pay_param = JsonUtil.getJsonData(btnJsonObj, "recharge_buy.cmd_click.param");
            tvPay.setText(btn_pay_label);
        }
    }

    /**
     * Shows an address and remembers it for orders: type 2 is set, the bean is saved as
     * address_data, and its fields are copied into options.constructParam of addressParam so the
     * address command starts from the shown address.
     */
    private void bindAddressData(AddressBean addressBean) {
        addressParam = Pdu.dp.updateNode(addressParam, "options.constructParam.type", 2);
        addressData = JSON.toJSONString(addressBean);
        tvUserNamePhone.setVisibility(View.VISIBLE);
        tvUserNamePhone.setText(addressBean.consignee + "  " + addressBean.phone);
        // Commas are removed from the region text before the street is added, e.g. text "A,B," and
        // address "C" show as "ABC".
        tvUserAddress.setText(addressBean.text.replace(",", "") + addressBean.address);
        JSONObject addressParamJsonObj = JsonUtil.toJSONObject(addressParam);
        JSONObject jsonObject = addressParamJsonObj.getJSONObject("options").getJSONObject("constructParam");
        jsonObject.put("consignee", addressBean.consignee);
        jsonObject.put("phone", addressBean.phone);
        jsonObject.put("text", addressBean.text);
        jsonObject.put("address", addressBean.address);
        addressParam = addressParamJsonObj.toJSONString();
    }

    /**
     * Stores the choice and sets the check marks; any value other than alipay or weixin is still
     * stored but changes no icon.
     */
    private void selectPayWay(String payWay) {
        paymentMethodDefault = payWay;
        switch (payWay) {
            case "alipay":
                CommonUtil.bindImgWithColor(xuanzhong, Style.themeA1, ivAlipayRight);
                CommonUtil.bindImgWithColor(no_xuanzhong, Style.gray2, ivWxRight);
                break;
            case "weixin":
                CommonUtil.bindImgWithColor(xuanzhong, Style.themeA1, ivWxRight);
                CommonUtil.bindImgWithColor(no_xuanzhong, Style.gray2, ivAlipayRight);
                break;
        }
    }

    /**
     * The list order is fixed: one bean per product, an empty string as a separator, the money
     * bean, then the coupon bean; onActivityResult skips the separator by its empty text.
     */
    private List<Object> genTransactionAreaList(JSONArray products, JSONObject money, JSONObject coupon) {
        List<Object> allData = new ArrayList<Object>();
        for (int i = 0; i < products.size(); i++) {
            String data = products.getJSONObject(i).toJSONString();
            UserTransactionAreaBean bean = JsonUtil.toJSONObject(data, UserTransactionAreaBean.class);
            // bean的任何字段都可能为空,请自行判断
            allData.add(bean);

        }
        allData.add("");
        UserTransactionAreaBean bean = JsonUtil.toJSONObject(money, UserTransactionAreaBean.class);
        // bean的任何字段都可能为空,请自行判断
        bean.type = "money";
        allData.add(bean);
        checkCoupon(allData, coupon, products);
        return allData;
    }

    /**
     * The coupon bean's canCoupon is true only when getAddArray finds at least one coupon that can
     * apply to these products.
     */
    private void checkCoupon(List<Object> allData, JSONObject coupon, JSONArray products) {
        UserTransactionAreaBean bean = JsonUtil.toJSONObject(coupon, UserTransactionAreaBean.class);
        bean.type = "coupon";
        MyCouponModel model = new MyCouponModel();
        boolean flag = getAddArray(model, products);
        if (flag) {
            bean.canCoupon = true;
        } else {
            bean.canCoupon = false;
        }
        allData.add(bean);
    }

    /**
     * MyCouponModel sorts the user's coupons from p.user.coupon into the add and no-add arrays for
     * each product's no and coupon_tag; the amounts of the products it says can take a coupon are
     * added up, and a coupon applies if it is not cash or its preq is no more than that sum.
     */
    private boolean getAddArray(MyCouponModel model, JSONArray productsArray) {
        boolean canCoupon = false;
        JSONArray addArray = new JSONArray();
        JSONArray noAddArray = new JSONArray();

        // The empty arrays are set on the model before the per-product calls fill it, and the
        // filled arrays are read back from the model afterwards.
        model.setAddArray(addArray);
        model.setNoAddArray(noAddArray);

        JSONArray allDataArray = Pdu.dp.getJsonArray("p.user.coupon");
        double amount = 0.00;

        // Each product is passed once, with its no and coupon_tag, so the model can sort every
        // stored coupon against it.
        for (int i = 0; i < productsArray.size(); i++) {
            String no = productsArray.getJSONObject(i).getString("no");
            JSONArray coupontagArray = productsArray.getJSONObject(i).getJSONArray("coupon_tag");

            model.getDataByIsAdd(allDataArray, no, coupontagArray);
        }
        addArray = model.getAddArray();
        noAddArray = model.getNoAddArray();

        JSONArray totalArray = model.getTotalArray();

        for (int i = 0; i < productsArray.size(); i++) {
            String no = productsArray.getJSONObject(i).getString("no");
            JSONArray coupontagArray = productsArray.getJSONObject(i).getJSONArray("coupon_tag");

            if (model.productCanUseCoupon(totalArray, no, coupontagArray)) {
                // Worked example: two eligible products of 30 and 20 give amount 50, so a cash
                // coupon with preq 60 fails and one with preq 50 passes.
                amount += productsArray.getJSONObject(i).getDouble("amount");
            }
        }

        // One match in either array is enough; a non-cash coupon applies whatever the amount.
        for (int i = 0; i < addArray.size(); i++) {
            Float preq = addArray.getJSONObject(i).getFloatValue("preq");
            if (!addArray.getJSONObject(i).getString("type").equals("cash")) {
                canCoupon = true;
                break;
            } else {
                if (amount >= preq) {
                    canCoupon = true;
                    break;
                }
            }
        }
        for (int i = 0; i < noAddArray.size(); i++) {
            Float preq = noAddArray.getJSONObject(i).getFloatValue("preq");
            if (!noAddArray.getJSONObject(i).getString("type").equals("cash")) {
                canCoupon = true;
                break;
            } else {
                if (amount >= preq) {
                    canCoupon = true;
                    break;
                }
            }
        }
        return canCoupon;
    }

    /**
     * Back and address rows run server commands, the method rows change the selection, and the pay
     * button runs the pay command after its checks.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.ll_area_address, R.id.ll_wx, R.id.ll_alipay, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            case R.id.ll_area_address:
                Pdu.cmd.run(this, addressCmdType, addressParam);
                break;
            case R.id.ll_wx:
                selectPayWay("weixin");
                break;
            case R.id.ll_alipay:
                selectPayWay("alipay");
                break;
            case R.id.tv_pay:
                // Checks run in a fixed order: address filled, amount present, WeChat installed
                // when weixin is chosen, then the minimum; each failed check shows an alert and
                // stops.
                if (llAreaAddress.getVisibility() == View.VISIBLE && (tvUserAddress.getText().toString().equals("") || tvUserNamePhone.getText().toString().equals(""))) {
                    Alert.open("请填写收货地址");
                    return;
                }
                String tempAmountText = etAmountDefault.getText().toString().trim();
                if (TextUtils.isEmpty(tempAmountText)) {
                    Alert.open("金额不能为空");
                    return;
                }
                inputAmount = Float.parseFloat(tempAmountText);
                if (paymentMethodDefault.equals("weixin") && !CommonUtil.isWeChatAppInstalled(this)) {
                    Alert.open("请先安装微信");
                    return;
                }
                // Worked example: with amount_min 10 and input "5" the pay command does not run
                // and the message ends with "10.0元", since the float is printed as is.
                if (amount_min > inputAmount) {
                    Alert.open("充值金额不能低于" + amount_min + "元");
                } else {
                    // The flag is reset before the command runs, so this attempt can show its own
                    // result dialog.
                    isAlreadyShowPayResult = false;
                    Pdu.cmd.run(this, btn_pay_cmdType, btn_pay_param);
                }

                break;
        }
    }

    //获取订单信息并发起支付
    public void prepared_pay(Activity activity) {
        final UserTransactionActivity mActivity = (UserTransactionActivity) activity;
        JSONObject parameterJsonObj = JsonUtil.toJSONObject(mActivity.parameter);
        //通过返回的parameter参数中reason字段,判断是交易还是充值
        String reason = parameterJsonObj.getString("reason");
        switch (reason) {
            case "recharge":
                parameterJsonObj.put("amount", mActivity.inputAmount);
                parameterJsonObj.put("paymentmethod", mActivity.paymentMethodDefault);
                break;
            case "transaction":
                parameterJsonObj.put("paymentmethod", mActivity.paymentMethodDefault);
                parameterJsonObj.put("address_data", mActivity.addressData);
                parameterJsonObj.put("coupons", JsonUtil.toJSONArray(mActivity.coupons));
                break;
        }

        String param = parameterJsonObj.toJSONString();
        mActivity.loading.start();
        Api api = new ApiCustom(mActivity.unit.unitKey, "prepared_pay", param, new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                LogUtil.e("success_result=" + success_result);
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                if (jsonObject == null) {
                    mActivity.loading.finish();

                } else {
                    // Loading ends once rt is present, before the SDK payment starts;
                    // payResultHandle later shows the outcome.
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    if (rt != null) {
                        rt.getJSONObject("d");
                        mActivity.loading.finish();
                    }
                    boolean s = rt != null && rt.getBooleanValue("s");

                    if (s) {
                        // The order number is stored and polling begins before the SDK is called,
                        // so the result is checked even if no callback ever arrives.
                        switch (mActivity.paymentMethodDefault) {
                            case "weixin":
                                JSONObject d = rt.getJSONObject("d");
                                JSONObject create_data = d.getJSONObject("create_data");
                                mActivity.no = d.getString("no");
                                mActivity.createIntervalTask();
                                PayReq req = new PayReq();
                                // Each PayReq field comes from create_data under the matching
                                // lower-case key, with package going to packageValue and paysign
                                // to sign.
                                req.appId = create_data.getString("appid");
                                req.partnerId = create_data.getString("partnerid");//商家id
                                req.prepayId = create_data.getString("prepayid");
                                req.nonceStr = create_data.getString("noncestr");
                                req.timeStamp = create_data.getString("timestamp");
                                req.packageValue = create_data.getString("package");
                                req.sign = create_data.getString("paysign");
                                Alert.open("正在调起支付，请稍后...");
                                Log.e("DQZF:", JSONObject.toJSONString(req));
                                mActivity.msgApi.sendReq(req);//发送请求
                                break;
                            case "alipay":
                                JSONObject d2 = rt.getJSONObject("d");
                                // For Alipay, create_data is the order text itself rather than an
                                // object.
                                final String orderInfo = d2.getString("create_data");
                                mActivity.no = d2.getString("no");
                                mActivity.createIntervalTask();
                                // payV2 blocks until the payment screen returns, so it runs on an
                                // io thread and its result is handled on the main thread.
                                Observable.create(new Observable.OnSubscribe<AlipayResult>() {
                                    @Override
                                    public void call(Subscriber<? super AlipayResult> subscriber) {
                                        PayTask alipay = new PayTask(mActivity);
                                        Map<String, String> result = alipay.payV2(orderInfo, true);
                                        AlipayResult alipayResult = new AlipayResult(result);
                                        subscriber.onNext(alipayResult);
                                    }
                                }).subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Action1<AlipayResult>() {
                                            @Override
                                            public void call(AlipayResult alipayResult) {
                                                String resultInfo = alipayResult.getResult();
                                                String resultStatus = alipayResult.getResultStatus();
                                                // Status 6001 stops polling and ends loading; any
                                                // other status checks the server at once rather than
                                                // waiting for the next tick.
                                                if (TextUtils.equals(resultStatus, "6001")) {
                                                    Alert.open("用户取消");
                                                    mActivity.subscriber.unsubscribe();
                                                    mActivity.loading.finish();
                                                } else {
                                                    mActivity.checkPayResult();
                                                }
                                            }
                                        });
                                break;
                        }
                    } else {
                        Alert.open("创建订单失败");
                        mActivity.loading.finish();
                    }
                }
            }

            @Override
            public void onError(String failed_result) {
                Alert.open(failed_result);
                mActivity.loading.finish();

            }
        }, activity);
        api.request();
    }

    /**
     * Sends the order with the address and coupons and no SDK payment; the server's rt.s goes
     * straight to payResultHandle, and loading starts before the request.
     */
    public void buy(Activity activity) {
        final UserTransactionActivity mActivity = (UserTransactionActivity) activity;
        JSONObject parameterJsonObj = JsonUtil.toJSONObject(mActivity.parameter);
        parameterJsonObj.put("address_data", mActivity.addressData);
        parameterJsonObj.put("coupons", JsonUtil.toJSONArray(mActivity.coupons));
        String param = parameterJsonObj.toJSONString();
        Api api = new ApiCustom(mActivity.unit.unitKey, "buy", param, new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {

                Log.e("TAG", "onResponse: " + success_result);
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                if (jsonObject == null) {
                    mActivity.loading.finish();

                } else {
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    boolean s = rt.getBooleanValue("s");
                    if (s) {
                        mActivity.payResultHandle(true);
                    } else {
                        mActivity.payResultHandle(false);
                    }
                }
            }

            @Override
            public void onError(String failed_result) {
                mActivity.loading.finish();
                Alert.open(failed_result);
            }
        }, activity);
        mActivity.loading.start();
        api.request();
    }


    /**
     * Polls check_pay_result every 5 seconds for the order in "no" until a final status stops it.
     * It must be started only after "no" is set from the prepared_pay response. Each call stops
     * the earlier polling and replaces the subscriber field that the stop paths unsubscribe.
     */
    private void createIntervalTask() {
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }
        Observable<Long> observable = interval();
        subscriber = new Subscriber<Long>() {

            @Override
            public void onCompleted() {
                LogUtil.d("onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d("onError:" + e.getMessage());
            }

            @Override
            public void onNext(Long aLong) {
                LogUtil.d("interval:" + aLong);
                checkPayResult();
            }
        };
        // Subscribing starts the timer; the first check comes 5 seconds later, and errors are only
        // logged.
        observable.subscribe(subscriber);
    }

    /**
     * 注册微信支付结果广播
     */
    private void registorPayBroadCast() {
        // The null check stops a second registration of the same receiver; it listens for the
        // WXPayCallBack action.
        if (mPayBroadCastRecevier == null) {
            mPayBroadCastRecevier = new PayBroadCastRecevier();
            IntentFilter intentFilter = new IntentFilter("WXPayCallBack");
            registerReceiver(mPayBroadCastRecevier, intentFilter);
        }

    }


    /**
     * Asks the server about the order in no and stops polling on any final answer; a reply that
     * does not parse also stops it, ends loading and shows a pending-payment alert.
     */
    private void checkPayResult() {
        //根据创建订单时获取的no查询支付结果
        Map<String, Object> map = new HashMap<>();
        map.put("no", no);
        String param = new JSONObject(map).toJSONString();
        LogUtil.d("start-success_result");


        Api api = new ApiCustom(unit.unitKey, "check_pay_result", param, new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                LogUtil.d("success_result:" + success_result);
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                if (jsonObject == null) {
                    if (subscriber != null && !subscriber.isUnsubscribed()) {
                        subscriber.unsubscribe();
                    }
                    loading.finish();
                    Alert.open("支付中");
                } else {


                    JSONObject rt = jsonObject.getJSONObject("rt");
                    boolean s = rt.getBooleanValue("s");
                    if (s) {
                        // Status 1 is success and 3 is failure, both stopping polling; any other
                        // status, e.g. 2, does nothing, so the next tick 5 seconds later asks
                        // again.
                        int status = rt.getJSONObject("d").getIntValue("status");
                        switch (status) {
                            case 1:
                                if (subscriber != null && !subscriber.isUnsubscribed()) {
                                    subscriber.unsubscribe();
                                }
                                payResultHandle(true);
                                break;
                            case 3:
                                if (subscriber != null && !subscriber.isUnsubscribed()) {
                                    subscriber.unsubscribe();
                                }
                                payResultHandle(false);
                                break;
                        }
                    } else {
                        if (subscriber != null && !subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                        payResultHandle(false);
                    }
                }


            }

            @Override
            public void onError(String msg) {
                // A request error only shows the message; polling keeps running.
                Alert.open(msg);
            }
        }, this);
        api.request();
    }


    @Override
    protected void onDestroy() {
        // Removing the receiver and the timer here keeps broadcasts and ticks from reaching the
        // activity after it is destroyed.
        if (mPayBroadCastRecevier != null) {
            unregisterReceiver(mPayBroadCastRecevier);
        }
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * The timer counts on a background scheduler; its ticks are moved to the main thread, so each
     * check and its UI work start there.
     */
    private Observable<Long> interval() {
        //每隔5秒发出一个依次递增的数,无限发送
        return Observable.interval(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Reads the code extra, which is -1 when missing: 0 and -1 both ask the server, -2 stops
     * polling, ends loading and shows a cancel alert, and other codes are ignored.
     */
    class PayBroadCastRecevier extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            int code = intent.getIntExtra("code", -1);
            switch (code) {
                case 0:
                    checkPayResult();
                    break;
                case -1:
                    checkPayResult();
                    break;
                case -2:

                    loading.finish();
                    if (subscriber != null && !subscriber.isUnsubscribed()) {
                        subscriber.unsubscribe();
                    }
                    Alert.open("取消支付");
                    break;
            }
        }
    }

    /**
     * Only the first call after a pay click shows a dialog; later calls from polling, the receiver
     * or the Alipay callback are dropped until the next click resets the flag.
     */
    private void payResultHandle(boolean result) {
        //保证代码多线程安全,那这里就加个锁
        synchronized (this) {
            if (!isAlreadyShowPayResult) {
                isAlreadyShowPayResult = true;
                loading.finish();
                if (result) {
                    Confirm.open(this, success_title, "", success_btns);
                } else {
                    Confirm.open(this, failed_title, "", failed_btns);
                }
            }
        }
    }

    /**
     * Back runs the same server command as the top-bar button; the default back handling is not
     * called, so the screen closes only if that command closes it.
     */
    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    /**
     * Applies a coupon choice only for request 1 with result 2; the three cost values arrive as
     * text, and the coupons text is kept for the next prepared_pay or buy.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 2) {
            String cost_coupons = data.getStringExtra("cost_coupons");
            String cost_payment = data.getStringExtra("cost_payment");
            String cost_balance = data.getStringExtra("cost_balance");
            //选择的优惠券
            coupons = data.getStringExtra("coupons");
            Log.e("AJHSJHAJHS-3:", chargeAmount);

            tvPrice.setText(moneyType + cost_payment);
            // As on first load, a cost_payment of "0" hides the amount panel and the dashed line.
            if (cost_payment.equals("0")) {
                llAreaPaymentOap.setVisibility(View.GONE);
                ivDashed.setVisibility(View.GONE);
            } else {
                llAreaPaymentOap.setVisibility(View.VISIBLE);
                ivDashed.setVisibility(View.VISIBLE);
            }
            tvCouponValue.setText(balancePay + "\t" + moneyType + cost_balance);
            List<Object> allData = adapter.getAllData();
            // Finds the coupon bean by its type, skipping the empty-string separator before the
            // cast; only the first coupon bean is updated.
            for (int i = 0; i < allData.size(); i++) {
                if (!allData.get(i).toString().equals("")) {
                    UserTransactionAreaBean bean = ((UserTransactionAreaBean) allData.get(i));
                    if (bean.type.equals("coupon")) {
                        // No coupon cost and an empty coupons array clear the shown discount;
                        // otherwise it becomes "-" plus the cost, e.g. "-5".
                        if (cost_coupons.equals("0") && JsonUtil.toJSONArray(coupons).size() == 0) {
                            bean.couponMoney = "";
                            adapter.notifyItemChanged(i);
                        } else {
                            bean.couponMoney = "-" + cost_coupons;
                            adapter.notifyItemChanged(i);
                        }
                        break;
                    }
                }

            }
            // The pay button is chosen again from the new cost, e.g. a coupon that lowers
            // cost_payment to "0" switches it to buy.
            bindTransactionData(btnJsonObject, cost_payment);
            return;
        }
    }
}
