/*
 * Shows the user's orders on tabbed pages. doBusiness calls constructUnitData, which leads to
 * onConstructUnitData. On the first server data, that method reads the topbar title, left icon and
 * back command, plus area_list and the tab entries from area_menu, then calls getListData(false)
 * to request "get_order_list". The first successful response builds UserOrderPageAdapter from the
 * tabs, the area list and the order array, and links the TabLayout to the ViewPager. A refresh
 * through getRefreshList posts the raw response as a RefreshMsgEvent on EventBus instead. The back
 * key and the left topbar button both run the back command through Pdu.cmd.
 */
package cn.dorrania.newedu.com.units.user_order.page;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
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
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.pdu.widget.Alert;
import cn.dorrania.newedu.com.ui.base.BaseActivity;
import cn.dorrania.newedu.com.units.user_order.adapter.UserOrderPageAdapter;
import cn.dorrania.newedu.com.units.user_order.model.RefreshMsgEvent;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.DrawableUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.dorrania.newedu.com.utils.LogUtil;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UserOrderActivity extends BaseActivity {

    /**
     * Stays null until the first successful non-refresh response. onConstructUnitData checks for
     * null so its setup runs only while the pages are not yet built.
     */
    private UserOrderPageAdapter pagerAdapter;
    private List<String> list_menu;

    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.stl_label)
    TabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    /**
     * Read from data.topbar.btn_left.cmd_click.cmdType. It stays null until onConstructUnitData
     * has run with server data.
     */
    private String BackcmdType;
    /**
     * Raw JSON text of data.area_list, handed unchanged to the page adapter.
     */
    private String areaList;

    @Override
    public void initData(Bundle bundle) {
        list_menu = new ArrayList<>();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_order;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Fields must be bound before any styling below. loading stays shown until a response or
        // an error is handled.
        ButterKnife.bind(this, contentView);
        loading.start();
        tvTopbarTitle.setTextSize(Config.STYLE.fontsize(36, false));
        tvTopbarTitle.setTextColor(Style.black1);
        llView.setBackgroundColor(Style.gray4);
        barLayout.setBackgroundColor(Style.white1);
        stlLabel.setBackgroundColor(Style.white1);
        // MODE_FIXED gives every tab an equal share of the width instead of letting the bar
        // scroll.
        stlLabel.setTabMode(TabLayout.MODE_FIXED);

        // The tab text colors are built from gray1 and themeA1, and the indicator uses themeA1.
        ColorStateList colorStateListSelected = DrawableUtil.createColorStateListSelected(
                Style.gray1, Style.themeA1);
        stlLabel.setSelectedTabIndicatorColor(Style.themeA1);
        stlLabel.setTabTextColors(colorStateListSelected);
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // Only server data is handled, and only while no page adapter exists. Calls with isServer
        // false do nothing, as do later calls after the pages are built.
        if (pagerAdapter == null && isServer) {
            JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);
            areaList = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_list");
            String title = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.title");
            String leftIcon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.icon");
            BackcmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.cmdType");

            tvTopbarTitle.setText(title);
            String leftUrl = Config.STYLE.iconStr(leftIcon);
            CommonUtil.bindImgWithColor(leftUrl, Style.gray2, ivTopbarLeft);

            // Each entry of data.area_menu is added to list_menu in order. The page adapter
            // receives this list with the orders.
            JSONArray menuArr = JsonUtil.toJSONArray(JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_menu"));

            for (int i = 0; i < menuArr.size(); i++) {
                list_menu.add(menuArr.getString(i));
            }

            // false marks the first load, so a successful response builds the pages instead of
            // posting a refresh event.
            getListData(false);
        }
    }

    @Override
    public void reload(String options) {

    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reloads the order list. The result reaches subscribers as a RefreshMsgEvent, and the
     * existing pager is kept.
     */
    public void getRefreshList() {
        getListData(true);
    }

    //进行网络请求
    public void getListData(final boolean isRefresh) {
        // The parameters are fixed: the request JSON always carries status "0" and an empty
        // last_no.
        String status = "0";
        String last_no = "";

        Map<String, Object> map = new HashMap<>();
        map.put("last_no", last_no);
        map.put("status", status);
        String param = new JSONObject(map).toJSONString();
        Api api = new ApiCustom(unit.unitKey, "get_order_list", param, new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                LogUtil.e(success_result);
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                // The response must parse to an object whose "rt" holds a boolean "s" and, on
                // success, an array "d" of order data.
                if (jsonObject != null) {
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    LogUtil.e(rt.toJSONString());
                    boolean s = rt.getBooleanValue("s");
                    if (s) {
                        if (!isRefresh) {
                            loading.finish();
                            JSONArray d = rt.getJSONArray("d");
                            pagerAdapter = new UserOrderPageAdapter(getSupportFragmentManager(), list_menu, areaList, d);
                            vpContent.setAdapter(pagerAdapter);
                            stlLabel.setupWithViewPager(vpContent);
                            // The limit is one less than the tab count, so every page stays alive.
                            // With 3 tabs the limit is 2, which keeps the other two pages from any
                            // position. A value below 1 makes ViewPager fall back to its default
                            // of 1.
                            vpContent.setOffscreenPageLimit(list_menu.size() - 1);
                        } else {
                            // On refresh, the whole raw response string goes to EventBus
                            // subscribers, and the loading indicator is not touched here.
                            EventBus.getDefault().post(new RefreshMsgEvent(success_result));
                        }
                    } else {
                        loading.finish();
                    }
                    // Runs after any response that parsed, whether s was true or false.
                    passivecmd();
                } else {
                    // A response that does not parse hides the loading, shows the "服务器忙" alert and
                    // closes the page.
                    loading.finish();
                    //数据有问题--finish
                    Alert.open("服务器忙");
                    finish();
                }
            }

            @Override
            public void onError(String failed_result) {
                LogUtil.e(failed_result);
                loading.finish();
            }
        }, this);

        api.request();
    }


    /**
     * The topbar's left button runs the same back command as the system back key.
     */
    @OnClick(R.id.ll_topbar_Left)
    public void onViewClicked() {
        Pdu.cmd.run(this, BackcmdType, null);
    }

    /**
     * super is not called, so the default finish does not happen here. Leaving the page is left to
     * the command BackcmdType names.
     */
    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, BackcmdType, null);
    }
}
