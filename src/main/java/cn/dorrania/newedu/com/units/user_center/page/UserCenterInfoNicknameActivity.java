/*
 * Screen for changing the user's nickname, configured entirely by a JSON page string passed in the
 * launching Bundle. initData parses that string into top-bar values and text sizes, and initView,
 * which relies on initData having run first, binds views, styles them and fills labels from the
 * same string. A TextWatcher keeps the clear button and the submit button in step with the input.
 * Submitting wraps the trimmed nickname in a nested JSON body and sends it through ApiCustom as
 * "submit_userinfo". The server reply then decides the next command to run.
 */
package cn.dorrania.newedu.com.units.user_center.page;

import android.os.Bundle;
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

public class UserCenterInfoNicknameActivity extends BaseActivity implements ApiCallBack {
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
    @BindView(R.id.met_nickname)
    MaterialEditText metNickname;
    @BindView(R.id.btn_complete)
    StateButton btnComplete;
    @BindView(R.id.activity_user_center_info_nickname)
    LinearLayout activityUserCenterInfoNickname;

    /**
     * Raw JSON page config from the Bundle. It is kept as a string and parsed again in initView
     * rather than stored as an object.
     */
    private String pages_userinfo_nickname;
    private String btn_left_icon;
    /**
     * Text sizes computed once from Config.STYLE in initData. sp32 is used for the input and sp36
     * for the title.
     */
    private int sp32;
    private int sp36;
    /**
     * Command type and parameter of the top-bar left button. onBackPressed reuses them, so the
     * system back key behaves like that button.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    private String topbar_title;
    /**
     * Clear button inside the input, shown only while the input holds text.
     */
    @BindView(R.id.nickname_clear)
    Button nicknameClear;

    @Override
    public void initData(Bundle bundle) {
        sp32 = Config.STYLE.fontsize(32, false);
        sp36 = Config.STYLE.fontsize(36, false);
        pages_userinfo_nickname = bundle.getString("pages_userinfo_nickname");

        JSONObject pagesUserinfoNicknameJsonObj = JsonUtil.toJSONObject(pages_userinfo_nickname);

        topbar_btn_left_cmdType = JsonUtil.getJsonData(pagesUserinfoNicknameJsonObj, "topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(pagesUserinfoNicknameJsonObj, "topbar.btn_left.cmd_click.param");
        topbar_title = JsonUtil.getJsonData(pagesUserinfoNicknameJsonObj, "topbar.title");
        btn_left_icon = JsonUtil.getJsonData(pagesUserinfoNicknameJsonObj, "topbar.btn_left.icon");
        // The raw icon value is replaced by what Config.STYLE.iconStr returns for it, and that
        // result is what initView draws.
        btn_left_icon = Config.STYLE.iconStr(btn_left_icon);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_center_info_nickname;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Must come first, because every @BindView field is null until this call.
        ButterKnife.bind(this, contentView);
        // toolbar
        tvTopbarTitle.setTextSize(sp36);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityUserCenterInfoNickname.setBackgroundColor(Style.white1);
        metNickname.setTextSize(sp32);
        metNickname.setHintTextColor(Style.gray3);
        metNickname.setTextColor(Style.black1);
        metNickname.setPrimaryColor(Style.themeA1);
        metNickname.setUnderlineColor(Style.gray3);

        // The watcher toggles nicknameClear's visibility and btnComplete's enabled state on every
        // edit.
        metNickname.addTextChangedListener(new MyWatcher(metNickname));
        metNickname.requestFocus();

        btnComplete.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnComplete.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);

        // Submit starts disabled because the field starts empty, and only the watcher enables it.
        btnComplete.setEnabled(false);

        tvTopbarTitle.setText(topbar_title);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);

        // Parses the config string again, since initData kept only the raw string and a few
        // top-bar values.
        JSONObject pagesUserinfoNicknameJsonObj = JsonUtil.toJSONObject(pages_userinfo_nickname);
        String input_nickname_placeholder = JsonUtil.getJsonData(pagesUserinfoNicknameJsonObj, "form.input_nickname.placeholder");
        String input_nickname_value = JsonUtil.getJsonData(pagesUserinfoNicknameJsonObj, "form.input_nickname.value");
        input_nickname_value = PduCustom.str(input_nickname_value);
        // The current nickname is shown as a hint, not as text, so the field starts empty and
        // submit stays off until the user types. If the value is empty after PduCustom.str, the
        // configured placeholder is used instead.
        if (TextUtils.isEmpty(input_nickname_value)) {
            metNickname.setHint(input_nickname_placeholder);
        } else {
            metNickname.setHint(input_nickname_value);
        }

        String btn_submit_1_text = JsonUtil.getJsonData(pagesUserinfoNicknameJsonObj, "form.btn_submit_1.text");
        btnComplete.setText(btn_submit_1_text);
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
     * The three ids match the listeners set up by the view binding, and any other id falls through
     * to default.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.btn_complete, R.id.nickname_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                // Runs whatever command the page config gave for the left button, with its
                // parameter string.
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            case R.id.btn_complete:
                // The watcher enables submit on untrimmed length, so a spaces-only entry can be
                // submitted. It trims to empty here and is stopped by the alert.
                String nicknameText = metNickname.getText().toString().trim();
                if (TextUtils.isEmpty(nicknameText)) {
                    Alert.open("请输入修改昵称");
                    return;
                }

                // Builds the request body from three nested maps. For example, "Ann" becomes
                // {"data":{"nickname":{"v":"Ann"}}}, with one key per level.
                Map<String, Object> bodyMap = new HashMap<>();
                Map<String, Object> dataMap = new HashMap<>();
                Map<String, Object> fieldMap = new HashMap<>();

                fieldMap.put("v", nicknameText);
                dataMap.put("nickname", new JSONObject(fieldMap));
                bodyMap.put("data", new JSONObject(dataMap));
                String param = new JSONObject(bodyMap).toJSONString();

                Api api = new ApiCustom(unit.unitKey, "submit_userinfo", param, this, this);
                // The loading indicator is started before the request, and both onResponse and
                // onError finish it.
                loading.start();
                api.request();

                break;
            case R.id.nickname_clear:
                metNickname.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponse(String success_result, boolean dp_isupdated) {
        loading.finish();
        JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");
        boolean s = rt.getBooleanValue("s");
        if (s) {
            // On success the code expects rt.d and d.cmd_next to be present and shows d.msg before
            // running the next command.
            JSONObject d = rt.getJSONObject("d");
            String msg = d.getString("msg");
            Alert.open(msg);

            String cmdType = d.getJSONObject("cmd_next").getString("cmdType");
            JSONObject jsonObject = d.getJSONObject("cmd_next").getJSONObject("param");
            // A missing cmd_next.param is sent as an empty string rather than null.
            String param = "";
            if (jsonObject != null) {
                param = jsonObject.toJSONString();
            }
            Pdu.cmd.run(UserCenterInfoNicknameActivity.this, cmdType, param);
        }
    }

    @Override
    public void onError(String failed_result) {
        loading.finish();
        Alert.open(failed_result);
    }

    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    /**
     * Only onTextChanged acts, and it reads metNickname directly rather than the changed span it
     * is given.
     */
    public class MyWatcher implements TextWatcher {
        private EditText editText;

        public MyWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // For an empty field the clear button is GONE, for one or more characters it is
            // VISIBLE, and the enabled state of submit follows the same rule.
            nicknameClear.setVisibility(metNickname.getText().length() == 0 ? View.GONE : View.VISIBLE);
            if (metNickname.getText().length() > 0) {
                btnComplete.setEnabled(true);
            } else {
                btnComplete.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
