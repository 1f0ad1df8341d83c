/*
 * Converts a fixed corner radius from dp to pixels once, at construction, and clips every draw to
 * a rounded rectangle of the view's current size.
 */
package com.file.common_base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView whose content is clipped to a rectangle with rounded corners.
 */
public class RoundedImageView extends AppCompatImageView {
    /**
     * Corner radius in dp.
     */
    private static final float CORNER_RADIUS_DP = 8f;

    /**
     * The path and rectangle are reused across draws, so onDraw allocates nothing.
     */
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private float radius;

    public RoundedImageView(Context context) {
        super(context);
        init();
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // At density 2.0, the 8 dp radius becomes 16 px.
        radius = CORNER_RADIUS_DP * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        // Bounds are reread on every draw, so a change in size is followed without extra hooks.
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // save and restore bracket the clip, so it does not affect anything drawn after this
        // view's content.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
