/*
 * Builds the subject picker from the data pool and the unit data: group tabs, the shown group's
 * subjects as expandable rows, and one expandable row per extended field with its options. The
 * selection lives in groupKey, subjectKey and the isSelected flags of the shared beans. showGroup,
 * markSubject and chooseOption rewrite those flags in place and redraw, and submit reads them
 * back. The saved user setting seeds the group, the subject and each field's option; until
 * onConstructUnitData has run, the lists are empty.
 */
package cn.dorrania.newedu.com.units.user_subject.page;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import cn.dorrania.newedu.com.ApiCustom;
import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.pdu.widget.Alert;
import cn.dorrania.newedu.com.ui.base.BaseActivity;
import cn.dorrania.newedu.com.units.user_subject.adapter.SubjectAdapter;
import cn.dorrania.newedu.com.units.user_subject.adapter.SubjectExtendAdapter;
import cn.dorrania.newedu.com.units.user_subject.adapter.SubjectGroupAdapter;
import cn.dorrania.newedu.com.units.user_subject.model.SubjectExtendBean;
import cn.dorrania.newedu.com.units.user_subject.model.SubjectExtendLevel0Item;
import cn.dorrania.newedu.com.units.user_subject.model.SubjectExtendLevel1Item;
import cn.dorrania.newedu.com.units.user_subject.model.SubjectGroupModel;
import cn.dorrania.newedu.com.units.user_subject.model.SubjectItemBean;
import cn.dorrania.newedu.com.units.user_subject.model.SubjectLevel0Item;
import cn.dorrania.newedu.com.units.user_subject.model.SubjectLevel1Item;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.dorrania.newedu.com.widgets.StateButton;
import cn.net.liantigou.pdu.Pdu;

/**
 * 选择科目: a subject group (p.subjectgroup), one of its subjects or their children
 * (p.subject.<group>) and an option of each extended field (data.extend), shown from the user's
 * current setting. The button sends user_subject/submit with the keys as the server spells them
 * (subejct, subejct_extend) and constructParam.nextaction, then runs the reply's cmd_next.
 */
public class UserSubjectActivity extends BaseActivity {
    private TextView tvTopbarTitle;
    private StateButton btnSubmit;
    private SubjectGroupAdapter groupAdapter;
    private SubjectAdapter subjectAdapter;
    private SubjectExtendAdapter extendAdapter;
    /**
     * The field rows in data order, kept apart from the adapter's data, which also holds option
     * rows while a field is expanded. submit walks this list, so each field gives exactly one
     * entry.
     */
    private final List<SubjectExtendLevel0Item> extendFields = new ArrayList<>();
    /**
     * Current group and subject, seeded from the user's setting and changed by taps; both go into
     * the submit request.
     */
    private String groupKey;
    private String subjectKey;
    /**
     * Command of the top bar's left button, read from the unit data; null until
     * onConstructUnitData has run.
     */
    private String btn_left_cmdType;
    private String btn_left_param;

