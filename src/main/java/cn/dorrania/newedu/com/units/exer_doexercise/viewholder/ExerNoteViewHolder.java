/*
 * Binds a NoteBean to a note row showing the avatar, nickname, time, content and like count. The
 * row has two click paths. Tapping the like area posts submit_praise through ApiCustom; on success
 * the returned count and liked flag are written into the bean and the whole adapter is refreshed.
 * Tapping the content opens WriteNoteActivity for a result with code 7. isSelf decides which of
 * the two is enabled, and a bean with an empty id is drawn as a placeholder showing
 * notearea_text_noselfnote.
 */
package cn.dorrania.newedu.com.units.exer_doexercise.viewholder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorrania.newedu.com.ApiCustom;
import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.SkbApp;
import cn.dorrania.newedu.com.pdu.utils.BaseUnitActivity;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.ui.adapter.GlideCircleTransform;
import cn.dorrania.newedu.com.units.exer_doexercise.model.NoteBean;
import cn.dorrania.newedu.com.units.exer_doexercise.page.WriteNoteActivity;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.dorrania.newedu.com.utils.LogUtil;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 笔记适配器Holder
 */

public class ExerNoteViewHolder extends BaseViewHolder<NoteBean> {

    private String qId;
    private RecyclerArrayAdapter exerNoteAdapter;
    private NoteBean data;
    private String notearea_text_noselfnote;

    /**
     * Field initializers run after the super constructor, so getContext() is available here. The
     * cast requires the host to be a BaseUnitActivity.
     */
    private BaseUnitActivity activity = (BaseUnitActivity) getContext();
    private LinearLayout ll_note;
    private ImageView iv_user_head;
    private TextView tv_user_nick_name;
    private LinearLayout ll_thumbsup_container;
    private ImageView iv_thumbsup;
    private TextView tv_thumbsup_sum;
    private TextView tv_note_time;
    private TextView tv_note_content;
    private View note_underline;

    public ExerNoteViewHolder(ViewGroup parent, String qId, RecyclerArrayAdapter exerNoteAdapter, String notearea_text_noselfnote) {
        super(parent, R.layout.item_note);
        this.qId = qId;
        this.exerNoteAdapter = exerNoteAdapter;
        this.notearea_text_noselfnote = notearea_text_noselfnote;

        ll_note = $(R.id.ll_note);
        iv_user_head = $(R.id.iv_user_head);
        tv_user_nick_name = $(R.id.tv_user_nick_name);
        ll_thumbsup_container = $(R.id.ll_thumbsup_container);
        iv_thumbsup = $(R.id.iv_thumbsup);
        tv_thumbsup_sum = $(R.id.tv_thumbsup_sum);
        tv_note_time = $(R.id.tv_note_time);
        tv_note_content = $(R.id.tv_note_content);
        note_underline = $(R.id.note_underline);

        tv_user_nick_name.setTextSize(Config.STYLE.fontsize(28, false));
        tv_note_time.setTextSize(Config.STYLE.fontsize(24, false));
        tv_thumbsup_sum.setTextSize(Config.STYLE.fontsize(24, false));
        tv_note_content.setTextSize(Config.STYLE.fontsize(30, false));

        // A single listener instance serves both views of this holder, so its liked field is
        // shared by every like sent from this row.
        NoteChildWidgetOnClickListener noteChildWidgetOnclick = new NoteChildWidgetOnClickListener();
        ll_thumbsup_container.setOnClickListener(noteChildWidgetOnclick);
        tv_note_content.setOnClickListener(noteChildWidgetOnclick);
    }

