/*
 * Shows the user-info settings page as a grouped list of buttons built from JSON page strings, and
 * handles changing the avatar. initData takes the page strings from the launching bundle,
 * doBusiness renders them through setPageData, and onConstructUnitData re-reads them from unit
 * data and renders again. Tapping a list item either opens a detail activity for nickname, mobile
 * or password, or starts the avatar flow. The avatar flow runs getImg, then camera or gallery,
 * then a square crop, then saveBitmap, a COS upload, and a submit_userinfo API call, and finally
 * reloads the page from LOCAL data. photoUri and imageDownLoadPath carry state between the steps
 * of that flow.
 */
package cn.dorrania.newedu.com.units.user_center.page;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorrania.newedu.com.ApiCustom;
import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.SkbApp;
import cn.dorrania.newedu.com.pdu.utils.BaseUnitActivity;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.pdu.widget.Alert;
import cn.dorrania.newedu.com.ui.base.BaseActivity;
import cn.dorrania.newedu.com.units.user_center.adapter.UserCenterInfoBtnAdapter;
import cn.dorrania.newedu.com.units.user_center.model.UserCenterBtnBean;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.dorrania.newedu.com.utils.LogUtil;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.common.Region;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The activity is its own list click listener. initView registers it on the adapter.
 */
public class UserCenterInfoActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {

    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;

    /**
     * Computed once in initData from the shared style and applied to the top bar title in
     * initView.
     */
    private int fontSize36;

    /**
     * Filled by setPageData and run by both onClick and onBackPressed, so the Back key and the
     * left top bar button run the same command.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    /**
     * The three sub-page JSON strings are passed unchanged to the detail activities that
     * onItemClick opens.
     */
    private String pages_userinfo;
    private String pages_userinfo_nickname;
    private String pages_userinfo_mobile;
    private String pages_userinfo_password;


    @BindView(R.id.erv_btn)
    EasyRecyclerView ervBtn;
    @BindView(R.id.activity_user_center_data)
    LinearLayout activityUserCenterData;


    /**
     * Holds a mixed list of UserCenterBtnBean items and empty-string separators, in the order
     * setPageData builds.
     */
    private UserCenterInfoBtnAdapter btnAdapter;


    @Override
    public void initData(Bundle bundle) {
        fontSize36 = Config.STYLE.fontsize(36, false);


        // Bundle keys match the field names. These values must be set before doBusiness renders
        // pages_userinfo.
        pages_userinfo = bundle.getString("pages_userinfo");
        pages_userinfo_mobile = bundle.getString("pages_userinfo_mobile");
        pages_userinfo_nickname = bundle.getString("pages_userinfo_nickname");
        pages_userinfo_password = bundle.getString("pages_userinfo_password");

        // Directory for both the camera's temp file and the saved crop. takephoto and saveBitmap
        // read it, so it must be set here first.
        imageDownLoadPath = SkbApp.imageDownPath;

    }


    @Override
    public int bindLayout() {
        return R.layout.activity_user_center_info;
    }


    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Binding has to happen before any @BindView field is used, including in setPageData.
        ButterKnife.bind(this, view);

        tvTopbarTitle.setTextSize(fontSize36);

        barLayout.setBackgroundColor(Style.white1);

        topbarUnderline.setBackgroundColor(Style.gray4);

        activityUserCenterData.setBackgroundColor(Style.white1);

        ervBtn.setLayoutManager(new LinearLayoutManager(this));

