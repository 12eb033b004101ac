/*
 * Builds a change-password screen from a JSON page config passed in the launch bundle. initData
 * reads the topbar command, icon and title, and initView styles the bound views and fills hints
 * and button labels from the same JSON. One TextWatcher class, attached to both inputs, enables
 * the code-request button once the password reaches 6 characters (unless a countdown is running).
 * It enables the submit button once a code is also present. Requesting a code posts the configured
 * mobile value and, on success, starts a 60-second countdown driven by Handler messages with what
 * == 1. Submitting posts the password and code, then runs the follow-up command the server
 * returns.
 */
package cn.dorrania.newedu.com.units.user_center.page;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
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
import cn.dorrania.newedu.com.pdu.PduCustom;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.pdu.widget.Alert;
import cn.dorrania.newedu.com.ui.base.BaseActivity;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.dorrania.newedu.com.widgets.StateButton;
import cn.dorrania.newedu.com.widgets.edittext.MaterialEditText;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class UserCenterInfoPasswordActivity extends BaseActivity {

    /**
     * Raw JSON text of the whole page config; initData and initView each parse it separately, so
     * initView depends on initData having stored it.
     */
    private String pages_userinfo_password;
    /**
     * Font sizes from Config.STYLE.fontsize for nominal sizes 28, 32 and 36, applied to the resend
     * button, inputs and title in initView.
     */
    private int sp28;
    private int sp32;
    private int sp36;
    private String btn_left_icon;
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    private String topbar_title;
    /**
     * Set in initView from form.input_mobile.value and sent as the "mobile" field when a
     * verification code is requested.
     */
    private String input_mobile_value;

    @Override
    public void initData(Bundle bundle) {

        //字体
        sp28 = Config.STYLE.fontsize(28, false);
        sp32 = Config.STYLE.fontsize(32, false);
        sp36 = Config.STYLE.fontsize(36, false);

        //获取本页面总数据
        pages_userinfo_password = bundle.getString("pages_userinfo_password");
        // Each value below is read by a dotted path into this parsed object, e.g.
        // "topbar.btn_left.cmd_click.cmdType" walks topbar → btn_left → cmd_click → cmdType.
        JSONObject pagesUserinfoPasswordJsonObj = JsonUtil.toJSONObject(pages_userinfo_password);

        // topbar_btn_left_cmdType
        topbar_btn_left_cmdType = JsonUtil.getJsonData(pagesUserinfoPasswordJsonObj, "topbar.btn_left.cmd_click.cmdType");

        //topbar_btn_left_param
        topbar_btn_left_param = JsonUtil.getJsonData(pagesUserinfoPasswordJsonObj, "topbar.btn_left.cmd_click.param");

        //topbar btn_left_icon
        btn_left_icon = JsonUtil.getJsonData(pagesUserinfoPasswordJsonObj, "topbar.btn_left.icon");
        // The config value is passed through Config.STYLE.iconStr before being drawn in initView
        // by CommonUtil.bindImgWithColor.
        btn_left_icon = Config.STYLE.iconStr(btn_left_icon);

        //topbar_title
        topbar_title = JsonUtil.getJsonData(pagesUserinfoPasswordJsonObj, "topbar.title");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_center_info_password;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Fills every @BindView field and wires the click listeners; each view field below is null
        // until this call.
        ButterKnife.bind(this, contentView);
        //字体
        tvTopbarTitle.setTextSize(sp36);
        //颜色
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityUserCenterInfoPassword.setBackgroundColor(Style.white1);
        //密码输入框
        metPassword.setTextSize(sp32);
        metPassword.setHintTextColor(Style.gray3);
        metPassword.setTextColor(Style.black1);
        metPassword.setPrimaryColor(Style.themeA1);
        metPassword.setUnderlineColor(Style.gray3);
        // Each watcher remembers its own EditText, so only the password watcher can change the
        // resend button, while both update the clear icons and the submit button.
        metPassword.addTextChangedListener(new MyWatcher(metPassword));
        //光标放到密码输入框上
        metPassword.requestFocus();
        metAuthcode.setTextSize(sp32);
        metAuthcode.setHintTextColor(Style.gray3);
        metAuthcode.setTextColor(Style.black1);
        metAuthcode.setPrimaryColor(Style.themeA1);
        metAuthcode.setUnderlineColor(Style.gray3);
        metAuthcode.addTextChangedListener(new MyWatcher(metAuthcode));

        //获取验证码按钮
        btnResend.setTextSize(sp28);
        btnResend.setStateStrokeColor(Style.themeA1, Style.gray3, Style.gray3);
        btnResend.setStateTextColor(Style.themeA1, Style.gray3, Style.gray3);
        //获取验证码按钮不可用
        btnResend.setEnabled(false);
        //下一步按钮
        btnComplete.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnComplete.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        // Stays disabled until the watcher sees a password of at least 6 characters and a
        // non-empty code.
        btnComplete.setEnabled(false);

        //topbar_title
        tvTopbarTitle.setText(topbar_title);

        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);

        JSONObject pagesUserinfoPasswordJsonObj = JsonUtil.toJSONObject(pages_userinfo_password);
        //input_password_placeholder
        String input_password_placeholder = JsonUtil.getJsonData(pagesUserinfoPasswordJsonObj, "form.input_password.placeholder");

        //input_mobile_value
        input_mobile_value = JsonUtil.getJsonData(pagesUserinfoPasswordJsonObj, "form.input_mobile.value");
        input_mobile_value = PduCustom.str(input_mobile_value);

        //初始密码
        metPassword.setHint(input_password_placeholder);

        //input_code_placeholder
        String input_code_placeholder = JsonUtil.getJsonData(pagesUserinfoPasswordJsonObj, "form.input_code.placeholder");
        metAuthcode.setHint(input_code_placeholder);

        //btn_submit_1_text
        btn_submit_1_text = JsonUtil.getJsonData(pagesUserinfoPasswordJsonObj, "form.btn_submit_1.text");
        btnResend.setText(btn_submit_1_text);

        //btn_submit_2_text
        String btn_submit_2_text = JsonUtil.getJsonData(pagesUserinfoPasswordJsonObj, "form.btn_submit_2.text");
        btnComplete.setText(btn_submit_2_text);

    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {

    }

    @Override
    public void reload(String options) {

    }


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
    @BindView(R.id.met_authcode)
    MaterialEditText metAuthcode;
    @BindView(R.id.authcode_clear)
    Button authcodeClear;
    @BindView(R.id.btn_resend)
    StateButton btnResend;
    @BindView(R.id.met_password)
    MaterialEditText metPassword;
    @BindView(R.id.password_clear)
    Button passwordClear;
    @BindView(R.id.btn_complete)
    StateButton btnComplete;
    @BindView(R.id.activity_user_center_info_password)
    LinearLayout activityUserCenterInfoPassword;

    /**
     * Empty until initView stores the configured label.
     */
    private String btn_submit_1_text = ""; //获取验证码按钮文字
    /**
     * Decremented once per tick; reset to 60 when it reaches 0, so each countdown shows 59s down
     * to 0s.
     */
    private int timeCount = 60; //验证码重发倒计时(秒)

    /**
     * Dispatches by view id; the listeners for these five ids are attached when the views are
     * bound.
     */
    @OnClick({R.id.ll_topbar_Left,R.id.authcode_clear,R.id.btn_resend,R.id.btn_complete,R.id.password_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                // Runs the topbar command from the config; onBackPressed runs the same command.
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            //清除验证码输入框
            case R.id.authcode_clear:
                metAuthcode.setText("");
                break;
            //获取验证码
            case R.id.btn_resend:
                //获取验证码接口提交参数
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("mobile", input_mobile_value);
                String param = new JSONObject(map).toJSONString();
                // Action "submit_2" on this unit, with a body such as {"mobile":"<value>"};
                // loading.start runs before the request and both callbacks call loading.finish.
                Api api = new ApiCustom(unit.unitKey, "submit_2", param, new ApiCallBack() {
                    @Override
                    public void onResponse(String success_result, boolean is_updated) {
                        loading.finish();
                        // Expects a reply shaped {"rt":{"s":bool,"d":{"msg":...}}}; the message is
                        // shown whether or not s is true.
                        JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");
                        //验证结果
                        boolean s = rt.getBooleanValue("s");
                        String msgText = rt.getJSONObject("d").getString("msg");
                        Alert.open(msgText);
                        if(s){
                            //开始重发倒计时
                            btnResend.setEnabled(false);
                            Message msg = handler.obtainMessage(1);
                            handler.sendMessageDelayed(msg, 1000);
                        }
                    }

                    @Override
                    public void onError(String failed_result) {
                        loading.finish();
                    }
                });
                loading.start();
                api.request();
                break;

            //下一步
            case R.id.btn_complete:
                //输入密码不为空
                String passwordText = metPassword.getText().toString().trim();
                // A password made only of spaces trims to empty and stops here before any request
                // is sent.
                if(TextUtils.isEmpty(passwordText)){
                    Alert.open("密码不能含有空格");
                    return;
                }

                //验证码
                String authCodeText = metAuthcode.getText().toString().trim();

                //提交密码参数data
                Map<String, Object> bodyMap = new HashMap<String, Object>();
                Map<String, Object> dataMap = new HashMap<String, Object>();
                Map<String, Object> fieldMap = new HashMap<String, Object>();
                fieldMap.put("v",passwordText);
                fieldMap.put("vc",authCodeText);
                dataMap.put("password",new JSONObject(fieldMap));
                bodyMap.put("data",new JSONObject(dataMap));

                // Produces nested JSON such as {"data":{"password":{"v":"abc123","vc":"4321"}}};
                // the code is not checked here because the submit button is only enabled when the
                // code field is non-empty.
                String passwordParam = new JSONObject(bodyMap).toJSONString();
                Api passwordApi = new ApiCustom(unit.unitKey, "submit_userinfo",passwordParam, new ApiCallBack() {
                    @Override
                    public void onResponse(String success_result, boolean is_updated) {
                        loading.finish();
                        JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");
                       //提交结果
                        boolean s = rt.getBooleanValue("s");
                        JSONObject d = rt.getJSONObject("d");
                        String msgText = d.getString("msg");
                        Alert.open(msgText);
                        if(s){
                            //执行下一步
                            String cmdType = d.getJSONObject("cmd_next").getString("cmdType");
                            JSONObject jsonObject = d.getJSONObject("cmd_next").getJSONObject("param");
                            String param="";
                            if(jsonObject!=null){
                                param=jsonObject.toJSONString();
                            }
                            Pdu.cmd.run(UserCenterInfoPasswordActivity.this,cmdType,param);

                        }

                    }

                    @Override
                    public void onError(String failed_result) {
                        loading.finish();
                    }
                },this);
                loading.start();
                passwordApi.request();
                break;

            //清除密码
            case R.id.password_clear:
                metPassword.setText("");
                break;

            default:
                break;

        }
    }



    /*
     * 自定义 TextWatcher
     */
    public class MyWatcher implements TextWatcher {

        /**
         * Identifies which input this watcher serves, compared by reference against metPassword.
         */
        private EditText editText;

        public MyWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //是否显示清除图标
            passwordClear.setVisibility(metPassword.getText().length() == 0 ? View.GONE : View.VISIBLE);
            authcodeClear.setVisibility(metAuthcode.getText().length() == 0 ? View.GONE : View.VISIBLE);

            if (editText == metPassword) {
                // Resend is toggled only while its label equals the idle text and no countdown tick
                // is pending, so typing cannot re-enable it early, even before the first "59s".
                if (btn_submit_1_text.equals(btnResend.getText().toString().trim()) && !handler.hasMessages(1)) {
                    // Six is the minimum: a 5-character password keeps resend disabled, and the
                    // 6th character enables it.
                    if(metPassword.getText().length() >= 6) {
                        btnResend.setEnabled(true);
                    } else {
                        btnResend.setEnabled(false);
                    }
                }
            }

            // Example: password "abcdef" with code "1" enables submit; deleting one password
            // character disables it again.
            if (metPassword.getText().length() >= 6 && metAuthcode.getText().length() > 0) {
                btnComplete.setEnabled(true);
            } else {
                btnComplete.setEnabled(false);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /*
     * handle 定时处理程序
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only what == 1 is handled; returning false still lets the Handler's own
            // handleMessage run afterwards.
            switch (msg.what) {
                case 1: {
                    // Trace: the first tick turns 60 into 59 and shows "59s", and each later tick
                    // reschedules itself while the count stays above 0.
                    timeCount--;
                    btnResend.setText(timeCount + "s");
                    if (timeCount > 0) {
                        Message m = handler.obtainMessage(1);
                        handler.sendMessageDelayed(m, 1000);
                    } else {
                        // On the tick that reaches 0, "0s" is replaced by the original label at
                        // once. Resend is re-enabled without checking the password length.
                        timeCount = 60;
                        btnResend.setText(btn_submit_1_text);
                        btnResend.setEnabled(true);
                    }
                }
                break;
            }
            return false;
        }
    });

    @Override
    public void onBackPressed() {
        // Back does not call super; it runs the same configured command as the topbar left button.
        Pdu.cmd.run(UserCenterInfoPasswordActivity.this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown ticks so none runs against this activity's views after it is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
