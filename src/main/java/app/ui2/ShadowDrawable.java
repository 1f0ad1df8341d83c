/*
 * A Drawable that paints a rounded shape with a soft drop shadow, configured through its Builder.
 * apply builds one, switches the view to a software layer so the Paint shadow layer is drawn by
 * the software renderer, and sets it as the view's background. setBounds shrinks the drawing area
 * by the shadow radius and shifts it against the offset, keeping the blur inside the drawable's
 * bounds. draw paints the shadow with shadowPaint first, then the fill on top.
 */
package app.ui2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

public class ShadowDrawable extends Drawable {
    private int shape;
    private int radius;
    private int[] colors;
    private int shadowRadius;
    private int shadowDx;
    private int shadowDy;
    private Paint shadowPaint;
    private Paint fillPaint;

    public static void apply(View v, int color, int radius, int shadowColor, int shadowRadius, int shadowDx, int shadowDy) {
        ShadowDrawable shadowDrawable = new ShadowDrawable.Builder().setColor(color).setRadius(radius).setShadowColor(shadowColor).setShadowRadius(shadowRadius).setShadowDx(shadowDx).setShadowDy(shadowDy).build();
        v.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(v, shadowDrawable);
    }

    /**
     * Defaults are a 12 px corner radius, an 18 px shadow radius, no offset, a translucent black
     * shadow and a transparent fill.
     */
    public static class Builder {
        private int shape = 1; // 1:rectangle
        private int radius = 12;
        private int shadowColor = Color.parseColor("#4d000000");
        private int shadowRadius = 18;
        private int shadowDx = 0;
        private int shadowDy = 0;
        /**
         * The setters write entry 0 of this array, which build hands to the drawable as is.
         * Calling setColor after build therefore changes the built drawable's fill on its next
         * draw.
         */
        private int[] colors = new int[1];

        public Builder() {
            colors[0] = Color.TRANSPARENT;
        }

        public Builder setShadowRadius(int shadowRadius) {
            this.shadowRadius = shadowRadius;
            return this;
        }

        public Builder setShadowDy(int shadowDy) {
            this.shadowDy = shadowDy;
            return this;
        }

        public ShadowDrawable build() {
            return new ShadowDrawable(shape, colors, radius, shadowColor, shadowRadius, shadowDx, shadowDy);
        }

        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder setColor(int color) {
            colors[0] = color;
            return this;
        }

        public Builder setShadowDx(int shadowDx) {
            this.shadowDx = shadowDx;
            return this;
        }

        public Builder setShadowColor(int shadowColor) {
            this.shadowColor = shadowColor;
            return this;
        }
    }

    private ShadowDrawable(int shape, int[] colors, int radius, int shadowColor, int shadowRadius, int shadowDx, int shadowDy) {
        this.shape = shape;
        this.colors = colors;
        this.radius = radius;
        this.shadowRadius = shadowRadius;
        this.shadowDx = shadowDx;
        this.shadowDy = shadowDy;

        shadowPaint = new Paint();
        // The paint itself is transparent, so only its shadow layer is visible.
        shadowPaint.setColor(Color.TRANSPARENT);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
    }

    private RectF bounds;

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // Insets each side by shadowRadius and moves the shape by minus the offset. For example,
        // with bounds 0,0,200,100, radius 18 and dy 4, the result is 18,14,182,78. Since the
        // shadow layer adds dy back, the shadow is centred in the original bounds.
        bounds = new RectF(left + shadowRadius - shadowDx, top + shadowRadius - shadowDy,
                right - shadowRadius - shadowDx, bottom - shadowRadius - shadowDy);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // bounds is null until setBounds has run, so draw relies on that call coming first.
        if (colors != null) {
            if (colors.length == 1) {
                fillPaint.setColor(colors[0]);
            } else {
                fillPaint.setShader(new LinearGradient(bounds.left, bounds.height() / 2, bounds.right, bounds.height() / 2, colors, null, Shader.TileMode.CLAMP));
            }
        }

        // The shadow is drawn first so the fill covers the shape and only the blur outside it
        // shows.
        if (shape == 1) { // rectangle
            canvas.drawRoundRect(bounds, radius, radius, shadowPaint);
            canvas.drawRoundRect(bounds, radius, radius, fillPaint);
        } else { // circle
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds.height()) / 2, shadowPaint);
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds.height()) / 2, fillPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Only the shadow reacts to alpha and to the colour filter below; the fill ignores both.
        shadowPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        shadowPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // The blurred edges are partly transparent, so the drawable reports itself as translucent.
        return PixelFormat.TRANSLUCENT;
    }
}
