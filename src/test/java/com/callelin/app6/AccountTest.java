/*
 * Robolectric tests drive LoginActivity and MainActivity's Mine tab against the in-process
 * BackendServer. They check both the screen and the server's users, tokens and uploads. Every test
 * starts from reset(), which clears the LoginManager and EventBus singletons through reflection
 * before taking the server. Results come back asynchronously, so they are checked inside
 * TestBackend.waitFor conditions. The view helpers return null while a view is missing, so such a
 * condition is simply false until the view appears.
 */
package com.callelin.app6;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.callelin.app6.activity.MainActivity;
import com.callelin.app6.activity.ui.login.LoginActivity;
import com.callelin.app6.fragment.MineFragment;
import com.callelin.app6.utils.LoginManager;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, register, forgot password, logout, auto-login with the push token. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private BackendServer server;

    /** Back to the seed and to a logged-out app (LoginManager and EventBus outlive a test). */
    static BackendServer reset() throws Exception {
        Field instance = LoginManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Nulling the static field makes the next getInstance build a new manager, so no login
        // held in memory carries over between tests.
        instance.set(null, null);
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With defaultInstance null, EventBus.getDefault creates a new bus, so subscribers
        // registered by earlier tests' activities stop receiving events.
        bus.set(null, null);
        return TestBackend.server();
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static void loginAs(String email, String password) {
        // The callback is null, so success is seen only through isLogin.
        LoginManager.getInstance(app()).login(email, password, null);
        TestBackend.waitFor(() -> LoginManager.getInstance(app()).isLogin());
    }

    /** MainActivity on its Mine tab, menu rows loaded. */
    static MainActivity openMine() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.main_tabs)).getTabAt(4).select();
        // Both the header view and the "About" row must exist, which shows that the header and the
        // menu list are bound.
        TestBackend.waitFor(() -> mineView(activity, R.id.tv_kid_nickname) != null && row(activity, "About") != null);
        return activity;
    }

    static View mineView(MainActivity activity, int id) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment && f.getView() != null) {
                // The list is laid out before any lookup, because RecyclerView creates row views
                // only during layout.
                layout(f.getView().findViewById(R.id.mine_recycler_view));
                return f.getView().findViewById(id);
            }
        }
        return null;
    }

    /** Lays every row of the list out, so that rows can be found and clicked. */
    static void layout(View list) {
        // The exact 6000-pixel height makes the list create rows for that whole height, not just
        // one screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
    }

    /** The row of a list (Mine menu) whose text is the given one, or null. */
    static View row(MainActivity activity, String text) {
        RecyclerView list = (RecyclerView) mineView(activity, R.id.mine_recycler_view);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Only rows whose root view is a TextView can match; contentEquals compares against
            // the CharSequence shown.
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return child;
            }
        }
        return null;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String toast(int resId) {
        return app().getString(resId);
    }

    static String menuTitle(MainActivity activity) {
        Toolbar toolbar = (Toolbar) mineView(activity, R.id.toolbar);
        // The title of the iv_login_logout item shows whether the app is logged in.
        return toolbar.getMenu().findItem(R.id.iv_login_logout).getTitle().toString();
    }

    @Before
    public void setUp() throws Exception {
        server = reset();
    }

    private LoginActivity login(String email, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.et_email, email);
        type(activity, R.id.et_password, password);
        return activity;
    }

    @Test
    public void loginFromMineClosesScreenAndHeaderShowsUser() {
        MainActivity main = openMine();
        assertEquals(toast(R.string.login), menuTitle(main));
        shadowOf(main).clickMenuItem(R.id.iv_login_logout);
        // Robolectric records the start without running LoginActivity, so the test builds its own
        // login screen next.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        LoginActivity activity = login("alice@example.com", "alice123");
        activity.findViewById(R.id.btn_login).performClick();
        // A successful login finishes the login screen; the Mine header updates later, hence the
        // second wait.
        TestBackend.waitFor(activity::isFinishing);
        TestBackend.waitFor(() -> "Alice".contentEquals(((TextView) mineView(main, R.id.tv_kid_nickname)).getText()));
        // This is the fans count the server holds for Alice.
        assertEquals("2", ((TextView) mineView(main, R.id.tv_fans_number)).getText().toString());
        assertEquals(toast(R.string.logout), menuTitle(main));
    }

    @Test
    public void wrongPasswordShowsErrorAndStays() {
        LoginActivity activity = login("alice@example.com", "wrong1");
        activity.findViewById(R.id.btn_login).performClick();
        TestBackend.waitFor(() -> toast(R.string.login_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertFalse(LoginManager.getInstance(app()).isLogin());
    }

    @Test
    public void emptyFieldIsRefusedBeforeAnyRequest() {
        // The user count taken first shows that neither refused click reached the server.
        int users = server.users().size();
        LoginActivity activity = login("dave@example.com", "");
        activity.findViewById(R.id.btn_register).performClick();
        assertEquals(toast(R.string.login_empty), ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_password, "dave123");
        // A blank email is refused just like an empty password, for login as for register.
        type(activity, R.id.et_email, " ");
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals(toast(R.string.login_empty), ShadowToast.getTextOfLatestToast());
        TestBackend.waitFor(() -> true);
        assertEquals(users, server.users().size());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void registerCreatesTheAccount() {
        LoginActivity activity = login("dave@example.com", "dave123");
        activity.findViewById(R.id.btn_register).performClick();
        TestBackend.waitFor(() -> toast(R.string.register_succeeded).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.users().stream().anyMatch(u -> u.email.equals("dave@example.com")));
    }

    @Test
    public void registerWithTakenEmailFails() {
        int users = server.users().size();
        LoginActivity activity = login("bob@example.com", "other123");
        activity.findViewById(R.id.btn_register).performClick();
        TestBackend.waitFor(() -> toast(R.string.register_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(users, server.users().size());
    }

    @Test
    public void forgotPasswordAsksTheServer() {
        // Forgot password needs only the email; an unknown email gets the failure toast.
        LoginActivity activity = login("carol@example.com", "");
        activity.findViewById(R.id.tv_forgot_password).performClick();
        TestBackend.waitFor(() -> toast(R.string.forgot_password_sent).equals(ShadowToast.getTextOfLatestToast()));
        type(activity, R.id.et_email, "nobody@example.com");
        activity.findViewById(R.id.tv_forgot_password).performClick();
        TestBackend.waitFor(() -> toast(R.string.forgot_password_failed).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void logoutFromMineToolbar() {
        loginAs("alice@example.com", "alice123");
        MainActivity main = openMine();
        TestBackend.waitFor(() -> "Alice".contentEquals(((TextView) mineView(main, R.id.tv_kid_nickname)).getText()));
        shadowOf(main).clickMenuItem(R.id.iv_login_logout);
        // After logout, the nickname falls back to the R.string.nickname text.
        TestBackend.waitFor(() -> toast(R.string.nickname).contentEquals(((TextView) mineView(main, R.id.tv_kid_nickname)).getText()));
        assertFalse(LoginManager.getInstance(app()).isLogin());
        assertEquals(toast(R.string.login), menuTitle(main));
        // Logout leaves the stored username as an empty string.
        assertEquals("", LoginManager.getInstance(app()).getDataString("USERNAME_KEY"));
    }

    @Test
    public void autoLoginAtStartSendsThePushTokenAndLetsUploadThrough() throws Exception {
        LoginManager manager = LoginManager.getInstance(app());
        // The auto-login uses the credentials and push token stored before MainActivity starts.
        manager.setDataString(manager.USERNAME_KEY, "bob@example.com");
        manager.setDataString(manager.PASSWORD_KEY, "bob123");
        manager.setDataString(manager.PUSHTOKEN_KEY, "token-42");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.waitFor(() -> manager.isLogin());
        // Bob has uid 2 on the server, and the token must arrive tied to that uid.
        TestBackend.waitFor(() -> server.tokens().stream().anyMatch(t -> t.uid == 2 && t.token.equals("token-42")));

        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(1).select();
        RecyclerView grid = main.findViewById(R.id.rv_sort_right);
        TestBackend.waitFor(() -> grid.getChildCount() > 1);
        // Image 102, the second picture of the Category grid, is given a saved painting, so
        // tapping it opens the sheet with the Upload action.
        CategoryTest.saved(102, app());
        grid.getChildAt(1).performClick();
        CommunityTest.tapSheet("Upload");
        // The server held 7 uploads before, so the new one sits at index 7 and must belong to
        // Bob's uid 2.
        TestBackend.waitFor(() -> server.uploads().size() == 8);
        assertEquals(2, (int) server.uploads().get(7).user_uid);
    }
}
