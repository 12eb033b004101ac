/*
 * Lists the products inside a package with EasyRecyclerView's RecyclerArrayAdapter. Each row is
 * inflated from item_combo and shows the product name and the amount with a currency prefix, in
 * the Style gray colours.
 */
package cn.dorrania.newedu.com.units.shop_product.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.units.shop_productlist.model.ProductListBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * The products of a package: name and price with the currency.
 */
public class ComboListAdapter extends RecyclerArrayAdapter<ProductListBean.PackageContentBean> {
    private final String currency;

    public ComboListAdapter(Context context, String currency) {
        super(context);
        this.currency = currency;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder looks up its two text views once when it is created, so setData only sets
        // text and colour.
        return new BaseViewHolder<ProductListBean.PackageContentBean>(parent, R.layout.item_combo) {
            private final TextView tvName = $(R.id.tv_name);
            private final TextView tvAmount = $(R.id.tv_amount);

            @Override
            public void setData(ProductListBean.PackageContentBean data) {
                tvName.setText(data.getName());
                tvName.setTextColor(Style.gray1);
                // The currency is joined with no space: currency "¥" and amount 99 give "¥99".
                tvAmount.setText(currency + data.getAmount());
                tvAmount.setTextColor(Style.gray2);
            }
        };
    }
}
