/*
 * Shows FileItems in a list or grid layout and supports multi-select. The static viewType picks
 * the layout, and the static selectedFiles collects checked items, so every instance of the
 * adapter shares both. Each item's checked flag lives on the FileItem itself, and binding reads it
 * to pick the check icon. A long press turns on selection mode. In that mode a tap toggles the
 * item, updates selectedFiles and calls onSelectionChanged; outside it a tap goes to onItemClick.
 * setItems and setSelectionMode both empty selectedFiles, so the selection never outlives a data
 * or mode change.
 */
package GalsaVex;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.file.common_base.widget.RoundedImageView;
import com.file.common_file.FileItem;
import com.file.common_file.R;

import java.util.ArrayList;
import java.util.List;

import storage.SafFileUtils;
import util.DateFormatter;

public class SelectableFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<FileItem> items = new ArrayList<>();
    /**
     * Holds checked items in the order they were checked. It is emptied by setItems and by any
     * real mode change.
     */
    public static List<FileItem> selectedFiles = new ArrayList<>();
    private OnSelectionListener listener;
    /**
     * Public. Writing it directly skips the clearing and rebind that setSelectionMode does.
     */
    public boolean selectionMode = false;
    private Context context;
    /**
     * 0 selects the list layout. Being static, it switches every adapter instance at once.
     */
    public static int viewType = 0;

    public SelectableFileAdapter(Context context) {
        this.context = context;
    }

    public void setViewType(int viewType) {
        // Does not notify, so visible rows switch only after a rebind such as setItems.
        SelectableFileAdapter.viewType = viewType;
    }

    public void setItems(List<FileItem> newItems) {
        this.items = newItems;
        selectedFiles.clear();
        notifyDataSetChanged();
    }

    public void setSelectionMode(boolean enabled) {
        // Changing the mode clears every item's checked flag and the selection list, and rebinds
        // all rows so the check icons appear or disappear. Passing the current value does nothing.
        if (this.selectionMode != enabled) {
            this.selectionMode = enabled;
            selectedFiles.clear();
            // 清除所有选中状态
            for (FileItem item : items) {
                item.checked = false;
            }
            notifyDataSetChanged();
        }
    }

    public void setOnSelectionListener(OnSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the current static value, which keeps list and grid holders in
        // separate recycle pools.
        return viewType;
    }

    // 0 = list layout, otherwise grid layout
    @NonNull
    @Override
    public FileViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The int parameter i is ignored; the static field decides the layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_file_list, viewGroup, false);
            return new FileViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_file_grid, viewGroup, false);
            return new MediaViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        FileItem item = items.get(position);

        if (viewType == 0) {
            FileViewHolder holder = (FileViewHolder) viewHolder;
            holder.titleView.setText(item.name);

            // The same second-line rule as the plain file list: a non-blank mime type in red,
            // otherwise the grey date.
            if (!DateFormatter.StringUtils.isBlank(item.mimeType)) {
                holder.dateView.setText(item.mimeType);  // 显示文件类型
                holder.dateView.setTextColor(Color.RED);
            } else {
                holder.dateView.setText(DateFormatter.formatDate(item.lastModified));
                holder.dateView.setTextColor(Color.parseColor("#999999"));  // 恢复默认颜色
            }

            if (item.itemType == 1) {
                // 文件夹显示
                holder.thumbView.setImageResource(R.drawable.ic_folder);  // 使用文件夹图标
                // SAF folders show a fixed summary string instead of childCount plus the suffix.
                if (SafFileUtils.isSafPath(item.path)) {
                    // 不显示子项数量
                    holder.subtitleView.setText(context.getResources().getString(R.string.folder_summary_saf));
                } else {
                    holder.subtitleView.setText(item.childCount + context.getResources().getString(R.string.item_count_suffix));
                }

                // 处理选择模式
                holder.moreView.setVisibility(View.VISIBLE);
                // Folders always show the action icon: a check box in selection mode, an arrow
                // otherwise.
                if (selectionMode) {
                    if (item.checked) {
                        holder.moreView.setImageResource(R.drawable.ic_checked);
                    } else {
                        holder.moreView.setImageResource(R.drawable.ic_unchecked);
                    }
                } else {
                    holder.moreView.setImageResource(R.drawable.ic_arrow_right);
                }
            } else {
                // Files show the action icon only in selection mode, so a plain file row has no
                // arrow.
                if (selectionMode) {
                    holder.moreView.setVisibility(View.VISIBLE);
                    if (item.checked) {
                        holder.moreView.setImageResource(R.drawable.ic_checked);
                    } else {
                        holder.moreView.setImageResource(R.drawable.ic_unchecked);
                    }
                } else {
                    holder.moreView.setVisibility(View.INVISIBLE);
                }
                String mimeType = item.getMimeType();
                holder.subtitleView.setText(item.getFormattedSize());
                if (mimeType.contains("image") || mimeType.contains("video")) {
                    // Items whose path FileItem.isSafPath accepts are loaded through
                    // item.uri. Other images and videos are loaded straight from item.path.
                    if(FileItem.isSafPath(item.path)) {
                        Glide.with(holder.thumbView.getContext())
                                .load(item.uri)
                                .into(holder.thumbView);
                    } else {
                        Glide.with(holder.thumbView.getContext())
                                .load(item.path)
                                .into(holder.thumbView);
                    }
                } else {
                    holder.thumbView.setImageResource(item.getIconRes());
                }
            }
        }

        // Grid rows fill only name, thumbnail and check icon. Subtitle and date are never set
        // here.
        if (viewType == 1) {
            MediaViewHolder holder = (MediaViewHolder) viewHolder;
            holder.nameView.setText(item.name);
            // In the grid, folders and files share the same check-icon rules. Folders only skip
            // the thumbnail load.
            if (item.itemType == 1) {
                holder.gridThumbView.setImageResource(R.drawable.ic_folder);
                if (selectionMode) {
                    holder.checkView.setVisibility(View.VISIBLE);
                    if (item.checked) {
                        holder.checkView.setImageResource(R.drawable.ic_checked);
                    } else {
                        holder.checkView.setImageResource(R.drawable.ic_unchecked);
                    }
                } else {
                    holder.checkView.setVisibility(View.INVISIBLE);
                }
            } else {
                if (selectionMode) {
                    holder.checkView.setVisibility(View.VISIBLE);
                    if (item.checked) {
                        holder.checkView.setImageResource(R.drawable.ic_checked);
                    } else {
                        holder.checkView.setImageResource(R.drawable.ic_unchecked);
                    }
                } else {
                    holder.checkView.setVisibility(View.INVISIBLE);
                }
                String mimeType = item.getMimeType();
                if (mimeType.contains("image") || mimeType.contains("video")) {
                    if(FileItem.isSafPath(item.path)) {
                        Glide.with(holder.gridThumbView.getContext())
                                .load(item.uri)
                                .into(holder.gridThumbView);
                    } else {
                        Glide.with(holder.gridThumbView.getContext())
                                .load(item.path)
                                .into(holder.gridThumbView);
                    }
                } else {
                    holder.gridThumbView.setImageResource(item.getIconRes());
                }
            }
        }

        // The bound position is passed on so that a toggle can refresh just this row.
        viewHolder.itemView.setOnClickListener(view -> {
            onItemClick(item, position, view);
        });

        // Returning true consumes the long press, so no click fires after it.
        viewHolder.itemView.setOnLongClickListener(view -> {
            return onItemLongClick(item, view);
        });
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // The cast below holds for grid rows too, because MediaViewHolder extends FileViewHolder
        // and its thumbView finds the same iv_thumb view.
        super.onViewRecycled(holder);
        // A thumbnail still loading must not land on the row's next item.
        Glide.with(context).clear(((FileViewHolder) holder).thumbView);
    }

    private boolean onItemLongClick(FileItem item, View view) {
        // A long press only enters selection mode and changes nothing once the mode is on. The
        // pressed item becomes the first checked and selected one, and all rows rebind to show
        // check icons. The press is consumed, so no click follows it and unchecks the item.
        if (!selectionMode) {
            selectionMode = true;
            item.checked = true;
            selectedFiles.add(item);
            listener.onSelectionChanged();
            notifyDataSetChanged();  // 更新所有项目的UI
        }
        return true;
    }

    /**
     * In selection mode the first tap on an unchecked item sets checked true and appends it to
     * selectedFiles. A second tap sets it false and removes the first equal entry. Outside
     * selection mode the tap is reported as a plain click.
     */
    private void onItemClick(FileItem item, int position, View view) {
        if (selectionMode) {
            // The flag is flipped before the row refresh because binding draws the icon from
            // item.checked.
            item.checked = !item.checked;
            notifyItemChanged(position);
            if (item.checked) {
                selectedFiles.add(item);
            } else {
                selectedFiles.remove(item);
            }
            // Fires after selectedFiles is updated, so the listener sees the new count.
            listener.onSelectionChanged();
        } else {
            listener.onItemClick(item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the list layout's five views for binding.
     */
    static class FileViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private RoundedImageView thumbView;
        private ImageView moreView;
        private TextView subtitleView;
        private TextView dateView;

        public FileViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_name);
            thumbView = itemView.findViewById(R.id.iv_thumb);
            subtitleView = itemView.findViewById(R.id.tv_subtitle);
            dateView = itemView.findViewById(R.id.tv_date);
            moreView = itemView.findViewById(R.id.iv_action);
        }
    }

    /**
     * The grid holder reuses the list holder's lookups. nameView, gridThumbView and checkView
     * use the same ids as titleView, thumbView and moreView, so each pair refers to the same
     * view. The tv_subtitle and tv_date lookups are not read in grid binding.
     */
    static class MediaViewHolder extends FileViewHolder {
        private RoundedImageView gridThumbView;
        private TextView nameView;
        private ImageView checkView;

        public MediaViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            gridThumbView = itemView.findViewById(R.id.iv_thumb);
            checkView = itemView.findViewById(R.id.iv_action);
        }
    }

    /**
     * onSelectionChanged fires after each toggle and on the long press that starts selection.
     * onItemClick fires only outside selection mode.
     */
    public interface OnSelectionListener {
        void onSelectionChanged();
        void onItemClick(FileItem item);
    }
}
