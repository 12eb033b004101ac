/*
 * Shows the result of an exercise run and submits the answers. initData reads request parameters
 * from the bundle and parses the question groups kept in the ExerDataUtil singleton; initView
 * styles the bound views; bindData fills the header counts and the group list from those groups
 * and from the "summary" page config in pb_unitData, then sends the submit request. A successful
 * reply replaces the command in nextbtns1cmdType and nextbtns1param, which every exit path runs.
 * Taps on a group's grid or on its wrong-answer link open ExerParseActivity with one group
 * serialised as JSON.
 */
package cn.dorrania.newedu.com.units.exer_doexercise.page;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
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
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.pdu.widget.Alert;
import cn.dorrania.newedu.com.ui.base.BaseActivity;
import cn.dorrania.newedu.com.units.exer_doexercise.adapter.ExerSummaryAdapter;
import cn.dorrania.newedu.com.units.exer_doexercise.model.ExerDataUtil;
import cn.dorrania.newedu.com.units.exer_doexercise.model.ExerGroupBean;
import cn.dorrania.newedu.com.units.exer_doexercise.viewholder.ExerSummaryViewHolder;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.DensityUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.dorrania.newedu.com.utils.LogUtil;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.List;

/**
 * Implements both adapter callbacks itself so the summary adapter can route grid-cell taps and
 * wrong-answer taps back here.
 */
public class ExerSummaryActivity extends BaseActivity implements ExerSummaryViewHolder.GridItemOnClickListener, ExerSummaryViewHolder.WrongParseOnClickListener {

