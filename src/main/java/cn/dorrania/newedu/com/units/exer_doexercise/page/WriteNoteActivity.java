/*
 * Lets the user edit a note for one question and submit it. initData reads the question id and any
 * earlier note text from the launch bundle, and initView binds the views, styles the top bar and
 * editor and fills in the editor. The save button sends the trimmed text as a submit_note request
 * through ApiCustom, and the reply arrives through this class's ApiCallBack methods. On success it
 * returns the server's self object to the caller with result code 8 and closes; on failure it
 * shows an alert and stays open.
 */
package cn.dorrania.newedu.com.units.exer_doexercise.page;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.DrawableUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.dorrania.newedu.com.utils.LogUtil;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 编写点评
 */
public class WriteNoteActivity extends BaseActivity implements ApiCallBack {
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
    @BindView(R.id.activity_write_note)
    LinearLayout activityWriteNote;
    @BindView(R.id.et_note)
    EditText etNote;


    /**
     * Question id from the launch bundle, sent as q_id with each save; null if the caller did not
     * supply it.
     */
    private String qId;
    /**
     * Earlier note text for the editor; a null value leaves the editor empty.
     */
    private String noteContent;
    /**
     * Back-icon address from the style configuration, tinted and drawn in the top-left image in
     * initView.
     */
    private String back_url;

    @Override
    public void initData(Bundle bundle) {
        qId = bundle.getString("qId");
        noteContent = bundle.getString("noteContent");
        back_url = Config.STYLE.icon("back");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_write_note;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Must run before any use of the annotated fields below, which stay null until bound.
        ButterKnife.bind(this,contentView);

        topbarUnderline.setBackgroundColor(Style.gray4);
        activityWriteNote.setBackgroundColor(Style.gray5);
        barLayout.setBackgroundColor(Style.white1);
        etNote.setBackgroundColor(Style.white1);
        etNote.setTextColor(Style.gray1);
        etNote.setHintTextColor(Style.gray2);

        // Replaces the right-hand icon with a text label so the right container acts as the save
        // button.
        ivTopbarRight.setVisibility(View.GONE);
        tvTopbarRight.setVisibility(View.VISIBLE);
        tvTopbarTitle.setTextSize(Config.STYLE.fontsize(36,false));
        tvTopbarRight.setTextSize(Config.STYLE.fontsize(32,false));
        // The save label's text colour changes with the view's state and is built from one theme
        // colour and one gray.
        ColorStateList colorStateList = DrawableUtil.createColorStateList(Style.themeA1,Style.gray3,Style.gray3);
        tvTopbarRight.setTextColor(colorStateList);
        tvTopbarTitle.setTextColor(Style.gray1);

        etNote.requestFocus();//编写点评页主编辑框获取焦点

        etNote.setText(noteContent);//写入之前的点评
        etNote.setHint("请添加您的点评");//设置提示编辑文本

        CommonUtil.bindImgWithColor(back_url, Style.gray2, ivTopbarLeft);//icon顶部左上图标

        tvTopbarTitle.setText("编写点评");//顶部中间标题
        tvTopbarRight.setText("保存");//顶部右边标题
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {

    }

    @Override
    public void reload(String options) {

    }

    /**
     * Receives clicks from both top-bar containers through the binding class. The back item
     * finishes without setting a result, so the caller sees RESULT_CANCELED.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.ll_topbar_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_topbar_Left:
                finish();
                break;
            case R.id.ll_topbar_right:
                // Trimmed, so "  good  " is sent as "good" and a note of only spaces is sent as an
                // empty string.
                String etNoteText = etNote.getText().toString().trim();
                Map<String, Object> paramMap = new HashMap<>();
                paramMap.put("q_id",qId);
                paramMap.put("content",etNoteText);
                // Serializes the map to a JSON object with keys q_id and content, such as
                // {"q_id":"12","content":"good"}.
                String param = new JSONObject(paramMap).toJSONString();
                // The activity acts as both context and callback, so the reply comes back in
                // onResponse or onError.
                Api api = new ApiCustom(unit.unitKey, "submit_note", param, this, this);
                // Loading indicator started before the request; both callbacks finish it.
                loading.start();
                api.request();
                break;
        }
    }

    @Override
    public void onResponse(String success_result, boolean dp_isupdated) {
        if(loading != null){
            loading.finish();
        }
        LogUtil.i("提交笔记success_result=" + success_result);
        // Reads the nested rt object, whose boolean s marks success. getBooleanValue treats a
        // missing s as false, which takes the failure branch.
        JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");
        boolean s = rt.getBooleanValue("s");
        if(s){
            // Reuses the launching intent to carry the result and adds the rt.d.self object as a
            // JSON string under the key self. A caller reading the saved note must check for
            // result code 8 and this extra.
            Intent intent = getIntent();
            JSONObject self = rt.getJSONObject("d").getJSONObject("self");
            intent.putExtra("self",self.toJSONString());
            setResult(8,intent);
            finish();
        }else{
            Alert.open("提交失败");
        }
    }

    @Override
    public void onError(String failed_result) {
        loading.finish();
        LogUtil.i("提交笔记failed_result=" + failed_result);
        Alert.open(failed_result);
    }

    /**
     * Same as the back item: closes with no result set.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
