/*
 * Lists chapter rows of the user's notes or wrong questions, built from the unit's server
 * construct. initData reads the kind from constructParam, initView builds the adapter for that
 * kind, and doBusiness starts the construct. The construct's reply arrives in onConstructUnitData.
 * That callback stores the unit data, and row taps and the back button later read their titles,
 * texts and commands from it. Chapters with sub-points are flattened into their children. Tapping
 * a row or its right icon does the same thing.
 */
package cn.dorrania.newedu.com.units.user_note.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.model.PointBean;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.pdu.widget.Alert;
import cn.dorrania.newedu.com.ui.adapter.UserNoteChapterAdapter;
import cn.dorrania.newedu.com.ui.base.BaseActivity;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's notes (constructParam.type "mynote"), wrong questions not yet consolidated ("wrong")
 * or consolidated ones ("consolidated"), counted by chapter by the server construct. A chapter of
 * notes opens its note list; one of wrong questions practises them again.
 */
public class UserNoteActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener,
        UserNoteChapterAdapter.ErvRightOnItemClickListener {
    private TextView tvTopbarTitle;
    private EasyRecyclerView ervList;
    private TextView tvEmpty;
    private UserNoteChapterAdapter adapter;
    private String type;
    /**
     * Unit data from the latest construct. Set in onConstructUnitData and read by row taps and the
     * back button.
     */
    private JSONObject data;

    @Override
    public void initData(Bundle bundle) {
        // This kind picks the data.pages.<type> block that supplies the title, the empty text and
        // the tap command.
        type = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "type");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_note;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        tvTopbarTitle = (TextView) contentView.findViewById(R.id.tv_topbar_title);
        ervList = (EasyRecyclerView) contentView.findViewById(R.id.erv_list);
        tvEmpty = (TextView) contentView.findViewById(R.id.tv_empty);
        contentView.setBackgroundColor(Style.white1);
        contentView.findViewById(R.id.topbar_underline).setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextSize(Config.STYLE.fontsize(36, false));
        tvTopbarTitle.setTextColor(Style.gray1);
        tvEmpty.setTextColor(Style.gray3);
        ervList.setLayoutManager(new LinearLayoutManager(this));
        // The rows' count and icon follow the kind; consolidated questions count as wrong ones.
        adapter = new UserNoteChapterAdapter(this, "consolidated".equals(type) ? "wrong" : type);
        adapter.setOnItemClickListener(this);
        adapter.setErvRightOnItemClickListener(this);
        ervList.setAdapter(adapter);
        contentView.findViewById(R.id.ll_topbar_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // data is stored before the success check, so the back button's command can still be read
        // when the reply reports failure.
        data = JsonUtil.toJSONObject(curUnitData);
        JSONObject rt = JsonUtil.toJSONObject(serverResData).getJSONObject("rt");
        // On failure the server's message is shown and the rows already in the list stay as they
        // were.
        if (!rt.getBooleanValue("s")) {
            Alert.open(JsonUtil.getJsonData(rt, "d.msg"));
            return;
        }
        tvTopbarTitle.setText(JsonUtil.getJsonData(data, "data.pages." + type + ".title"));
        CommonUtil.bindImgWithColor(Config.STYLE.iconStr(JsonUtil.getJsonData(data, "data.topbar.btn_left.icon")), Style.gray2,
                (ImageView) findViewById(R.id.iv_topbar_left));
        List<PointBean> rows = new ArrayList<>();
        // A chapter with children contributes only its children, not itself. For example, chapter
        // A without children and chapter B with children b1 and b2 give the rows A, b1, b2.
        for (PointBean point : rt.getJSONObject("d").getJSONArray("list").toJavaList(PointBean.class)) {
            if (point.child == null || point.child.isEmpty()) {
                rows.add(point);
            } else {
                rows.addAll(point.child);
            }
        }
        if (!rows.isEmpty()) {
            // Flags only the final row as the end; an empty list leaves nothing flagged.
            rows.get(rows.size() - 1).isEnd = true;
        }
        // Clearing first keeps a reload from appending a second copy of the rows.
        adapter.clear();
        adapter.addAll(rows);
        tvEmpty.setText(JsonUtil.getJsonData(data, "data.pages." + type + ".noitem"));
        // The empty text is set on every reply but shown only when no rows came back.
        tvEmpty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void failInfo(String msg) {
        Alert.open(msg);
    }

    @Override
    public void reload(String options) {
        // A reload repeats the construct, and onConstructUnitData then replaces the rows.
        constructUnitData();
    }

    /** A chapter row: its notes, or practising its wrong questions again. */
    @Override
    public void onItemClick(int position) {
        PointBean point = adapter.getItem(position);
        if ("mynote".equals(type)) {
            // Notes open the list page with this unit and the chapter's key and name as the extras
            // point and title, which UserNoteListActivity reads.
            Intent intent = new Intent(this, UserNoteListActivity.class);
            intent.putExtra("unit", unit);
            intent.putExtra("point", point.key);
            intent.putExtra("title", point.name);
            startActivity(intent);
        } else {
            // For the wrong and consolidated kinds, the page's cmd_click param gets
            // options.constructParam.point set to this row's key before the command runs, so the
            // command is tied to this chapter.
            String path = "data.pages." + type + ".cmd_click";
            String param = Pdu.dp.updateNode(JsonUtil.getJsonData(data, path + ".param"), "options.constructParam.point", point.key);
            Pdu.cmd.run(this, JsonUtil.getJsonData(data, path + ".cmdType"), param);
        }
    }

    @Override
    public void rightIconItemERVOnClick(View v, int position) {
        onItemClick(position);
    }

    @Override
    public void onBackPressed() {
        // Back runs the command configured on the topbar's left button rather than simply
        // finishing the page.
        Pdu.cmd.run(this, JsonUtil.getJsonData(data, "data.topbar.btn_left.cmd_click.cmdType"),
                JsonUtil.getJsonData(data, "data.topbar.btn_left.cmd_click.param"));
    }
}
