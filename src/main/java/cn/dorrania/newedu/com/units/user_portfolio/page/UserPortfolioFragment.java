/*
 * Shows a non-scrolling list of exercise progress rings for the user's current subject and runs
 * the matching command when one is tapped. newInstance puts a JSON string into the arguments.
 * onCreateView inflates and binds the view once, then initView sets up the adapter and click
 * handling, and initData reads command types and parameters out of that JSON. initData then builds
 * the progress list on an io thread, storing subjectKey first because both list builders read it,
 * and hands the list to the adapter on the main thread. Each item's type (0 chapter, 1 wrong
 * answers, 2 question set) picks which stored command a tap runs.
 */
package cn.dorrania.newedu.com.units.user_portfolio.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.model.PointBean;
import cn.dorrania.newedu.com.model.QuestionSetBean;
import cn.dorrania.newedu.com.units.user_portfolio.adapter.UserPortfolioProgressAdapter;
import cn.dorrania.newedu.com.units.user_portfolio.model.ExerciseProgressBean;
import cn.dorrania.newedu.com.units.user_portfolio.model.ExerciseProgressItemBean;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UserPortfolioFragment extends Fragment {
    @BindView(R.id.erv_course)
    EasyRecyclerView ervCourse;
    private Activity act;
    private Context ctx;
    private JSONObject pbUnitDataJsonObj = null;
    private View rootView;

    /**
     * Assigned on the background thread in initData just before the list is built;
     * getGridProgressList and getQuestionsWrongsProgress select the subject's data by it, so they
     * must run after that assignment.
     */
    private String subjectKey;

    /*** 各个模块的数据 ***/
    private String chapterCmdType; //章节练习数据
    private String chapterParam; //章节练习数据

    private String questionSetCmdType; //题集数据
    private String questionSetParam; //题集数据

    private String wrongsCmdType; //错题巩固数据
    private String wrongsParam; //错题巩固数据

    private UserPortfolioProgressAdapter adapter;


    /**
     * The JSON goes into the arguments under "data", the key initData reads back; arguments are
     * kept when the system re-creates the fragment, unlike constructor parameters.
     */
    public static UserPortfolioFragment newInstance(String jsonData) {
        UserPortfolioFragment fragment = new UserPortfolioFragment();
        Bundle bundle = new Bundle();

        bundle.putString("data", jsonData);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        act = getActivity();
        ctx = getActivity().getApplicationContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in rootView, so binding and data loading happen only on the
        // first call and later calls reuse the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_user_portfolio, container, false);

            ButterKnife.bind(this, rootView);
            initView();
            initData();
        } else {
            //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除
            if(rootView.getParent()!=null){
                ((ViewGroup)rootView.getParent()).removeView(rootView);
            }
        }

        return rootView;
    }

    private void initView() {

        // Vertical scrolling is switched off in the layout manager, so the list does not scroll on
        // its own.
        ervCourse.setLayoutManager(new LinearLayoutManager(act){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new UserPortfolioProgressAdapter(act);
        ervCourse.setAdapter(adapter);

        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ExerciseProgressBean item = adapter.getItem(position);

                // The type values are set in getGridProgressList: 0 for the chapter entry, 1 for
                // the wrong-answer entry, 2 for each question set; any other value does nothing.
                switch (item.type) {
                    case 0:
                        Pdu.cmd.run(act, chapterCmdType, chapterParam);
                        break;
                    case 1:
                        Pdu.cmd.run(act, wrongsCmdType, wrongsParam);
                        break;
                    case 2:
                        // The chosen set's number is written into options.constructParam.no and
                        // the result is stored back into the field, so later taps start from the
                        // last updated parameter.
                        questionSetParam = Pdu.dp.updateNode(questionSetParam, "options.constructParam.no", item.qsNo);
                        Pdu.cmd.run(act, questionSetCmdType, questionSetParam);
                        break;
                }
            }
        });

    }

    private void initData() {
        String data = getArguments().getString("data");

        pbUnitDataJsonObj = JsonUtil.toJSONObject(data);

        /*** 各个模块的数据 ***/
        chapterCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area2.chapter.cmd_click.cmdType");
        // Each module's command type and parameter are read by dotted path under data.area2; they
        // are only used when an item is tapped.
        chapterParam = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area2.chapter.cmd_click.param");

        questionSetCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area2.question_set.cmd_click.cmdType");
        questionSetParam = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area2.question_set.cmd_click.param");

        wrongsCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area2.wrongs.cmd_click.cmdType");
        wrongsParam = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area2.wrongs.cmd_click.param");


        // Building the list reads stored data, so it runs on an io thread; the result is applied
        // on the main thread because the adapter drives views.
        Observable.create(new Observable.OnSubscribe<List<ExerciseProgressBean> >() {

            @Override
            public void call(Subscriber<? super List<ExerciseProgressBean>> subscriber) {

                subjectKey = Pdu.dp.get("p.user.setting.subject");

                List<ExerciseProgressBean> gridProgressList = getGridProgressList();
                subscriber.onNext(gridProgressList);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<ExerciseProgressBean>>() {
            @Override
            public void call(List<ExerciseProgressBean> gridProgressList) {
                // Clearing first makes the new list replace any entries already in the adapter
                // rather than add to them.
                adapter.clear();
                adapter.addAll(gridProgressList);
                adapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * 获取各个模块的进度等系数
     */
    private List<ExerciseProgressBean> getGridProgressList(){
        // Builds the list in display order: one chapter entry, one wrong-answer entry, then one
        // entry per enabled question set of the subject. Each progress is a percent rounded half
        // up by adding 0.5 before the cast truncates.
        List<ExerciseProgressBean> list = new ArrayList<>();
        int totalChapterQuestion = 0;
        int doneCount = 0;

        String subjectGroupKey = Pdu.dp.get("p.user.setting.subjectgroup");

        ExerciseProgressBean chapterProgressBean = new ExerciseProgressBean();
        chapterProgressBean.label = "章节练习";
        chapterProgressBean.type = 0;

        String subjectGroup = Pdu.dp.get("p.subject." + subjectGroupKey);
        JSONArray subjectGroupJsonArr = JsonUtil.toJSONArray(subjectGroup);

        // Finds the chapter question total: a group whose own key equals subjectKey gives its
        // questiontotal; otherwise its children are searched and a matching child's questiontotal
        // is used. The first match ends the search; with no match the total stays 0.
        for (int i = 0; i < subjectGroupJsonArr.size(); i++) {
            JSONObject jsonObject = subjectGroupJsonArr.getJSONObject(i);
            String key = jsonObject.getString("key");

            if (TextUtils.equals(subjectKey, key)) {
                totalChapterQuestion = jsonObject.getIntValue("questiontotal");
                break;
            }

            boolean isContain = false;
            JSONArray child = jsonObject.getJSONArray("child");
            for (int j = 0; j < child.size(); j++) {
                JSONObject childJsonObject = child.getJSONObject(j);
                String childKey = childJsonObject.getString("key");

                if (TextUtils.equals(subjectKey, childKey)) {
                    isContain = true;
                    totalChapterQuestion += childJsonObject.getIntValue("questiontotal");
                    break;
                }
            }

            if (isContain) {
                break;
            }
        }

        // Done count for the subject's chapter practice; if nothing is stored for the subject it
        // stays 0.
        String processSubject = Pdu.dp.get("p.user.process.exercise.chapter.subject." + subjectKey);
        JSONObject proPointJsonObj = JsonUtil.toJSONObject(processSubject);

        if (proPointJsonObj != null) {
            doneCount = proPointJsonObj.getIntValue("done");
        }

        // Example: 37 done of 120 gives 3700 / 120 = 30.83, plus 0.5 is 31.33, truncated to 31.
        chapterProgressBean.progress = (int) ((float)doneCount * 100 / totalChapterQuestion + 0.5f);
        chapterProgressBean.count = totalChapterQuestion;

        list.add(chapterProgressBean);

        ExerciseProgressBean wrongsProgressBean = new ExerciseProgressBean();
        wrongsProgressBean.label = "错题巩固";
        wrongsProgressBean.type = 1;
        // Progress and count each come from their own call to getQuestionsWrongsProgress, which
        // redoes the full sum each time.
        wrongsProgressBean.progress = getQuestionsWrongsProgress().progress;
        wrongsProgressBean.count = getQuestionsWrongsProgress().count;

        list.add(wrongsProgressBean);

        List<QuestionSetBean> questionSetList = CommonUtil.getEnableQuestionSetList(subjectKey);

        for (int i = 0; i < questionSetList.size(); i++) {
            QuestionSetBean questionSetBean = questionSetList.get(i);
            ExerciseProgressBean qsProgressBean = new ExerciseProgressBean();

            qsProgressBean.label = questionSetBean.name;
            qsProgressBean.type = 2;
            qsProgressBean.qsNo = questionSetBean.no;
            // Same rounding as the chapter entry, using the set's own done and questiontotal.
            qsProgressBean.progress = (int) ((float)questionSetBean.done * 100 / questionSetBean.questiontotal + 0.5f);
            qsProgressBean.count = questionSetBean.questiontotal;

            list.add(qsProgressBean);
        }

        return list;
    }


    /**
     * 获取错题进度系数
     */
    private ExerciseProgressItemBean getQuestionsWrongsProgress() {
        // Adds counts from two sources: each enabled question set's wrong and consolidate values,
        // and the entries of the chapter point progress object for each knowledge point of the
        // subject.
        ExerciseProgressItemBean bean = new ExerciseProgressItemBean();
        int wrongsWrong = 0;
        int wrongsConsolidate = 0;

        List<QuestionSetBean> questionSetList = CommonUtil.getEnableQuestionSetList(subjectKey);

        for (int i = 0; i < questionSetList.size(); i++) {
            wrongsWrong += questionSetList.get(i).wrong;
            wrongsConsolidate += questionSetList.get(i).consolidate;
        }

        String processPoint = Pdu.dp.get("p.user.process.exercise.chapter.point");
        JSONObject proPointJsonObj = JsonUtil.toJSONObject(processPoint);

        // 获取所有的知识点
        String pointStr = Pdu.dp.get("p.point." + subjectKey);
        List<PointBean> points = JsonUtil.toJSONArray(pointStr,  PointBean.class);

        // Points with no entry in the progress object add nothing; if the point list or the
        // progress object is missing, only the question-set sums are used.
        if (points != null && proPointJsonObj != null) {
            for (int i = 0; i < points.size(); i++) {
                String key = points.get(i).key;
                JSONObject jsonObject = proPointJsonObj.getJSONObject(key);

                if (jsonObject != null) {
                    wrongsWrong += jsonObject.getIntValue("wrong");
                    wrongsConsolidate += jsonObject.getIntValue("consolidate");
                }
            }
        }

        // Example: 8 wrong and 3 consolidated gives 300 / 8 = 37.5, plus 0.5 is 38.
        bean.progress = (int) ((float)wrongsConsolidate * 100 / wrongsWrong + 0.5f);
        bean.count = wrongsWrong;

        return bean;
    }


}
