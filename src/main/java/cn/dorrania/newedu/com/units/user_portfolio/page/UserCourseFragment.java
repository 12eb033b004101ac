/*
 * Shows the user's own courses in a list that does not scroll by itself, and runs a configured
 * command when a row is tapped. newInstance stores a JSON string in the arguments. onCreateView
 * inflates, binds and sets up the list once, then reuses that view. Each onResume calls initData,
 * which re-reads the command type and parameter from that JSON and loads the course list from
 * Pdu.dp on an io thread. It then replaces the adapter's rows on the main thread. A row tap writes
 * that course's number into the stored parameter and runs the command.
 */
package cn.dorrania.newedu.com.units.user_portfolio.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.model.CourseBean;
import cn.dorrania.newedu.com.units.user_portfolio.adapter.UserPortfolioAdapter;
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

public class UserCourseFragment extends Fragment {

    private View rootView;
    private Activity act;
    private Context ctx;
    @BindView(R.id.erv_course)
    EasyRecyclerView ervCourse;

    private UserPortfolioAdapter adapter;
    private JSONObject pbUnitDataJsonObj = null;
    private String courseListCmdType;
    private String courseListParam;

    /**
     * initData later reads the "data" key back from the arguments, so the fragment has to be
     * created here; otherwise getArguments() returns null when the fragment resumes.
     */
    public static UserCourseFragment newInstance(String data) {
        UserCourseFragment fragment = new UserCourseFragment();
        Bundle args = new Bundle();
        args.putString("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // act is kept because initView builds the layout manager and adapter from it, and the
        // click handler passes it to Pdu.cmd.run.
        act = getActivity();
        ctx = act.getApplicationContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView outlives onDestroyView, so inflation, ButterKnife binding and initView run once
        // per fragment instance. The adapter and click listener created there are reused every
        // time the view comes back.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_user_portfolio, container, false);
            ButterKnife.bind(this, rootView);
            initView();
        } else {
            // rootView已创建。缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，否则会发生这个rootview已经有parent的错误
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        return rootView;
    }

    private void initView() {
        // Returning false from canScrollVertically stops this RecyclerView from scrolling
        // vertically itself, so any vertical scrolling has to come from the views around it.
        ervCourse.setLayoutManager(new LinearLayoutManager(act){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new UserPortfolioAdapter(act);
        ervCourse.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // courseListParam is replaced with the updated copy, so each tap overwrites the
                // "no" written by the previous tap at the same path. For example, tapping a row
                // whose bean.no is "c7" runs courseListCmdType with options.constructParam.no set
                // to "c7". The tap relies on initData having filled in both command fields during
                // onResume.
                CourseBean bean = adapter.getItem(position);
                courseListParam = Pdu.dp.updateNode(courseListParam, "options.constructParam.no", bean.no);
                Pdu.cmd.run(act, courseListCmdType, courseListParam);
            }
        });
    }

    private void initData() {
        Bundle bundle = getArguments();
        // The dotted paths below point into the JSON passed to newInstance. Both values are read
        // again on every resume, which discards any course number patched in by an earlier tap.
        String data = bundle.getString("data");
        pbUnitDataJsonObj = JsonUtil.toJSONObject(data);
        courseListCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area3.course_list.cmd_click.cmdType");
        courseListParam = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area3.course_list.cmd_click.param");

        // pbUnitDataJsonObj is assigned above before this subscription starts, so getMyCouseList
        // sees it when it reads the status text on the io thread. The list is built off the main
        // thread, and it is handed to the adapter only on the main thread.
        Observable.create(new Observable.OnSubscribe<List<CourseBean>>() {
            @Override
            public void call(Subscriber<? super List<CourseBean>> subscriber) {
                List<CourseBean> beanList = getMyCouseList();
                subscriber.onNext(beanList);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<CourseBean>>() {
            @Override
            public void call(List<CourseBean> beanList) {
                // Clearing before addAll means a repeated onResume replaces the rows instead of
                // appending a second copy.
                adapter.clear();
                adapter.addAll(beanList);
            }
        });
    }

    /**
     * Reads an array of course numbers from "p.user.virtual_goods.course", then looks up each
     * course's JSON under "p.course." plus that number. Numbers whose JSON does not parse into a
     * CourseBean are skipped. For example, the array ["a","b"] where only "p.course.a" parses
     * gives a one-item list. Every bean kept gets status 4 and the shared text2 status string from
     * the arguments.
     */
    private List<CourseBean> getMyCouseList() {
        String myVirtualGoodsCourseStr = Pdu.dp.get("p.user.virtual_goods.course");
        JSONArray myJsonArr = JsonUtil.toJSONArray(myVirtualGoodsCourseStr);
        String statusText2 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area3.course_list.status_text.text2");
        List<CourseBean> beanList = new ArrayList<>();
        for (int i = 0; i < myJsonArr.size(); i++) {
            String no = myJsonArr.getString(i);
            String itemStr = Pdu.dp.get("p.course." + no);
            CourseBean bean = JsonUtil.toJSONObject(itemStr, CourseBean.class);
            if (bean == null) {
                continue;
            }
            bean.status = 4;
            bean.statusText = statusText2;
            beanList.add(bean);
        }
        return beanList;
    }

    /**
     * Reloading here, not once at creation, refreshes the list from Pdu.dp each time the fragment
     * returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    /**
     * Nothing is released here, because rootView and its bound list are meant to be reused on the
     * next onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
