/*
 * Robolectric tests, with native graphics so bitmap pixels are real, for PaintActivity's fills,
 * textures, filters, palettes and recent colours. Other tests cover keeping, uploading, sharing
 * and resetting a painting. Each test opens picture 101 from the CIRCLE JSON, waits for
 * TouchImageView's bitmap, and taps bitmap points mapped to view points through the image matrix.
 * Every ActivityController built is recorded in controllers, and tearDown closes any not yet
 * destroyed and tears Glide down. LoginManager's static instance is cleared before each test, so
 * no LoginManager object carries over between tests.
 */
package com.callelin.app6;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.callelin.app6.activity.ImagesActivity;
import com.callelin.app6.activity.PaintActivity;
import com.callelin.app6.adapter.AdapterNearestColor;
import com.callelin.app6.adapter.ColorPagerAdapter;
import com.callelin.app6.model.CategoryModel;
import com.callelin.app6.model.ImagesModel;
import com.callelin.app6.utils.FileUtils;
import com.callelin.app6.utils.LoginManager;
import com.callelin.app6.utils.OfflineData;
import com.callelin.app6.view.TouchImageView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static com.callelin.app6.CommunityTest.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The paint screen on the seed picture 101 (circle.png: a black ring on white, 200 x 200).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class PaintTest {
    /**
     * Its imageId 101 is also the key under which the painting is saved as a local file and in
     * OfflineData.
     */
    private static final String CIRCLE = "{\"imageId\":101,\"name\":\"Animals 1\",\"image\":\"circle.png\",\"categoryId\":1,\"inspirationId\":101}";
    /**
     * Colour of swatch 2 in the first palette; most fill assertions expect exactly this value.
     */
    private static final int ORANGE = Color.parseColor("#FF9800");

    private BackendServer server;
    private final Context context = ApplicationProvider.getApplicationContext();
    /**
     * Every controller a test opens, closed either by leave or in tearDown.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestBackend.server();
        // Sets the private static LoginManager.instance to null by reflection; it throws
        // NoSuchFieldException if that field does not exist.
        Field instance = LoginManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            // Skips controllers whose activity leave or a test already destroyed, so none is
            // closed twice.
            if (!controller.get().isDestroyed()) {
                controller.close();
            }
        }
        // Shuts down Glide's shared instance so the next test starts with a new one.
        Glide.tearDown();
    }

    private ImagesModel circle() {
        return new Gson().fromJson(CIRCLE, ImagesModel.class);
    }

    private PaintActivity open() {
        // Passes the circle model under "imagemodel". The wait requires both a bitmap and a
        // non-zero view width, since tap needs a laid-out image matrix.
        Intent intent = new Intent(context, PaintActivity.class).putExtra("imagemodel", circle());
        ActivityController<PaintActivity> controller = Robolectric.buildActivity(PaintActivity.class, intent).setup();
        controllers.add(controller);
        PaintActivity activity = controller.get();
        TestBackend.waitFor(() -> image(activity).getBitmap() != null && image(activity).getWidth() > 0);
        return activity;
    }

    private void leave(PaintActivity activity) {
        for (ActivityController<?> controller : controllers) {
            // Closes only this activity's controller. Its remaining lifecycle runs then, after
            // which the saved file for 101 exists.
            if (controller.get() == activity) {
                controller.close();
            }
        }
    }

    private static TouchImageView image(PaintActivity activity) {
        return activity.findViewById(R.id.image_draw);
    }

    private static int pixel(PaintActivity activity, int x, int y) {
        // Reads the bitmap in bitmap coordinates, not view coordinates.
        return image(activity).getBitmap().getPixel(x, y);
    }

    private static int[] pixels(PaintActivity activity) {
        Bitmap bitmap = image(activity).getBitmap();
        // Row-major copy with a stride equal to the width, so index i is the pixel at (i % width,
        // i / width).
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    /** The x of the ring on row 100, left of the centre. */
    private static int lineX(PaintActivity activity) {
        // Walks left from (100, 100) while the red channel is above 64 and stops on the first dark
        // pixel. Example: white has red 255, so x falls until it reaches the ring. Without a dark
        // pixel the walk reaches x -1 and getPixel throws.
        int x = 100;
        while (Color.red(pixel(activity, x, 100)) > 64) {
            x--;
        }
        return x;
    }

    /** Taps the view where the bitmap point (x, y) is shown; returns the view point. */
    private static float[] tap(PaintActivity activity, int x, int y) {
        TouchImageView view = image(activity);
        // Adding 0.5 aims at the pixel centre before mapping to view coordinates. A down and an up
        // 50 ms later at the same point make one tap. Idling the main looper runs posted work
        // before the caller reads pixels.
        float[] point = {x + 0.5f, y + 0.5f};
        view.getImageMatrix().mapPoints(point);
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, point[0], point[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, point[0], point[1], 0));
        shadowOf(Looper.getMainLooper()).idle();
        return point;
    }

    private static void click(RecyclerView list, int position) {
        // Waits until position has a bound holder, clicks its item view, then idles the main
        // looper so the click's posted work runs.
        TestBackend.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps swatch n of the first palette (Warm: #FF0000, #FF5722, #FF9800, #FFC107...). */
    private static void clickSwatch(PaintActivity activity, int n) {
        ViewPager pager = activity.findViewById(R.id.pager_color);
        // Page 0 of the colour pager is the first palette, and rec_2 is its swatch list.
        click(pager.getChildAt(0).findViewById(R.id.rec_2), n);
    }

    /** Opens the picker on the given tab and returns that tab's list. */
    private static RecyclerView pickerList(PaintActivity activity, int tab, int listId) {
        // Opens the picker, waits until its pager shows, then selects the tab. The tab's fragment
        // is found by the "android:switcher:<pagerId>:<position>" tag that FragmentPagerAdapter
        // gives its pages.
        activity.findViewById(R.id.btn_colorpicker).performClick();
        TestBackend.waitFor(() -> activity.findViewById(R.id.view_pager_color_pick).isShown());
        ((TabLayout) activity.findViewById(R.id.tabs_color_pick)).getTabAt(tab).select();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager_color_pick + ":" + tab);
        return fragment.getView().findViewById(listId);
    }

    private static ImageView findImage(View view) {
        // Depth-first search for the first ImageView without an id; returns null if there is none.
        if (view instanceof ImageView && view.getId() == View.NO_ID) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageView found = findImage(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void paintAndLeave() {
        // Fills the centre with swatch 2 and closes the screen, leaving a saved orange painting
        // for picture 101.
        PaintActivity activity = open();
        clickSwatch(activity, 2);
        tap(activity, 100, 100);
        leave(activity);
    }

    private RecyclerView myProduction() {
        // Category id -1 named My works makes ImagesActivity list the locally saved paintings.
        CategoryModel mine = new CategoryModel();
        mine.setCategoryId(-1);
        mine.setName("My works");
        Intent intent = new Intent(context, ImagesActivity.class).putExtra("categorymodel", mine);
        ActivityController<ImagesActivity> controller = Robolectric.buildActivity(ImagesActivity.class, intent).setup();
        controllers.add(controller);
        return controller.get().findViewById(R.id.rc_images);
    }

    @Test
    public void tapFillsTheRegionWithTheColourWhileTheLinesStay() {
        // The ring's x and colour are measured before filling, so the test can prove the outline
        // is untouched. (100, 60) is another point inside the ring and fills along with the
        // centre.
        PaintActivity activity = open();
        clickSwatch(activity, 2);
        int line = lineX(activity);
        int lineColour = pixel(activity, line, 100);
        tap(activity, 100, 100);
        assertEquals(ORANGE, pixel(activity, 100, 100));
        assertEquals(ORANGE, pixel(activity, 100, 60));
        assertEquals(lineColour, pixel(activity, line, 100));
    }

    @Test
    public void textureFillsTheRegionWithTheTiledTexture() {
        PaintActivity activity = open();
        // Textures are on picker tab 2. Choosing entry 0 also hides the picker's colour view.
        click(pickerList(activity, 2, R.id.rc_filter), 0);
        assertFalse(activity.findViewById(R.id.layout_colorView).isShown());
        tap(activity, 100, 100);
        // texture_stripes.png: rows 0-3 of every 8 are #4FC3F7, rows 4-7 white
        assertEquals(Color.parseColor("#4FC3F7"), pixel(activity, 100, 96));
        // Row 96 is 96 mod 8 = 0 and row 99 is 3, so both are blue. Row 100 is 100 mod 8 = 4, so
        // it is white. (5, 5) lies outside the ring and stays white.
        assertEquals(Color.parseColor("#4FC3F7"), pixel(activity, 101, 99));
        assertEquals(Color.WHITE, pixel(activity, 100, 100));
        assertEquals(Color.WHITE, pixel(activity, 5, 5));
        RecyclerView recent = activity.findViewById(R.id.rc_nearest_color);
        // The texture goes to the front of the recent list as an entry of type "picture".
        assertEquals("picture", ((AdapterNearestColor) recent.getAdapter()).imgList.get(0).type);
    }

    @Test
    public void filterIsAppliedToThePainting() {
        PaintActivity activity = open();
        clickSwatch(activity, 2);
        tap(activity, 100, 100);
        // Line position and colour are measured after the fill. The grayscale filter must leave
        // the ring and the white outside as they were and turn the orange into a grey with equal
        // red, green and blue.
        int line = lineX(activity);
        int lineColour = pixel(activity, line, 100);
        click(pickerList(activity, 3, R.id.rc_filter), 0); // GRAY_SCALE
        int grey = pixel(activity, 100, 100);
        assertNotEquals(ORANGE, grey);
        assertEquals(Color.red(grey), Color.green(grey));
        assertEquals(Color.red(grey), Color.blue(grey));
        assertEquals(lineColour, pixel(activity, line, 100));
        assertEquals(Color.WHITE, pixel(activity, 5, 5));
    }

    @Test
    public void paletteChosenInThePickerShowsInTheColourBar() {
        PaintActivity activity = open();
        // Choosing position 1 in the palette list hides the picker and moves the colour pager to
        // page 1, named Earth.
        click(pickerList(activity, 1, R.id.rc_pick_color), 1); // group Soft, palette Earth
        assertFalse(activity.findViewById(R.id.layout_colorView).isShown());
        ViewPager pager = activity.findViewById(R.id.pager_color);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Earth", ((ColorPagerAdapter) pager.getAdapter()).color_utils_list.get(1).name);
    }

    @Test
    public void recentColoursSurviveARelaunchAndCanBePickedAgain() {
        PaintActivity first = open();
        // Choosing a swatch without painting is enough for it to be kept in the recent list after
        // the screen closes.
        clickSwatch(first, 2);
        leave(first);

        PaintActivity activity = open();
        RecyclerView recent = activity.findViewById(R.id.rc_nearest_color);
        assertEquals("#FF9800", ((AdapterNearestColor) recent.getAdapter()).imgList.get(0).color);
        // After swatch 3 is picked it is first, and orange moves to position 1 of the recent list.
        // Clicking that entry must make the next fill orange again.
        clickSwatch(activity, 3);
        click(recent, 1);
        tap(activity, 100, 100);
        assertEquals(ORANGE, pixel(activity, 100, 100));
    }

    @Test
    public void aSecondTapBeforeTheListsAreLaidOutAgainIsIgnored() {
        PaintActivity activity = open();
        // Swatch 2 then swatch 3 leaves orange at position 1 of the recent list and at position 2
        // of the swatches. Each entry is clicked twice with no layout in between, and the final
        // fill must still be orange.
        clickSwatch(activity, 2);
        clickSwatch(activity, 3);
        RecyclerView recent = activity.findViewById(R.id.rc_nearest_color);
        RecyclerView swatches = ((ViewPager) activity.findViewById(R.id.pager_color)).getChildAt(0).findViewById(R.id.rec_2);
        TestBackend.waitFor(() -> recent.findViewHolderForAdapterPosition(1) != null);
        for (View entry : new View[]{recent.findViewHolderForAdapterPosition(1).itemView,
                swatches.findViewHolderForAdapterPosition(2).itemView}) {
            entry.performClick();
            entry.performClick();
        }
        tap(activity, 100, 100);
        assertEquals(ORANGE, pixel(activity, 100, 100));
    }

    @Test
    public void thePickerTabsComeBackWhenTheScreenIsRecreated() {
        open();
        ActivityController<?> controller = controllers.get(0);
        // The palette and filter counts read before recreate must match afterwards, so both picker
        // tabs are rebuilt with the same content.
        int palettes = pickerList((PaintActivity) controller.get(), 1, R.id.rc_pick_color).getAdapter().getItemCount();
        int filters = pickerList((PaintActivity) controller.get(), 3, R.id.rc_filter).getAdapter().getItemCount();
        PaintActivity again = (PaintActivity) controller.recreate().get();
        assertEquals(palettes, pickerList(again, 1, R.id.rc_pick_color).getAdapter().getItemCount());
        assertEquals(filters, pickerList(again, 3, R.id.rc_filter).getAdapter().getItemCount());
    }

    @Test
    public void leavingKeepsThePaintingInMyProduction() {
        paintAndLeave();
        // Leaving writes the local file for 101, the My works list shows exactly one entry, and
        // reopening shows the saved orange fill.
        assertTrue(FileUtils.getlocalFile("101", context).exists());
        RecyclerView list = myProduction();
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 1);

        PaintActivity activity = open();
        assertEquals(ORANGE, pixel(activity, 100, 100));
    }

    @Test
    public void uploadFromMyProductionReachesTheServer() throws Exception {
        paintAndLeave();
        AccountTest.loginAs("alice@example.com", "alice123");
        // Records the current upload count, so only the upload made here is checked.
        int uploads = server.uploads().size();

        RecyclerView list = myProduction();
        // Clicking the painting in My works opens a sheet whose Upload entry sends it. The server
        // record must carry image 101, user uid 1 and the exact bytes of the local file.
        click(list, 0);
        Dialog sheet = ShadowDialog.getLatestDialog();
        withText(sheet.getWindow().getDecorView(), "Upload").performClick();
        TestBackend.waitFor(() -> server.uploads().size() == uploads + 1);
        BackendServer.Upload upload = server.uploads().get(uploads);
        assertEquals(101, (int) upload.image_id);
        assertEquals(1, (int) upload.user_uid);
        assertArrayEquals(Files.readAllBytes(FileUtils.getlocalFile("101", context).toPath()),
                server.files().get(upload.upload_image));
    }

    @Test
    public void shareHandsThePaintingToWechat() {
        paintAndLeave();
        // Share opens a grid of targets. Clicking the parent view of the chat target's label sends
        // the request.
        click(myProduction(), 0);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Share").performClick();
        View grid = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(withText(grid, context.getString(R.string.share_friend)));
        ((View) withText(grid, context.getString(R.string.share_weixin)).getParent()).performClick();
        // no WeChat here: the real open SDK gets the request and turns it down
        boolean sent = false;
        // The test passes if the SDK logged any message starting with sendReq under its tag; |=
        // keeps the flag true once any entry matches.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10")) {
            sent |= item.msg.startsWith("sendReq");
        }
        assertTrue(sent);
    }

    @Test
    public void startOverGoesBackToTheLineArt() {
        paintAndLeave();
        PaintActivity activity = open();
        assertEquals(ORANGE, pixel(activity, 100, 100));
        // Start over must turn the centre white again and delete both the local file and the
        // OfflineData model for 101.
        shadowOf(activity).clickMenuItem(R.id.action_start_over);
        TestBackend.waitFor(() -> pixel(activity, 100, 100) == Color.WHITE);
        assertFalse(FileUtils.getlocalFile("101", context).exists());
        assertNull(OfflineData.getImagesModel("101", context));
    }

    @Test
    public void inspirationShowsTheFinishedPicture() {
        PaintActivity activity = open();
        // The inspiration menu item opens a dialog. The test passes once the dialog's ImageView
        // without an id gets a drawable.
        shadowOf(activity).clickMenuItem(R.id.action_inspiration);
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ImageView picture = findImage(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        TestBackend.waitFor(() -> picture.getDrawable() != null);
    }

    @Test
    public void fillStopsAtTheLinesAndLeavesOtherRegionsAlone() {
        PaintActivity activity = open();
        clickSwatch(activity, 2);
        int[] before = pixels(activity);
        // A tap on the ring itself must leave every pixel unchanged.
        tap(activity, lineX(activity), 100);
        assertArrayEquals(before, pixels(activity));

        tap(activity, 100, 100);
        int[] after = pixels(activity);
        // After filling the centre, every pixel that was not white before is unchanged. The
        // corners (5, 5) and (195, 195), outside the ring, stay white.
        for (int i = 0; i < before.length; i++) {
            if (before[i] != Color.WHITE) {
                assertEquals(before[i], after[i]);
            }
        }
        assertEquals(Color.WHITE, pixel(activity, 5, 5));
        assertEquals(Color.WHITE, pixel(activity, 195, 195));
    }

    @Test
    public void tapOutsideThePictureChangesNothing() {
        PaintActivity activity = open();
        clickSwatch(activity, 2);
        int[] before = pixels(activity);
        // Bitmap y -20 lies above the picture yet maps to a positive view y, so the tap still
        // reaches the view. No pixel changes, and leaving saves no file.
        float[] point = tap(activity, 100, -20);
        assertTrue(point[1] > 0);
        assertArrayEquals(before, pixels(activity));
        leave(activity);
        assertFalse(FileUtils.getlocalFile("101", context).exists());
    }
}
