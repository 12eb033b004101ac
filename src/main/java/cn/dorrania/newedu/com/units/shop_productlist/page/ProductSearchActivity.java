/*
 * Product search screen: it builds the top bar, a hot-keyword tag list, a saved-history tag list
 * and a result list from the unit's config JSON, then keeps every product from the data store path
 * "p" → "store.products" in memory. Searching filters that in-memory list by substring and does
 * not query a server. A search can start from the keyboard's search action or from a tap on a hot
 * or history tag; each search also updates the history, which is stored as a JSON array under
 * "l.<unitKey>.history.label". doBusiness allocates the product lists before constructUnitData,
 * because initProductData appends to list_products. initView prepares the history storage before
 * anything reads it.
 */
package cn.dorrania.newedu.com.units.shop_productlist.page;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.pdu.widget.Alert;
import cn.dorrania.newedu.com.ui.base.BaseActivity;
import cn.dorrania.newedu.com.units.shop_productlist.adapter.ProductListAdapter;
import cn.dorrania.newedu.com.units.shop_productlist.adapter.TagsAdapter;
import cn.dorrania.newedu.com.units.shop_productlist.model.ProductListBean;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.DrawableUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.dorrania.newedu.com.utils.RecyclerViewNoBugLinearLayoutManager;
import cn.dorrania.newedu.com.utils.ShoppingcartUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 搜索页
 */
public class ProductSearchActivity extends BaseActivity implements TextView.OnEditorActionListener, View.OnTouchListener {

