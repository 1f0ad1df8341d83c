/*
 * Builds sample folders and files under the storage root and grants all-files access before
 * starting any activity. It then clicks Agree on the privacy page and builds the home page from
 * the intent that click recorded. After waiting for the list to fill, it measures and lays out the
 * decor view at 1080x1920, prints it and draws it into a bitmap of the same size, which is written
 * as PNG. print walks the view tree, and texts flattens each RecyclerView row into one line.
 */
package com.file.chexplorerer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.file.common_file.FileHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import testsupport.TestSupport;

/**
 * Starts the app under Robolectric as a person would: the launcher's privacy page, "Agree", then
 * the home screen on a few folders and files made under the storage root. Prints what the home
 * screen shows and saves a screenshot to target/home.png. Run by the README's start command; its
 * name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        new File(root, "Documents").mkdirs();
        new File(root, "Pictures/Holiday").mkdirs();
        new File(root, "Music").mkdirs();
        TestSupport.makeFile(new File(root, "notes.txt"), 1200);
        TestSupport.makeFile(new File(root, "report.pdf"), 250_000);
        TestSupport.makeFile(new File(root, "Documents/plan.doc"), 4096);
        TestSupport.grantAllFilesAccess();

        Activity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        System.out.println("Privacy page:");
        print(privacy.getWindow().getDecorView(), "  ");
        // Robolectric records the started intent instead of launching it, which is why the home
        // page is built from that intent below.
        privacy.findViewById(R.id.btnAgree).performClick();

        Intent next = shadowOf(privacy).getNextStartedActivity();
        Activity home = Robolectric.buildActivity(FileHomeActivity.class, next).setup().get();
        RecyclerView files = home.findViewById(R.id.TYRrr);
        // The adapter is filled asynchronously, so the test waits for at least one item before
        // printing or drawing.
        TestSupport.waitUntil(() -> files.getAdapter().getItemCount() > 0);
        View screen = home.getWindow().getDecorView();
        // The window is measured and laid out at exactly the bitmap's size so the views have real
        // bounds before they are printed and drawn.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        System.out.println("Home screen (" + home.getClass().getSimpleName() + "):");
        print(screen, "  ");

        // Under the native graphics mode of the class annotation, drawing into this bitmap gives
        // real pixels for the PNG.
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory; the absolute form is printed so the file
        // can be found.
        File png = new File("target/home.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }

    /** Prints the visible texts, each list row on one line. */
    private static void print(View view, String indent) {
        // A hidden or gone view is skipped together with everything under it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // RecyclerView is tested before ViewGroup because it is one; its rows are printed one per
        // line instead of being walked text by text.
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            System.out.println(indent + "list " + view.getResources().getResourceEntryName(view.getId()) + ":");
            for (int i = 0; i < list.getChildCount(); i++) {
                StringBuilder row = new StringBuilder();
                texts(list.getChildAt(i), row);
                System.out.println(indent + "  - " + row);
            }
        } else if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty TextView prints nothing, so blank labels add no lines.
            if (text.length() > 0) {
                System.out.println(indent + text);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }

    private static void texts(View view, StringBuilder row) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A TextView with empty text falls to the next test, and since it is not a ViewGroup it
        // adds nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // The separator is added only between texts, never before the first one.
            row.append(row.length() > 0 ? " | " : "").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), row);
            }
        }
    }
}
