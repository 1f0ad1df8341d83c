/*
 * Shows IconItem entries as an icon plus a label from the item_icon layout and reports taps to an
 * OnIconClickListener. Binding reads only iconRes and label. The keywords and target class travel
 * with the item to the listener, which receives the whole IconItem. setItems swaps the list and
 * redraws every row, and a listener must be registered before the first tap.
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

import com.file.common_file.R;

import java.util.ArrayList;
import java.util.List;

public class IconListAdapter extends RecyclerView.Adapter<IconListAdapter.IconViewHolder> {

    private List<IconItem> items = new ArrayList<>();
    private OnIconClickListener listener;
    private Context context;

    public IconListAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<IconItem> newItems) {
        // Stores the caller's list by reference, not a copy.
        this.items = newItems;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public IconViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_icon, parent, false);
        return new IconViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnIconClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull IconViewHolder holder, int position) {
        IconItem item = items.get(position);
        // iconRes is used as a drawable resource id, so it must name an existing drawable.
        holder.iconView.setImageResource(item.iconRes);
        holder.labelView.setText(item.label);

        // Captures the item bound here, so a recycled row reports its current entry after each
        // rebind.
        holder.itemView.setOnClickListener(view -> {
            onItemClick(item, view);
        });
    }

    private void onItemClick(IconItem item, View view) {
        // Calls the listener directly, with no null check.
        listener.onItemClick(item);
    }

    @Override
    public void onViewRecycled(@NonNull IconViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Plain value holder with public mutable fields. The constructor order is iconRes, label,
     * targetClass, keywords, which differs from the field order.
     */
    public static class IconItem {
        public int iconRes;
        public String label;
        public String[] keywords;
        /**
         * Raw Class type, so any class can be stored without a type check.
         */
        public Class targetClass;

        public IconItem(int iconRes, String label, Class targetClass, String[] keywords) {
            this.iconRes = iconRes;
            this.label = label;
            this.targetClass = targetClass;
            this.keywords = keywords;
        }
    }

    static class IconViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView labelView;

        public IconViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            labelView = itemView.findViewById(R.id.tv_label);
        }
    }

    /**
     * Gets the whole IconItem, including keywords and targetClass.
     */
    public interface OnIconClickListener {
        void onItemClick(IconItem item);
    }
}
