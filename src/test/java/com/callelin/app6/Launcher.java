/*
 * Runs MainActivity once as a command-line program rather than as a test suite. main runs the
 * single start method through JUnitCore and turns its outcome into the process exit status. Native
 * graphics and a 360 x 640 dp xhdpi screen give the saved PNG real pixels.
 */
package com.callelin.app6;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callelin.app6.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command's host part (README): with the backend stand-in running, launches MainActivity
 * under Robolectric, waits until the first tab has loaded, prints the texts on screen and saves a PNG
 * of the window (target/screen.png). Not a test: its name keeps it out of `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {

    public static void main(String[] args) {
        // Exit status is 0 when start passed and 1 otherwise.
        System.exit(org.junit.runner.JUnitCore.runClasses(Launcher.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // Prints the server URL first, so the output shows which backend answered.
        System.out.println("backend stand-in at " + TestBackend.server().url());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = activity.findViewById(R.id.home_recycler_view);
        // Waits until the Home adapter exists and holds more than its header item.
        TestBackend.waitFor(() -> home.getAdapter() != null && home.getAdapter().getItemCount() > 1);
        // Keeps calling waitFor with a condition that already holds until 3000 ms of wall-clock
        // time have passed, and only then reads the window.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            TestBackend.waitFor(() -> true);
        }
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // The bitmap takes the decor view's laid-out size. At xhdpi's 2x scale, the 360 x 640 dp
        // screen is 720 x 1280 px.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so target/ must exist. try-with-resources
        // closes the stream even if compress throws, and PNG is lossless, so the quality 100 does
        // not change the output.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to target/screen.png");
    }

    private static void printTexts(View view) {
        // Skips views that are not shown or have no on-screen area, together with all their
        // children. Only visible text is printed, in depth-first order.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
