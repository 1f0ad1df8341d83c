/*
 * Shows a documents screen with seven swipeable tabs, each page a FileListFragment for one
 * FileCategory code, plus buttons for a permission dialog and a layout toggle. onCreate reads the
 * starting tab from the intent. setupPager then builds the pages and ends by calling setupTabs,
 * which links the TabLayout to the pager and selects that tab. initViews wires the header buttons.
 * Toggling the layout flips the static layoutMode, shared by every instance, and posts a
 * file_layout_change event.
 */
package com.file.common_file.file_docs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.file.common_file.FileCategory;
import com.file.common_file.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

import event.EventBus;

import base.BaseActivity;

import briviVia.FileListFragment;
import docs.PermissionDialog;
import briviVia.TabItem;
import briviVia.TabPagerAdapter;

public class DocumentListActivity extends BaseActivity {

    /**
     * Tab order comes from the order of additions in setupPager; bindTabTitle looks titles up by
     * pager position, so the two must stay in step.
     */
    private List<TabItem> tabItems = new ArrayList<>();
    private ViewPager2 viewPager;
    private TabLayout tabLayout;
    private TabPagerAdapter pagerAdapter;
    /**
     * Position of the tab opened first; 0 selects All unless the intent overrides it.
     */
    private int tabIndex = 0;

    /**
     * Static, so the value outlives this activity and is the same for every instance; starting
     * from 0, the toggle only ever makes it 0 or 1.
     */
    public static int layoutMode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_document_list);

        setStatusBarColor(R.color.status_bar, false);

        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tab_layout);

        // Must run before setupPager, whose final call to setupTabs selects this index.
        readTabIndex();

        setupPager();

        initViews();
    }

    private void setupTabs() {
        // Only the selected tab carries the inflated item_tab view with its title; unselecting
        // clears it so the tab falls back to the default text display.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A new view is inflated on every selection, with no parent, so no view is reused
                // between tabs.
                View customTabView = LayoutInflater.from(DocumentListActivity.this).inflate(R.layout.item_tab, null);
                TextView tvTitle = customTabView.findViewById(R.id.tab_title);
                tvTitle.setText(tab.getText());
                tab.setCustomView(customTabView);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The mediator needs the pager adapter already set, which is why this is called at the end
        // of setupPager. It attaches after the listener, so the first tab it selects gets the
        // custom view too.
        new TabLayoutMediator(tabLayout, viewPager, this::bindTabTitle).attach();

        // The index must lie within 0 to 6, the seven tabs built in setupPager; for any other
        // value getTabAt returns null.
        tabLayout.getTabAt(tabIndex).select();
    }

    private void readTabIndex() {
        // Keeps the current value, 0, when the extra is absent.
        tabIndex = getIntent().getIntExtra("tabIndex", tabIndex);
    }

    @Override
    protected void initViews() {
        super.initViews();

        TextView idPageTitle = findViewById(R.id.page_title);
        idPageTitle.setText("Docs");

        findViewById(R.id.btn_permission).setOnClickListener(view -> {
           new PermissionDialog(this.context).show();
        });

        findViewById(R.id.btn_layout).setOnClickListener(DocumentListActivity::onLayoutToggle);
    }

    private static void onLayoutToggle(View view) {
        // Flips between the two modes: 0 becomes 1 and 1 becomes 0.
        layoutMode = 1 - layoutMode;
        // The event carries no payload, so the new mode can only be read from layoutMode.
        EventBus.post("file_layout_change", null);
    }

    private void bindTabTitle(TabLayout.Tab tab, int position) {
        // Called by TabLayoutMediator once per position; for example, position 2 gives the PDF
        // title.
        tab.setText(tabItems.get(position).getTitle());
    }

    private void setupPager() {
        // Each page fragment is created once here and handed to the adapter through its TabItem.
        tabItems.add(new TabItem("All", new FileListFragment(FileCategory.ALL.getCode())));
        tabItems.add(new TabItem("TXT", new FileListFragment(FileCategory.TXT.getCode())));
        tabItems.add(new TabItem("PDF", new FileListFragment(FileCategory.PDF.getCode())));
        tabItems.add(new TabItem("PPT", new FileListFragment(FileCategory.PPT.getCode())));
        tabItems.add(new TabItem("ZIP", new FileListFragment(FileCategory.ZIP.getCode())));
        tabItems.add(new TabItem("APK", new FileListFragment(FileCategory.APK.getCode())));
        tabItems.add(new TabItem("Others", new FileListFragment(FileCategory.OTHER.getCode())));

        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        pagerAdapter = new TabPagerAdapter(this);
        pagerAdapter.setItems(tabItems);
        viewPager.setAdapter(pagerAdapter);
        // Every override only defers to the base class, so page changes have no effect of their
        // own here.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });
        setupTabs();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
