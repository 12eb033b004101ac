/*
 * Builds the four-tile progress grid on the home page: wrong questions, favorites, notes and
 * available question sets. Counts are summed from CommonUtil's per-set records plus its extra
 * sources. Each tile's label, suffix text and click command come from the area_overview section of
 * the block config. A tap runs the command of the tile at that grid position.
 */
package cn.dorrania.newedu.com.units.home.blocks;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import cn.dorrania.newedu.com.model.NoteChapterBean;
import cn.dorrania.newedu.com.model.QuestionSetBean;
import cn.dorrania.newedu.com.units.home.adapter.HomeProcessAdapter;
import cn.dorrania.newedu.com.units.home.model.HomeProcessBean;
import cn.dorrania.newedu.com.units.home.viewholder.HomeHolder;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装：进度
 */

public class Process {

    /**
     * Always returns true, so the block is shown even when every count is zero.
     */
    public static boolean setUI(final HomeHolder.ProcessViewHolder holder, final Activity context, String option,JSONObject jsonObject) {

        //获取试题数量
        String subject = Pdu.dp.get("p.user.setting.subject");
        // The number of enabled question sets for the user's subject becomes the fourth tile's
        // count.
        List<QuestionSetBean> questionSetList = CommonUtil.getEnableQuestionSetList(subject);
        JSONObject options = jsonObject.getJSONObject("area_overview");
        setGridView(holder,context, questionSetList,options);

        return true;
    }

    private static void setGridView(final HomeHolder.ProcessViewHolder holder,final Context context, List<QuestionSetBean> questionSetList,JSONObject options){
        String wDao,wTitle,wCmdType,wCmdParam,nDao,nTitle,nCmdType,nCmdParam,fDao,fTitle,fCmdType,fCmdParam,sDao,sTitle,sCmdType,sCmdParam;
        // The note total is the noted field summed over the "mynote" records plus
        // CommonUtil.get_SCnote(); e.g. records with noted 2 and 3 and an extra 4 give 9.
        int noteCount = 0;
        List<QuestionSetBean> noted = CommonUtil.get_NWFdata("mynote");
        for(int i = 0;i < noted.size();i++){
            noteCount = noteCount+noted.get(i).noted;
        }
        // The favorite total works the same way, summing favorited over the "favorited" records
        // and then adding get_SCdata().
        int favoriteCount = 0;
        List<QuestionSetBean> favoritedata = CommonUtil.get_NWFdata("favorited");
        for(int i = 0;i < favoritedata.size();i++){
            favoriteCount = favoriteCount+favoritedata.get(i).favorited;
        }
        favoriteCount = favoriteCount+CommonUtil.get_SCdata();
        noteCount = noteCount+CommonUtil.get_SCnote();


        int set = questionSetList.size();
        int wrongCount = 0;
        List<QuestionSetBean> wrong = CommonUtil.get_NWFdata("wrong");

        // The wrong total adds the wrong field of every "wrong" record and, when CommonUtil
        // returns one, the wrong count of the chapter-note record; a null record adds nothing.
        NoteChapterBean noteChapterBean = CommonUtil.getNoteChapterBean("wrong");

        for(int i = 0;i < wrong.size();i++){
            wrongCount = wrongCount+wrong.get(i).wrong;
        }

        if(noteChapterBean != null){
            wrongCount = wrongCount+noteChapterBean.wrong;
        }
        // Each tile reads four values from area_overview: text (appended after the count),
        // btn.label (tile title), and the command type and parameter run on tap.
        wDao = JsonUtil.getJsonData(options,"wrongs.text");
        wTitle = JsonUtil.getJsonData(options,"wrongs.btn.label");
        wCmdType = JsonUtil.getJsonData(options,"wrongs.btn.cmd_click.cmdType");
        wCmdParam = JsonUtil.getJsonData(options,"wrongs.btn.cmd_click.param");


        fDao = JsonUtil.getJsonData(options,"favorite.text");
        fTitle = JsonUtil.getJsonData(options,"favorite.btn.label");
        fCmdType = JsonUtil.getJsonData(options,"favorite.btn.cmd_click.cmdType");
        fCmdParam = JsonUtil.getJsonData(options,"favorite.btn.cmd_click.param");

        nDao = JsonUtil.getJsonData(options,"note.text");
        nTitle = JsonUtil.getJsonData(options,"note.btn.label");
        nCmdType = JsonUtil.getJsonData(options,"note.btn.cmd_click.cmdType");
        nCmdParam = JsonUtil.getJsonData(options,"note.btn.cmd_click.param");

        sDao = JsonUtil.getJsonData(options,"question_set.text");
        sTitle = JsonUtil.getJsonData(options,"question_set.btn.label");
        sCmdType = JsonUtil.getJsonData(options,"question_set.btn.cmd_click.cmdType");
        sCmdParam = JsonUtil.getJsonData(options,"question_set.btn.cmd_click.param");



        // Tiles are built in the fixed order wrong, favorite, note, question set; the click
        // listener depends on this order because it indexes the list by grid position.
        final List<HomeProcessBean> list = new ArrayList<HomeProcessBean>();
        for(int i = 0;i<4; i++){
            HomeProcessBean processBean = new HomeProcessBean();
            switch (i){
                case 0:
                    processBean.title = wTitle;
                    // The count is concatenated with the configured text, e.g. 12 and " items"
                    // give "12 items".
                    processBean.num = wrongCount+wDao;
                    processBean.cmdtype = wCmdType;
                    processBean.cmdparam = wCmdParam;
                    break;
                case 1:
                    processBean.title = fTitle;
                    processBean.num = favoriteCount+fDao;
                    processBean.cmdtype = fCmdType;
                    processBean.cmdparam = fCmdParam;
                    break;
                case 2:
                    processBean.title = nTitle;
                    processBean.num = noteCount+nDao;
                    processBean.cmdtype = nCmdType;
                    processBean.cmdparam = nCmdParam;
                    break;
                case 3:
                    processBean.title = sTitle;
                    processBean.num = set+sDao;
                    processBean.cmdtype = sCmdType;
                    processBean.cmdparam = sCmdParam;
                    break;
            }
            list.add(processBean);
        }

        HomeProcessAdapter proAdapter = new HomeProcessAdapter(context,list);
        holder.gridView.setAdapter(proAdapter);
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight to one of the four beans, so each tile runs its own
                // stored command type and parameter unchanged.
                Pdu.cmd.run(context, list.get(position).cmdtype,list.get(position).cmdparam);
            }
        });
    }

}
