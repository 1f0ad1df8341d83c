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
 * Guide for the folder access page of the system file picker. It sits at the bottom of the screen and slides in
 * from the bottom when shown. Its button closes it; closing it also finishes the activity that shows
 * it, because that activity only hosts the guide over the settings page.
 */
public class AnimatedBottomDialog extends Dialog {
    private static final long SLIDE_DURATION = 300;

    private View contentView;

    public AnimatedBottomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_animated_bottom);
        contentView = findViewById(R.id.ll_guide);
        findViewById(R.id.btn_guide_confirm).setOnClickListener(v -> dismiss());
        setOnDismissListener(dialog -> {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        });

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The theme's dialog background has insets; a transparent one lets the guide span the
        // full width.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts one own height below its place and moves up into it.
        TranslateAnimation slide = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0f);
        slide.setDuration(SLIDE_DURATION);
        contentView.startAnimation(slide);
    }
}
