/*
 * Hides a separator line when the block just before it in the home array is also a line, so the
 * second of two adjacent lines never shows. Otherwise the given flag decides.
 */
package cn.dorrania.newedu.com.units.home.blocks;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.dorrania.newedu.com.units.home.viewholder.HomeHolder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class Line {
    public static void setVisiable(HomeHolder.LineViewHolder holder,boolean visiable,RecyclerView rv,int position,JSONArray array) {
        // The first block has no predecessor, so its view keeps whatever visibility it already
        // had.
        if (position > 0) {
            JSONObject preObject = array.getJSONObject(position - 1);
            if (preObject.getString("blockID").equals("blocks_line")) {
                holder.llView.setVisibility(View.GONE);
            } else {
                if (visiable) {
                    holder.llView.setVisibility(View.VISIBLE);
                } else {
                    holder.llView.setVisibility(View.GONE);
                }
            }
        }
    }
}
