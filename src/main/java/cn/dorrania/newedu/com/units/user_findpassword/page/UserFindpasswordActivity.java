/*
 * Runs a password-reset screen whose labels, hints and commands all come from unit data JSON
 * handled in onConstructUnitData. The user asks for an auth code with "submit_1", then sends
 * mobile, auth code and new password with "submit_2". One main-thread Handler runs a 60-second
 * countdown on the resend button (what 1). It also runs a follow-up command 2 seconds after a
 * successful reset (what 2). Three MyWatcher instances keep the clear buttons and both action
 * buttons in step with the fields.
 */
package cn.dorrania.newedu.com.units.user_findpassword.page;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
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
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.dorrania.newedu.com.utils.LogUtil;
import cn.dorrania.newedu.com.widgets.StateButton;
import cn.dorrania.newedu.com.widgets.edittext.MaterialEditText;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * 找回密码
 *
 */
public class UserFindpasswordActivity extends BaseActivity {
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.stl_middle)
    SmartTabLayout stlMiddle;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.et_phone)
    MaterialEditText etPhone;
    @BindView(R.id.et_authcode)
    MaterialEditText etAuthcode;
    @BindView(R.id.btn_resend)
    StateButton btnResend;
    @BindView(R.id.et_password)
    MaterialEditText etPassword;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.phone_clear)
    Button phoneClear;
    @BindView(R.id.password_clear)
    Button passwordClear;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.loging)
    StateButton loging;
    @BindView(R.id.authcode_clear)
    Button authcodeClear;
    private InputMethodManager manager;
    /**
     * The top-left button and the back key both run this command type and param, so both exits
     * always behave the same.
     */
    private String btn_left_cmdType;
    private String btn_left_param;
    /**
     * nextaction is only forwarded in the "submit_2" body. btn_submit1 is the resend label that
     * the countdown restores and that MyWatcher compares against. It starts as "" so that
     * comparison has a non-null receiver before unit data arrives.
     */
    private String nextaction, btn_submit1 = "";
    /**
     * Seconds left on the resend countdown. It goes back to 60 when a countdown ends, so the next
     * one again shows 59s down to 0s.
     */
    private int timeCount = 60;
    /**
     * Written by the "submit_2" response and read later by the what-2 message, so the command type
     * is taken from the field when the message is delivered.
     */
    private String cmdType;

    /**
     * One tick happens per second. After a successful "submit_1", the first tick arrives 1 s later
     * and shows "59s". When the sixtieth tick drops timeCount to 0, "0s" is replaced at once by
     * the restored label and resend is enabled again.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                //倒计时
                case 1:
                    timeCount--;
                    btnResend.setText(timeCount + "s");
                    if (timeCount > 0) {
                        Message msg = handler.obtainMessage(1);
                        handler.sendMessageDelayed(msg, 1000);
                    } else {
                        timeCount = 60;
                        btnResend.setText(btn_submit1);
                        btnResend.setEnabled(true);
                    }
                    break;
                case 2:
                    // The param travels in message.obj, while the command type is read from the
                    // cmdType field.
                    String param = (String) message.obj;
                    Pdu.cmd.run(UserFindpasswordActivity.this, cmdType, param);
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well, and a plain
            // Handler does nothing there.
            return false;
        }
    });


    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_findpwd;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Binding has to come first, because every @BindView field is null until ButterKnife fills
        // it.
        ButterKnife.bind(this, contentView);
        tvTopbarTitle.setVisibility(View.INVISIBLE);
        llTopbarRight.setVisibility(View.INVISIBLE);
        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Each watcher remembers its own field, but only the phone watcher changes the resend
        // button state.
        etPhone.addTextChangedListener(new MyWatcher(etPhone));
        etAuthcode.addTextChangedListener(new MyWatcher(etAuthcode));
        etPassword.addTextChangedListener(new MyWatcher(etPassword));
        // Submit stays disabled until MyWatcher sees all three fields non-empty.
        loging.setEnabled(false);
        etPhone.requestFocus();

        tvTopbarTitle.setTextSize(Config.STYLE.fontsize(36, false));


    }

    @Override
    public void doBusiness() {
        constructUnitData();

    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // Each getJsonData call reads one dotted path from the unit data, for example
        // "data.form.btn_submit_1.text".
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);
        btn_left_cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.param");
        String title = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.title");
        String default_mobile = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.default_mobile");
        nextaction = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.nextaction");
        // Kept in a field because the countdown end and MyWatcher both need this label after this
        // method returns.
        btn_submit1 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.form.btn_submit_1.text");
        String btn_submit2 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.form.btn_submit_2.text");
        String authcode_hint = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.form.input_authcode.placeholder");
        String mobile_hint = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.form.input_mobile.placeholder");
        String pwd_hint = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.form.input_password.placeholder");
        tvTitle.setText(title);
        tvTitle.setTextSize(Config.STYLE.fontsize(70, false));
        tvTitle.setTextColor(Style.black1);
        // Setting the text fires the phone watcher right away. The resend state it picks is then
        // set again from default_mobile further down.
        etPhone.setText(default_mobile);
        etPhone.setHint(mobile_hint);
        etPhone.setTextSize(Config.STYLE.fontsize(32, false));
        etPhone.setHintTextColor(Style.gray3);
        etPhone.setTextColor(Style.black1);
        etPhone.setPrimaryColor(Style.themeA1);
        etPhone.setUnderlineColor(Style.gray3);

        etAuthcode.setHint(authcode_hint);
        etAuthcode.setTextSize(Config.STYLE.fontsize(32, false));
        etAuthcode.setHintTextColor(Style.gray3);
        etAuthcode.setTextColor(Style.black1);
        etAuthcode.setPrimaryColor(Style.themeA1);
        etAuthcode.setUnderlineColor(Style.gray3);
        btnResend.setText(btn_submit1);
        etPassword.setHint(pwd_hint);
        etPassword.setTextSize(Config.STYLE.fontsize(32, false));
        etPassword.setHintTextColor(Style.gray3);
        etPassword.setTextColor(Style.black1);
        etPassword.setPrimaryColor(Style.themeA1);
        etPassword.setUnderlineColor(Style.gray3);
        loging.setText(btn_submit2);
        loging.setTextSize(Config.STYLE.fontsize(36, false));
        loging.setStateBackgroundColor(Style.themeA1,Style.themeA2,Style.themeA2);
        loging.setStateTextColor(Style.white1,Style.themeA3,Style.themeA3);
        btnResend.setTextSize(Config.STYLE.fontsize(28, false));
        btnResend.setStateStrokeColor(Style.themeA1,Style.gray3,Style.gray3);
        btnResend.setStateTextColor(Style.themeA1,Style.gray3,Style.gray3);
        // Resend is enabled only for exactly 11 characters. A 10-character default mobile leaves
        // it disabled until the user types one more.
        if(default_mobile.length()==11){
            btnResend.setEnabled(true);
        }else{
            btnResend.setEnabled(false);
        }
        // The back icon is loaded from the style config and tinted gray2 into the top-left image.
        String back_url = Config.STYLE.icon("back");
        CommonUtil.bindImgWithColor(back_url, Style.gray2, ivTopbarLeft);
    }

    @Override
    public void reload(String options) {

    }

    /**
     * super is not called, so back runs the same configured command as the top-left button.
     * Removing the transition animation is the only other step.
     */
    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);

        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        // Drops any pending countdown tick or delayed follow-up command, so neither touches views
        // after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @OnClick({R.id.ll_topbar_Left, R.id.authcode_clear, R.id.phone_clear, R.id.password_clear, R.id.btn_resend, R.id.loging})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
                break;
            case R.id.btn_resend:
                // Only emptiness is checked here. The untrimmed text is sent, while the
                // 11-character rule is applied only to enabling the button.
                String mobile = etPhone.getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    Alert.open("手机号不能为空");
                    return;
                }
                final JSONObject jsonObject = new JSONObject();
                jsonObject.put("mobile", mobile);
                // The loading indicator starts before the request, and both onResponse and onError
                // finish it.
                loading.start();
                Api api = new ApiCustom(unit.unitKey, "submit_1", jsonObject.toString(), new ApiCallBack() {
                    @Override
                    public void onResponse(String success_result, boolean dp_isupdated) {
                        loading.finish();
                        LogUtil.e("success_result=" + success_result);
                        JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                        String status = JsonUtil.getJsonData(jsonObject, "rt.s");
                        // The countdown starts only when "rt.s" is "true". The server message in
                        // "rt.d.msg" is shown either way, and passivecmd runs after every
                        // response.
                        if ("true".equals(status)) {
                            btnResend.setEnabled(false);
                            Message msg = handler.obtainMessage(1);
                            handler.sendMessageDelayed(msg, 1000);
                        }
                        String msg = JsonUtil.getJsonData(jsonObject, "rt.d.msg");
                        Alert.open(msg);
                        UserFindpasswordActivity.this.passivecmd();

                    }

                    @Override
                    public void onError(String failed_result) {
                        loading.finish();
                        LogUtil.e("failed_result=" + failed_result);
                    }

                }, this);
                api.request();

                break;
            case R.id.phone_clear:
                etPhone.setText("");
                break;
            case R.id.password_clear:
                etPassword.setText("");
                break;
            case R.id.authcode_clear:
                etAuthcode.setText("");
                break;
            case R.id.loging:

                // All three values are trimmed. A password of only spaces passes MyWatcher's
                // length check but becomes empty here and is stopped below.
                String authcode = etAuthcode.getText().toString().trim();
                String trimmedMobile = etPhone.getText().toString().trim();
                String password = etPassword.getText().toString().trim();

                // The auth code is checked before the password. The mobile is not checked here,
                // because the submit button is only enabled while the phone field is non-empty.
                if (TextUtils.isEmpty(authcode)) {
                    Alert.open("验证码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    Alert.open("密码不能含有空格");
                    return;
                }

                // The request body holds mobile, password, authcode and the nextaction value taken
                // from the unit data.
                JSONObject resetRequest = new JSONObject();
                resetRequest.put("mobile", trimmedMobile);
                resetRequest.put("password", password);
                resetRequest.put("authcode", authcode);
                resetRequest.put("nextaction", nextaction);
                Api resetApi = new ApiCustom(this.unit.unitKey, "submit_2", resetRequest.toString(), new ApiCallBack() {
                    @Override
                    public void onResponse(String success_result, boolean dp_isupdated) {
                        loading.finish();
                        LogUtil.e("success_result=" + success_result);
                        JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                        String status = JsonUtil.getJsonData(jsonObject, "rt.s");
                        String msg = JsonUtil.getJsonData(jsonObject, "rt.d.msg");
                        Alert.open(msg);
                        // On success the next command type is stored in the field and its param is
                        // queued as message 2. That command runs 2000 ms after the alert opens.
                        if ("true".equals(status)) {
                            cmdType = JsonUtil.getJsonData(jsonObject, "rt.d.cmd_next.cmdType");
                            String param = JsonUtil.getJsonData(jsonObject, "rt.d.cmd_next.param");
                            Message message = Message.obtain();
                            message.what = 2;
                            message.obj = param;
                            handler.sendMessageDelayed(message, 2000);
                        }
                    }

                    @Override
                    public void onError(String failed_result) {
                        loading.finish();
                        LogUtil.e("failed_result=" + failed_result);
                    }
                }, this);
                // The loading indicator starts after the callback is built and just before the
                // request, and each callback finishes it.
                loading.start();
                resetApi.request();
                break;
        }
    }

    /**
     * Each field gets its own watcher. All of the work happens in onTextChanged, and editText
     * tells which field changed.
     */
    public class MyWatcher implements TextWatcher {
        private EditText editText;

        public MyWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Every watcher refreshes all three clear buttons, and each one is shown only while
            // its field holds text.
            phoneClear.setVisibility(etPhone.getText().length() == 0 ? View.GONE : View.VISIBLE);
            passwordClear.setVisibility(etPassword.getText().length() == 0 ? View.GONE : View.VISIBLE);
            authcodeClear.setVisibility(etAuthcode.getText().length() == 0 ? View.GONE : View.VISIBLE);
            // The label and pending-tick checks skip this during a countdown (also before the first
            // "59s"), so editing the phone field cannot re-enable resend mid-countdown. Otherwise
            // only an exact length of 11 enables it.
            if (editText == etPhone && btn_submit1.equals(btnResend.getText().toString().trim()) && !handler.hasMessages(1)) {
                if (etPhone.getText().length() == 11) {
                    btnResend.setEnabled(true);
                } else {
                    btnResend.setEnabled(false);
                }
            }

            // Submit follows the untrimmed lengths of all three fields. For example, clearing any
            // one field disables it again.
            if (etPhone.getText().length() > 0 && etPassword.getText().length() > 0 && etAuthcode.getText().length() > 0) {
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
