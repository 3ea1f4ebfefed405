/*
 * Checks MainActivity's tab layout. After Home's list has loaded, selecting each tab must move the
 * ViewPager to the same index and show a visible fragment of the expected class.
 */
package com.callelin.app6;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.callelin.app6.activity.MainActivity;
import com.callelin.app6.fragment.CategoryFragment;
import com.callelin.app6.fragment.HomeFragment;
import com.callelin.app6.fragment.MineFragment;
import com.callelin.app6.fragment.UploadImageByTypeFragment;
import com.callelin.app6.fragment.UploadImageFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // Calls TestBackend.server() before MainActivity is built; the result is not kept.
        TestBackend.server();
    }

    @Test
    public void startsOnHomeAndOpensEachTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = activity.findViewById(R.id.home_recycler_view);
        // the banner header and one row per seeded category
        TestBackend.waitFor(() -> home.getAdapter() != null && home.getAdapter().getItemCount() > 6);

        ViewPager pager = activity.findViewById(R.id.main_pager);
        TabLayout tabs = activity.findViewById(R.id.main_tabs);
        // The order is the contract: entry i must match both tab i and pager page i.
        Class<?>[] expected = {HomeFragment.class, CategoryFragment.class, UploadImageByTypeFragment.class,
                UploadImageFragment.class, MineFragment.class};
        assertEquals(expected.length, tabs.getTabCount());
        for (int i = 0; i < expected.length; i++) {
            tabs.getTabAt(i).select();
            // Called with a condition that already holds, between selecting the tab and reading
            // the pager index.
            TestBackend.waitFor(() -> true);
            assertEquals(i, pager.getCurrentItem());
            Fragment shown = null;
            // The loop keeps the last fragment whose user-visible hint is set. The assertions then
            // require that fragment to be of the expected class and its view to be shown.
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f.getUserVisibleHint()) {
                    shown = f;
                }
            }
            assertNotNull(shown);
            assertTrue(expected[i].isInstance(shown));
            assertTrue(shown.getView().isShown());
        }
    }
}
