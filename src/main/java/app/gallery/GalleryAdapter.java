/*
 * Binds a flat list of FileItem to a RecyclerView, using each item's selected flag to choose
 * between a day header (type 0) and an item cell (type 1). When the RecyclerView uses a
 * GridLayoutManager, headers span the full row and items take itemSpan cells. Subclasses change
 * the item cell only through itemSpan, createItemHolder and bindItem; header binding and
 * tap-to-open stay here. A header item's lastModified and childCount give the text it shows.
 */
package app.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.file.common_base.widget.RoundedImageView;
import com.file.common_file.FileItem;
import com.file.common_file.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import util.DateFormatter;

/**
 * Shows images as a grid of thumbnails under day headers. An item whose selected flag is true is
 * a header holding that day's count; a tap on a thumbnail opens the image. Subclasses show other
 * items under the same headers.
 */
public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty, so counting and binding work before setItems is called.
     */
    private List<FileItem> items = new ArrayList<>();
    /**
     * Used to open files on tap and to read the header's suffix string; protected so subclasses
     * can use it.
     */
    protected Context context;

    public GalleryAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<FileItem> newItems) {
        // Kept by reference, not copied.
        this.items = newItems;
        // A full refresh: later changes to the passed list are not shown until another notify.
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The lookup is installed only when a GridLayoutManager is set before the adapter.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            // Replaces any lookup already set on the manager. It reads view types at layout time,
            // so it follows later setItems calls.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // A header fills the whole row; each item takes itemSpan cells.
                    return getItemViewType(position) == 0 ? gridManager.getSpanCount()
                            : itemSpan(gridManager.getSpanCount());
                }
            });
        }
    }

    /** The cells an item takes in the grid: one image cell. */
    protected int itemSpan(int spanCount) {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // 0 marks a day header and 1 an image cell.
        return items.get(position).selected ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any other type, that is 0, makes a header.
        if (viewType == 1) {
            return createItemHolder(parent);
        }
        return new DateHeaderHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_file_date_header, parent, false));
    }

    /**
     * Inflates the grid cell. Subclasses override this together with bindItem, because bindItem
     * casts to the holder made here.
     */
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        return new ImageHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_file_grid, parent, false));
    }

    /** Fills an item's cell; a tap on it opens the file. */
    protected void bindItem(RecyclerView.ViewHolder viewHolder, FileItem item) {
        // The cast holds only while createItemHolder returns an ImageHolder.
        ImageHolder holder = (ImageHolder) viewHolder;
        holder.nameView.setText(item.name);
        // INVISIBLE rather than GONE, so the cell keeps the action icon's space and its layout
        // stays the same.
        holder.actionView.setVisibility(View.INVISIBLE);
        // Glide loads the thumbnail from the file path, tied to the view's context.
        Glide.with(holder.thumbView.getContext())
                .load(item.path)
                .into(holder.thumbView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        FileItem item = items.get(position);
        // The holder class picks the branch; it agrees with the item's flag because
        // onCreateViewHolder built the holder from that flag.
        if (!(viewHolder instanceof DateHeaderHolder)) {
            bindItem(viewHolder, item);
            // Set on every bind, so a recycled view opens the item now bound to it; the lambda
            // captures the item, not its position.
            viewHolder.itemView.setOnClickListener(v -> item.open(context));
        } else {
            DateHeaderHolder holder = (DateHeaderHolder) viewHolder;
            // Shows the day, " | ", that day's item count, then the suffix string.
            holder.dateView.setText(DateFormatter.format(new Date(item.lastModified), DateFormatter.DATE_FORMAT)
                    + " | " + item.childCount + context.getResources().getString(R.string.RtTTyttR));
        }
    }

    static class DateHeaderHolder extends RecyclerView.ViewHolder {
        private TextView dateView;

        public DateHeaderHolder(@NonNull View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.tv_date);
        }
    }

    /**
     * Holder for the grid cell; bindItem reads its three views.
     */
    static class ImageHolder extends RecyclerView.ViewHolder {
        private RoundedImageView thumbView;
        private TextView nameView;
        private ImageView actionView;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.iv_thumb);
            nameView = itemView.findViewById(R.id.tv_name);
            actionView = itemView.findViewById(R.id.iv_action);
        }
    }
}
