/*
 * Lists the user's favourite questions by chapter. initView binds the views and sets
 * ChapterAdapter on the expandable list over the chapters list. onConstructUnitData fills that
 * list from the server reply's rt.d.list once rt.s is true. A chapter with sub-chapters expands on
 * tap; one without, and every sub-chapter, starts practice with its point key. practise and the
 * back press both run commands read from data, and reload builds the data again.
 */
package cn.dorrania.newedu.com.units.user_favorite.page;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.model.PointBean;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.pdu.widget.Alert;
import cn.dorrania.newedu.com.ui.base.BaseActivity;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's favourite questions by chapter (counted by the server construct): a header with
 * their number that folds the chapter list, chapters with their sub-chapters; a chapter without
 * sub-chapters, or a sub-chapter, practises its favourites.
 */
public class UserFavoriteActivity extends BaseActivity {
    ImageView ivTopbarLeft;
    LinearLayout llTopbarLeft;
    TextView tvTopbarTitle;
    ImageView ivTopbarMiddle;
    LinearLayout llMiddleType1;
    LinearLayout llMiddleType2;
    FrameLayout flTopbarMiddle;
    ImageView ivTopbarRight;
    TextView tvTopbarRight;
    LinearLayout llTopbarRight;
    View topbarUnderline;
    RelativeLayout barLayout;
    TextView chapterLabel;
    TextView chapterSublabel;
    LinearLayout llHeaderContainer;
    View spaceBlockTopline;
    View spaceBlock;
    View spaceBlockUnderline;
    ExpandableListView expandListView;
    LinearLayout activityUserFavorite;
    FrameLayout elvContainer;

    /**
     * The whole unit data, so its paths start with "data.". Set before the server result is
     * checked, it is what onBackPressed reads its command from.
     */
    private JSONObject data;
    /**
     * Final and shared with ChapterAdapter, which reads it directly. Every change must be followed
     * by notifyDataSetChanged.
     */
    private final List<PointBean> chapters = new ArrayList<>();
    private ChapterAdapter adapter;

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_favorite;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        activityUserFavorite.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextSize(Config.STYLE.fontsize(36, false));
        tvTopbarTitle.setTextColor(Style.gray1);
        chapterLabel.setTextColor(Style.gray1);
        chapterSublabel.setTextColor(Style.themeA1);
        spaceBlockTopline.setBackgroundColor(Style.gray4);
        spaceBlock.setBackgroundColor(Style.gray6);
        spaceBlockUnderline.setBackgroundColor(Style.gray4);
        llTopbarRight.setVisibility(View.INVISIBLE);
        adapter = new ChapterAdapter();
        // Removes the list's default group arrow.
        expandListView.setGroupIndicator(null);
        expandListView.setAdapter(adapter);
        expandListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                PointBean point = chapters.get(groupPosition);
                // Returning false leaves the tap to the list, which expands or collapses the
                // chapter. Returning true consumes the tap for a chapter with no sub-chapters,
                // which starts practice instead.
                if (point.child != null && !point.child.isEmpty()) {
                    return false;
                }
                practise(point);
                return true;
            }
        });
        expandListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Children exist only when child is non-null and non-empty, so this lookup has a
                // list to read.
                practise(chapters.get(groupPosition).child.get(childPosition));
                return true;
            }
        });
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        data = JsonUtil.toJSONObject(curUnitData);
        JSONObject rt = JsonUtil.toJSONObject(serverResData).getJSONObject("rt");
        // A missing s reads as false, so an incomplete reply shows the message and leaves the list
        // as it was.
        if (!rt.getBooleanValue("s")) {
            Alert.open(JsonUtil.getJsonData(rt, "d.msg"));
            return;
        }
        tvTopbarTitle.setText(JsonUtil.getJsonData(data, "data.topbar.title"));
        CommonUtil.bindImgWithColor(Config.STYLE.iconStr(JsonUtil.getJsonData(data, "data.topbar.btn_left.icon")), Style.gray2, ivTopbarLeft);
        chapterLabel.setText(JsonUtil.getJsonData(data, "data.chapter.label"));
        // With sublabel "[total] questions" and rt.d.total 42, the header reads "42 questions".
        chapterSublabel.setText(JsonUtil.getJsonData(data, "data.chapter.sublabel").replace("[total]", JsonUtil.getJsonData(rt, "d.total")));
        // The list is replaced rather than appended to, so a reload never duplicates chapters.
        chapters.clear();
        chapters.addAll(rt.getJSONObject("d").getJSONArray("list").toJavaList(PointBean.class));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void failInfo(String msg) {
        Alert.open(msg);
    }

    @Override
    public void reload(String options) {
        // A reload builds the data again, so counts changed elsewhere show up.
        constructUnitData();
    }

    /** Practises the favourites of the chapter (the page's command with constructParam.point). */
    private void practise(PointBean point) {
        // The chosen chapter's key goes into options.constructParam.point of the click command.
        String param = Pdu.dp.updateNode(JsonUtil.getJsonData(data, "data.cmd_click.param"), "options.constructParam.point", point.key);
        Pdu.cmd.run(this, JsonUtil.getJsonData(data, "data.cmd_click.cmdType"), param);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                onBackPressed();
                break;
            case R.id.ll_header_container:
                // Toggles between VISIBLE and GONE, so a folded list also gives up its layout
                // space.
                elvContainer.setVisibility(elvContainer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back runs the top bar's left command instead of the default finish, so the page closes
        // only if that command closes it.
        Pdu.cmd.run(this, JsonUtil.getJsonData(data, "data.topbar.btn_left.cmd_click.cmdType"),
                JsonUtil.getJsonData(data, "data.topbar.btn_left.cmd_click.param"));
    }

    /** Chapters and their sub-chapters, each with its number of favourites. */
    private class ChapterAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return chapters.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            List<PointBean> child = chapters.get(groupPosition).child;
            // A chapter with a null child list has no rows beneath it. Unlike the lesson adapter,
            // each sub-chapter here is its own row.
            return child == null ? 0 : child.size();
        }

        @Override
        public PointBean getGroup(int groupPosition) {
            return chapters.get(groupPosition);
        }

        @Override
        public PointBean getChild(int groupPosition, int childPosition) {
            return chapters.get(groupPosition).child.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Chapters get a white1 background and sub-chapters gray6.
            return row(getGroup(groupPosition), convertView, Style.white1);
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            return row(getChild(groupPosition, childPosition), convertView, Style.gray6);
        }

        private View row(PointBean point, View convertView, int background) {
            // Groups and children share one layout, so a reused view may come from either kind.
            // Setting the background on every bind keeps the colours right.
            View view = convertView != null ? convertView : View.inflate(UserFavoriteActivity.this, R.layout.item_favorite_point, null);
            view.setBackgroundColor(background);
            TextView title = (TextView) view.findViewById(R.id.title);
            title.setText(point.name);
            title.setTextColor(Style.gray1);
            TextView count = (TextView) view.findViewById(R.id.tv_count);
            // The count shown is the point's comprehensive.allFavorited.
            count.setText(String.valueOf(point.comprehensive.allFavorited));
            count.setTextColor(Style.themeA1);
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children must be selectable, or the list would not deliver onChildClick and
            // sub-chapters could not be practised.
            return true;
        }
    }
}
