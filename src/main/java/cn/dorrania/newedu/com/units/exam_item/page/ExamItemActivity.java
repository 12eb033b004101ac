/*
 * Shows one exam item's header (name, introduction, image) above a non-scrolling list of that
 * item's exams. initData reads ei_id from the unit's construct parameter. Each onResume calls
 * constructUnitData, whose callback onConstructUnitData reads the back-button command and the area
 * list, looks up the item under "p.exam_items.<ei_id>", and fills the header until an adapter
 * exists. It then runs getData on an I/O thread, which joins each id in the item's se_ids with its
 * exam record and the user's progress record, and hands the rows to ExamItemAdapter on the main
 * thread. The top-bar arrow and the system back key run the same unit-data command.
 */
package cn.dorrania.newedu.com.units.exam_item.page;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.ui.base.BaseActivity;
import cn.dorrania.newedu.com.units.exam_item.adapter.ExamItemAdapter;
import cn.dorrania.newedu.com.units.exam_item.model.ExamBean;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * class describe: 考试项目的考试列表
 */

public class ExamItemActivity extends BaseActivity {
    //公共start
    private static final String TAG = "ExamItemActivity";
    /**
     * Bound by ButterKnife in initView; these fields are null before that call.
     */
    @BindView(R.id.activity_exam_item)
    LinearLayout activityExamItem;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.topbar_underline)
    View line;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;

    @BindView(R.id.rv_exam_item)
    RecyclerView rvExamItem;
    //公共end
    //初始化所需参数start
    private String backCmdtype;
    /**
     * Together with backCmdtype, the command read from data.topbar.btn_left.cmd_click and run by
     * both onViewClicked and onBackPressed.
     */
    private String backParam;
    private String backIcon;
    private String arealistJson;
    /**
     * The adapter holds this same list object, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<ExamBean> list;
    private JSONObject examObject;
    private JSONObject coursObj;
    /**
     * Exam item id from the construct parameter; it forms the key "p.exam_items." + ei_id.
     */
    private String ei_id;
    private JSONObject coverQuestionObj;
    private JSONObject teacherObj;
    private String jsonData;
    /**
     * Set in onConstructUnitData before the Observable starts, because getData reads se_ids from
     * it on the I/O thread.
     */
    private JSONObject itemsObject;
    //适配器
    private ExamItemAdapter adapter;
    //-----------------------


    @Override
    public void initData(Bundle savedInstanceState) {
        // constructParam is a JSON string, and ei_id is the only value taken from it.
        jsonData = unit.constructParam;
        JSONObject jsonObject = JsonUtil.toJSONObject(jsonData);
        ei_id = JsonUtil.getJsonData(jsonObject, "ei_id");

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exam_item;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        //初始化Butterknife
        ButterKnife.bind(this, contentView);
        // bindStyle styles bound views, so it must run after ButterKnife.bind.
        bindStyle();
        //初始化数据容器
        list = new ArrayList<>();
        //设置recyclerView的相关属性
        rvExamItem.setLayoutManager(new LinearLayoutManager(this) {
            //禁止纵向滚动
            @Override
            public boolean canScrollVertically() {
                // Returning false stops the RecyclerView from scrolling vertically by itself, so
                // it cannot bring rows beyond its own height into view.
                return false;
            }
        });
    }

    //获取数据
    private List<ExamBean> getData() {
        // Progress records are keyed by the exam's numeric id, while exam records are keyed by the
        // se_ids strings.
        JSONObject examProcessJson = Pdu.dp.getJsonObject("p.user.process.exam.special_exam");
        examObject = Pdu.dp.getJsonObject("p.special_exam");
        JSONArray jsonArray = itemsObject.getJSONArray("se_ids");
        List<ExamBean> loaded = new ArrayList<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            // Each se_ids entry is the key into p.special_exam and is also kept on the bean as
            // seid.
            JSONObject singleJson = examObject.getJSONObject(jsonArray.getString(i));
            ExamBean bean = JsonUtil.toJSONObject(singleJson, ExamBean.class);
            bean.setSeid(jsonArray.getString(i));
            // Progress is looked up by bean.getId(), not by the se_ids string. With no record,
            // status is set to null and ranking and score keep whatever was parsed.
            JSONObject examProcess = JsonUtil.getJSONObject(examProcessJson, String.valueOf(bean.getId()));
            if (examProcess != null) {
                bean.setRanking(examProcess.getString("ranking"));
                bean.setScore(examProcess.getString("score"));
                bean.setStatus(examProcess.getString("status"));
            } else {
                bean.setStatus(null);
            }
            loaded.add(bean);
        }
        // Stored in fields rather than returned; the subscriber reads them after onNext and passes
        // them to the adapter.
        teacherObj = Pdu.dp.getJsonObject("p.teacher");
        coverQuestionObj = Pdu.dp.getJsonObject("p.question_volume");
        coursObj = Pdu.dp.getJsonObject("p.course");
        return loaded;
    }

    @Override
    public void doBusiness() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        //这里必须重新执行
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean unitDataIsUpdated, String unitDataUpdatdPack) {
        JSONObject unitDataJson = JsonUtil.toJSONObject(curUnitData);
        String btnLeftPath = "data.topbar.btn_left";
        backCmdtype = JsonUtil.getJsonData(unitDataJson, btnLeftPath + ".cmd_click" + ".cmdType");
        backParam = JsonUtil.getJsonData(unitDataJson, btnLeftPath + ".cmd_click" + ".param");
        backIcon = JsonUtil.getJsonData(unitDataJson, btnLeftPath + ".icon");
        // Turns the icon value from unit data into the form CommonUtil.bindImgWithColor is given.
        backIcon = Config.STYLE.iconStr(backIcon);
        arealistJson = JsonUtil.getJsonData(unitDataJson, "data.area_list");
        itemsObject = Pdu.dp.getJsonObject("p.exam_items." + ei_id);

        // The header is filled only while no adapter exists, that is, until the first load has
        // been delivered.
        if (adapter == null) {
            CommonUtil.bindImgWithColor(backIcon, Style.gray2, ivTopbarLeft);
            String name = itemsObject.getString("name");
            String introduction = itemsObject.getString("introduction");
            String img = itemsObject.getString("img");
            tvTitle.setText(name);
            tvDesc.setText(introduction);
            Glide.with(this).load(img).into(iv);
            iv.setVisibility(View.VISIBLE);

        }
        // getData runs on Schedulers.io() and builds a new list. The list the adapter reads is
        // replaced, and the adapter created or refreshed, on the main thread after the single onNext.
        Observable.create(new Observable.OnSubscribe<List<ExamBean>>() {
            @Override
            public void call(Subscriber<? super List<ExamBean>> subscriber) {
                // Only one onNext is emitted; there is no onCompleted.
                subscriber.onNext(getData());
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ExamBean>>() {
                    @Override
                    public void call(List<ExamBean> loaded) {
                        list.clear();
                        list.addAll(loaded);
                        if (adapter == null) {
                            adapter = new ExamItemAdapter(ExamItemActivity.this, list, arealistJson);
                            // The lookup objects are passed before setAdapter, so the first bind
                            // already sees them.
                            adapter.setJsonObject(teacherObj, coursObj, coverQuestionObj);
                            rvExamItem.setAdapter(adapter);
                        } else {
                            adapter.setJsonObject(teacherObj, coursObj, coverQuestionObj);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });


    }

    @Override
    public void reload(String options) {

    }

    @OnClick(R.id.iv_topbar_left)
    public void onViewClicked() {
        Pdu.cmd.run(this, backCmdtype, backParam);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the system back key runs the unit's back command in place of
        // finishing the activity.
        Pdu.cmd.run(this, backCmdtype, backParam);
    }

    //设置Theme和界面尺寸
    private void bindStyle() {
        // The sizes go through Config.STYLE.fontsize, so the style config decides the final text
        // size.
        tvTitle.setTextSize(Config.STYLE.fontsize(36, false));
        tvTitle.setTextColor(Style.black1);

        tvDesc.setTextSize(Config.STYLE.fontsize(28, false));
        tvDesc.setTextColor(Style.gray1);

        rvExamItem.setBackgroundColor(Style.gray5);
        line.setBackgroundColor(Style.gray4);

    }

}
