/*
 * Holds a tab's title and the fragment shown for it; the no-argument constructor leaves both null.
 */
package briviVia;

import androidx.fragment.app.Fragment;

public class TabItem {
    private String title;
    private Fragment fragment;

    public TabItem(){}

    public Fragment getFragment() {
        return fragment ;
    }

    public String getTitle() {
        return title ;
    }

    public TabItem(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }

}
