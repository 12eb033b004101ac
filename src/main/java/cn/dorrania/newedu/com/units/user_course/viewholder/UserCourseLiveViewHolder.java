/*
 * Binds one live-lesson row in a recycler list. The constructor parses the style JSON once, finds
 * the row's views, and applies fixed divider colours and font sizes. setData then does the per-row
 * work. It sets divider visibility from the row's position, picks a style entry by live_status for
 * colours, icon and status text, and shows a cached label for downloaded videos.
 */
package cn.dorrania.newedu.com.units.user_course.viewholder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.pdu.PduCustom;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.units.download_my.util.CacheVideoUtil;
import cn.dorrania.newedu.com.units.user_course.model.UserCourseLiveBean;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserCourseLiveViewHolder extends BaseViewHolder<UserCourseLiveBean> {
    private final ImageView ivIcon;
    private final TextView tvTime;
    private final TextView tvTitle;
    private final TextView tvStatus;
    private final TextView tv_cache;
    /**
     * Indexed by live_status. Each entry supplies color1 to color3, icon_color, icon, text1 and,
     * for status 3, text2.
     */
    private final JSONArray styleJsonArr;
    private String iconColor;

    private final View topLine;
    private final View bottomLine;
    private final View underline;

    /**
     * styleArr is JSON array text; it is parsed once here instead of on every bind.
     */
    public UserCourseLiveViewHolder(ViewGroup parent, String styleArr) {
        super(parent, R.layout.item_user_course_live);
        styleJsonArr = JsonUtil.toJSONArray(styleArr);
        ivIcon = $(R.id.iv_icon);
        tvTime = $(R.id.tv_time);
        tvTitle = $(R.id.tv_title);
        tvStatus = $(R.id.tv_status);
        //是否缓存
        tv_cache = $(R.id.tv_cache);

        topLine = $(R.id.top_line);
        bottomLine = $(R.id.bottom_line);
        underline = $(R.id.underline);
        topLine.setBackgroundColor(Style.gray4);
        bottomLine.setBackgroundColor(Style.gray4);
        underline.setBackgroundColor(Style.gray4);
        tv_cache.setTextColor(Style.themeA1);
        tvTime.setTextSize(Config.STYLE.fontsize(24, false));
        tvTitle.setTextSize(Config.STYLE.fontsize(30, false));
        tvStatus.setTextSize(Config.STYLE.fontsize(24, false));
        tv_cache.setTextSize(Config.STYLE.fontsize(24, false));
    }

    @Override
    public void setData(UserCourseLiveBean data) {
        super.setData(data);

        int pos = getAdapterPosition();
        int count = getOwnerAdapter().getItemCount();
        // Dividers join neighbouring rows only. With three rows, row 0 hides its top line, row 2
        // hides its bottom line, and row 1 shows both. A single row shows neither.
        if(count >= 2){
            if(pos == 0){
                topLine.setVisibility(View.INVISIBLE);
                bottomLine.setVisibility(View.VISIBLE);
            }
            else if(pos == count-1){
                topLine.setVisibility(View.VISIBLE);
                bottomLine.setVisibility(View.INVISIBLE);
            }else{
                topLine.setVisibility(View.VISIBLE);
                bottomLine.setVisibility(View.VISIBLE);
            }
        }else{
            topLine.setVisibility(View.INVISIBLE);
            bottomLine.setVisibility(View.INVISIBLE);
        }

        // live_status is used directly as the array position, so it must be less than the size of
        // the style array.
        JSONObject styleJsonObj = styleJsonArr.getJSONObject(data.live_status);
        String color1 = styleJsonObj.getString("color1"); color1 = PduCustom.str(color1);
        String color2 = styleJsonObj.getString("color2"); color2 = PduCustom.str(color2);
        String color3 = styleJsonObj.getString("color3"); color3 = PduCustom.str(color3);
        iconColor = styleJsonObj.getString("icon_color"); iconColor = PduCustom.str(iconColor);
        String icon = styleJsonObj.getString("icon"); icon = Config.STYLE.iconStr(icon);

        // Color.parseColor throws IllegalArgumentException for a colour string it cannot parse, so
        // each style colour must be in a form it accepts.
        CommonUtil.bindImgWithColor(icon, Color.parseColor(iconColor), ivIcon);
        tvTime.setTextColor(Color.parseColor(color1));
        tvTitle.setTextColor(Color.parseColor(color2));
        tvStatus.setTextColor(Color.parseColor(color3));

        tvTime.setText(data.time);
        tvTitle.setText(data.title);

        // For status 3 the status line shows replay length and progress. For example, vod_time
        // "45:00" with vod_lastaction 30 gives "45:00  " + text2 + ":30%". With zero progress it
        // shows text1 after the time instead.
        if(3 == data.live_status){
            String text1 = styleJsonObj.getString("text1");
            String text2 = styleJsonObj.getString("text2");
            if(data.vod_lastaction > 0){
                tvStatus.setText(data.vod_time + "  " + text2 + ":" +  data.vod_lastaction + "%");
            }else{
                tvStatus.setText(data.vod_time + "  " + text1);
            }

        }else{
            String text1 = styleJsonObj.getString("text1");
            tvStatus.setText(text1);
        }
        //是否缓存 2表示已缓存
        if (CacheVideoUtil.getInstance().checkVideoCache(data.folder) == CacheVideoUtil.STATUS_CACHED) {
            tv_cache.setText("已缓存");
        }else{
            tv_cache.setText("");
        }
    }
}
