/*
 * Entry screen that shows a logo and up to three actions taken from the unit's data.layout, with a
 * refresh panel shown instead when construction fails. doBusiness starts construction;
 * onConstructUnitData fills the texts and stores each action's cmd_click type and param, and the
 * click handler later hands these to Pdu.cmd.run. The refresh button opens the startup_first unit
 * again. A separate tourist flow chains two requests: tourist_reg, then a fixed area submission,
 * whose reply supplies the next command to run. The loading indicator started at the beginning of
 * that chain is finished in whichever callback ends it.
 */
package cn.dorrania.newedu.com.units.portal.page;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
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
import cn.dorrania.newedu.com.pdu.PduCustom;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.pdu.widget.Alert;
import cn.dorrania.newedu.com.ui.base.BaseActivity;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.dorrania.newedu.com.utils.LogUtil;
import cn.dorrania.newedu.com.widgets.StateButton;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;

/**
 * 入口页面
 *
 */

public class PortalActivity extends BaseActivity {
    @BindView(R.id.image)
    ImageView image;

    @BindView(R.id.btn_login)
    StateButton btnLogin;
    @BindView(R.id.btn_register)
    StateButton btnRegister;
    @BindView(R.id.tv_user_try)
    TextView tvUserTry;
    @BindView(R.id.linearlayout)
    LinearLayout linearlayout;
    @BindView(R.id.shuaxin_button)
    Button shuaxinButton;
    @BindView(R.id.shuaxin_text)
    TextView shuaxinText;
    @BindView(R.id.shuaxin_linear)
    LinearLayout shuaxinLinear;

    @Override
    public void initData(Bundle bundle) {
        // Makes the window full screen before the layout is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_portal;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this, view);
        // Start with the action panel visible and the refresh panel hidden; failInfo swaps the
        // two.
        linearlayout.setVisibility(View.VISIBLE);
        shuaxinLinear.setVisibility(View.GONE);
        // The pressed and disabled states share gray3, so they look the same; only the normal
        // state uses the theme colour.
        int normal = Style.themeA1;
        int pressed = Style.gray3;
        int unable = Style.gray3;

        btnLogin.setTextSize(Config.STYLE.fontsize(32, false));
        btnLogin.setStateStrokeColor(normal, pressed, unable);
        btnLogin.setStateTextColor(normal, pressed, unable);
        btnRegister.setTextSize(Config.STYLE.fontsize(32, false));
        btnRegister.setStateStrokeColor(normal, pressed, unable);
        btnRegister.setStateTextColor(normal, pressed, unable);
        tvUserTry.setTextSize(Config.STYLE.fontsize(28, false));
    }

