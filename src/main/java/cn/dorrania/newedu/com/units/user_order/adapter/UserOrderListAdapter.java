/*
 * Shows a list of orders. Each row shows the time, the status, the total with a currency prefix,
 * and either a single product (image and name) or a horizontal gallery when an order has more than
 * one product. The labels, the currency and the time icon come from the list_info JSON given to
 * the constructor. Each holder parses that JSON when it is created and stores the currency and
 * icon URL in fields the adapter shares. A tap on the row, or on any gallery item, reports the
 * row's adapter position to the one listener. That listener must be set before the user taps.
 */
package cn.dorrania.newedu.com.units.user_order.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.units.user_order.model.UserOrderListBean;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * 用户订单列表
 */

public class UserOrderListAdapter extends RecyclerArrayAdapter<UserOrderListBean> {
    /**
     * Raw JSON string read for the keys text_time, text_total, currency and icon_time. Every
     * holder parses it again in its constructor.
     */
    private String list_info;
    private UserOrderListAdapter.OnItemClickListener mItemClickListener;
    private String timeUrl;
    /**
     * Written by every holder's constructor and read by all holders. Since each one parses the
     * same list_info, they all store the same value.
     */
    private String currency;//货币单位

    public UserOrderListAdapter(Context context,String listInfo) {
        super(context);
        this.list_info= listInfo;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserOrderListHolder(parent);
    }

    /**
     * Non-static inner class, so it can read list_info and mItemClickListener and write currency
     * and timeUrl on the enclosing adapter.
     */
    class UserOrderListHolder extends BaseViewHolder<UserOrderListBean> {

        ImageView iv;//时间的icon
        ImageView ivGoods;//商品图
        TextView tvTimeLabel;//时间label
        TextView tvTime;//时间
        TextView tvStatus;//订单状态
        TextView tvGoodsName;//商品名
        TextView tvPriceLabel;//实付款
        TextView tvPrice;//价格
        LinearLayout llGoods;//单个商品
        LinearLayout llView;//外层布局
        FrameLayout flView;//条目外层布局
        RecyclerView rvGoods;//多个商品

        public UserOrderListHolder(ViewGroup parent) {
            super(parent, R.layout.item_user_order);
            this.iv = $(R.id.iv);
            this.ivGoods = $(R.id.iv_goods);
            this.tvTimeLabel = $(R.id.tv_time_label);
            this.tvTime = $(R.id.tv_time);
            this.tvStatus = $(R.id.tv_status);
            this.tvGoodsName = $(R.id.tv_goods_name);
            this.tvPriceLabel = $(R.id.tv_price_label);
            this.tvPrice = $(R.id.tv_price);
            this.llGoods = $(R.id.ll_goods);
            this.llView = $(R.id.ll_view);
            this.flView = $(R.id.fl_view);
            this.rvGoods = $(R.id.rv_goods);

            tvTimeLabel.setTextColor(Style.gray1);
            tvTime.setTextColor(Style.gray1);
            tvPriceLabel.setTextColor(Style.gray1);
            tvStatus.setTextColor(Style.themeA1);
            tvPrice.setTextColor(Style.themeA1);

            tvTimeLabel.setTextSize(Config.STYLE.fontsize(28, false));
            tvTime.setTextSize(Config.STYLE.fontsize(32, false));
            tvStatus.setTextSize(Config.STYLE.fontsize(32, false));
            tvPrice.setTextSize(Config.STYLE.fontsize(36, false));


            // Parsed once per holder, not once per bind. A full-width colon is appended to each
            // label: if text_time is "Time", the label reads "Time：".
            JSONObject listObj = JsonUtil.toJSONObject(list_info);

            tvTimeLabel.setText(listObj.getString("text_time")+"：");
            tvPriceLabel.setText(listObj.getString("text_total")+"：");
            currency = listObj.getString("currency");//货币单位

            timeUrl = Config.STYLE.iconStr(listObj.getString("icon_time"));

            CommonUtil.bindImgWithColor(timeUrl, Style.gray3, iv);

            // The horizontal layout manager is set once per holder. A new gallery adapter is
            // attached to it on each bind that has several products.
            LinearLayoutManager lm = new LinearLayoutManager(getContext());
            lm.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvGoods.setLayoutManager(lm);
            rvGoods.setFocusableInTouchMode(false);
            rvGoods.requestFocus();

        }

        @Override
        public void setData(UserOrderListBean data) {
            super.setData(data);

            tvTime.setText(data.getTime());
            tvStatus.setText(data.getStatus());
            // The currency is prefixed to the amount. For example, currency "¥" and amount "99.00"
            // display "¥99.00".
            tvPrice.setText(currency+data.getAmount());

            // More than one product shows the gallery and hides the single-product layout.
            // Otherwise only the first product is shown, so the list must hold at least one entry.
            if (data.getProducts().size()>1){
                llGoods.setVisibility(View.GONE);
                rvGoods.setVisibility(View.VISIBLE);

                OrderGalleryAdapter adapter = new OrderGalleryAdapter(getContext(), data.getProducts());
                rvGoods.setAdapter(adapter);
                // A tap on a gallery item reports the order's row position, not the product's
                // index inside the gallery.
                adapter.setOnItemClickListener(new OrderGalleryAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        mItemClickListener.onItemClick(view, getAdapterPosition());
                    }
                });

            }else {
                llGoods.setVisibility(View.VISIBLE);
                rvGoods.setVisibility(View.GONE);

                Glide.with(getContext()).load(data.getProducts().get(0).getImg()).into(ivGoods);
                tvGoodsName.setText(data.getProducts().get(0).getName());
            }

            //条目点击
            llView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(v, getAdapterPosition());
                }
            });

        }
    }

    /**
     * A single listener serves every row and every gallery item. It replaces any listener set
     * earlier.
     */
    public void setOnItemClickListener(UserOrderListAdapter.OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
