/*
 * Fragment that reads the first uiList entry of its JSON argument, shows the group's title and
 * intro, and fills a grid with the group's questions. The questions come from a second JSON string
 * inside the entry, parsed into ExerGroupBean. Tapping a grid cell asks the hosting activity to
 * switch to that question through setVpCurrent, using the entry's index and the cell position.
 * Set-up runs once, gated by the view, bind and data flags, and the loading layer is hidden after
 * the first layout.
 */
package cn.dorrania.newedu.com.units.exam_doexam.page.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.units.exam_doexam.adapter.ExamGroupGridViewAdapter;
import cn.dorrania.newedu.com.units.exer_doexercise.model.ExerGroupBean;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.dorrania.newedu.com.utils.LogUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class ExamParseGroupcoverFragmentExer extends ExamParseBaseFragment {
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.fl_loading)
    FrameLayout flLoading;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.grid_question_number)
    GridView grid_question_number;
    @BindView(R.id.tv_answer_code)
    TextView tvAnswerCode;
    @BindView(R.id.ll_code)
    LinearLayout llCode;

    private static final String ARG_PARAM1 = "param1";
    /**
     * Raw JSON argument; initData replaces it with the first uiList element.
     */
    private String mParam1;

    public static ExamParseGroupcoverFragmentExer newInstance(String param1) {
        ExamParseGroupcoverFragmentExer fragment = new ExamParseGroupcoverFragmentExer();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public void fetchData() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Set before calling super so the visibility hint is already true while the superclass
        // handles activity creation.
        setUserVisibleHint(true);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected View getSuccessView() {
        View view = View.inflate(activity, R.layout.fragment_exam_groupcover,null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void startBindData() {
        // All three flags must hold; isDataInitiated then keeps the set-up from running a second
        // time.
        if (isViewInitiated && isStartBindData && !isDataInitiated) {
            initView();
            initData();
            isDataInitiated = true;
            flContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed on the first callback so the loading layer is hidden once, after the
                    // container's layout.
                    flContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    flLoading.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    private void initView(){
        tvTitle.setTextSize(Config.STYLE.fontsize(38, false));
        tvTitle.setTextColor(Style.gray1);
        // The answer-code label is styled here too, even though initData hides its row.
        tvAnswerCode.setTextSize(Config.STYLE.fontsize(38, false));
        tvAnswerCode.setTextColor(Style.gray1);
        line.setBackgroundColor(Style.themeA1);
        flContainer.setBackgroundColor(Style.white1);
        tvSubtitle.setTextColor(Style.gray2);
        tvSubtitle.setTextSize(Config.STYLE.fontsize(30, false));
    }

    private void initData(){
        // Keeps only the first uiList element, e.g. {"uiList":[{"data":{}}]} becomes {"data":{}}.
        mParam1 = JsonUtil.toJSONObject(mParam1).getJSONArray("uiList").getJSONObject(0).toJSONString();

        JSONObject mParam1JsonObj = JsonUtil.toJSONObject(mParam1);
        // Title and intro sit under data.group in this layout, while data.question holds a JSON
        // string with the question list.
        String title = JsonUtil.getJsonData(mParam1JsonObj, "data.group.title");
        String intro = JsonUtil.getJsonData(mParam1JsonObj, "data.group.intro");
        String question = JsonUtil.getJsonData(mParam1JsonObj, "data.question");
        // Final so the click listener can read it; it is parsed as an int on each tap, so it must
        // be a decimal integer string.
        final String index = JsonUtil.getJsonData(mParam1JsonObj, "data.index");
        ExerGroupBean group = JsonUtil.toJSONObject(question, ExerGroupBean.class);
        // If question cannot be parsed, group may be null here and the next line
        // throws.
        List<ExerGroupBean.QuestionBean>  list = group.questionListInfo;

        tvTitle.setText(title);
        tvSubtitle.setText(intro);

        //隐藏答题卡
        llCode.setVisibility(View.GONE);
        // The list is handed over twice, once to the constructor and again through setGridData.
        ExamGroupGridViewAdapter gridAdapter = new ExamGroupGridViewAdapter(activity,R.layout.item_grid_group, list,"parse");
        grid_question_number.setAdapter(gridAdapter);
        gridAdapter.setGridData(list);
        grid_question_number.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: with index "2", tapping the fourth cell calls setVpCurrent(2, 3), since
                // grid positions count from zero.
                activity.setVpCurrent(Integer.parseInt(index),position);
            }
        });
    }

    public void update() {
        LogUtil.e(this.getClass().getSimpleName());
    }
}
