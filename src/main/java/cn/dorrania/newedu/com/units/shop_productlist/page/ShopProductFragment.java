/*
 * The shop tab of the main page. Its views are found in onCreateView, and once the activity
 * exists, constructUnitData supplies the unit data to onConstructUnitData. That method reads the
 * page texts and icons, builds one bean per product in the data pool, and installs a new list
 * adapter with item and cart listeners. The cart badge is recomputed from the shared
 * ShoppingcartUtil after every cart change and on reload. The no-image placeholder arrives later
 * from Glide and triggers a full redraw.
 */
package cn.dorrania.newedu.com.units.shop_productlist.page;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.pdu.widget.Alert;
import cn.dorrania.newedu.com.ui.base.BaseMainFragment;
import cn.dorrania.newedu.com.units.shop_productlist.adapter.ProductListAdapter;
import cn.dorrania.newedu.com.units.shop_productlist.model.ProductListBean;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.DrawableUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.dorrania.newedu.com.utils.ShoppingcartUtil;
import cn.net.liantigou.pdu.Pdu;

/**
 * The shop tab: every product of p.store.products with its cart button, the cart with its count, and a
 * search bar that opens the search page of this unit. Texts and icons come from the unit data's
 * data.pages.main.
 */
public class ShopProductFragment extends BaseMainFragment {
    /**
     * Prefix for every key read from the unit data in onConstructUnitData.
     */
    private static final String MAIN = "data.pages.main.";

    private TextView tvTitle;
    private ImageView ivCart;
    private TextView tvCarNum;
    private TextView tvSearch;
    private EasyRecyclerView ervProducts;
    private ProductListAdapter adapter;
    /**
     * Same order as the adapter's items, so a position from the adapter indexes this list directly
     * while the adapter has no headers.
     */
    private final List<ProductListBean> products = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_product, null);
        tvTitle = view.findViewById(R.id.tv_topbar_title);
        ivCart = view.findViewById(R.id.iv_topbar_right);
        tvCarNum = view.findViewById(R.id.tv_car_num);
        tvSearch = view.findViewById(R.id.tv_search);
        ervProducts = view.findViewById(R.id.erv_products);
        // The EasyRecyclerView needs a layout manager before rows can appear.
        ervProducts.setLayoutManager(new LinearLayoutManager(getActivity()));
        tvTitle.setTextSize(Config.STYLE.fontsize(36, false));
        tvSearch.setTextColor(Style.gray2);
        view.findViewById(R.id.ll_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search page receives this fragment's unit under the extra key unit.
                startActivity(new Intent(getActivity(), ProductSearchActivity.class).putExtra("unit", baseUnit));
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run after onCreateView, since the callback writes into the views found there.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // Each lookup below takes a dotted path under this object, for example
        // data.pages.main.topbar.title.
        JSONObject data = JsonUtil.toJSONObject(curUnitData);
        tvTitle.setText(JsonUtil.getJsonData(data, MAIN + "topbar.title"));
        tvSearch.setText(JsonUtil.getJsonData(data, MAIN + "topbar.input_search.placeholder"));
        CommonUtil.bindImgWithColor(Config.STYLE.iconStr(JsonUtil.getJsonData(data, MAIN + "topbar.btn_right.icon")), Style.gray2, ivCart);
        String currency = JsonUtil.getJsonData(data, MAIN + "area_products_list.currency");
        String iconAdd = Config.STYLE.iconStr(JsonUtil.getJsonData(data, MAIN + "area_products_list.btn.icon_add"));
        String iconAdded = Config.STYLE.iconStr(JsonUtil.getJsonData(data, MAIN + "area_products_list.btn.icon_added"));
        // These values are final because the listeners below capture them.
        final String textAdded = JsonUtil.getJsonData(data, MAIN + "area_products_list.btn.text_added");
        final String textDelete = JsonUtil.getJsonData(data, MAIN + "area_products_list.btn.text_delete");
        final String cmdType = JsonUtil.getJsonData(data, MAIN + "area_products_list.cmd_product_click.cmdType");
        final String productUnitKey = JsonUtil.getJsonData(data, MAIN + "area_products_list.cmd_product_click.param.unitKey");

        // Cleared first, so constructing again replaces the products instead of adding them twice.
        products.clear();
        JSONObject store = Pdu.dp.getJsonObject("p.store.products");
        // A missing products object yields no rows and leaves the empty view showing.
        for (String no : store == null ? new ArrayList<String>() : store.keySet()) {
            // One bean per key of the store object, in the object's key order; the currency and
            // the two cart icons are the page's, not the product's.
            ProductListBean bean = JsonUtil.toJSONObject(store.getJSONObject(no), ProductListBean.class);
            bean.currency = currency;
            bean.add_shoppingcart = iconAdd;
            bean.added_shoppingcart = iconAdded;
            products.add(bean);
        }
        // A fresh adapter on each construct, without a placeholder; the no-image drawable is
        // filled in by the Glide callback below.
        adapter = new ProductListAdapter(getActivity(), null);
        ervProducts.setEmptyView(CommonUtil.getEmptyView(JsonUtil.getJsonData(data, MAIN + "area_products_list.noitem")));
        ervProducts.setAdapter(adapter);
        // The adapter gets its own list of the same beans, in the same order as products.
        adapter.addAll(products);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                JSONObject options = new JSONObject();
                // The product page is opened through the command runner with constructParam {"no":
                // product number}.
                options.put("constructParam", new JSONObject().fluentPut("no", products.get(position).getNo()));
                Pdu.cmd.run(activity, cmdType, CommonUtil.genClickEventJson(productUnitKey, options, ""));
            }
        });
        adapter.setOnItemCartListener(new ProductListAdapter.OnItemCartListener() {
            @Override
            public void onItemCart(View view, int position, boolean isCheck) {
                // The position comes from ProductListAdapter with headers already subtracted.
                String no = products.get(position).getNo();
                if (isCheck) {
                    ShoppingcartUtil.getInstance().add(no);
                    Alert.open(textAdded);
                } else {
                    ShoppingcartUtil.getInstance().delete(no);
                    Alert.open(textDelete);
                }
                // The badge is refreshed here because the list row updates itself but the top bar
                // does not.
                showCartCount();
            }
        });
        String noImg = Config.STYLE.iconStr(JsonUtil.getJsonData(data, MAIN + "area_products_list.noimg"));
        // Loads the placeholder picture as a bitmap, off the main path.
        Glide.with(getActivity()).load(noImg).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // Swaps in the placeholder and redraws every row, since rows bound earlier had
                // none.
                adapter.setData(DrawableUtil.bitmap2drawable(resource));
                adapter.notifyDataSetChanged();
            }
        });
        // The initial badge reflects whatever the cart already holds.
        showCartCount();
    }

    /** The cart badge: the cart's total, hidden when it is empty. */
    private void showCartCount() {
        // For example, a total of 3 shows "3" and makes the badge visible; 0 hides it.
        int total = ShoppingcartUtil.getInstance().gettotalcount();
        tvCarNum.setText(String.valueOf(total));
        tvCarNum.setVisibility(total == 0 ? View.GONE : View.VISIBLE);
    }

    /** Back on the tab (e.g. from a product or the search): the cart may have changed. */
    @Override
    public void reload(String options) {
        // Before the first construct there is no adapter, so nothing is refreshed.
        if (adapter != null) {
            // Rebinding reads each product's cart count again, so icons changed on other pages
            // show correctly.
            adapter.notifyDataSetChanged();
            showCartCount();
        }
    }
}
