/*
 * Shows ProductListBean rows in an EasyRecyclerView, each with name, currency plus amount, a
 * Glide-loaded picture and a cart icon chosen from the shared shopping cart's count for the
 * product. A tap on the icon tells the listener the row's data index and the state wanted, then
 * rebinds the row so the icon is read again from the cart. The placeholder drawable can be swapped
 * later with setData; the caller must then refresh the rows for it to show.
 */
package cn.dorrania.newedu.com.units.shop_productlist.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.units.shop_productlist.model.ProductListBean;
import cn.dorrania.newedu.com.utils.ShoppingcartUtil;

/**
 * A product list: picture (the no-image picture until it loads), name, price and a cart button
 * that shows whether the product is in the cart; tapping it asks the listener to add (isCheck) or
 * to take it out.
 */
public class ProductListAdapter extends RecyclerArrayAdapter<ProductListBean> {

    /**
     * Receives the data index (headers excluded) and true to add the product or false to remove
     * it.
     */
    public interface OnItemCartListener {
        void onItemCart(View view, int position, boolean isCheck);
    }

    /**
     * May be null; Glide then shows no placeholder until one is set.
     */
    private Drawable noImg;
    /**
     * Optional; with none, a tap only rebinds the row.
     */
    private OnItemCartListener cartListener;

    public ProductListAdapter(Context context, Drawable noImg) {
        super(context);
        this.noImg = noImg;
    }

    /** The picture shown where a product has none. */
    public void setData(Drawable noImg) {
        this.noImg = noImg;
    }

    public void setOnItemCartListener(OnItemCartListener listener) {
        this.cartListener = listener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // One holder type for all rows; viewType is ignored.
        return new ProductViewHolder(parent);
    }

    class ProductViewHolder extends BaseViewHolder<ProductListBean> {
        /**
         * Each $ call finds the view by id inside the inflated row, once per holder.
         */
        ImageView ivImg = $(R.id.iv_img);
        TextView tvName = $(R.id.tv_name);
        TextView tvPrice = $(R.id.tv_price);
        ImageView ivCart = $(R.id.iv_cart);

        ProductViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_product_list);
        }

        @Override
        public void setData(final ProductListBean data) {
            // Binding runs again for each recycled holder, so every view and the listener are
            // reset here.
            tvName.setText(data.getName());
            // Plain string concatenation: currency "C" and amount "12" show as "C12".
            tvPrice.setText(data.currency + data.getAmount());
            Glide.with(getContext()).load(data.getImg()).placeholder(noImg).error(noImg).into(ivImg);
            // Read at bind time; a count above zero means the product is in the cart.
            final boolean inCart = ShoppingcartUtil.getInstance().getitemcount(data.getNo()) > 0;
            // Shows the added icon when it is in the cart and the add icon otherwise.
            Glide.with(getContext()).load(inCart ? data.added_shoppingcart : data.add_shoppingcart).into(ivCart);
            ivCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cartListener != null) {
                        // The adapter position counts headers, so with one header, position 3 is
                        // data item 2; !inCart asks for the opposite of the state shown.
                        cartListener.onItemCart(v, getAdapterPosition() - getHeaderCount(), !inCart);
                    }
                    // Runs after the listener has changed the cart, so the rebind reads the new
                    // count and flips the icon.
                    notifyItemChanged(getAdapterPosition());
                }
            });
        }
    }
}
