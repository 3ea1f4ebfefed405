/*
 * Robolectric tests for the Home tab's category list and banner, and for the category-selection
 * screen. Each test builds activities and then polls with TestBackend.waitFor until lists reach an
 * expected size before asserting. The saved choice under the preference key "categorysKey" is
 * shared through SPUtil. Writing it before MainActivity starts changes how many Home rows appear,
 * and saving on the select screen writes it back. Zero-based category rows map to adapter position
 * row + 1 because position 0 is taken by the banner header.
 */
package com.callelin.app6;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callelin.app6.activity.ImagesActivity;
import com.callelin.app6.activity.MainActivity;
import com.callelin.app6.activity.PaintActivity;
import com.callelin.app6.activity.SelectCategoryActivity;
import com.callelin.app6.model.CategoryModel;
import com.callelin.app6.model.ImagesModel;
import com.callelin.app6.utils.SPUtil;
import com.callelin.app6.vendor.Flow.FlowTagLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Home tab and the interest-category screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Robolectric's application context, used to write and read the same shared preferences the
     * app reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Calls TestBackend.server() before any activity is built in each test; the returned
        // server is not kept here.
        TestBackend.server();
    }

    private MainActivity startMain() {
        // Creates, starts and resumes a new MainActivity through setup() on every call and returns
        // the live instance.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Home's list: the banner header plus one row per category. */
    private RecyclerView homeList(MainActivity activity, int rows) {
        RecyclerView home = activity.findViewById(R.id.home_recycler_view);
        // Waits for rows + 1 items and a bound holder at position 1, so rowName can read the first
        // category row at once. Example: rows 6 means an item count of 7.
        TestBackend.waitFor(() -> home.getAdapter().getItemCount() == rows + 1
                && home.findViewHolderForAdapterPosition(1) != null);
        return home;
    }

    private String rowName(RecyclerView home, int row) {
        // Adds 1 to skip the header at position 0. The holder must already be bound, and homeList
        // waits for this only at position 1.
        View item = home.findViewHolderForAdapterPosition(row + 1).itemView;
        return ((TextView) item.findViewById(R.id.tv_category_name)).getText().toString();
    }

    @Test
    public void homeShowsBannerAndCategoryRowsAndBannerTapOpensItsCategory() {
        MainActivity activity = startMain();
        // Six rows is the full category list when no choice is saved, and row 0 is Animals.
        RecyclerView home = homeList(activity, 6);
        assertEquals("Animals", rowName(home, 0));
        ViewGroup banner = activity.findViewById(R.id.home_top_banner);
        // The banner's first child is the picture pager and its second child is the caption
        // TextView. The pager fills later, hence the wait on its children.
        ViewGroup pager = (ViewGroup) banner.getChildAt(0);
        TestBackend.waitFor(() -> pager.getChildCount() > 0);
        assertEquals("Animals", ((TextView) banner.getChildAt(1)).getText().toString());

        // Clicking the first banner page must start ImagesActivity with a CategoryModel under
        // "categorymodel" whose id is 1, the same category the caption names.
        pager.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagesActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, ((CategoryModel) intent.getSerializableExtra("categorymodel")).getCategoryId().intValue());
    }

    @Test
    public void tappingAPictureInAHomeRowOpensThePaintScreen() {
        MainActivity activity = startMain();
        RecyclerView home = homeList(activity, 6);
        // Adapter position 2 is category row 1 (1 + header). Its first picture must open
        // PaintActivity with an ImagesModel of id 201.
        RecyclerView pictures = home.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rv_category_images);
        TestBackend.waitFor(() -> pictures.getChildCount() > 0);
        pictures.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaintActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(201, ((ImagesModel) intent.getSerializableExtra("imagemodel")).getImageId().intValue());
    }

    @Test
    public void savedChoiceIsUsedOnlyWhenMoreThanThree() {
        // Three saved ids do not count as a choice, so Home still shows all 6 rows. Four ids give
        // exactly 4 rows, and the first is the row for id 2, Flowers.
        SPUtil.putlistInt(context, "categorysKey", Arrays.asList(2, 4, 6));
        // The call is itself the check: homeList only returns once exactly 6 + 1 items are
        // present.
        homeList(startMain(), 6);

        SPUtil.putlistInt(context, "categorysKey", Arrays.asList(2, 4, 5, 6));
        RecyclerView home = homeList(startMain(), 4);
        assertEquals("Flowers", rowName(home, 0));
    }

    private SelectCategoryActivity startSelect(FlowTagLayout[] flow) {
        // The one-element array hands the FlowTagLayout back to the caller along with the
        // activity. The wait ensures all 6 category tags exist before any click.
        SelectCategoryActivity activity = Robolectric.buildActivity(SelectCategoryActivity.class).setup().get();
        flow[0] = activity.findViewById(R.id.category_flow_layout);
        TestBackend.waitFor(() -> flow[0].getChildCount() == 6);
        return activity;
    }

    @Test
    public void savingFiveCategoriesStoresThemAndHomeAndCategoryReload() {
        MainActivity main = startMain();
        homeList(main, 6);
        FlowTagLayout[] flow = new FlowTagLayout[1];
        SelectCategoryActivity select = startSelect(flow);
        Button save = select.findViewById(R.id.bt_selected);
        // Save starts disabled with nothing saved. Clicking tags 1 to 5 (skipping tag 0) checks
        // five categories and enables it.
        assertFalse(save.isEnabled());
        for (int i = 1; i < 6; i++) {
            flow[0].getChildAt(i).performClick();
        }
        assertTrue(save.isEnabled());
        save.performClick();
        // Saving finishes the screen and stores ids 2 to 6, so tag i stands for category id i + 1.
        assertTrue(select.isFinishing());
        assertEquals(Arrays.asList(2, 3, 4, 5, 6), SPUtil.getListInt(context, "categorysKey"));

        // The MainActivity started first is still alive and reloads. Home drops to 5 rows starting
        // with Flowers, and the Category tab's left list also reaches 5.
        RecyclerView home = homeList(main, 5);
        assertEquals("Flowers", rowName(home, 0));
        RecyclerView left = main.findViewById(R.id.rv_sort_left);
        TestBackend.waitFor(() -> left.getAdapter().getItemCount() == 5);
    }

    @Test
    public void withTheServerOutOfServiceEveryLoadAtStartSaysItFailed() {
        // Puts the server in its out-of-service state for the rest of this test.
        TestBackend.server().down(true);
        // the banner, Home's and Category's category lists, the Works grid and the two ranking tabs made at start
        startMain();
        // The first start gives six failure toasts. The second start, with five ids saved, adds
        // six more for a total of 12, and the select screen adds one for 13.
        TestBackend.waitFor(() -> ShadowToast.shownToastCount() == 6);
        SPUtil.putlistInt(context, "categorysKey", Arrays.asList(1, 2, 3, 4, 5));
        startMain();
        TestBackend.waitFor(() -> ShadowToast.shownToastCount() == 12);
        SelectCategoryActivity select = Robolectric.buildActivity(SelectCategoryActivity.class).setup().get();
        TestBackend.waitFor(() -> ShadowToast.shownToastCount() == 13);
        assertEquals(context.getString(R.string.load_failed), ShadowToast.getTextOfLatestToast());
        // After the failed load the select screen hides its progress view.
        assertEquals(View.GONE, select.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void saveNeedsFiveCheckedTagsAndTheSavedChoiceStartsChecked() {
        // With ids 1 to 5 saved, tags 0 to 4 start selected and tag 5 does not, and Save is
        // already enabled.
        SPUtil.putlistInt(context, "categorysKey", Arrays.asList(1, 2, 3, 4, 5));
        FlowTagLayout[] flow = new FlowTagLayout[1];
        SelectCategoryActivity select = startSelect(flow);
        Button save = select.findViewById(R.id.bt_selected);
        for (int i = 0; i < 6; i++) {
            assertEquals(i < 5, flow[0].getChildAt(i).isSelected());
        }
        assertTrue(save.isEnabled());

        // Unchecking tag 0 leaves four checked and disables Save. getmCheckedTagArray still has 6
        // entries, so it holds one entry per tag, not one per checked tag.
        flow[0].getChildAt(0).performClick();
        assertFalse(flow[0].getChildAt(0).isSelected());
        assertFalse(save.isEnabled());
        assertEquals(6, flow[0].getmCheckedTagArray().size());

        flow[0].getChildAt(5).performClick();
        assertTrue(save.isEnabled());

        // Closing through the iv_close menu item finishes without saving. The stored ids stay 1 to
        // 5 even though the screen's choice became 2 to 6.
        shadowOf(select).clickMenuItem(R.id.iv_close);
        assertTrue(select.isFinishing());
        assertEquals(Arrays.asList(1, 2, 3, 4, 5), SPUtil.getListInt(context, "categorysKey"));
    }
}
