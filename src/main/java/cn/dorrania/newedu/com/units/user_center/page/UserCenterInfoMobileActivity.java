/*
 * Lets the user enter a new phone number, request an SMS code for it, then submit the number and
 * code together. initData parses the page JSON and pulls out the texts and commands; initView then
 * styles the views and attaches one shared TextWatcher to both inputs. The watcher decides which
 * buttons are enabled. onClick routes each button to send. send calls the server and, on success,
 * either starts the countdown Runnable or runs the command the reply names. timeCount is shared by
 * send, the countdown and the watcher, and it gates the code button.
 */
package cn.dorrania.newedu.com.units.user_center.page;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import butterknife.ButterKnife;
import cn.dorrania.newedu.com.ApiCustom;
import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.pdu.widget.Alert;
import cn.dorrania.newedu.com.ui.base.BaseActivity;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.dorrania.newedu.com.widgets.StateButton;
import cn.dorrania.newedu.com.widgets.edittext.MaterialEditText;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.ApiCallBack;

/**
 * Changes the bound phone: the new number gets an SMS code (submit_1), and the number with its
 * code goes to submit_userinfo. Texts, icon and commands come from "pages_userinfo_mobile".
 */
public class UserCenterInfoMobileActivity extends BaseActivity {
    /**
     * View fields filled by ButterKnife.bind in initView; they stay null until then.
     */
    ImageView ivTopbarLeft;
    LinearLayout llTopbarLeft;
    TextView tvTopbarTitle;
    ImageView ivTopbarMiddle;
    LinearLayout llMiddleType1;
    LinearLayout llMiddleType2;
    FrameLayout flTopbarMiddle;
    ImageView ivTopbarRight;
    TextView tvTopbarRight;
    LinearLayout llTopbarRight;
    View topbarUnderline;
    RelativeLayout barLayout;
    MaterialEditText metMobile;
    Button mobileClear;
    MaterialEditText metAuthcode;
    Button authcodeClear;
    StateButton btnResend;
    StateButton btnComplete;
    LinearLayout activityUserCenterInfoMobile;

    /**
     * The parsed page config. initView reads it, so initData must have run before initView.
     */
    private JSONObject page;
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    private String btn_submit_1_text;
    /**
     * Seconds left before another code may be requested. It is 0 when no countdown is running,
     * which the watcher requires before enabling the code button.
     */
    private int timeCount;

