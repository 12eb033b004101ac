/*
 * Home tab fragment that loads a block list once, asks the base class for unit data, and on each
 * result fills the top bar and a RecyclerView of blocks. The first result sets up the top bar, its
 * two click commands and a HomeAdapter; later results only refresh the subject labels and notify
 * the adapter. The static Adavertis.banner is paused whenever the fragment is hidden or paused,
 * and dropped on destroy. isFirst is raised before the first construction and cleared on hide or
 * pause, and while it is raised reload does not start a second LOCAL construction.
 */
package cn.dorrania.newedu.com.units.home.page;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.SkbApp;
import cn.dorrania.newedu.com.model.SubjectBean;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.ui.adapter.RotateTransformation;
import cn.dorrania.newedu.com.ui.base.BaseMainFragment;
import cn.dorrania.newedu.com.units.home.adapter.HomeAdapter;
import cn.dorrania.newedu.com.units.home.blocks.Adavertis;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.DrawableUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.dorrania.newedu.com.utils.RecyclerViewNoBugLinearLayoutManager;
import cn.dorrania.newedu.com.widgets.ObservableScrollView;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class HomeFragment extends BaseMainFragment {
    @BindView(R.id.iv_replace)
    ImageView ivReplace;
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.tv_replace)
    TextView tvReplace;
    @BindView(R.id.rl_replace)
    FrameLayout rlReplace;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Created by the first onConstructUnitData and then kept; once it is non-null, later results
     * take the refresh branch instead of rebuilding.
     */
    private HomeAdapter adapter;

    @BindView(R.id.fl)
    RelativeLayout fl;
    @BindView(R.id.scroll_view)
    ObservableScrollView scrollView;

    /**
     * Height of fl, recorded once after its first layout; it stays 0 until that layout has
     * happened.
     */
    int height = 0;

    /**
     * Reassigned from CommonUtil.getSubject on every result; while it is still null,
     * onActivityCreated starts construction.
     */
    SubjectBean subjectBean = null;
    private JSONArray blockArray;
    private View view;

    @Nullable
    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, null);
        ButterKnife.bind(this, view);
        // initData has to run before the first result arrives, because the adapter is built from
        // blockArray.
        initData();

        initView();
        return view;
    }

    private void initData() {
        blockArray = Pdu.dp.getJsonArray("c.other.block_list");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again the unit data is reconstructed with LOCAL; hiding instead pauses the
        // banner and clears isFirst so that reload works again.
        if (!hidden) {
            constructUnitData(LOCAL);
        } else {
            if (Adavertis.banner != null) {
                Adavertis.banner.pause();
            }
            isFirst = false;
        }
    }

    private void initView() {
        rl.setAlpha(1);
        // This is set after ButterKnife.bind has attached the click handler, so touches on this
        // frame itself are not handled as clicks.
        rlReplace.setClickable(false);
        recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(true);
        tvReplace.setTextColor(Style.themeA1);
        tvCourseName.setTextColor(Style.gray1);
        tvTitle.setTextColor(Style.gray2);
    }

    /**
     * Path prefixes into the unit data; a key is appended to them, e.g. rightJson + "label" reads
     * data.topbar.right.btn.label.
     */
    private String rightJson = "data.topbar.right.btn.";
    private String leftJson = "data.topbar.left.btn.";

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //布局完成后记录顶部高度

        ViewTreeObserver vto = fl.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first call, so the height is read once and the listener does not
                // run again on every later layout pass.
                fl.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                height = fl.getHeight();
            }
        });

        // subjectBean is only set by onConstructUnitData, so construction starts here only until a
        // first result has arrived.
        if (subjectBean == null) {
            isFirst = true;
            constructUnitData();
        }
    }

    /**
     * True from the first construction started in onActivityCreated until the next hide or pause;
     * reload checks it.
     */
    boolean isFirst = false;

    @Override
    public void onConstructUnitData(String pb_unitData, boolean isServer, String result) {
        subjectBean = CommonUtil.getSubject();
        // CommonUtil.getSubject can return null, and in that case both labels keep their previous
        // text.
        if (subjectBean != null) {
            tvTitle.setText(subjectBean.name);
            tvCourseName.setText(subjectBean.name);
        }
        // Only the first result sets up the top bar and the adapter; for later unit data, top-bar
        // changes are not applied and only notifyDataSetChanged runs.
        if (adapter == null) {
            JSONObject pbObject = JsonUtil.toJSONObject(pb_unitData);
            tvReplace.setText(JsonUtil.getJsonData(pbObject, rightJson + "label"));
            String icon = JsonUtil.getJsonData(pbObject, leftJson + "icon");
            icon = Config.STYLE.iconStr(icon);
            // Loaded with the application context, so the request follows the app's lifecycle
            // rather than this fragment's; the bitmap is placed into ivReplace when it is ready.
            Glide.with(SkbApp.getmContext()).load(icon).asBitmap().transform(new RotateTransformation(activity, 0)).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                    ivReplace.setImageDrawable(drawable);
                }

            });
            leftTopCmdType = JsonUtil.getJsonData(pbObject, leftJson + "cmd_click.cmdType");
            leftTopCmdParam = JsonUtil.getJsonData(pbObject, leftJson + "cmd_click.param");
            rightTopCmdType = JsonUtil.getJsonData(pbObject, rightJson + "cmd_click.cmdType");
            rightTopCmdParam = JsonUtil.getJsonData(pbObject, rightJson + "cmd_click.param");
            // blocks_config is handed to the adapter as a raw string, together with the unit key
            // and the list view.
            String blocks_config = JsonUtil.getJsonData(pbObject, "data.blocks_config");
            Adavertis.oldBanner = null;
            adapter = new HomeAdapter(activity, blockArray);
            adapter.setKey(activity.baseUnit.unitKey, blocks_config, recyclerView);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Runs after the first build and after every refresh.
        activity.passivecmd();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing isFirst here lets a later reload reconstruct with LOCAL.
        isFirst = false;
        if (Adavertis.banner != null) {
            Adavertis.banner.pause();
        }
    }

    @Override
    public void onDestroy() {
        // The banner is nulled as well as paused, so the null checks in onHiddenChanged and
        // onPause skip a banner left from a destroyed page.
        super.onDestroy();
        if (Adavertis.banner != null) {
            Adavertis.banner.pause();
            Adavertis.banner = null;
        }
    }

    /**
     * These four fields stay null until the first onConstructUnitData reads the cmd_click values
     * under leftJson and rightJson.
     */
    private String leftTopCmdType;
    private String leftTopCmdParam;
    private String rightTopCmdType;
    private String rightTopCmdParam;

    @Override
    public void reload(String options) {
        // Skipped while isFirst is true, so a reload that arrives during the first construction
        // does not start a second one.
        if (!isFirst) {
            constructUnitData(LOCAL);
        }
    }


    @OnClick({R.id.iv_replace, R.id.rl_replace, R.id.tv_replace})
    public void onViewClicked(View view) {
        // The icon runs the left top-bar command, while the frame and its label both run the right
        // one.
        switch (view.getId()) {
            case R.id.iv_replace:
                Pdu.cmd.run(getActivity(), leftTopCmdType, leftTopCmdParam);
                break;
            case R.id.rl_replace:
            case R.id.tv_replace:
                Pdu.cmd.run(getActivity(), rightTopCmdType, rightTopCmdParam);
                break;
        }
    }
}
