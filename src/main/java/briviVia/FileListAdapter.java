/*
 * Shows FileItems in a RecyclerView as file rows and full-width day headers, with a selection
 * mode. Items whose selected flag is true are headers (view type 0) and the rest are file rows
 * (type 1); under a grid layout the span lookup stretches headers across every column. A long
 * press on a row turns on selection mode, after which taps toggle checked, update selectedItems
 * and call the listener, while outside selection mode a tap opens the file.
 */
package briviVia;

import app.ui.DisplayItem;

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

import storage.FileUtils;
import util.DateFormatter;

public class FileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<FileItem> items = new ArrayList<>();
    /**
     * Public so the fragment can swap in another adapter's list, after which both adapters see the
     * same selected items.
     */
    public List<FileItem> selectedItems = new ArrayList();
    /**
     * Must be set before selection starts, since the first long press and each later toggle call
     * it.
     */
    private FileAdapter.SelectionListener listener;
    /**
     * When true, taps toggle checks and every file row shows its check box.
     */
    public boolean selectionMode = false;
    private Activity activity;

    public FileListAdapter(Activity activity){
        this.activity = activity ;
    }

    private void onItemClick(FileItem item, int position, View view){
        if(selectionMode == true){
            item.checked = !item.checked;
            // Only the tapped row is redrawn, to flip its check box.
            notifyItemChanged(position);
            if(item.checked == true){
                // The list follows the checked flag, so each checked item is held once and
                // unchecking removes it.
                selectedItems.add(item);
            } else {
                selectedItems.remove(item);
            }
            listener.onSelectionChanged();
        } else {
            // Outside selection mode the item opens itself using the activity.
            item.open(activity);
        }
    }

    /**
     * Only the first long press starts selection; the full refresh makes the check box appear on
     * every row. The press is consumed, so no click follows it and unchecks the item.
     */
    private boolean onItemLongClick(FileItem item, View view){
        if(selectionMode == false){
            selectionMode = true ;
            item.checked = true ;
            selectedItems.add(item);
            listener.onSelectionChanged();
            notifyDataSetChanged();
        }
        return true ;
    }

    public void setListener(FileAdapter.SelectionListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        FileItem item = items.get(position);
        // Headers are items with selected set and get type 0; every file gets type 1.
        return item.selected == false ? 1 : 0;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager has spans; with any other manager nothing is changed.
        if(manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // A header takes the whole row, for example all 4 columns of a 4-column grid,
                    // while a file takes one cell.
                    return getItemViewType(position) == 0 ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        FileItem item = items.get(i);
        // Files and headers are both FileItems, so the holder's class decides which fields are
        // bound.
        if( viewHolder instanceof FileItemHolder){
            FileItemHolder holder = (FileItemHolder) viewHolder;
            holder.nameText.setText(item.name);
            if(item.isPackage()==true){
                // Package files take their icon and label from FileUtils; when it returns null
                // only the name is set.
                DisplayItem displayItem = FileUtils.getDisplayItem(activity , new File(item.path));
                if( displayItem!=null){
                    holder.iconView.setImageDrawable(displayItem.getIcon());
                    // Example: a file named a.apk whose label is Notes shows as "a.apk (Notes)".
                    holder.nameText.setText(item.name + " ("+displayItem.getName()+")");
                }
            } else {
                holder.iconView.setImageResource(item.getIconRes());
            }
            holder.infoText.setText(item.getFormattedSize());
            holder.dateText.setText(DateFormatter.formatDate( item.lastModified));
            if(selectionMode==true){
                holder.checkView.setVisibility(View.VISIBLE);
                if(item.checked ==true ){
                    holder.checkView.setBackground(activity.getResources().getDrawable(R.drawable.ic_checked));
                } else {
                    holder.checkView.setBackground(activity.getResources().getDrawable(R.drawable.ic_unchecked));
                }
            } else {
                // INVISIBLE rather than GONE keeps the row's layout the same in and out of
                // selection mode.
                holder.checkView.setVisibility(View.INVISIBLE);
            }
            // Listeners are set on every bind because a holder is reused for other items.
            holder.itemView.setOnLongClickListener( (View v)-> {
                return  onItemLongClick(item,v);
            });
            holder.itemView.setOnClickListener((View v)->{
                // The position captured here is the one from this bind and is used to redraw the
                // row.
                onItemClick(item,i,v);
            });
        } else {
            DateHeaderHolder headerHolder = (DateHeaderHolder) viewHolder;
            // Shows the day from lastModified, a bar, then childCount and the suffix string: a day
            // with three files reads "date | 3" plus the suffix.
            headerHolder.headerText.setText( DateFormatter.format( new Date( item.lastModified), DateFormatter.DATE_FORMAT) + " | " + item.childCount +
                    activity.getResources().getString(R.string.file_count_suffix));
        }
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Type 1 inflates a file row; any other type inflates a date header.
        if(viewType == 1){
            return new FileItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_file_list,viewGroup,false));
        }
        return new DateHeaderHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_file_date_header,viewGroup,false));
    }

    public void setItems(List<FileItem> items) {
        // The list is kept by reference, so it is the caller's own list that the adapter reads.
        this.items = items;
        notifyDataSetChanged();
    }

    static class DateHeaderHolder extends RecyclerView.ViewHolder {
        private TextView headerText;

        public DateHeaderHolder(@NonNull View itemView) {
            super(itemView);
            headerText =  itemView.findViewById(R.id.tv_date);
        }
    }

    static class FileItemHolder extends RecyclerView.ViewHolder {
        private ImageView iconView ;
        private TextView nameText;
        private TextView infoText;
        private TextView dateText;
        private TextView checkView ;

        public FileItemHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            infoText = itemView.findViewById(R.id.tv_size);
            dateText = itemView.findViewById(R.id.tv_date);
            checkView = itemView.findViewById(R.id.tv_check);
            iconView = itemView.findViewById(R.id.iv_icon);
        }
    }
}
