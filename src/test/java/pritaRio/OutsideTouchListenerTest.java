/*
 * Checks OutsideTouchListener, built from a dialog and a Rect whose left and top give the inset of
 * the dialog's content. A touch inside the inset content is not consumed and leaves the dialog
 * open. A touch one pixel to the left is consumed and dismisses the dialog, which was set to
 * cancel on outside touches.
 */
package pritaRio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class OutsideTouchListenerTest {

    /**
     * Builds a single-pointer event whose down time and event time are both now, with no meta
     * state.
     */
    private static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    @Test
    public void touchesInsideTheOffsetContentPassAndOnesOutsideReachTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(new View(activity));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Lets the shown dialog lay out, so the content view has its final position.
        TestSupport.idle();
        View decor = dialog.getWindow().getDecorView();
        View content = decor.findViewById(android.R.id.content);
        // The content's top-left corner as the listener measures it: the Rect's 16-pixel offset
        // plus the content view's own position in the decor.
        int left = 16 + content.getLeft();
        int top = 16 + content.getTop();
        OutsideTouchListener listener = new OutsideTouchListener(dialog, new Rect(16, 16, 0, 0));

        // One pixel inside on both axes. false means the touch is passed on and the dialog stays.
        assertFalse(listener.onTouch(decor, touch(MotionEvent.ACTION_UP, left + 1, top + 1)));
        assertTrue(dialog.isShowing());
        // One pixel left of the content. The touch is consumed and the dialog closes.
        assertTrue(listener.onTouch(decor, touch(MotionEvent.ACTION_UP, left - 1, top + 1)));
        assertFalse(dialog.isShowing());
    }
}
