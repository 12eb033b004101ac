/*
 * Shows the chapter exercise screen for the current subject. It reads the unit JSON to fill the
 * top bar, the subject switch bar and a popup of option buttons, then builds a knowledge-point
 * tree from stored point data. The tree is filtered by the current area groups, given progress
 * totals, and marked open or closed before it goes into the expandable list adapter. Tapping an
 * open point records its key, shows the bottom popup and writes the key into the exercise command
 * parameter; popup items then run that command or open a reset confirm. Reset and unlock requests
 * go through ApiCustom and refresh the list on success.
 */
package cn.dorrania.newedu.com.units.exer_chapter.page;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorrania.newedu.com.ApiCustom;
import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.model.KonwledgeModel;
import cn.dorrania.newedu.com.model.PointBean;
import cn.dorrania.newedu.com.model.PopOptionsBtnBean;
import cn.dorrania.newedu.com.model.SubjectBean;
import cn.dorrania.newedu.com.pdu.utils.BaseUnitActivity;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.pdu.utils.Tool;
import cn.dorrania.newedu.com.pdu.widget.Alert;
import cn.dorrania.newedu.com.pdu.widget.Confirm;
import cn.dorrania.newedu.com.ui.adapter.PopOptionsAdapter;
import cn.dorrania.newedu.com.ui.base.BaseActivity;
import cn.dorrania.newedu.com.units.exer_chapter.adapter.ExerChapterExpandListAdapter;
import cn.dorrania.newedu.com.units.exer_chapter.model.BlockEvent;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.DensityUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.dorrania.newedu.com.utils.ScreenUtils;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The activity is its own group, child and popup-item click listener, so every tap on the list or
 * the popup lands in the methods below.
 */
