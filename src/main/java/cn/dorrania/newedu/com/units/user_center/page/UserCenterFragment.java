/*
 * Builds the user center page from a unit JSON string: a header with avatar, nickname and mobile,
 * a horizontal menu row, and a four-column grid of grouped buttons followed by an optional share
 * entry. onCreateView binds the views and creates the grid adapter. The base class's
 * constructUnitData is called when the activity is created, when the fragment is shown again and
 * on reload. The overridden onConstructUnitData parses the header on an io thread and builds the
 * menu and list on the calling thread. Page JSON strings parsed there are kept in fields and later
 * passed as extras when the info or settings screens open. Taps either run a command through
 * Pdu.cmd.run, open an activity, or send a logout request.
 */
package cn.dorrania.newedu.com.units.user_center.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import cn.dorrania.newedu.com.SkbApp;
import cn.dorrania.newedu.com.pdu.PduCustom;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.pdu.widget.Alert;
import cn.dorrania.newedu.com.ui.adapter.GlideCircleTransform;
import cn.dorrania.newedu.com.ui.base.BaseMainFragment;
import cn.dorrania.newedu.com.units.user_center.adapter.UserCenterAdapter;
import cn.dorrania.newedu.com.units.user_center.model.UserCenterBtnBean;
import cn.dorrania.newedu.com.units.user_center.model.UserCenterMultiBean;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UserCenterFragment extends BaseMainFragment {
    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(R.id.tv_user_nick_name)
    TextView tvUserNickName;
    @BindView(R.id.tv_user_mobile)
    TextView tvUserMobile;
    @BindView(R.id.ll_user_intro)
    LinearLayout llUserIntro;
    @BindView(R.id.ll_menu)
    LinearLayout llMenu;
    @BindView(R.id.erv_btn)
    EasyRecyclerView ervBtn;
    @BindView(R.id.ll_user_center)
    LinearLayout llUserCenter;
    @BindView(R.id.blank_line_topline)
    View blankLineTopline;
    @BindView(R.id.blank_line)
    View blankLine;
    @BindView(R.id.blank_line_underline)
    View blankLineUnderline;

    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.share_img)
    ImageView shareImg;
    /**
     * Written on the background thread in onConstructUnitData. The header texts are applied on the
     * main thread afterwards. The pages_* strings are read only when the info or settings screen
     * opens, so they stay null until the first parse has finished.
     */
    private String nickname;
    private String mobile;
    private String portrait_url;
    private String topbarTitle;
    private String pages_userinfo;
    private String pages_userinfo_nickname;
    private String pages_userinfo_mobile;
    private String pages_userinfo_password;
    private String pages_setting;
    private String share_info;
    /**
     * Created in initView. The span lookup reads it at layout time, so it must be assigned before
     * the grid first lays out.
     */
    private UserCenterAdapter btnAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_center, null);
        // Fills the @BindView fields and wires the ll_user_intro click to onClick; initView styles
        // these views, so binding has to come first.
        ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    private void initView() {

        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextSize(Config.STYLE.fontsize(36, false));
        llTopbarLeft.setVisibility(View.INVISIBLE);
        llTopbarRight.setVisibility(View.INVISIBLE);
        topbarUnderline.setVisibility(View.VISIBLE);

        llUserIntro.setBackgroundColor(Style.white1);
        llMenu.setBackgroundColor(Style.white1);
        blankLineTopline.setBackgroundColor(Style.gray4);
        blankLine.setBackgroundColor(Style.gray6);
        blankLineUnderline.setBackgroundColor(Style.gray4);
        llUserCenter.setBackgroundColor(Style.gray5);

        tvUserNickName.setTextColor(Style.black1);
        tvUserNickName.setTextSize(Config.STYLE.fontsize(30, false));
        tvUserMobile.setTextColor(Style.gray1);
        tvUserMobile.setTextSize(Config.STYLE.fontsize(25, false));

        // The grid has four columns and each row's width comes from the item's own getSpanSize: an
        // item reporting 4 fills a whole row, and one reporting 1 takes a quarter.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // btnAdapter is read only when a span is requested, so this works even though the
                // adapter is assigned after the lookup is created.
                return btnAdapter.getData().get(position).getSpanSize();
            }
        });
        ervBtn.setLayoutManager(manager);

        // Starts with no data; onConstructUnitData replaces the whole list later through
        // setNewData.
        btnAdapter = new UserCenterAdapter(R.layout.item_user_center_head, null);
        ervBtn.setAdapter(btnAdapter);
        //条目点击事件
        ervBtn.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                //防止header点击时，报空指针异常
                UserCenterMultiBean bean = (UserCenterMultiBean) adapter.getItem(position);
                // Rows without an attached object are ignored, so only entries built from a button
                // bean reach onItemClickFun.
                if (bean != null&&bean.getObject()!=null) {
                    onItemClickFun(bean.getObject());
                }
            }
        });
    }


    private void initData() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First build, once the hosting activity exists; later refreshes pass LOCAL instead.
        constructUnitData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Rebuilds from LOCAL each time the fragment goes from hidden to shown; hiding it does
        // nothing.
        if (!hidden) {
            constructUnitData(LOCAL);
        }
    }

    @Override
    public void onConstructUnitData(final String pb_unitData, boolean isServer, String result) {

        // Parsed once here and only read afterwards, both by the background header step and by the
        // synchronous menu and list building below.
        final com.alibaba.fastjson.JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(pb_unitData);
        // The header values are parsed on an io thread and applied on the main thread. The menu
        // and button list below are built at once on the calling thread, so they do not wait for
        // this step, and the two may finish in either order.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {


                //解析数据部分在子线程做
                pages_userinfo = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.userinfo");
                pages_userinfo_nickname = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.userinfo_nickname");
                pages_userinfo_mobile = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.userinfo_mobile");
                pages_userinfo_password = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.userinfo_password");
                pages_setting = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.setting");

                String topData = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.topbar");
                // The topbar is fetched as a string and parsed again so that its title key can be
                // read.
                com.alibaba.fastjson.JSONObject topObj = JsonUtil.toJSONObject(topData);
                topbarTitle = JsonUtil.getJsonData(topObj, "title");

                portrait_url = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.userinfo.portrait");
                portrait_url = PduCustom.str(portrait_url);

                nickname = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.userinfo.nickname");
                nickname = PduCustom.str(nickname);

                mobile = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.userinfo.mobile");
                mobile = PduCustom.str(mobile);

                // A single empty marker is emitted; only its arrival matters, because it shows
                // that every field above has been set.
                subscriber.onNext("");
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                // Runs on the main thread after onNext, so it reads the fields that the background
                // step has already written.
                tvTopbarTitle.setText(topbarTitle);
                //头像
                Glide.with(SkbApp.getmContext()).load(portrait_url).transform(new GlideCircleTransform(ivUserHead.getContext()))
                        .into(ivUserHead);
                tvUserNickName.setText(nickname);
                tvUserMobile.setText(mobile);
            }
        });


        // If this array is null, the button list and the share entry are not rebuilt either,
        // because they sit inside the same null check.
        com.alibaba.fastjson.JSONArray menuJsonArray = JsonUtil.toJSONArray(JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.menu"));

        // Cleared first so that each rebuild, on show or on reload, does not append duplicate menu
        // items.
        llMenu.removeAllViews();
        if (menuJsonArray != null) {
            for (int i = 0; i < menuJsonArray.size(); i++) {

                View view = View.inflate(getActivity(), R.layout.view_user_center_menu_item, null);
                LinearLayout ll_menu_item = (LinearLayout) view.findViewById(R.id.ll_menu_item);
                ImageView iv_menu = (ImageView) view.findViewById(R.id.iv_menu);
                TextView tv_menu = (TextView) view.findViewById(R.id.tv_menu);
                tv_menu.setTextColor(Style.gray2);
                tv_menu.setTextSize(Config.STYLE.fontsize(28, false));

                com.alibaba.fastjson.JSONObject menuJsonObj = menuJsonArray.getJSONObject(i);
                String icon_url = menuJsonObj.getString("icon");
                icon_url = Config.STYLE.iconStr(icon_url);
                Glide.with(SkbApp.getmContext()).load(icon_url).into(iv_menu);

                String label = menuJsonObj.getString("label");
                tv_menu.setText(label);

                com.alibaba.fastjson.JSONObject cmdClickJsonObj = menuJsonObj.getJSONObject("cmd_click");

                // When cmd_click is missing, both values stay empty strings rather than null
                // before they reach the listener.
                String cmdType = "";
                String param = "";
                if (cmdClickJsonObj != null) {
                    cmdType = cmdClickJsonObj.getString("cmdType");
                    param = JsonUtil.getJsonData(cmdClickJsonObj, "param");
                }

                ll_menu_item.setOnClickListener(new MenuItemOnClick(cmdType, param));
                llMenu.addView(view);

                // Spacers (width 0, weight 1) go only between items, never after the last. With 3
                // items the row holds item, space, item, space, item, and the leftover width is
                // split evenly.
                if (i < menuJsonArray.size() - 1) {
                    View spaceView = new View(getContext());
                    LinearLayout.LayoutParams spaceParams = new LinearLayout.LayoutParams(0, 1, 1);
                    spaceView.setLayoutParams(spaceParams);
                    llMenu.addView(spaceView);
                }
            }

            /**
             * 构建条目数据
             */

            String btnlist = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.btnlist");
            ArrayList<UserCenterMultiBean> itemList = new ArrayList<>();
            com.alibaba.fastjson.JSONArray btnlistJsonArray = JsonUtil.toJSONArray(btnlist);
            //遍历数据
            for (int i = 0; btnlistJsonArray != null && i < btnlistJsonArray.size(); i++) {
                com.alibaba.fastjson.JSONArray btnlistChildJsonArray = btnlistJsonArray.getJSONArray(i);
                for (int j = 0; j < btnlistChildJsonArray.size(); j++) {
                    com.alibaba.fastjson.JSONObject btnJson = btnlistChildJsonArray.getJSONObject(j);
                    UserCenterBtnBean userCenterBtnBean = JsonUtil.toJSONObject(btnJson, UserCenterBtnBean.class);
                    // The header label comes only from the first button of the group; groupName on
                    // later buttons is not used.
                    if (j == 0) itemList.add(new UserCenterMultiBean(true, userCenterBtnBean.groupName));//第0个元素为header
                    //isEnd是整个列表的最后一个元素
                    if (i == btnlistJsonArray.size() - 1 && j == btnlistChildJsonArray.size() - 1)
                        userCenterBtnBean.isEnd = true;
                    itemList.add(new UserCenterMultiBean(2, userCenterBtnBean, 1));

                }

                // Added once, after the last group's buttons, so it comes before any share row.
                if (i == btnlistJsonArray.size() - 1) {//添加分割线
                    itemList.add(new UserCenterMultiBean(1, "", 4));
                }
            }

            //分享布局
            String share_info = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.share");
            com.alibaba.fastjson.JSONArray jsonArrayShare = JsonUtil.toJSONArray(share_info);
            if (!TextUtils.isEmpty(share_info) && jsonArrayShare != null) {
                if (jsonArrayShare.size() > 0) {
                    com.alibaba.fastjson.JSONObject btnJson = jsonArrayShare.getJSONObject(0);
                    UserCenterBtnBean userShare = JsonUtil.toJSONObject(btnJson, UserCenterBtnBean.class);
                    itemList.add(new UserCenterMultiBean(3, userShare, 4));
                }
            }
            //为adapter现配数据
            btnAdapter.setNewData(itemList);
            Log.e("SIZES:", itemList.size() + "");
        }
    }

    /**
     * 在activity 刷新data后，刷新界面
     *
     * @param options EXTRA
     */
    @Override
    public void reload(String options) {
        // Same LOCAL rebuild as when the fragment is shown again; the options argument is not
        // used.
        constructUnitData(LOCAL);
    }

    /**
     * RecyclerView 条目点击事件
     *
     * @param object data
     */
    private void onItemClickFun(Object object) {
        // Types normal, download_my and coupon_my run their cmd_click command directly. logout
        // sends a request, user_setting opens the settings screen, and subject runs its command
        // the same way as the first group. Any other type, such as coupon_new, does nothing.
        if (object instanceof UserCenterBtnBean) {
            UserCenterBtnBean userCenterBtnBean = (UserCenterBtnBean) object;
            if ("normal".equals(userCenterBtnBean.type) || "download_my".equals(userCenterBtnBean.type)||"coupon_my".equals
                    (userCenterBtnBean.type)) {
                if (userCenterBtnBean.cmd_click != null) {
                    String cmdType = userCenterBtnBean.cmd_click.cmdType;
                    String param = "";
                    if (userCenterBtnBean.cmd_click.param != null) {
                        // param was parsed as an Object, so toString turns a nested JSON value
                        // into its text; a missing param becomes an empty string.
                        param = userCenterBtnBean.cmd_click.param.toString();
                    }
                    Pdu.cmd.run(activity, cmdType, param);
                }
            } else {
                switch (userCenterBtnBean.type) {
                    case "logout"://登出操作

                        // Logout request for this unit. A success reply shaped like
                        // {rt:{s:true,d:{cmd_next:{cmdType:..,param:{..}}}}} runs cmd_next. When s
                        // is false nothing happens. On failure the failure text is shown in an
                        // alert.
                        Api logoutApi = new ApiCustom(baseUnit.unitKey, "logout", "", new ApiCallBack() {

                            @Override
                            public void onResponse(String success_result, boolean dp_isupdated) {

                                com.alibaba.fastjson.JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");
                                boolean s = rt.getBooleanValue("s");

                                if (s) {
                                    com.alibaba.fastjson.JSONObject cmd_next = rt
                                            .getJSONObject("d")
                                            .getJSONObject("cmd_next");
                                    String cmdType = cmd_next.getString("cmdType");
                                    // param must be a JSON object here; it is passed on as its
                                    // JSON text.
                                    String param = cmd_next.getJSONObject("param").toJSONString();
                                    Pdu.cmd.run(activity, cmdType, param);
                                }
                            }

                            @Override
                            public void onError(String failed_result) {
                                Alert.open(failed_result);
                            }
                        });
                        logoutApi.request();

                        break;
                    case "user_setting":
                        // Opens settings with the unit and the settings page JSON from the last
                        // parse. Request code 1 is also used by the info screen, so results from
                        // both screens arrive under the same code.
                        Intent intent = new Intent(activity, UserCenterSettingActivity.class);
                        intent.putExtra("unit", activity.baseUnit);
                        intent.putExtra("pages_setting", pages_setting);
                        activity.startActivityForResult(intent, 1);
                        break;
                    case "subject":
                        if (userCenterBtnBean.cmd_click != null) {
                            String cmdType = userCenterBtnBean.cmd_click.cmdType;
                            String param = "";
                            if (userCenterBtnBean.cmd_click.param != null) {
                                param = userCenterBtnBean.cmd_click.param.toString();
                            }
                            Pdu.cmd.run(activity, cmdType, param);
                        }
                        break;
                }
            }
        }
    }

    /**
     * 用户信息点击事件
     */
    @OnClick(R.id.ll_user_intro)
    public void onClick() {
        // Passes the four user-info page strings from the last parse; they are null if the row is
        // tapped before parsing finishes.
        Intent intent = new Intent(activity, UserCenterInfoActivity.class);
        intent.putExtra("unit", activity.baseUnit);
        intent.putExtra("pages_userinfo", pages_userinfo);
        intent.putExtra("pages_userinfo_mobile", pages_userinfo_mobile);
        intent.putExtra("pages_userinfo_nickname", pages_userinfo_nickname);
        intent.putExtra("pages_userinfo_password", pages_userinfo_password);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * 菜单条目的点击事件
     */
    private class MenuItemOnClick implements View.OnClickListener {

        /**
         * Holds one menu entry's command, fixed when its row is built, so each row runs its own
         * command after the loop moves on.
         */
        private String cmdType;
        private String param;

        public MenuItemOnClick(String cmdType, String param) {
            this.cmdType = cmdType;
            this.param = param;
        }

        @Override
        public void onClick(View v) {
            Pdu.cmd.run(getActivity(), cmdType, param);
        }
    }
}