    @Override
    public void initData(Bundle bundle) {
        // Only the saved keys are read here; whether the saved group still exists is checked in
        // onConstructUnitData.
        groupKey = Pdu.dp.get("p.user.setting.subjectgroup");
        subjectKey = Pdu.dp.get("p.user.setting.subject");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_subject;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        tvTopbarTitle = contentView.findViewById(R.id.tv_topbar_title);
        tvTopbarTitle.setTextSize(Config.STYLE.fontsize(36, false));
        contentView.findViewById(R.id.ll_topbar_right).setVisibility(View.INVISIBLE);
        contentView.findViewById(R.id.ll_topbar_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the command from the unit data rather than simply finishing the page.
                Pdu.cmd.run(UserSubjectActivity.this, btn_left_cmdType, btn_left_param);
            }
        });
        CommonUtil.bindImgWithColor(Config.STYLE.icon("back"), Style.gray2,
                (ImageView) contentView.findViewById(R.id.iv_topbar_left));

        EasyRecyclerView ervGroup = contentView.findViewById(R.id.erv_subject_group);
        ervGroup.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        groupAdapter = new SubjectGroupAdapter(this);
        groupAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A group tap passes an empty subject, so the user must pick a subject again
                // before submit's check passes.
                showGroup(groupAdapter.getItem(position).key, "");
            }
        });
        ervGroup.setAdapter(groupAdapter);

        RecyclerView rvSubject = contentView.findViewById(R.id.rv_subject);
        rvSubject.setLayoutManager(new LinearLayoutManager(this));
        subjectAdapter = new SubjectAdapter(new ArrayList<MultiItemEntity>());
        rvSubject.setAdapter(subjectAdapter);
        rvSubject.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Top-level and child rows both arrive here; onSubjectClick decides between
                // toggling and choosing.
                onSubjectClick(position);
            }
        });

        RecyclerView rvExtend = contentView.findViewById(R.id.rv_subject_extend);
        rvExtend.setLayoutManager(new LinearLayoutManager(this));
        extendAdapter = new SubjectExtendAdapter(new ArrayList<MultiItemEntity>());
        extendAdapter.setActivity(this);
        rvExtend.setAdapter(extendAdapter);
        // A field row expands itself (SubjectExtendAdapter); a tap on an option chooses it.
        rvExtend.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Field rows are ignored here; only option rows are chosen.
                if (extendAdapter.getItem(position) instanceof SubjectExtendLevel1Item) {
                    chooseOption((SubjectExtendLevel1Item) extendAdapter.getItem(position));
                }
            }
        });

        btnSubmit = contentView.findViewById(R.id.btn_submit);
        btnSubmit.setTextSize(Config.STYLE.fontsize(36, false));
        btnSubmit.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnSubmit.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        JSONObject data = JsonUtil.toJSONObject(curUnitData);
        btn_left_cmdType = JsonUtil.getJsonData(data, "data.topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(data, "data.topbar.btn_left.cmd_click.param");
        tvTopbarTitle.setText(JsonUtil.getJsonData(data, "data.title"));
        btnSubmit.setText(JsonUtil.getJsonData(data, "data.btn_submit.text"));

        List<SubjectGroupModel.SubjectgroupBean> groups = JsonUtil.toJSONArray(Pdu.dp.get("p.subjectgroup"), SubjectGroupModel.SubjectgroupBean.class);
        // With no groups the method returns here, so neither the subject list nor the extended
        // fields get built.
        if (groups == null || groups.isEmpty()) {
            return;
        }
        // Clearing first keeps a repeated call from adding the groups twice.
        groupAdapter.clear();
        groupAdapter.addAll(groups);
        // The saved group is shown only if it is in the list, otherwise the first group is. For
        // example, with groups a and b, a saved b shows b and a saved c shows a.
        String shown = groups.get(0).key;
        for (SubjectGroupModel.SubjectgroupBean group : groups) {
            if (group.key.equals(groupKey)) {
                shown = groupKey;
            }
        }
        // The saved subject is passed along; if it is not in the shown group, no row gets marked.
        showGroup(shown, subjectKey);

        // Each field shows the option the setting holds, by the field's index.
        JSONArray chosen = Pdu.dp.getJsonArray("p.user.setting.extend");
        List<SubjectExtendBean> fields = JsonUtil.toJSONArray(JsonUtil.getJsonData(data, "data.extend"), SubjectExtendBean.class);
        extendFields.clear();
        // If data.extend parses to null, no fields are built and submit sends an empty extend
        // array.
        for (int i = 0; fields != null && i < fields.size(); i++) {
            SubjectExtendLevel0Item field = new SubjectExtendLevel0Item(fields.get(i));
            // Placeholder subtitle, kept when no option matches the setting.
            field.subjectExtendBean.subTitle = "请选择";
            for (SubjectExtendBean.OptionsBean option : field.subjectExtendBean.options) {
                // Setting entry i belongs to field i. For example, setting ["x","y"] selects
                // option y in the second field, while a third field finds no entry and keeps the
                // placeholder.
                option.isSelected = chosen != null && i < chosen.size() && option.key.equals(chosen.getString(i));
                if (option.isSelected) {
                    field.subjectExtendBean.subTitle = option.label;
                }
                // Each option row carries its field row, which chooseOption needs.
                field.addSubItem(new SubjectExtendLevel1Item(field, option));
            }
            extendFields.add(field);
        }
        // The adapter gets its own list copy, into which expanding inserts option rows;
        // extendFields keeps the same row objects without those insertions.
        extendAdapter.setNewData(new ArrayList<MultiItemEntity>(extendFields));
    }

    /** Marks the group and lists its subjects, the given one chosen. */
    private void showGroup(String key, String subject) {
        groupKey = key;
        subjectKey = subject;
        for (SubjectGroupModel.SubjectgroupBean group : groupAdapter.getAllData()) {
            // Only the tab whose key matches is marked, and the full redraw rebinds every tab to
            // show it.
            group.isSelected = group.key.equals(key);
        }
        groupAdapter.notifyDataSetChanged();
        List<MultiItemEntity> items = new ArrayList<>();
        // The group's subjects are stored under p.subject.<key>; if that parses to null, the list
        // is empty.
        List<SubjectItemBean> subjects = JsonUtil.toJSONArray(Pdu.dp.get("p.subject." + key), SubjectItemBean.class);
        for (int i = 0; subjects != null && i < subjects.size(); i++) {
            SubjectItemBean s = subjects.get(i);
            SubjectLevel0Item lv0 = new SubjectLevel0Item(s);
            for (int j = 0; s.child != null && j < s.child.size(); j++) {
                // Only the last child is flagged: with three children, j = 2 gets true and the
                // others false. This is redone each time the group is shown.
                s.child.get(j).isLastIndex = j == s.child.size() - 1;
                lv0.addSubItem(new SubjectLevel1Item(s.child.get(j)));
            }
            items.add(lv0);
        }
        // Fresh rows replace the old ones before markSubject runs, and markSubject then expands
        // the row holding a chosen child.
        subjectAdapter.setNewData(items);
        markSubject();
    }

    /** A subject with children expands or collapses; another subject becomes the chosen one. */
    private void onSubjectClick(int position) {
        MultiItemEntity item = subjectAdapter.getItem(position);
        // A row with children only toggles and is never chosen itself; a row with null sub-items
        // falls through to be chosen.
        if (item instanceof SubjectLevel0Item && ((SubjectLevel0Item) item).getSubItems() != null) {
            if (((SubjectLevel0Item) item).isExpanded()) {
                // The false argument means the row collapses or expands without animation.
                subjectAdapter.collapse(position, false);
            } else {
                subjectAdapter.expand(position, false);
            }
            return;
        }
        // Any row that is not a top-level row is a child row.
        subjectKey = item instanceof SubjectLevel0Item ? ((SubjectLevel0Item) item).subjectBean.key
                : ((SubjectLevel1Item) item).childSubjectBean.key;
        markSubject();
    }

    /** Marks the chosen subject; a chosen child's subject is expanded to show it. */
    private void markSubject() {
        List<MultiItemEntity> data = subjectAdapter.getData();
        // data.size() is read again on each pass because expand inserts child rows into data.
        // Those rows land right after i and are skipped by the type check.
        for (int i = 0; i < data.size(); i++) {
            if (!(data.get(i) instanceof SubjectLevel0Item)) {
                continue;
            }
            SubjectLevel0Item lv0 = (SubjectLevel0Item) data.get(i);
            // Every top-level and child flag is rewritten, which clears the previous choice.
            lv0.subjectBean.isSelected = lv0.subjectBean.key.equals(subjectKey);
            boolean childChosen = false;
            for (int j = 0; lv0.getSubItems() != null && j < lv0.getSubItems().size(); j++) {
                SubjectItemBean child = lv0.getSubItems().get(j).childSubjectBean;
                child.isSelected = child.key.equals(subjectKey);
                childChosen |= child.isSelected;
            }
            if (childChosen) {
                // This step only expands; a row whose child is no longer chosen stays open.
                subjectAdapter.expand(i, false);
            }
        }
        // The flags changed in place on the beans, so a full redraw is needed to show them.
        subjectAdapter.notifyDataSetChanged();
    }

    /** The option becomes its field's choice; the field folds up. */
    private void chooseOption(SubjectExtendLevel1Item item) {
        for (SubjectExtendBean.OptionsBean option : item.field.subjectExtendBean.options) {
            // The check is by identity, so only the tapped option object is selected even if two
            // options share a key.
            option.isSelected = option == item.optionsBean;
        }
        item.field.subjectExtendBean.subTitle = item.optionsBean.label;
        // The field's current position is looked up because expanded fields above it shift the
        // rows below.
        extendAdapter.collapse(extendAdapter.getData().indexOf(item.field), false);
        extendAdapter.notifyDataSetChanged();
    }

    private void submit() {
        // A chosen group alone is not enough; a subject key must be set.
        if (TextUtils.isEmpty(subjectKey)) {
            Alert.open("请选择科目");
            return;
        }
        JSONArray extend = new JSONArray();
        for (SubjectExtendLevel0Item field : extendFields) {
            // A field with no selected option sends "", so index i still lines up with setting
            // entry i. For example, two fields with only the first chosen send ["x",""].
            String key = "";
            for (SubjectExtendBean.OptionsBean option : field.subjectExtendBean.options) {
                if (option.isSelected) {
                    key = option.key;
                }
            }
            extend.add(key);
        }
        JSONObject param = new JSONObject();
        param.put("subjectgroup", groupKey);
        param.put("subejct", subjectKey);
        param.put("subejct_extend", extend);
        // nextaction is passed through from the unit's constructParam.
        param.put("nextaction", JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "nextaction"));
        // The loading view is started here and handed to the reply callback together with the
        // page.
        loading.start();
        new ApiCustom(unit.unitKey, "submit", param.toJSONString(), CommonUtil.nextCmdCallBack(this, loading), this).request();
    }

    @Override
    public void reload(String options) {
    }
}
