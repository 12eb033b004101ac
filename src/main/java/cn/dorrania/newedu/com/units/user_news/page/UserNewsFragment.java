/*
 * Shows the same news screen as a fragment hosted by MainPage: a top bar filled from unit data and
 * a tab strip over a pager with one list page per news tab. onAttach keeps the host as a MainPage,
 * onCreateView inflates and styles the views, and onActivityCreated requests unit data.
 * onConstructUnitData sets the title and icon, then calls getNewsTags, whose callback creates or
 * refreshes the pager adapter under the child fragment manager. The unit key comes from the host's
 * baseUnit, and each successful response runs the host's passivecmd.
 */
package cn.dorrania.newedu.com.units.user_news.page;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorrania.newedu.com.ApiCustom;
import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.container.MainPage;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.pdu.widget.Alert;
import cn.dorrania.newedu.com.ui.base.BaseMainFragment;
import cn.dorrania.newedu.com.units.user_news.adapter.UserNewsPageAdapter;
import cn.dorrania.newedu.com.units.user_news.model.NewsTabBean;
import cn.dorrania.newedu.com.utils.DrawableUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.dorrania.newedu.com.utils.LogUtil;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class UserNewsFragment extends BaseMainFragment {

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

    private String topbarTitle;
    private String btnLeftIcon;
    private String btnRightCmdType;
    private String btnRightParam;
    /**
     * Raw unit data, handed unchanged to each tab page.
     */
    private String pb_unitData;

    /**
     * Set in onAttach by casting the context; a host that is not a MainPage makes that cast throw
     * ClassCastException.
     */
    MainPage activity;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the container's layout params are not applied to the inflated root
        // view.
        View view = inflater.inflate(R.layout.fragment_shop_productlist, null);
        // Every view field is null before this call.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        barLayout.setBackgroundColor(Style.white1);
        tvTopbarTitle.setTextSize(Config.STYLE.fontsize(36, false));
        ColorStateList colorStateListSelected = DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1);
        stlLabel.setTabMode(TabLayout.MODE_SCROLLABLE);
        stlLabel.setSelectedTabIndicatorColor(Style.themeA1);
        stlLabel.setTabTextColors(colorStateListSelected);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onAttach, so activity is set before getNewsTags reads activity.baseUnit.
        constructUnitData(LOCAL);
    }

    /**
     * Created by the first successful tags response and reused for later ones.
     */
    UserNewsPageAdapter pagerAdapter;
    @Override
    public void onConstructUnitData(String unitData, boolean isServer, String result) {
        this.pb_unitData = unitData;
        // Same top bar parsing as the activity, except that no left-button command is read here.
        String topData = JsonUtil.getJsonData(JsonUtil.toJSONObject(unitData), "data.topbar");
        JSONObject topObj = JsonUtil.toJSONObject(topData);
        btnLeftIcon = JsonUtil.getJsonData(topObj, "btn_left." + "icon");
        btnLeftIcon = Config.STYLE.iconStr(btnLeftIcon);
        topbarTitle = JsonUtil.getJsonData(topObj, "title");
        tvTopbarTitle.setText(topbarTitle);
        // Runs after pb_unitData is stored, because each page receives it.
        getNewsTags();
    }

    @Override
    public void reload(String options) {

    }

    private void getNewsTags(){
        // Uses the host's unit key, so activity must already be set by onAttach.
        Api api = new ApiCustom(activity.baseUnit.unitKey, "get_news_tags", "", new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean updated) {
                // Expected shape: rt.s true with tabs in rt.d.data, or rt.s false with rt.d.msg; a
                // result that does not parse is ignored.
                JSONObject jsonObject = JsonUtil.toJSONObject(result);
                if(jsonObject!=null){
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    boolean s = rt.getBooleanValue("s");
                    JSONObject d = rt.getJSONObject("d");
                    if(s){
                        JSONArray jsonArray = d.getJSONArray("data");
                        List<NewsTabBean> beanList = jsonArray.toJavaList(NewsTabBean.class);
                        if(beanList!=null){
                            // The adapter is built from the first tab list. Later responses hand
                            // it the new list before notifyDataSetChanged.
                            if (pagerAdapter == null) {
                                // The child fragment manager makes this fragment, not the host
                                // activity, the owner of the tab pages.
                                pagerAdapter = new UserNewsPageAdapter(getChildFragmentManager(), beanList, activity.baseUnit.unitKey,pb_unitData);
                                vpContent.setAdapter(pagerAdapter);
                            } else {
                                pagerAdapter.setBeanList(beanList);
                                pagerAdapter.notifyDataSetChanged();
                            }
                            // Re-run on every response so the tabs follow the adapter's current
                            // titles.
                            stlLabel.setupWithViewPager(vpContent);
                            // Keeps all pages alive; 4 tabs give a limit of 4.
                            vpContent.setOffscreenPageLimit(beanList.size());
                            // Zero or one tab hides the strip, and two or more show it.
                            if (beanList.size() <= 1) {
                                stlLabel.setVisibility(View.GONE);
                            } else {
                                stlLabel.setVisibility(View.VISIBLE);
                            }
                        }
                        // Runs the host's passivecmd only on a successful response.
                        activity.passivecmd();
                    }else{
                        String msg = d.getString("msg");
                        Alert.open(msg);
                    }
                }
            }
            @Override
            public void onError(String error) {
                LogUtil.e(error);
                Alert.open(error);
            }
        },activity);

        api.request();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getNewsTags and its success path both depend on this cast host.
        activity = (MainPage) context;
    }
}
