/*
 * Shows a paged news list for one tag, fetched through an ApiCustom "get_news_list" request, and
 * runs a configured command when a row is tapped. newInstance stores tag id, key and unit data as
 * arguments, and onCreate reads them back into fields. onCreateView binds views and parses the
 * unit data for the empty view and the click command. onActivityCreated then builds the adapter in
 * initData and loads the first page. The refresh listener calls getNewsList("up"), which replaces
 * the list, while load-more calls getNewsList("down") with the last item's id as a cursor. The
 * activity from onAttach is the context for the adapter, requests and commands.
 */
package cn.dorrania.newedu.com.units.user_news.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorrania.newedu.com.ApiCustom;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.pdu.widget.Alert;
import cn.dorrania.newedu.com.ui.base.BaseFragment;
import cn.dorrania.newedu.com.units.user_news.adapter.UserNewsAdapter;
import cn.dorrania.newedu.com.units.user_news.model.UserNewsBean;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.DensityUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.dorrania.newedu.com.utils.LogUtil;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link UserNewsListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public  class UserNewsListFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnItemClickListener {
    /**
     * Bundle keys shared by newInstance and onCreate; both must use the same constant for an
     * argument to survive.
     */
    private static final String ARG_TAGS_ID = "param1";
    private static final String ARG_KEYS = "param2";
    private static final String ARG_UNIT_DATA = "param3";
    /**
     * Command type and parameter template for row clicks, read from the unit data in
     * initRecyclerView and used in onItemClick.
     */
    private String listCmdType;
    private String listParam;

    @BindView(R.id.erv_news)
    EasyRecyclerView ervNews;

    @BindView(R.id.erv_newslinear)
    LinearLayout ervlinear;

    @BindView(R.id.erv_topbg)
    View topbg;

    String tagsId;
    String keys;
    String pb_unitData;

    UserNewsListFragment fragment;
    private UserNewsAdapter userNewsAdapter;
    /**
     * Paging cursor sent as "last_id"; an "up" request resets it to empty, and a "down" request
     * sets it to the id of the last loaded item.
     */
    private String last_id = "";
    View emptyView;
    private Activity activity;

    public UserNewsListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param tagsId     the news tag whose list is shown
     * @param keys       the unit key the list is asked from
     * @param pbUnitData the unit data
     * @return A new instance of fragment UserNewsListFragment.
     */
    public static UserNewsListFragment newInstance(String tagsId, String keys,String pbUnitData) {
        // Arguments go into the Bundle rather than fields so the platform can restore them when it
        // recreates the fragment.
        UserNewsListFragment fragment = new UserNewsListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TAGS_ID, tagsId);
        args.putString(ARG_KEYS, keys);
        args.putString(ARG_UNIT_DATA, pbUnitData);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the three fields stay null; onRefresh then sends no request because
        // keys is empty.
        if (getArguments() != null) {
            tagsId = getArguments().getString(ARG_TAGS_ID);
            keys = getArguments().getString(ARG_KEYS);
            pb_unitData = getArguments().getString(ARG_UNIT_DATA);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_user_news, null);
        // The bound views are set up later in initData; initRecyclerView only parses pb_unitData,
        // which onCreate has already filled.
        ButterKnife.bind(this, view);
        initRecyclerView();
        return  view ;
    }

    /**
     * Needs the activity from onAttach, and must run before any getNewsList call because the
     * request and its callback use userNewsAdapter.
     */
    private void initData() {

        ervlinear.setBackgroundColor(Style.gray5);
        topbg.setBackgroundColor(Style.gray5);
        ervNews.setLayoutManager(new LinearLayoutManager(activity));
        // The divider uses the list background colour and is 10 dp tall, so rows appear separated
        // by a gap.
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray5, DensityUtil.dp2px(activity, 10));
        //是否绘制最后一条item下分割线
        itemDecoration.setDrawLastItem(false);
        //添加Divider
        ervNews.addItemDecoration(itemDecoration);
        //上拉刷新事件
        ervNews.setRefreshListener(this);
        // The spinner stays on until the first "up" reply or error turns it off.
        ervNews.setRefreshing(true);
        userNewsAdapter = new UserNewsAdapter(activity);
        ervNews.setAdapter(userNewsAdapter);
        //无最多加载更多
        userNewsAdapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getNewsList("down");
            }
        });
        userNewsAdapter.setNoMore(R.layout.view_nomore);
        userNewsAdapter.setOnItemClickListener(this);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs first so the adapter and listeners exist before the first load starts.
        initData();
        onRefresh();
    }
    private void initRecyclerView() {
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(pb_unitData);
        // Each value is read from a dotted path in the unit data; emptyView is built from the
        // "noitem" entry and may be null.
        String noitem = JsonUtil.getJsonData(pbUnitDataJsonObj,"data.list.noitem");//空布局
        listCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj,"data.list.cmd_listclick.cmdType");
        listParam = JsonUtil.getJsonData(pbUnitDataJsonObj,"data.list.cmd_listclick.param");
        emptyView = CommonUtil.getEmptyView(noitem);
    }

    @Override
    public void onRefresh() {
        // A null or empty key means there is nothing to ask, so no request is made.
        if (!TextUtils.isEmpty(keys))
            getNewsList("up");
    }

    /**
     * type is "up" for a fresh first page or "down" for the next page; it is also sent to the
     * server and decides how the callback updates the list.
     */
    private void getNewsList(final String type) {
        if ("down".equals(type)) {
            int count = userNewsAdapter.getCount();
            // For example, with 3 items whose last id is "42", the request carries last_id "42";
            // with an empty adapter last_id keeps its previous value.
            if (count > 0) {
                last_id = userNewsAdapter.getItem(count - 1).id;
            }
        } else {
            last_id = "";
        }
        Map<String, Object> map = new HashMap<>();
        // An empty cursor is sent as null rather than as an empty string.
        map.put("last_id", TextUtils.isEmpty(last_id) ? null : last_id);
        map.put("type", type);
        map.put("tag_id", tagsId);
        String param = (new JSONObject(map)).toJSONString();
        // The reply is expected as {"rt":{"s":..., "d":{...}}}: on success d.data holds the item
        // array, and otherwise d.msg holds the text to show.
        Api api = new ApiCustom(keys, "get_news_list", param, new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                // A fresh page stops the spinner and empties the list first, so new items replace
                // the old ones instead of adding to them.
                if ("up".equals(type)) {
                    ervNews.setRefreshing(false);
                    userNewsAdapter.clear();
                }
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                if (jsonObject != null) {
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    boolean s = rt.getBooleanValue("s");
                    JSONObject d = rt.getJSONObject("d");
                    if (s) {
                        List<UserNewsBean> beanList = d.getJSONArray("data").toJavaList(UserNewsBean.class);

                        userNewsAdapter.addAll(beanList);

                        // The empty view appears only when the whole list is empty after adding,
                        // and only if the unit data supplied one.
                        if (userNewsAdapter.getAllData().size() == 0) {
                            if (emptyView != null) {
                                ervNews.setEmptyView(emptyView);
                                ervNews.showEmpty();
                            }
                        }
                    } else {

                        // A refused reply pauses the load-more footer and shows the server's
                        // message.
                        userNewsAdapter.pauseMore();

                        String msg = d.getString("msg");
                        Alert.open(msg);
                    }
                } else {

                    // A reply that cannot be parsed only pauses load-more, with no message shown.
                    userNewsAdapter.pauseMore();
                }
            }
            //数据返回，请求错误
            @Override
            public void onError(String failed_result) {
                LogUtil.e(failed_result);
                Alert.open(failed_result);
                // On error the refresh spinner is stopped, or for a "down" request the load-more
                // footer is paused, as for a failed reply.
                if ("up".equals(type))
                    ervNews.setRefreshing(false);
                else
                    userNewsAdapter.pauseMore();
            }
        },activity);
        api.request();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is kept as an Activity because the adapter, the requests and Pdu.cmd.run all
        // take it.
        activity = (Activity) context;
    }

    @Override
    public void onItemClick(int position) {
        // The item's wv object is serialised to JSON and stored at options.constructParam.wv in
        // the listParam template. The returned string is then run as a listCmdType command.
        UserNewsBean item = userNewsAdapter.getItem(position);
        String update = Pdu.dp.updateNode(listParam,"options.constructParam.wv",JSONObject.toJSONString(item.wv));
        LogUtil.e(" update "+update);
        Pdu.cmd.run(activity,listCmdType,update);
    }
}
