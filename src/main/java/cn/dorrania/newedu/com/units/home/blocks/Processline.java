/*
 * Fills the home-page overview card with three tappable panels: wrong questions on the left, notes
 * at the bottom right and the user profile card at the top right. The wrong and note totals are
 * summed from CommonUtil's records the same way as in the progress grid, then written into the
 * configured text by replacing N. Each panel takes its title, description, optional background
 * image and click command from the area_overview section of the block config.
 */
package cn.dorrania.newedu.com.units.home.blocks;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.model.NoteChapterBean;
import cn.dorrania.newedu.com.model.QuestionSetBean;
import cn.dorrania.newedu.com.units.home.viewholder.HomeHolder;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.DrawableUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.List;

public class Processline {

    /**
     * Always returns true, so the card is shown regardless of the counts.
     */
    public static boolean setUI(final HomeHolder.ProcesslineViewHolder holder, final Activity context, String option,JSONObject jsonObject) {
        String subject = Pdu.dp.get("p.user.setting.subject");
        List<QuestionSetBean> questionSetList = CommonUtil.getEnableQuestionSetList(subject);
        JSONObject options = jsonObject.getJSONObject("area_overview");
        setView(holder,context,questionSetList,options);
        return true;
    }

    private static void setView(HomeHolder.ProcesslineViewHolder holder, final Context context, List<QuestionSetBean> questionSetList,JSONObject options){
        // The note total is noted summed over the "mynote" records plus get_SCnote().
        int noteCount = 0;
        List<QuestionSetBean> noted = CommonUtil.get_NWFdata("mynote");
        for(int i = 0;i < noted.size();i++){
            noteCount = noteCount+noted.get(i).noted;
        }
        int favoriteCount = 0;
        List<QuestionSetBean> favoritedata = CommonUtil.get_NWFdata("favorited");
        for(int i = 0;i < favoritedata.size();i++){
            favoriteCount = favoriteCount+favoritedata.get(i).favorited;
        }
        favoriteCount = favoriteCount+CommonUtil.get_SCdata();
        noteCount = noteCount+CommonUtil.get_SCnote();

        int set = questionSetList.size();
        // The wrong total is wrong summed over the "wrong" records plus the chapter-note record's
        // wrong when one exists.
        int wrongCount = 0;
        List<QuestionSetBean> wrong = CommonUtil.get_NWFdata("wrong");

        NoteChapterBean noteChapterBean = CommonUtil.getNoteChapterBean("wrong");

        for(int i = 0;i < wrong.size();i++){
            wrongCount = wrongCount+wrong.get(i).wrong;
        }

        if(noteChapterBean != null){
            wrongCount = wrongCount+noteChapterBean.wrong;
        }

        //获取数据
        String wDao = JsonUtil.getJsonData(options,"wrongs.text");
        String  wTitle = JsonUtil.getJsonData(options,"wrongs.btn.label");
        final String  wimg_icon = JsonUtil.getJsonData(options,"wrongs.btn.img_icon");
        // The icon name from config is resolved to an image URL through the style config; the
        // panels below use that URL for their background.
        final String  wimg_url = Config.STYLE.iconStr(wimg_icon);
        final String wCmdType = JsonUtil.getJsonData(options,"wrongs.btn.cmd_click.cmdType");
        final String wCmdParam = JsonUtil.getJsonData(options,"wrongs.btn.cmd_click.param");
        //绑定界面
        wDao = wDao.replace("N",wrongCount+"");
        holder.profileTitle.setText(wDao);
        holder.profilrDescription.setText(wTitle);
        //获取数据
        String nDao = JsonUtil.getJsonData(options,"note.text");
        String  nTitle = JsonUtil.getJsonData(options,"note.btn.label");
        final String nimg_icon = JsonUtil.getJsonData(options,"note.btn.img_icon");
        final String  nimg_url = Config.STYLE.iconStr(nimg_icon);
        Log.e("SJSKSJSJS:",nimg_icon);
        final String nCmdType = JsonUtil.getJsonData(options,"note.btn.cmd_click.cmdType");
        final String nCmdParam = JsonUtil.getJsonData(options,"note.btn.cmd_click.param");
        //绑定界面
        nDao = nDao.replace("N",noteCount+"");
        holder.partBottomTitle.setText(nDao);
        holder.partBottomDescription.setText(nTitle);

        // A background image is requested only when the icon resolves to a non-empty URL;
        // otherwise the layout keeps its existing background.
        if(nimg_url != null && !nimg_url.isEmpty()){
            setBackgroundImg(holder.partRightBottomLayout,nimg_url);
        }
        holder.partRightBottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Pdu.cmd.run(context,nCmdType,nCmdParam);
            }
        });

       //获取数据
        String pDao = JsonUtil.getJsonData(options,"user_profile_card.text");
        String  pTitle = JsonUtil.getJsonData(options,"user_profile_card.btn.label");
        final String pImg_icon = JsonUtil.getJsonData(options,"user_profile_card.btn.img_icon");
        final String  pImg_url = Config.STYLE.iconStr(pImg_icon);
        final String pCmdType = JsonUtil.getJsonData(options,"user_profile_card.btn.cmd_click.cmdType");
        final String pCmdParam = JsonUtil.getJsonData(options,"user_profile_card.btn.cmd_click.param");
        //绑定界面

        holder.partTopTitle.setText(pDao);
        holder.partTopDescription.setText(pTitle);
        if(pImg_url != null && !pImg_url.isEmpty()){
            setBackgroundImg(holder.partRightTopLayout,pImg_url);
        }
        holder.partRightTopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Pdu.cmd.run(context,pCmdType,pCmdParam);
            }
        });

        // The left panel's image and listener are bound last, after the two right-hand panels,
        // though its text was set earlier.
        if(wimg_url != null && !wimg_url.isEmpty()){
            setBackgroundImg(holder.partLeftLayout,wimg_url);
        }
        holder.partLeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Pdu.cmd.run(context, wCmdType,wCmdParam);
            }
        });
    }

    /**
     * Loads the image as a bitmap with Glide and sets it as the layout's background once it is
     * ready. The load is asynchronous, so the background changes after this method returns, and
     * only the success callback is handled here.
     */
    public static void setBackgroundImg(final LinearLayout linearLayout,String imgUrl){
        Glide.with(linearLayout.getContext()).load(imgUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // The bitmap is wrapped in a Drawable because setBackground takes a Drawable
                // rather than a Bitmap.
                Drawable drawable= DrawableUtil.bitmap2drawable(resource);
                linearLayout.setBackground(drawable);
            }
        });
    }
}
