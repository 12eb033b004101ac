/*
 * Fragment that shows the title and intro from the first uiList entry of a JSON string passed at
 * creation. newInstance stores the string in the arguments, onCreate copies it into mParam1, and
 * getSuccessView inflates the layout and binds the annotated fields. When startBindData finds the
 * view ready, binding allowed and data not yet set, it styles the header, fills the text and hides
 * the loading layer after the first layout pass.
 */
package cn.dorrania.newedu.com.units.exam_doexam.page.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.dorrania.newedu.com.utils.LogUtil;

import com.alibaba.fastjson.JSONObject;

public class ExamGroupcoverFragmentExer extends ExamBaseFragment {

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
     * Raw JSON string from the arguments; initData overwrites it with the first uiList element.
     */
    private String mParam1;

    public static ExamGroupcoverFragmentExer newInstance(String param1) {
        ExamGroupcoverFragmentExer fragment = new ExamGroupcoverFragmentExer();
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
        // ButterKnife fills the @BindView fields from this inflated view, so initView and initData
        // depend on this having run.
        View view = View.inflate(activity, R.layout.fragment_exam_groupcover,null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void startBindData() {
        // All three flags must hold; setting isDataInitiated afterwards keeps this set-up to a
        // single run even if the method is called again.
        if (isViewInitiated && isStartBindData && !isDataInitiated) {
            initView();
            initData();
            isDataInitiated = true;
            flContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed on the first callback so the loading layer is hidden once, after the
                    // container has been laid out.
                    flContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    flLoading.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    private void initView(){
        tvTitle.setTextSize(Config.STYLE.fontsize(38, false));
        tvTitle.setTextColor(Style.gray1);
        line.setBackgroundColor(Style.themeA1);
        flContainer.setBackgroundColor(Style.white1);
        tvSubtitle.setTextColor(Style.gray2);
        tvSubtitle.setTextSize(Config.STYLE.fontsize(30, false));
    }

    private void initData(){
        // Keeps only uiList[0] of the input, for example {"uiList":[{"data":{"title":"A"}}]}
        // becomes {"data":{"title":"A"}}.
        mParam1 = JsonUtil.toJSONObject(mParam1).getJSONArray("uiList").getJSONObject(0).toJSONString();

        JSONObject mParam1JsonObj = JsonUtil.toJSONObject(mParam1);
        // Both values are read by dotted path from the data object of that entry.
        String title = JsonUtil.getJsonData(mParam1JsonObj, "data.title");
        String intro = JsonUtil.getJsonData(mParam1JsonObj, "data.intro");

        tvTitle.setText(title);
        tvSubtitle.setText(intro);

    }

    public void update() {
        LogUtil.e(this.getClass().getSimpleName());
    }
}
