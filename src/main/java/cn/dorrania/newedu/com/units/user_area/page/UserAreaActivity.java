package cn.dorrania.newedu.com.units.user_area.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

import cn.dorrania.newedu.com.ApiCustom;
import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.SkbApp;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.ui.base.BaseActivity;
import cn.dorrania.newedu.com.units.user_area.model.AreaListBean;
import cn.dorrania.newedu.com.units.user_area.model.GroupsBean;
import cn.dorrania.newedu.com.units.user_area.viewholder.AreaListViewHolder;
import cn.dorrania.newedu.com.units.user_area.viewholder.AreaGroupViewHolder;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.DrawableUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

/**
 * 选择地区: the left list picks an entry of data.list, the right list shows its groups of areas as
 * tags. The top bar's right button, enabled while an area is chosen, sends user_area/submit with
 * the area and constructParam.nextaction, then runs the reply's cmd_next; opened for a result, it
 * answers with the chosen area instead (result 60, extras name and keys).
 */
public class UserAreaActivity extends BaseActivity {
    /** The chosen area's key, "-1" when none. */
    public static String curAreaKey = "-1";
    /** The chosen city's key, "-1" when none: this page offers areas only. */
    public static String cityKey = "-1";
    /** How many tags the group touched last has chosen. */
    public static int selectedNum = 0;

    private TextView tvTopbarTitle;
    private TextView tvTopbarRight;
    private RecyclerArrayAdapter<AreaListBean> listAdapter;
    private RecyclerArrayAdapter<GroupsBean> groupsAdapter;
    private String btn_left_cmdType;
    private String btn_left_param;

    @Override
    public void initData(Bundle bundle) {
        String area = Pdu.dp.get("p.user.setting.area");
        curAreaKey = area.isEmpty() ? "-1" : area;
        cityKey = "-1";
        selectedNum = 0;
        SkbApp.area3_lastPosition = -1;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_area;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        tvTopbarTitle = contentView.findViewById(R.id.tv_topbar_title);
        tvTopbarTitle.setTextSize(Config.STYLE.fontsize(36, false));
        tvTopbarRight = contentView.findViewById(R.id.tv_topbar_right);
        tvTopbarRight.setTextSize(Config.STYLE.fontsize(30, false));
        tvTopbarRight.setTextColor(DrawableUtil.createColorStateList(Style.themeA1, Style.themeA2, Style.gray3));
        // AreaGroupViewHolder enables it once a tag is chosen.
        tvTopbarRight.setEnabled(false);
        tvTopbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        contentView.findViewById(R.id.ll_topbar_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pdu.cmd.run(UserAreaActivity.this, btn_left_cmdType, btn_left_param);
            }
        });
        CommonUtil.bindImgWithColor(Config.STYLE.icon("back"), Style.gray2,
                (ImageView) contentView.findViewById(R.id.iv_topbar_left));

        EasyRecyclerView ervList = contentView.findViewById(R.id.erv_area_1);
        ervList.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new RecyclerArrayAdapter<AreaListBean>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new AreaListViewHolder(parent);
            }
        };
        listAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                showGroups(position);
            }
        });
        ervList.setAdapter(listAdapter);

        EasyRecyclerView ervGroups = contentView.findViewById(R.id.erv_area_2);
        ervGroups.setLayoutManager(new LinearLayoutManager(this));
        groupsAdapter = new RecyclerArrayAdapter<GroupsBean>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                AreaGroupViewHolder holder = new AreaGroupViewHolder(parent);
                holder.setAdapter(this);
                holder.setTitleRight(tvTopbarRight);
                return holder;
            }
        };
        ervGroups.setAdapter(groupsAdapter);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    /** Title, back command, button text and the list come from the unit data; the entry holding the current area shows first. */
    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        JSONObject data = JsonUtil.toJSONObject(curUnitData);
        btn_left_cmdType = JsonUtil.getJsonData(data, "data.topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(data, "data.topbar.btn_left.cmd_click.param");
        tvTopbarTitle.setText(JsonUtil.getJsonData(data, "data.title"));
        tvTopbarRight.setText(JsonUtil.getJsonData(data, "data.topbar.btn_right.text"));
        List<AreaListBean> list = JsonUtil.toJSONArray(JsonUtil.getJsonData(data, "data.list"), AreaListBean.class);
        if (list == null || list.isEmpty()) {
            return;
        }
        listAdapter.clear();
        listAdapter.addAll(list);
        int shown = 0;
        for (int i = 0; i < list.size(); i++) {
            for (GroupsBean group : list.get(i).groups) {
                for (GroupsBean.AreasBean area : group.areas) {
                    if (area.key.equals(curAreaKey)) {
                        shown = i;
                    }
                }
            }
        }
        showGroups(shown);
    }

    /** Marks the entry at the position and shows its groups. */
    private void showGroups(int position) {
        List<AreaListBean> list = listAdapter.getAllData();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).isSelected = i == position;
        }
        listAdapter.notifyDataSetChanged();
        SkbApp.area3_lastPosition = -1;
        groupsAdapter.clear();
        groupsAdapter.addAll(list.get(position).groups);
    }

    private void submit() {
        if (getCallingActivity() != null) {
            // Opened for a result (the course tab's area filter): the choice goes back, the user's own area stays.
            setResult(60, new Intent().putExtra("name", areaLabel(curAreaKey)).putExtra("keys", curAreaKey));
            finish();
            return;
        }
        JSONObject param = new JSONObject();
        param.put("area", curAreaKey);
        param.put("nextaction", JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "nextaction"));
        loading.start();
        new ApiCustom(unit.unitKey, "submit", param.toJSONString(), CommonUtil.nextCmdCallBack(this, loading), this).request();
    }

    /** The label of the area of that key in the list. */
    private String areaLabel(String key) {
        for (AreaListBean entry : listAdapter.getAllData()) {
            for (GroupsBean group : entry.groups) {
                for (GroupsBean.AreasBean area : group.areas) {
                    if (area.key.equals(key)) {
                        return area.label;
                    }
                }
            }
        }
        return "";
    }

    @Override
    public void reload(String options) {
    }
}