    @Override
    public void setData(NoteBean data) {
        this.data = data;

        // A user can edit only their own note and can like only other users' notes, so the two
        // views are toggled opposite to each other.
        if (!data.isSelf) {    // 不是自己的笔记，笔记内容就不可编辑。点赞可以点
            tv_note_content.setEnabled(false);
            ll_thumbsup_container.setEnabled(true);
        } else {    // 是自己的笔记，则可以编辑，点赞不可点
            tv_note_content.setEnabled(true);
            ll_thumbsup_container.setEnabled(false);
        }

        ll_note.setBackgroundColor(Style.white1);
        tv_note_content.setTextColor(Style.gray2);
        tv_user_nick_name.setTextColor(Style.black1);
        tv_note_time.setTextColor(Style.gray3);

        // isEnd marks the last note, which is drawn without a divider beneath it.
        if (data.isEnd) {
            note_underline.setVisibility(View.GONE);
        } else {
            note_underline.setVisibility(View.VISIBLE);
            note_underline.setBackgroundColor(Style.gray4);
        }

        tv_user_nick_name.setText(data.n);
        // Concatenating with "" turns the count into text before it reaches setText.
        tv_thumbsup_sum.setText("" + data.up);
        tv_note_time.setText(data.d);
        tv_note_content.setText(data.c);

        String headImgUrl;

        // An empty or null avatar URL falls back to the default "kongtouxiang" style icon.
        if (TextUtils.isEmpty(data.p)) {
            headImgUrl = Config.STYLE.icon("kongtouxiang");
        } else {
            headImgUrl = data.p;
        }

        // GlideCircleTransform crops the avatar to a circle before it is placed in iv_user_head.
        Glide.with(SkbApp.getmContext()).load(headImgUrl).transform(new GlideCircleTransform(iv_user_head.getContext())).into(iv_user_head);

        // A non-empty id marks a real note. Both branches set visibility explicitly because a
        // recycled row may previously have shown the other case.
        if (!TextUtils.isEmpty(data.id)) {
            tv_note_content.setTextColor(Style.gray2);
            ll_thumbsup_container.setVisibility(View.VISIBLE);
            tv_note_time.setVisibility(View.VISIBLE);

            tv_note_time.setText(data.d);
            tv_note_content.setText(data.c);

            String thumbsup_url; // 点赞按钮的小拇指图标 thumbsup
            tv_thumbsup_sum.setText("" + data.up);  // up代表赞的总数  upd代表是否已经点过赞

            // upd selects the active icon and yellow text, otherwise the plain icon and gray text.
            // For example, up=3 with upd=true shows a yellow "3".
            if (data.upd) {    // 如果自己点过赞，则使用黄色；如果没有点过，则使用灰色
                tv_thumbsup_sum.setTextColor(Style.yellow1);
                thumbsup_url = Config.STYLE.icon("thumbsup_active");
                CommonUtil.bindImgWithColor(thumbsup_url, Style.yellow1, iv_thumbsup);
            } else {
                tv_thumbsup_sum.setTextColor(Style.gray2);
                thumbsup_url = Config.STYLE.icon("thumbsup");
                CommonUtil.bindImgWithColor(thumbsup_url, Style.gray2, iv_thumbsup);
            }
        } else {    // 没有笔记时，点赞按钮和时间不显示，显示提示文字
            // INVISIBLE rather than GONE keeps the row's layout height unchanged while the like
            // area and time are hidden.
            ll_thumbsup_container.setVisibility(View.INVISIBLE);
            tv_note_time.setVisibility(View.INVISIBLE);
            tv_note_content.setText(notearea_text_noselfnote);
            tv_note_content.setTextColor(Style.gray4);
        }

    }

    /**
     * 笔记界面里面的组件的点击事件
     */
    private class NoteChildWidgetOnClickListener implements View.OnClickListener, ApiCallBack {

        // The note the last like was sent for; the row may show another note when the reply comes.
        private NoteBean liked;

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_thumbsup_container:    // 小拇指
                    Map<String, Object> paramMap = new HashMap<>();
                    paramMap.put("q_id", qId);
                    // The bean is captured at send time, so the reply updates the note that was
                    // liked even if this holder has been rebound to another note by then.
                    liked = data;
                    paramMap.put("n_id", data.id);
                    // Produces a body such as {"q_id":"<question id>","n_id":"<note id>"} for the
                    // submit_praise call.
                    String param = new JSONObject(paramMap).toJSONString();
                    Api api = new ApiCustom(activity.unit.unitKey, "submit_praise", param, this, activity);
                    api.request();
                    break;
                case R.id.tv_note_content:
                    // A placeholder row (empty id) passes empty content, so the editor starts
                    // blank instead of with the prompt text shown in the row.
                    String noteContent = TextUtils.isEmpty(data.id) ? "" : tv_note_content.getText().toString().trim();
                    openWriteNoteActivity(qId, noteContent);
                    break;
            }
        }

        @Override
        public void onResponse(String success_result, boolean dp_isupdated) {
            // Expects a reply shaped as {"rt":{"s":true,"d":{"up":n,"upd":bool}}}. When s is
            // false, nothing changes.
            JSONObject jsonObj = JsonUtil.toJSONObject(success_result);
            JSONObject rt = jsonObj.getJSONObject("rt");
            boolean s = rt.getBooleanValue("s");
            if (s) {
                JSONObject d = rt.getJSONObject("d");
                int up = d.getIntValue("up");
                boolean upd = d.getBooleanValue("upd");

                // Writes into the captured bean rather than the current data, for the reason noted
                // where liked is set.
                liked.up = up;
                liked.upd = upd;

                // Rebinding the rows through the adapter redraws the count and the icon colour from
                // the updated bean, wherever it is shown now.
                exerNoteAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(String failed_result) {
            // A failed request is only logged, so the bean and the row keep their previous count
            // and icon.
            LogUtil.e("点赞failed_result=" + failed_result);
        }
    }

    /**
     * 打开写笔记界面
     *
     * @param qId 题目ID
     */
    private void openWriteNoteActivity(String qId, String noteContent) {
        // Carries the unit, the question id and any existing content; the activity receives the
        // result under request code 7.
        Intent writeNoteIntent = new Intent(activity, WriteNoteActivity.class);
        writeNoteIntent.putExtra("unit", activity.unit);
        writeNoteIntent.putExtra("qId", qId);
        writeNoteIntent.putExtra("noteContent", noteContent);
        activity.startActivityForResult(writeNoteIntent, 7);
    }


}
