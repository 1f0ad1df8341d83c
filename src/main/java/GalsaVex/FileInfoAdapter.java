/*
 * Shows a list of FileItem rows. Each row has a name, a subtitle, a second line and a thumbnail.
 * The subtitle is the item count or a SAF summary for folders, and the formatted size for files.
 * The second line is the mime type in red when it is set, otherwise the modification date in grey.
 * Image and video thumbnails load through Glide, and the context given to the constructor is used
 * to clear them when a row is recycled. A row click is forwarded to the registered
 * OnFileClickListener, so one must be set before any row is clicked.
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

public class FileInfoAdapter extends RecyclerView.Adapter<FileInfoAdapter.FileInfoViewHolder> {
    private List<FileItem> items = new ArrayList<>();
    private OnFileClickListener listener;
    /**
     * Public list that is emptied each time setItems replaces the data.
     */
    public List<FileItem> selectedItems = new ArrayList<>();
    private Context context;

    public FileInfoAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<FileItem> newItems) {
        // The caller's list is kept as is, so later changes to it appear only after a notify call.
        this.items = newItems;
        selectedItems.clear();
        // A full rebind is used because the new list may share nothing with the old one.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FileInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_file_list, parent, false);
        return new FileInfoViewHolder(view);
    }

    @Override
    public void onViewRecycled(@NonNull FileInfoViewHolder holder) {
        super.onViewRecycled(holder);
        // A thumbnail still loading must not land on the row's next item.
        Glide.with(context).clear(holder.thumbView);
    }

    public void setOnItemClickListener(OnFileClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull FileInfoViewHolder holder, int position) {
        FileItem item = items.get(position);
        holder.titleView.setText(item.name);

        // The raw mimeType field, not getMimeType(), decides the second line. Any non-blank value
        // wins over the date.
        if (!DateFormatter.StringUtils.isBlank(item.mimeType)) {
            holder.dateView.setText(item.mimeType);  // 显示文件类型
            holder.dateView.setTextColor(Color.RED);
        } else {
            holder.dateView.setText(DateFormatter.formatDate(item.lastModified));
            holder.dateView.setTextColor(Color.parseColor("#999999"));  // 恢复默认颜色
        }

        // INVISIBLE rather than GONE, so the action icon keeps its space in the layout but is
        // never shown in this adapter.
        holder.moreView.setVisibility(View.INVISIBLE);
        // itemType 1 marks a folder. A non-SAF folder with childCount 5 shows "5" followed by the
        // item_count_suffix string.
        if (item.itemType == 1) {
            // 文件夹显示
            holder.thumbView.setImageResource(R.drawable.ic_folder);  // 使用文件夹图标
            if (SafFileUtils.isSafPath(item.path)) {
                holder.subtitleView.setText(context.getResources().getString(R.string.folder_summary_saf));
            } else {
                holder.subtitleView.setText(item.childCount + context.getResources().getString(R.string.item_count_suffix));
            }
        } else {
            String mimeType = item.getMimeType();
            holder.subtitleView.setText(item.getFormattedSize());
            // This is a substring test, so "image/png" and "video/mp4" both get a Glide thumbnail
            // loaded from item.path. Every other type gets the icon from getIconRes().
            if (mimeType.contains("image") || mimeType.contains("video")) {
                Glide.with(holder.thumbView.getContext())
                        .load(item.path)
                        .into(holder.thumbView);
            } else {
                holder.thumbView.setImageResource(item.getIconRes());
            }
        }

        // The lambda captures the item from this bind, and each rebind replaces the handler with
        // one for the new item.
        holder.itemView.setOnClickListener(view -> {
            onItemClick(item, view);
        });
        holder.moreView.setOnClickListener(FileInfoAdapter::onMoreClick);
    }

    private static void onMoreClick(View view) {
    }

    private void onItemClick(FileItem item, View view) {
        listener.onItemClick(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the five row views once per inflated layout, so binding never calls findViewById.
     */
    static class FileInfoViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private RoundedImageView thumbView;
        private ImageView moreView;
        private TextView subtitleView;
        private TextView dateView;

        public FileInfoViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_name);
            thumbView = itemView.findViewById(R.id.iv_thumb);
            subtitleView = itemView.findViewById(R.id.tv_subtitle);
            dateView = itemView.findViewById(R.id.tv_date);
            moreView = itemView.findViewById(R.id.iv_action);
        }
    }

    /**
     * Gets the tapped FileItem itself rather than its position.
     */
    public interface OnFileClickListener {
        void onItemClick(FileItem item);
    }

}
