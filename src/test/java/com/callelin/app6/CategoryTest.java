/*
 * Robolectric tests cover the Category tab of MainActivity and ImagesActivity, run against the
 * in-process BackendServer. Pictures load in pages: 10 on the first and 2 more on the second, and
 * scrolling to the last item asks for the next page. saved() stores an ImagesModel and creates its
 * local file, which makes the app treat the picture as painted. A tap on it then opens an action
 * sheet instead of PaintActivity, and it is listed under category -1. clickRow picks a row of such
 * a dialog by its text.
 */
package com.callelin.app6;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.callelin.app6.activity.ImagesActivity;
import com.callelin.app6.activity.MainActivity;
import com.callelin.app6.activity.PaintActivity;
import com.callelin.app6.model.CategoryModel;
import com.callelin.app6.model.ImagesModel;
import com.callelin.app6.utils.FileUtils;
import com.callelin.app6.utils.OfflineData;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Category tab and the category pictures screen (also "my production"). */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.server();
    }

    private RecyclerView categoryGrid(MainActivity activity) {
        ((TabLayout) activity.findViewById(R.id.main_tabs)).getTabAt(1).select();
        RecyclerView grid = activity.findViewById(R.id.rv_sort_right);
        // The first page holds 10 pictures; at least one child means the grid is laid out and can
        // be clicked.
        TestBackend.waitFor(() -> grid.getAdapter().getItemCount() == 10 && grid.getChildCount() > 0);
        return grid;
    }

    static ImagesModel saved(int imageId, Context context) throws Exception {
        // Only imageId and image are set, through JSON.
        ImagesModel model = new Gson().fromJson("{\"imageId\":" + imageId + ",\"image\":\"x.png\"}", ImagesModel.class);
        OfflineData.saveImagesModel(model, context);
        // createNewFile returns false for an existing file, so saving the same id twice in one
        // test fails here.
        assertTrue(FileUtils.getlocalFile("" + imageId, context).createNewFile());
        return model;
    }

    private static Intent startedBy(View view) {
        view.performClick();
        // Robolectric records started activities instead of running them; this returns the one the
        // click started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void clickRow(Dialog dialog, String text) {
        // This assumes the dialog's content holds one container whose children are all TextView
        // rows.
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.getWindow().getDecorView()
                .findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (((TextView) root.getChildAt(i)).getText().toString().equals(text)) {
                root.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void leftListSwitchesTheGridAndAPictureOpensPaintOrTheSavedPaintingSheet() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = categoryGrid(activity);
        RecyclerView left = activity.findViewById(R.id.rv_sort_left);
        // There are six categories; position 1 is Flowers, whose pictures start at 201.
        assertEquals(6, left.getAdapter().getItemCount());
        View flowers = left.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Flowers", ((TextView) flowers.findViewById(R.id.tv_left_name)).getText().toString());

        flowers.performClick();
        TestBackend.waitFor(() -> grid.getChildCount() > 1);
        // A picture with no saved painting opens PaintActivity with its ImagesModel under
        // "imagemodel".
        Intent intent = startedBy(grid.getChildAt(0));
        assertEquals(PaintActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(201, ((ImagesModel) intent.getSerializableExtra("imagemodel")).getImageId().intValue());

        saved(202, context);
        // With 202 saved, a tap shows the sheet, and its first action starts an activity carrying
        // that model.
        grid.getChildAt(1).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        String[] actions = context.getResources().getStringArray(R.array.arrays_items_image);
        clickRow(sheet, actions[0]);
        intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(202, ((ImagesModel) intent.getSerializableExtra("imagemodel")).getImageId().intValue());
    }

    @Test
    public void loadMoreStopsAtThePageCount() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = categoryGrid(activity);
        // Reaching position 9, the last item of page one, loads page two and brings the count to
        // 12.
        grid.scrollToPosition(9);
        TestBackend.waitFor(() -> grid.getAdapter().getItemCount() == 12);

        // more pictures on the server now, but the app was told there are 2 pages
        for (int n = 13; n <= 22; n++) {
            BackendServer.Image image = new BackendServer.Image();
            image.imageId = 100 + n;
            image.categoryId = 1;
            image.image = server.images().get(0).image;
            server.images().add(image);
        }
        grid.scrollToPosition(11);
        // waitFor runs until a second has passed, giving any further load time to arrive; the
        // count must still be 12.
        long end = System.currentTimeMillis() + 1000;
        TestBackend.waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(12, grid.getAdapter().getItemCount());
    }

    @Test
    public void aFailedLoadMoreLoadsThatPageOnceTheServerIsBack() {
        RecyclerView grid = categoryGrid(Robolectric.buildActivity(MainActivity.class).setup().get());
        // The helper is shared with CommunityTest; 12 is the count expected once the second page
        // has loaded.
        CommunityTest.loadMoreFailsThenResumes(server, grid, 12);
    }

    private ImagesActivity startImages(int categoryId, String name) {
        CategoryModel category = new CategoryModel();
        category.setCategoryId(categoryId);
        category.setName(name);
        // The screen reads its category from the "categorymodel" extra.
        Intent intent = new Intent(context, ImagesActivity.class).putExtra("categorymodel", category);
        return Robolectric.buildActivity(ImagesActivity.class, intent).setup().get();
    }

    @Test
    public void imagesScreenShowsTheCategoryPicturesUnderItsName() {
        ImagesActivity activity = startImages(3, "Mandalas");
        assertEquals("Mandalas", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        RecyclerView grid = activity.findViewById(R.id.rc_images);
        TestBackend.waitFor(() -> grid.getAdapter().getItemCount() == 10 && grid.getChildCount() > 0);
        Intent intent = startedBy(grid.getChildAt(0));
        grid.scrollToPosition(9);
        TestBackend.waitFor(() -> grid.getAdapter().getItemCount() == 12);
        // 301 is the first picture of category 3.
        assertEquals(301, ((ImagesModel) intent.getSerializableExtra("imagemodel")).getImageId().intValue());
    }

    @Test
    public void myProductionListsTheSavedPaintingsAndDeletesThem() throws Exception {
        // Category -1 lists saved paintings; with none stored, the grid stays empty.
        RecyclerView grid = startImages(-1, "mine").findViewById(R.id.rc_images);
        TestBackend.waitFor(() -> true);
        assertEquals(0, grid.getAdapter().getItemCount());

        saved(101, context);
        ImagesActivity activity = startImages(-1, "mine");
        RecyclerView mine = activity.findViewById(R.id.rc_images);
        TestBackend.waitFor(() -> mine.getChildCount() == 1);
        String delete = context.getResources().getStringArray(R.array.arrays_items_delete_action)[0];
        // A long click opens the delete dialog; its first action removes both the stored model and
        // the local file.
        mine.getChildAt(0).performLongClick();
        clickRow(ShadowDialog.getLatestDialog(), delete);
        assertEquals(0, mine.getAdapter().getItemCount());
        assertTrue(OfflineData.getImagesModels(context).isEmpty());
        assertFalse(FileUtils.getlocalFile("101", context).exists());

        saved(102, context);
        saved(103, context);
        activity = startImages(-1, "mine");
        RecyclerView both = activity.findViewById(R.id.rc_images);
        TestBackend.waitFor(() -> both.getAdapter().getItemCount() == 2);
        // The clear menu item deletes every saved painting after the same confirmation.
        shadowOf(activity).clickMenuItem(R.id.iv_clear);
        clickRow(ShadowDialog.getLatestDialog(), delete);
        assertEquals(0, both.getAdapter().getItemCount());
        assertTrue(OfflineData.getImagesModels(context).isEmpty());
    }
}
