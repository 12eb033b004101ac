/*
 * Shows the user's stored addresses in a list and, when opened for selection, returns the tapped
 * address to the caller. initData reads the launch "action" from the unit's construct parameter.
 * onConstructUnitData then pulls the list and edit page configs out of the unit JSON, fills in the
 * top bar, creates the adapter once and fills it. bindListData reads the address pool from Pdu.dp,
 * marks the entry matching the construct parameter's consignee, phone, text and address as
 * selected, and replaces the adapter's contents; reload repeats only that step. The add button
 * opens AddressEditActivity, and both back and the top-bar left button run the command configured
 * for that button.
 */
package cn.dorrania.newedu.com.units.user_address.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.model.AddressBean;
import cn.dorrania.newedu.com.pdu.utils.AtyManager;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.ui.base.BaseActivity;
import cn.dorrania.newedu.com.units.user_address.adapter.AddressAdapter;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.dorrania.newedu.com.widgets.StateButton;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.List;

public class AddressListActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {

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
    @BindView(R.id.erv_address)
    EasyRecyclerView ervAddress;
    @BindView(R.id.btn_add)
    StateButton btnAdd;
    @BindView(R.id.activity_address_list)
    LinearLayout activityAddressList;

    /**
     * Launch mode from the construct parameter; only "select" makes item taps send a result back.
     */
    private String action;
    /**
     * Command type and parameter for the top-bar left button, read in onConstructUnitData; they
     * stay null until that has run, and both onBackPressed and the left button use them.
     */
    private String topbarBtnLeftCmdType;
    private String topbarBtnLeftParam;
    private AddressAdapter addressAdapter;
    /**
     * JSON string of the address_edit page config, passed both to the adapter and to the edit
     * screen.
     */
    private String editData;

    @Override
    public void reload(String options) {
        // Only refreshes the list from the address pool; options is ignored, and addressAdapter
        // must already exist from onConstructUnitData.
        bindListData();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        JSONObject constructJsonObj = JsonUtil.toJSONObject(unit.constructParam);
        action = constructJsonObj.getString("action");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_address_list;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);

        tvTopbarTitle.setTextSize(Config.STYLE.fontsize(36, false));
        tvTopbarTitle.setTextColor(Style.gray1);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityAddressList.setBackgroundColor(Style.gray5);

        btnAdd.setTextSize(Config.STYLE.fontsize(36, false));
        btnAdd.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnAdd.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);

        // The recycler gets a vertical LinearLayoutManager and a gray divider of height 1; its
        // adapter is attached later, once the unit data is known.
        ervAddress.setLayoutManager(new LinearLayoutManager(this));
        ervAddress.addItemDecoration(new DividerDecoration(Style.gray4, 1));
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        JSONObject pbUnitData = JsonUtil.toJSONObject(curUnitData);
        // Both page configs sit under data.pages; if any key in this chain is missing,
        // getJSONObject returns null and the next call on it throws.
        JSONObject listJsonObj = pbUnitData.getJSONObject("data").getJSONObject("pages").getJSONObject("address_list");
        editData = pbUnitData.getJSONObject("data").getJSONObject("pages").getJSONObject("address_edit").toJSONString();


        topbarBtnLeftCmdType = JsonUtil.getJsonData(listJsonObj, "topbar.btn_left.cmd_click.cmdType");
        topbarBtnLeftParam = JsonUtil.getJsonData(listJsonObj, "topbar.btn_left.cmd_click.param");

        String topbar_title = JsonUtil.getJsonData(listJsonObj, "topbar.title");
        tvTopbarTitle.setText(topbar_title);

        String btn_left_icon = JsonUtil.getJsonData(listJsonObj, "topbar.btn_left.icon");
        btn_left_icon = Config.STYLE.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);

        String ervIconData = listJsonObj.getJSONObject("list").getJSONObject("icon").toJSONString();
        // The adapter is built only on the first call, with that call's icon and edit configs;
        // later calls keep the same adapter and do not pass it the newly read icon data.
        if (addressAdapter == null) {
            addressAdapter = new AddressAdapter(this, ervIconData, editData);
            ervAddress.setAdapter(addressAdapter);
            addressAdapter.setOnItemClickListener(this);
        } else {
            addressAdapter.notifyDataSetChanged();
        }

        // Runs after the adapter exists, since bindListData clears and refills it.
        bindListData();

        String ervNoitemData = listJsonObj.getJSONObject("list").getJSONObject("noitem").toJSONString();
        View emptyView = CommonUtil.getEmptyView(ervNoitemData);
        ervAddress.setEmptyView(emptyView);

        String btnAddLabel = listJsonObj.getJSONObject("btn_create").getString("label");
        // The label gets a plus sign and two spaces in front, so a label X shows as "+  X".
        btnAdd.setText("+  " + btnAddLabel);
    }

    private void bindListData() {
        String publicPool = Pdu.dp.get("p.user.address");
        List<AddressBean> addressBeen = JsonUtil.toJSONArray(publicPool, AddressBean.class);

        JSONObject constructJsonObj = JsonUtil.toJSONObject(unit.constructParam);
        String consignee = constructJsonObj.getString("consignee");
        String phone = constructJsonObj.getString("phone");
        String text = constructJsonObj.getString("text");
        String address = constructJsonObj.getString("address");

        // Only the first entry whose four fields all equal the construct parameter's values is
        // marked; the loop stops there, so later duplicates stay unselected.
        for (int i = 0; i < addressBeen.size(); i++) {
            AddressBean addressBean = addressBeen.get(i);
            if (addressBean.consignee.equals(consignee) &&
                    addressBean.phone.equals(phone) &&
                    addressBean.text.equals(text) &&
                    addressBean.address.equals(address)
                    ) {
                addressBean.select = true;
                break;
            }
        }

        // The adapter's items are replaced as a whole, not merged with the previous list.
        addressAdapter.clear();
        addressAdapter.addAll(addressBeen);
    }

    @OnClick({R.id.ll_topbar_Left, R.id.btn_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                // The top-bar back area runs the configured command through Pdu.cmd, the same call
                // onBackPressed makes.
                Pdu.cmd.run(this, topbarBtnLeftCmdType, topbarBtnLeftParam);
                break;
            case R.id.btn_add:
                // The unit, a type of 1 and the edit page config go to AddressEditActivity, which
                // is launched for a result with request code 15.
                Intent intent = new Intent(this, AddressEditActivity.class);
                intent.putExtra("unit", unit);
                intent.putExtra("type", 1);
                intent.putExtra("editData", editData);
                startActivityForResult(intent, 15);
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        AddressBean addressBean = addressAdapter.getItem(position);

        // Putting the constant first keeps a null action from throwing; in any mode other than
        // "select" a tap does nothing here.
        if ("select".equals(action)) {
            // The activity's own launch intent is reused to carry the result: action "reload",
            // plus the tapped address serialized as JSON in options, handed to AtyManager together
            // with this unit's key.
            Intent intent = getIntent();
            intent.putExtra("action", "reload");
            intent.putExtra("options", JSON.toJSONString(addressBean));
            AtyManager.getInstance().removeUnitActivity(unit.unitKey, intent);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back does only what the configured left-button
        // command does.
        Pdu.cmd.run(this, topbarBtnLeftCmdType, topbarBtnLeftParam);
    }
}
