/*
 * Feeds a ViewPager2 from a list of TabItems, returning each tab's stored fragment instead of
 * building a new one. setItems must be called before the pager asks for its count, since items
 * starts null.
 */
package briviVia;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class TabPagerAdapter extends FragmentStateAdapter {
    private List<TabItem> items ;

    public TabPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }


    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return items.get(position).getFragment();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<TabItem> items){
        this.items = items;
        notifyDataSetChanged();
    }
}
