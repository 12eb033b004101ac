/*
 * Shows one lesson. initData reads the course number and lesson id from constructParam. Once unit
 * data arrives and the server reply reports success, the page sets the title and icon and plays
 * the video: the cached file when CacheVideoUtil reports the id as cached, otherwise
 * data.video.url. It then builds the tabs from data.labels through UserCourseVodPagerAdapter,
 * which also gets data.vod and the lesson id. switchLesson runs data's cmd_switch for another
 * lesson folder and then closes this page.
 */
package cn.dorrania.newedu.com.units.user_course_live.page;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.model.UserCourseVideoLabelBean;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.pdu.widget.Alert;
import cn.dorrania.newedu.com.ui.adapter.UserCourseVodPagerAdapter;
import cn.dorrania.newedu.com.ui.base.BaseActivity;
import cn.dorrania.newedu.com.units.download_my.util.CacheVideoUtil;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

/**
 * A lesson's page (constructParam no and id: the course and the lesson): its video, played from
 * the cached file when there is one, and the tabs of data.labels (list, handouts, chat room).
 */
public class UserCourseLiveActivity extends BaseActivity {
    private VideoView videoView;
    private TextView tvTitle;
    private ImageView ivLeft;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Null until a successful reply; switchLesson reads its command from it.
     */
    private JSONObject data;
    private String no;
    /**
     * The lesson id. The course page puts the lesson's folder here, which is the same folder
     * CacheVideoUtil.cache receives, so a lesson cached there is found by checkVideoCache(id).
     */
    private String id;

    @Override
    public void initData(Bundle bundle) {
        JSONObject param = JsonUtil.toJSONObject(unit.constructParam);
        no = JsonUtil.getJsonData(param, "no");
        id = JsonUtil.getJsonData(param, "id");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_course_live;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        videoView = findViewById(R.id.vv_video);
        tvTitle = findViewById(R.id.tv_topbar_title);
        tvTitle.setTextSize(Config.STYLE.fontsize(36, false));
        ivLeft = findViewById(R.id.iv_topbar_left);
        tabLayout = findViewById(R.id.tl_label);
        tabLayout.setSelectedTabIndicatorColor(Style.themeA1);
        tabLayout.setTabTextColors(Style.gray2, Style.themeA1);
        viewPager = findViewById(R.id.vp_label);
        findViewById(R.id.ll_topbar_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        JSONObject res = JsonUtil.toJSONObject(serverResData);
        // Only the string "true" at rt.s counts as success. Anything else shows rt.d.msg and
        // leaves the page unfilled.
        if (!"true".equals(JsonUtil.getJsonData(res, "rt.s"))) {
            Alert.open(JsonUtil.getJsonData(res, "rt.d.msg"));
            return;
        }
        data = JsonUtil.getJSONObject(JsonUtil.toJSONObject(curUnitData), "data");
        tvTitle.setText(JsonUtil.getJsonData(data, "title"));
        CommonUtil.bindImgWithColor(Config.STYLE.iconStr(JsonUtil.getJsonData(data, "btn_left.icon")), Style.gray2, ivLeft);
        String path = CacheVideoUtil.getInstance().checkVideoCache(id) == CacheVideoUtil.STATUS_CACHED
                ? CacheVideoUtil.getInstance().getPath(id) : JsonUtil.getJsonData(data, "video.url");
        // With no path, nothing plays, but the tabs are still built.
        if (!TextUtils.isEmpty(path)) {
            videoView.setVideoPath(path);
            videoView.start();
        }
        List<UserCourseVideoLabelBean> labels = JsonUtil.toJSONArray(JsonUtil.getJsonData(data, "labels"), UserCourseVideoLabelBean.class);
        viewPager.setAdapter(new UserCourseVodPagerAdapter(getSupportFragmentManager(), labels, JsonUtil.getJsonData(data, "vod"), id));
        // The tabs are created from the pager adapter's pages, so this must follow setAdapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    /** Opens another lesson of the course in place of this one. */
    public void switchLesson(String folder) {
        // A null folder or the lesson already shown does nothing, so the current lesson is not
        // opened again.
        if (folder == null || folder.equals(id)) {
            return;
        }
        String param = Pdu.dp.updateNode(JsonUtil.getJsonData(data, "cmd_switch.param"), "options.constructParam.no", no);
        // Same param shape as the course page's lesson command: options.constructParam.no is the
        // course and options.constructParam.id is the new folder.
        param = Pdu.dp.updateNode(param, "options.constructParam.id", folder);
        Pdu.cmd.run(this, JsonUtil.getJsonData(data, "cmd_switch.cmdType"), param);
        // finish comes after run, so the command is started while this activity is still alive.
        finish();
    }

    @Override
    public void reload(String options) {
    }
}
