/*
 * Reuses GalleryAdapter's day headers, grid span lookup and tap-to-open, and replaces only the
 * item cell. itemSpan makes each audio row as wide as the grid, createItemHolder inflates the
 * list-row layout, and bindItem fills in the name, size, date and type icon. createItemHolder and
 * bindItem must stay paired, because bindItem casts to AudioHolder.
 */
package audio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.GalleryAdapter;

import com.file.common_file.FileItem;
import com.file.common_file.R;

import util.DateFormatter;

/**
 * Shows audio files as rows with name and size under the gallery's day headers; a tap on a row
 * opens the file.
 */
public class AudioAdapter extends GalleryAdapter {

    public AudioAdapter(Context context) {
        super(context);
    }

    @Override
    protected int itemSpan(int spanCount) {
        // Audio rows use the list-row layout, so each fills the whole row of the grid.
        return spanCount;
    }

    @Override
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        return new AudioHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_file_list, parent, false));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder viewHolder, FileItem item) {
        AudioHolder holder = (AudioHolder) viewHolder;
        holder.nameView.setText(item.name);
        holder.sizeView.setText(item.getFormattedSize());
        // The row also shows the modified date, formatted by DateFormatter.formatDate from the
        // lastModified milliseconds.
        holder.dateView.setText(DateFormatter.formatDate(item.lastModified));
        holder.iconView.setImageResource(item.getIconRes());
        // This list has no selection mode, so the check mark stays hidden.
        holder.checkView.setVisibility(View.INVISIBLE);
    }

    /**
     * Holds the list-row views, found once per inflated row and reused when RecyclerView recycles
     * it.
     */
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
