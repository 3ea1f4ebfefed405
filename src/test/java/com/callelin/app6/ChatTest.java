/*
 * Drives the private-message screens end to end under Robolectric, using the backend server that
 * AccountTest.reset() hands each test. One test sends a message as Bob and checks it on his side
 * and on the server. It then switches the login to Carol and checks her conversation list and her
 * conversation. The other test checks that blank text is refused, reaching neither the server nor
 * the list. Screens are built from the intents the app starts, since Robolectric only records
 * them, and list checks poll with TestBackend.waitFor because rows arrive after the screen is set
 * up.
 */
package com.callelin.app6;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.callelin.app6.activity.MainActivity;
import com.callelin.app6.chatkit.features.layout.CustomLayoutDialogsActivity;
import com.callelin.app6.chatkit.features.layout.CustomLayoutMessagesActivity;
import com.callelin.app6.utils.LoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static com.callelin.app6.AccountTest.app;
import static com.callelin.app6.AccountTest.layout;
import static com.callelin.app6.AccountTest.loginAs;
import static com.callelin.app6.AccountTest.openMine;
import static com.callelin.app6.AccountTest.row;
import static com.callelin.app6.AccountTest.toast;
import static com.callelin.app6.AccountTest.type;
import static com.callelin.app6.CommunityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Private messages: conversation list and conversation. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * Backend for the current test, used to read back the private messages it stored.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AccountTest.reset();
    }

    /**
     * Builds the conversation screen from the given intent and runs it through create, start and
     * resume, so its views and first load are under way before the test touches them.
     */
    private static CustomLayoutMessagesActivity conversation(Intent intent) {
        return Robolectric.buildActivity(CustomLayoutMessagesActivity.class, intent).setup().get();
    }

    /**
     * Lays the list out first so its children exist; the last attached child is the lowest row on
     * screen, which these tests take as the newest message.
     */
    private static View lastRow(RecyclerView list) {
        layout(list);
        return list.getChildAt(list.getChildCount() - 1);
    }

    @Test
    public void messageSentByOneUserReachesTheOther() {
        loginAs("bob@example.com", "bob123");
        // uid is the partner's user id and name the title shown; the server check below confirms
        // Bob is uid 2 and Carol uid 3.
        Intent toCarol = new Intent(app(), CustomLayoutMessagesActivity.class).putExtra("uid", 3).putExtra("name", "Carol");
        CustomLayoutMessagesActivity bob = conversation(toCarol);
        assertEquals("Carol", bob.getSupportActionBar().getTitle().toString());
        type(bob, R.id.et_message, "Hello Carol");
        bob.findViewById(R.id.btn_send).performClick();
        RecyclerView bobList = bob.findViewById(R.id.rv_messages);
        // Sending does not add the row synchronously, so the test waits until the one new row is
        // in the adapter instead of asserting right after the click.
        TestBackend.waitFor(() -> bobList.getAdapter().getItemCount() == 1);
        assertEquals("Hello Carol", text(lastRow(bobList), R.id.tv_message_content));
        // Masking with END tests only the horizontal gravity: a message the signed-in user sent
        // sits on the end side, while the same message seen by Carol sits on the start side.
        assertEquals(Gravity.END, ((LinearLayout) lastRow(bobList)).getGravity() & Gravity.END);
        assertTrue(server.privateMessages().stream().anyMatch(m -> m.from_user_uid == 2 && m.to_user_uid == 3));

        // Logging out before logging in as Carol makes the following screens load with her
        // session, not Bob's.
        LoginManager.getInstance(app()).logout();
        loginAs("carol@example.com", "carol123");
        MainActivity main = openMine();
        row(main, "Private messages").performClick();
        // The tap only records the started intent, so the dialogs screen is built from it by hand.
        CustomLayoutDialogsActivity dialogs = Robolectric.buildActivity(CustomLayoutDialogsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView friends = dialogs.findViewById(R.id.rv_dialogs);
        // Carol's seeded conversation with Alice, and the new one with Bob first
        TestBackend.waitFor(() -> friends.getAdapter().getItemCount() == 2);
        layout(friends);
        View first = friends.getChildAt(0);
        assertEquals("Bob", text(first, R.id.tv_dialog_name));
        assertEquals("Hello Carol", text(first, R.id.tv_dialog_last_message));

        first.performClick();
        // The row tap must pass Bob's identity on, which the title and the loaded message confirm.
        CustomLayoutMessagesActivity carol = conversation(shadowOf(dialogs).getNextStartedActivity());
        assertEquals("Bob", carol.getSupportActionBar().getTitle().toString());
        RecyclerView carolList = carol.findViewById(R.id.rv_messages);
        TestBackend.waitFor(() -> carolList.getAdapter().getItemCount() == 1);
        assertEquals("Hello Carol", text(lastRow(carolList), R.id.tv_message_content));
        assertEquals(Gravity.START, ((LinearLayout) lastRow(carolList)).getGravity() & Gravity.START);
    }

    @Test
    public void emptyTextIsRefused() {
        loginAs("alice@example.com", "alice123");
        // Server count before the attempt, compared at the end to prove that no message was
        // stored.
        int messages = server.privateMessages().size();
        CustomLayoutMessagesActivity alice = conversation(
                new Intent(app(), CustomLayoutMessagesActivity.class).putExtra("uid", 2).putExtra("name", "Bob"));
        RecyclerView list = alice.findViewById(R.id.rv_messages);
        // Waits for the existing history so the row count recorded next is the loaded one and not
        // a zero from before the answer arrived.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() > 0);
        int shown = list.getAdapter().getItemCount();
        // Only spaces: whitespace alone must not be sendable.
        type(alice, R.id.et_message, "   ");
        alice.findViewById(R.id.btn_send).performClick();
        assertEquals(toast(R.string.message_empty), ShadowToast.getTextOfLatestToast());
        // One waitFor pass gives any request the click might have started a chance to land before
        // the counts are compared.
        TestBackend.waitFor(() -> true);
        assertEquals(messages, server.privateMessages().size());
        assertEquals(shown, list.getAdapter().getItemCount());
    }
}
