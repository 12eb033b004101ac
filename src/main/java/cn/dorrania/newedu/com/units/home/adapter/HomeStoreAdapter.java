/*
 * Shows store products as tiles inflated from item_home_tile and filled through
 * HomeListAdapter.fill with each product's image, name and price. The adapter holds the caller's
 * list itself rather than a copy. Taps go to a single optional OnItemClickListener, set after
 * construction, which gets the tapped view and the row's current position.
 */
package cn.dorrania.newedu.com.units.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.units.home.model.HomeCourseBean;

/**
 * The home store strip: picture, name and price of each product; a tap tells the listener.
 */
public class HomeStoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    private final Context context;
    private final List<HomeCourseBean> list;
    private OnItemClickListener listener;

    public HomeStoreAdapter(Context context, List<HomeCourseBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the inflated
        // tile. Inflating with attachToRoot false leaves adding the view to the RecyclerView.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_tile, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        HomeCourseBean item = list.get(position);
        HomeListAdapter.fill(holder.itemView, item.img, item.name, item.price, null);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time rather than captured at bind time, so a row
                    // that moved after binding reports where it is now. For a row being removed,
                    // RecyclerView reports NO_POSITION (-1).
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
