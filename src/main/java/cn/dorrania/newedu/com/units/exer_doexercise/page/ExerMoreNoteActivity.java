/*
 * Shows the paged list of all notes (点评) for one question, loaded from the server and drawn by
 * ExerMoreNoteAdapter. initData reads the question id and the no-own-note text from the bundle,
 * initView styles the top bar and attaches the adapter with load-more and no-more footers, and
 * doBusiness requests the first page. Each response is flattened into header strings and NoteBean
 * items and appended to the adapter. The server's last_n_id is sent back as the paging cursor, and
 * firstPageLoaded decides whether a response is parsed as the first page. The right bar button
 * opens WriteNoteActivity; a saved note resets paging and reloads, and leaving returns self with
 * result code 10.
 */
package cn.dorrania.newedu.com.units.exer_doexercise.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorrania.newedu.com.ApiCustom;
import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.pdu.widget.Alert;
import cn.dorrania.newedu.com.ui.base.BaseActivity;
import cn.dorrania.newedu.com.units.exer_doexercise.adapter.ExerMoreNoteAdapter;
import cn.dorrania.newedu.com.units.exer_doexercise.model.NoteBean;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.dorrania.newedu.com.utils.LogUtil;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 所有点评
 */
public class ExerMoreNoteActivity extends BaseActivity {

    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.erv_more_note)
    EasyRecyclerView ervMoreNote;
    @BindView(R.id.activity_exer_more_note)
    LinearLayout activityExerMoreNote;
    private String back_url;
    private int sp36;
    /**
     * Paging cursor taken from the latest successful response. It is null before the first
     * response and again after a reset in onActivityResult.
     */
    private String last_n_id;
    /**
     * False until a response has been parsed as the first page. The first page carries the self,
     * top and other sections with headers; later pages append only other items.
     */
    private boolean firstPageLoaded = false;
    private ExerMoreNoteAdapter exerMoreNoteAdapter;
    private String writenote_url;
    /**
     * Text of the user's own note from the first page, handed to the write-note screen for
     * editing. It stays "" when the response has no self entry.
     */
    private String noteSelfContent = "";
    /**
     * Set only from the write-note screen's result and passed back to the caller on exit. It is
     * null if no note was saved during this visit.
     */
    private String self;
    private String qId;
    private String notearea_text_noselfnote;

    @Override
    public void initData(Bundle bundle) {
        // sp36 is applied later as the title's text size.
        sp36 = Config.STYLE.fontsize(36, false);
        back_url = Config.STYLE.icon("back");
        writenote_url = Config.STYLE.icon("writenote");
        // qId keys the request parameter, the response lookup in rt.d and the write-note intent,
        // so all three must agree.
        qId = bundle.getString("qId");
        notearea_text_noselfnote = bundle.getString("notearea_text_noselfnote");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exer_more_note;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this, view);
        ervMoreNote.setLayoutManager(new LinearLayoutManager(this));
        tvTopbarTitle.setTextSize(sp36);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityExerMoreNote.setBackgroundColor(Style.gray5);
        barLayout.setBackgroundColor(Style.white1);
        CommonUtil.bindImgWithColor(back_url, Style.gray2, ivTopbarLeft);
        // The text slot on the right is hidden and the image slot is shown, so the right button
        // appears as the write-note icon.
        tvTopbarRight.setVisibility(View.INVISIBLE);
        ivTopbarRight.setVisibility(View.VISIBLE);
        CommonUtil.bindImgWithColor(writenote_url, Style.green1, ivTopbarRight);
        tvTopbarTitle.setText("笔记");
        exerMoreNoteAdapter = new ExerMoreNoteAdapter(this, qId, notearea_text_noselfnote);
        ervMoreNote.setAdapter(exerMoreNoteAdapter);
        // When the list scrolls to the load-more footer, loadNoteData runs again with the current
        // last_n_id and fetches the next page.
        exerMoreNoteAdapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNoteData();
            }
        });
        exerMoreNoteAdapter.setNoMore(R.layout.view_nomore);
    }

    @Override
    public void doBusiness() {
        loadNoteData();
    }

    /**
     * Builds {"q_id": qId, "last_n_id": cursor} as JSON and calls getMoreNote under the current
     * unit's key. The callbacks append to the adapter and move the cursor forward.
     */
    private void loadNoteData() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("q_id", qId);
        paramMap.put("last_n_id", last_n_id);
        String param = new JSONObject(paramMap).toJSONString();
        Api api = new ApiCustom(unit.unitKey, "getMoreNote", param, new ApiCallBack() {
            // A failed request changes neither the list nor last_n_id; load-more stops and the
            // failure is shown.
            @Override
            public void onError(String failed_result) {
                exerMoreNoteAdapter.pauseMore();
                Alert.open(failed_result);
            }

            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                LogUtil.i("更多笔记success_result=" + success_result);
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                // If the body does not parse as JSON, or rt.s is false, nothing is added and the
                // cursor stays where it was, so the same page can be requested again.
                if (jsonObject != null) {
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    boolean s = rt.getBooleanValue("s");
                    if (s) {
                        JSONObject d = rt.getJSONObject("d");
                        // Notes come back keyed by the question id, so rt.d must contain an entry
                        // for qId.
                        JSONObject rt_q = d.getJSONObject(qId);
                        ArrayList<Object> arrAll = new ArrayList<>();
                        // Example: a first page with a self note, two top notes and three other
                        // notes becomes ["我的点评", self, "精华点评", t0, t1(isEnd), "最新点评", o0, o1,
                        // o2(isEnd)]. isEnd marks the last item of each section.
                        if (!firstPageLoaded) {
                            firstPageLoaded = true;
                            JSONObject self = rt_q.getJSONObject("self");
                            if (self != null) {
                                arrAll.add("我的点评");
                                String note_self = self.toJSONString();
                                NoteBean noteBeanSelf = JsonUtil.toJSONObject(note_self, NoteBean.class);
                                // The own note forms a one-item section, so it is both flagged as
                                // self and marked as the section's end.
                                noteBeanSelf.isSelf = true;
                                noteBeanSelf.isEnd = true;
                                noteSelfContent = noteBeanSelf.c;
                                arrAll.add(noteBeanSelf);
                            }
                            JSONArray top = rt_q.getJSONArray("top");
                            if (top != null) {
                                for (int i = 0; i < top.size(); i++) {
                                    // The header is added only on the first element, so an empty
                                    // or missing array produces no header.
                                    if (i == 0) {
                                        arrAll.add("精华点评");
                                    }
                                    JSONObject note = top.getJSONObject(i);
                                    String note_str = note.toJSONString();
                                    NoteBean noteBean = JsonUtil.toJSONObject(note_str, NoteBean.class);
                                    if (i == top.size() - 1) {
                                        noteBean.isEnd = true;
                                    }
                                    arrAll.add(noteBean);
                                }
                            }
                            JSONArray other = rt_q.getJSONArray("other");
                            if (other != null) {
                                for (int i = 0; i < other.size(); i++) {
                                    if (i == 0) {
                                        arrAll.add("最新点评");
                                    }
                                    JSONObject note = other.getJSONObject(i);
                                    String note_str = note.toJSONString();
                                    NoteBean noteBean = JsonUtil.toJSONObject(note_str, NoteBean.class);
                                    if (i == other.size() - 1) {
                                        noteBean.isEnd = true;
                                    }
                                    arrAll.add(noteBean);
                                }
                            }
                        } else {
                            // Later pages add no header and continue the "最新点评" section. The last
                            // note of each batch gets isEnd even when more pages follow.
                            JSONArray other = rt_q.getJSONArray("other");
                            if (other != null) {
                                for (int i = 0; i < other.size(); i++) {
                                    JSONObject note = other.getJSONObject(i);
                                    String note_str = note.toJSONString();
                                    NoteBean noteBean = JsonUtil.toJSONObject(note_str, NoteBean.class);
                                    if (i == other.size() - 1) {
                                        noteBean.isEnd = true;
                                    }
                                    arrAll.add(noteBean);
                                }
                            }
                        }
                        // Stored for the next load-more request. It moves only after a successful
                        // parse.
                        last_n_id = rt_q.getString("last_n_id");
                        // Items are appended after the existing ones; the list is emptied only by
                        // clear in onActivityResult.
                        exerMoreNoteAdapter.addAll(arrAll);
                    }
                }
            }
        }, this);
        api.request();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {

    }

    @Override
    public void reload(String options) {

    }

    @OnClick({R.id.ll_topbar_Left, R.id.ll_topbar_right})
    public void onClick(View view) {
        Intent intent;
        // The left button returns to the caller. The right button opens the editor prefilled with
        // the user's own note.
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                // The launching intent is reused as the result, with self added. The caller
                // receives result code 10 whether or not a note was written.
                intent = getIntent();
                intent.putExtra("self", self);
                setResult(10, intent);
                finish();
                break;
            case R.id.ll_topbar_right:
                openWriteNoteActivity(qId, noteSelfContent);
                break;
        }
    }

    private void openWriteNoteActivity(String qId, String noteContent) {
        Intent writeNoteIntent = new Intent(this, WriteNoteActivity.class);
        writeNoteIntent.putExtra("unit", this.unit);
        writeNoteIntent.putExtra("qId", qId);
        writeNoteIntent.putExtra("noteContent", noteContent);
        // Request code 7 is the one matched in onActivityResult.
        startActivityForResult(writeNoteIntent, 7);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 7:
                // Result code 8 from the write-note screen means a note was saved. The list is
                // cleared and the flag and cursor reset, so the next response rebuilds the first
                // page with the headers and the own note.
                if (resultCode == 8) {
                    // data is read only for result code 8, so the write-note screen is expected to
                    // send a non-null intent with that code.
                    self = data.getStringExtra("self");
                    firstPageLoaded = false;
                    last_n_id = null;
                    exerMoreNoteAdapter.clear();
                    loadNoteData();
                }
                break;
        }
    }

    /**
     * Back does the same as the left top-bar button, so both exits report self to the caller the
     * same way.
     */
    @Override
    public void onBackPressed() {
        Intent intent = getIntent();
        intent.putExtra("self", self);
        setResult(10, intent);
        finish();
    }
}
