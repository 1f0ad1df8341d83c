package audio;

import android.content.Context;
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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import util.DateFormatter;

/**
 * Shows audio files as rows with name and size under day headers. An item whose selected flag is
 * true is a header holding that day's count; a tap on a row opens the file.
 */
public class AudioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<FileItem> items = new ArrayList<>();
    private Context context;

    public AudioAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<FileItem> newItems) {
        // Kept by reference, not copied.
        this.items = newItems;
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The lookup is installed only when a GridLayoutManager is set before the adapter.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Headers and audio rows both use list-row layouts, so each fills the whole
                    // row of the grid.
                    return gridManager.getSpanCount();
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 0 marks a day header and 1 an audio row.
        return items.get(position).selected ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new AudioHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_file_list, parent, false));
        }
        return new DateHeaderHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_file_date_header, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        FileItem item = items.get(position);
        if (viewHolder instanceof AudioHolder) {
            AudioHolder holder = (AudioHolder) viewHolder;
            holder.nameView.setText(item.name);
            holder.sizeView.setText(item.getFormattedSize());
            holder.dateView.setText(DateFormatter.formatDate(item.lastModified));
            holder.iconView.setImageResource(item.getIconRes());
            // This list has no selection mode, so the check mark stays hidden.
            holder.checkView.setVisibility(View.INVISIBLE);
            holder.itemView.setOnClickListener(v -> item.open(context));
        } else {
            DateHeaderHolder holder = (DateHeaderHolder) viewHolder;
            // Shows the day, " | ", that day's file count, then the suffix string.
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

    static class AudioHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView nameView;
        private TextView sizeView;
        private TextView dateView;
        private TextView checkView;

        public AudioHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            sizeView = itemView.findViewById(R.id.tv_size);
            dateView = itemView.findViewById(R.id.tv_date);
            checkView = itemView.findViewById(R.id.tv_check);
            iconView = itemView.findViewById(R.id.iv_icon);
        }
    }
}
