/*
 * Binds a PointBean to one chapter row. The type string, fixed per holder at construction, decides
 * both the count shown and the action icon. The constructor looks up the views, wires the
 * right-hand count area to an optional ERVRightOnItemClickListener, and resolves the icon URL
 * once. setData sets the title, picks the count from data.comprehensive by type, reapplies the
 * theme colours, and hides bottom_line and underline for an item marked isEnd. The listener is
 * attached afterwards through setErvRightOnItemClickListener; until then, taps on the count area
 * do nothing.
 */
package cn.dorrania.newedu.com.ui.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.SkbApp;
import cn.dorrania.newedu.com.model.PointBean;
import cn.dorrania.newedu.com.pdu.utils.BaseUnitActivity;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.DensityUtil;
import cn.dorrania.newedu.com.utils.DrawableUtil;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * Chapter row of a user's note, favourite or wrong-answer list. type chooses which count is shown and
 * which icon is used.
 */
public class UserNoteChapterViewHolder extends BaseViewHolder<PointBean> {

    /**
     * Stays null until setErvRightOnItemClickListener is called; the click handler checks for null
     * before using it.
     */
    private ERVRightOnItemClickListener ervRightOnItemClickListener;

    /**
     * Callback for taps on the count area. It receives the tapped view and the holder's adapter
     * position at the moment of the tap.
     */
    public interface ERVRightOnItemClickListener {
        void rightIconItemERVOnClick(View v, int position);
    }

    private final TextView tv_count;
    private final TextView title;
    private final View     bottom_line;
    private       View     top_line;
    private final ImageView    iv_dot;
    private final View         underline;
    private final ImageView    iv_icon;
    private final LinearLayout ll_note_count_area;
    private final LinearLayout ll_container;
    private BaseUnitActivity activity;
    private String           type;
    private String           showlist_url;
    /**
     * Holds the bean from the latest setData call; setData keeps it here and does not call
     * super.setData.
     */
    private PointBean data;

    /**
     * context must be a BaseUnitActivity or the cast throws. type must be non-null, since a switch on
     * a null String throws NullPointerException.
     */
    public UserNoteChapterViewHolder(ViewGroup parent, Context context, String type) {
        super(parent, R.layout.item_qv_lv1);
        this.activity = (BaseUnitActivity) context;
        this.type = type;
        tv_count = $(R.id.tv_count);
        title = $(R.id.title);
        bottom_line = $(R.id.bottom_line);
        top_line = $(R.id.top_line);
        ll_container = $(R.id.ll_container);
        iv_dot = $(R.id.iv_dot);
        underline = $(R.id.underline);
        iv_icon = $(R.id.iv_icon);
        ll_note_count_area = $(R.id.ll_note_count_area);
        // The position is read when the tap happens, not at bind time, so it follows the item if
        // the adapter has moved it since.
        ll_note_count_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ervRightOnItemClickListener != null) {
                    ervRightOnItemClickListener.rightIconItemERVOnClick(v, getAdapterPosition());
                }
            }
        });
        // For "wrong", or any other value of type, showlist_url stays null.
        switch (type) {
            // mynote and updnote share the same icon.
            case "mynote":
            case "updnote":
                showlist_url = Config.STYLE.icon("showlist");
                break;

            case "favorited":
                showlist_url = Config.STYLE.icon("doexercise");
                break;
            case "wrong":
                break;
        }

    }

    @Override
    public void setData(PointBean data) {
        this.data = data;

        title.setText(data.name);
        // type is the same for every bind, so each holder always shows the same kind of count. The
        // number becomes text by string concatenation, so allNoted 7 shows as "7". For the four
        // known types, data.comprehensive must be non-null; any other type leaves tv_count
        // unchanged.
        switch (type) {
            case "mynote":
                tv_count.setText("" + data.comprehensive.allNoted);
                break;
            case "updnote":
                tv_count.setText("" + data.comprehensive.allUpdnoted);

                break;
            case "favorited":
                tv_count.setText("" + data.comprehensive.allFavorited);
                break;
            case "wrong":
                tv_count.setText("" + data.comprehensive.allWrong);
                break;
        }

        // The dot drawable is rebuilt on every bind in the theme colour, with 3dp converted to
        // pixels for the current screen density.
        Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
        iv_dot.setImageDrawable(drawable);

        ll_container.setBackgroundColor(Style.gray6);
        title.setTextSize(Config.STYLE.fontsize(30, false));
        title.setTextColor(Style.gray1);


        tv_count.setTextColor(Style.themeA1);
        tv_count.setTextSize(Config.STYLE.fontsize(24, false));

        underline.setBackgroundColor(Style.gray4);
        bottom_line.setBackgroundColor(Style.themeA1);
        top_line.setBackgroundColor(Style.themeA1);
        // Tints the icon with the theme colour. For type "wrong", showlist_url is still null when
        // passed here.
        CommonUtil.bindImgWithColor(showlist_url, Style.themeA1, iv_icon);
        // isEnd hides bottom_line and underline with INVISIBLE, so they keep their space. top_line
        // is never hidden here.
        if (data.isEnd) {
            bottom_line.setVisibility(View.INVISIBLE);
            underline.setVisibility(View.INVISIBLE);

        } else {
            bottom_line.setVisibility(View.VISIBLE);
            underline.setVisibility(View.VISIBLE);
        }
    }

    public void setErvRightOnItemClickListener(ERVRightOnItemClickListener ervRightOnItemClickListener) {
        this.ervRightOnItemClickListener = ervRightOnItemClickListener;
    }
}
