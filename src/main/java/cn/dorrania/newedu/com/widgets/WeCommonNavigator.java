/*
 * Lays out one equal-width TextView per title and recolours them when onPageSelected is called. It
 * implements the MagicIndicator navigator callbacks but ignores scroll progress and scroll state.
 * A tap does not change the highlighted title itself; only the listener hears of it, and the
 * colours change only through onPageSelected.
 */
package cn.dorrania.newedu.com.widgets;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.pdu.utils.Style;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

import java.util.List;

/**
 * A tab strip for a MagicIndicator: one title a page, the selected one in the theme colour; a
 * tap on a title tells the OnTitleClickListener its index.
 */
public class WeCommonNavigator extends LinearLayout implements IPagerNavigator {

    /** Told the index of the title tapped. */
    public interface OnTitleClickListener {
        void onTitleClick(int index);
    }

    private OnTitleClickListener onTitleClickListener;

    public WeCommonNavigator(Context context, List<String> titles) {
        super(context);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < titles.size(); i++) {
            // A final copy gives each click handler its own index.
            final int index = i;
            TextView title = new TextView(context);
            title.setText(titles.get(i));
            title.setGravity(Gravity.CENTER);
            title.setTextSize(Config.STYLE.fontsize(30, false));
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTitleClickListener != null) {
                        onTitleClickListener.onTitleClick(index);
                    }
                }
            });
            // Zero width with weight 1 gives every title an equal share of the row.
            addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Highlights the first title before any page callback arrives; with no titles the loop
        // does nothing.
        onPageSelected(0);
    }

    public void setOnTitleClickListener(OnTitleClickListener onTitleClickListener) {
        this.onTitleClickListener = onTitleClickListener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Each child is cast to TextView, which matches what the constructor adds. A position out
        // of range leaves every title gray.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? Style.themeA1 : Style.gray2);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
