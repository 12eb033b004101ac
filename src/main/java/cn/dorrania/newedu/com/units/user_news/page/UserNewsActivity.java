/*
 * Shows a news screen as an activity: a top bar configured from unit data and a tab strip over a
 * pager with one list page per news tab. doBusiness requests the unit data with LOCAL, and
 * onConstructUnitData receives it, fills the top bar and then calls getNewsTags. That request's
 * callback creates or refreshes the pager adapter and links the tabs to it. The left button and
 * the back key run the same command read from the top bar data, and the fields it uses stay null
 * until onConstructUnitData has run.
 */
package cn.dorrania.newedu.com.units.user_news.page;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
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
import cn.dorrania.newedu.com.units.user_news.adapter.UserNewsPageAdapter;
import cn.dorrania.newedu.com.units.user_news.model.NewsTabBean;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.DrawableUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.dorrania.newedu.com.utils.LogUtil;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class UserNewsActivity extends BaseActivity {
    @BindView(R.id.stl_label)
    TabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_car_num)
    TextView tvCarNum;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    /**
     * Filled from the unit data's top bar; the cmd type and param are kept for the left button and
     * the back key.
     */
    private String topbarTitle;
    private String btnLeftIcon;
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    /**
     * Raw unit data JSON, passed unchanged to every tab page through the pager adapter.
     */
    private String pb_unitData;
    UserNewsPageAdapter pagerAdapter;

    @Override
    public void reload(String options) {

    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_shop_productlist;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Binds the @BindView fields to views under the given root; every view field is null until
        // this call.
        ButterKnife.bind(this, view);
        barLayout.setBackgroundColor(Style.white1);
        tvTopbarTitle.setTextSize(Config.STYLE.fontsize(36, false));
        // Tab text is gray1 normally and themeA1 when selected, matching the indicator color set
        // below.
        ColorStateList colorStateListSelected = DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1);
        stlLabel.setTabMode(TabLayout.MODE_SCROLLABLE);
        stlLabel.setSelectedTabIndicatorColor(Style.themeA1);
        stlLabel.setTabTextColors(colorStateListSelected);
    }

    @Override
    public void doBusiness() {
        // The unit data comes back through onConstructUnitData.
        constructUnitData(LOCAL);
    }

    @Override
    public void onConstructUnitData(String unitData, boolean isServer, String result) {
        this.pb_unitData = unitData;
        // Takes the "data.topbar" path out of the unit data and parses it again, so topObj holds
        // the top bar config.
        String topData = JsonUtil.getJsonData(JsonUtil.toJSONObject(unitData), "data.topbar");
        JSONObject topObj = JsonUtil.toJSONObject(topData);
        btnLeftIcon = JsonUtil.getJsonData(topObj, "btn_left." + "icon");
        btnLeftIcon = Config.STYLE.iconStr(btnLeftIcon);
        // The left button's click command is read from btn_left.cmd_click as a separate type
        // string and param string.
        topbar_btn_left_cmdType = JsonUtil.getJsonData(topObj, "btn_left.cmd_click" + "." + "cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(topObj, "btn_left.cmd_click" + "." + "param");
        String leftUrl = Config.STYLE.iconStr(btnLeftIcon);
        CommonUtil.bindImgWithColor(leftUrl, Style.gray2, ivTopbarLeft);
        topbarTitle = JsonUtil.getJsonData(topObj, "title");
        tvTopbarTitle.setText(topbarTitle);
        // Tags are requested only after pb_unitData is stored, because each tab page receives it.
        getNewsTags();
    }

    @OnClick(R.id.ll_topbar_Left)
    public void onClick() {
        // Runs the command configured for the top bar's left button; onBackPressed runs the same
        // one.
        Pdu.cmd.run(UserNewsActivity.this, topbar_btn_left_cmdType, topbar_btn_left_param);

    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key does not finish the activity by default; the
        // configured command decides what happens.
        Pdu.cmd.run(UserNewsActivity.this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    private void getNewsTags() {
        // Requests the "get_news_tags" action for this unit with an empty parameter string,
        // passing the activity as the last argument.
        Api api = new ApiCustom(unit.unitKey, "get_news_tags", "", new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean updated) {
                // Expected shape: rt.s true with the tab array in rt.d.data, or rt.s false with an
                // error text in rt.d.msg. When the result does not parse, nothing is shown.
                JSONObject jsonObject = JsonUtil.toJSONObject(result);
                if (jsonObject != null) {
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    boolean s = rt.getBooleanValue("s");
                    JSONObject d = rt.getJSONObject("d");
                    if (s) {
                        // Each array element becomes a NewsTabBean, whose id and name the pager
                        // adapter reads later.
                        JSONArray jsonArray = d.getJSONArray("data");
                        List<NewsTabBean> beanList = jsonArray.toJavaList(NewsTabBean.class);
                        if (beanList != null) {
                            // The adapter is built from the first tab list. Later responses hand
                            // it the new list before notifyDataSetChanged.
                            if (pagerAdapter == null) {
                                pagerAdapter = new UserNewsPageAdapter(getSupportFragmentManager(), beanList, unit.unitKey, pb_unitData);
                                vpContent.setAdapter(pagerAdapter);
                            } else {
                                pagerAdapter.setBeanList(beanList);
                                pagerAdapter.notifyDataSetChanged();
                            }
                            // Called on every response so the tab strip rebuilds its tabs from the
                            // adapter's current titles.
                            stlLabel.setupWithViewPager(vpContent);
                            // Keeps every page alive: with 5 tabs the limit is 5, so no page is
                            // torn down while swiping.
                            vpContent.setOffscreenPageLimit(beanList.size());
                            // Zero or one tab needs no strip, so it is hidden; two or more show
                            // it.
                            if (beanList.size() <= 1) {
                                stlLabel.setVisibility(View.GONE);
                            } else {
                                stlLabel.setVisibility(View.VISIBLE);
                            }
                        }
                        // Runs on every successful response, after the tabs are set up, even when
                        // the list did not convert.
                        passivecmd();
                    } else {
                        // On failure the server's message is shown in an alert.
                        String msg = d.getString("msg");
                        Alert.open(msg);
                    }
                }
            }

            @Override
            public void onError(String error) {
                // Request errors are logged and shown to the user as they are.
                LogUtil.e(error);
                Alert.open(error);
            }
        }, this);

        api.request();
    }


}
