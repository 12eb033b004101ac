/*
 * Lists the question sets of the user's current subject. The sets come from the data store under
 * p.question_set and are filtered by each set's subject_key. The texts and commands come from the
 * unit data, which is rebuilt on every resume. A held set gets status 0 and the held text; any
 * other set gets status 1, its price and the coupon and express tag texts. Tapping a row runs the
 * page's command with that set's number in constructParam.
 */
package cn.dorrania.newedu.com.units.user_question_set_list.page;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.model.QuestionSetBean;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.ui.base.BaseActivity;
import cn.dorrania.newedu.com.units.user_question_set_list.viewholder.UserQSListViewHolder;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The question sets of the current subject: those held marked so (status 0), the others with
 * their price and tags (status 1). A row opens its set.
 */
public class UserQuestionSetListActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {
    private TextView tvTopbarTitle;
    private RecyclerArrayAdapter<QuestionSetBean> adapter;
    private JSONObject data;

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_note;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        tvTopbarTitle = (TextView) contentView.findViewById(R.id.tv_topbar_title);
        tvTopbarTitle.setTextSize(Config.STYLE.fontsize(36, false));
        tvTopbarTitle.setTextColor(Style.gray1);
        contentView.setBackgroundColor(Style.gray6);
        contentView.findViewById(R.id.topbar_underline).setBackgroundColor(Style.gray4);
        // The layout's empty-state text is hidden, so a subject without sets shows a blank list.
        contentView.findViewById(R.id.tv_empty).setVisibility(View.GONE);
        contentView.findViewById(R.id.ll_topbar_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        EasyRecyclerView ervList = (EasyRecyclerView) contentView.findViewById(R.id.erv_list);
        ervList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerArrayAdapter<QuestionSetBean>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new UserQSListViewHolder(parent);
            }
        };
        adapter.setOnItemClickListener(this);
        ervList.setAdapter(adapter);
    }

    @Override
    public void doBusiness() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding on every resume brings back changes to held status made while another screen
        // was in front.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        data = JsonUtil.toJSONObject(curUnitData);
        tvTopbarTitle.setText(text("topbar.title"));
        CommonUtil.bindImgWithColor(Config.STYLE.iconStr(text("topbar.btn_left.icon")), Style.gray2, (ImageView) findViewById(R.id.iv_topbar_left));
        String subject = Pdu.dp.get("p.user.setting.subject");
        JSONObject sets = Pdu.dp.getJsonObject("p.question_set");
        List<QuestionSetBean> list = new ArrayList<>();
        // A missing p.question_set gives no iterations and an empty list.
        for (String no : sets == null ? new ArrayList<String>() : sets.keySet()) {
            JSONObject set = sets.getJSONObject(no);
            JSONArray subjects = set.getJSONArray("subject_key");
            // A set without subject_key, or one not tagged with the current subject, is skipped.
            if (subjects == null || !subjects.contains(subject)) {
                continue;
            }
            QuestionSetBean bean = set.toJavaObject(QuestionSetBean.class);
            // The set number is the map key, not a field of the set's record, so it is copied into
            // the bean.
            bean.no = no;
            if (CommonUtil.checkQualification("question_set", no)) {
                bean.status = 0;
                bean.statusText = text("list.held");
            } else {
                bean.status = 1;
                // A currency text of ¥ and an amount of 30 give the status text "¥30".
                bean.statusText = text("list.currency") + set.getString("amount");
                bean.couponIcon = Config.STYLE.iconStr(text("list.tags.coupon.icon"));
                bean.couponLabel = text("list.tags.coupon.label");
                bean.expressIcon = Config.STYLE.iconStr(text("list.tags.express.icon"));
                bean.expressLabel = text("list.tags.express.label");
            }
            list.add(bean);
        }
        // clear followed by addAll replaces the rows on each load instead of appending to them.
        adapter.clear();
        adapter.addAll(list);
    }

    private String text(String path) {
        // Paths are relative to the unit data's data object, so "topbar.title" reads
        // data.topbar.title.
        return JsonUtil.getJsonData(data, "data." + path);
    }

    @Override
    public void onItemClick(int position) {
        // Puts the tapped set's number into the command param at options.constructParam.no before
        // running the command.
        String param = Pdu.dp.updateNode(text("list.cmd_click.param"), "options.constructParam.no", adapter.getItem(position).no);
        Pdu.cmd.run(this, text("list.cmd_click.cmdType"), param);
    }

    @Override
    public void reload(String options) {
        constructUnitData();
    }

    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, text("topbar.btn_left.cmd_click.cmdType"), text("topbar.btn_left.cmd_click.param"));
    }
}
