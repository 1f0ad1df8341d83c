/*
 * Checks that the sort popups on the home page and on a folder page are shown on a ShadowDrawable
 * background with a software layer. It also pins down how ShadowDrawable draws: a shadow round
 * rect, then a fill round rect on the same shape. setUp clears the static
 * SelectableFileAdapter.viewType and FileIndexActivity.startPath, which an earlier test could
 * leave set. The drawing test records calls on a Canvas subclass instead of rendering anything.
 */
package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.file.chexplorerer.R;
import com.file.common_file.FileHomeActivity;
import com.file.common_file.FileIndexActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import GalsaVex.SelectableFileAdapter;
import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class ShadowDrawableTest {

    @Before
    public void setUp() {
        SelectableFileAdapter.viewType = 0;
        FileIndexActivity.startPath = null;
    }

    /**
     * A popup passes only if it is visible, has a ShadowDrawable as its background and is drawn on
     * a software layer.
     */
    private static void assertShadowBackground(View popup) {
        assertEquals(View.VISIBLE, popup.getVisibility());
        assertTrue(popup.getBackground() instanceof ShadowDrawable);
        assertEquals(View.LAYER_TYPE_SOFTWARE, popup.getLayerType());
    }

    @Test
    public void homeAndFolderSortMenusShowOnTheShadowBackground() {
        // One folder gives the home list exactly one row, which the wait below counts on.
        new File(Environment.getExternalStorageDirectory(), "dir").mkdirs();
        TestSupport.grantAllFilesAccess();
        // Environment.isExternalStorageManager() reads the first external dir, which a device has.
        ShadowEnvironment.addExternalDir("emulated");
        FileHomeActivity home = TestSupport.startHome();
        home.findViewById(R.id.TRrTt).performClick();
        assertShadowBackground(home.findViewById(R.id.yYYtRrrT));

        RecyclerView files = home.findViewById(R.id.TYRrr);
        // The list fills asynchronously, so the test waits for the row before clicking it.
        TestSupport.waitUntil(() -> files.getChildCount() == 1);
        files.getChildAt(0).performClick();
        // Robolectric records the intent instead of launching it, so the folder page is built from
        // the intent the row click started.
        Activity folder = Robolectric.buildActivity(FileIndexActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        folder.findViewById(R.id.ivMore).performClick();
        assertShadowBackground(folder.findViewById(R.id.layoutSortPopup));
    }

    @Test
    public void drawsTheShadowThenTheFillOnTheShapeInsetForTheBlurAndOffset() {
        List<String> drawn = new ArrayList<>();
        // Records each round rect's bounds, its x radius and its paint colour instead of drawing.
        Canvas canvas = new Canvas() {
            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                drawn.add(rect.toShortString() + " r" + (int) rx + " #" + Integer.toHexString(paint.getColor()));
            }
        };
        ShadowDrawable drawable = new ShadowDrawable.Builder().setColor(Color.RED).setShadowDy(4).build();
        drawable.setBounds(0, 0, 200, 100);
        drawable.draw(canvas);
        // In 200x100 bounds the shape is inset 18 on the left and right (200-182), while the
        // vertical inset of 18 is moved by the dy of 4: 18-4=14 at the top and 18+4=22 at the
        // bottom (100-78); the shadow pass has paint colour 0 and the fill is the red.
        assertEquals(List.of("[18.0,14.0][182.0,78.0] r12 #0",
                "[18.0,14.0][182.0,78.0] r12 #ffff0000"), drawn);
    }
}
