/*
 * Reuses AnimatedTopDialog's setup with the bottom layout, bottom gravity and a positive start
 * offset, so only the layout and the slide direction differ.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;

import com.file.common_file.R;

/**
 * Guide for the folder access page of the system file picker. It sits at the bottom of the screen
 * and slides in from the bottom when shown. Its button closes it; closing it also finishes the
 * activity that shows it, because that activity only hosts the guide over the settings page.
 */
public class AnimatedBottomDialog extends AnimatedTopDialog {

    public AnimatedBottomDialog(Context context) {
        // An fromY of 1.0 starts the guide one full height below its place.
        super(context, R.layout.dialog_animated_bottom, Gravity.BOTTOM, 1.0f);
    }
}
