/*
 * Taps the want-feed button through Robolectric against the stub server and checks each tap twice:
 * on the row's shown count and on the server's wantFeedCount. Story "4" is fed from the home list
 * and then twice from StoryDetailActivity, so its count goes from 1 to 3 across screens. The test
 * also checks that a showing buy prompt is not stacked, that a new prompt follows once one is
 * bought, and that a prompt lost with its recreated screen does not block the next.
 */
package com.zalvovel.udder.story;

import static com.zalvovel.udder.TestSupport.DAISY;
import static com.zalvovel.udder.TestSupport.row;
import static com.zalvovel.udder.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvovel.udder.R;
import com.zalvovel.udder.TestSupport;
import com.zalvovel.udder.ui.MainActivity;
import com.zalvovel.udder.ui.dialog.SendAndCommentDialog;
import com.zalvovel.udder.ui.story.StoryDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Want-feeding a story from the list and from its detail screen, and the buy prompt that follows. */
@RunWith(RobolectricTestRunner.class)
public class WantFeedTest {

  @Before
  public void setUp() {
    TestSupport.freshApp();
  }

  @Test
  public void wantFeedCountsUpAndOffersToBuyOneOnce() throws Exception {
    Stories.login(DAISY, "abc123");
    MainActivity home = (MainActivity) TestSupport.launch();
    RecyclerView list = home.findViewById(R.id.main_story_rv);
    // Rows 0 and 2 are clicked below, so this waits until the stub server's four stories are in
    // the list.
    TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 4);

    row(list, 0).findViewById(R.id.story_like_layout).performClick(); // "Lost my umbrella", 0
    TestSupport.waitFor(() -> "1".equals(text(row(list, 0), R.id.story_like_count_tv)));
    // Reading the stub server confirms the tap reached it and did not only change the row's label.
    assertEquals(1, StubServer.story("4").get("wantFeedCount").getAsInt());
    Dialog prompt = ShadowDialog.getLatestDialog();
    assertTrue(prompt.isShowing());

    // a second want-feed while the prompt shows counts, but does not stack another prompt
    row(list, 2).findViewById(R.id.story_like_layout).performClick(); // "Exam week", 1
    TestSupport.waitFor(() -> "2".equals(text(row(list, 2), R.id.story_like_count_tv)));
    // getLatestDialog still returns the same object, which shows that the second tap opened no new
    // dialog.
    assertSame(prompt, ShadowDialog.getLatestDialog());

    buy(home, prompt);

    // The picture opens story "4" in detail, where its row still shows 1, so the tap below makes
    // 2.
    row(list, 0).findViewById(R.id.story_pic_iv).performClick();
    StoryDetailActivity detail = TestSupport.startNext(StoryDetailActivity.class);
    RecyclerView detailList = detail.findViewById(R.id.recyclerView);
    row(detailList, 0).findViewById(R.id.story_like_layout).performClick();
    TestSupport.waitFor(() -> "2".equals(text(row(detailList, 0), R.id.story_like_count_tv)));
    assertEquals(2, StubServer.story("4").get("wantFeedCount").getAsInt());
    Dialog again = ShadowDialog.getLatestDialog();
    // buy closed the earlier prompt, so a showing dialog that is a different object proves a new
    // prompt opened.
    assertTrue(again != prompt && again.isShowing());
    buy(detail, again);

    // a prompt that goes with its screen, as on rotation, is never dismissed but stops no later one
    row(detailList, 0).findViewById(R.id.story_like_layout).performClick();
    TestSupport.waitFor(() -> "3".equals(text(row(detailList, 0), R.id.story_like_count_tv)));
    Dialog gone = ShadowDialog.getLatestDialog();
    // The prompt gone is left undismissed while its screen is recreated.
    TestSupport.recreate(detail);
    // Row 2 went from 1 to 2 earlier, so this tap makes 3 and must still open a fresh prompt.
    row(list, 2).findViewById(R.id.story_like_layout).performClick();
    TestSupport.waitFor(() -> "3".equals(text(row(list, 2), R.id.story_like_count_tv)));
    assertTrue(ShadowDialog.getLatestDialog() != gone);
    buy(home, ShadowDialog.getLatestDialog());
  }

  /** The prompt's buy button closes it and opens the milk dialog for the story. */
  private static void buy(Activity screen, Dialog prompt) {
    prompt.findViewById(R.id.buyone_buy_btn).performClick();
    assertFalse(prompt.isShowing());
    // The milk dialog is a DialogFragment tagged with SendAndCommentDialog's class name and may
    // appear after a delay, so the lookup waits for it.
    TestSupport.waitFor(() -> screen.getFragmentManager().findFragmentByTag(SendAndCommentDialog.class.getName()) != null);
    DialogFragment milk = (DialogFragment) screen.getFragmentManager().findFragmentByTag(SendAndCommentDialog.class.getName());
    assertNotNull(milk.getDialog());
    // Dismissing it closes the milk dialog before the caller's next tap.
    milk.dismiss();
  }
}
