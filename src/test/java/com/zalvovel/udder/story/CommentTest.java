/*
 * Follows one comment on the detail screen of a story BRUNO fed. The row appears at once with a
 * sending indicator, then settles as sent, and the server's count rises. The test then resets the
 * stub server so the next send fails, logs in again without leaving the screen, and resends the
 * failed comment through the confirm dialog that a tap on it opens. Stories.login is used instead
 * of the login screen so that the second login can happen under the open detail screen.
 */
package com.zalvovel.udder.story;

import static com.zalvovel.udder.TestSupport.BRUNO;
import static com.zalvovel.udder.TestSupport.clickText;
import static com.zalvovel.udder.TestSupport.row;
import static com.zalvovel.udder.TestSupport.text;
import static com.zalvovel.udder.TestSupport.withText;
import static com.zalvovel.udder.story.Stories.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvovel.udder.R;
import com.zalvovel.udder.TestSupport;
import com.zalvovel.udder.ui.MainActivity;
import com.zalvovel.udder.ui.story.StoryDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Commenting on a fed story from its detail screen; a failed comment and its resend. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

  @Before
  public void setUp() {
    TestSupport.freshApp();
  }

  @Test
  public void commentShowsSendingThenSentAndAFailedOneIsResentOnTap() throws Exception {
    Stories.login(BRUNO, "milk2024"); // Bruno fed "First day at the farm"
    MainActivity home = (MainActivity) TestSupport.launch();
    RecyclerView stories = home.findViewById(R.id.main_story_rv);
    // Four seeded stories, newest first; row 3 is the oldest, which the stub server knows as story
    // 1.
    TestSupport.waitFor(() -> stories.getAdapter().getItemCount() == 4);
    row(stories, 3).findViewById(R.id.story_pic_iv).performClick();
    StoryDetailActivity detail = TestSupport.startNext(StoryDetailActivity.class);
    RecyclerView list = detail.findViewById(R.id.recyclerView);
    // The header at row 0 plus the three seeded comments, matching the count of 3 that the server
    // holds before any send.
    TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 4);

    send(detail, "Lovely calf");
    // A new comment is inserted at row 1, right under the header, before the server answers.
    View sending = row(list, 1);
    assertEquals("Lovely calf", text(sending, R.id.comment_fromme_content_tv));
    assertEquals("Bruno", text(sending, R.id.comment_fromme_name_tv));
    assertTrue(shown(sending, R.id.sendingProgressBar));
    TestSupport.waitFor(() -> !shown(row(list, 1), R.id.sendingProgressBar));
    assertFalse(shown(row(list, 1), R.id.failImageView));
    // One more than the three seeded comments.
    assertEquals(4, StubServer.story("1").get("commentCount").getAsInt());

    StubServer.reset(); // the server forgets the session
    send(detail, "Second");
    TestSupport.waitFor(() -> shown(row(list, 1), R.id.failImageView));
    // The reset also restores the seeded story, so the count is back to 3 and stays there because
    // this send failed.
    assertEquals(3, StubServer.story("1").get("commentCount").getAsInt());
    Stories.login(BRUNO, "milk2024");
    // The new login only renews the stored session; the failed comment is still at row 1 and is
    // resent from there.
    row(list, 1).findViewById(R.id.comment_content_layout).performClick();
    Dialog resend = ShadowDialog.getLatestDialog();
    assertTrue(resend.isShowing());
    View root = resend.getWindow().getDecorView();
    assertNotNull(withText(root, "重新发送？"));
    // Presses the dialog's confirm button, found by its text.
    clickText(root, "发送");
    TestSupport.waitFor(() -> !shown(row(list, 1), R.id.failImageView) && !shown(row(list, 1), R.id.sendingProgressBar));
    assertEquals(4, StubServer.story("1").get("commentCount").getAsInt());
    assertEquals("Second", text(row(list, 1), R.id.comment_fromme_content_tv));
  }

  private static void send(StoryDetailActivity detail, String comment) {
    EditText input = detail.findViewById(R.id.comment_input_et);
    input.setText(comment);
    detail.findViewById(R.id.comment_send_bt).performClick();
    // The box is emptied as soon as the send is clicked, not when the server answers.
    assertEquals("", input.getText().toString());
  }
}
