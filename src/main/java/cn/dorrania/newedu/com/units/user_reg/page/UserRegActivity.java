/*
 * Registration screen with four fields: nickname, phone, SMS code and password.
 * onConstructUnitData fills titles, hints and button labels from the unit JSON and styles the
 * widgets. A MyWatcher on each field toggles the clear buttons and enables the code and submit
 * buttons. Tapping resend posts submit_1 with the phone number and, on a "true" status, starts a
 * 60-second countdown driven by Handler message 1. Tapping submit posts submit_2 and, on success,
 * posts a fixed user_area request whose cmd_next decides where the app goes next. The shared state
 * among these paths is timeCount, the btn_submit_1 label and the pending Handler message.
 */
package cn.dorrania.newedu.com.units.user_reg.page;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.pdu.widget.Alert;
import cn.dorrania.newedu.com.ui.base.BaseActivity;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.LogUtil;
import cn.dorrania.newedu.com.widgets.StateButton;
import cn.dorrania.newedu.com.widgets.edittext.MaterialEditText;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import static cn.dorrania.newedu.com.pdu.utils.Style.black1;
import static cn.dorrania.newedu.com.pdu.utils.Style.blue1;
import static cn.dorrania.newedu.com.pdu.utils.Style.gray3;
import static cn.dorrania.newedu.com.pdu.utils.Style.themeA1;
import static cn.dorrania.newedu.com.pdu.utils.Style.themeA2;
import static cn.dorrania.newedu.com.pdu.utils.Style.themeA3;
import static cn.dorrania.newedu.com.pdu.utils.Style.white1;
import static cn.dorrania.newedu.com.utils.JsonUtil.getJsonData;
import static cn.dorrania.newedu.com.utils.JsonUtil.toJSONObject;

/**
 * 用户注册页面.
 */
