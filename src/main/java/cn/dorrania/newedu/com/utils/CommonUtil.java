package cn.dorrania.newedu.com.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.dorrania.newedu.com.SkbApp;
import cn.dorrania.newedu.com.pdu.widget.Alert;
import cn.dorrania.newedu.com.pdu.widget.Loading;
import cn.dorrania.newedu.com.model.NoteChapterBean;
import cn.dorrania.newedu.com.model.QVArrangeBean;
import cn.dorrania.newedu.com.model.QuestionSetBean;
import cn.dorrania.newedu.com.model.SubjectBean;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Helpers shared by the pages.
 */
public class CommonUtil {

    /** A command param {"unitKey","options","action"}; options may be an object or JSON text. */
    public static String genClickEventJson(String unitKey, Object options, String action) {
        JSONObject param = new JSONObject(true);
        param.put("unitKey", unitKey);
        param.put("options", options instanceof String ? JSON.parse((String) options) : options);
        param.put("action", action);
        return JSON.toJSONString(param, com.alibaba.fastjson.serializer.SerializerFeature.WriteMapNullValue);
    }

    /** Loads the image into the views, tinted with the colour. */
    public static void bindImgWithColor(String url, final int color, final ImageView... views) {
        Glide.with(SkbApp.getmContext()).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                for (ImageView v : views) {
                    v.setImageDrawable(DrawableUtil.tintDrawable(DrawableUtil.bitmap2drawable(bitmap), color));
                }
            }
        });
    }

    // account (area and subject pages)

    /**
     * The callback of a choice's submit: finishes the loading, then runs the reply's cmd_next, or
     * shows its rt.d.msg when the server refuses.
     */
    public static ApiCallBack nextCmdCallBack(final Activity activity, final Loading loading) {
        return new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                loading.finish();
                JSONObject reply = JsonUtil.toJSONObject(success_result);
                if ("true".equals(JsonUtil.getJsonData(reply, "rt.s"))) {
                    Pdu.cmd.run(activity, JsonUtil.getJsonData(reply, "rt.d.cmd_next.cmdType"),
                            JsonUtil.getJsonData(reply, "rt.d.cmd_next.param"));
                } else {
                    Alert.open(JsonUtil.getJsonData(reply, "rt.d.msg"));
                }
            }

            @Override
            public void onError(String failed_result) {
                loading.finish();
                LogUtil.e("提交失败,failed_result=" + failed_result);
            }
        };
    }

    // ---- main screen (home blocks, tabs) ----

    /** The user's current subject (p.user.setting.subject) with its name from p.subject; null when not found. */
    public static SubjectBean getSubject() {
        String key = Pdu.dp.get("p.user.setting.subject");
        JSONArray subjects = Pdu.dp.getJsonArray("p.subject." + Pdu.dp.get("p.user.setting.subjectgroup"));
        for (int i = 0; subjects != null && i < subjects.size(); i++) {
            JSONObject subject = subjects.getJSONObject(i);
            JSONArray child = subject.getJSONArray("child");
            for (int j = -1; j < (child == null ? 0 : child.size()); j++) {
                JSONObject s = j < 0 ? subject : child.getJSONObject(j);
                if (key.equals(s.getString("key"))) {
                    return s.toJavaObject(SubjectBean.class);
                }
            }
        }
        return null;
    }

    /**
     * The question sets of the subject that the user holds (p.user.virtual_goods.question_set),
     * each with its name and total from p.question_set and the user's counts from
     * p.user.process.question_set.&lt;no&gt;.
     */
    public static List<QuestionSetBean> getEnableQuestionSetList(String subjectKey) {
        List<QuestionSetBean> list = new ArrayList<>();
        JSONArray held = Pdu.dp.getJsonArray("p.user.virtual_goods.question_set");
        for (int i = 0; held != null && i < held.size(); i++) {
            JSONObject set = JsonUtil.toJSONObject(Pdu.dp.get("p.question_set." + held.getString(i)));
            if (set == null || set.getJSONArray("subject_key") == null || !set.getJSONArray("subject_key").contains(subjectKey)) {
                continue;
            }
            JSONObject process = Pdu.dp.getJsonObject("p.user.process.question_set." + set.getString("no"));
            if (process != null) {
                set.putAll(process);
            }
            list.add(set.toJavaObject(QuestionSetBean.class));
        }
        return list;
    }

    /** The current subject's held question sets with a count of the kind: "mynote", "favorited" or "wrong". */
    public static List<QuestionSetBean> get_NWFdata(String type) {
        List<QuestionSetBean> list = new ArrayList<>();
        for (QuestionSetBean set : getEnableQuestionSetList(Pdu.dp.get("p.user.setting.subject"))) {
            int count = "mynote".equals(type) ? set.noted : "favorited".equals(type) ? set.favorited : set.wrong;
            if (count > 0) {
                list.add(set);
            }
        }
        return list;
    }

    /** The current subject's chapter-practice record: {done, wrong, consolidate, noted, favorited}, or null. */
    private static JSONObject chapterRecord() {
        return Pdu.dp.getJsonObject("p.user.process.exercise.chapter.subject." + Pdu.dp.get("p.user.setting.subject"));
    }

    /** Questions favourited in chapter practice of the current subject. */
    public static int get_SCdata() {
        JSONObject record = chapterRecord();
        return record == null ? 0 : record.getIntValue("favorited");
    }

    /** Notes written in chapter practice of the current subject. */
    public static int get_SCnote() {
        JSONObject record = chapterRecord();
        return record == null ? 0 : record.getIntValue("noted");
    }

    /** The chapter-practice totals of the current subject ("wrong": wrong and consolidated counts); null without a record. */
    public static NoteChapterBean getNoteChapterBean(String type) {
        JSONObject record = chapterRecord();
        return record == null ? null : record.toJavaObject(NoteChapterBean.class);
    }

    /** Shows or hides a home block, a row of a RecyclerView: hidden, it takes no height (the list lays out gone rows too). */
    public static void setRvVisibility(boolean visible, View view) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.height = visible ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
            view.setLayoutParams(params);
        }
    }

    /** This device's id, sent to the web pages the app opens. */
    public static String getclientcode(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The view a list shows when it is empty: the text of noitem ({"text"} or plain text); null without one. */
    public static View getEmptyView(String noitem) {
        JSONObject noitemJsonObj = JsonUtil.toJSONObject(noitem);
        String text = noitemJsonObj != null ? noitemJsonObj.getString("text") : noitem;
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        TextView view = new TextView(SkbApp.getmContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Style.gray3);
        view.setPadding(0, DensityUtil.dp2px(SkbApp.getmContext(), 40), 0, 0);
        return view;
    }

    /** Whether the active network is Wi-Fi. */
    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    // ---- courses ----

    /** Takes the view out of its parent, so it can be shown again elsewhere. */
    public static void removewSelfFromParent(View view) {
        if (view != null && view.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
    }

    // shop and pay: sharing a product, memberships, WeChat

    /** The product's share address: url with no=<no> added. */
    public static String spellShareUrl(Activity activity, String url, String no) {
        return url + (url.contains("?") ? "&" : "?") + "no=" + no;
    }

    /** Whether the user holds the virtual goods of this type and number (p.user.virtual_goods.<type>[]). */
    public static boolean checkQualification(String type, String no) {
        JSONArray goods = Pdu.dp.getJsonArray("p.user.virtual_goods." + type);
        return goods != null && goods.contains(no);
    }

    public static boolean isWeChatAppInstalled(Context context) {
        return WXAPIFactory.createWXAPI(context, null).isWXAppInstalled();
    }

    // ---- question sets: the volumes of a set ----

    /**
     * The volumes of question set no (p.question_volume with qs_no), in their sort order, with the
     * user's done, wrong and consolidate (p.user.process.question_volume). Volumes of one group
     * come under one row (type 0) named after the group and placed at its first volume, with
     * their sums; a volume without a group is a row of its own (type 1).
     */
    public static List<QVArrangeBean> getQVArrangeList(String no) {
        JSONObject volumes = Pdu.dp.getJsonObject("p.question_volume");
        JSONObject process = Pdu.dp.getJsonObject("p.user.process.question_volume");
        List<JSONObject> mine = new ArrayList<>();
        for (String id : volumes == null ? new ArrayList<String>() : volumes.keySet()) {
            if (no.equals(volumes.getJSONObject(id).getString("qs_no"))) {
                mine.add(volumes.getJSONObject(id));
            }
        }
        Collections.sort(mine, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return a.getIntValue("sort") - b.getIntValue("sort");
            }
        });
        List<QVArrangeBean> list = new ArrayList<>();
        Map<String, QVArrangeBean> groups = new HashMap<>();
        for (JSONObject v : mine) {
            QVArrangeBean.ChildBean row = v.toJavaObject(QVArrangeBean.ChildBean.class);
            row.no = v.getString("id");
            JSONObject done = process == null ? null : process.getJSONObject(row.no);
            if (done != null) {
                row.done = done.getIntValue("done");
                row.wrong = done.getIntValue("wrong");
                row.consolidate = done.getIntValue("consolidate");
            }
            String group = v.getString("group");
            if (TextUtils.isEmpty(group)) {
                QVArrangeBean bean = JSON.parseObject(JSON.toJSONString(row), QVArrangeBean.class);
                bean.type = 1;
                list.add(bean);
                continue;
            }
            QVArrangeBean parent = groups.get(group);
            if (parent == null) {
                parent = new QVArrangeBean();
                parent.no = group;
                parent.name = group;
                parent.child = new ArrayList<>();
                groups.put(group, parent);
                list.add(parent);
            }
            parent.child.add(row);
            parent.questiontotal += row.questiontotal;
            parent.done += row.done;
            parent.wrong += row.wrong;
            parent.consolidate += row.consolidate;
        }
        return list;
    }
}
