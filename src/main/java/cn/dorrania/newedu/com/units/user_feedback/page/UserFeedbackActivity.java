/*
 * Feedback screen: onConstructUnitData reads the unit JSON and fills the top bar, the text area
 * hint, a list of help buttons and a four-entry category list into adapters that initView creates,
 * so it relies on initView having run first. Typing text enables the submit button through the
 * TextWatcher callbacks, a category click stores its title, and the image grid lets the user
 * attach up to maxImgCount pictures through the shared ImagePicker. On submit, the text, the
 * category and the Base64-encoded images go as JSON to the "submit" API. A successful reply runs
 * the same command as the back arrow.
 */
package cn.dorrania.newedu.com.units.user_feedback.page;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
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
import cn.dorrania.newedu.com.units.user_feedback.GlideImageLoader;
import cn.dorrania.newedu.com.units.user_feedback.adapter.ImagePreviewAdapter;
import cn.dorrania.newedu.com.units.user_feedback.adapter.UserFeedbackAdapter;
import cn.dorrania.newedu.com.units.user_feedback.adapter.UserFeedbackChoseAdapter;
import cn.dorrania.newedu.com.units.user_feedback.model.FeedbackBtnBean;
import cn.dorrania.newedu.com.units.user_feedback.model.FeedbackChoseBtnBean;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.DrawableUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.dorrania.newedu.com.utils.LogUtil;
import cn.dorrania.newedu.com.utils.ScreenUtils;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/***
 * 用户反馈
 */

public class UserFeedbackActivity extends BaseActivity implements TextWatcher {


  @BindView(R.id.ll_topbar_Left)
  LinearLayout llTopbarLeft;
  @BindView(R.id.iv_topbar_left)
  ImageView ivTopbarLeft;
  @BindView(R.id.tv_topbar_title)
  TextView tvTopbarTitle;
  @BindView(R.id.ll_middle_type1)
  LinearLayout llMiddleType1;
  @BindView(R.id.iv_topbar_middle)
  ImageView ivTopbarMiddle;
  @BindView(R.id.stl_middle)
  SmartTabLayout stlMiddle;
  @BindView(R.id.ll_middle_type2)
  LinearLayout llMiddleType2;
  @BindView(R.id.tv_topbar_right)
  TextView tvTopbarRight;
  @BindView(R.id.iv_topbar_right)
  ImageView ivTopbarRight;
  @BindView(R.id.ll_topbar_right)
  LinearLayout llTopbarRight;
  @BindView(R.id.bar_layout)
  RelativeLayout barLayout;
  @BindView(R.id.fl_topbar_middle)
  FrameLayout flTopbarMiddle;
  @BindView(R.id.topbar_underline)
  View topbarUnderline;
  @BindView(R.id.et_feedback)
  EditText etFeedback;
  @BindView(R.id.tv_description)
  TextView tvDescription;
  @BindView(R.id.left_line)
  View leftLine;
  @BindView(R.id.right_line)
  View rightLine;
  @BindView(R.id.erv_btn)
  EasyRecyclerView ervBtn;
  @BindView(R.id.activity_user_feedback)
  LinearLayout activityUserFeedback;
  @BindView(R.id.tv_count)
  TextView tv_count;
  @BindView(R.id.rv_preview)
  RecyclerView rv_preview;
  @BindView(R.id.erv_chose_btn)
  EasyRecyclerView ervChoseBtn;


  /**
   * Command type and parameter from the unit JSON; the back arrow, the system back key and a
   * successful submit all run this same command.
   */
  private String btn_left_cmdType;
  private String btn_left_param;


