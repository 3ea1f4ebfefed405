/*
 * Robolectric tests for the Mine tab and the screens it opens: the profile header and its counts,
 * the menu rows, profile field editing, avatar upload, the about page, the privacy-consent dialog
 * and the banner container. Each test starts from AccountTest.reset(), which returns the
 * BackendServer kept in server. AccountTest helpers log in, open the Mine tab, find rows by title,
 * type text and supply string resources. Assertions check both the screen and the server's stored
 * users and files. Many steps poll with TestBackend.waitFor until the server's answer shows.
 */
package com.callelin.app6;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.callelin.app6.activity.ImagesActivity;
import com.callelin.app6.activity.MainActivity;
import com.callelin.app6.activity.MessagesActivity;
import com.callelin.app6.activity.MyAttentionActivity;
import com.callelin.app6.activity.MyFansActivity;
import com.callelin.app6.activity.MyUploadImagesActivity;
import com.callelin.app6.activity.SelectCategoryActivity;
import com.callelin.app6.activity.WebViewActivity;
import com.callelin.app6.activity.ui.login.EditItemActivity;
import com.callelin.app6.activity.ui.login.EditUserActivity;
import com.callelin.app6.activity.ui.login.LoginActivity;
import com.callelin.app6.chatkit.features.layout.CustomLayoutDialogsActivity;
import com.callelin.app6.constant.Constant;
import com.callelin.app6.utils.LoginManager;
import com.callelin.app6.utils.PrivacyDialog;
import com.callelin.app6.utils.SPUtil;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

import backend.BackendServer;

