/*
 * The course tab. onActivityCreated and pull-to-refresh both call constructUnitData, and
 * onConstructUnitData fills the top bar, banner, area row and the button for data.mycourse from
 * the returned data. It keeps area_list in areaList and calls showCourses. showCourses looks up
 * each listed course number in Pdu.dp under p.course.<no>, keeps those in the chosen areas, and
 * turns them into CourseBean rows for UserCourseCenterAdapter. setData stores the area picked on
 * the area page and redraws only once areaList exists, so a pick made before the first data
 * arrives is applied by the first showCourses.
 */
package cn.dorrania.newedu.com.units.user_course_center.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.SkbApp;
import cn.dorrania.newedu.com.model.CourseBean;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.ui.adapter.UserCourseCenterAdapter;
import cn.dorrania.newedu.com.ui.base.BaseMainFragment;
import cn.dorrania.newedu.com.units.user_area.User_area;
import cn.dorrania.newedu.com.units.user_area.page.UserAreaActivity;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The course tab: the banner of data.banner, the course-area row (its filter comes back through
 * setData) and the courses of p.course listed by data.area_list.list. Pull to refresh builds the
 * unit data again.
 */
public class UserCourseCenterFragment extends BaseMainFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.iv_arrow_r)
    ImageView ivArrowR;
    @BindView(R.id.ll_course_area)
    LinearLayout llCourseArea;
    @BindView(R.id.erv_course)
    RecyclerView ervCourse;
    @BindView(R.id.fragment_user_course_center)
    LinearLayout fragmentUserCourseCenter;
    @BindView(R.id.banner_guide_content)
    BGABanner homebanner;
    @BindView(R.id.underline)
    View underline;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.fl)
    FrameLayout fl;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;

    /**
     * Created once in onCreateView and reused across loads; each showCourses replaces its rows.
     */
    private UserCourseCenterAdapter adapter;
    /**
     * Null until the first data arrives; setData checks it before calling showCourses.
     */
    private JSONObject areaList;
    /**
     * The subtitle shown when no area name has been chosen, refreshed on every load.
     */
    private String allAreas = "";
    private String areaName = "";
    /**
     * Both start empty, which means all areas. areaKeys holds comma-separated area keys.
     */
    private String areaKeys = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_course_center, null);
        ButterKnife.bind(this, view);
        // Both top bar buttons are hidden at first. onConstructUnitData shows the right one only
        // when the data has mycourse.
        llTopbarLeft.setVisibility(View.INVISIBLE);
        llTopbarRight.setVisibility(View.INVISIBLE);
        tvTopbarTitle.setTextSize(Config.STYLE.fontsize(36, false));
        topbarUnderline.setBackgroundColor(Style.gray4);
        underline.setBackgroundColor(Style.gray5);
        tvSubtitle.setTextColor(Style.gray2);
        ervCourse.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With nested scrolling off, the course list moves with the surrounding ScrollView instead
        // of scrolling by itself.
        ervCourse.setNestedScrollingEnabled(false);
        adapter = new UserCourseCenterAdapter(getActivity());
        ervCourse.setAdapter(adapter);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner started by the pull is stopped at the top of onConstructUnitData.
                constructUnitData();
            }
        });
        homebanner.setAdapter(new BGABanner.Adapter<ImageView, JSONObject>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, JSONObject model, int position) {
                Glide.with(SkbApp.getmContext()).load(model.getString("img")).into(itemView);
            }
        });
        homebanner.setDelegate(new BGABanner.Delegate<ImageView, JSONObject>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, JSONObject model, int position) {
                // Each banner slide runs its own cmd_click command and param.
                Pdu.cmd.run(activity, JsonUtil.getJsonData(model, "cmd_click.cmdType"), JsonUtil.getJsonData(model, "cmd_click.param"));
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // The spinner is stopped first, so it also stops when the data turns out to be missing and
        // the method returns early.
        srl.setRefreshing(false);
        final JSONObject data = JsonUtil.getJSONObject(JsonUtil.toJSONObject(curUnitData), "data");
        if (data == null) {
            return;
        }
        tvTopbarTitle.setText(JsonUtil.getJsonData(data, "topbar.title"));
        JSONArray banners = data.getJSONArray("banner");
        // A missing banner array sets an empty list, which clears slides from an earlier load.
        homebanner.setData(banners == null ? new ArrayList<JSONObject>() : banners.toJavaList(JSONObject.class));
        tvTitle.setText(JsonUtil.getJsonData(data, "area_course.title"));
        allAreas = JsonUtil.getJsonData(data, "area_course.text");
        ivArrowR.setImageResource(R.drawable.arrow_r);
        // The listener is set again on every load. The existing comment explains how the chosen
        // area comes back.
        llCourseArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The area page answers MainPage (request 1, result 60), which hands the area to setData.
                android.content.Intent intent = new android.content.Intent(activity, UserAreaActivity.class);
                intent.putExtra("unit", new User_area());
                activity.startActivityForResult(intent, 1);
            }
        });
        // 我的课程 (top right): the page of data.mycourse, with the courses live now (data.live) marked
        llTopbarRight.setVisibility(data.containsKey("mycourse") ? View.VISIBLE : View.INVISIBLE);
        // The icon is bound even while the button stays hidden.
        cn.dorrania.newedu.com.utils.CommonUtil.bindImgWithColor(Config.STYLE.iconStr(JsonUtil.getJsonData(data, "mycourse.icon")),
                Style.gray2, (ImageView) llTopbarRight.findViewById(R.id.iv_topbar_right));
        llTopbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // live is read when the button is tapped, from the data of the load that set this
                // listener; a later load sets a new listener with its own data.
                JSONArray live = data.getJSONArray("live");
                android.content.Intent intent = new android.content.Intent(activity, MyCourseActivity.class);
                intent.putExtra("unit", baseUnit);
                intent.putExtra("mycourse", JsonUtil.getJsonData(data, "mycourse"));
                // A missing live array passes an empty array, so the extra is never absent.
                intent.putExtra("liveArr", live == null ? new String[0] : live.toArray(new String[0]));
                startActivity(intent);
            }
        });
        // Kept so that setData can redraw the list with a later area choice without a new load.
        areaList = data.getJSONObject("area_list");
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The command's param template gets the tapped course's number: for no "7",
                // options.constructParam.no becomes "7".
                String param = Pdu.dp.updateNode(JsonUtil.getJsonData(areaList, "cmd_listclick.param"),
                        "options.constructParam.no", adapter.getItem(position).no);
                Pdu.cmd.run(activity, JsonUtil.getJsonData(areaList, "cmd_listclick.cmdType"), param);
            }
        });
        showCourses();
        activity.passivecmd();
    }

    /** The area chosen on the filter page: its name and its keys (comma separated; empty for all). */
    @Override
    public void setData(String name, String keys) {
        // Both values are stored even before the first data arrives, and the next showCourses
        // applies them.
        areaName = name;
        areaKeys = keys;
        if (areaList != null) {
            showCourses();
        }
    }

    /** The listed courses of the chosen areas and those of all areas (all when none is chosen). */
    private void showCourses() {
        // An empty name falls back to allAreas, the label for no filter.
        tvSubtitle.setText(TextUtils.isEmpty(areaName) ? allAreas : areaName);
        String currency = JsonUtil.getJsonData(areaList, "currency");
        JSONArray nos = areaList.getJSONArray("list");
        List<CourseBean> courses = new ArrayList<>();
        // A missing list skips the loop, so the rows are cleared and the list shows empty.
        for (int i = 0; nos != null && i < nos.size(); i++) {
            JSONObject course = Pdu.dp.getJsonObject("p.course." + nos.getString(i));
            // Numbers with no stored course, or with no area in the selection, are skipped.
            if (course == null || !inAreas(course.getJSONArray("area"))) {
                continue;
            }
            CourseBean bean = course.toJavaObject(CourseBean.class);
            bean.img = course.getString("home_img");
            bean.participantsLabel = JsonUtil.getJsonData(areaList, "participants");
            bean.particNum = course.getString("view_number");
            // A free course shows status_text.text1. Any other course shows currency followed by
            // the first price case's amount: currency "¥" and amount "99" give "¥99".
            bean.statusText = "free".equals(course.getString("usability")) ? JsonUtil.getJsonData(areaList, "status_text.text1")
                    : currency + JsonUtil.getJsonData(course, "case_list.0.amount");
            courses.add(bean);
        }
        adapter.clear();
        adapter.addAll(courses);
    }

    private boolean inAreas(JSONArray areas) {
        // Because && binds tighter than ||, the check is "no keys chosen" or "course tagged all".
        // A course tagged "all" therefore appears under every selection.
        if (TextUtils.isEmpty(areaKeys) || areas != null && areas.contains("all")) {
            return true;
        }
        // Keys are split on commas without trimming. With keys "a,b", areas ["b"] match and areas
        // ["c"] do not, but keys "a, b" give " b", which matches nothing. A course with no area
        // array never matches once keys are set.
        for (String key : areaKeys.split(",")) {
            if (areas != null && areas.contains(key)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void reload(String options) {
    }
}
