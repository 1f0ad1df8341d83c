/*
 * Handles touches on a dialog's window view. Touches inside the content rectangle pass through,
 * and touches outside it become dialog touch events. The rectangle is the source bounds' left and
 * top offset by the content view's position, sized to the content view. An outside touch is
 * copied, and an up becomes ACTION_OUTSIDE. Below Android P, the copy is instead made a down event
 * placed just past the touch slop outside the window. The copy then goes to Dialog.onTouchEvent,
 * whose result is returned.
 */
package pritaRio;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class OutsideTouchListener implements View.OnTouchListener {

    @NonNull
    private final Dialog dialog;
    private final int top;
    private final int left;
    private final int touchSlop;

    public OutsideTouchListener(@NonNull Dialog dialog, @NonNull Rect sourceBounds) {
        this.dialog = dialog;
        this.left = sourceBounds.left;
        this.top = sourceBounds.top;
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(@NonNull View view, @NonNull MotionEvent motionEvent) {
        View contentView = view.findViewById(android.R.id.content);
        // For example, a source left of 10, a content left of 5 and a width of 100 give a
        // horizontal range from 15 to 115.
        final int left = this.left + contentView.getLeft();
        final int right = left + contentView.getWidth();
        final int top = this.top + contentView.getTop();
        final int bottom = top + contentView.getHeight();

        RectF relativeBounds = new RectF(left, top, right, bottom);

        if (relativeBounds.contains(motionEvent.getX(), motionEvent.getY())) {
            // Click outside slop in the dialog area
            return false;
        } else {
            // Click completely outside the dialog area
            MotionEvent event = MotionEvent.obtain(motionEvent);

            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                event.setAction(MotionEvent.ACTION_OUTSIDE);
            }

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                // Older platforms: deliver a down event placed outside the window bounds
                event.setAction(MotionEvent.ACTION_DOWN);

                event.setLocation(-touchSlop - 1, -touchSlop - 1);
            }

            view.performClick();

            return dialog.onTouchEvent(event);
        }
    }
}