public class ExerChapterActivity extends BaseActivity implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener, RecyclerArrayAdapter.OnItemClickListener {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.chapter_label)
    TextView chapterLabel;
    @BindView(R.id.chapter_sublabel)
    TextView chapterSublabel;
    @BindView(R.id.ll_header_container)
    LinearLayout llHeaderContainer;
    @BindView(R.id.blank_line)
    View spaceBlock;
    @BindView(R.id.blank_line_topline)
    View spaceBlockTopline;
    @BindView(R.id.blank_line_underline)
    View spaceBlockUnderline;
    @BindView(R.id.exer_chapter_container)
    LinearLayout exerChapterContainer;
    @BindView(R.id.expand_list_view)
    ExpandableListView expandListView;
    /**
     * Created on the first data build and reused afterwards, so later builds only swap in a new
     * model.
     */
    private ExerChapterExpandListAdapter mExpandAdapter;
    /**
     * Set in initData and used in initView to size the popup list; if initView ran first, the list
     * height would be 0.
     */
    private int screenHeight;
    private PopupWindow popupWindow;

    /**
     * JSON string of the do-exercise command parameter; each point tap rewrites its
     * options.constructParam.point node with the tapped key.
     */
    private String doexerParam;
    private String doexerCmdType;
    private String lockCmdType;
    private String lockParam;
    private String subjectswitchbar_cmdType;
    private String subjectswitchbar_param;
    /**
     * Title and button JSON of the reset confirmation, read from data.confirm and passed to
     * Confirm.open for a reset_data item.
     */
    private String confirmTitle;
    private String confirmBtns;
    private TextView tvPopTitle;
    private String btn_left_cmdType;
    private String btn_left_param;
    private PopOptionsAdapter popOptionsAdapter;
    /**
     * Key of the last tapped point, sent as "point" in the reset request.
     */
    private String pointKey;
    /**
     * Keeps its previous value (null on the first build) when there is no current subject or the
     * subject has no key.
     */
    KonwledgeModel konwledgeModel;

    @Override
    public void initData(Bundle savedInstanceState) {
        screenHeight = ScreenUtils.getScreenHeight();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exer_chapter;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Must bind before any @BindView field below is touched.
        ButterKnife.bind(this, view);
        // Registers so onEvent receives BlockEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        exerChapterContainer.setBackgroundColor(Style.white1);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        llHeaderContainer.setBackgroundColor(Style.white1);
        chapterLabel.setTextSize(Config.STYLE.fontsize(30, false));
        chapterLabel.setTextColor(Style.gray2);
        chapterSublabel.setTextSize(Config.STYLE.fontsize(28, false));
        chapterSublabel.setTextColor(Style.gray1);
        tvTopbarTitle.setTextSize(Config.STYLE.fontsize(36, false));
        spaceBlockTopline.setBackgroundColor(Style.gray4);
        spaceBlock.setBackgroundColor(Style.gray5);
        spaceBlockUnderline.setBackgroundColor(Style.gray4);
        expandListView.setOnGroupClickListener(this);
        expandListView.setOnChildClickListener(this);
        //pop相关
        View viewPopExerOptions = View.inflate(this, R.layout.view_pop_exer_options, null);
        LinearLayout llTitleContainer = (LinearLayout) viewPopExerOptions.findViewById(R.id.ll_title_container);
        tvPopTitle = (TextView) viewPopExerOptions.findViewById(R.id.tv_pop_title);
        EasyRecyclerView ervBtn = (EasyRecyclerView) viewPopExerOptions.findViewById(R.id.erv_btn);
        //设置pop顶部样式
        llTitleContainer.setBackgroundColor(Style.white1);
        tvPopTitle.setTextColor(Style.gray2);
        tvPopTitle.setTextSize(Config.STYLE.fontsize(28, false));
        //设置pop内部RecyclerView的样式
        ervBtn.setLayoutManager(new LinearLayoutManager(this));
        // The popup list is fixed at 15% of the screen height, so on a 1920 px screen it is 288 px
        // tall and further items scroll.
        ervBtn.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.15f)));
        // Gray divider one unit high, with a left inset of 44 dp converted to pixels.
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray4, 1, DensityUtil.dp2px(this, 44.0f), 0);
        ervBtn.addItemDecoration(itemDecoration);
        // initView creates the adapter once; the else branch only refreshes an adapter that
        // already exists.
        if (popOptionsAdapter == null) {
            popOptionsAdapter = new PopOptionsAdapter(this);
            ervBtn.setAdapter(popOptionsAdapter);
        } else {
            popOptionsAdapter.notifyDataSetChanged();
        }
        popOptionsAdapter.setOnItemClickListener(this);
        // Full width and content height; showPopWin anchors it at the bottom of the screen.
        popupWindow = new PopupWindow(viewPopExerOptions, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A translucent black background; together with focus and outside-touch, a tap outside or
        // the back key dismisses it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
        popupWindow.setAnimationStyle(R.style.setting_anim);
        // Undoes the 0.5 alpha dimming applied in showPopWin.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                ExerChapterActivity.this.getWindow().setAttributes(params);
            }
        });
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // The confirm block is read only when the unit JSON parsed; the path lookups after it use
        // JsonUtil.getJsonData on the same object.
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);

        //Confirm窗口中的Title，及中间按钮
        if (pbUnitDataJsonObj != null) {
            JSONObject dataJsonObj = pbUnitDataJsonObj.getJSONObject("data");
            JSONObject confirmJsonObj = dataJsonObj.getJSONObject("confirm");
            confirmTitle = confirmJsonObj.getString("title");
            confirmBtns = confirmJsonObj.getJSONArray("btns").toJSONString();
        }
        //左上角返回按钮命令相关
        btn_left_cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.param");
        //科目切换栏命令相关
        subjectswitchbar_cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.subjectswitchbar.cmd_click.cmdType");
        subjectswitchbar_param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.subjectswitchbar.cmd_click.param");
        // Both button definitions stay as raw JSON strings because the adapter receives them as
        // strings; only their click commands are parsed here.
        String btn_doexercise = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pointlist.btn_doexercise");
        String btn_block = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pointlist.btn_lock");
        JSONObject btnDoexerciseJsonObj = JsonUtil.toJSONObject(btn_doexercise);
        if (btnDoexerciseJsonObj != null) {
            JSONObject cmd_click = btnDoexerciseJsonObj.getJSONObject("cmd_click");
            doexerCmdType = cmd_click.getString("cmdType");
            JSONObject param = cmd_click.getJSONObject("param");
            // Stored as a string so Pdu.dp.updateNode can later replace the point node in it;
            // without a param, doexerParam keeps its earlier value.
            if (param != null) {
                doexerParam = param.toJSONString();
            }
        }
        JSONObject lockObject = JsonUtil.toJSONObject(btn_block);
        if (lockObject != null) {
            lockCmdType = JsonUtil.getJsonData(lockObject, "cmd_click.cmdType");
            lockParam = JsonUtil.getJsonData(lockObject, "cmd_click.param");
        }
        //pop按钮
        String btn_list = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pointlist.btn_list");
        List<PopOptionsBtnBean> btnBeanList = JsonUtil.toJSONArray(btn_list, PopOptionsBtnBean.class);
        // Clearing first makes a rebuild replace the popup items rather than append to them.
        popOptionsAdapter.clear();
        popOptionsAdapter.addAll(btnBeanList);
        String title = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.title");
        String btn_left_icon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.icon");
        // The icon name is mapped through Config.STYLE.iconStr before being tinted gray2 onto the
        // left image.
        btn_left_icon = Config.STYLE.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);
        tvTopbarTitle.setText(title);
        //上方选项卡数据
        String label = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.subjectswitchbar.label");
        chapterLabel.setText(label);
        // The sublabel is set and the tree is built only for a current subject, and the tree only
        // if that subject has a key.
        SubjectBean currentSubject = CommonUtil.getSubject();
        if (currentSubject != null) {
            chapterSublabel.setText(currentSubject.name);
            if (currentSubject.key != null) {
                konwledgeModel = trimData(currentSubject);
                // Keys of points the user has unlocked; in this code lock == true means a point is
                // open and can be tapped.
                JSONArray lockArray = Pdu.dp.getJsonArray("p.user.unlock.point");
                lockArray.toJSONString();
                JSON.toJSONString(konwledgeModel);
                // Each unlocked key is checked against every top-level point. A point with share 0
                // is open, a key equal to the current key is opened, and a key absent from the
                // list is closed. A listed key that differs from the current one is left as set.
                // Example: list [A, B], point B with share 1: at i=0 it is left alone, and at i=1
                // it becomes true.
                if (lockArray.size() > 0) {
                    for (int i = 0; i < lockArray.size(); i++) {
                        for (int j = 0; j < (konwledgeModel.point == null ? 0 : konwledgeModel.point.size()); j++) {
                            //share为0的知识点默认开放
                            if (konwledgeModel.point.get(j).share == 0) {
                                konwledgeModel.point.get(j).lock = true;
                            } else if (lockArray.getString(i).equals(konwledgeModel.point.get(j).key)) {
                                konwledgeModel.point.get(j).lock = true;
                            } else if (!lockArray.contains(konwledgeModel.point.get(j).key)) {
                                konwledgeModel.point.get(j).lock = false;
                            }
                            // In this branch children are only ever set to true. A child with
                            // nonzero share whose key is not unlocked keeps the lock value parsed
                            // from p.point. A null child list counts as no children.
                            for (int k = 0; k < (konwledgeModel.point.get(j).child == null ? 0 : konwledgeModel.point.get(j).child.size()); k++) {
                                if (konwledgeModel.point.get(j).child.get(k).share == 0) {
                                    konwledgeModel.point.get(j).child.get(k).lock = true;
                                } else if (lockArray.getString(i).equals(konwledgeModel.point.get(j).child.get(k).key)) {
                                    konwledgeModel.point.get(j).child.get(k).lock = true;
                                }
                            }
                        }
                    }
                } else {
                    // With no unlocked keys, share alone decides at both levels: share 0 is open
                    // and any other value is closed.
                    for (int j = 0; j < (konwledgeModel.point == null ? 0 : konwledgeModel.point.size()); j++) {
                        //share为0的知识点默认开放
                        if (konwledgeModel.point.get(j).share == 0) {
                            konwledgeModel.point.get(j).lock = true;
                        } else {
                            konwledgeModel.point.get(j).lock = false;
                        }
                        for (int k = 0; k < (konwledgeModel.point.get(j).child == null ? 0 : konwledgeModel.point.get(j).child.size()); k++) {
                            if (konwledgeModel.point.get(j).child.get(k).share == 0) {
                                konwledgeModel.point.get(j).child.get(k).lock = true;
                            } else {
                                konwledgeModel.point.get(j).child.get(k).lock = false;
                            }
                        }
                    }
                }
            }
        }
        // The first build passes the button JSON along with the model; later builds reuse the
        // adapter and only push the new model.
        if (mExpandAdapter == null) {
            mExpandAdapter = new ExerChapterExpandListAdapter(this, konwledgeModel, btn_doexercise, btn_block);
            expandListView.setAdapter(mExpandAdapter);
        } else {
            mExpandAdapter.setNewData(konwledgeModel);
            mExpandAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 数据裁剪
     *
     * @param currentSubject
     * @return
     */
    private KonwledgeModel trimData(SubjectBean currentSubject) {
        // Filtering by area before counting progress means totals are only computed for points
        // that stay in the list.
        KonwledgeModel konwledges = getKonwledges(currentSubject.key);
        screenKonwledges(konwledges);
        String process_point = Pdu.dp.get("p.user.process.exercise.chapter.point");
        return statisticalKonwledges(konwledges, process_point);
    }

    private KonwledgeModel getKonwledges(String subjectKey) {
        String pointLocalData;

        // p.point maps subject keys to point arrays. Wrapping the chosen array as {"point": ...}
        // lets it parse as a KonwledgeModel, whose point list is null if the subject key is
        // absent.
        pointLocalData = Pdu.dp.get("p.point");
        Map<String, Object> subject_map = JsonUtil.toJSONObject(pointLocalData, Map.class);


        Map<String, Object> map = new HashMap<String, Object>();
        map.put("point", subject_map.get(subjectKey));
        String pointJson = new JSONObject(map).toJSONString();
        return JsonUtil.toJSONObject(pointJson, KonwledgeModel.class);
    }

    /**
     * 根据当前地区分组剔除知识点
     *
     * @param konwledgeModel
     */
    private void screenKonwledges(KonwledgeModel konwledgeModel) {
        List<Tool.AreaGroup> currentAreaGroup = Tool.getCurAreaGroup();
        // Only top-level points are filtered, and only when both area groups and points exist. A
        // point with an empty area never matches and is dropped; one whose area equals any group
        // key is kept once.
        if (currentAreaGroup.size() > 0 && konwledgeModel.point != null && konwledgeModel.point.size() > 0) {
            List<PointBean> newList = new ArrayList<>();
            for (int i = 0; i < konwledgeModel.point.size(); i++) {
                PointBean pointBean = konwledgeModel.point.get(i);
                for (Tool.AreaGroup areaKey : currentAreaGroup) {
                    if (TextUtils.isEmpty(pointBean.area)) {
                        continue;
                    } else if (areaKey.getKey().equals(pointBean.area)) {
                        newList.add(pointBean);
                        break;
                    }
                }
            }
            // The list is refilled in place, so the model keeps the same list object.
            konwledgeModel.point.clear();
            konwledgeModel.point.addAll(newList);
        }
    }

    /*
    * 根据用户做题进度数据,设置知识点的consolidate、done、wrong及其汇总
    * params: konwledgeModel 知识点数据
    * params: processPointData 做题进度数据
    * */
    private KonwledgeModel statisticalKonwledges(KonwledgeModel konwledgeModel, String processPointData) {
        // A null or empty point list is returned untouched.
        if (konwledgeModel.point != null && konwledgeModel.point.size() != 0) {



            // Without a progress string every point is zeroed instead.
            if (!TextUtils.isEmpty(processPointData)) {

                Map<String, Object> process_map = JsonUtil.toJSONObject(processPointData, Map.class);
                konwledgeModel.point = setKonwledgeData(konwledgeModel.point, process_map);
            } else {
                setKonwledgeInitData(konwledgeModel.point);
            }
        }
        return konwledgeModel;
    }

    /**
     * Recursive. Each point takes consolidate, done and wrong from process_map under its key. Its
     * comprehensive totals are its own counts plus the totals of its children. Example: a parent
     * with done 2 and children whose allDone are 3 and 4 gets allDone 9. A point that already has
     * a comprehensive keeps it, and its children are not visited.
     */
    private List<PointBean> setKonwledgeData(List<PointBean> child, Map<String, Object> process_map) {
        Object tempObj;
        JSONObject entityData;
        for (PointBean pointBean : child) {
            tempObj = process_map.get(pointBean.key);
            if (tempObj != null) {
                // The cast expects fastjson to have parsed each nested progress entry as a
                // JSONObject.
                entityData = (JSONObject) tempObj;
                //entityData 是 知识点对应的joson数据
                pointBean.consolidate = entityData.getIntValue("consolidate");
                pointBean.done = entityData.getIntValue("done");
                pointBean.wrong = entityData.getIntValue("wrong");
            }
            //给父级包汇总+自身
            if (pointBean.comprehensive == null) {
                if (pointBean.child != null) {
                    PointBean.Comprehensive comprehensive = new PointBean.Comprehensive();
                    List<PointBean> subChild = setKonwledgeData(pointBean.child, process_map);
                    for (PointBean lastPointBean : subChild) {
                        comprehensive.allConsolidate += lastPointBean.comprehensive.allConsolidate;
                        comprehensive.allDone += lastPointBean.comprehensive.allDone;
                        comprehensive.allWrong += lastPointBean.comprehensive.allWrong;
                    }
                    pointBean.comprehensive = new PointBean.Comprehensive();
                    pointBean.comprehensive.allConsolidate = comprehensive.allConsolidate + pointBean.consolidate;
                    pointBean.comprehensive.allDone = comprehensive.allDone + pointBean.done;
                    pointBean.comprehensive.allWrong = comprehensive.allWrong + pointBean.wrong;
                } else {
                    pointBean.comprehensive = new PointBean.Comprehensive();
                    pointBean.comprehensive.allConsolidate = pointBean.consolidate;
                    pointBean.comprehensive.allDone = pointBean.done;
                    pointBean.comprehensive.allWrong = pointBean.wrong;
                }
            }
        }
        return child;
    }

    /**
     * Zeroes each point's counters. A comprehensive object is created, and the children visited,
     * only when the point had none yet.
     */
    private void setKonwledgeInitData(List<PointBean> child) {

        for (PointBean pointBean : child) {
            //              在没有数据的情况下初始化知识点数据为0;
            pointBean.consolidate = 0;
            pointBean.done = 0;
            pointBean.wrong = 0;
            if (pointBean.comprehensive == null) {
                pointBean.comprehensive = new PointBean.Comprehensive();
                if (pointBean.child != null) {
                    setKonwledgeInitData(pointBean.child);
                }
            }
        }

    }

    @Override
    public void reload(String options) {
        // The options argument is ignored; the screen is always rebuilt from local data.
        constructUnitData(BaseUnitActivity.LOCAL);
    }

    /**
     * The header runs the subject switch command and the left top-bar area runs the back command,
     * both read in onConstructUnitData.
     */
    @OnClick({R.id.ll_header_container, R.id.ll_topbar_Left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_header_container:
                Pdu.cmd.run(this, subjectswitchbar_cmdType, subjectswitchbar_param);
                break;
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The back key runs the same command as the top-left button and does not call super, so
        // the default finish does not happen here.
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }

    /**
     * Returning false lets ExpandableListView expand or collapse the group, and true consumes the
     * tap. A closed group (lock false) consumes it with no effect. An open group with children
     * expands, and an open childless group opens the popup for itself.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        boolean result = true;
        int childrenCount = mExpandAdapter.getChildrenCount(groupPosition);
        PointBean group = mExpandAdapter.getGroup(groupPosition);

        if (group.lock) {
            if (childrenCount > 0) {
                result = false;
            } else if (group != null) {
                pointKey = group.key;
                tvPopTitle.setText(group.name);
                showPopWin();
                // The point key must be in doexerParam before the user picks doexercise in the
                // popup, which runs the command with this string.
                doexerParam = Pdu.dp.updateNode(doexerParam, "options.constructParam.point", group.key);
            }
        }
        return result;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Child taps open the popup without checking the child's lock value, and always consume
        // the tap.
        PointBean child = mExpandAdapter.getChild(groupPosition, childPosition);
        if (child != null) {
            pointKey = child.key;
            tvPopTitle.setText(child.name);
            showPopWin();
            doexerParam = Pdu.dp.updateNode(doexerParam, "options.constructParam.point", child.key);
        }
        return true;
    }


    /**
     * 显示pop窗口
     */
    private void showPopWin() {
        // Acts as a toggle: a second call while the popup shows dismisses it.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAtLocation(exerChapterContainer, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            //背景透明度改变操作要在主线程中执行
            Observable.timer(300, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    if (popupWindow.isShowing()) {
                        WindowManager.LayoutParams params = getWindow().getAttributes();
                        params.alpha = 0.5f;
                        getWindow().setAttributes(params);
                    }
                }
            });
        }
    }

    @Override
    public void onItemClick(int position) {
        // The item's type picks the action, and any other type does nothing. doexercise closes the
        // popup; reset_data leaves it open until postRestData dismisses it.
        PopOptionsBtnBean item = popOptionsAdapter.getItem(position);
        switch (item.type) {
            case "doexercise":
                Pdu.cmd.run(this, doexerCmdType, doexerParam);
                popupWindow.dismiss();
                break;
            case "reset_data":
                Confirm.open(this, confirmTitle, "", confirmBtns);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a showing popup from outliving its activity window.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * The argument is cast to this activity, so any other Activity type throws ClassCastException.
     */
    public void reset_data(Activity activity) {
        ExerChapterActivity exerChapterActivity = (ExerChapterActivity) activity;
        exerChapterActivity.postRestData();
    }

    private void postRestData() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // The request body is {"point": pointKey}, the key of the last tapped point.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("point", pointKey);
        loading.start();
        Api api = new ApiCustom(unit.unitKey, "reset_data", jsonObject.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                loading.finish();
                JSONObject resultJsonObj = JsonUtil.toJSONObject(success_result);
                // rt.d.msg is shown whether or not the reset worked; only rt.s true rebuilds the
                // screen from local data.
                if (resultJsonObj != null) {
                    JSONObject rt = resultJsonObj.getJSONObject("rt");
                    String msg = rt.getJSONObject("d").getString("msg");
                    boolean success = rt.getBooleanValue("s");
                    Alert.open(msg);
                    if (success) {
                        constructUnitData(BaseUnitActivity.LOCAL);
                    }
                } else {
                    Alert.open("服务器忙");
                }
            }

            @Override
            public void onError(String failed_result) {
                loading.finish();
                Alert.open(failed_result);
            }
        });
        api.request();

    }

    @Subscribe
    public void onEvent(BlockEvent event) {
        // The event message is the point key, sent to the server as "no".
        String cno = event.getMessage();
        unlock(cno);

    }

    private void unlock(String cno) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("no", cno);
        map.put("type", "unlock_point");
        String param = new JSONObject(map).toJSONString();
        Api api = new ApiCustom(unit.unitKey, "unlock", param, new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean dp_isupdated) {
                JSONObject resultJsonObj = JsonUtil.toJSONObject(result);
                if (resultJsonObj != null) {
                    JSONObject rt = resultJsonObj.getJSONObject("rt");
                    String msg = rt.getJSONObject("d").getString("msg");
                    boolean success = rt.getBooleanValue("s");
                    Alert.open(msg);
                    if (success) {
                        // Only top-level points are matched here; child points keep their lock
                        // value until the next full rebuild.
                        for (int i = 0; i < konwledgeModel.point.size(); i++) {
                            if (konwledgeModel.point.get(i).key.equals(cno)){
                                konwledgeModel.point.get(i).lock = true;
                            }

                        }
                        mExpandAdapter.setNewData(konwledgeModel);
                        mExpandAdapter.notifyDataSetChanged();
                    }
                } else {
                    Alert.open("服务器忙");
                }
            }

            @Override
            public void onError(String result) {
                Alert.open(result);
            }
        });
        api.request();
    }

}
