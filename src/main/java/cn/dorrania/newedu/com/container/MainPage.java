/*
 * Runs the app's main screen: a bottom bar of up to six tabs, whose labels, icons and visibility
 * come from a JSON config, and six fragments, of which one at a time is shown in a frame
 * container. initView relies on container_config having been read by initData. It builds the
 * fragments, binds the bar from the config and shows the fragment for the inherited baseUnit. Tab
 * taps do not switch fragments here: they run an "openUnit" command through Pdu. changeFragment
 * maps a unit key to a fragment index, and switchFragment hides the old fragment and shows the new
 * one. The activity also registers for Tencent push, runs commands carried in push intents,
 * configures the downloader and resumes or pauses cached downloads depending on Wi-Fi.
 */
package cn.dorrania.newedu.com.container;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.pdu.utils.AtyManager;
import cn.dorrania.newedu.com.pdu.utils.BaseUnit;
import cn.dorrania.newedu.com.pdu.utils.BaseUnitFragment;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.pdu.widget.Alert;
import cn.dorrania.newedu.com.ui.base.BaseMainActivity;
import cn.dorrania.newedu.com.units.download_downloading.model.DownLoadingBean;
import cn.dorrania.newedu.com.units.download_my.util.CacheVideoUtil;
import cn.dorrania.newedu.com.units.exer_question.page.ExerQuestionFragment;
import cn.dorrania.newedu.com.units.home.page.HomeFragment;
import cn.dorrania.newedu.com.units.shop_productlist.page.ShopProductFragment;
import cn.dorrania.newedu.com.units.user_center.page.UserCenterFragment;
import cn.dorrania.newedu.com.units.user_course_center.page.UserCourseCenterFragment;
import cn.dorrania.newedu.com.units.user_news.page.UserNewsFragment;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;
import cn.woblog.android.downloader.DownloadService;
import cn.woblog.android.downloader.callback.DownloadManager;
import cn.woblog.android.downloader.domain.DownloadInfo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.android.tpush.XGBasicPushNotificationBuilder;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MainPage extends BaseMainActivity {

    @BindView(R.id.main_fragment_container)
    FrameLayout flMainContainer;
    @BindView(R.id.home_buttom_image1)
    ImageView homeButtomImage1;
    @BindView(R.id.home_buttom_image2)
    ImageView homeButtomImage2;
    @BindView(R.id.home_buttom_image3)
    ImageView homeButtomImage3;
    @BindView(R.id.home_buttom_image4)
    ImageView homeButtomImage4;
    @BindView(R.id.home_buttom_image5)
    ImageView homeButtomImage5;
    @BindView(R.id.home_buttom_text1)
    TextView homeButtomText1;
    @BindView(R.id.home_buttom_text2)
    TextView homeButtomText2;
    @BindView(R.id.home_buttom_text3)
    TextView homeButtomText3;
    @BindView(R.id.home_buttom_text4)
    TextView homeButtomText4;
    @BindView(R.id.home_buttom_text5)
    TextView homeButtomText5;
    @BindView(R.id.home_buttom_linear1)
    LinearLayout homeButtomLinear1;
    @BindView(R.id.home_buttom_linear2)
    LinearLayout homeButtomLinear2;
    @BindView(R.id.home_buttom_linear3)
    LinearLayout homeButtomLinear3;
    @BindView(R.id.home_buttom_linear4)
    LinearLayout homeButtomLinear4;
    @BindView(R.id.home_buttom_linear5)
    LinearLayout homeButtomLinear5;
    @BindView(R.id.bottom_line)
    View bottomLine;
    @BindView(R.id.buttom_msg_text)
    TextView buttomMsgText;
    @BindView(R.id.main_bottome_switcher_container)
    LinearLayout mainBottomeSwitcherContainer;
    @BindView(R.id.activity_main)
    LinearLayout activityMain;
    @BindView(R.id.home_buttom_image6)
    ImageView homeButtomImage6;
    @BindView(R.id.home_buttom_linear6)
    LinearLayout homeButtomLinear6;
    @BindView(R.id.home_buttom_text6)
    TextView homeButtomText6;

    private static final String tag = "MainPage";
    /**
     * JSON array string from the saved bundle; each element is an object mapping unit keys such as
     * "home" to {label, icon1, icon2, display}.
     */
    private String container_config;
    /**
     * Inactive icon of each tab after Config.STYLE.iconStr; a tab whose value is still empty after
     * binding is hidden.
     */
    private String nav1, nav2, nav3, nav4, nav5,nav6;
    /**
     * Active icons, painted only on the selected tab by setMainBottomImg.
     */
    private String nav1_active, nav2_active, nav3_active, nav4_active, nav5_active,nav6_active;

    /**
     * The add order in initView fixes the indexes: 0 home, 1 user_course_center, 2 user_news, 3
     * shop_productlist, 4 user_center, 5 exer_question. changeFragment, setMainBottomImg and
     * onActivityResult all depend on this order.
     */
    ArrayList<BaseUnitFragment> fragments = new ArrayList<BaseUnitFragment>();

    /**
     * One listener serves every tab and picks the unit by the tapped view's id; param is
     * overwritten on each tap, and ids not listed do nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        private String param = "";
        private String cmdType = "openUnit";

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.home_buttom_linear1:
                    param = CommonUtil.genClickEventJson("home", null, "");
                    Pdu.cmd.run(MainPage.this, cmdType, param);
                    break;
                case R.id.home_buttom_linear2:
                    param = CommonUtil.genClickEventJson("user_course_center", null, "");
                    // The course center is opened with constructParam.type set to "main", the same
                    // change setPushActivity makes for push commands that mention that unit.
                    param = Pdu.dp.updateNode(param, "options.constructParam.type", "main");
                    Pdu.cmd.run(MainPage.this, cmdType, param);
                    break;
                case R.id.home_buttom_linear3:
                    param = CommonUtil.genClickEventJson("user_news", null, "");
                    Pdu.cmd.run(MainPage.this, cmdType, param);
                    break;
                case R.id.home_buttom_linear6:
                    param = CommonUtil.genClickEventJson("exer_question", null, "");
                    Pdu.cmd.run(MainPage.this, cmdType, param);
                    break;
                case R.id.home_buttom_linear4:
                    param = CommonUtil.genClickEventJson("shop_productlist", null, "");
                    Pdu.cmd.run(MainPage.this, cmdType, param);
                    break;
                case R.id.home_buttom_linear5:
                    param = CommonUtil.genClickEventJson("user_center", null, "");
                    Pdu.cmd.run(MainPage.this, cmdType, param);
                    break;
            }
        }
    };
    private DownloadManager downloadManager;//下载管理类
    /**
     * Reused on each pass of the loop in resumeOrPauseDownloads.
     */
    private DownloadInfo downloadInfo;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must be read before bindData2Activity runs in initView, which parses this string.
        container_config = savedInstanceState.getString("container_config");
        // A launch from a push notification runs its command right away.
        setPushActivity(getIntent());
        resumeOrPauseDownloads();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Binds the view fields before any of them is touched below.
        ButterKnife.bind(this, contentView);

        initXG();

        //下载视频库
        initDownLoadConfig();

        activityMain.setBackgroundColor(Style.white1);
        bottomLine.setBackgroundColor(Style.gray3);
        mainBottomeSwitcherContainer.setBackgroundColor(Style.gray6);
        // Fragments must be in the list before bindData2Activity, because it ends in
        // changeFragment, which indexes into the list.
        fragments.add(new HomeFragment());
        fragments.add(new UserCourseCenterFragment());
        fragments.add(new UserNewsFragment());
        fragments.add(new ShopProductFragment());
        fragments.add(new UserCenterFragment());
        fragments.add(new ExerQuestionFragment());
        bindData2Activity(container_config);
        setListener();
    }

    @Override
    public void doBusiness() {

    }


    /**
     * Installs a default notification look, using the small icon and the launcher image as large
     * icon, then registers the device; both success and failure are only logged.
     */
    private void initXG() {
        XGBasicPushNotificationBuilder builder = new XGBasicPushNotificationBuilder();
        builder.setSmallIcon(R.drawable.smallicon);
        builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));
        XGPushManager.setDefaultNotificationBuilder(this, builder);
        XGPushManager.registerPush(getApplicationContext(), new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.w("TPush", "+++ register push sucess. token:" + data + "flag" + flag);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.w("TPush", "+++ register push fail. token:" + data
                        + ", errCode:" + errCode + ",msg:"
                        + msg);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the tab currently shown, with an empty parameter, each time the activity returns
        // to the foreground.
        fragments.get(currentTabIndex).reload("");
        passivecmd();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see this one, then runs its push
        // command.
        setIntent(intent);
        setPushActivity(intent);
    }

    // Runs the command carried in a push notification's custom content
    private void setPushActivity(Intent intent) {
        // Expected shape is {"cmd_click": {"cmdType": ..., "param": {...}}}. An empty extra, text
        // that does not parse, or a missing cmd_click makes the method do nothing.
        String content = intent.getStringExtra("customContent");
        if (!TextUtils.isEmpty(content)) {
            JSONObject contentJsonObj = JsonUtil.toJSONObject(content);
            if (contentJsonObj != null) {
                JSONObject cmdClickJsonObj = contentJsonObj.getJSONObject("cmd_click");
                if (cmdClickJsonObj != null) {
                    String cmdType = cmdClickJsonObj.getString("cmdType");
                    String cmdParam = cmdClickJsonObj.getJSONObject("param").toJSONString();
                    // A plain substring test on the whole param text, so the key anywhere in it
                    // triggers the change.
                    if (cmdParam.contains("user_course_center")) {
                        cmdParam = Pdu.dp.updateNode(cmdParam, "options.constructParam.type", "main");
                    }
                    Pdu.cmd.run(this, cmdType, cmdParam);
                }

            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Tells the push library that this activity has stopped.
        XGPushManager.onActivityStoped(this);
    }

    /**
     * Example: config [{"home":{"label":"Home","icon1":"a","icon2":"b","display":true}}] sets nav1
     * and nav1_active and labels tab 1. nav2 to nav6 stay null, so tabs 2 to 6 are hidden by the
     * checks after the loop.
     */
    private void bindData2Activity(String container_config) {
        JSONArray containerJsonArr = JsonUtil.toJSONArray(container_config);
        JSONObject navJsonObj = null;

        if (containerJsonArr != null) {

            for (int i = 0; i < containerJsonArr.size(); i++) {
                navJsonObj = containerJsonArr.getJSONObject(i);
                Iterator<Map.Entry<String, Object>> navIterator = navJsonObj.entrySet().iterator();

                while (navIterator.hasNext()) {
                    Map.Entry<String, Object> navEntry = navIterator.next();
                    String key = navEntry.getKey();
                    Object value = navEntry.getValue();
                    JSONObject itemJsonObj = null;
                    // Non-object values are skipped, and unknown keys fall through the switch
                    // without effect.
                    if (value instanceof JSONObject) {
                        itemJsonObj = (JSONObject) value;
                        String label = itemJsonObj.getString("label");
                        String icon1 = itemJsonObj.getString("icon1");
                        String icon2 = itemJsonObj.getString("icon2");
                        boolean display = itemJsonObj.getBoolean("display");

                        icon1 = Config.STYLE.iconStr(icon1);
                        icon2 = Config.STYLE.iconStr(icon2);
                        switch (key) {
                            case "home":
                                nav1 = icon1;
                                nav1_active = icon2;
                                homeButtomText1.setText(label);
                                homeButtomText1.setTextSize(Config.STYLE.fontsize(22, false));
                                // A configured tab can still be hidden; its icons are kept, so
                                // selecting it by unit key still colours its hidden views.
                                if (!display) {
                                    homeButtomLinear1.setVisibility(View.GONE);
                                }
                                break;
                            case "user_course_center":
                                nav2 = icon1;
                                nav2_active = icon2;
                                homeButtomText2.setText(label);
                                homeButtomText2.setTextSize(Config.STYLE.fontsize(22, false));
                                if (!display) {
                                    homeButtomLinear2.setVisibility(View.GONE);
                                }
                                break;
                            case "user_news":
                                nav3 = icon1;
                                nav3_active = icon2;
                                homeButtomText3.setText(label);
                                homeButtomText3.setTextSize(Config.STYLE.fontsize(22, false));
                                if (!display) {
                                    homeButtomLinear3.setVisibility(View.GONE);
                                }
                                break;
                            case "shop_productlist":
                                nav4 = icon1;
                                nav4_active = icon2;
                                homeButtomText4.setText(label);
                                homeButtomText4.setTextSize(Config.STYLE.fontsize(22, false));
                                if (!display) {
                                    homeButtomLinear4.setVisibility(View.GONE);
                                }
                                break;
                            case "user_center":
                                nav5 = icon1;
                                nav5_active = icon2;
                                homeButtomText5.setText(label);
                                homeButtomText5.setTextSize(Config.STYLE.fontsize(22, false));
                                if (!display) {
                                    homeButtomLinear5.setVisibility(View.GONE);
                                }
                                break;
                            case "exer_question":
                                nav6 = icon1;
                                nav6_active = icon2;
                                homeButtomText6.setText(label);
                                homeButtomText6.setTextSize(Config.STYLE.fontsize(22, false));
                                if (!display) {
                                    homeButtomLinear6.setVisibility(View.GONE);
                                }
                                break;
                        }
                    }
                }
            }

            // Hides every tab that the config did not give an icon, including keys absent from the
            // config. These checks only run when the config parsed as an array.
            if (TextUtils.isEmpty(nav1)) {
                homeButtomLinear1.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(nav2)) {
                homeButtomLinear2.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(nav3)) {
                homeButtomLinear3.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(nav4)) {
                homeButtomLinear4.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(nav5)) {
                homeButtomLinear5.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(nav6)) {
                homeButtomLinear6.setVisibility(View.GONE);
            }
        }
        // Runs even when the config could not be parsed, so the initial fragment is always chosen
        // from baseUnit.
        changeFragment(baseUnit);

    }

    /**
     * Resets all six tabs to their inactive icon and gray3 text, then paints only the selected one
     * with its active icon in themeA1. Example: index 2 highlights tab 3 (user_news). An index
     * outside 0 to 5 leaves every tab gray.
     */
    private void setMainBottomImg(int index) {
        CommonUtil.bindImgWithColor(nav1, Style.gray3, homeButtomImage1);
        CommonUtil.bindImgWithColor(nav2, Style.gray3, homeButtomImage2);
        CommonUtil.bindImgWithColor(nav3, Style.gray3, homeButtomImage3);
        CommonUtil.bindImgWithColor(nav4, Style.gray3, homeButtomImage4);
        CommonUtil.bindImgWithColor(nav5, Style.gray3, homeButtomImage5);
        CommonUtil.bindImgWithColor(nav6, Style.gray3, homeButtomImage6);
        homeButtomText1.setTextColor(Style.gray3);
        homeButtomText2.setTextColor(Style.gray3);
        homeButtomText3.setTextColor(Style.gray3);
        homeButtomText4.setTextColor(Style.gray3);
        homeButtomText5.setTextColor(Style.gray3);
        homeButtomText6.setTextColor(Style.gray3);

        switch (index) {
            case 0:
                CommonUtil.bindImgWithColor(nav1_active, Style.themeA1, homeButtomImage1);
                homeButtomText1.setTextColor(Style.themeA1);
                break;
            case 1:
                CommonUtil.bindImgWithColor(nav2_active, Style.themeA1, homeButtomImage2);
                homeButtomText2.setTextColor(Style.themeA1);
                break;
            case 2:
                CommonUtil.bindImgWithColor(nav3_active, Style.themeA1, homeButtomImage3);
                homeButtomText3.setTextColor(Style.themeA1);
                break;
            case 3:
                CommonUtil.bindImgWithColor(nav4_active, Style.themeA1, homeButtomImage4);
                homeButtomText4.setTextColor(Style.themeA1);
                break;
            case 4:
                CommonUtil.bindImgWithColor(nav5_active, Style.themeA1, homeButtomImage5);
                homeButtomText5.setTextColor(Style.themeA1);
                break;
            case 5:
                CommonUtil.bindImgWithColor(nav6_active,Style.themeA1,homeButtomImage6);
                homeButtomText6.setTextColor(Style.themeA1);
                break;
        }

    }

    @Override
    public void reload(String reloadParams) {
    }

    @Override
    public void changeFragment(BaseUnit baseUnit) {
        // Stores the unit so bindData2Activity and later callers read the latest one.
        this.baseUnit = baseUnit;
        int fragment_index = 0;

        // Example: "user_news" gives 2. Any unknown key falls back to 0, so the home fragment
        // receives that unit.
        switch (baseUnit.unitKey) {
            case "home":
                fragment_index = 0;
                break;
            case "user_course_center":
                fragment_index = 1;
                break;
            case "user_news":
                fragment_index = 2;
                break;
            case "shop_productlist":
                fragment_index = 3;
                break;
            case "user_center":
                fragment_index = 4;
                break;
            case "exer_question":
                fragment_index = 5;
                break;
            default:
                fragment_index = 0;
                break;
        }
        // The unit is handed to the fragment before the switch, even when that tab is already
        // shown and switchFragment does nothing.
        fragments.get(fragment_index).setBaseUnit(baseUnit);
        switchFragment(fragment_index);
    }

    private void setListener() {
        // Each child of the bar is cast to LinearLayout, so every child of that container must be
        // one.
        int childCount = mainBottomeSwitcherContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            LinearLayout tab = (LinearLayout) mainBottomeSwitcherContainer.getChildAt(i);
            tab.setOnClickListener(onClickListener);
        }
    }

    /**
     * -1 means no fragment has been shown yet; onResume and onActivityResult read this value.
     */
    int currentTabIndex = -1;

    private void switchFragment(int index) {
        // Asking for the tab already shown changes nothing, so setData is not called again.
        if (index != currentTabIndex) {
            setMainBottomImg(index);
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            if (currentTabIndex != -1) {
                // Fragments are hidden rather than removed, so each one keeps its state between
                // switches.
                trx.hide(fragments.get(currentTabIndex));
            }
            // A fragment is added to the container only the first time it is shown; after that it
            // is only shown again.
            if (!fragments.get(index).isAdded()) {
                trx.add(R.id.main_fragment_container, fragments.get(index));
            }
            trx.show(fragments.get(index)).commit();
            currentTabIndex = index;
            // Each switch passes empty data; onActivityResult is the only caller here that passes
            // real values.
            fragments.get(currentTabIndex).setData("", "");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 停止服务
        Intent downloadSvr = new Intent(this, DownloadService.class);
        // Stops the download service when the main screen is destroyed.
        stopService(downloadSvr);
    }

    /**
     * Time of the last back press that showed the prompt; 0 means no such press yet.
     */
    long startTime = 0;

    @Override
    public void onBackPressed() {
        long endTime = System.currentTimeMillis();
        // Example: a prompt at t followed by a press at t+1500 ms closes every activity through
        // AtyManager. A press at t+2500 ms shows the prompt again and restarts the window.
        if (endTime - startTime < 2000) {
            AtyManager.getInstance().finishAllActivity();
        } else {
            startTime = System.currentTimeMillis();
            Alert.open("再按一次退出");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with result 60 is handled, and only while the course-center tab (index 1)
        // is shown. In that case the "name" and "keys" extras are forwarded to that fragment.
        switch (requestCode) {
            case 1:
                switch (resultCode) {
                    case 60:
                        if (currentTabIndex == 1) {
                            fragments.get(currentTabIndex).setData(data.getStringExtra("name"), data.getStringExtra("keys"));
                        }
                        break;
                }
        }
    }

    /**
     * Sets one download at a time, one thread for each download and 10 s connect and read
     * timeouts. A failure is logged and swallowed so the screen still starts.
     */
    private void initDownLoadConfig() {
        try {
            cn.woblog.android.downloader.config.Config config = new cn.woblog.android.downloader.config.Config();
            config.setDownloadThread(1);
            config.setEachDownloadThread(1);
            config.setConnectTimeout(10000);
            config.setReadTimeout(10000);
            DownloadService.getDownloadManager(getApplicationContext(), config);
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(tag, "initDownLoadConfig: " + ex.toString());
        }
    }

    // Resumes the cached downloads that are downloading on Wi-Fi, pauses them otherwise
    private void resumeOrPauseDownloads() {
        // Loads the cached entries marked as downloading, and returns when there are none.
        JSONArray array = CacheVideoUtil.getInstance().getVideoStatus(CacheVideoUtil.STATUS_DOWNLOADING);
        if (array == null || array == null || array.size() == 0 || array.size() <= 0) {
            return;
        }
        downloadManager = DownloadService.getDownloadManager(getApplicationContext());
        List<DownLoadingBean> list = JsonUtil.toJSONArray(array.toJSONString(), DownLoadingBean.class);

        for (int i = 0; i < list.size(); i++) {
            // Downloader records are looked up by the hashCode of the entry's folder, so that
            // value is the link between the cache and the downloader.
            downloadInfo = downloadManager.getDownloadById(list.get(i).folder.hashCode());
            // Wi-Fi is checked again for each entry. Only records whose downloader status is still
            // STATUS_DOWNLOADING are resumed or paused.
            if (CommonUtil.isWifi(this)) {
                if (downloadInfo.getStatus() == DownloadInfo.STATUS_DOWNLOADING) {
                    downloadManager.resume(downloadInfo);
                }
            } else {
                if (downloadInfo.getStatus() == DownloadInfo.STATUS_DOWNLOADING) {
                    downloadManager.pause(downloadInfo);
                }
            }
            try {
                // Waits 10 ms between entries on the calling thread. An interruption is only
                // printed and the loop goes on.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }
}