    @Override
    public void initData(Bundle bundle) {
        // The page arrives as a JSON string under this key in the launch bundle; the dotted paths
        // below read nested values from it.
        page = JsonUtil.toJSONObject(bundle.getString("pages_userinfo_mobile"));
        topbar_btn_left_cmdType = JsonUtil.getJsonData(page, "topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(page, "topbar.btn_left.cmd_click.param");
        btn_submit_1_text = JsonUtil.getJsonData(page, "form.btn_submit_1.text");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_center_info_mobile;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        tvTopbarTitle.setTextSize(Config.STYLE.fontsize(36, false));
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityUserCenterInfoMobile.setBackgroundColor(Style.white1);
        tvTopbarTitle.setText(JsonUtil.getJsonData(page, "topbar.title"));
        CommonUtil.bindImgWithColor(Config.STYLE.iconStr(JsonUtil.getJsonData(page, "topbar.btn_left.icon")), Style.gray2, ivTopbarLeft);

        // Both inputs get the same styling and the same watcher, so typing in either one
        // re-evaluates both buttons.
        for (MaterialEditText met : new MaterialEditText[]{metMobile, metAuthcode}) {
            met.setTextSize(Config.STYLE.fontsize(32, false));
            met.setHintTextColor(Style.gray3);
            met.setTextColor(Style.black1);
            met.setPrimaryColor(Style.themeA1);
            met.setUnderlineColor(Style.gray3);
            met.addTextChangedListener(watcher);
        }
        metMobile.setHint(JsonUtil.getJsonData(page, "form.input_mobile.placeholder"));
        metAuthcode.setHint(JsonUtil.getJsonData(page, "form.input_code.placeholder"));
        metMobile.requestFocus();

        btnResend.setTextSize(Config.STYLE.fontsize(28, false));
        btnResend.setStateStrokeColor(Style.themeA1, Style.gray3, Style.gray3);
        btnResend.setStateTextColor(Style.themeA1, Style.gray3, Style.gray3);
        btnResend.setText(btn_submit_1_text);
        // Both buttons start disabled; only the watcher enables them, once the input is valid.
        btnResend.setEnabled(false);
        btnComplete.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnComplete.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        btnComplete.setText(JsonUtil.getJsonData(page, "form.btn_submit_2.text"));
        btnComplete.setEnabled(false);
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

    /**
     * Dispatches on the clicked view's id. The two clear buttons only empty their field, and the
     * watcher then hides them again.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            case R.id.mobile_clear:
                metMobile.setText("");
                break;
            case R.id.authcode_clear:
                metAuthcode.setText("");
                break;
            case R.id.btn_resend:
                // Requests a code. The body is {"mobile": number}, and complete=false makes a
                // success start the countdown.
                send("submit_1", new JSONObject().fluentPut("mobile", mobile()).toJSONString(), false);
                break;
            case R.id.btn_complete:
                // The final submit nests the number as "v" and the code as "vc" under data.mobile;
                // complete=true makes a success run cmd_next.
                JSONObject mobile = new JSONObject().fluentPut("v", mobile())
                        .fluentPut("vc", metAuthcode.getText().toString().trim());
                send("submit_userinfo", new JSONObject().fluentPut("data",
                        new JSONObject().fluentPut("mobile", mobile)).toJSONString(), true);
                break;
        }
    }

    private String mobile() {
        return metMobile.getText().toString().trim();
    }

    /** Sends the action; shows the reply's msg; on success the code button counts down or cmd_next runs. */
    private void send(String action, String param, final boolean complete) {
        // The loading indicator is finished on both the response and the error path.
        loading.start();
        new ApiCustom(unit.unitKey, action, param, new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean dpIsUpdated) {
                loading.finish();
                // The reply's status and payload sit under "rt"; "s" is the success flag and "d"
                // the payload.
                JSONObject rt = JsonUtil.toJSONObject(result).getJSONObject("rt");
                // The message is shown before the success check, so the user sees the server's
                // text on failure too.
                Alert.open(JsonUtil.getJsonData(rt, "d.msg"));
                if (!rt.getBooleanValue("s")) {
                    return;
                }
                if (complete) {
                    Pdu.cmd.run(UserCenterInfoMobileActivity.this, JsonUtil.getJsonData(rt, "d.cmd_next.cmdType"),
                            JsonUtil.getJsonData(rt, "d.cmd_next.param"));
                } else {
                    // 60 seconds. Disabling here keeps the button off until the countdown ends,
                    // because the watcher also refuses while timeCount > 0.
                    timeCount = 60;
                    btnResend.setEnabled(false);
                    // The first tick comes one second later, so the button shows "59s" first.
                    btnResend.postDelayed(countdown, 1000);
                }
            }

            @Override
            public void onError(String failedResult) {
                loading.finish();
                Alert.open(failedResult);
            }
        }, this).request();
    }

    /** One second of the resend countdown: "59s" … then the button's own text again. */
    private final Runnable countdown = new Runnable() {
        @Override
        public void run() {
            // Decrement first. Starting from 60 the ticks show 59s down to 1s, and on the 60th
            // tick timeCount reaches 0 and the original text returns.
            timeCount--;
            if (timeCount > 0) {
                btnResend.setText(timeCount + "s");
                btnResend.postDelayed(this, 1000);
            } else {
                btnResend.setText(btn_submit_1_text);
                // The watcher ignores its argument, so passing null works. This re-checks the
                // number and may enable the button again now that timeCount is 0 and the text
                // matches.
                watcher.afterTextChanged(null);
            }
        }
    };

    /** The code button needs an 11-digit number (and no countdown); complete also needs a code. */
    private final TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the length of the trimmed text is checked; any 11 characters pass, digits or
            // not.
            boolean mobileOk = mobile().length() == 11;
            // The clear buttons use the untrimmed length, so a field holding only spaces still
            // shows its clear button.
            mobileClear.setVisibility(metMobile.length() == 0 ? View.GONE : View.VISIBLE);
            authcodeClear.setVisibility(metAuthcode.length() == 0 ? View.GONE : View.VISIBLE);
            // The text comparison also blocks the button while the countdown label is showing.
            btnResend.setEnabled(mobileOk && timeCount == 0 && btn_submit_1_text.equals(btnResend.getText().toString()));
            btnComplete.setEnabled(mobileOk && metAuthcode.length() > 0);
        }
    };

    @Override
    public void onBackPressed() {
        // Back runs the same configured command as the top-left button, in place of the default
        // finish.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    @Override
    protected void onDestroy() {
        // Stops a pending countdown tick so it cannot touch the button after the activity is
        // destroyed.
        btnResend.removeCallbacks(countdown);
        super.onDestroy();
    }
}
