/*
 * Shows the attached images as a grid of cells and passes taps to one listener. setImages copies
 * the list and decides whether a trailing add cell is shown. getItemCount and onBindViewHolder
 * both read that decision, so the add cell always sits at index images.size(). A tap on the add
 * cell is reported with the IMAGE_ITEM_ADD constant instead of a position. Taps on image cells and
 * on delete marks report the holder's adapter position at the moment of the tap. Image cells are
 * drawn through the ImagePicker's configured image loader.
 */
package cn.dorrania.newedu.com.units.user_feedback.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.units.user_feedback.page.UserFeedbackActivity;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of attached images, each with a delete mark, and after them an add cell while fewer than
 * maxImgCount are attached. The add cell reports position UserFeedbackActivity.IMAGE_ITEM_ADD.
 */
public class ImagePreviewAdapter extends RecyclerView.Adapter<ImagePreviewAdapter.ViewHolder> {

    /**
     * Receives cell taps. onDeleteClick also gets whether an add cell is shown, so the receiver
     * can relate the grid's cell count to the image count.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);

        void onDeleteClick(View v, int position, boolean isAdded);
    }

    private final Context context;
    private final int maxImgCount;
    /**
     * A private copy of the caller's list, so later changes to the caller's list reach the grid
     * only through another setImages call.
     */
    private List<ImageItem> images = new ArrayList<>();
    /** Whether the last cell is the add cell. */
    private boolean isAdded;
    private OnRecyclerViewItemClickListener listener;

    public ImagePreviewAdapter(Context context, List<ImageItem> images, int maxImgCount) {
        this.context = context;
        this.maxImgCount = maxImgCount;
        setImages(images);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the list, sets isAdded and redraws. With maxImgCount 9, eight images give nine cells,
     * the last being the add cell; nine images give nine cells and no add cell. A null list throws
     * from the ArrayList copy constructor.
     */
    public void setImages(List<ImageItem> images) {
        this.images = new ArrayList<>(images);
        isAdded = this.images.size() < maxImgCount;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return images.size() + (isAdded ? 1 : 0);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_image_preview, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The add cell exists only when isAdded is set, at the index just past the images. With
        // three images it is at position 3.
        final boolean add = isAdded && position == images.size();
        holder.tvAdd.setVisibility(add ? View.VISIBLE : View.GONE);
        holder.tvDelete.setVisibility(add ? View.GONE : View.VISIBLE);
        if (add) {
            // Clears any picture a recycled cell may still show from an earlier image.
            holder.ivImg.setImageDrawable(null);
        } else {
            ImagePicker.getInstance().getImageLoader().displayImage((Activity) context,
                    images.get(position).path, holder.ivImg, 200, 200);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when the tap happens rather than captured at bind time,
                    // so it stays correct after earlier cells are removed.
                    listener.onItemClick(v, add ? UserFeedbackActivity.IMAGE_ITEM_ADD : holder.getAdapterPosition());
                }
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // isAdded is read when the mark is tapped, so the listener sees the grid's
                    // current state, not the state at bind time.
                    listener.onDeleteClick(v, holder.getAdapterPosition(), isAdded);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivImg;
        final TextView tvAdd;
        final TextView tvDelete;

        ViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvAdd = itemView.findViewById(R.id.tv_add);
            tvDelete = itemView.findViewById(R.id.tv_delete);
            ivImg.setBackgroundColor(Style.gray6);
            tvAdd.setTextColor(Style.gray3);
        }
    }
}
