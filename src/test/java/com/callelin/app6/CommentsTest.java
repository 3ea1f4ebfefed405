/*
 * Exercises the comment section of a work's detail screen: reading likes and comments, liking,
 * adding a top-level comment, replying, and deleting by long press. Each test reaches the detail
 * screen as a user would, through someone's uploads grid, with Alice logged in by setUp. It then
 * drives the comment list and the nested reply list inside each comment row. Results are checked
 * both on screen and in the server's comment records. Waits go through CommunityTest.until, which
 * idles the main looper while polling, because loads, posts and deletes answer asynchronously.
 */
package com.callelin.app6;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.widget.action.sheet.UIActionSheetDialog;
import com.callelin.app6.activity.MyUploadImagesActivity;
import com.callelin.app6.activity.UploadImageDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.BackendServer;

import static com.callelin.app6.CommunityTest.row;
import static com.callelin.app6.CommunityTest.text;
import static com.callelin.app6.CommunityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommentsTest {
    /**
     * Backend for the current test; comments are read straight from its records to check what a
     * post or delete stored.
     */
    BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AccountTest.reset();
        // Every test acts as Alice (uid 1), so her comments and replies are the ones that offer
        // delete.
        AccountTest.loginAs("alice@example.com", "alice123");
    }

    /** Opens the detail screen of a work from the uploads grid of user uid, as a tap there does. */
    private RecyclerView openDetail(int uid, int position, int rows) {
        // uid goes in as the otherUid extra, selecting whose uploads the grid lists.
        MyUploadImagesActivity works = CommunityTest.start(MyUploadImagesActivity.class, "otherUid", uid);
        RecyclerView grid = works.findViewById(R.id.rc_images);
        row(grid, position).performClick();
        // next asserts that the tap started the detail screen and builds that screen from the
        // recorded intent.
        UploadImageDetailActivity detail = CommunityTest.next(works, UploadImageDetailActivity.class);
        RecyclerView comments = detail.findViewById(R.id.rc_comment_list);
        // rows counts the header at position 0 plus the top-level comments, so 3 means a header
        // and two comments.
        until(() -> comments.getAdapter().getItemCount() == rows);
        return comments;
    }

    /**
     * Tapping a comment row opens a dialog for a reply to that comment, and the dialog's button
     * sends it. Returns only once the server holds a comment with exactly this content, so callers
     * can read its stored fields at once.
     */
    private void reply(View row, String content) {
        row.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_comment_et)).setText(content);
        dialog.findViewById(R.id.dialog_comment_bt).performClick();
        until(() -> server.comments().stream().anyMatch(c -> c.content.equals(content)));
    }

    /**
     * First stored comment with exactly this content; Optional.get throws NoSuchElementException
     * when there is none, which fails the test.
     */
    private BackendServer.Comment comment(String content) {
        return server.comments().stream().filter(c -> c.content.equals(content)).findFirst().get();
    }

    /**
     * Each top-level comment row carries its own list of replies.
     */
    private static RecyclerView replies(View row) {
        return row.findViewById(R.id.rc_comments);
    }

    @Test
    public void detailShowsLikesAndCommentsAndAddsATopLevelComment() {
        // Alice's grid position 1 opens upload 1, whose comments are Carol's and Bob's, the latter
        // with Alice's reply under it.
        RecyclerView comments = openDetail(1, 1, 3);
        View header = row(comments, 0);
        assertEquals("1", text(header, R.id.txt_like_number));
        assertEquals("Nice work", text(row(comments, 1), R.id.tv_comment));
        assertEquals("Carol", text(row(comments, 1), R.id.btn_nickname));
        assertEquals("Thank you!", text(row(replies(row(comments, 2)), 0), R.id.tv_comment));

        // Alice's like raises the shown count from 1 to 2, but only after the server answers,
        // hence the wait.
        header.findViewById(R.id.like_img).performClick();
        until(() -> text(header, R.id.txt_like_number).equals("2"));

        // The add-comment field and send button belong to the activity's layout, outside the list,
        // so they are found from the root view.
        View root = comments.getRootView();
        ((EditText) root.findViewById(R.id.et_comment)).setText("So pretty");
        root.findViewById(R.id.btn_send).performClick();
        // The new comment appears at position 1, right under the header and ahead of the older
        // comments.
        until(() -> text(row(comments, 1), R.id.tv_comment).equals("So pretty"));
        BackendServer.Comment added = comment("So pretty");
        // parent_id 0 marks a top-level comment; news_id is the upload id and user_uid is Alice's
        // uid.
        assertEquals(0, added.parent_id);
        assertEquals(1, added.news_id);
        assertEquals(1, added.user_uid);
    }

    @Test
    public void replyAndReplyToAReplyLandUnderTheirTopLevelComment() {
        RecyclerView comments = openDetail(1, 1, 3);
        View carol = row(comments, 1);
        // Replying to Carol's comment stores 3 both as parent_id, the top-level comment, and as
        // other_user_uid, Carol's uid.
        reply(carol, "Thanks Carol");
        assertEquals(3, comment("Thanks Carol").parent_id);
        assertEquals(3, comment("Thanks Carol").other_user_uid);
        // Carol's comment had no replies, so its nested list may have no adapter until the new
        // reply is bound.
        until(() -> replies(carol).getAdapter() != null && replies(carol).getAdapter().getItemCount() == 1);

        View bob = row(comments, 2);
        // A reply to Alice's reply under Bob's comment still takes the top-level comment (1) as
        // parent and names Alice (uid 1) as the person answered; it shows as the second row under
        // Bob.
        reply(row(replies(bob), 0), "Again");
        assertEquals(1, comment("Again").parent_id);
        assertEquals(1, comment("Again").other_user_uid);
        until(() -> replies(bob).getAdapter().getItemCount() == 2);
    }

    /** Holds a finger on the row for the long-press time, then lifts it. */
    private static void longPress(View row) {
        long time = SystemClock.uptimeMillis();
        // Down and up share the downTime and the point (5,5). Going through dispatchTouchEvent,
        // unlike performLongClick, sends the gesture through the row's own touch handling.
        row.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Idling past the long-press timeout, with 200 ms to spare, lets the view's pending
        // long-press callback fire before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        row.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void longPressOnOwnReplyOrCommentOpensTheDeleteSheetAlone() {
        RecyclerView comments = openDetail(1, 1, 3);
        // Scrolling to the last row triggers load more; settle waits so the rows are bound anew
        // before they are pressed.
        row(comments, 2);
        CommunityTest.settle();
        // Bob's upload at grid position 1 shows a header and one comment, which is Alice's.
        RecyclerView bobsWork = openDetail(2, 1, 2);
        row(bobsWork, 1);
        CommunityTest.settle();
        // Alice's reply under Bob's comment, then Alice's comment on Bob's work.
        for (View own : new View[]{row(replies(row(comments, 2)), 0), row(bobsWork, 1)}) {
            int shown = ShadowDialog.getShownDialogs().size();
            longPress(own);
            // Exactly one new dialog, and it is the action sheet: a long press must not also open
            // the reply dialog that a tap opens.
            assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
            assertTrue(ShadowDialog.getLatestDialog() instanceof UIActionSheetDialog);
        }
    }

    @Test
    public void onlyOwnCommentsOfferDelete() {
        RecyclerView comments = openDetail(1, 1, 3);
        // Carol's comment is not Alice's, so a long click opens nothing; getLatestDialog is null
        // because no dialog has been shown yet in this test.
        row(comments, 1).performLongClick();
        assertNull(ShadowDialog.getLatestDialog());

        row(comments, 2);
        CommunityTest.settle(); // reaching the end loads more, which binds the rows anew
        RecyclerView nested = replies(row(comments, 2));
        // Alice's reply, comment id 2, offers Delete; removing it empties the reply list under
        // Bob's comment.
        row(nested, 0).performLongClick();
        CommunityTest.tapSheet("Delete");
        until(() -> nested.getAdapter().getItemCount() == 0);
        assertTrue(server.comments().stream().noneMatch(c -> c.id == 2));

        RecyclerView bobsWork = openDetail(2, 1, 2);
        row(bobsWork, 1);
        CommunityTest.settle();
        // Alice's comment on Bob's work, id 4; once deleted, only the header row remains.
        row(bobsWork, 1).performLongClick();
        CommunityTest.tapSheet("Delete");
        until(() -> bobsWork.getAdapter().getItemCount() == 1);
        assertTrue(server.comments().stream().noneMatch(c -> c.id == 4));
    }
}
