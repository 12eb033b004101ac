/*
 * Builds a wallet screen from unit JSON and turns taps into commands run through Pdu.cmd.
 * doBusiness and reload start unit-data construction, and onConstructUnitData reads
 * data.pages.main to fill the top bar, the balance card, two sub-balances, a three-column grid of
 * recharge packages and the coupon and recharge buttons. The command types and params read there
 * are kept in fields so that onClick and onBackPressed can run them later. The chosen package is
 * tracked twice: in selectWalletGoods and in each bean's select flag. initSelect keeps at most one
 * flag true, and the recharge tap reads the package's price.
 */
package cn.dorrania.newedu.com.units.user_wallet.page;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import cn.dorrania.newedu.com.SkbApp;
import cn.dorrania.newedu.com.pdu.PduCustom;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.ui.adapter.RotateTransformation;
import cn.dorrania.newedu.com.ui.base.BaseActivity;
import cn.dorrania.newedu.com.units.user_wallet.adapter.UserWalletWithdrawAdapter;
import cn.dorrania.newedu.com.units.user_wallet.model.UserWalletGoodsBean;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.DrawableUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.dorrania.newedu.com.widgets.StateButton;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class UserWalletActivity extends BaseActivity {

    @BindView(R.id.activity_user_wallet)
    LinearLayout activityMyWallet;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.tv_currency)
    TextView tvCurrency;
    @BindView(R.id.iv_arrow_r)
    ImageView ivArrowR;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.tv_label1)
    TextView tv_label1;
    @BindView(R.id.info_layout)
    LinearLayout infoLayout;
    @BindView(R.id.tv_label3)
    TextView tvLabel3;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.goods_recycleview)
    RecyclerView goodsRecycleview;
    @BindView(R.id.btn_balance)
    StateButton btnBalance;
    @BindView(R.id.tv_coupon_label)
    TextView tvCouponLabel;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    private String page_detail;//明细页面的Json数据
    private String coupon_cmdType;//cmdType
    private String coupon_param;//param
    private String topbar_btn_left_cmdType;//cmdType
    private String topbar_btn_left_param;//param

    /**
     * Backing list for the grid, handed to the adapter by setNewData and later changed in place by
     * initSelect, so both see the same bean objects.
     */
    private List<UserWalletGoodsBean> userWalletGoodsList = new ArrayList<>();
    private UserWalletWithdrawAdapter adapter;
    /**
     * Currently chosen package: set to the first grid item on each load, replaced on grid tap, and
     * read for the price label and for chargeAmount on recharge.
     */
    private UserWalletGoodsBean selectWalletGoods;
    private String recharge_cmdType;
    /**
     * Recharge command JSON; the recharge tap rewrites it with the chosen price before running it,
     * so the stored string changes after the first tap.
     */
    private String recharge_param;

    @Override
    public int bindLayout() {
        return R.layout.activity_user_wallet;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Binding must come first, because every @BindView field used below is null until
        // ButterKnife fills it from contentView.
        ButterKnife.bind(this, contentView);
        tvTopbarTitle.setTextSize(Config.STYLE.fontsize(36, false));
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityMyWallet.setBackgroundColor(Style.white1);  //背景色
        ivTopbarRight.setVisibility(View.GONE);  //设置右侧按钮不可见
        tvTopbarRight.setVisibility(View.VISIBLE);
        tvTopbarRight.setTextSize(Config.STYLE.fontsize(32, false));//字体大小设置
        // Three colors are passed: the theme color first and gray3 for the other two, so the right
        // top-bar text shows the theme color in one state and gray in the rest.
        ColorStateList colorStateList = DrawableUtil.createColorStateList(getResources().getColor(R.color.themea_1), Style.gray3, Style.gray3);
        tvTopbarRight.setTextColor(colorStateList);

        tvLabel.setTextColor(Style.white1);
        tvLabel.setTextSize(Config.STYLE.fontsize(28, false));
        tvCurrency.setTextColor(Style.white1);
        tvCurrency.setTextSize(Config.STYLE.fontsize(60, false));
        tvLabel2.setTextColor(Style.white1);
        tvLabel2.setTextSize(Config.STYLE.fontsize(28, false));

        tv_label1.setTextColor(Style.white1);
        tv_label1.setTextSize(Config.STYLE.fontsize(28, false));

        tvLabel3.setTextColor(Style.gray2);
        tvLabel3.setTextSize(Config.STYLE.fontsize(28, false));
        tvDesc.setTextColor(Style.gray2);
        tvDesc.setTextSize(Config.STYLE.fontsize(24, false));

        tvCouponLabel.setTextColor(getResources().getColor(R.color.themea_1));
        tvCouponLabel.setTextSize(Config.STYLE.fontsize(24, false));

        // The same theme color is given for all three states, so the recharge button's background
        // does not change with state, while its text color does.
        btnBalance.setStateBackgroundColor(getResources().getColor(R.color.themea_1), getResources().getColor(R.color.themea_1), getResources().getColor(R.color.themea_1));
        btnBalance.setStateTextColor(Style.white1, Style.themeA1, Style.themeA1);

        // Created with null data; the real list arrives later through setNewData in
        // onConstructUnitData.
        adapter = new UserWalletWithdrawAdapter(this, null);
        goodsRecycleview.setLayoutManager(new GridLayoutManager(this, 3));
        goodsRecycleview.setAdapter(adapter);
        // A grid tap stores the tapped bean, shows its label as the price, moves the select flag
        // to that position, then redraws the whole grid.
        goodsRecycleview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserWalletGoodsBean bean = (UserWalletGoodsBean) adapter.getItem(position);
                selectWalletGoods = bean;
                tvPrice.setText(selectWalletGoods.label);
                // Flags must be updated before notifyDataSetChanged, or the redraw would still
                // show the old selection.
                initSelect(position);
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // curUnitData is expected to hold data.pages.main and data.pages.detail; the detail page
        // is not parsed here, only kept as a string for UserWalletDetailActivity.
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);
        page_detail = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail");
        String page_mian = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main");
        JSONObject pageMianJsonObj = JsonUtil.toJSONObject(page_mian);

        // Kept for both the top-bar left tap and the hardware back key, which run the same
        // command.
        topbar_btn_left_cmdType = JsonUtil.getJsonData(pageMianJsonObj, "topbar.btn_left.cmd_click.cmdType");//返回按钮
        topbar_btn_left_param = JsonUtil.getJsonData(pageMianJsonObj, "topbar.btn_left.cmd_click.param");//返回按钮
        String topbar_title = JsonUtil.getJsonData(pageMianJsonObj, "topbar.title");//标题
        tvTopbarTitle.setText(topbar_title);
        String btn_left_icon = JsonUtil.getJsonData(pageMianJsonObj, "topbar.btn_left.icon");//返回按钮图标
        // The raw icon value is mapped through Config.STYLE.iconStr before use; the same mapped
        // value is reused below for the arrow image.
        btn_left_icon = Config.STYLE.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);//顶部返回按钮icon设置
        String btn_right_text = JsonUtil.getJsonData(pageMianJsonObj, "topbar.btn_right.text");
        tvTopbarRight.setText(btn_right_text);
        //第一部分
        String label = JsonUtil.getJsonData(pageMianJsonObj, "area1.label");
        String money = JsonUtil.getJsonData(pageMianJsonObj, "area1.money");
        String bg = JsonUtil.getJsonData(pageMianJsonObj, "area1.bg");
        bg = Config.STYLE.iconStr(bg);
        // The amount goes through PduCustom.str before display, like both sub-balance amounts
        // below.
        money = PduCustom.str(money);
        tvLabel.setText(label);
        tvCurrency.setText(money);


        // The background loads asynchronously and is applied only when the bitmap arrives. Until
        // then infoLayout keeps its layout background. Loading with the application context ties
        // the request to the app's lifetime rather than to this activity.
        Glide.with(SkbApp.getmContext()).load(bg).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                Drawable drawable = new BitmapDrawable(getResources(), resource);
                infoLayout.setBackground(drawable);
            }
        });

        // area2 must hold at least two objects: index 0 fills tv_label1 and supplies the icon, and
        // index 1 fills tvLabel2. Each line is label, two spaces, currency, then money; for
        // example label "A", currency "$" and money "5" give "A  $5".
        JSONArray area2JsonArray = JsonUtil.toJSONArray(JsonUtil.getJsonData(pageMianJsonObj, "area2"));
        JSONObject area2JsonObj = area2JsonArray.getJSONObject(0);
        String currency2 = area2JsonObj.getString("currency");
        String label2 = area2JsonObj.getString("label");
        String money2 = PduCustom.str(area2JsonObj.getString("money"));
        tv_label1.setText(label2 + "  " + currency2 + money2);
        String icon1 = area2JsonObj.getString("icon");
        icon1 = Config.STYLE.iconStr(icon1);
        Glide.with(SkbApp.getmContext()).load(icon1).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                Drawable drawable = new BitmapDrawable(getResources(), resource);
                // setCompoundDrawables draws with the bounds it is given, so the bounds are set to
                // the bitmap's own size first.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
                // The one drawable from area2's first entry becomes the left icon of three text
                // views, including the main amount.
                tv_label1.setCompoundDrawables(drawable, null, null, null);
                tvCurrency.setCompoundDrawables(drawable, null, null, null);
                tvLabel2.setCompoundDrawables(drawable, null, null, null);
            }
        });

        JSONObject area2JsonObj2 = area2JsonArray.getJSONObject(1);
        String currency3 = area2JsonObj2.getString("currency");
        String label3 = area2JsonObj2.getString("label");
        String money3 = PduCustom.str(area2JsonObj2.getString("money"));
        tvLabel2.setText(label3 + "  " + currency3 + money3);

        String desc = JsonUtil.getJsonData(pageMianJsonObj, "area3.desc");
        tvDesc.setText(desc);
        String label4 = JsonUtil.getJsonData(pageMianJsonObj, "area4.label");
        tvLabel3.setText(label4);
        // The package list is the JSON array under area4.cmd_click; each element is converted to a
        // UserWalletGoodsBean.
        String goods = JsonUtil.getJsonData(pageMianJsonObj, "area4.cmd_click");
        JSONArray goodsArray = JsonUtil.toJSONArray(goods);
        // Cleared first so that a reload replaces the packages instead of appending to them.
        userWalletGoodsList.clear();
        if (goodsArray != null) {
            for (int i = 0; i < goodsArray.size(); i++) {
                JSONObject jsonObject = goodsArray.getJSONObject(i);
                UserWalletGoodsBean userWalletGoodsBean = JsonUtil.toJSONObject(jsonObject.toJSONString(), UserWalletGoodsBean.class);
                // Only the first package starts selected, and it becomes selectWalletGoods.
                if (i == 0) {
                    userWalletGoodsBean.select = true;
                    selectWalletGoods = userWalletGoodsBean;
                } else {
                    userWalletGoodsBean.select = false;
                }
                // Every package gets the same area4.icon rather than an icon of its own.
                userWalletGoodsBean.icon = JsonUtil.getJsonData(pageMianJsonObj, "area4.icon");
                userWalletGoodsList.add(userWalletGoodsBean);
            }
        }

        adapter.setNewData(userWalletGoodsList);
        // This relies on the goods loop having set selectWalletGoods. If area4.cmd_click is
        // missing or empty, the value comes from an earlier load or is null, which shows no label.
        tvPrice.setText(selectWalletGoods == null ? "" : selectWalletGoods.label);
        // btnlist supplies both the labels and the commands for the coupon row and the recharge
        // button.
        String btnlist = JsonUtil.getJsonData(pageMianJsonObj, "btnlist");
        JSONObject btnlistJsonObj = JsonUtil.toJSONObject(btnlist);
        coupon_cmdType = JsonUtil.getJsonData(btnlistJsonObj, "coupon.cmd_click.cmdType");
        coupon_param = JsonUtil.getJsonData(btnlistJsonObj, "coupon.cmd_click.param");

        recharge_cmdType = JsonUtil.getJsonData(btnlistJsonObj, "recharge.cmd_click.cmdType");
        recharge_param = JsonUtil.getJsonData(btnlistJsonObj, "recharge.cmd_click.param");

        String recharge_label = JsonUtil.getJsonData(btnlistJsonObj, "recharge.label");
        btnBalance.setText(recharge_label);
        String coupon_label = JsonUtil.getJsonData(btnlistJsonObj, "coupon.label");
        tvCouponLabel.setText(coupon_label);

        // The arrow reuses the mapped back-button icon, passed through RotateTransformation with
        // 180 and tinted with the theme color, so no separate arrow asset is needed.
        Glide.with(SkbApp.getmContext()).load(btn_left_icon).asBitmap().transform(new RotateTransformation(this, 180)).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                int color = getResources().getColor(R.color.themea_1);
                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, color);
                ivArrowR.setImageDrawable(tint_drawable);
            }
        });

    }

    @Override
    public void reload(String options) {
        // options is ignored; every reload rebuilds the page with LOCAL.
        constructUnitData(LOCAL);
    }

    @OnClick({R.id.ll_topbar_Left, R.id.ll_area_coupon, R.id.ll_topbar_right, R.id.btn_balance})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                // Runs whatever command the unit JSON gave for the back button; the fields are
                // null until onConstructUnitData has run.
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            case R.id.ll_area_coupon:
                Pdu.cmd.run(this, coupon_cmdType, coupon_param);
                break;
            case R.id.ll_topbar_right:
                // The detail screen gets this screen's unit plus the raw detail-page JSON saved
                // during construction.
                Intent intent = new Intent(this, UserWalletDetailActivity.class);
                intent.putExtra("unit", unit);
                intent.putExtra("page_detail", page_detail);
                startActivity(intent);
                break;
            case R.id.btn_balance:
                JSONObject params = JSON.parseObject(recharge_param);
                // The selected item's price is written into options.constructParam.chargeAmount,
                // and the result replaces recharge_param, so each tap overwrites that one key.
                // This needs recharge_param to parse as JSON containing options.constructParam.
                // With no package selected, no chargeAmount is sent.
                params.getJSONObject("options").getJSONObject("constructParam").put("chargeAmount", selectWalletGoods == null ? null : selectWalletGoods.price);
                recharge_param = JSON.toJSONString(params);
                // Runs the recharge command with the rewritten params, so the recharge amount is
                // the price of the currently selected package.
                Pdu.cmd.run(this, recharge_cmdType, recharge_param);
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key does not close the activity by
        // itself; it runs the same command as the top-bar left button.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }



    /**
     * Sets select true only at postion and false everywhere else. For example, postion 1 in three
     * items gives false, true, false. An out-of-range postion leaves every flag false, and an
     * empty list returns at once.
     */
    private void initSelect(int postion) {
        if (userWalletGoodsList == null || userWalletGoodsList.size() == 0) {
            return;
        }
        for (int i = 0; i < userWalletGoodsList.size(); i++) {
            if (i == postion) {
                userWalletGoodsList.get(i).select = true;
            } else {
                userWalletGoodsList.get(i).select = false;
            }
        }
    }
}