    /**
     * Views below are injected by ButterKnife.bind in initView, so they are null before that call.
     */
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.view)
    View vDivider;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.tv_search_lable)
    TextView tvSearchLable;
    @BindView(R.id.flow_hot)
    TagFlowLayout flowHot;
    @BindView(R.id.tv_history_lable)
    TextView tvHistoryLable;
    @BindView(R.id.flow_history)
    TagFlowLayout flowHistory;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;

    /**
     * Prefix for the top-bar JSON paths; suffixes such as ".btn_left.icon" are appended to it in
     * onConstructUnitData.
     */
    private String topbarStr = "data.pages.search.topbar";
    /**
     * Kept so the placeholder can be restored when the delete button clears the field.
     */
    private String hintStr;

    /**
     * Font sizes from Config.STYLE.fontsize for 24 and 28; sp28 is used for section labels and
     * sp24 for the input.
     */
    private int sp24;
    private int sp28;
    private TagsAdapter historyAdapter;
    private TagsAdapter hotAdapter;
    /**
     * Backs historyAdapter and is changed in place, followed by notifyDataChanged, so the
     * adapter's list and this one stay the same object.
     */
    private List<String> list_history;
    private String noitem;
    private ProductListAdapter listAdapter;
    /**
     * list_products holds the whole catalogue; list_products_result is the filtered subset and is
     * cleared and refilled on each search.
     */
    private List<ProductListBean> list_products;
    private List<ProductListBean> list_products_result;
    /**
     * Scratch holder for the product being parsed in initProductData.
     */
    private ProductListBean bean;
    private String currency;
    private String add_shoppingcart;
    private String added_shoppingcart;
    private String noimg;
    /**
     * Null when the adapter is created; getResult fills it from the Glide load and passes it to
     * the adapter through setData.
     */
    Drawable NoImgDrawable;
    /**
     * Corner radius for the search box background, applied through
     * GradientDrawable.setCornerRadius.
     */
    int roundRadius = 60;
    private String productCmdType;
    private String productUniteKey;
    private String text_added;
    private String text_delete;
    private JSONArray hotArray;
    @Override
    public int bindLayout() {
        return R.layout.activity_product_search;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this, view);
        sp24 = Config.STYLE.fontsize(24, false);
        sp28 = Config.STYLE.fontsize(28, false);
        tvSearchLable.setTextSize(sp28);
        tvSearchLable.setTextColor(Style.black1);
        tvHistoryLable.setTextSize(sp28);
        tvHistoryLable.setTextColor(Style.black1);
        etSearch.setTextSize(sp24);
        etSearch.setTextColor(Style.gray1);
        etSearch.setHintTextColor(Style.gray2);
        vDivider.setBackgroundColor(Style.gray4);
        recyclerView.setVisibility(View.GONE);
        // Rounded grey background for the search box, built in code rather than from a resource.
        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setColor(Style.gray4);
        gd.setCornerRadius(roundRadius);
        llSearch.setBackground(gd);

        etSearch.setOnEditorActionListener(this);
        etSearch.setOnTouchListener(this);
        // Must run before getHistoryArr is first read in initHistoryAdapter.
        creatHistorySearchLocal();

    }

    /**
     * Reads the product-click command and the empty-state text, creates the adapter and wires the
     * cart toggle and item click.
     */
    private void initRecyclerView(JSONObject pbUnitDataJsonObj) {
        noimg = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.area_products_list.noimg");
        productCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.area_products_list.cmd_product_click.cmdType");
        productUniteKey = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.area_products_list.cmd_product_click.param.unitKey");

        recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        // NoImgDrawable is still null here; the placeholder only arrives later through setData in
        // getResult.
        listAdapter = new ProductListAdapter(this,NoImgDrawable);
        recyclerView.setAdapter(listAdapter);

        listAdapter.setOnItemCartListener(new ProductListAdapter.OnItemCartListener() {
            @Override
            public void onItemCart(View view, int position, boolean isCheck) {
                // isCheck true adds the product number to the shared cart and shows text_added;
                // false removes it and shows text_delete.
                if (isCheck){
                    ShoppingcartUtil.getInstance().add(listAdapter.getItem(position).getNo());
                    Alert.open(text_added);
                }else {
                    ShoppingcartUtil.getInstance().delete(listAdapter.getItem(position).getNo());
                    Alert.open(text_delete);
                }
            }
        });
        listAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Builds {"constructParam":{"no":...}}, wraps it for productUniteKey and runs
                // productCmdType through Pdu.cmd to open the product.
                JSONObject options = genParam(listAdapter.getItem(position).getNo());
                String param = CommonUtil.genClickEventJson(productUniteKey, options, "");
                Pdu.cmd.run(ProductSearchActivity.this,productCmdType,param);
            }
        });
        // The empty text comes from the search page path, while the click and button texts come
        // from the main page path.
        noitem = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.search.area_products_list.noitem");
        text_added = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.area_products_list.btn.text_added");
        text_delete = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.area_products_list.btn.text_delete");
        // Shown by recyclerView.showEmpty when a search matches nothing.
        View emptyView = CommonUtil.getEmptyView(noitem);
        recyclerView.setEmptyView(emptyView);
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // Runs the setup steps in order: result list, top bar icons and hint, hot tags, history
        // tags, then the product catalogue.
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);
        initRecyclerView(pbUnitDataJsonObj);
        //初始化topbar相关
        String icon_back = JsonUtil.getJsonData(pbUnitDataJsonObj, topbarStr + ".btn_left.icon");
        icon_back = Config.STYLE.iconStr(icon_back);
        String icon_search = JsonUtil.getJsonData(pbUnitDataJsonObj, topbarStr + ".input_search.icon_search");
        icon_search = Config.STYLE.iconStr(icon_search);
        String icon_delete = JsonUtil.getJsonData(pbUnitDataJsonObj, topbarStr + ".input_search.icon_reset");
        icon_delete = Config.STYLE.iconStr(icon_delete);

        CommonUtil.bindImgWithColor(icon_back, Style.gray2, ivBack);
        CommonUtil.bindImgWithColor(icon_search, Style.gray2, ivTopbarLeft);
        CommonUtil.bindImgWithColor(icon_delete, Style.gray2, ivDelete);

        hintStr = JsonUtil.getJsonData(pbUnitDataJsonObj, topbarStr + ".input_search.placeholder");
        etSearch.setHint(hintStr);
        //初始化热搜
        JSONObject hotObj = pbUnitDataJsonObj.getJSONObject("data").getJSONObject("pages").getJSONObject("search").getJSONObject("area_host");
        String hotLable = hotObj.getString("label");
        tvSearchLable.setText(hotLable);
        // Each element of key_list becomes one hot tag, read with getString.
        hotArray = hotObj.getJSONArray("key_list");
        initHotAdapter(hotArray);
        //初始化历史搜索
        JSONObject historyObj = pbUnitDataJsonObj.getJSONObject("data").getJSONObject("pages").getJSONObject("search").getJSONObject("area_history");
        String historyLable = historyObj.getString("label");
        // The icon for the history clear button comes from area_history.btn_right.
        String clearIcon = historyObj.getJSONObject("btn_right").getString("icon");
        clearIcon = Config.STYLE.iconStr(clearIcon);
        CommonUtil.bindImgWithColor(clearIcon, Style.gray2, ivClear);

        tvHistoryLable.setText(historyLable);
        initHistoryAdapter();
        //初始化搜索结果
        initProductData(pbUnitDataJsonObj);

    }

    private void initHistoryAdapter() {
        // Copies the stored history into list_history; a tap on a tag puts its text in the field
        // and searches. Because saveHistory leaves a key that already exists unchanged, this does
        // not reorder the history.
        JSONArray array = getHistoryArr();
        list_history = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            list_history.add(array.getString(i));
        }
        historyAdapter = new TagsAdapter(list_history, this);
        flowHistory.setAdapter(historyAdapter);
        flowHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                etSearch.setText(list_history.get(position));
                getResult(etSearch.getText().toString());
                return true;
            }
        });
    }

    private void initHotAdapter(JSONArray array) {
        // Final so the tag click listener can read it.
        final List<String> list_hot = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            list_hot.add(array.getString(i));
        }
        hotAdapter = new TagsAdapter(list_hot, this);
        flowHot.setAdapter(hotAdapter);
        flowHot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                etSearch.setText(list_hot.get(position));
                getResult(etSearch.getText().toString());
                return true;
            }
        });
    }

    /**
     * Reads the currency and the two cart icons, then parses each value of the stored products
     * object into a ProductListBean stamped with those shared display fields. The object's keys
     * are ignored. On a JSONException the stack trace is printed, and products parsed before the
     * failure stay in the list.
     */
    private void initProductData(JSONObject pbUnitDataJsonObj) {
        currency = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.search.area_products_list.currency");
        add_shoppingcart = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.search.area_products_list.btn.icon_add");
        add_shoppingcart = Config.STYLE.iconStr(add_shoppingcart);
        added_shoppingcart = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.search.area_products_list.btn.icon_added");
        added_shoppingcart = Config.STYLE.iconStr(added_shoppingcart);

        String products = JsonUtil.getJsonData(Pdu.dp.getJsonObject("p"), "store.products");
        org.json.JSONObject productsObJ = null;
        try {
            // org.json is used here to iterate keys; each value string is then parsed with the
            // fastjson-based JsonUtil.
            productsObJ = new org.json.JSONObject(products);
            Iterator<String> sIterator = productsObJ.keys();
            while (sIterator.hasNext()) {
                String key = sIterator.next();
                String value = productsObJ.getString(key);
                bean = JsonUtil.toJSONObject(value, ProductListBean.class);
                bean.add_shoppingcart = add_shoppingcart;
                bean.added_shoppingcart = added_shoppingcart;
                bean.currency = currency;
                list_products.add(bean);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void reload(String reloadCmdParam) {

    }


    @Override
    public void doBusiness() {
        // Allocated before constructUnitData so initProductData has a list to append to.
        list_products = new ArrayList<>();
        list_products_result = new ArrayList<>();
        constructUnitData();
    }

    @OnClick({R.id.iv_clear, R.id.ll_topbar_Left, R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                //清除历史搜索
                Pdu.dp.set("l." + unit.unitKey + ".history.label", "[]");
                list_history.clear();
                historyAdapter.notifyDataChanged();
                break;
            case R.id.ll_topbar_Left:
                finish();
                // Fade transition, the same as onBackPressed.
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                break;
            case R.id.iv_delete:
                // Resets the field, hides results and shows the hot/history panel again.
                etSearch.setText("");
                etSearch.setHint(hintStr);
                etSearch.setCursorVisible(false);
                recyclerView.setVisibility(View.GONE);
                llView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean isSend = false;
        // Only the IME search action is handled; it returns true even for empty input, so the
        // action is consumed but no search runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String input = etSearch.getText().toString();
            if (!TextUtils.isEmpty(input)) {
                getResult(input);
            }
            isSend = true;
        }
        return isSend;
    }

    private void getResult(String keys) {

        // Hides the cursor after a search; onTouch shows it again on the next touch.
        etSearch.setCursorVisible(false);
        saveHistory(keys);
        list_products_result.clear();
        // A product matches if its name contains keys and, failing that, if its keywords contain
        // keys. The else-if adds a product at most once. Name matching uses String.contains and so
        // is case-sensitive: "pen" matches "Blue pen" but not "Pen".
        for (int i = 0; i < list_products.size(); i++) {
            if (list_products.get(i).getName().contains(keys)) {
                list_products_result.add(list_products.get(i));
            } else if (list_products.get(i).getKeywords().contains(keys)) {
                list_products_result.add(list_products.get(i));
            }
        }
        if (list_products_result.size()>0){

            // With results, the no-image placeholder is loaded first, and the list is filled only
            // in Glide's callbacks, so results appear asynchronously.
            String noImgUrl = Config.STYLE.iconStr(noimg);
            Glide.with(this)
                    .load(noImgUrl)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            NoImgDrawable = DrawableUtil.bitmap2drawable(resource);
                            // Clearing before addAll stops results from an earlier search from
                            // staying on screen.
                            listAdapter.clear();
                            listAdapter.setData(NoImgDrawable);
                            listAdapter.addAll(list_products_result);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            // On failure the results are still shown, using whatever placeholder
                            // the adapter already has.
                            listAdapter.clear();
                            listAdapter.addAll(list_products_result);
                        }
                    });
        }else {
            recyclerView.showEmpty();
        }
        // The result view replaces the hot/history panel whether or not anything matched.
        recyclerView.setVisibility(View.VISIBLE);
        llView.setVisibility(View.GONE);
    }

    /**
     * A new key is inserted at index 0 and the list is cut to 9 entries. For example, 9 stored
     * entries plus new "x" makes 10; the loop copies the first 9, so the oldest is dropped. An
     * existing key is written back unchanged and not moved to the front.
     */
    private void saveHistory(String keys) {
        JSONArray labelArray = getHistoryArr();
        JSONArray setDpArray = new JSONArray();
        if (!labelArray.contains(keys)) {
            labelArray.add(0, keys);
            list_history.clear();
            // Bound is min(size, 9).
            for (int j = 0; j < (labelArray.size() < 9 ? labelArray.size() : 9); j++) {
                setDpArray.add(labelArray.get(j));
                list_history.add(labelArray.getString(j));
            }
            historyAdapter.notifyDataChanged();
        } else {
            setDpArray = labelArray;
        }
        // The store is written on every call, even when nothing changed.
        Pdu.dp.set("l." + unit.unitKey + ".history.label", setDpArray.toJSONString());
    }

    private JSONArray getHistoryArr() {
        // Reads the persisted history array under this unit's local key.
        return Pdu.dp.getJsonArray("l." + unit.unitKey + ".history.label");
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }

    /**
     * Creates a local "history" queue with an empty label array when either the history object or
     * its label is missing, which getJsonData reports as an empty string. Both branches do the
     * same thing.
     */
    private void creatHistorySearchLocal() {
        JSONObject lJsonObj = Pdu.dp.getJsonObject("l");
        if (JsonUtil.getJsonData(lJsonObj, unit.unitKey + ".history").equals("")) {
            String historyQueue = Pdu.dp.newLocalQueue(unit.unitKey, "history");
            Map<String, Object> map = new HashMap<>();
            map.put("label", new JSONArray());
            Pdu.dp.set(historyQueue, new JSONObject(map));
        } else if (JsonUtil.getJsonData(lJsonObj, unit.unitKey + ".history.label").equals("")) {
            String historyQueue = Pdu.dp.newLocalQueue(unit.unitKey, "history");
            Map<String, Object> map = new HashMap<>();
            map.put("label", new JSONArray());
            Pdu.dp.set(historyQueue, new JSONObject(map));
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_DOWN shows the cursor again. Returning false lets the EditText still handle the
        // touch, for focus and the keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            etSearch.setCursorVisible(true);
        }
        return false;
    }

    /**
     * 生成cmd参数
     *
     * @param no
     */
    private JSONObject genParam(String no) {
        // Example: no "A1" gives {"constructParam":{"no":"A1"}}.
        Map<String, Object> map = new HashMap<>();
        map.put("no", no);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("constructParam", new JSONObject(map));
        return jsonObject;
    }
}
