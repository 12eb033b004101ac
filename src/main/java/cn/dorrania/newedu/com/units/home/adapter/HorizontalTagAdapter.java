/*
 * Shows the home menu entries as tiles inflated from item_home_tile and filled through
 * HomeListAdapter.fill with the entry's name. The icon, run through Config.STYLE.iconStr, is added
 * only when showIcon was set at construction. setData swaps in a new list and redraws all rows.
 * Taps go to one optional listener with the row's current position.
 */
package cn.dorrania.newedu.com.units.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import cn.dorrania.newedu.com.Config;
import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.units.home.model.HomeMenuNewBean;

/**
 * The home menu: each item's icon (when icons are shown) over its name; a tap tells the listener.
 */
public class HorizontalTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    /**
     * Not final because setData replaces it. The adapter keeps the caller's list itself, so later
     * changes to that list show only after a notify call.
     */
    private List<HomeMenuNewBean> list;
    /**
     * Fixed for the adapter's life: when false, fill gets null for the icon on every row.
     */
    private final boolean showIcon;
    private OnItemClickLitener listener;

    public HorizontalTagAdapter(Context context, List<HomeMenuNewBean> list, boolean showIcon) {
        this.context = context;
        this.list = list;
        this.showIcon = showIcon;
    }

    public void setData(List<HomeMenuNewBean> list) {
        this.list = list;
        // notifyDataSetChanged rebinds every visible row and skips item animations, even when only
        // one entry changed.
        notifyDataSetChanged();
    }

    public void setOnItemClickLitener(OnItemClickLitener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_tile, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        HomeMenuNewBean item = list.get(position);
        HomeListAdapter.fill(holder.itemView, showIcon ? Config.STYLE.iconStr(item.icon) : null, item.name, null, null);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when the tap happens, so a row that shifted after
                    // binding reports its current place. For a row being removed, this is
                    // NO_POSITION (-1).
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
