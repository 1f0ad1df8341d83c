/*
 * Drives a RecyclerView of FileItem rows where a tap opens a file and a long press starts
 * multi-select. items holds the rows and selectedItems the checked subset; the click handlers and
 * setSelectionMode update an item's checked flag and its place in selectedItems together. A long
 * press turns selectionMode on, after which taps toggle checks and report each change through the
 * SelectionListener. When the adapter is attached to a GridLayoutManager, rows of view type 0 span
 * the full width.
 */
package com.file.common_file.file_big;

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
import com.file.common_file.FileItem;
import com.file.common_file.R;

import util.DateFormatter;

import java.util.ArrayList;
import java.util.List;

public class BigFileAdapter extends RecyclerView.Adapter<BigFileAdapter.BigFileViewHolder> {
    /**
     * setItems replaces this reference with the caller's list instead of copying it, so the caller
     * and the adapter share one list.
     */
    public List<FileItem> items = new ArrayList<FileItem>(); // 列表上的所有元素
    /**
     * Holds the same objects as items, in the order they were checked rather than list order.
     */
    public List<FileItem> selectedItems = new ArrayList<FileItem>(); // 已经选中的元素
    private Context context;

    public BigFileAdapter(Context context) {
        this.context = context;
    }

    public interface SelectionListener {
        void onSelectionChanged();
    }

    /**
     * position is the one captured at bind time. It is used to redraw only that row.
     */
    private void onItemClick(FileItem item, int position, View v) {
        if (selectionMode) {
            item.checked = !item.checked;
            notifyItemChanged(position);
            if (item.checked) {
                selectedItems.add(item);
            } else {
                selectedItems.remove(item);
            }
            // selectionListener has no default, so setSelectionListener must be called before any
            // tap in selection mode or any long press, or this call throws NullPointerException.
            selectionListener.onSelectionChanged();
        } else {
            item.open(context);
        }
    }

    /**
     * Enters selection mode with the pressed item checked, then redraws every row so all check
     * boxes appear. Does nothing if selection mode is already on. The press is consumed, so no
     * click follows it and unchecks the item.
     */
    private boolean onItemLongClick(FileItem item, View v) {
        if (!selectionMode) {
            selectionMode = true;
            item.checked = true; // 长按指定元素， 该元素处理选中状态
            selectedItems.add(item);
            selectionListener.onSelectionChanged();
            notifyDataSetChanged();
        }
        return true;
    }

    public boolean selectionMode = false;

    /**
     * Switching the mode either way unchecks every item and empties selectedItems, so each session
     * starts with nothing selected; passing the current mode does nothing.
     */
    public void setSelectionMode(boolean mode) {
        if (selectionMode != mode) {
            selectionMode = mode;
            for (FileItem item : items) {
                item.checked = false;
            }
            selectedItems.clear();
            notifyDataSetChanged();
        }
    }

    private SelectionListener selectionListener;

    @NonNull
    @Override
    public BigFileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BigFileViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_big_file, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Type 0 is chosen by the item's selected flag, which is a different field from the checked
     * flag that selection toggles.
     */
    @Override
    public int getItemViewType(int position) {
        FileItem item = items.get(position);
        if (item.selected) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Only a GridLayoutManager gets the span lookup. Example: with span count 3, a type-0 row
     * takes all 3 spans, while three type-1 rows share one line.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (getItemViewType(position) == 0) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    public void setSelectionListener(SelectionListener listener) {
        selectionListener = listener;
    }

    /**
     * Only selectedItems is emptied here; selectionMode and each incoming item's checked flag keep
     * their values.
     */
    public void setItems(List<FileItem> newItems) {
        items = newItems;
        selectedItems.clear(); // 清楚之前已经选择项目
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull BigFileViewHolder holder, int position) {
        FileItem item = items.get(position);
        holder.nameView.setText(item.name);
        holder.sizeView.setText(item.getFormattedSize());
        holder.dateView.setText(DateFormatter.formatDate(item.lastModified));
        // 显示图标
        if (item.isMediaFile()) { // 使用glide加载图片
            // Glide loads the thumbnail from the file path asynchronously into this reused
            // ImageView.
            Glide.with(holder.thumbView.getContext()).load(item.path).into(holder.thumbView);
        } else {
            // A thumbnail still loading for the row's earlier item must not land here.
            Glide.with(context).clear(holder.thumbView);
            holder.thumbView.setImageResource(item.getIconRes());
        }
        // INVISIBLE rather than GONE keeps the check box's space, so rows lay out the same in both
        // modes.
        if (selectionMode) {
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            holder.checkView.setVisibility(View.INVISIBLE);
        }
        if (item.checked) { // 选中状态可见
            holder.checkView.setImageResource(R.drawable.ic_checked);
        } else {
            holder.checkView.setImageResource(R.drawable.ic_unchecked);
        }
        // 长按
        holder.itemView.setOnLongClickListener(v -> {
            return onItemLongClick(item, v);
        });
        holder.itemView.setOnClickListener(v -> {
            onItemClick(item, position, v);
        });
    }

    /**
     * Looks up the row's five child views once at creation so binding does not search the layout
     * again.
     */
    static class BigFileViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbView;
        private TextView nameView;
        private TextView sizeView;
        private TextView dateView;
        private ImageView checkView;

        public BigFileViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.iv_thumb);
            nameView = itemView.findViewById(R.id.tv_name);
            dateView = itemView.findViewById(R.id.tv_date);
            sizeView = itemView.findViewById(R.id.tv_size);
            checkView = itemView.findViewById(R.id.iv_check);
        }
    }
}
