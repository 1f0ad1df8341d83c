/*
 * Shows FileItem rows in a RecyclerView, mixing full-width header rows with file rows, and
 * supports multi-select. Each row's view type comes from the item's selected flag: selected items
 * become headers showing a date and child count, and the others become file rows. A long press
 * turns on selection mode. After that, clicks toggle an item's checked flag and keep selectedItems
 * matching, notifying the SelectionListener; outside selection mode, a click opens the item
 * instead. setSelectionListener must be called before the user can press a row, because both press
 * handlers call the listener directly.
 */
package briviVia;

import app.ui.DisplayItem;
import storage.FileUtils;
import util.DateFormatter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.file.common_file.FileItem;
import com.file.common_file.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * setItems replaces this with the caller's own list rather than a copy.
     */
    private List<FileItem> items = new ArrayList<>();

    /**
     * This is public so callers can leave selection mode; this class only ever sets it to true.
     */
    public boolean selectionMode = false;
    /**
     * The press handlers keep this matching each item's checked flag, adding an item when it
     * becomes checked and removing it when it becomes unchecked.
     */
    public List<FileItem> selectedItems = new ArrayList<>();

    public interface SelectionListener {
        void onSelectionChanged();
    }

    private SelectionListener listener;

    private Activity activity;

    public FileAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * In selection mode, a click flips checked, redraws only this row, and adds the item to
     * selectedItems or removes it to match. Otherwise, the item opens itself using the activity.
     */
    private void handleItemClick(FileItem item, int position, View view) {
        if (selectionMode) {
            item.checked = !item.checked;

            notifyItemChanged(position);

            if (item.checked) {
                selectedItems.add(item);
            } else {
                selectedItems.remove(item);
            }

            listener.onSelectionChanged();
        } else {
            item.open(activity);
        }
    }

    /**
     * A long press enters selection mode with the pressed item already checked. Every bound row
     * must then show its check view, so a single-item notify would not be enough. Returns true in
     * both cases: the press is consumed, so no click follows it and unchecks the item.
     */
    private boolean handleItemLongClick(FileItem item, View view) {
        // If selection mode is already on, this skips straight to consuming the press and leaves
        // the item's checked state unchanged.
        if (!selectionMode) {

            selectionMode = true;

            item.checked = true;
            selectedItems.add(item);

            listener.onSelectionChanged();

            // 强制刷新
            notifyDataSetChanged();
        }

        return true;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 means a header and type 1 means a file row; onCreateViewHolder and the span
        // lookup both depend on these two values.
        return !items.get(position).selected ? 1 : 0;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager gets a lookup. Headers take the whole span count so they sit
        // alone on their row, and file rows take one cell each; with 4 spans, a header fills its
        // row and up to 4 file rows share the next one.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == 0 ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final FileItem item = items.get(position);
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            itemHolder.titleText.setText(item.name);

            // For packages, the loaded icon and label replace the defaults. If nothing loads, the
            // title stays item.name and the icon is the file's own.
            if (item.isPackage()) {
                DisplayItem displayItem = FileUtils.getDisplayItem(activity, new File(item.path));
                if (displayItem != null) {
                    itemHolder.thumbView.setImageDrawable(displayItem.getIcon());

                    itemHolder.titleText.setText(displayItem.getName());
                } else {
                    itemHolder.thumbView.setImageResource(item.getIconRes());
                }
            } else {
                itemHolder.thumbView.setImageResource(item.getIconRes());
            }

            itemHolder.detailText.setText(item.getParentName());

            // While selecting, every bound row shows its check view. INVISIBLE rather than GONE
            // keeps the space the check view takes, so rows do not change size when the mode
            // changes.
            if (selectionMode) {
                itemHolder.checkView.setVisibility(View.VISIBLE);

                if (item.checked) {
                    itemHolder.checkView.setImageResource(R.drawable.ic_checked);
                } else {
                    itemHolder.checkView.setImageResource(R.drawable.ic_unchecked);
                }
            } else {
                itemHolder.checkView.setVisibility(View.INVISIBLE);
            }

            // Listeners are reattached on every bind, so a recycled view always acts on the item
            // and position it currently shows.
            holder.itemView.setOnLongClickListener(view -> {
                return handleItemLongClick(item, view);
            });
            holder.itemView.setOnClickListener(view -> {
                // The position captured at bind time is used only for the single-row notify in
                // handleItemClick.
                handleItemClick(item, position, view);
            });
        } else {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            // The header text is the last-modified date in DATE_FORMAT, then " | ", then the child
            // count, then the localized suffix; a count of 12 gives the date, " | 12" and the
            // suffix.
            headerHolder.dateText.setText(DateFormatter.format(new Date(item.lastModified), DateFormatter.DATE_FORMAT)
                    + " | " + item.childCount + activity.getResources().getString(R.string.item_count_suffix));

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Value 1 is the file-row type from getItemViewType; any other value, which here can only
        // be 0, builds a header.
        if (viewType == 1) {    // 如果是FileItemType
            return new ItemViewHolder(
                    LayoutInflater
                            .from(parent.getContext())
                            .inflate(R.layout.item_file, parent, false)
            );
        } else { // HeadType
            return new HeaderViewHolder(
                    LayoutInflater
                            .from(parent.getContext())
                            .inflate(R.layout.item_file_header, parent, false)
            );
        }
    }

    /**
     * Redraws all rows, but selectionMode and selectedItems are left unchanged.
     */
    public void setItems(List<FileItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView dateText;

        public HeaderViewHolder(View view) {
            super(view);
            dateText = view.findViewById(R.id.tv_date);
        }
    }

    /**
     * Looks up the four child views of a file row once, so binding does not search the view tree
     * again.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbView;
        private TextView titleText;
        private TextView detailText;
        private ImageView checkView;

        public ItemViewHolder(View view) {
            super(view);

            thumbView = view.findViewById(R.id.iv_thumb);
            titleText = view.findViewById(R.id.tv_title);
            detailText = view.findViewById(R.id.tv_detail);
            checkView = view.findViewById(R.id.iv_check);
        }
    }
}
