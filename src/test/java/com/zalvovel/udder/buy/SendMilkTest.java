/*
 * Tests the milk dialog, opened from a story's gift layout on the home list or on the detail
 * screen. Paying with account milk moves milk from the sender to the story and its author, posts
 * the comment, tells the author in chat and then shows a share dialog. Paying through Alipay,
 * whether offered when stock is short or chosen in SelectPayMethodActivity, ends in a
 * PayFailedToast. The last test covers the count's floor of one, the price per milk and the
 * 140-character comment cap.
 */
package com.zalvovel.udder.buy;

import static com.zalvovel.udder.TestSupport.BRUNO;
import static com.zalvovel.udder.TestSupport.clickText;
import static com.zalvovel.udder.TestSupport.DAISY;
import static com.zalvovel.udder.TestSupport.openMilkDialog;
import static com.zalvovel.udder.TestSupport.row;
import static com.zalvovel.udder.TestSupport.tap;
import static com.zalvovel.udder.TestSupport.text;
import static com.zalvovel.udder.TestSupport.type;
import static com.zalvovel.udder.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.zalvovel.udder.R;
import com.zalvovel.udder.TestSupport;
import com.zalvovel.udder.manager.chat.PostChatManager;
import com.zalvovel.udder.ui.MainActivity;
import com.zalvovel.udder.ui.buy.SelectPayMethodActivity;
import com.zalvovel.udder.ui.story.StoryDetailActivity;
import com.zalvovel.udder.ui.widget.PayFailedToast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Send milk to a story from the milk dialog, by account milk or (unpaid) Alipay. */
@RunWith(RobolectricTestRunner.class)
public class SendMilkTest {
  // seed story "Exam week" by Bruno: 0 milk, fed by nobody, 1 comment; third on the home list
  private static final String EXAM_WEEK = "2";
  /**
   * Used for both the tap that opens the story and the later count check on the same home row.
   */
  private static final int EXAM_WEEK_ROW = 2;

  @Before
  public void setUp() {
    TestSupport.freshApp();
  }