    @BindView(R.id.iv_topbar_left) ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left) LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title) TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle) ImageView ivTopbarMiddle;
    @BindView(R.id.fl_topbar_middle) FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_right) ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right) TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right) LinearLayout llTopbarRight;
    @BindView(R.id.topbar_underline) View topbarUnderline;
    @BindView(R.id.bar_layout) RelativeLayout barLayout;
    @BindView(R.id.activity_exer_summary) LinearLayout activityExerSummary;
    @BindView(R.id.ll_header_container) LinearLayout llHeaderContainer;
    @BindView(R.id.tv_special_practice) TextView tvSpecialPractice;
    @BindView(R.id.tv_question_sum) TextView tvQuestionSum;
    @BindView(R.id.tv_correct_num) TextView tvCorrectNum;
    @BindView(R.id.space_block1) View spaceBlock1;
    @BindView(R.id.fl_sheet_container) FrameLayout flSheetContainer;
    @BindView(R.id.tv_sheet_title) TextView tvSheetTitle;
    @BindView(R.id.underline1) View underline1;
    @BindView(R.id.underline2) View underline2;
    @BindView(R.id.underline3) View underline3;
    @BindView(R.id.underline4) View underline4;
    @BindView(R.id.underline5) View underline5;
    @BindView(R.id.underline6) View underline6;
    @BindView(R.id.underline7) View underline7;
    @BindView(R.id.space_block2) View spaceBlock2;
    @BindView(R.id.fl_nexttext_container) FrameLayout flNexttextContainer;
    @BindView(R.id.tv_nexttext) TextView tvNexttext;
    @BindView(R.id.ll_back_container) LinearLayout llBackContainer;
    @BindView(R.id.erv_group) EasyRecyclerView ervGroup;
    @BindView(R.id.erv_btn) EasyRecyclerView ervBtn;
    @BindView(R.id.tv_back) TextView tvBack;

    /**
     * Both are filled by a successful submit response. Every exit path passes them to
     * Pdu.cmd.run; until then the command closes this page.
     */
    private String nextbtns1cmdType = "closeUnit";
    private String nextbtns1param;

    //参数
    private String unitKey;
    /**
     * action and requestParam are passed straight to ApiCustom; the "data" member of requestParam
     * is also forwarded to the parse page.
     */
    private String action;
    private String requestParam;
    private String pb_unitData;
    private String white1;
    private String curSubmitDataNotePath;

    private ExerSummaryAdapter exerSummaryAdapter;
    private List<ExerGroupBean> questionsData;

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {

    }

    @Override
    public void initData(Bundle bundle) {
        unitKey = bundle.getString("unitKey");
        action = bundle.getString("action");
        requestParam = bundle.getString("requestParam");
        pb_unitData = bundle.getString("pb_unitData");
        curSubmitDataNotePath = bundle.getString("curSubmitDataNotePath");

        String questionsDataStr = ExerDataUtil.getInstance().getQuestionData();
        // Every later step indexes this list, so it must parse to a non-null list; each group's
        // questionListInfo must also be non-null for the loops in bindData and genParseList.
        questionsData = JSON.parseArray(questionsDataStr, ExerGroupBean.class);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exer_summary;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);

        // Vertical scrolling is disabled on the group list's layout manager.
        ervGroup.setLayoutManager(new LinearLayoutManager(this) {
            public boolean canScrollVertically() {
                return false;
            }
        });
        //设置分割线
        DividerDecoration itemDecoration = new DividerDecoration(Color.WHITE, DensityUtil.dp2px(this, 10), 0, 0);

        itemDecoration.setDrawLastItem(true);
        ervGroup.addItemDecoration(itemDecoration);

        barLayout.setBackgroundColor(Style.white1);
        flSheetContainer.setBackgroundColor(Style.white1);
        flNexttextContainer.setBackgroundColor(Style.white1);
        llBackContainer.setBackgroundColor(Style.white1);

        // Text sizes come from Config.STYLE.fontsize rather than fixed sp values, so all of them
        // follow the app's style scale.
        tvTopbarTitle.setTextSize(Config.STYLE.fontsize(36, false));
        tvTopbarTitle.setTextColor(Style.gray1);

        llHeaderContainer.setBackgroundColor(Style.green2);

        tvSpecialPractice.setTextSize(Config.STYLE.fontsize(28, false));
        tvSpecialPractice.setTextColor(Style.gray1);
        tvQuestionSum.setTextSize(Config.STYLE.fontsize(28, false));
        tvQuestionSum.setTextColor(Style.gray1);
        tvCorrectNum.setTextSize(Config.STYLE.fontsize(150, false));
        tvCorrectNum.setTextColor(Style.themeA1);

        tvSheetTitle.setTextSize(Config.STYLE.fontsize(32,false));
        tvSheetTitle.setTextColor(Style.black1);
        tvNexttext.setTextSize(Config.STYLE.fontsize(32,false));
        tvNexttext.setTextColor(Style.black1);

        topbarUnderline.setBackgroundColor(Style.gray4);
        underline1.setBackgroundColor(Style.gray4);
        underline2.setBackgroundColor(Style.gray4);
        underline3.setBackgroundColor(Style.gray4);
        underline4.setBackgroundColor(Style.gray4);
        underline5.setBackgroundColor(Style.gray4);
        underline6.setBackgroundColor(Style.gray4);
        underline7.setBackgroundColor(Style.gray4);
        spaceBlock1.setBackgroundColor(Style.gray5);
        spaceBlock2.setBackgroundColor(Style.gray5);

        tvBack.setTextSize(Config.STYLE.fontsize(28,false));
        tvBack.setTextColor(Style.gray1);
    }

    @Override
    public void doBusiness() {
        bindData();
    }

    private void bindData() {

        // Throws if pb_unitData lacks data.pages.summary or the topbar/btn_left objects below,
        // since each getJSONObject result is dereferenced directly.
        JSONObject summaryJsonObj = JsonUtil.toJSONObject(pb_unitData).getJSONObject("data").getJSONObject("pages").getJSONObject("summary");

        JSONObject topbarJsonObj = summaryJsonObj.getJSONObject("topbar");
        //左图标
        String btn_left_icon = topbarJsonObj.getJSONObject("btn_left").getString("icon");
        // The raw icon name from the config is mapped through the style's icon lookup before being
        // tinted gray.
        btn_left_icon = Config.STYLE.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_icon,Style.gray2,ivTopbarLeft);
        //标题
        String topbar_title = topbarJsonObj.getString("title");
        tvTopbarTitle.setText(topbar_title);

        int correctNum = 0;
        int questionSum = 0;
        //获取做对的题的个数 目前只考虑有小组的这种情况
        for(int i = 0;i < questionsData.size();i++) {
            ExerGroupBean exerGroupBean = questionsData.get(i);
            correctNum += exerGroupBean.answerCorrectNum;
            questionSum += exerGroupBean.questionListInfo.size();
        }
        tvQuestionSum.setText("道/"+questionSum+"道");

        String areatitle1 = summaryJsonObj.getString("areatitle1");
        tvSheetTitle.setText(areatitle1);

        // The listeners are set only when the adapter is created; on a later call the existing
        // adapter is refreshed and then refilled with clear and addAll below.
        if (exerSummaryAdapter == null) {
            exerSummaryAdapter = new ExerSummaryAdapter(this);
            ervGroup.setAdapter(exerSummaryAdapter);
            exerSummaryAdapter.setGridItemOnClickListener(this);
            exerSummaryAdapter.setWrongParseOnClickListener(this);
        } else {
            exerSummaryAdapter.notifyDataSetChanged();
        }

        exerSummaryAdapter.clear();
        exerSummaryAdapter.addAll(questionsData);

        int correctCount = 0;
        //计算总共做对的题
        for(int i = 0;i < questionsData.size();i++) {
            for(int j = 0;j < questionsData.get(i).questionListInfo.size();j++) {
                if(questionsData.get(i).questionListInfo.get(j).answerStatusCode == 1) {
                    correctCount++;
                }
            }
        }

        tvCorrectNum.setText(""+correctCount);

        //nexttext
        String areatitle2 = summaryJsonObj.getString("areatitle2");
        tvNexttext.setText(areatitle2);

        // The submit request is built from the bundle's unitKey, action and requestParam; the
        // page's counts are already on screen before it runs.
        Api api = new ApiCustom(unitKey, action, requestParam, new ApiCallBack() {

            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {

                // Only this finish is guarded, so a failure to close the loading view is logged
                // and the reply is still parsed.
                try {
                    loading.finish();
                } catch (Exception e) {
                    LogUtil.e("loading finish 失败");
                }

                LogUtil.e("提交答案结果：" + success_result);
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                // A reply that does not parse as JSON shows the "server busy" alert and leaves the
                // exit command unchanged.
                if (jsonObject == null) {
                    Alert.open("服务器忙");
                } else {
                    boolean status = jsonObject.getJSONObject("rt").getBooleanValue("s");
                    if (status) {
                        // Only the first entry of rt.d.nextbtns is used: its cmdType and its param
                        // object, stored as JSON text, become the command every exit path runs.
                        JSONObject nextbtns1JsonObj = jsonObject.getJSONObject("rt").getJSONObject("d").getJSONArray("nextbtns").getJSONObject(0);
                        nextbtns1cmdType = nextbtns1JsonObj.getString("cmdType");
                        nextbtns1param = nextbtns1JsonObj.getJSONObject("param").toJSONString();
                    } else {
                        // When rt.s is false the message at rt.d.msg is shown and the exit command
                        // keeps its previous value.
                        String msg = JsonUtil.getJsonData(jsonObject, "rt.d.msg");
                        Alert.open(msg);
                    }
                }
            }

            @Override
            public void onError(String failed_result) {
                loading.finish();
            }
        }, this);

        // The loading view starts before the request so both callbacks can finish it.
        loading.start();
        api.request();
    }

    @Override
    public void reload(String options) {

    }

    @OnClick({R.id.ll_topbar_Left, R.id.ll_back_container})
    public void onClick(View view) {
        // Both the topbar back button and the bottom back area run the same stored command as the
        // hardware back key.
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, nextbtns1cmdType, nextbtns1param);
                break;
            case R.id.ll_back_container:
                Pdu.cmd.run(this, nextbtns1cmdType, nextbtns1param);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Overrides the default back behaviour entirely, so leaving this page depends on what the
        // stored command does.
        Pdu.cmd.run(this, nextbtns1cmdType,nextbtns1param);
    }

    @Override
    public void gridItemOnClick(AdapterView<?> parent, View view, final int position, long id, int adapterPosition) {
        //打开解析页--》全部解析页面
        openParseActivity(0, position,adapterPosition);
    }

    /**
     * type selects full (0) or wrong-only (1) explanations, position is the start index passed on,
     * and cur_group_index picks the group in questionsData.
     */
    private void openParseActivity(final int type, final int position, final int cur_group_index) {
        final String parseList = genParseList(cur_group_index, type);

        Intent intent = new Intent(ExerSummaryActivity.this, ExerParseActivity.class);

        intent.putExtra("type",type);
        intent.putExtra("position",position);
        intent.putExtra("cur_group_index",cur_group_index);
        // group_size is read from the stored group, so it counts the group's whole questionList
        // even when parseList has been pruned to wrong answers.
        intent.putExtra("group_size",questionsData.get(cur_group_index).questionList.size());
        intent.putExtra("parseList",parseList);
        intent.putExtra("pb_unitData",pb_unitData);
        intent.putExtra("curSubmitDataNotePath",curSubmitDataNotePath);
        // Sends the "data" member of requestParam as the submitted value tied to
        // curSubmitDataNotePath.
        intent.putExtra("curSubmitDataNoteValue", JsonUtil.getJsonData(JsonUtil.toJSONObject(requestParam),"data"));
        intent.putExtra("unit",unit);

        startActivity(intent);
        // The parse page slides in from the bottom while this page gets no exit animation.
        overridePendingTransition(R.anim.slide_in_bottom, 0);
    }

    private String genParseList(int groupIndex,final int type) {
        ExerGroupBean curExerGroupBean = this.questionsData.get(groupIndex);
        // The group is serialised and read back, so the removals below act on the rebuilt object
        // and not on the entry in questionsData.
        String data = JSON.toJSONString(curExerGroupBean);

        ExerGroupBean exerGroupBean = JsonUtil.toJSONObject(data, ExerGroupBean.class);
        if(type == 1) {
            //错题解析 只需要将错误的题目的解析放进去
            for(int i = 0;i<exerGroupBean.questionListInfo.size();i++) {
                ExerGroupBean.QuestionBean questionBean = exerGroupBean.questionListInfo.get(i);
                if(questionBean.answerStatusCode != 2) {
                    //不是错误的就删除掉
                    exerGroupBean.questionListInfo.remove(i);
                    exerGroupBean.questionList.remove(i);
                    i--;
                }
            }
        }

        return JSON.toJSONString(exerGroupBean);
    }

    @Override
    public void wrongParseOnClick(int position) {
        // Type 1 always starts at position 0 because the pruned list holds only wrong answers;
        // here position is the group index.
        openParseActivity(1, 0,position);
    }
}
