/*
 * Builds the settings list from the page JSON. initData reads the page and the back command;
 * initView styles the top bar and wires the list adapter and its click listener. doBusiness then
 * flattens the nested "btnlist" arrays into one row list, with empty-string separator rows between
 * groups, and hands it to the adapter. Tapping a button row runs its cmd_click through Pdu.cmd.
 */
package cn.dorrania.newedu.com.units.user_center.page;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.ui.base.BaseActivity;
import cn.dorrania.newedu.com.units.user_center.adapter.UserCenterSettingAdapter;
import cn.dorrania.newedu.com.units.user_center.model.UserCenterBtnBean;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

/**
 * The settings page: the rows of "pages_setting" btnlist (groups parted by a blank line); a row
 * runs its cmd_click. Back runs topbar.btn_left.
 */
public class UserCenterSettingActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {
    /**
     * The parsed page config; initView and doBusiness both read it after initData.
     */
    private JSONObject page;
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    private UserCenterSettingAdapter adapter;

    @Override
    public void initData(Bundle bundle) {
        page = JsonUtil.toJSONObject(bundle.getString("pages_setting"));
        topbar_btn_left_cmdType = JsonUtil.getJsonData(page, "topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(page, "topbar.btn_left.cmd_click.param");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_center_setting;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        TextView title = (TextView) findViewById(R.id.tv_topbar_title);
        title.setTextSize(Config.STYLE.fontsize(36, false));
        title.setText(JsonUtil.getJsonData(page, "topbar.title"));
        findViewById(R.id.bar_layout).setBackgroundColor(Style.white1);
        findViewById(R.id.topbar_underline).setBackgroundColor(Style.gray4);
        CommonUtil.bindImgWithColor(Config.STYLE.iconStr(JsonUtil.getJsonData(page, "topbar.btn_left.icon")),
                Style.gray2, (ImageView) findViewById(R.id.iv_topbar_left));
        // The top-left button goes through onBackPressed, so it and the system back key run the
        // same command.
        findViewById(R.id.ll_topbar_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        EasyRecyclerView ervBtn = (EasyRecyclerView) findViewById(R.id.erv_btn);
        ervBtn.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UserCenterSettingAdapter(this);
        ervBtn.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void doBusiness() {
        // btnlist is an array of groups, each an array of button objects. A missing or unparsable
        // list leaves groups null, and the loop then adds no rows.
        JSONArray groups = JsonUtil.toJSONArray(JsonUtil.getJsonData(page, "btnlist"));
        ArrayList<Object> rows = new ArrayList<>();
        for (int i = 0; groups != null && i < groups.size(); i++) {
            JSONArray group = groups.getJSONArray(i);
            for (int j = 0; j < group.size(); j++) {
                UserCenterBtnBean bean = JsonUtil.toJSONObject(group.getJSONObject(j), UserCenterBtnBean.class);
                // Only the final row of the final group is marked isEnd. For groups [[a,b],[c]]
                // the rows are a, b, "", c, and only c has isEnd true.
                bean.isEnd = i == groups.size() - 1 && j == group.size() - 1;
                rows.add(bean);
            }
            // A separator goes between groups only, never after the last one.
            if (i < groups.size() - 1) {
                rows.add("");
            }
        }
        // Clearing first means a second doBusiness call replaces the rows instead of appending
        // duplicates.
        adapter.clear();
        adapter.addAll(rows);
    }

    @Override
    public void onItemClick(int position) {
        Object item = adapter.getItem(position);
        // Separator rows are Strings and fail the instanceof check, and buttons without cmd_click
        // are ignored, so taps on either do nothing.
        if (item instanceof UserCenterBtnBean && ((UserCenterBtnBean) item).cmd_click != null) {
            UserCenterBtnBean.CmdClickBean cmd = ((UserCenterBtnBean) item).cmd_click;
            // A missing param is sent as an empty string; otherwise its JSON form is passed.
            Pdu.cmd.run(this, cmd.cmdType, cmd.param == null ? "" : cmd.param.toString());
        }
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
    }

    @Override
    public void reload(String options) {
    }

    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }
}
