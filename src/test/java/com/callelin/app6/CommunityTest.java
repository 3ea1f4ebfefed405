/*
 * Tests the community side of the app against the backend server from AccountTest.reset(): work
 * feeds and rankings on the main screen, liking, following, profiles, upload grids, fans and
 * attention lists, and notices. Tests seed extra records by adding to the server's lists before a
 * screen is built. Screens the app starts are built from the intent Robolectric records. Every
 * list check waits, because rows arrive from asynchronous network answers. The class also holds
 * static helpers that the other test classes use: polling with the main looper idled, fetching
 * bound rows and their text, pressing action-sheet entries, building started activities, and
 * checking paging across a server outage.
 */
package com.callelin.app6;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.callelin.app6.activity.MainActivity;
import com.callelin.app6.activity.MessageDetailActivity;
import com.callelin.app6.activity.MessagesActivity;
import com.callelin.app6.activity.MyAttentionActivity;
import com.callelin.app6.activity.MyFansActivity;
import com.callelin.app6.activity.MyUploadImagesActivity;
import com.callelin.app6.activity.OtherUserInfoActivity;
import com.callelin.app6.activity.UploadImageActivity;
import com.callelin.app6.activity.ui.login.LoginActivity;
import com.callelin.app6.fragment.UploadImageByTypeFragment;
import com.callelin.app6.fragment.UploadImageFragment;
import com.callelin.app6.model.BundleData;
import com.callelin.app6.model.UploadImage;
import com.callelin.app6.utils.LoginManager;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import backend.BackendServer;

