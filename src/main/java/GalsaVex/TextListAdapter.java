/*
 * Renders a chain of FileItem names from the item_path layout, where the last entry is the current
 * location. Earlier entries use the normal background and colour, show the arrow icon and report
 * taps to the OnItemClickListener. The last entry gets the current-location style, hides the arrow
 * and has no tap handler. Because the style depends on the list length, any change to the list
 * needs a full rebind.
 */
package GalsaVex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.file.common_file.FileItem;
import com.file.common_file.R;

import java.util.ArrayList;
import java.util.List;

public class TextListAdapter extends RecyclerView.Adapter<TextListAdapter.TextViewHolder> {

    private List<FileItem> items = new ArrayList<>();
    private OnItemClickListener listener;
    private Context context;

    public TextListAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<FileItem> newItems) {
        // Keeps the caller's list by reference.
        this.items = newItems;
        // A full rebind is needed because the entry that used to be last must lose its
        // current-location style.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_path, parent, false);
        return new TextViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull TextViewHolder holder, int position) {
        FileItem item = items.get(position);
        
        holder.textView.setText(item.name);

        // The last entry is the current location: highlighted, no arrow, not clickable
        if (position == items.size() - 1) {
            // Every styling property is set in both branches, so a reused holder keeps nothing
            // from its previous position.
            holder.textView.setBackground(context.getDrawable(R.drawable.bg_path_current));
            holder.textView.setTextColor(context.getResources().getColor(R.color.path_text_current));
            holder.imageView.setVisibility(View.GONE);
            // A reused holder may still carry the click handler of an earlier entry.
            holder.itemView.setOnClickListener(null);
        } else {
            holder.textView.setBackground(context.getDrawable(R.drawable.bg_path));
            holder.textView.setTextColor(context.getResources().getColor(R.color.path_text));
            holder.imageView.setVisibility(View.VISIBLE);
            // Captures the item from this bind and passes it to the listener, which must be set
            // before the first tap.
            holder.itemView.setOnClickListener(view -> {
                onItemClick(item, view);
            });
        }
    }

    private void onItemClick(FileItem item, View view) {
        listener.onItemClick(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onViewRecycled(@NonNull TextViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Holds the text chip and the arrow icon, looked up once per inflated row.
     */
    static class TextViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private ImageView imageView;

        public TextViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_path);
            imageView = itemView.findViewById(R.id.iv_action);
        }
    }

    /**
     * Gets the tapped FileItem, never the last (current) entry.
     */
    public interface OnItemClickListener {
        void onItemClick(FileItem item);
    }
}
