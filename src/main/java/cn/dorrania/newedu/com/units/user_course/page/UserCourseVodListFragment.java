/*
 * Shows a course's video-on-demand list in an expandable list, loaded from a server call and
 * reloaded by swiping down. newInstance puts three strings in the arguments, and onCreate reads
 * them back. onAttach stores the host activity, which must be a UserCourseDetailActivity. The
 * first onCreateView inflates and binds the layout, then initView starts a load through
 * refreshList and onRefresh. The response callback reads rt.d, creates or refills the adapter, and
 * shows or hides the activity's llCache bar.
 */
package cn.dorrania.newedu.com.units.user_course.page;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorrania.newedu.com.ApiCustom;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.units.user_course.adapter.UserCourseVodExpandListAdapter;
import cn.dorrania.newedu.com.units.user_course.model.UserCourseVodBean;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.dorrania.newedu.com.utils.LogUtil;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SwipeRefreshLayout calls onRefresh when the user swipes, so a manual reload and the first
 * load follow the same request path.
 */
public class UserCourseVodListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * These keys are written only by newInstance and read only by onCreate, so the two must stay
     * in step.
     */
    private static final String ARG_UNIT_KEY = "param1";
    private static final String ARG_NO = "param2";
    private static final String ARG_LIVE_STYLE = "param3";

    private String unitKey;
    private String no;
    private String liveStyle;

    @BindView(R.id.elv_vod)
    ExpandableListView elvVod;
    @BindView(R.id.srl_vod)
    SwipeRefreshLayout srlVod;

    private UserCourseVodExpandListAdapter adapter;
    /**
     * Kept for the fragment's lifetime, so a later onCreateView returns the same inflated view and
     * does not reload the list.
     */
    private View view;
    /**
     * Set in onAttach, which runs before onCreateView, so the response callback can use it as the
     * adapter's context and to reach llCache.
     */
    private UserCourseDetailActivity activity;
    /**
     * Holds the last is_cache string from the server; "1" shows the activity's cache bar.
     */
    String is_cache;

    public UserCourseVodListFragment() {
        // Required empty public constructor
    }

    /**
     * The system can recreate the fragment through the empty constructor and restores the
     * arguments Bundle, so the values must be passed this way rather than through fields.
     */
    public static UserCourseVodListFragment newInstance(String unitKey, String no, String liveStyle) {
        UserCourseVodListFragment fragment = new UserCourseVodListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_UNIT_KEY, unitKey);
        args.putString(ARG_NO, no);
        args.putString(ARG_LIVE_STYLE, liveStyle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the fragment was built without newInstance, all three fields stay null and the
        // request is sent with them as null.
        if (getArguments() != null) {
            unitKey = getArguments().getString(ARG_UNIT_KEY);
            no = getArguments().getString(ARG_NO);
            liveStyle = getArguments().getString(ARG_LIVE_STYLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A View can have only one parent, so a reused view is first detached from its old
        // container; adding it again while attached would throw IllegalStateException.
        if(view == null){
            view = inflater.inflate(R.layout.fragment_user_course_vod, null);
            ButterKnife.bind(this, view);
            initData();
            initView();
        }else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                LogUtil.e("loadingPage已经不为空了: parent: " + view.getParent().getClass().getSimpleName());
            }
            CommonUtil.removewSelfFromParent(view);
        }
        // Binding again after reuse keeps elvVod and srlVod pointing at the views inside the
        // cached layout.
        ButterKnife.bind(this, view);
        return view;
    }

    private void initView() {
        // The listener is registered before the first load, so the spinner that refreshList shows
        // can be dismissed and a later swipe reloads the list.
        srlVod.setOnRefreshListener(this);
        refreshList();
    }

    private void initData() {

    }

    @Override
    public void onRefresh() {
        Map<String, Object> map = new HashMap<>();
        map.put("no", no);
        String param = new JSONObject(map).toJSONString();

        // The request sends unitKey and the body {"no": no}. For example, course no "12" gives
        // {"no":"12"}. Responses arrive through the callback below.
        Api api = new ApiCustom(unitKey, "get_vod_list", param, new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                // The spinner is stopped before any checks, so it also clears on empty or rejected
                // responses.
                srlVod.setRefreshing(false);
                if(TextUtils.isEmpty(success_result)) return;
                // This is a cheap text test before parsing. Responses without an "rt" object are
                // dropped with no message.
                if(!success_result.contains("rt")) return;
                JSONObject jso = JsonUtil.toJSONObject(success_result);
                JSONObject rt = JsonUtil.getJSONObject(jso, "rt");
                if(rt == null) return;
                // When s is false nothing else changes, and the list keeps its previous rows.
                boolean s = rt.getBooleanValue("s");
                if(s){
                    // This path expects rt.d to hold a vod_data array and an is_cache string.
                    JSONArray listsJsonArr = rt.getJSONObject("d").getJSONArray("vod_data");
                    // 获取是否可以缓存 1可以
                    is_cache = rt.getJSONObject("d").getString("is_cache");
                    List<UserCourseVodBean> userCourseVodBeanList = listsJsonArr.toJavaList(UserCourseVodBean.class);

                    // Only the first successful response builds the adapter, passing it is_cache.
                    // Later responses just hand the new rows to setNewData.
                    if(adapter == null){
                        adapter = new UserCourseVodExpandListAdapter(userCourseVodBeanList, activity, liveStyle,is_cache);
                        elvVod.setAdapter(adapter);
                    }else{
                        adapter.setNewData(userCourseVodBeanList);
                    }
                    //可以缓存时才显示缓存
                    if (is_cache!=null){
                        if (is_cache.equals("1")){
                            activity.llCache.setVisibility(View.VISIBLE);
                        } else {
                            activity.llCache.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onError(String failed_result) {
                // On failure only the spinner stops, so the old rows stay on screen.
                srlVod.setRefreshing(false);
            }
        }, activity);
        api.request();
    }

    public void refreshList(){
        // Before the view is bound srlVod is null; the request is still sent, just without a
        // spinner.
        if(srlVod != null) srlVod.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is placed in any other activity.
        activity = (UserCourseDetailActivity) context;
    }
}