public class UserRegActivity extends BaseActivity {

    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_nick) //昵称
            MaterialEditText etNick;
    @BindView(R.id.nick_clear)
    Button nickClear;
    @BindView(R.id.et_authcode) //验证码
            MaterialEditText etAuthcode;
    @BindView(R.id.authcode_clear)
    Button authcodeClear;
    @BindView(R.id.et_password)
    MaterialEditText etPassword;
    @BindView(R.id.password_clear)
    Button passwordClear;
    @BindView(R.id.et_phone)
    MaterialEditText etPhone;
    @BindView(R.id.phone_clear)
    Button phoneClear;
    @BindView(R.id.userAgreeText)
    TextView userAgreeText;
    @BindView(R.id.loging)
    StateButton loging;
    @BindView(R.id.checkAgreeBox)
    CheckBox checkAgreeBox;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.stl_middle)
    SmartTabLayout stlMiddle;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.btn_resend)
    StateButton btnResend;
    private InputMethodManager manager;
    private String btn_left_cmdType;
    private String btn_left_param;
    /**
     * Seconds left in the resend countdown. It is counted down by the handler and reset to 60 when
     * it reaches 0.
     */
    private int timeCount = 60;
    /**
     * Each what == 1 message is one countdown tick. Tracing from 60: the first tick, 1 s after a
     * send, shows "59s" and posts the next. The tick that takes 1 to 0 sets "0s" but immediately
     * replaces it with the idle label and re-enables the button, so "0s" is never drawn. Returning
     * false lets the Handler's own handleMessage also run.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    timeCount--;
                    btnResend.setText(timeCount + "s");
                    if (timeCount > 0) {
                        // Only one tick is pending at a time, which keeps the rate at one per
                        // second. MyWatcher uses hasMessages(1) to tell that a countdown is
                        // running.
                        Message msg = handler.obtainMessage(1);
                        handler.sendMessageDelayed(msg, 1000);
                    } else {//读秒结束
                        timeCount = 60;
                        // The exact idle label must be restored, because MyWatcher compares the
                        // button text with btn_submit_1 to decide whether phone input may toggle
                        // the button.
                        btnResend.setText(btn_submit_1);
                        btnResend.setEnabled(true);
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    public int bindLayout() {
        return R.layout.activity_user_reg;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Binding must happen before any bound view is touched, including the listeners added
        // below.
        ButterKnife.bind(this, contentView);
        tvTopbarTitle.setVisibility(View.INVISIBLE);
        llTopbarRight.setVisibility(View.INVISIBLE);
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Each watcher is given its own field so onTextChanged can tell whether the phone field
        // changed, which only the resend logic needs.
        etNick.addTextChangedListener(new MyWatcher(etNick));
        etPhone.addTextChangedListener(new MyWatcher(etPhone));
        etPassword.addTextChangedListener(new MyWatcher(etPassword));
        etAuthcode.addTextChangedListener(new MyWatcher(etAuthcode));
        // Submit stays disabled until MyWatcher sees all four fields non-empty.
        loging.setEnabled(false);
        etNick.requestFocus();
        tvTopbarTitle.setTextSize(Config.STYLE.fontsize(36, false));
    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // Every label and hint below is read from this unit JSON by dotted path. The only fixed
        // texts are the agreement texts and the validation alerts.
        JSONObject pbUnitDataJsonObj = toJSONObject(curUnitData);

        // The left-button command is kept in fields, so the top-left tap and onBackPressed run the
        // same configured command.
        btn_left_cmdType = getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.cmdType");
        btn_left_param = getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.param");

        String title = getJsonData(pbUnitDataJsonObj, "data.title");

        String input_authcode = getJsonData(pbUnitDataJsonObj, "data.form.input_authcode.placeholder");
        String input_nickname = getJsonData(pbUnitDataJsonObj, "data.form.input_nickname.placeholder");
        String input_mobile = getJsonData(pbUnitDataJsonObj, "data.form.input_mobile.placeholder");
        String input_password = getJsonData(pbUnitDataJsonObj, "data.form.input_password.placeholder");
        // btn_submit_1 is stored in a field rather than a local because the countdown restores it
        // and MyWatcher compares against it.
        btn_submit_1 = getJsonData(pbUnitDataJsonObj, "data.form.btn_submit_1.text");
        String btn_submit_2 = getJsonData(pbUnitDataJsonObj, "data.form.btn_submit_2.text");

        tvTitle.setText(title);
        tvTitle.setTextSize(Config.STYLE.fontsize(70, false));
        tvTitle.setTextColor(black1);

        etNick.setHint(input_nickname);
        etNick.setTextSize(Config.STYLE.fontsize(32, false));
        etNick.setHintTextColor(gray3);
        etNick.setTextColor(black1);
        etNick.setPrimaryColor(themeA1);
        etNick.setUnderlineColor(gray3);

        etPhone.setHint(input_mobile);
        etPhone.setTextSize(Config.STYLE.fontsize(32, false));
        etPhone.setHintTextColor(gray3);
        etPhone.setTextColor(black1);
        etPhone.setPrimaryColor(themeA1);
        etPhone.setUnderlineColor(gray3);

        etAuthcode.setHint(input_authcode);
        etAuthcode.setTextSize(Config.STYLE.fontsize(32, false));
        etAuthcode.setHintTextColor(gray3);
        etAuthcode.setTextColor(black1);
        etAuthcode.setPrimaryColor(themeA1);
        etAuthcode.setUnderlineColor(gray3);

        btnResend.setText(btn_submit_1);

        etPassword.setHint(input_password);
        etPassword.setTextSize(Config.STYLE.fontsize(32, false));
        etPassword.setHintTextColor(gray3);
        etPassword.setTextColor(black1);
        etPassword.setPrimaryColor(themeA1);
        etPassword.setUnderlineColor(gray3);

        userAgreeText.setText("《用户协议及隐私条款》");
        userAgreeText.setTextColor(blue1);

        checkAgreeBox.setText("我已阅读并同意");

        loging.setText(btn_submit_2);
        loging.setTextSize(Config.STYLE.fontsize(36, false));
        loging.setStateBackgroundColor(themeA1, themeA2, themeA2);
        loging.setStateTextColor(white1, themeA3, themeA3);

        btnResend.setTextSize(Config.STYLE.fontsize(28, false));
        btnResend.setStateStrokeColor(themeA1, gray3, gray3);
        btnResend.setStateTextColor(themeA1, gray3, gray3);
        // Resend starts disabled. MyWatcher enables it only when the phone field holds exactly 11
        // characters and no countdown is running.
        btnResend.setEnabled(false);

        String back_url = Config.STYLE.icon("back");
        // The back icon is tinted gray2 through CommonUtil.
        CommonUtil.bindImgWithColor(back_url, Style.gray2, ivTopbarLeft);
    }

    @Override
    public void reload(String param) {

    }

    @OnClick({R.id.ll_topbar_Left, R.id.authcode_clear, R.id.btn_resend,
            R.id.password_clear, R.id.phone_clear, R.id.loging, R.id.nick_clear, R.id.userAgreeText})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                // The top-left tap runs the same configured command as the system back key.
                Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
                break;
            case R.id.authcode_clear:
                etAuthcode.setText("");
                break;
            case R.id.btn_resend:
                String mobile = etPhone.getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    Alert.open("手机号不能为空");
                    return;
                }
                JSONObject codeRequest = new JSONObject();
                codeRequest.put("mobile", mobile);
                // Both callbacks call loading.finish(), so the indicator closes whether the
                // request succeeds or fails.
                loading.start();
                Api codeApi = new ApiCustom(unit.unitKey, "submit_1", codeRequest.toString(), new ApiCallBack() {
                    @Override
                    public void onResponse(String success_result, boolean dp_isupdated) {
                        loading.finish();
                        LogUtil.e("success_result=" + success_result);
                        JSONObject jsonObject = toJSONObject(success_result);
                        String status = getJsonData(jsonObject, "rt.s");
                        // The countdown starts only on a "true" status, and the button is disabled
                        // first so it cannot be tapped again during the countdown. The rt.d.msg
                        // alert below is shown for both outcomes.
                        if ("true".equals(status)){
                            btnResend.setEnabled(false);
                            Message msg = handler.obtainMessage(1);
                            handler.sendMessageDelayed(msg, 1000);
                        }
                        String msg = getJsonData(jsonObject, "rt.d.msg");
                        Alert.open(msg);
                        passivecmd();
                    }

                    @Override
                    public void onError(String failed_result) {
                        loading.finish();
                        LogUtil.e("failed_result=" + failed_result);
                    }
                }, this);
                codeApi.request();
                break;
            case R.id.password_clear:
                etPassword.setText("");
                break;
            case R.id.phone_clear:
                etPhone.setText("");
                break;
            case R.id.loging:
                String nick = etNick.getText().toString().trim();
                String trimmedMobile = etPhone.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                // Submit can only be tapped once all four raw fields are non-empty, but a password
                // of spaces only, such as "   ", passes that test. Trimmed here it becomes "", so
                // this alert fires. The agreement box is checked only after the password passes.
                if (TextUtils.isEmpty(password)) {
                    Alert.open("密码不能含有空格");
                    return;
                } else if (!checkAgreeBox.isChecked()) {
                    Alert.open("请阅读用户协议和隐私条款");
                    return;
                } else {
                    String authcode = etAuthcode.getText().toString().trim();
                    final JSONObject jsonObject = new JSONObject();
                    jsonObject.put("mobile", trimmedMobile);
                    jsonObject.put("password", password);
                    jsonObject.put("nickname", nick);
                    jsonObject.put("authcode", authcode);
                    // All four values are sent trimmed. The nickname, mobile and code get no
                    // further checks here beyond the watcher's non-empty test.
                    Api api = new ApiCustom(unit.unitKey, "submit_2", jsonObject.toString(), new ApiCallBack() {
                        @Override
                        public void onResponse(String success_result, boolean dp_isupdated) {
                            loading.finish();
                            LogUtil.e("success_result=" + success_result);
                            JSONObject jsonObject = toJSONObject(success_result);
                            String status = getJsonData(jsonObject, "rt.s");
                            // A successful registration moves straight to the area request. On
                            // failure the server's rt.d.msg is shown and the user stays on this
                            // screen.
                            if ("true".equals(status)) {
                                String cmdType = getJsonData(jsonObject, "rt.d.cmd_next.cmdType");
                                String param = getJsonData(jsonObject, "rt.d.cmd_next.param");
                                sendReqSelectArea();
                            } else {
                                String msg = getJsonData(jsonObject, "rt.d.msg");
                                Alert.open(msg);
                            }
                        }

                        @Override
                        public void onError(String failed_result) {
                            loading.finish();
                            LogUtil.e("failed_result=" + failed_result);
                        }
                    }, this);
                    // The loading indicator starts just before the request, and both callbacks
                    // close it.
                    loading.start();
                    api.request();
                }
                break;
            case R.id.nick_clear:
                etNick.setText("");
                break;
            case R.id.userAgreeText:
                String cmdType = "openUnit";
                String param = "{\"unitKey\":\"user_webview\",\"options\":{\"constructParam\":{\"wv\":{\"model\":\"url\",\"html\":\"\",\"url\":\"http://app.learnhub.example/v1/wv/staticpage/init?appkey=YOUR_APP_KEY&wb_no=w25\"}}}}";
                // Opens the agreement page by running openUnit with a fixed JSON parameter that
                // names the user_webview unit and the page to load.
                Pdu.cmd.run(this, cmdType, param);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so the back key does not finish this activity
        // itself. Leaving depends entirely on the configured command.
        Pdu.cmd.run(UserRegActivity.this, btn_left_cmdType, btn_left_param);
    }

    @Override
    protected void onDestroy() {
        // Dropping pending ticks stops the handler from updating btnResend after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * It starts as "" rather than null, so MyWatcher's btn_submit_1.equals(...) has a receiver
     * even if text changes before the unit data arrives.
     */
    private String btn_submit_1 = "";

    /**
     * Posts a fixed area and nextaction to the user_area unit right after registration. Navigation
     * happens only when that reply's rt.s is "true", by running its cmd_next. Any other reply
     * leaves the user on this screen without a message.
     */
    private void sendReqSelectArea() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("area", "c3");
        jsonObject.put("nextaction", "login");
        LogUtil.e("设置地区成功,success_result="+jsonObject.toJSONString());
        Api api = new ApiCustom("user_area", "submit", jsonObject.toString(), new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                loading.finish();
                JSONObject jsonObject = toJSONObject(success_result);
                String status = getJsonData(jsonObject, "rt.s");
                if ("true".equals(status)) {
                    String cmdType = getJsonData(jsonObject, "rt.d.cmd_next.cmdType");
                    String param = getJsonData(jsonObject, "rt.d.cmd_next.param");
                    Pdu.cmd.run(UserRegActivity.this, cmdType, param);
                }
            }
            @Override
            public void onError(String failed_result) {
                loading.finish();
                LogUtil.e("设置地区失败,failed_result=" + failed_result);
            }
        }, this);
        api.request();

    }
    /**
     * One instance per input field. The only per-instance state is the field it watches.
     */
    public class MyWatcher implements TextWatcher {

        private EditText editText;

        public MyWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            // Every change re-evaluates all four clear buttons, so each one is visible exactly
            // when its own field has text, whichever field changed.
            phoneClear.setVisibility(etPhone.getText().length() == 0 ? View.GONE : View.VISIBLE);
            nickClear.setVisibility(etNick.getText().length() == 0 ? View.GONE : View.VISIBLE);
            passwordClear.setVisibility(etPassword.getText().length() == 0 ? View.GONE : View.VISIBLE);
            authcodeClear.setVisibility(etAuthcode.getText().length() == 0 ? View.GONE : View.VISIBLE);

            // Phone length controls the resend button only while it shows its idle label and no
            // countdown tick is pending, so typing cannot re-enable it early, even before "59s".
            if (editText == etPhone && btn_submit_1.equals(btnResend.getText().toString().trim()) && !handler.hasMessages(1)) {
                // The resend button is enabled at exactly 11 characters. For example, typing the
                // 11th digit enables it, and deleting one or typing a 12th disables it again.
                if (etPhone.getText().length() == 11) {
                    btnResend.setEnabled(true);
                } else {
                    btnResend.setEnabled(false);
                }
            }
            // Raw lengths are used here, so whitespace counts as input. Trimming happens only when
            // submit is tapped.
            if ((etPhone.getText().length() > 0)
                    && (etPassword.getText().length() > 0)
                    && (etNick.getText().length() > 0)
                    && (etAuthcode.getText().length() > 0)) {
                loging.setEnabled(true);
            } else {
                loging.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }
}