        btnAdapter = new UserCenterInfoBtnAdapter(this);
        ervBtn.setAdapter(btnAdapter);
        // The listener must be set after the adapter exists. Clicks then arrive in onItemClick
        // with adapter positions.
        btnAdapter.setOnItemClickListener(this);
    }


    @Override
    public void doBusiness() {


        // The first render uses the page string from the bundle directly, without building unit
        // data.
        setPageData(pages_userinfo);

    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // The page string goes into a local that shadows the field, so the field keeps its bundle
        // value while the three sub-page fields are overwritten here.
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);
        String pages_userinfo = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.userinfo");
        pages_userinfo_nickname = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.userinfo_nickname");
        pages_userinfo_mobile = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.userinfo_mobile");
        pages_userinfo_password = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.userinfo_password");

        setPageData(pages_userinfo);
    }


    private void setPageData(String pages_userinfo) {

        JSONObject pagesUserinfoJsonObj = JsonUtil.toJSONObject(pages_userinfo);
        // Stored in fields rather than locals because the click and Back handlers run this command
        // later.
        topbar_btn_left_cmdType = JsonUtil.getJsonData(pagesUserinfoJsonObj, "topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(pagesUserinfoJsonObj, "topbar.btn_left.cmd_click.param");

        String topbar_title = JsonUtil.getJsonData(pagesUserinfoJsonObj, "topbar.title");
        tvTopbarTitle.setText(topbar_title);


        String btn_left_icon = JsonUtil.getJsonData(pagesUserinfoJsonObj, "topbar.btn_left.icon");
        // The icon key is first mapped through the style's icon lookup, then tinted gray and drawn
        // into the left button image.
        btn_left_icon = Config.STYLE.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);


        // btnlist is an array of groups, and each group is an array of button objects. The loops
        // flatten them into one list for the adapter.
        String btnlist = JsonUtil.getJsonData(pagesUserinfoJsonObj, "btnlist");
        JSONArray btnlistJsonArray = JsonUtil.toJSONArray(btnlist);

        ArrayList<Object> arrAll = new ArrayList<>();

        for (int i = 0; i < btnlistJsonArray.size(); i++) {
            JSONArray btnlistChildJsonArray = btnlistJsonArray.getJSONArray(i);

            for (int j = 0; j < btnlistChildJsonArray.size(); j++) {
                String btnJsonStr = btnlistChildJsonArray.getJSONObject(j).toJSONString();
                UserCenterBtnBean userCenterBtnBean = JsonUtil.toJSONObject(btnJsonStr, UserCenterBtnBean.class);
                // Only the last button of the last group gets isEnd. For groups of sizes 2 and 3
                // the list becomes b00, b01, "", b10, b11, b12, and only b12 is marked.
                if (i == btnlistJsonArray.size() - 1 && j == btnlistChildJsonArray.size() - 1) {
                    userCenterBtnBean.isEnd = true;
                }
                arrAll.add(userCenterBtnBean);
            }

            // 分组之间插入空白分隔项
            if (i < btnlistJsonArray.size() - 1) {
                // There is no separator after the last group, so n groups produce n-1 empty
                // strings. onItemClick ignores these because they are not beans.
                arrAll.add("");
            }

        }


        // Clearing first keeps a reload from adding a second copy of every row.
        btnAdapter.clear();
        btnAdapter.addAll(arrAll);
    }

    @Override
    public void reload(String options) {
        // The options argument is not used. Every reload rebuilds from LOCAL unit data and ends in
        // onConstructUnitData.
        constructUnitData(LOCAL);
    }


    @OnClick(R.id.ll_topbar_Left)
    public void onClick() {
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    @Override
    public void onItemClick(int position) {

        // The position indexes the flattened list, so it can point at a separator string instead
        // of a bean.
        Object item = btnAdapter.getItem(position);
        if (item instanceof UserCenterBtnBean) {
            UserCenterBtnBean userCenterBtnBean = (UserCenterBtnBean) item;

            // Type "normal" and any type not listed below do nothing when clicked.
            if (!"normal".equals(userCenterBtnBean.type)) {
                switch (userCenterBtnBean.type) {
                    case "portrait":
                        // 头像
                        getImg();
                        break;
                    case "nickname":
                        // 昵称
                        Intent intent_nickname = new Intent(UserCenterInfoActivity.this, UserCenterInfoNicknameActivity.class);
                        intent_nickname.putExtra("unit", unit);
                        intent_nickname.putExtra("pages_userinfo_nickname", pages_userinfo_nickname);
                        // Each detail page gets the unit and its own page JSON. Request code 1
                        // matches no branch in onActivityResult, so returning from these pages
                        // triggers nothing here.
                        startActivityForResult(intent_nickname, 1);
                        break;
                    case "mobile":
                        // 手机
                        Intent intent_mobile = new Intent(UserCenterInfoActivity.this, UserCenterInfoMobileActivity.class);
                        intent_mobile.putExtra("unit", unit);
                        intent_mobile.putExtra("pages_userinfo_mobile", pages_userinfo_mobile);
                        startActivityForResult(intent_mobile, 1);
                        break;
                    case "password":
                        // 密码
                        Intent intent_password = new Intent(UserCenterInfoActivity.this, UserCenterInfoPasswordActivity.class);
                        intent_password.putExtra("unit", unit);
                        intent_password.putExtra("pages_userinfo_password", pages_userinfo_password);
                        startActivityForResult(intent_password, 1);
                        break;

                }
            }

        }
    }









    private String imageDownLoadPath = "";
    /**
     * The camera result is 110, the gallery result is 111 and the crop result is 3.
     * onActivityResult tells the three image steps apart by these codes.
     */
    private static final int PHOTO_REQUEST_CUT = 3;// 裁剪结果

    protected static final int IMG_ITEM_CAMERA = 110;
    protected static final int IMG_ITEM_PICTURE = 111;
    protected static final int IMG_ITEM_CANCEL = 112;
    /**
     * The order fixes the positions the dialog listener switches on: 0 is camera and 1 is gallery.
     * Position 2 matches no case and only dismisses the dialog.
     */
    protected String[] menu_name_array = { "拍照", "从图库选择", "取消" };
    /**
     * Prefix for the camera temp file name, taken from the current time in milliseconds.
     */
    private String camera_path = "";
    protected AlertDialog menuDialog;

    /**
     * Builds a menu dialog from the custom layout and a SimpleAdapter. Picking a row starts one
     * image source or just closes the dialog.
     */
    protected void getImg() {
        AlertDialog.Builder settingDialog = new AlertDialog.Builder(this);
        menuDialog = settingDialog.create();
        menuDialog.show();
        Window window = menuDialog.getWindow();
        window.setContentView(R.layout.dialog_image_select);
        ListView menu_list = window.findViewById(R.id.menu_listview);
        menu_list.setAdapter(getMenuAdapter(menu_name_array));
        menu_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        // If either permission is missing, it is requested and this tap does not
                        // open the camera. The user has to choose the option again once both
                        // permissions are held.
                        if (!EasyPermissions.hasPermissions(UserCenterInfoActivity.this, Config.PERMS_CAMERA)) {
                            EasyPermissions.requestPermissions(UserCenterInfoActivity.this, "请允许使用您的相机拍照", 10003, Config.PERMS_CAMERA);
                        }
                        if (!EasyPermissions.hasPermissions(UserCenterInfoActivity.this, Config.PERMS_STORAGE)) {
                            EasyPermissions.requestPermissions(UserCenterInfoActivity.this, "请允许使用您的手机存储", 10006, Config.PERMS_STORAGE);
                        }
                        if (EasyPermissions.hasPermissions(UserCenterInfoActivity.this, Config.PERMS_CAMERA) && EasyPermissions.hasPermissions(UserCenterInfoActivity.this, Config.PERMS_STORAGE)) {
                            UserCenterInfoActivity.this.takephoto();
                        }
                        break;
                    case 1:
                        // The gallery returns the chosen image as a content Uri in data.getData,
                        // which onActivityResult passes to the crop step.
                        Intent pickIntent = new Intent("android.intent.action.PICK", null);
                        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(pickIntent, IMG_ITEM_PICTURE);
                        break;
                }

                // Every choice, including cancel, ends by closing the menu.
                if (menuDialog.isShowing()) {
                    menuDialog.dismiss();
                }
            }
        });

        menuDialog.show();
    }


    private void takephoto() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        File storageDir = new File(imageDownLoadPath);
        camera_path = "" + System.currentTimeMillis();
        File imageFile = null;

        try {
            // createTempFile appends its own random part to the millisecond prefix, so two photos
            // taken in the same millisecond still get different files.
            imageFile = File.createTempFile(camera_path, ".jpg", storageDir);
            // The authority string must match a FileProvider declared for the app. photoUri is
            // kept in a field because the camera result intent does not carry it back.
            photoUri = FileProvider.getUriForFile(this, "cn.dorrania.newedu.com.fileProvider", imageFile);
            // "output" is the MediaStore output extra, so the camera writes the full image into
            // imageFile instead of returning it in the result.
            intent.putExtra("output", photoUri);
            startActivityForResult(intent, IMG_ITEM_CAMERA);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds one map per label under the key itemText. SimpleAdapter binds that key to the
     * item_text view of each row.
     */
    protected SimpleAdapter getMenuAdapter(String[] menuNameArray) {
        ArrayList<HashMap<String, Object>> data = new ArrayList<>();
        for (int i = 0; i < menuNameArray.length; i++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("itemText", menuNameArray[i]);
            data.add(map);
        }


        return new SimpleAdapter(this, data, R.layout.dialog_image_select_item, new String[] { "itemText" },
                                                        new int[] { R.id.item_text });
    }


    private Uri photoUri;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The camera result carries no data; the image is read from photoUri. The crop is started
        // only if the user confirmed the photo.
        if (requestCode == IMG_ITEM_CAMERA) {
            if (resultCode == RESULT_OK) {
                startPhotoZoom(photoUri, 200);
            }
        } else if (requestCode == PHOTO_REQUEST_CUT) {
            if (data != null) {
                setPicToView(data);
            }
        } else {
            if (requestCode == IMG_ITEM_PICTURE) {
                if (data != null) {
                    // The gallery Uri goes into the same 200-pixel crop as a camera photo.
                    startPhotoZoom(data.getData(), 200);
                }
            }
        }
    }

    /**
     * Requests a square crop, because aspectX and aspectY are both 1, scaled to size by size. With
     * size 200 the result is 200x200. Since return-data is true, the bitmap comes back in the
     * "data" extra that setPicToView reads.
     */
    private void startPhotoZoom(Uri uri, int size) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        //设置裁剪URI可读可写权限,设置是否返回数据,设置intent.data和类型
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("return-data", true);

        startActivityForResult(intent, PHOTO_REQUEST_CUT);

    }


    /**
     * Turns the crop result into a file on disk and uploads it. If the result has no extras,
     * nothing happens.
     */
    private void setPicToView(Intent picdata) {
        Bundle bundle = picdata.getExtras();
        if (bundle != null) {
            // This is the cropped bitmap returned because startPhotoZoom set return-data.
            Bitmap photo = bundle.getParcelable("data");
            File file = saveBitmap(photo);

            uploadFile_oss(file);

        }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG named by the current milliseconds. No separator is
     * added between the directory and the name, so imageDownLoadPath must already end with one.
     */
    public File saveBitmap(Bitmap mBitmap) {
        File dirFile = new File(imageDownLoadPath);
        if (!dirFile.exists()) {
            // Creates the directory tree on first use so the FileOutputStream below can open the
            // file.
            dirFile.mkdirs();
        }

        File imgFile = new File(imageDownLoadPath + System.currentTimeMillis() + ".jpg");

        // try-with-resources closes the stream on both success and failure. The File is returned
        // either way, so the caller always receives a path.
        try (FileOutputStream bitmapWtriter = new FileOutputStream(imgFile)) {
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bitmapWtriter);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return imgFile;

    }


    /**
     * Builds a new COS client on each call. The app id, key pair and bucket are read from Pdu.dp,
     * and the region is fixed to Beijing.
     */
    public void uploadFile_oss(File file) {
        String appid = Pdu.dp.get("c.other.cos.appid");

        String region = Region.AP_Beijing.getRegion();


        String secretId = Pdu.dp.get("c.other.cos.secret_id");
        String secretKey = Pdu.dp.get("c.other.cos.secret_key");
        // The short-time credentials are valid for 600 seconds.
        long keyDuration = 600;

        CosXmlServiceConfig cosXmlServiceConfig = new CosXmlServiceConfig.Builder()
                .setAppidAndRegion(appid, region)
                .setDebuggable(false)
                .builder();

        ShortTimeCredentialProvider localCredentialProvider = new ShortTimeCredentialProvider(secretId, secretKey, keyDuration);

        Context context = this.getApplicationContext();
        CosXmlService cosXmlService = new CosXmlService(context, cosXmlServiceConfig, localCredentialProvider);

        //获取需要的参数
        String bucket = Pdu.dp.get("c.other.cos.bucket");
        // Removing the dashes from a random UUID leaves 32 hex characters, and the first 25 are
        // kept as the object name.
        String uuid = UUID.randomUUID().toString().replace("-", "").substring(0, 25);
        //存储路径
        String cosPath = "app//user/photo/" + uuid + ".png";
        // The request signature is also valid for 600 seconds.
        long signDuration = 600;

        // 步骤1：初始化参数
        PutObjectRequest putObjectRequest = new PutObjectRequest(bucket, cosPath, file.getPath());
        // 步骤2：设置签名
        putObjectRequest.setSign(signDuration, null, null);
        //设置上传进度回调
        putObjectRequest.setProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long progress, long max) {
                // Converts to a percentage for the log. For example, progress 512 of max 2048
                // gives 25.0, which is logged as "progress =25%".
                float result = (float) (progress * 100.0 / max);
                Log.w("TEST", "progress =" + (long) result + "%");
            }
        });
        // 步骤3：异步调用上传接口
        cosXmlService.putObjectAsync(putObjectRequest, new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                loading.finish();
                if (result != null) {
                    String source_url = result.accessUrl;

                    // 访问地址缺少协议时补上 https://
                    if (!(source_url.contains("://"))) {
                        source_url = "https://" + source_url;
                    }
                    final String finalSource_url = source_url;
                    UserCenterInfoActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The nested maps produce a body of the form
                            // {"data":{"portrait":{"v":url}}}.
                            Map<String, Object> bodyMap = new HashMap<>();

                            Map<String, Object> dataMap = new HashMap<>();

                            Map<String, Object> fieldMap = new HashMap<>();
                            fieldMap.put("v", finalSource_url);
                            dataMap.put("portrait", new JSONObject(fieldMap));

                            bodyMap.put("data", new JSONObject(dataMap));
                            String param = new JSONObject(bodyMap).toJSONString();

                            // Submits the new portrait URL under this unit's key with the action
                            // name submit_userinfo.
                            Api api = new ApiCustom(unit.unitKey, "submit_userinfo", param, new ApiCallBack() {
                                @Override
                                public void onResponse(String success_result, boolean dp_isupdated) {
                                    LogUtil.i("上传服务器成功success=" + success_result);

                                    // The response is read as rt.s for success and rt.d.msg for
                                    // the message. A missing message is caught and only logged, so
                                    // s is still checked.
                                    JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");
                                    boolean s = rt.getBooleanValue("s");

                                    try {
                                        String msg = rt.getJSONObject("d").getString("msg");
                                        Alert.open(msg);
                                    } catch (Exception e) {
                                        LogUtil.e("UserCenterInfoActivity error");
                                    }

                                    if (s) {

                                        try {
                                            // After a successful submit, waits 500 ms and then
                                            // rebuilds the page from LOCAL data. constructUnitData
                                            // ends in onConstructUnitData and setPageData.
                                            Thread.sleep(500);
                                            // 重新加载本页数据
                                            UserCenterInfoActivity.this.constructUnitData(BaseUnitActivity.LOCAL);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onError(String failed_result) {
                                    LogUtil.i("上传服务器失败failed_result=" + failed_result);
                                    // The raw failure text from the API is shown to the user as it
                                    // is.
                                    Alert.open(failed_result);

                                }
                            });


                            api.request();


                        }
                    });


                }


            }

            @Override
            public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                // Logs the client exception if there is one, otherwise the service exception. The
                // user only sees a generic network error.
                Log.w("TEST", clientException != null ? clientException.toString() : serviceException.toString());
                Alert.open("网络错误");
            }
        });


    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so Back runs the left button's configured command,
        // and the activity closes only if that command closes it.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);

    }
}
