package cn.dorrania.newedu.com.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.utils.DensityUtil;

import java.util.List;

/**
 * A ruled table of text, e.g. the parts of an exam on its cover. The first row is the header;
 * all columns share the width.
 */
public class TableView extends TableLayout {

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStretchAllColumns(true);
        setBackgroundColor(Style.gray4);
        setPadding(1, 1, 0, 0);
    }

    /** Replaces the table with these rows; the first one is drawn as the header. */
    public void setData(List<String[]> rows) {
        removeAllViews();
        int padding = DensityUtil.dp2px(getContext(), 8);
        for (int i = 0; i < rows.size(); i++) {
            TableRow row = new TableRow(getContext());
            for (String text : rows.get(i)) {
                TextView cell = new TextView(getContext());
                cell.setText(text);
                cell.setGravity(Gravity.CENTER);
                cell.setPadding(padding, padding, padding, padding);
                cell.setTextSize(14);
                cell.setTextColor(i == 0 ? Style.gray1 : Style.gray2);
                cell.setBackgroundColor(i == 0 ? Style.gray6 : Style.white1);
                if (i == 0) {
                    cell.setTypeface(Typeface.DEFAULT_BOLD);
                }
                TableRow.LayoutParams params = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
                params.setMargins(0, 0, 1, 1);
                row.addView(cell, params);
            }
            addView(row);
        }
    }
}
