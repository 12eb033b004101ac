/*
 * Edits one delivery address, either a new one (type 1, the default) or the one passed in
 * "address" (type 2). Every label and hint comes from the "editData" JSON page. Region choice uses
 * a dialog built from page's region.list, and the chosen string is kept in its comma form in
 * region. save packs the fields, plus the old address when editing, into a "submit" request for
 * the unit. The reply's message is shown and its cmd_next is run.
 */
package cn.dorrania.newedu.com.units.user_address.page;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dorrania.newedu.com.ApiCustom;
import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.model.AddressBean;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.pdu.widget.Alert;
import cn.dorrania.newedu.com.ui.base.BaseActivity;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.dorrania.newedu.com.widgets.StateButton;
import cn.dorrania.newedu.com.widgets.switchbutton.SwitchButton;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * 编辑收货地址: a new address (type 1) or the extra "address" changed (type 2), labelled by the
 * unit's address_edit page ("editData"). Saving sends user_address/submit and runs the reply's
 * cmd_next (the server closes this page and reloads the list).
 */
public class AddressEditActivity extends BaseActivity {
    ImageView ivTopbarLeft;
    LinearLayout llTopbarLeft;
    TextView tvTopbarTitle;
    ImageView ivTopbarMiddle;
    LinearLayout llMiddleType1;
    SmartTabLayout stlMiddle;
    LinearLayout llMiddleType2;
    FrameLayout flTopbarMiddle;
    ImageView ivTopbarRight;
    TextView tvTopbarRight;
    LinearLayout llTopbarRight;
    View topbarUnderline;
    RelativeLayout barLayout;
    TextView tvConsigneeDes;
    EditText etConsignee;
    View underline;
    TextView tvPhoneDes;
    EditText etPhone;
    View underline2;
    TextView tvRegionDes;
    TextView etRegion;
    LinearLayout llRegion;
    View underline3;
    TextView tvAddressDes;
    EditText etAddress;
    View underline4;
    TextView tvDefaultDes;
    SwitchButton switchDefaultAddress;
    LinearLayout llDefault;
    View underline5;
    StateButton btnSave;
    LinearLayout activityAddressEdit;
    LinearLayout llConsignee;
    LinearLayout llPhone;
    LinearLayout llAddress;

    /**
     * 1 means a new address and 2 means editing old. It also picks the title key, "title.1" or
     * "title.2".
     */
    private int type;
    private JSONObject page;
    /**
     * The address being edited. It is only used when type is 2 and it parsed to a non-null bean.
     */
    private AddressBean old;
    /** The chosen region as stored, "河北,石家庄市,长安区". */
    private String region = "";

    @Override
    public void initData(Bundle bundle) {
        // With no "type" extra, the page acts as a new address.
        type = bundle.getInt("type", 1);
        page = JsonUtil.toJSONObject(bundle.getString("editData"));
        old = JsonUtil.toJSONObject(bundle.getString("address"), AddressBean.class);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_address_edit;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        CommonUtil.bindImgWithColor(Config.STYLE.icon("back"), Style.gray2, ivTopbarLeft);
        // The title key is built from type, so type 2 reads title.2 from page.
        tvTopbarTitle.setText(JsonUtil.getJsonData(page, "title." + type));
        tvConsigneeDes.setText(JsonUtil.getJsonData(page, "consignee.label"));
        etConsignee.setHint(JsonUtil.getJsonData(page, "consignee.hint"));
        tvPhoneDes.setText(JsonUtil.getJsonData(page, "phone.label"));
        etPhone.setHint(JsonUtil.getJsonData(page, "phone.hint"));
        tvRegionDes.setText(JsonUtil.getJsonData(page, "region.label"));
        etRegion.setHint(JsonUtil.getJsonData(page, "region.hint"));
        tvAddressDes.setText(JsonUtil.getJsonData(page, "address.label"));
        etAddress.setHint(JsonUtil.getJsonData(page, "address.hint"));
        tvDefaultDes.setText(JsonUtil.getJsonData(page, "default.label"));
        btnSave.setText(JsonUtil.getJsonData(page, "btn_save.label"));
        btnSave.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnSave.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        // Fields are filled in only for an edit whose address parsed. A new address starts empty,
        // with the switch as laid out.
        if (type == 2 && old != null) {
            etConsignee.setText(old.consignee);
            etPhone.setText(old.phone);
            // Goes through setRegion so region keeps the comma form that save sends, while the
            // field shows spaces.
            setRegion(old.text);
            etAddress.setText(old.address);
            switchDefaultAddress.setChecked(old.defaultX == 1);
        }
    }

    @Override
    public void doBusiness() {
    }

    /**
     * region keeps the stored comma form and the field shows spaces. For example, "河北,石家庄市,长安区" is
     * displayed as "河北 石家庄市 长安区".
     */
    private void setRegion(String value) {
        region = value;
        etRegion.setText(value.replace(",", " "));
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                finish();
                break;
            case R.id.et_region:
            case R.id.ll_region:
                // region.list is an array of comma-separated regions. The dialog shows each with
                // spaces, and index which points back into the same array, so the comma form is
                // what setRegion receives.
                final JSONArray regions = JsonUtil.toJSONArray(JsonUtil.getJsonData(page, "region.list"));
                String[] items = new String[regions.size()];
                for (int i = 0; i < items.length; i++) {
                    items[i] = regions.getString(i).replace(",", " ");
                }
                new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setRegion(regions.getString(which));
                    }
                }).show();
                break;
            case R.id.ll_default:
                // Tapping anywhere on the default row flips the switch.
                switchDefaultAddress.toggle();
                break;
            case R.id.btn_save:
                save();
                break;
        }
    }

    /**
     * Values are sent exactly as typed, with no checks. If no region was chosen, "text" is the
     * empty string, and "default" is 1 or 0 from the switch.
     */
    private void save() {
        JSONObject param = new JSONObject();
        param.put("consignee", etConsignee.getText().toString());
        param.put("phone", etPhone.getText().toString());
        param.put("text", region);
        param.put("address", etAddress.getText().toString());
        param.put("default", switchDefaultAddress.isChecked() ? 1 : 0);
        // For an edit, the unchanged old address goes along as a nested JSON object under "old".
        if (type == 2) {
            param.put("old", JSON.toJSON(old));
        }
        // Both callbacks finish the loading started here, so it never stays open after a reply or
        // a failure.
        loading.start();
        new ApiCustom(unit.unitKey, "submit", param.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean dpIsUpdated) {
                loading.finish();
                JSONObject reply = JsonUtil.toJSONObject(result);
                // Any response, whatever its rt.s, shows rt.d.msg and runs cmd_next. The reply
                // alone decides what happens next, such as closing this page.
                Alert.open(JsonUtil.getJsonData(reply, "rt.d.msg"));
                Pdu.cmd.run(AddressEditActivity.this, JsonUtil.getJsonData(reply, "rt.d.cmd_next.cmdType"),
                        JsonUtil.getJsonData(reply, "rt.d.cmd_next.param"));
            }

            @Override
            public void onError(String failedResult) {
                loading.finish();
                // On failure the raw failure text is shown and the page stays open with the input
                // kept, so the user can press save again.
                Alert.open(failedResult);
            }
        }, this).request();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
    }

    @Override
    public void reload(String options) {
    }
}
