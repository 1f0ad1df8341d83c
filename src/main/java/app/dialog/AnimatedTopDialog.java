/*
 * Builds a full-width, title-less guide dialog from a layout that must contain ll_guide and
 * btn_guide_confirm, and slides ll_guide in each time the dialog starts. The subclass reuses the
 * protected constructor with another layout, edge and offset. Every dismissal, whether by the
 * button or otherwise, finishes the host activity when the context is an Activity.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.file.common_file.R;

/**
 * Guide for the all-files access settings page. It sits at the top of the screen and slides in
 * from the top when shown. Its button closes it; closing it also finishes the activity that shows
 * it, because that activity only hosts the guide over the settings page.
 */
public class AnimatedTopDialog extends Dialog {
    /**
     * Slide length in milliseconds.
     */
    private static final long SLIDE_DURATION = 300;

    /**
     * The view that slides; it is looked up once, in the constructor.
     */
    private View contentView;
    /**
     * Start offset as a fraction of contentView's height; -1.0 starts one full height above its
     * place.
     */
    private final float fromY;

    public AnimatedTopDialog(Context context) {
        this(context, R.layout.dialog_animated_top, Gravity.TOP, -1.0f);
    }

    /**
     * A guide at the given edge of the screen that slides in from {@code fromY} of its own height
     * (negative: from above).
     */
    protected AnimatedTopDialog(Context context, int layoutRes, int gravity, float fromY) {
        super(context);
        this.fromY = fromY;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutRes);
        contentView = findViewById(R.id.ll_guide);
        findViewById(R.id.btn_guide_confirm).setOnClickListener(v -> dismiss());
        // Back presses and outside touches also end in dismiss, so the host activity finishes on
        // every close. A context that is not an Activity just closes the dialog.
        setOnDismissListener(dialog -> {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        });

        Window window = getWindow();
        window.setGravity(gravity);
        // The width matches the screen, while the height follows the content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The theme's dialog background has insets; a transparent one lets the guide span the
        // full width.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts off its place by fromY of its own height and moves into it.
        TranslateAnimation slide = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, 0f);
        slide.setDuration(SLIDE_DURATION);
        // onStart runs each time show() is called, so the slide plays on every show, not only the
        // first.
        contentView.startAnimation(slide);
    }
}