    /**
     * Construction starts here; its result arrives in onConstructUnitData, and a failure arrives
     * in failInfo.
     */
    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucent(this, 0);
    }

    /*获取单元数据返回*/
    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // Visibility is reset on every result, so a success that comes after an earlier failInfo
        // hides the refresh panel again.
        linearlayout.setVisibility(View.VISIBLE);
        shuaxinLinear.setVisibility(View.GONE);
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);
        String imgurl = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.layout.logo");
        String imgurl2 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.layout.logo2");//获取logo2
        String btn2 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.layout.btn2.text");
        String btn1 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.layout.btn1.text");
        String link1 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.layout.link1.text");
        // Each command pair stays null until the first result sets it, and a later result
        // overwrites it.
        btn1cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.layout.btn1.cmd_click.cmdType");
        btn1param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.layout.btn1.cmd_click.param");
        btn2cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.layout.btn2.cmd_click.cmdType");
        btn2param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.layout.btn2.cmd_click.param");
        link1cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.layout.link1.cmd_click.cmdType");
        link1param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.layout.link1.cmd_click.param");
        // The logo URL goes through PduCustom.str before Glide loads it into image.
        String relImgUrl = PduCustom.str(imgurl);
        Glide.with(SkbApp.getmContext()).load(relImgUrl).into(image);
        // btn2's text goes on the login button and btn1's on the register button, which matches
        // the commands run for those ids in onClick.
        btnLogin.setText(btn2);
        btnRegister.setText(btn1);
        // An empty or null link1 hides the tourist link with INVISIBLE, so it keeps its space in
        // the layout.
        if (TextUtils.isEmpty(link1)) {
            tvUserTry.setVisibility(View.INVISIBLE);
        } else {
            tvUserTry.setVisibility(View.VISIBLE);
            tvUserTry.setText(link1);
        }
    }

    @Override
    public void failInfo(String failInfo) {
        // The action panel is hidden and only the refresh panel shows, and its button reopens
        // startup_first.
        linearlayout.setVisibility(View.GONE);
        shuaxinLinear.setVisibility(View.VISIBLE);
    }

    @Override
    public void reload(String options) {
    }

    private String btn1cmdType, btn1param, btn2cmdType, btn2param, link1cmdType, link1param;

    @OnClick({R.id.btn_login, R.id.btn_register, R.id.tv_user_try, R.id.shuaxin_button})
    public void onClick(View view) {
        // Every case passes its stored command type and param to Pdu.cmd.run with this activity.
        switch (view.getId()) {
            case R.id.btn_login://登录按钮
                Pdu.cmd.run(this, btn2cmdType, btn2param);
                break;
            case R.id.btn_register://注册按钮
                Pdu.cmd.run(this, btn1cmdType, btn1param);
                break;
            case R.id.tv_user_try://游客登录
                Pdu.cmd.run(this, link1cmdType, link1param);
                break;
            case R.id.shuaxin_button://刷新
                // Starts over as the launcher does: the start data first, then its next command.
                Pdu.cmd.run(this, "openUnit", CommonUtil.genClickEventJson("startup_first", null, ""));
                break;
        }
    }

    /**
     * 游客登录的实现
     */
    public void tourist_reg(Activity activity) {
        // The caller has to pass a PortalActivity, since the cast fails for any other activity.
        PortalActivity portalActivity = (PortalActivity) activity;
        portalActivity.postTouristReg();
    }

    /**
     * First step of the tourist flow: it calls the tourist_reg action on this unit with an empty
     * body.
     */
    private void postTouristReg() {
        // Loading is finished here on a failed or unreadable reply and by onError. On success it is
        // finished by the callbacks of sendReqSelectArea.
        loading.start();
        Api api = new ApiCustom(unit.unitKey, "tourist_reg", "",
                new ApiCallBack() {
                    @Override
                    public void onResponse(String success_result, boolean dp_isupdated) {
                        // A null here means the reply could not be read, and then only the loading
                        // indicator is closed.
                        JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                        if (jsonObject != null) {
                            JSONObject rtJsonObj = jsonObject.getJSONObject("rt");
                            // Read with getBooleanValue, so a missing s counts as false and leads
                            // to the failure branch.
                            boolean s = rtJsonObj.getBooleanValue("s");
                            JSONObject dJsonObj = rtJsonObj.getJSONObject("d");
                            if (s) {
                                JSONObject cmd_next = dJsonObj.getJSONObject("cmd_next");
                                String cmdType = cmd_next.getString("cmdType");
                                JSONObject paramJsonObj = cmd_next.getJSONObject("param");
                                String param = "";
                                if (paramJsonObj != null) {
                                    param = paramJsonObj.toJSONString();
                                }
                                // On success the area submission follows, and the command that is
                                // finally run comes from that reply.
                                sendReqSelectArea();
                            } else {
                                loading.finish();
                                // On failure the message under d.msg is shown in an alert.
                                Alert.open(dJsonObj.getString("msg"));
                            }
                        } else {
                            loading.finish();
                        }
                    }

                    @Override
                    public void onError(String failed_result) {
                        loading.finish();
                    }
                }, this);
        api.request();
    }

    /**
     * Second step of the tourist flow: it submits a fixed area with nextaction login to user_area.
     */
    private void sendReqSelectArea() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("area", "c3");
        jsonObject.put("nextaction", "login");
        LogUtil.e("设置地区成功,success_result=" + jsonObject.toJSONString());
        Api api = new ApiCustom("user_area", "submit",
                jsonObject.toString(),
                new ApiCallBack() {
                    @Override
                    public void onResponse(String success_result, boolean dp_isupdated) {
                        // Closed first on every reply, whatever the reply contains.
                        loading.finish();
                        JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                        // The status is compared as the text "true"; any other value, or none,
                        // ends the flow silently.
                        String status = JsonUtil.getJsonData(jsonObject, "rt.s");
                        if ("true".equals(status)) {
                            String cmdType = JsonUtil.getJsonData(jsonObject, "rt.d.cmd_next.cmdType");
                            String param = JsonUtil.getJsonData(jsonObject, "rt.d.cmd_next.param");

                            // Runs the cmd_next type and param that the server returned.
                            Pdu.cmd.run(PortalActivity.this, cmdType, param);

                        }
                    }

                    @Override
                    public void onError(String failed_result) {
                        // A failed request only closes loading and logs the failure.
                        loading.finish();
                        LogUtil.e("设置地区失败,failed_result=" + failed_result);
                    }
                }, PortalActivity.this);
        api.request();
    }

    /**
     * Submits a fixed subject choice to user_subject and, if the reply status is "true", runs the
     * cmd_next that comes back.
     */
    private void submitSubject() {
        // The request body is parsed from a fixed JSON literal, so every call sends the same body.
        JSONObject jsonObject = JSONObject.parseObject("{\"subejct_extend\":[\"\",\"\",\"\",\"\",\"\"],\"nextaction\":\"home\",\"subjectgroup\":\"sg1\",\"subejct\":\"s1\"}");
        loading.start();
        Api api = new ApiCustom("user_subject", "submit",
                jsonObject.toJSONString(),
                new ApiCallBack() {
                    @Override
                    public void onResponse(String success_result, boolean dp_isupdated) {

                        // Loading is finished only if it is still showing, and any exception is
                        // only logged, so the reply below is still handled.
                        try {
                            if (loading.isShow()) {
                                loading.finish();
                            }
                        } catch (Exception e) {
                            LogUtil.e("user Subject loading.finish error");
                        }
                        JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                        String status = JsonUtil.getJsonData(jsonObject, "rt.s");
                        if ("true".equals(status)) {
                            LogUtil.e("选择科目成功,success_result=" + success_result);
                            String cmdType = JsonUtil.getJsonData(jsonObject, "rt.d.cmd_next.cmdType");
                            String param = JsonUtil.getJsonData(jsonObject, "rt.d.cmd_next.param");
                            Pdu.cmd.run(PortalActivity.this, cmdType, param);
                        } else {
                            // A reply whose status is not "true" is only logged and no command
                            // runs.
                            LogUtil.e("选择科目失败,success_result=" + success_result);
                        }
                    }

                    @Override
                    public void onError(String failed_result) {
                        // A failed request closes loading without the isShow check used in
                        // onResponse.
                        loading.finish();
                        LogUtil.e("选择科目失败,failed_result=" + failed_result);
                    }
                }, this);
        api.request();
    }
}
