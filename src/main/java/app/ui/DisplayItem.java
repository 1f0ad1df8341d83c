/*
 * An immutable pair of a name and a Drawable, set once in the constructor and read through
 * getters.
 */
package app.ui;

import android.graphics.drawable.Drawable;

/**
 * A label with its icon, e.g. an app's name and launcher icon.
 */
public class DisplayItem {
    private final String name;
    private final Drawable icon;

    public DisplayItem(String name, Drawable icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public Drawable getIcon() {
        return icon;
    }
}
