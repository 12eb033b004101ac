/*
 * Lays out the products of one order as cells with a picture and a name, one cell per list entry.
 * The list is kept as given, so the cell count follows the caller's list. Glide loads each
 * product's picture into its cell. A tap on a cell goes to the listener from
 * setOnItemClickListener, with the cell's position at tap time.
 */
package cn.dorrania.newedu.com.units.user_order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.units.user_order.model.UserOrderListBean;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The products of an order with several of them: picture and name side by side.
 */
public class OrderGalleryAdapter extends RecyclerView.Adapter<OrderGalleryAdapter.GalleryHolder> {
    private final Context context;
    /**
     * The caller's own list. Changes to it show only after a notify call on this adapter.
     */
    private final List<UserOrderListBean.ProductsBean> products;
    private OnItemClickListener listener;

    public OrderGalleryAdapter(Context context, List<UserOrderListBean.ProductsBean> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public GalleryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GalleryHolder(LayoutInflater.from(context).inflate(R.layout.item_order_gallery, parent, false));
    }

    @Override
    public void onBindViewHolder(final GalleryHolder holder, int position) {
        // Glide loads the product's img string exactly as given.
        Glide.with(context).load(products.get(position).getImg()).into(holder.ivGoods);
        holder.tvName.setText(products.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so it must be set before any cell
                // can be tapped.
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    static class GalleryHolder extends RecyclerView.ViewHolder {
        final ImageView ivGoods;
        final TextView tvName;

        GalleryHolder(View view) {
            super(view);
            ivGoods = view.findViewById(R.id.iv_goods);
            tvName = view.findViewById(R.id.tv_goods_name);
            tvName.setTextColor(Style.gray1);
        }
    }
}
