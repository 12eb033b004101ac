/*
 * Shows a wallet detail screen whose top bar and tabbed record pages are configured from one JSON
 * string. initData stores that string from the launching bundle, and initView binds and colours
 * the views and links the tab bar to the pager. doBusiness then hands the string to setPageData,
 * which fills the title and left icon, builds one pager page per entry of the catalog switch
 * array, and replaces each tab with a bold TextView that is recoloured on selection. The left
 * top-bar button and the back key both run the command read from that JSON, so both depend on
 * setPageData having run first.
 */
package cn.dorrania.newedu.com.units.user_wallet.page;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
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
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.ui.base.BaseActivity;
import cn.dorrania.newedu.com.units.user_wallet.adapter.UserWalletDetailRecordPagerAdapter;
import cn.dorrania.newedu.com.units.user_wallet.model.UserWalletSwitchBean;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class UserWalletDetailActivity extends BaseActivity {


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

    @BindView(R.id.tablayout_underline)
    View   tablayoutUnderline;
    @BindView(R.id.tablayout_container)
    FrameLayout tablayoutContainer;


    @BindView(R.id.tl_record)
    TabLayout tlRecord;
    @BindView(R.id.vp_record)
    ViewPager vpRecord;
    @BindView(R.id.activity_user_wallet_detail)
    LinearLayout activityUserWalletDetail;

    /**
     * Created on the first setPageData call and refreshed through updateData on later ones, so the
     * pager keeps one adapter instance.
     */
    private UserWalletDetailRecordPagerAdapter adapter;

    public String noitem;
    /**
     * Command type and parameter for the left top-bar button, filled by setPageData and shared by
     * onClick and onBackPressed.
     */
    private String topbar_btn_left_cmdType, topbar_btn_left_param;
    private String page_detail;
    /**
     * One custom tab label per adapter page, in tab order; rebuilt on every setPageData call and
     * read by the tab listener at selection time.
     */
    private List<TextView> textViewList;

    @Override
    public void initData(Bundle bundle) {
        // Only stored here; parsing waits until doBusiness, after initView has bound the views it
        // fills.
        page_detail = bundle.getString("page_detail");

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_wallet_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);

        tvTopbarTitle.setTextSize(Config.STYLE.fontsize(36, false));
        //style
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityUserWalletDetail.setBackgroundColor(Style.white1);

        // Linked before any adapter is set, so the TabLayout builds its tabs from the adapter once
        // setPageData installs one; the later getTabAt calls rely on those tabs.
        tlRecord.setupWithViewPager(vpRecord);
        tlRecord.setTabMode(TabLayout.MODE_FIXED);
        tlRecord.setTabTextColors(Style.gray1, Style.themeA1);
        tlRecord.setSelectedTabIndicatorColor(Style.themeA1);

        tablayoutContainer.setBackgroundColor(Style.white1);
        tablayoutUnderline.setBackgroundColor(Style.gray4);


    }

    @Override
    public void doBusiness() {
        setPageData(page_detail);

    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {

    }

    @Override
    public void reload(String reloadData) {

    }

    @OnClick(R.id.ll_topbar_Left)
    public void onClick() {
        // Delegates navigation to the command parsed from topbar.btn_left.cmd_click, the same one
        // the back key runs.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    public void setPageData(String pageData) {

        JSONObject pageDataJsonObj = JsonUtil.toJSONObject(pageData);

        noitem = JsonUtil.getJsonData(pageDataJsonObj, "noitem");

        topbar_btn_left_cmdType = JsonUtil.getJsonData(pageDataJsonObj, "topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(pageDataJsonObj, "topbar.btn_left.cmd_click.param");

        String topbar_title = JsonUtil.getJsonData(pageDataJsonObj, "topbar.title");
        tvTopbarTitle.setText(topbar_title);

        String btn_left_icon = JsonUtil.getJsonData(pageDataJsonObj, "topbar.btn_left.icon");
        btn_left_icon = Config.STYLE.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);

        //tablayout
        String catalog_switch = JsonUtil.getJsonData(pageDataJsonObj, "catalog.switch");
        JSONArray jsonArray = JsonUtil.toJSONArray(catalog_switch);

        List<UserWalletSwitchBean> catalogSwitchBeanList = new ArrayList<>();
        // Each array element is reserialised and mapped onto UserWalletSwitchBean; an array of two
        // objects yields two beans and so two pager pages.
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            UserWalletSwitchBean catalogSwitchBean = JsonUtil.toJSONObject(jsonObject.toJSONString(), UserWalletSwitchBean.class);
            catalogSwitchBeanList.add(catalogSwitchBean);
        }

        if (adapter == null) {
            adapter = new UserWalletDetailRecordPagerAdapter(getSupportFragmentManager(), catalogSwitchBeanList);
            vpRecord.setAdapter(adapter);
        } else {
            adapter.updateData(catalogSwitchBeanList);
        }

        // The tab count comes from the adapter, so it follows the bean list; the first label
        // starts in themeA1 and the rest in gray1.
        textViewList = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView textView = new TextView(this);
            textView.setText(adapter.getPageTitle(i));
            textView.setTextSize(Config.STYLE.fontsize(30, false));
            textView.setGravity(Gravity.CENTER);
            textView.getPaint().setFakeBoldText(true);
            if (i == 0) {
                textView.setTextColor(Style.themeA1);
            } else {
                textView.setTextColor(Style.gray1);
            }
            textViewList.add(textView);
            // getTabAt(i) expects the TabLayout to already hold a tab for page i, which the pager
            // link made in initView supplies.
            tlRecord.getTabAt(i).setCustomView(textView);
        }


        // Recolours every label by position. With two tabs, selecting position 1 turns label 1
        // themeA1 and label 0 gray1. It reads the textViewList field when called, so it uses the
        // list from the latest setPageData call.
        tlRecord.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                for (int i = 0; i < textViewList.size(); i++) {
                    if (i == position) {
                        textViewList.get(i).setTextColor(Style.themeA1);
                    } else {
                        textViewList.get(i).setTextColor(Style.gray1);
                    }
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab p0) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab p0) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so the back key does not itself finish the activity; it runs the
        // left-button command instead.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }
}
