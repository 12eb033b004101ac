/*
 * Runs the login screen. initView binds and styles the views and disables the submit button, and
 * doBusiness starts unit data construction. onConstructUnitData then fills the title, hints,
 * labels and the top-left command from dotted JSON paths. The TextWatcher callbacks show or hide
 * the clear buttons and enable submit only while both fields hold text. Submitting sends the
 * mobile and password through ApiCustom with the "submit" action behind a loading indicator. On
 * success it either runs the server's next command or closes this unit with a reload event.
 * "Forget password" opens the user_findpassword unit, preloaded with the typed number.
 */
package cn.dorrania.newedu.com.units.user_login.page;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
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
import cn.dorrania.newedu.com.pdu.utils.AtyManager;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.pdu.widget.Alert;
import cn.dorrania.newedu.com.ui.base.BaseActivity;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.dorrania.newedu.com.utils.LogUtil;
import cn.dorrania.newedu.com.widgets.StateButton;
import cn.dorrania.newedu.com.widgets.edittext.MaterialEditText;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.HashMap;
import java.util.Map;

public class UserLoginActivity extends BaseActivity implements TextWatcher {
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
    @BindView(R.id.stl_middle)
    SmartTabLayout stlMiddle;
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
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_phone)
    MaterialEditText etPhone;
    @BindView(R.id.phone_clear)
    Button phoneClear;
    @BindView(R.id.et_password)
    MaterialEditText etPassword;
    @BindView(R.id.password_clear)
    Button passwordClear;
    @BindView(R.id.ll_pager1)
    LinearLayout llPager1;
    @BindView(R.id.loging)
    StateButton loging;
    @BindView(R.id.forget_password)
    TextView forgetPassword;
    /**
     * btn_left_cmdType and btn_left_param are filled by onConstructUnitData and read by the
     * top-left click and by onBackPressed. Until unit data arrives they are null and are passed on
     * unchanged.
     */
    private String btn_left_cmdType;
    private String btn_left_param;
    private InputMethodManager manager;
    /**
     * initData sets back_url, and initView reads it to draw the top-left icon, so initData has to
     * run first.
     */
    private String back_url;

    @Override
    public void initData(Bundle bundle) {
        this.back_url = Config.STYLE.icon("back");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_login;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Binding must come before every view access below, or the fields are still null.
        ButterKnife.bind(this, contentView);
        this.tvTopbarTitle.setVisibility(View.INVISIBLE);
        this.llTopbarRight.setVisibility(View.INVISIBLE);
        this.manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        // One listener serves both fields, so a change in either one re-checks both in
        // onTextChanged.
        this.etPhone.addTextChangedListener(this);
        this.etPassword.addTextChangedListener(this);
        this.etPhone.requestFocus();

       /* 初始化样式
        */
        this.tvTopbarTitle.setTextSize(Config.STYLE.fontsize(36, false));
        this.tvTitle.setTextSize(Config.STYLE.fontsize(70, false));
        this.tvTitle.setTextColor(Style.black1);
        this.etPhone.setTextSize(Config.STYLE.fontsize(32, false));
        this.etPhone.setHintTextColor(Style.gray3);
        this.etPhone.setTextColor(Style.black1);
        this.etPhone.setPrimaryColor(Style.themeA1);
        this.etPhone.setUnderlineColor(Style.gray3);

        this.etPassword.setTextSize(Config.STYLE.fontsize(32, false));
        this.etPassword.setHintTextColor(Style.gray3);
        this.etPassword.setTextColor(Style.black1);
        this.etPassword.setPrimaryColor(Style.themeA1);
        this.etPassword.setUnderlineColor(Style.gray3);
        this.loging.setTextSize(Config.STYLE.fontsize(36, false));
        this.loging.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        this.loging.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        // The button starts disabled, and only onTextChanged turns it on, once both fields are
        // non-empty.
        this.loging.setEnabled(false);

        this.forgetPassword.setTextSize(Config.STYLE.fontsize(28, false));
        this.forgetPassword.setTextColor(Style.gray2);


        // Tints the back icon gray2 to match the forget-password text.
        CommonUtil.bindImgWithColor(back_url, Style.gray2, ivTopbarLeft);

    }

    @Override
    public void doBusiness() {
        // The unit data this produces is applied by the onConstructUnitData override below.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // Each value is read by dotted path; for example, "data.form.btn_submit.text" becomes the
        // submit button label. isServer and serverResData are not used.
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);
        btn_left_cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.param");
        String title = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.title");

        String input_mobile = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.form.input_mobile.placeholder");
        String input_password = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.form.input_password.placeholder");
        String btn_submit = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.form.btn_submit.text");
        String link_findpassword = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.form.link_findpassword.text");
        this.tvTitle.setText(title);
        this.etPhone.setHint(input_mobile);
        this.etPassword.setHint(input_password);
        this.loging.setText(btn_submit);
        this.forgetPassword.setText(link_findpassword);

    }

    @Override
    public void reload(String options) {

    }

    /**
     * A single handler serves all five clickable views and dispatches on the view id.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.loging, R.id.forget_password, R.id.phone_clear, R.id.password_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
                break;
            case R.id.phone_clear:
                this.etPhone.setText("");
                break;
            case R.id.password_clear:
                this.etPassword.setText("");
                break;
            case R.id.loging:
                // Both values are trimmed here, but the button is enabled on untrimmed length.
                // Whitespace-only input can therefore enable the button and still fail this check
                // with an alert.
                String mobile = etPhone.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(password)) {
                    Alert.open("用户名或密码不能为空");
                    return;
                }
                // The request body is a JSON string of the form {"mobile":…,"password":…}.
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("mobile", mobile);
                map.put("password", password);
                JSONObject jsonObject = new JSONObject(map);

                // The request names this unit's key and the "submit" action, and the callback
                // receives the raw response string.
                Api api = new ApiCustom(unit.unitKey, "submit", jsonObject.toJSONString(), new ApiCallBack() {
                    @Override
                    public void onResponse(String success_result, boolean dp_isupdated) {
                        if (loading != null) {
                            loading.finish();
                        }
                        JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                        // Only the exact string "true" at "rt.s" counts as success. A missing or
                        // any other value goes to the else branch, which alerts with "rt.d.msg".
                        String status = JsonUtil.getJsonData(jsonObject, "rt.s");
                        if ("true".equals(status)) {
                            //获取下一步的动作 tourist_binding
                            int userActivityNum = AtyManager.getInstance().getUnitActivityNum("tourist_binding");
                            // With no tourist_binding activity open, the server's "rt.d.cmd_next"
                            // command decides where to go next. Otherwise this unit closes with a
                            // "reload" event.
                            if (userActivityNum == 0) {
                                String cmdType = JsonUtil.getJsonData(jsonObject, "rt.d.cmd_next.cmdType");
                                String param = JsonUtil.getJsonData(jsonObject, "rt.d.cmd_next.param");
                                Pdu.cmd.run(UserLoginActivity.this, cmdType, param);
                            } else {
                                //关闭当前
                                //重新加载上一个页面
                                String closeUnitEvent = CommonUtil.genClickEventJson(null, null, "reload");
                                Pdu.cmd.run(UserLoginActivity.this, "closeUnit", closeUnitEvent);
                            }

                        } else {
                            String msg = JsonUtil.getJsonData(jsonObject, "rt.d.msg");
                            Alert.open(msg);
                            LogUtil.e("登录失败,success_result=" + success_result);
                        }
                    }

                    @Override
                    public void onError(String failed_result) {
                        // On a request failure, the raw failed_result is both logged and shown to
                        // the user.
                        loading.finish();
                        LogUtil.e("登录失败,failed_result=" + failed_result);
                        Alert.open(failed_result);
                    }
                }, this);
                // Loading starts before the request, so the finish calls in both callbacks pair
                // with it.
                loading.start();
                api.request();

                break;
            case R.id.forget_password:
                //点击忘记密码
                //跳转到忘记密码

                String cmdType = "openUnit";
                JSONObject options = genParam();
                // Builds an open event for the user_findpassword unit that carries the options
                // from genParam.
                String param = CommonUtil.genClickEventJson("user_findpassword", options, "");

                Pdu.cmd.run(this, cmdType, param);
                break;
        }
    }

    /**
     * Builds the options for the password-recovery unit. They use Local construction and preset
     * two unit data keys: data.default_mobile to the trimmed phone text (empty string if none) and
     * data.nextaction to "login". For example, input " 123 " gives "v": "123". JSON.toJSONString
     * quotes and escapes the value, so any typed characters keep the JSON well-formed.
     */
    private JSONObject genParam() {
        String phonenumber = "";
        String tempNumber = etPhone.getText().toString().trim();
        if (!TextUtils.isEmpty(tempNumber)) {
            phonenumber = tempNumber;
        }
        // the number is written as an escaped JSON string literal
        String param = "{\"construct\": \"Local\",\"unitData\": [{\"k\": \"data.default_mobile\",\"v\": " + JSON.toJSONString(phonenumber) + "},{\"k\": \"data.nextaction\",\"v\": \"login\"}]}";
        return JsonUtil.toJSONObject(param, JSONObject.class);

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Runs on every edit of either field. A clear button shows only while its field has text,
        // and submit is enabled only while both fields have at least one character.
        this.phoneClear.setVisibility(this.etPhone.getText().length() == 0 ? View.GONE : View.VISIBLE);
        this.passwordClear.setVisibility(this.etPassword.getText().length() == 0 ? View.GONE : View.VISIBLE);
        if (this.etPhone.getText().length() > 0 && this.etPassword.getText().length() > 0) {
            this.loging.setEnabled(true);
        } else {
            this.loging.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }


    @Override
    public void onBackPressed() {
        // The hardware back key runs the same command as the top-left button instead of the
        // default finish.
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loading indicator is finished when the screen goes away, after the base class
        // teardown.
        loading.finish();
    }
}