import static com.callelin.app6.AccountTest.loginAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommunityTest {
    /**
     * Backend for the current test; tests add seed records to its lists directly and read likes,
     * follows and uploads back.
     */
    BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AccountTest.reset();
    }

    /** Idles the main looper, letting frames (layout) and network answers in, until the condition holds. */
    static void until(BooleanSupplier condition) {
        // Each poll first advances the main looper by 20 ms of simulated time, running posted
        // layout passes and callbacks, and only then checks. Without the idling, answers posted to
        // the main thread would never be delivered and the condition could not change.
        TestBackend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    /** Lets a second of real time pass for answers that should not change anything. */
    static void settle() {
        // Uses wall-clock time rather than the looper's simulated clock; until keeps idling the
        // looper throughout, so anything arriving within that second is processed.
        long end = System.currentTimeMillis() + 1000;
        until(() -> System.currentTimeMillis() > end);
    }

    static View row(RecyclerView rv, int position) {
        // A holder exists only once its position is laid out, so scrolling and then polling makes
        // off-screen rows reachable; reaching the end this way can also trigger load more.
        rv.scrollToPosition(position);
        until(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        TextView view = row.findViewById(id);
        // A missing view gives an empty string instead of throwing, so an assertion on it fails as
        // a plain mismatch.
        return view == null ? "" : view.getText().toString();
    }

    /**
     * Finds the first view whose whole text equals text, searching depth first with a parent
     * checked before its children in child order; returns null if none matches.
     */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the action-sheet row reading text in the dialog shown last. */
    static void tapSheet(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Searches the whole dialog window, so the entry only has to read text; a missing entry
        // ends in a NullPointerException.
        withText(dialog.getWindow().getDecorView(), text).performClick();
        // A single until pass idles the looper once, so the tap's immediate effects run before the
        // caller checks.
        until(() -> true);
    }

    /** Reaching the end while the server is out of service says so; once it is back, reaching the end loads the rest. */
    static void loadMoreFailsThenResumes(BackendServer server, RecyclerView list, int total) {
        // While the server is down, the load more triggered by scrolling to the last item must end
        // in the load_failed toast.
        server.down(true);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        until(() -> AccountTest.toast(R.string.load_failed).equals(ShadowToast.getTextOfLatestToast()));
        server.down(false);
        // Scrolling to the end again, with the server back, must request that page again until the
        // list reaches total.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        until(() -> list.getAdapter().getItemCount() == total);
    }

    static <T extends Activity> T next(Activity from, Class<T> expected) {
        // The intent is checked to exist and to name the expected class before building, so a
        // wrong navigation fails here rather than later.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    static <T extends Activity> T start(Class<T> type, String key, int value) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), type);
        // With a null key no extra is put, and value is ignored.
        if (key != null) {
            intent.putExtra(key, value);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private RecyclerView rankingTab(MainActivity main, int page) {
        // Tab index 2 hosts the ranking pager, whose view appears only after that tab's fragment
        // is created, hence the wait.
        main.<TabLayout>findViewById(R.id.main_tabs).getTabAt(2).select();
        until(() -> main.findViewById(R.id.view_pager_uploadimage_type) != null);
        ViewPager pager = main.findViewById(R.id.view_pager_uploadimage_type);
        pager.setCurrentItem(page);
        Fragment byType = shown(main, UploadImageByTypeFragment.class);
        // FragmentPagerAdapter tags each page's fragment as android:switcher:<pager
        // id>:<position>, so this finds the page's fragment in the by-type fragment's child
        // manager. As the tests read them, page 0 lists the newest works, 1 the most liked, 2
        // users by fans and 3 users by uploads.
        String tag = "android:switcher:" + R.id.view_pager_uploadimage_type + ":" + page;
        until(() -> byType.getChildFragmentManager().findFragmentByTag(tag) != null);
        RecyclerView rv = byType.getChildFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.rc_upload_image);
        // Waits for the first fetched rows so callers can read them at once.
        until(() -> rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    private static Fragment shown(MainActivity main, Class<?> type) {
        // Waits until a fragment of that type is attached, then returns the first one.
        until(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        return main.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
    }

    /** Gives Bob eleven more uploads, ids 8 to 18, each newer than the one before, with no likes. */
    private void moreUploadsOfBob() {
        Gson gson = new Gson();
        for (int id = 8; id <= 18; id++) {
            // A Gson round trip gives an independent copy of the upload at index 1, so changing
            // the copy leaves the original alone.
            BackendServer.Upload copy = gson.fromJson(gson.toJson(server.uploads().get(1)), BackendServer.Upload.class);
            copy.id = id;
            copy.up_number = 0;
            // Day of month is id + 2, so id 8 gets day 10 and id 18 day 20. Id 14 gets day 16, the
            // day shown for the tapped work below.
            copy.create_date = "2024-05-" + (id + 2) + " 10:00:00";
            server.uploads().add(copy);
        }
    }

    private int likes(int uploadId) {
        // Counts the like records for one upload; a duplicate like by the same user would show
        // here as 2.
        return (int) server.likes().stream().filter(l -> l.upload_id == uploadId).count();
    }

    @Test
    public void worksTabPagesMyUploadsAfterALoginAndTheFeedOpensTheTappedOneWhereALikeCountsOnce() {
        moreUploadsOfBob();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.<TabLayout>findViewById(R.id.main_tabs).getTabAt(3).select();
        RecyclerView grid = shown(main, UploadImageFragment.class).getView().findViewById(R.id.rc_upload_image);
        // Logged out, the works tab must stay empty; settle gives any load a second to prove it
        // adds nothing.
        settle();
        assertEquals(0, grid.getAdapter().getItemCount());

        loginAs("bob@example.com", "bob123");
        // Logging in makes the tab load Bob's works, a first page of 10 out of his 13 (2 seeded
        // plus 11 added).
        until(() -> grid.getAdapter().getItemCount() == 10);
        // Scrolling to the last row of the page loads the remaining 3.
        grid.scrollToPosition(9);
        until(() -> grid.getAdapter().getItemCount() == 13);
        // Position 4 in newest-first order is upload 14.
        row(grid, 4).performClick();

        UploadImageActivity feed = next(main, UploadImageActivity.class);
        // The feed receives the whole loaded list, newest first across both pages, not just the
        // tapped work.
        List<UploadImage> shown = ((BundleData<UploadImage>) feed.getIntent().getSerializableExtra("bundleData")).getListData();
        assertEquals("[18, 17, 16, 15, 14, 13, 12, 11, 10, 9, 8, 5, 2]",
                shown.stream().map(UploadImage::getId).collect(Collectors.toList()).toString());
        RecyclerView list = feed.findViewById(R.id.rc_images);
        until(() -> ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() >= 0);
        // The feed opens scrolled to the tapped position.
        assertEquals(4, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        View work = row(list, 4);
        assertEquals("Bob", text(work, R.id.txt_user_name));
        // The time is shown without seconds.
        assertEquals("2024-05-16 10:00", text(work, R.id.txt_create_time));
        assertEquals("0", text(work, R.id.txt_like_number));
        work.findViewById(R.id.like_img).performClick();
        until(() -> text(work, R.id.txt_like_number).equals("1"));
        // Bob is uid 2, and the like is stored against upload 14.
        assertTrue(server.likes().stream().anyMatch(l -> l.uid == 2 && l.upload_id == 14));

        // A second tap must not add another like: the shown count stays 1 and the server keeps one
        // record.
        work.findViewById(R.id.like_img).performClick();
        settle();
        assertEquals("1", text(work, R.id.txt_like_number));
        assertEquals(1, likes(14));
    }

    @Test
    public void rankingTabsListWorksAndUsersAndOpenAProfile() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView newest = rankingTab(main, 0);
        // All 7 seeded works, newest first, with Carol's at the top.
        assertEquals(7, newest.getAdapter().getItemCount());
        assertEquals("Carol", text(row(newest, 0), R.id.txt_user_name));
        RecyclerView liked = rankingTab(main, 1);
        // Most-liked tab: the top work has 2 likes.
        assertEquals("2", text(row(liked, 0), R.id.txt_like_number));
        RecyclerView byUploads = rankingTab(main, 3);
        assertEquals("Carol", text(row(byUploads, 0), R.id.btn_nickname));
        // The fans tab is led by Alice, whose row carries a strip of her 2 works.
        RecyclerView byFans = rankingTab(main, 2);
        View alice = row(byFans, 0);
        assertEquals("Alice", text(alice, R.id.btn_nickname));
        RecyclerView strip = alice.findViewById(R.id.rc_user_upload_image);
        assertEquals(2, strip.getAdapter().getItemCount());

        alice.performClick();
        // The row tap opens that user's profile, passing uid 1 as otherUid.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(OtherUserInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("otherUid", 0));
    }

    @Test
    public void rankingTabsKeepTheirKindWhenTheScreenIsRecreated() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        rankingTab(controller.get(), 0);
        // recreate destroys and rebuilds the activity; page 0 must still list works, Carol's
        // first, rather than another tab's kind.
        RecyclerView newest = rankingTab(controller.recreate().get(), 0);
        assertEquals("Carol", text(row(newest, 0), R.id.txt_user_name));
    }

    @Test
    public void likingWhileLoggedOutOpensLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        row(rankingTab(main, 0), 0).performClick();
        UploadImageActivity feed = next(main, UploadImageActivity.class);
        // Logged out, the like button leads to the login screen and stores nothing, so the server
        // still holds its 7 seeded likes.
        row(feed.findViewById(R.id.rc_images), 0).findViewById(R.id.like_img).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(feed).getNextStartedActivity().getComponent().getClassName());
        assertEquals(7, server.likes().size());
    }

    @Test
    public void followThenUnfollowFromARankingRowRestoresTheCounts() {
        loginAs("alice@example.com", "alice123");
        LoginManager lm = LoginManager.getInstance(ApplicationProvider.getApplicationContext());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Row 2 of the fans ranking is Carol, whom Alice does not follow yet.
        View carol = row(rankingTab(main, 2), 2);
        assertEquals("Carol", text(carol, R.id.btn_nickname));
        assertEquals("Follow", text(carol, R.id.btn_attention));

        carol.findViewById(R.id.btn_attention).performClick();
        until(() -> text(carol, R.id.btn_attention).equals("Following"));
        // Following updates Carol's fan count, Alice's stored attention count (she already follows
        // Bob) and the server's follow records, from 3 to 4.
        assertEquals("1", text(carol, R.id.tv_fans_number));
        assertEquals(2, lm.getUserInfo().getAttentions());
        assertEquals(4, server.follows().size());

        // Tapping again unfollows, and all three counts return to their earlier values.
        carol.findViewById(R.id.btn_attention).performClick();
        until(() -> text(carol, R.id.btn_attention).equals("Follow"));
        assertEquals("0", text(carol, R.id.tv_fans_number));
        assertEquals(1, lm.getUserInfo().getAttentions());
        assertEquals(3, server.follows().size());
    }

    @Test
    public void userTabReloadsAfterLoginInsteadOfCrashing() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Loaded while logged out, Bob's row offers Follow.
        View bob = row(rankingTab(main, 2), 1);
        assertEquals("Follow", text(bob, R.id.btn_attention));
        loginAs("alice@example.com", "alice123");
        RecyclerView byFans = rankingTab(main, 2);
        // After Alice logs in, the same tab must reload and show that she follows Bob.
        until(() -> text(row(byFans, 1), R.id.btn_attention).equals("Following"));
    }

    @Test
    public void myUploadsOpenDetailAndLongPressDeletesOwnUpload() {
        loginAs("alice@example.com", "alice123");
        MyUploadImagesActivity mine = start(MyUploadImagesActivity.class, null, 0);
        RecyclerView grid = mine.findViewById(R.id.rc_images);
        // Alice has 2 uploads, newest first: id 3 at position 0 and id 1 at position 1.
        until(() -> grid.getAdapter().getItemCount() == 2);
        row(grid, 1).performClick();
        Intent intent = shadowOf(mine).getNextStartedActivity();
        // A tap passes the tapped upload itself as the uploadImage extra.
        assertEquals(1, ((UploadImage) intent.getSerializableExtra("uploadImage")).getId().intValue());

        // A long press on her own upload opens the delete sheet; confirming removes upload 3 from
        // both the list and the server.
        row(grid, 0).performLongClick();
        tapSheet("Delete");
        until(() -> grid.getAdapter().getItemCount() == 1);
        assertTrue(server.uploads().stream().noneMatch(u -> u.id == 3));
    }

    @Test
    public void aFailedLoadMoreOfSomeonesUploadsLoadsThatPageOnceTheServerIsBack() {
        moreUploadsOfBob();
        RecyclerView grid = start(MyUploadImagesActivity.class, "otherUid", 2).findViewById(R.id.rc_images);
        // Bob's 13 uploads page as 10, then 3.
        until(() -> grid.getAdapter().getItemCount() == 10);
        loadMoreFailsThenResumes(server, grid, 13);
    }

    @Test
    public void profileShowsHeaderEnlargesAvatarAndListsTheirWorks() {
        OtherUserInfoActivity other = start(OtherUserInfoActivity.class, "otherUid", 2);
        // The header fills only after the profile loads.
        until(() -> text(other.getWindow().getDecorView(), R.id.tv_kid_nickname).equals("Bob"));
        assertEquals("Colours everywhere", text(other.getWindow().getDecorView(), R.id.tv_kid_age));
        other.findViewById(R.id.iv_mine_icon).performClick();
        Dialog enlarged = ShadowDialog.getLatestDialog();
        // The enlarged avatar is the first child of the dialog's content view.
        ImageView avatar = (ImageView) ((ViewGroup) enlarged.findViewById(android.R.id.content)).getChildAt(0);
        until(() -> avatar.getDrawable() instanceof BitmapDrawable);
        Bitmap picture = ((BitmapDrawable) avatar.getDrawable()).getBitmap();
        // A non-transparent centre pixel shows that an image was actually drawn, not just an empty
        // drawable.
        assertNotEquals(0, Color.alpha(picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2)));
        avatar.performClick();
        // Tapping the enlarged picture closes the dialog.
        assertFalse(enlarged.isShowing());

        RecyclerView rows = other.findViewById(R.id.other_recycler_view);
        // Three rows on the profile; tapping row 1 opens that user's uploads grid, which holds
        // Bob's 2 works.
        until(() -> rows.getAdapter().getItemCount() == 3);
        row(rows, 1).performClick();
        MyUploadImagesActivity works = next(other, MyUploadImagesActivity.class);
        RecyclerView grid = works.findViewById(R.id.rc_images);
        until(() -> grid.getAdapter().getItemCount() == 2);
    }

    @Test
    public void attentionAndFansListsToggleTheFollow() {
        loginAs("alice@example.com", "alice123");
        MyAttentionActivity attention = start(MyAttentionActivity.class, null, 0);
        // Alice follows Bob, so her attention list shows him as Following.
        View bob = row(attention.findViewById(R.id.rc_attention), 0);
        assertEquals("Bob", text(bob, R.id.btn_nickname));
        assertEquals("Following", text(bob, R.id.btn_attention));

        MyFansActivity fans = start(MyFansActivity.class, null, 0);
        RecyclerView fansList = fans.findViewById(R.id.rc_attention);
        // Alice's fans list holds 2 users; Carol is second and not followed back yet.
        until(() -> fansList.getAdapter().getItemCount() == 2);
        View carol = row(fansList, 1);
        assertEquals("Carol", text(carol, R.id.btn_nickname));
        carol.findViewById(R.id.btn_attention).performClick();
        until(() -> text(carol, R.id.btn_attention).equals("Following"));
        // Following back raises Alice's attention count to 2 and stores a follow from uid 1 to uid
        // 3.
        assertEquals(2, LoginManager.getInstance(fans).getUserInfo().getAttentions());
        assertTrue(server.follows().stream().anyMatch(f -> f.uid == 1 && f.attention_uid == 3));
    }

    @Test
    public void aFailedLoadMoreOfFansLoadsThatPageOnceTheServerIsBack() {
        loginAs("alice@example.com", "alice123");
        Gson gson = new Gson();
        for (int uid = 10; uid < 32; uid++) {
            // Copies of the user at index 2 with a new uid, name and email, each following Alice:
            // 22 fans with uids 10 to 31, on top of her 2.
            BackendServer.User fan = gson.fromJson(gson.toJson(server.users().get(2)), BackendServer.User.class);
            fan.uid = uid;
            fan.user_name = "Fan " + uid;
            fan.email = "fan" + uid + "@example.com";
            server.users().add(fan);
            BackendServer.Follow follow = new BackendServer.Follow();
            follow.uid = uid;
            follow.attention_uid = 1;
            server.follows().add(follow);
        }
        RecyclerView fans = start(MyFansActivity.class, null, 0).findViewById(R.id.rc_attention);
        // Fans page 20 at a time, so 24 load as 20 then 4, and Fan 31, added last, comes last.
        until(() -> fans.getAdapter().getItemCount() == 20);
        loadMoreFailsThenResumes(server, fans, 24);
        assertEquals("Fan 31", text(row(fans, 23), R.id.btn_nickname));
    }

    @Test
    public void noticesOpenTheirDetailAndClearEmptiesTheList() {
        MessagesActivity messages = start(MessagesActivity.class, null, 0);
        RecyclerView list = messages.findViewById(R.id.rc_message_list);
        // The 3 seeded notices, newest first.
        until(() -> list.getAdapter().getItemCount() == 3);
        View newest = row(list, 0);
        assertEquals("Contest", text(newest, R.id.tv_message_title));
        assertEquals("2024-05-08 09:00", text(newest, R.id.tv_message_time));
        newest.performClick();
        MessageDetailActivity detail = next(messages, MessageDetailActivity.class);
        assertEquals("Upload your best work this week.", text(detail.getWindow().getDecorView(), R.id.tv_message_content));

        // The clear action asks through a sheet; confirming empties the list, checked right after
        // tapSheet's single idle pass.
        messages.onOptionsItemSelected(new RoboMenuItem(R.id.iv_clear));
        tapSheet("Delete");
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void noticePagingStopsAtPageCount() {
        // 22 more notices make 25 with the 3 seeded; their seconds, 10 to 31, keep the times
        // distinct.
        for (int i = 0; i < 22; i++) {
            BackendServer.Notice n = new BackendServer.Notice();
            n.id = 100 + i;
            n.title = "Notice " + i;
            n.content = "text";
            n.create_date = "2024-04-01 09:00:" + (10 + i);
            server.notices().add(n);
        }
        MessagesActivity messages = start(MessagesActivity.class, null, 0);
        RecyclerView list = messages.findViewById(R.id.rc_message_list);
        until(() -> list.getAdapter().getItemCount() == 10);
        // Pages hold 10, so reaching the end loads up to 20, then the last 5.
        for (int count : new int[]{20, 25}) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            until(() -> list.getAdapter().getItemCount() == count);
        }
        // The server now holds ten more records, yet the list must stay at 25: after the last
        // page, reaching the end adds nothing further.
        server.notices().addAll(server.notices().subList(0, 10));
        list.scrollToPosition(24);
        settle();
        assertEquals(25, list.getAdapter().getItemCount());
    }
}