  private UserFeedbackAdapter userFeedbackAdapter;
  private UserFeedbackChoseAdapter userFeedbackChoseAdapter;
  /**
   * Cap on attached images, used for the picker limit and for the counter text such as "3/6".
   */
  private int maxImgCount=6;
  /**
   * Set in initData and read in initView to size the text area; if it is still 0 there, the text
   * area height becomes 0.
   */
  private int screenHeight;
  /**
   * Backing list for the category buttons; the click listener flips the select flags on these same
   * objects, so its order must match the adapter's order.
   */
  private List<FeedbackChoseBtnBean> choseList=new ArrayList<>();
  /**
   * Title of the last clicked category; while it stays empty, no contentType field is sent.
   */
  private String selectContent="";
  // 已选择图片
  private ArrayList<ImageItem> selImageList;
  // 适配器
  private ImagePreviewAdapter adapter;
  // 添加图片
  public static final int IMAGE_ITEM_ADD = -1;
  // 删除图片
  public static final int DELETE_IMGE_ITEM = -2;
  // 请求选择图片
  public static final int REQUEST_CODE_SELECT = 100;
  // 请求预览图片
  public static final int REQUEST_CODE_PREVIEW = 101;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Configures the ImagePicker singleton before any picker screen can be opened from this
    // activity.
    initImagePicker();
  }

  @Override
  public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
    LogUtil.e("curUnitData       "+curUnitData);
    JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);
    btn_left_cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.cmdType");
    btn_left_param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.param");

    String topbar_title=JsonUtil.getJsonData(pbUnitDataJsonObj,"data.topbar.title");
    String btn_left_icon=JsonUtil.getJsonData(pbUnitDataJsonObj,"data.topbar.btn_left.icon");
    // The raw icon value is mapped through Config.STYLE.iconStr and then bound tinted with gray2.
    btn_left_icon= Config.STYLE.iconStr(btn_left_icon);
    CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);

    tvTopbarTitle.setText(topbar_title);
    String btn_right_text=JsonUtil.getJsonData(pbUnitDataJsonObj,"data.topbar.btn_right.text");
    tvTopbarRight.setText(btn_right_text);
    String areaText1=JsonUtil.getJsonData(pbUnitDataJsonObj,"data.area_text.text1");
    String areaText2=JsonUtil.getJsonData(pbUnitDataJsonObj,"data.area_text.text2");
    etFeedback.setHint(areaText1);
    tvDescription.setText(areaText2);

    String area_list=JsonUtil.getJsonData(pbUnitDataJsonObj,"data.area_list");
    LogUtil.e("area_list       "+area_list);
    List<FeedbackBtnBean> btnBeanList=JsonUtil.toJSONArray(area_list,FeedbackBtnBean.class);
    // If area_list does not parse, neither the help buttons nor the category list is filled.
    if (btnBeanList!=null){
      for (int i=0;i<btnBeanList.size();i++){
        // Decrementing i after a removal re-checks the element that shifted into slot i. For
        // example, [a, qq_group2, qq_group2, b] removes index 1, steps back, then removes the next
        // one too, leaving [a, b].
        if (btnBeanList.get(i).type.equals("qq_group2")){
          btnBeanList.remove(i--);
        }
      }
      userFeedbackAdapter.clear();
      userFeedbackAdapter.addAll(btnBeanList);

      // Builds exactly four unselected categories from chose_title indices 0 to 3. Any exception
      // in this block is caught and ignored, so the rest of the screen still loads.
      try {
        FeedbackChoseBtnBean choseBtnBean1=new FeedbackChoseBtnBean();
        FeedbackChoseBtnBean choseBtnBean2=new FeedbackChoseBtnBean();
        FeedbackChoseBtnBean choseBtnBean3=new FeedbackChoseBtnBean();
        FeedbackChoseBtnBean choseBtnBean4=new FeedbackChoseBtnBean();
        String chose_title1=JsonUtil.getJsonData(pbUnitDataJsonObj,"data.chose_title.0.text");
        choseBtnBean1.title=chose_title1;
        choseBtnBean1.select=false;
        String chose_title2=JsonUtil.getJsonData(pbUnitDataJsonObj,"data.chose_title.1.text");
        choseBtnBean2.title=chose_title2;
        choseBtnBean2.select=false;
        String chose_title3=JsonUtil.getJsonData(pbUnitDataJsonObj,"data.chose_title.2.text");
        choseBtnBean3.title=chose_title3;
        choseBtnBean3.select=false;
        String chose_title4=JsonUtil.getJsonData(pbUnitDataJsonObj,"data.chose_title.3.text");
        choseBtnBean4.title=chose_title4;
        choseBtnBean4.select=false;
        // Clearing first keeps repeated calls from piling up entries; the click listener indexes
        // choseList by adapter position.
        choseList.clear();
        choseList.add(choseBtnBean1);
        choseList.add(choseBtnBean2);
        choseList.add(choseBtnBean3);
        choseList.add(choseBtnBean4);
        if (choseList!=null){
          userFeedbackChoseAdapter.clear();
          userFeedbackChoseAdapter.addAll(choseList);
        }
      }catch (Exception e){

      }

    }
  }

  @Override
  public void reload(String options) {

  }



  @Override
  public void initData(Bundle bundle) {
    screenHeight=ScreenUtils.getScreenHeight();

  }

  @Override
  public int bindLayout() {
    return R.layout.activity_user_feedback;
  }

  @Override
  public void initView(Bundle savedInstanceState, View contentView) {
    ButterKnife.bind(this, contentView);

    topbarUnderline.setBackgroundColor(Style.gray4);
    activityUserFeedback.setBackgroundColor(Style.white1);
    barLayout.setBackgroundColor(Style.white1);

    // Submit text colour follows the view state, since the button starts disabled and is enabled
    // only once text exists.
    ColorStateList colorStateList = DrawableUtil.createColorStateList(Style.themeA1,Style.gray3, Style.gray3);
    tvTopbarRight.setTextColor(colorStateList);
    tvTopbarTitle.setTextColor(Style.gray1);
    ivTopbarRight.setVisibility(View.GONE);
    tvTopbarRight.setVisibility(View.VISIBLE);
    tvTopbarTitle.setTextSize(Config.STYLE.fontsize(36, false));
    tvTopbarRight.setTextSize(Config.STYLE.fontsize(32, false));
    // Both the container and the text start disabled; onTextChanged toggles them.
    llTopbarRight.setEnabled(false);
    tvTopbarRight.setEnabled(false);
    tvDescription.setTextSize(Config.STYLE.fontsize(28, false));
    tvDescription.setTextColor(Style.gray2);
    leftLine.setBackgroundColor(Style.gray3);
    rightLine.setBackgroundColor(Style.gray3);

    ervBtn.setLayoutManager(new LinearLayoutManager(this));
    // Reuses an existing adapter, refreshing it instead of replacing it.
    if (userFeedbackAdapter == null) {
      userFeedbackAdapter = new UserFeedbackAdapter(this);
      ervBtn.setAdapter(userFeedbackAdapter);
    } else {
      userFeedbackAdapter.notifyDataSetChanged();
    }

    ervChoseBtn.setLayoutManager(new LinearLayoutManager(this));
    if (userFeedbackChoseAdapter == null) {
      userFeedbackChoseAdapter = new UserFeedbackChoseAdapter(this);
      ervChoseBtn.setAdapter(userFeedbackChoseAdapter);
    } else {
      userFeedbackChoseAdapter.notifyDataSetChanged();
    }
    // Single selection: clicking position 2 sets bean 2 to selected and copies its title into
    // selectContent, while beans 0, 1 and 3 are cleared; the adapter is then redrawn.
    userFeedbackChoseAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(int position) {
        if (choseList!=null&&choseList.size()>0){
          for (int i=0;i<choseList.size();i++){
            if (i==position){
              choseList.get(i).select=true;
              selectContent=choseList.get(i).title;
            }else {
              choseList.get(i).select=false;
            }
          }
        }
        userFeedbackChoseAdapter.notifyDataSetChanged();
      }
    });

    // The text area takes a quarter of the screen height, e.g. 1920 px gives 480 px.
    ViewGroup.LayoutParams layoutParams = etFeedback.getLayoutParams();
    layoutParams.height = screenHeight/4;
    etFeedback.setLayoutParams(layoutParams);
    etFeedback.addTextChangedListener(this);

    rv_preview.setLayoutManager(new GridLayoutManager(this, 3));
    rv_preview.setHasFixedSize(true);
    rv_preview.setAdapter(adapter);
    //--------预览图片---------
    rv_preview = (RecyclerView) findViewById(R.id.rv_preview);
    // selImageList is shared with ImagePreviewAdapter; onDeleteClick and onActivityResult change
    // this list and then call setImages so the grid redraws.
    selImageList = new ArrayList<>();
    adapter = new ImagePreviewAdapter(this, selImageList, maxImgCount);

    adapter.setOnItemClickListener(new ImagePreviewAdapter.OnRecyclerViewItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        // Only the add cell, reported as IMAGE_ITEM_ADD, opens the source dialog; taps on other
        // positions do nothing here.
        switch (position) {
          case IMAGE_ITEM_ADD:
            //选择图片来源：相册或相机
            ChoosePicDialog choose_pic = new ChoosePicDialog(UserFeedbackActivity.this,true) {
              @Override
              public void onClickAlbum() {
                // The picker limit is reset to the free slots on each open, e.g. 4 images already
                // chosen leaves 2 more.
                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                Intent intent = new Intent(UserFeedbackActivity.this, ImageGridActivity.class);
                UserFeedbackActivity.this.startActivityForResult(intent, REQUEST_CODE_SELECT);
                dismiss();
              }

              @Override
              public void onClickPhoto() {
                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                Intent intent = new Intent(UserFeedbackActivity.this, ImageGridActivity.class);
                intent.putExtra(ImageGridActivity.TAKE, true);    // 是否是直接打开相机
                UserFeedbackActivity.this.startActivityForResult(intent, REQUEST_CODE_SELECT);
                dismiss();
              }
            };
            choose_pic.show();
          break;
          default:
          break;
        }
      }

      @Override
      public void onDeleteClick(View v, int position, boolean isAdded) {
        // The size check skips removal for an out-of-range position, but the grid and counter are
        // refreshed either way.
        if (selImageList != null && selImageList.size() > position) {
          selImageList.remove(position);
        }
      adapter.setImages(selImageList);
      tv_count.setText(selImageList.size()+"/"+maxImgCount);
      }
    });

    // Wires the grid to the ImagePreviewAdapter created above.
    rv_preview.setLayoutManager(new GridLayoutManager(this, 3));
    rv_preview.setHasFixedSize(true);
    rv_preview.setAdapter(adapter);

  }



  @Override
  public void doBusiness() {
    constructUnitData();
  }

  @OnClick({R.id.ll_topbar_Left, R.id.ll_topbar_right})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.ll_topbar_Left:
        // Runs the configured back command taken from the unit JSON.
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
        break;
      case R.id.ll_topbar_right:
        // Trimmed, so whitespace-only text is rejected with an alert even though onTextChanged
        // enabled the button.
        String feedbackContent=etFeedback.getText().toString().trim();
        if (TextUtils.isEmpty(feedbackContent)){
          Alert.open("内容不能为空");
        }else {
          JSONObject jsonObject=new JSONObject();
          jsonObject.put("content",feedbackContent);
          // The category is optional in the request body.
          if (!TextUtils.isEmpty(selectContent)){
            jsonObject.put("contentType",selectContent);
          }

          List<String> imgList=new ArrayList<>();
          // Each selected image path is read and encoded; a path that fails to read adds a null
          // entry.
          if (selImageList!=null&&selImageList.size()>0){
           for (int i=0;i<selImageList.size();i++)
           {
             String img =imageToBase64(selImageList.get(i).path) ;
             imgList.add(img);
           }
          }
          // imgList is always present, as an empty array when nothing is attached.
          jsonObject.put("imgList",imgList);
          ApiCallBack apiCallBack = new ApiCallBack() {

            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
              loading.finish();
              // The reply is read as rt.s for success and rt.d.msg for the message. The message is
              // shown in every case, and only success runs the back command to leave the screen.
              JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");
              boolean s = rt.getBooleanValue("s");
              String msg = rt.getJSONObject("d").getString("msg");
              Alert.open(msg);
              if (s){
                Pdu.cmd.run(UserFeedbackActivity.this, btn_left_cmdType, btn_left_param);
              }
            }

            @Override
            public void onError(String failed_result) {
              // Errors only close the loading state and show the failure text; the form keeps its
              // content for another try.
              loading.finish();
              Alert.open(failed_result);
            }
          };
          // The request carries this unit's key, the action name "submit" and the JSON body. The
          // loading indicator starts after request() is called, and both callbacks finish it.
          Api api = new ApiCustom(unit.unitKey, "submit", jsonObject.toString(), apiCallBack, this);
          api.request();
          loading.start();
        }

        break;
    }
  }
  /**
   * System back is routed to the same configured command as the top-bar arrow instead of the
   * default finish.
   */
  @Override
  public void onBackPressed() {
    Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Checks untrimmed length, so one space is enough to enable the button.
    if (etFeedback.getText().length()>0){
      llTopbarRight.setEnabled(true);
      tvTopbarRight.setEnabled(true);
    }else {
        llTopbarRight.setEnabled(false);
        tvTopbarRight.setEnabled(false);
    }
  }

  @Override
  public void afterTextChanged(Editable s) {

  }

  /**
   * 初始化图片选择器
   */
  private void initImagePicker() {
    // Settings go on the singleton instance, so they hold for every picker screen opened
    // afterwards.
    ImagePicker imagePicker = ImagePicker.getInstance();

    imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器

    imagePicker.setShowCamera(true);  //显示拍照按钮

    imagePicker.setCrop(true);        //允许裁剪（单选才有效）

    imagePicker.setSaveRectangle(true); //是否按矩形区域保存

    // Initial limit of six; the add dialog lowers it to the remaining slots before each open.
    imagePicker.setSelectLimit(maxImgCount);    //选中数量限制

    imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状

    imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）

    imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）

    imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素

    imagePicker.setOutPutY(1000);//保存文件的高度。单位像素

  }

  /**
   * Holds the most recent list returned by the picker.
   */
  ArrayList<ImageItem> images = null;
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The result code is matched first, then the request code. A pick result for
    // REQUEST_CODE_SELECT appends to the selection. A back result for REQUEST_CODE_PREVIEW
    // replaces the selection with the returned list.
    if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {  //添加图片返回
      if (data != null && requestCode == REQUEST_CODE_SELECT) {
        images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
        if (images != null) {
          // Appending keeps earlier picks, e.g. 2 existing plus 3 new shows "5/6".
          selImageList.addAll(images);
          adapter.setImages(selImageList);
          tv_count.setText(selImageList.size()+"/"+maxImgCount);
        }
      }
    } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {    //预览图片返回
      if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
        images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
        if (images != null) {
          // The preview result is taken as the full current selection, so the old list is cleared
          // first.
          selImageList.clear();
          selImageList.addAll(images);
          adapter.setImages(selImageList);
          tv_count.setText(selImageList.size()+"/"+maxImgCount);
        }
      }
    }

  }

  /***
   * 将图片转换成Base64编码的字符串
   * @param path
   * @return
   */
  public static String imageToBase64(String path){
    // Returns null for an empty path or for any exception while reading. NO_WRAP yields a
    // single-line string for the JSON body.
    String encoded=null;
    if(TextUtils.isEmpty(path)){
      return null;
    }
    InputStream is = null;
    try {
      is = new FileInputStream(path);
      //创建一个字符流大小的数组。
      byte[] bytes = new byte[is.available()];
      //写入数组
      is.read(bytes);
      //进行Base64编码
      encoded = Base64.encodeToString(bytes, Base64.NO_WRAP);

    } catch (Exception e) {
      // On failure the trace is printed and encoded stays null.
      e.printStackTrace();
    } finally {
      // The stream is closed in finally whether reading succeeded or not; a close failure is only
      // logged.
      if (null != is) {
        try {
          is.close();
        } catch (IOException e) {
          LogUtil.e(e.getMessage());
        }
      }
    }
    return encoded;
  }
}
