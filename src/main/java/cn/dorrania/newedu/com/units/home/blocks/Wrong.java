/*
 * Fills the wrong-question home block from the block JSON and the "wrong" NoteChapterBean, and
 * returns whether the block is shown. The left side shows the consolidated count and the right
 * side shows the remaining count, which is wrong minus consolidated. A progress bar shows the
 * consolidated share. Each side runs its own command from the block JSON when tapped.
 */
package cn.dorrania.newedu.com.units.home.blocks;

import android.content.Context;
import android.view.View;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.model.NoteChapterBean;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.units.home.viewholder.HomeHolder;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;

public class Wrong {
    /**
     * Returns true only when a bean is found and at least one of the two counts is non-zero.
     */
    public static boolean setUI(HomeHolder.WrongsViewHolder holder, final Context context, JSONObject blocksObj) {

        holder.tvLeftConsolidate.setTextColor(Style.gray2);
        holder.tvRightConsolidate.setTextColor(Style.gray2);
        holder.tvLeftConsolidateCount.setTextColor(Style.green1);
        holder.tvLeftConsolidateCount.setTextSize(Config.STYLE.fontsize(40,false));
        holder.tvRightConsolidateCount.setTextColor(Style.red1);
        holder.tvRightConsolidateCount.setTextSize(Config.STYLE.fontsize(40,false));



        String title = JsonUtil.getJsonData(blocksObj, "title");
        holder.tvTitle.setText(title);

        String leftLabel = JsonUtil.getJsonData(blocksObj, "btn_consolidated.text");
        holder.tvLeftConsolidate.setText(leftLabel + "\t");
        String rightLabel = JsonUtil.getJsonData(blocksObj, "btn_pengding.text");
        holder.tvRightConsolidate.setText(rightLabel + "\t");

        // Both command pairs are read before the bean check, so the listeners set at the end have
        // their values even when the block is hidden.
        final String leftCmdType = JsonUtil.getJsonData(blocksObj, "btn_consolidated.cmd_click.cmdType");
        final String leftCmdParam = JsonUtil.getJsonData(blocksObj, "btn_consolidated.cmd_click.param");
        final String rightCmdType = JsonUtil.getJsonData(blocksObj, "btn_pengding.cmd_click.cmdType");
        final String rightCmdParam = JsonUtil.getJsonData(blocksObj, "btn_pengding.cmd_click.param");


        boolean visiable = true;
        NoteChapterBean noteChapterBean = CommonUtil.getNoteChapterBean("wrong");
        if(noteChapterBean != null) {
            // share of wrong questions already consolidated, in percent
            int progress = (int) (noteChapterBean.consolidate * 100f / noteChapterBean.wrong);
            // The cast truncates the result: with 8 wrong and 3 consolidated, 300 / 8 = 37.5,
            // which becomes progress 37.
            holder.npbConsolidate.setProgress(progress);
            holder.npbConsolidate.setUnreachedBarColor(Style.gray1);
            holder.npbConsolidate.setReachedBarColor(Style.green1);
            
            // With 8 wrong and 3 consolidated, the right side shows 5 and the left side shows 3.
            int rightCount = noteChapterBean.wrong - noteChapterBean.consolidate;
            holder.tvRightConsolidateCount.setText(String.valueOf(rightCount));
            int leftCount = noteChapterBean.consolidate;
            holder.tvLeftConsolidateCount.setText(String.valueOf(leftCount));
            // The left part is hidden when nothing is consolidated, but the block itself stays
            // visible while the right count is non-zero.
            if (leftCount == 0) {
                holder.llWrongLeftConsolidate.setVisibility(View.GONE);
            } else {
                holder.llWrongLeftConsolidate.setVisibility(View.VISIBLE);
            }

            // Both counts can only be zero when wrong and consolidated are both zero, and in that
            // case the whole block is hidden.
            if (rightCount == 0 && leftCount == 0) {
                visiable = false;
                CommonUtil.setRvVisibility(false, holder.llView);
            } else {
                visiable = true;
                CommonUtil.setRvVisibility(true, holder.llView);
            }

        }else {
            visiable = false;
            CommonUtil.setRvVisibility(false, holder.llView);
        }
        // Both listeners are set on every call, including when the block is hidden, so rebinding
        // the holder replaces the earlier listeners with the current commands.
        holder.llWrongLeftConsolidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pdu.cmd.run(context, leftCmdType, leftCmdParam);
            }
        });
        holder.llWrongRightConsolidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pdu.cmd.run(context, rightCmdType, rightCmdParam);
            }
        });
        return visiable;
    }
}