  @Test
  public void accountMilkFeedsTheStoryPostsTheCommentAndTellsTheAuthor() {
    MainActivity home = TestSupport.login(DAISY, "abc123");
    homeRow(home, EXAM_WEEK_ROW).findViewById(R.id.story_pic_iv).performClick();
    StoryDetailActivity detail = TestSupport.startNext(StoryDetailActivity.class);
    View dialog = openMilkDialog(header(detail).findViewById(R.id.story_gift_layout));
    // The dialog shows DAISY's own stock of 100 once it has loaded.
    TestSupport.waitFor(() -> text(dialog, R.id.dialog_buy_milke_count_tv).equals("还有100瓶奶"));

    // Two taps on add raise the starting count of 1 to 3, priced at ¥1.00 each.
    dialog.findViewById(R.id.dialog_buy_add_tv).performClick();
    dialog.findViewById(R.id.dialog_buy_add_tv).performClick();
    assertEquals("￥3.00", text(dialog, R.id.dialog_buy_totalvalue_tv));
    type(dialog, R.id.dialog_buy_comment_tv, "Good luck!");
    dialog.findViewById(R.id.dialog_buy_submit_btn).performClick();

    // Daisy's profile is complete: the share dialog follows
    TestSupport.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_paysuccess_btn) != null);
    // Sending 3 moves milk: the story goes from 0 to 3, DAISY from 100 to 97, and BRUNO as author
    // from 5 to 8.
    assertEquals(3, StubServer.story(EXAM_WEEK).get("milkCount").getAsInt());
    assertEquals(97, StubServer.user(DAISY).get("milkCount").getAsInt());
    assertEquals(8, StubServer.user(BRUNO).get("milkCount").getAsInt());
    // The new count shows both on the open detail header and on the home row behind it.
    assertEquals("3", text(header(detail), R.id.story_gift_count_tv));
    assertEquals("3", text(homeRow(home, EXAM_WEEK_ROW), R.id.story_gift_count_tv));
    // The comment is posted separately, so the wait is for the comment count to go from 1 to 2.
    TestSupport.waitFor(() -> StubServer.story(EXAM_WEEK).get("commentCount").getAsInt() == 2);
    // The author's chat conversation ends with PostChatManager.FEED_MESSAGE.
    EMMessage told = EMChatManager.getInstance().getConversation(BRUNO).getLastMessage();
    assertEquals(PostChatManager.FEED_MESSAGE, ((TextMessageBody) told.getBody()).getMessage());

    // sharing from the pay-success dialog
    ShadowDialog.getLatestDialog().findViewById(R.id.dialog_paysuccess_btn).performClick();
    // The share button in the success dialog opens the share board as a popup window.
    assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

    // the dialog opened from the home list posts its comment too
    View fromHome = openMilkDialog(homeRow(home, EXAM_WEEK_ROW).findViewById(R.id.story_gift_layout));
    // The count is left at its default here; the wait below is only for the comment count going
    // from 2 to 3.
    type(fromHome, R.id.dialog_buy_comment_tv, "Again!");
    fromHome.findViewById(R.id.dialog_buy_submit_btn).performClick();
    TestSupport.waitFor(() -> StubServer.story(EXAM_WEEK).get("commentCount").getAsInt() == 3);
  }

  @Test
  public void stockTooSmallOffersAlipayForTheRestWhichIsNotPaid() {
    MainActivity home = TestSupport.login(BRUNO, "milk2024");
    View dialog = openMilkDialog(homeRow(home, 0).findViewById(R.id.story_gift_layout));
    TestSupport.waitFor(() -> text(dialog, R.id.dialog_buy_milke_count_tv).equals("还有5瓶奶"));
    // Asking for 8 with only 5 in stock makes the dialog offer Alipay for the remaining 8 − 5 = 3.
    type(dialog, R.id.dialog_buy_value_tv, "8");
    dialog.findViewById(R.id.dialog_buy_submit_btn).performClick();

    Dialog offer = ShadowDialog.getLatestDialog();
    assertNotNull(withText(offer.getWindow().getDecorView(), "你的礼库只有5个可以送，剩下3个是否使用支付宝付款"));
    // Accepting the offer goes to payment, which fails in this test.
    clickText(offer.getWindow().getDecorView(), "付款");
    TestSupport.waitFor(() -> ShadowToast.getLatestToast() instanceof PayFailedToast);
    // Story 4 is the newest story and home row 0; as in alipayChosenInPayMethodsIsNotPaid, it
    // reports 1 milk after the failed payment.
    assertEquals(1, StubServer.story("4").get("milkCount").getAsInt());
  }

  @Test
  public void alipayChosenInPayMethodsIsNotPaid() {
    MainActivity home = TestSupport.login(BRUNO, "milk2024");
    View dialog = openMilkDialog(homeRow(home, 0).findViewById(R.id.story_gift_layout));
    TestSupport.waitFor(() -> text(dialog, R.id.dialog_buy_milke_count_tv).equals("还有5瓶奶"));
    dialog.findViewById(R.id.dialog_buy_gift_layout).performClick();
    // The gift layout starts SelectPayMethodActivity for a result and passes leftCount, BRUNO's 5
    // milk in stock.
    ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
    assertEquals(5, asked.intent.getIntExtra("leftCount", 0));
    SelectPayMethodActivity methods = TestSupport.startNext(SelectPayMethodActivity.class);
    tap(methods, R.id.select_paymeth_alipay_layout);
    assertTrue(methods.isFinishing());
    // The result is handed back by hand; the dialog then switches from its gift row to its Alipay
    // row.
    shadowOf(home).receiveResult(asked.intent, shadowOf(methods).getResultCode(), shadowOf(methods).getResultIntent());
    assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_buy_alipay_layout).getVisibility());
    assertEquals(View.GONE, dialog.findViewById(R.id.dialog_buy_gift_layout).getVisibility());

    dialog.findViewById(R.id.dialog_buy_submit_btn).performClick();
    TestSupport.waitFor(() -> ShadowToast.getLatestToast() instanceof PayFailedToast);
    assertEquals(1, StubServer.story("4").get("milkCount").getAsInt());
    // After the failure the progress layout is hidden again.
    assertEquals(View.GONE, dialog.findViewById(R.id.progress_layout).getVisibility());
  }

  @Test
  public void countStaysAtLeastOneAndCommentIsCutAt140() {
    MainActivity home = TestSupport.login(BRUNO, "milk2024");
    View dialog = openMilkDialog(homeRow(home, 0).findViewById(R.id.story_gift_layout));
    EditText count = dialog.findViewById(R.id.dialog_buy_value_tv);
    // Decrease at 1 keeps the count at 1, and both 0 and an empty field are also replaced by 1.
    dialog.findViewById(R.id.dialog_buy_decrese_tv).performClick();
    assertEquals("1", count.getText().toString());
    count.setText("0");
    assertEquals("1", count.getText().toString());
    count.setText("");
    assertEquals("1", count.getText().toString());
    count.setText("12");
    // Each milk costs ¥1.00: 12 gives ¥12.00, and one decrease gives 11 and ¥11.00.
    assertEquals("￥12.00", text(dialog, R.id.dialog_buy_totalvalue_tv));
    dialog.findViewById(R.id.dialog_buy_decrese_tv).performClick();
    assertEquals("11", count.getText().toString());
    assertEquals("￥11.00", text(dialog, R.id.dialog_buy_totalvalue_tv));

    EditText comment = dialog.findViewById(R.id.dialog_buy_comment_tv);
    comment.setText("m".repeat(100));
    // The counter shows the characters left out of 140: typing 100 leaves 40.
    assertEquals("40", text(dialog, R.id.dialog_buy_textcount_tv));
    comment.setText("m".repeat(150));
    // 150 typed characters are cut to 140, which leaves 0.
    assertEquals(140, comment.getText().length());
    assertEquals("0", text(dialog, R.id.dialog_buy_textcount_tv));
  }

  /** The home list's row at that position (newest story first). */
  private static View homeRow(MainActivity home, int position) {
    return row(home.findViewById(R.id.main_story_rv), position);
  }

  /** The detail screen's story. */
  private static View header(StoryDetailActivity detail) {
    // story_gift_layout and story_gift_count_tv are read from this row.
    return row(detail.findViewById(R.id.recyclerView), 0);
  }
}
