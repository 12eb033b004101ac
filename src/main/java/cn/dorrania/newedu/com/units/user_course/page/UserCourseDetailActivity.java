/*
 * Reads the course number from constructParam in initData. When unit data arrives, it fills the
 * top bar and the cache label, and it adds the lesson list fragment to fl_container only if none
 * is there yet. Tapping the cache bar flips cacheMode. onLessonClick, which the chapter list calls
 * on each lesson tap, either caches the lesson's video through CacheVideoUtil or runs
 * cmd_listclick with the course number and the lesson's folder. Both the toggle and onLessonClick
 * read labels and commands from data, which onConstructUnitData sets.
 */
package cn.dorrania.newedu.com.units.user_course.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.pdu.widget.Alert;
import cn.dorrania.newedu.com.ui.base.BaseActivity;
import cn.dorrania.newedu.com.units.download_my.util.CacheVideoUtil;
import cn.dorrania.newedu.com.units.user_course.model.UserCourseLiveBean;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

/**
 * A course's page: its lessons by chapter (UserCourseVodListFragment) and, when the course lets
 * its videos be cached, the cache bar: after a tap on it, a tapped lesson is cached instead of
 * opened.
 */
public class UserCourseDetailActivity extends BaseActivity {
    LinearLayout llCache;
    private TextView tvCache;
    private TextView tvTitle;
    private ImageView ivLeft;

    /**
     * The unit's data object; the cache-bar toggle and onLessonClick both read their labels and
     * commands from it.
     */
    private JSONObject data;
    private String no;
    /**
     * Starts off. Each cache-bar tap flips it, and the bar then reads cache.label_choose while it
     * is on and cache.label while it is off.
     */
    private boolean cacheMode;

    @Override
    public void initData(Bundle bundle) {
        // The course number, used for the p.course.<no>.name title lookup, passed to the list
        // fragment, and written into the lesson command.
        no = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "no");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_course_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        tvTitle = findViewById(R.id.tv_topbar_title);
        tvTitle.setTextSize(Config.STYLE.fontsize(36, false));
        ivLeft = findViewById(R.id.iv_topbar_left);
        llCache = findViewById(R.id.ll_cache);
        tvCache = findViewById(R.id.tv_cache);
        tvCache.setTextColor(Style.themeA1);
        findViewById(R.id.ll_topbar_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cacheMode = !cacheMode;
                tvCache.setText(JsonUtil.getJsonData(data, cacheMode ? "cache.label_choose" : "cache.label"));
            }
        });
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        data = JsonUtil.getJSONObject(JsonUtil.toJSONObject(curUnitData), "data");
        tvTitle.setText(Pdu.dp.get("p.course." + no + ".name"));
        CommonUtil.bindImgWithColor(Config.STYLE.iconStr(JsonUtil.getJsonData(data, "topbar.btn_left.icon")), Style.gray2, ivLeft);
        tvCache.setText(JsonUtil.getJsonData(data, "cache.label"));
        // The check keeps a second list fragment from stacking on the first when unit data arrives
        // again, or when the activity is recreated with its fragment restored.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container,
                    UserCourseVodListFragment.newInstance(unit.unitKey, no, JsonUtil.getJsonData(data, "live_style"))).commit();
        }
    }

    /** A tapped lesson: cached in cache mode (when the course allows it), else opened. */
    public void onLessonClick(UserCourseLiveBean lesson, boolean cacheable, Runnable cached) {
        // Both must hold. With cache mode on but a course that does not allow caching, a tapped
        // lesson still opens normally.
        if (cacheMode && cacheable) {
            // A lesson without a url only shows the cache.no_video alert, and nothing is cached.
            if (TextUtils.isEmpty(lesson.url)) {
                Alert.open(JsonUtil.getJsonData(data, "cache.no_video"));
            } else {
                CacheVideoUtil.getInstance().cache(lesson.folder, lesson.title, lesson.url, cached);
            }
            // In cache mode the method returns here, so a cacheable lesson is never opened.
            return;
        }
        String param = JsonUtil.getJsonData(data, "cmd_listclick.param");
        param = Pdu.dp.updateNode(param, "options.constructParam.no", no);
        // For course "12" and lesson folder "f3", the command gets options.constructParam {no:
        // "12", id: "f3"}, the two keys UserCourseLiveActivity reads in initData.
        param = Pdu.dp.updateNode(param, "options.constructParam.id", lesson.folder);
        Pdu.cmd.run(this, JsonUtil.getJsonData(data, "cmd_listclick.cmdType"), param);
    }

    @Override
    public void reload(String options) {
    }
}
