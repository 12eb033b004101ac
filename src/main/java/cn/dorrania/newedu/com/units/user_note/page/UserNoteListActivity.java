/*
 * Shows one chapter's notes, fetched straight from the unit's get_note_list API instead of through
 * the unit construct. initData reads the chapter key and title, and initView builds the page with
 * an adapter whose rows are UserNoteListViewHolder. doBusiness sends the chapter key and appends
 * the returned list to the adapter. The construct and reload callbacks are empty, so the list only
 * changes through doBusiness.
 */
package cn.dorrania.newedu.com.units.user_note.page;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorrania.newedu.com.ApiCustom;
import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.pdu.widget.Alert;
import cn.dorrania.newedu.com.ui.base.BaseActivity;
import cn.dorrania.newedu.com.units.user_note.model.UserNoteListBean;
import cn.dorrania.newedu.com.units.user_note.viewholder.UserNoteListViewHolder;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * The user's notes on the questions of a chapter (extras point and title), each under its
 * question (get_note_list).
 */
public class UserNoteListActivity extends BaseActivity {
    private EasyRecyclerView ervList;
    private RecyclerArrayAdapter<UserNoteListBean> adapter;
    private String point;
    private String title;

    @Override
    public void initData(Bundle bundle) {
        // The keys point and title match the extras that UserNoteActivity puts in its Intent: the
        // chapter key and the chapter name.
        point = bundle.getString("point");
        title = bundle.getString("title");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_note;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        TextView tvTopbarTitle = (TextView) contentView.findViewById(R.id.tv_topbar_title);
        tvTopbarTitle.setText(title);
        tvTopbarTitle.setTextSize(Config.STYLE.fontsize(36, false));
        tvTopbarTitle.setTextColor(Style.gray1);
        contentView.setBackgroundColor(Style.gray6);
        contentView.findViewById(R.id.topbar_underline).setBackgroundColor(Style.gray4);
        // The empty text is always hidden here, so an empty reply leaves the list blank.
        contentView.findViewById(R.id.tv_empty).setVisibility(View.GONE);
        // The back icon comes from the style's "back" icon rather than unit data, because this
        // page never receives construct data.
        CommonUtil.bindImgWithColor(Config.STYLE.icon("back"), Style.gray2, (ImageView) contentView.findViewById(R.id.iv_topbar_left));
        contentView.findViewById(R.id.ll_topbar_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only this page, returning to the chapter list without running any
                // configured command.
                finish();
            }
        });
        ervList = (EasyRecyclerView) contentView.findViewById(R.id.erv_list);
        ervList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerArrayAdapter<UserNoteListBean>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new UserNoteListViewHolder(parent);
            }
        };
        ervList.setAdapter(adapter);
    }

    @Override
    public void doBusiness() {
        JSONObject param = new JSONObject();
        // The request body is a JSON object whose only field is the chapter key.
        param.put("point", point);
        new ApiCustom(unit.unitKey, "get_note_list", param.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean dpIsUpdated) {
                JSONObject rt = JsonUtil.toJSONObject(result).getJSONObject("rt");
                // On failure the server's message is shown and the list stays as it was.
                if (!rt.getBooleanValue("s")) {
                    Alert.open(JsonUtil.getJsonData(rt, "d.msg"));
                    return;
                }
                // Rows are appended, not replaced. The adapter starts empty, and each doBusiness
                // call adds one reply's list.
                adapter.addAll(rt.getJSONObject("d").getJSONArray("list").toJavaList(UserNoteListBean.class));
            }

            @Override
            public void onError(String failedResult) {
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