import static com.callelin.app6.AccountTest.app;
import static com.callelin.app6.AccountTest.layout;
import static com.callelin.app6.AccountTest.loginAs;
import static com.callelin.app6.AccountTest.mineView;
import static com.callelin.app6.AccountTest.openMine;
import static com.callelin.app6.AccountTest.row;
import static com.callelin.app6.AccountTest.toast;
import static com.callelin.app6.AccountTest.type;
import static com.callelin.app6.CommunityTest.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mine tab: header, menu keys, profile editing, about, privacy consent, banner ad. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * Server from AccountTest.reset(). Tests read its users() and files() and also call its URL
     * directly.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AccountTest.reset();
    }

    /**
     * Reads the text of a Mine fragment view looked up by id.
     */
    private static String header(MainActivity main, int id) {
        return ((TextView) mineView(main, id)).getText().toString();
    }

    /**
     * Clicks the menu row with this title and returns the next intent MainActivity started, or
     * null if there is none. getNextStartedActivity removes that intent, so each click is checked
     * on its own.
     */
    private static Intent clickRow(MainActivity main, String name) {
        row(main, name).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static String started(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /**
     * Counts PrivacyDialog instances among every dialog Robolectric has recorded as shown, so the
     * count grows across activities within one test.
     */
    private static long privacyDialogsShown() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof PrivacyDialog).count();
    }

    private static Dialog privacyDialog() {
        // reduce keeps the last match, which is the most recently shown privacy dialog. get()
        // throws if none was shown.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof PrivacyDialog).reduce((a, b) -> b).get();
    }

    @Test
    public void headerShowsUserPullRefreshesItAndEachMenuKeyOpensItsScreen() throws Exception {
        loginAs("alice@example.com", "alice123");
        MainActivity main = openMine();
        // Waits for the logged-in nickname, then expects a fans count of 2 before anything
        // changes.
        TestBackend.waitFor(() -> "Alice".equals(header(main, R.id.tv_kid_nickname)));
        assertEquals("2", header(main, R.id.tv_fans_number));
        // Calls the server's addAttention URL directly, outside the app, so only a refresh can
        // bring the change onto the screen. Afterwards the fans count must drop from 2 to 1.
        new URL(server.url() + "user-api/addAttention/3/1").openStream().close();
        View list = mineView(main, R.id.mine_recycler_view);
        // A down at y 10 followed by an up at y 500, both at x 100, acts as a downward pull on the
        // list.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100, 500, 0));
        TestBackend.waitFor(() -> "1".equals(header(main, R.id.tv_fans_number)));
        assertEquals("1", header(main, R.id.tv_attention_number));
        assertEquals("2", header(main, R.id.tv_uploadimage_number));
        // toast(id) returns the resource string, here the expected label of the edit button.
        assertEquals(toast(R.string.edit_Profile), header(main, R.id.btn_eidt_mine));

        // Each clickRow removes the intent it caused, so the rows are checked one after another.
        // Rate the app and Feedback are checked only by their intent actions.
        assertEquals(SelectCategoryActivity.class.getName(), started(clickRow(main, "Choose categories")));
        assertEquals(ImagesActivity.class.getName(), started(clickRow(main, "My paintings")));
        assertEquals(MyUploadImagesActivity.class.getName(), started(clickRow(main, "My uploads")));
        assertEquals(MyAttentionActivity.class.getName(), started(clickRow(main, "Following")));
        assertEquals(MyFansActivity.class.getName(), started(clickRow(main, "Fans")));
        assertEquals(CustomLayoutDialogsActivity.class.getName(), started(clickRow(main, "Private messages")));
        assertEquals(MessagesActivity.class.getName(), started(clickRow(main, "Notices")));
        assertEquals(WebViewActivity.class.getName(), started(clickRow(main, "About")));
        assertEquals(Intent.ACTION_VIEW, clickRow(main, "Rate the app").getAction());
        assertEquals(Intent.ACTION_CHOOSER, clickRow(main, "Feedback").getAction());
    }

    @Test
    public void pullToRefreshAnsweredAfterTheScreenIsGoneChangesNothingOnIt() {
        loginAs("alice@example.com", "alice123");
        // Keeps the current user-info object so the test can tell when the start-up login replaces
        // it.
        LoginManager manager = LoginManager.getInstance(app());
        Object loggedIn = manager.getUserInfo();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(4).select();
        TestBackend.waitFor(() -> manager.getUserInfo() != loggedIn); // the auto-login at start
        View list = mineView(main, R.id.mine_recycler_view);
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100, 500, 0));
        // Keeps the object at the moment of the pull; its replacement later shows that the refresh
        // answer was handled.
        Object pulled = manager.getUserInfo();
        // Destroys the activity before the refresh answer is handled, so the answer arrives after
        // the Mine screen is gone.
        controller.pause().stop().destroy();
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add); // where an exception in a callback lands
        // The finally block restores RxJava's default handler even if waitFor throws. The list
        // must stay empty, meaning the late answer raised nothing.
        try {
            TestBackend.waitFor(() -> manager.getUserInfo() != pulled);
        } finally {
            RxJavaPlugins.reset();
        }
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void loginGatedKeysOpenLoginWhenLoggedOut() {
        MainActivity main = openMine();
        // When logged out, each of these rows and the edit button must open LoginActivity instead
        // of their own screen. The row name serves as the assertion message.
        for (String name : Arrays.asList("Following", "Fans", "Private messages")) {
            assertEquals(name, LoginActivity.class.getName(), started(clickRow(main, name)));
        }
        mineView(main, R.id.btn_eidt_mine).performClick();
        assertEquals(LoginActivity.class.getName(), started(shadowOf(main).getNextStartedActivity()));
    }

    @Test
    public void editProfileFieldSavesAndShows() {
        loginAs("alice@example.com", "alice123");
        MainActivity main = openMine();
        mineView(main, R.id.btn_eidt_mine).performClick();
        // Builds EditUserActivity from the intent the edit button started. The controller is kept
        // so the screen can be paused and resumed later.
        ActivityController<EditUserActivity> controller =
                Robolectric.buildActivity(EditUserActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        RecyclerView rows = controller.get().findViewById(R.id.rv_edit_user);
        // Rows are laid out before getChildAt is used. Row 0 edits the nickname.
        layout(rows);
        rows.getChildAt(0).performClick();

        Intent edit = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(EditItemActivity.class.getName(), started(edit));
        EditItemActivity item = Robolectric.buildActivity(EditItemActivity.class, edit).setup().get();
        assertEquals("Alice", AccountTest.text(item, R.id.et_value));
        type(item, R.id.et_value, "Alicia");
        item.findViewById(R.id.btn_save).performClick();
        TestBackend.waitFor(item::isFinishing);
        // The new name must reach the server and also appear in the header of the still-open Mine
        // tab.
        assertEquals("Alicia", server.users().get(0).user_name);
        TestBackend.waitFor(() -> "Alicia".equals(header(main, R.id.tv_kid_nickname)));

        // Pausing and resuming the edit screen must refresh its row with the saved value.
        controller.pause().resume();
        layout(rows);
        assertEquals("Alicia", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_item_value)).getText().toString());
    }

    @Test
    public void sexChangesInPlace() {
        loginAs("alice@example.com", "alice123");
        EditUserActivity activity = Robolectric.buildActivity(EditUserActivity.class).setup().get();
        RecyclerView rows = activity.findViewById(R.id.rv_edit_user);
        layout(rows);
        // Row 2 edits sex. Picking the option in the dialog sets the server's boolean sex field to
        // true and updates the row in place, without starting another activity.
        rows.getChildAt(2).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "男").performClick();
        TestBackend.waitFor(() -> server.users().get(0).sex);
        // Rows are laid out again inside the poll because the row text only changes after the
        // server answers.
        TestBackend.waitFor(() -> {
            layout(rows);
            return "男".contentEquals(((TextView) rows.getChildAt(2).findViewById(R.id.tv_item_value)).getText());
        });
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Builds EditItemActivity for the given input layout, types value and presses Save. It returns
     * the screen so the caller can check isFinishing.
     */
    private EditItemActivity editItem(int layout, String value) {
        Intent intent = EditItemActivity.buildIntent(app(), "t", layout, "");
        EditItemActivity item = Robolectric.buildActivity(EditItemActivity.class, intent).setup().get();
        type(item, R.id.et_value, value);
        item.findViewById(R.id.btn_save).performClick();
        return item;
    }

    @Test
    public void editItemRefusesEmptyAndPatternMismatch() {
        loginAs("alice@example.com", "alice123");
        // Two spaces are refused as empty, 31 characters break the signature rule, and a password
        // containing ! breaks the password rule. None of these reaches the server, whose password
        // stays the login one.
        assertFalse(editItem(R.layout.edit_personname, "  ").isFinishing());
        assertEquals(toast(R.string.value_empty), ShadowToast.getTextOfLatestToast());
        char[] longText = new char[31];
        Arrays.fill(longText, 'x');
        assertFalse(editItem(R.layout.edit_regexp_signature, new String(longText)).isFinishing());
        assertEquals(toast(R.string.signature_rule), ShadowToast.getTextOfLatestToast());
        assertFalse(editItem(R.layout.edit_regexp_password, "abc!defg").isFinishing());
        assertEquals(toast(R.string.password_rule), ShadowToast.getTextOfLatestToast());
        TestBackend.waitFor(() -> true);
        assertEquals("alice123", server.users().get(0).password);

        // A valid password must be saved both on the server and in LoginManager's stored password.
        EditItemActivity item = editItem(R.layout.edit_regexp_password, "newpass7");
        TestBackend.waitFor(item::isFinishing);
        assertEquals("newpass7", server.users().get(0).password);
        LoginManager manager = LoginManager.getInstance(app());
        assertEquals("newpass7", manager.getDataString(manager.PASSWORD_KEY));
    }

    @Test
    public void avatarUploadShowsTheNewOne() throws Exception {
        loginAs("alice@example.com", "alice123");
        EditUserActivity activity = Robolectric.buildActivity(EditUserActivity.class).setup().get();
        // Tapping the avatar asks for a file with ACTION_GET_CONTENT. receiveResult then feeds a
        // temporary file back as the chosen content.
        activity.findViewById(R.id.iv_avatar).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        // Seven bytes beginning with 0x89 and "PNG". The server must store exactly these bytes.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        File picked = File.createTempFile("picked", ".png");
        Files.write(picked.toPath(), png);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The server names the stored file with an avatar1_ prefix, and the same name must then
        // appear in LoginManager's user info.
        TestBackend.waitFor(() -> server.users().get(0).avatar.startsWith("avatar1_"));
        String avatar = server.users().get(0).avatar;
        assertArrayEquals(png, server.files().get(avatar));
        TestBackend.waitFor(() -> avatar.equals(LoginManager.getInstance(app()).getUserInfo().getAvatar()));
    }

    @Test
    public void aboutOpensTheWebPage() {
        MainActivity main = openMine();
        // WebViewActivity is built from the intent the About row started. Its toolbar title and
        // loaded URL are then checked.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, clickRow(main, "About")).setup().get();
        assertEquals(toast(R.string.about), ((Toolbar) web.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(Constant.ABOUT_URL, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void privacyConsentLinksAndAccept() {
        // On a fresh start the privacy dialog shows during setup. Its tips text holds exactly two
        // clickable spans: the first passes the service agreement URL and the second the privacy
        // policy URL, each as the "url" extra.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = privacyDialog();
        assertTrue(dialog.isShowing());
        TextView tips = dialog.findViewById(R.id.tv_privacy_tips);
        ClickableSpan[] links = ((Spanned) tips.getText()).getSpans(0, tips.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(tips);
        assertEquals(Constant.SERVICE_AGREEMENT_URL, shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        links[1].onClick(tips);
        assertEquals(Constant.PRIVACY_POLICY_URL, shadowOf(main).getNextStartedActivity().getStringExtra("url"));

        // Accepting closes the dialog and stores true under sp_privacy.
        dialog.findViewById(R.id.btn_enter).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(true, SPUtil.get(app(), "sp_privacy", false));
    }

    @Test
    public void consentIsAskedOnlyUntilAccepted() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Refusing finishes MainActivity and stores nothing, so the next start shows the dialog
        // again (2 shown). After accepting, a third start shows none and the count stays 2.
        privacyDialog().findViewById(R.id.btn_exit).performClick();
        assertTrue(first.isFinishing());
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(2, privacyDialogsShown());
        privacyDialog().findViewById(R.id.btn_enter).performClick();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(2, privacyDialogsShown());
    }

    @Test
    public void bannerAdFollowsTheSetting() {
        MainActivity main = openMine();
        // With default settings the banner container gets exactly one child, whose text is Ad.
        TestBackend.waitFor(() -> ((ViewGroup) mineView(main, R.id.containerBanner)).getChildCount() == 1);
        assertEquals("Ad", ((TextView) ((ViewGroup) mineView(main, R.id.containerBanner)).getChildAt(0)).getText().toString());

        // commit writes at once, so the MainActivity opened next reads showBanner as false and
        // leaves the container empty.
        app().getSharedPreferences("ad_setting", Context.MODE_PRIVATE).edit().putBoolean("showBanner", false).commit();
        MainActivity off = openMine();
        TestBackend.waitFor(() -> true);
        assertEquals(0, ((ViewGroup) mineView(off, R.id.containerBanner)).getChildCount());
    }
}
