/*
 * Binds one group of areas to a list row: an optional title above a TagFlowLayout holding one tag
 * per area. Selection state is shared through static fields: UserAreaActivity.curAreaKey holds the
 * chosen area key, selectedNum the checked-tag count, cityKey gates the title-bar button, and
 * SkbApp.area3_lastPosition the outer position of the group holding the selection. setData
 * preselects the tag whose key matches curAreaKey, and a tag click records the new key and rebinds
 * the previously selected group. setAdapter and setTitleRight must be called before setData.
 */
package cn.dorrania.newedu.com.units.user_area.viewholder;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.SkbApp;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.units.user_area.model.GroupsBean;
import cn.dorrania.newedu.com.units.user_area.page.UserAreaActivity;
import cn.dorrania.newedu.com.utils.DrawableUtil;
import cn.dorrania.newedu.com.utils.LogUtil;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Set;

public class AreaGroupViewHolder extends BaseViewHolder<GroupsBean> {
    private TextView tv_title_area_2;
    private TagFlowLayout id_flowlayout;
    private TagAdapter<String> mAdapter;
    private TextView titleRight;
    /**
     * Outer list adapter, used to find this group's position and to rebind the group that held the
     * previous selection.
     */
    private RecyclerArrayAdapter<GroupsBean> adapter;

    public void setTitleRight(TextView titleRight) {
        this.titleRight = titleRight;
    }

    public AreaGroupViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_area_2);

        tv_title_area_2 = (TextView) $(R.id.tv_title_area_2);
        id_flowlayout = (TagFlowLayout) $(R.id.id_flowlayout);
    }
    @Override
    public void setData(GroupsBean groupsBean) {
        Log.i("ViewHolder","position"+getDataPosition());
        // A group without a label shows only its tags, and its title is removed from layout.
        if(groupsBean.label!=null && !TextUtils.isEmpty(groupsBean.label)){
            tv_title_area_2.setText(groupsBean.label);
            tv_title_area_2.setVisibility(View.VISIBLE);
        }else{
            tv_title_area_2.setVisibility(View.GONE);
        }
        tv_title_area_2.setTextColor(Style.gray2);
        tv_title_area_2.setTextSize(Config.STYLE.fontsize(28, false));
        // 初始化展示子item
        LayoutInflater mInflater = LayoutInflater.from(SkbApp.getmContext());
        // Tags follow the order of groupsBean.areas, so a tag position is also an index into
        // areas, which the click handler relies on.
        String[] mVals = genTextArray(groupsBean);
        id_flowlayout.setAdapter(mAdapter = new TagAdapter<String>(mVals) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_flowlayout_tv, id_flowlayout, false);
                tv.setText(s);

                tv.setTextSize(Config.STYLE.fontsize(28, false));

                // Checked tags draw in themeA1 and unchecked ones in gray1, so the selection shows
                // through text colour alone.
                ColorStateList colorStateList = DrawableUtil.createColorStateListChecked(Style.gray1, Style.themeA1);
                tv.setTextColor(colorStateList);

                return tv;
            }
        });
        //设置默认选择项
        int index = getAreaIndex(groupsBean, UserAreaActivity.curAreaKey);
        if (index != -1){
            UserAreaActivity.selectedNum = 1;
            mAdapter.setSelectedList(new int[]{index});
        }

        // 已有选中项时启用右上角按钮
        Set<Integer> selectedList = id_flowlayout.getSelectedList();
        if (selectedList.size() > 0){
            titleRight.setEnabled(true);
        }
        /*
         * 点击标签时刷新上一次选中的分组，并记录当前选中的地区key；
         * 没有选中项时重置地区key，城市也未选时禁用右上角按钮
         **/
        id_flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                int pos = adapter.getPosition(groupsBean);
                LogUtil.e("pos="+pos+",last_position="+ SkbApp.area3_lastPosition);
                // A value of -1 means no group has held a selection yet. The same group is skipped
                // because its own tags are already updated. The rebind runs on a later layout
                // pass, after curAreaKey below has changed.
                if (SkbApp.area3_lastPosition != pos && SkbApp.area3_lastPosition != -1){
                    adapter.notifyItemChanged(SkbApp.area3_lastPosition);
                }
                SkbApp.area3_lastPosition = pos;

                Set<Integer> selectedList = id_flowlayout.getSelectedList();

                // An empty set means the click unchecked the tag that was selected.
                UserAreaActivity.selectedNum = selectedList.size();
                if (UserAreaActivity.selectedNum > 0){
                    titleRight.setEnabled(true);

                    UserAreaActivity.curAreaKey = groupsBean.areas.get(position).key;
                }else{
                        UserAreaActivity.curAreaKey = "-1";

                        // The title-bar button stays enabled while a city is still chosen, even
                        // when no area is.
                        if("-1".equals(UserAreaActivity.cityKey)){
                            titleRight.setEnabled(false);
                        }
                }
                return true;
            }
        });
    }
    /**
     * For areas labelled A and B this returns {"A", "B"}; an empty group yields an empty array and
     * no tags.
     */
    private String[] genTextArray(GroupsBean groupsBean) {
            String[] mVals = new String[groupsBean.areas.size()];
            for (int i = 0; i < groupsBean.areas.size(); i++){
                mVals[i]=groupsBean.areas.get(i).label;
            }
            return mVals;
    }
    public void setAdapter(RecyclerArrayAdapter<GroupsBean> adapter) {
            this.adapter = adapter;
    }
    /*返回当前地区key在该分组中的下标，未找到时返回-1 */
    private int getAreaIndex(GroupsBean groupsBean, String currentAreaKey) {
        int result = -1;
        for (int i = 0; i< groupsBean.areas.size(); i++){
            GroupsBean.AreasBean areasBean = groupsBean.areas.get(i);

            // The search stops at the first area whose key equals currentAreaKey, which must not
            // be null.
            if (currentAreaKey.equals(areasBean.key)){
                result = i;
                // Records this group as the holder of the selection, so a later click in another
                // group rebinds it.
                SkbApp.area3_lastPosition = adapter.getPosition(groupsBean);
                break;
            }
        }
        return result;
    }
}
