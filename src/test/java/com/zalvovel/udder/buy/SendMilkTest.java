package com.zalvovel.udder.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.zalvovel.udder.R;
import com.zalvovel.udder.TestSupport;
import com.zalvovel.udder.manager.chat.PostChatManager;
import com.zalvovel.udder.support.dataWarpper.LoginDataWarpper;
import com.zalvovel.udder.support.dataWarpper.ProfileDataWarpper;
import com.zalvovel.udder.ui.MainActivity;
import com.zalvovel.udder.ui.account.LoginActivity;
import com.zalvovel.udder.ui.buy.SelectPayMethodActivity;
import com.zalvovel.udder.ui.story.StoryDetailActivity;
import com.zalvovel.udder.ui.widget.PayFailedToast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** J9: send milk to a story from the milk dialog, by account milk or (unpaid) Alipay. */
@RunWith(RobolectricTestRunner.class)
public class SendMilkTest {
  static final String DAISY = "13800000001", BRUNO = "13800000002";
  // seed story "Exam week" by Bruno: 0 milk, fed by nobody, 1 comment; third on the home list
  static final String EXAM_WEEK = "2";
  static final int EXAM_WEEK_ROW = 2;
  private final Context context = RuntimeEnvironment.getApplication();

  @Before
  public void setUp() throws Exception {
    TestSupport.freshServer();
    LoginDataWarpper.clearLoginInfo(context);
    ProfileDataWarpper.clearProfileInfo(context);
    PayTask.setPaidForTest(false);
    EMChatManager.getInstance().reset();
    for (String phone : new String[] {DAISY, BRUNO}) {
      EMChatManager.getInstance().createAccountOnServer(phone, phone);
    }
  }

  @Test
  public void accountMilkFeedsTheStoryPostsTheCommentAndTellsTheAuthor() {
    MainActivity home = login(DAISY, "abc123");
    row(home, EXAM_WEEK_ROW).findViewById(R.id.story_pic_iv).performClick();
    StoryDetailActivity detail = Robolectric.buildActivity(StoryDetailActivity.class,
        parcelled(TestSupport.nextStartedIntent())).setup().get();
    View dialog = openDialog(header(detail).findViewById(R.id.story_gift_layout));
    TestSupport.waitFor(() -> text(dialog, R.id.dialog_buy_milke_count_tv).equals("还有100瓶奶"));

    dialog.findViewById(R.id.dialog_buy_add_tv).performClick();
    dialog.findViewById(R.id.dialog_buy_add_tv).performClick();
    assertEquals("￥3.00", text(dialog, R.id.dialog_buy_totalvalue_tv));
    ((EditText) dialog.findViewById(R.id.dialog_buy_comment_tv)).setText("Good luck!");
    dialog.findViewById(R.id.dialog_buy_submit_btn).performClick();

    // Daisy's profile is complete: the share dialog follows
    TestSupport.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_paysuccess_btn) != null);
    assertEquals(3, StubServer.story(EXAM_WEEK).get("milkCount").getAsInt());
    assertEquals(97, StubServer.user(DAISY).get("milkCount").getAsInt());
    assertEquals(8, StubServer.user(BRUNO).get("milkCount").getAsInt());
    assertEquals("3", text(header(detail), R.id.story_gift_count_tv));
    assertEquals("3", text(row(home, EXAM_WEEK_ROW), R.id.story_gift_count_tv));
    TestSupport.waitFor(() -> StubServer.story(EXAM_WEEK).get("commentCount").getAsInt() == 2);
    EMMessage told = EMChatManager.getInstance().getConversation(BRUNO).getLastMessage();
    assertEquals(PostChatManager.FEED_MESSAGE, ((TextMessageBody) told.getBody()).getMessage());

    // J11 from the pay-success dialog
    ShadowDialog.getLatestDialog().findViewById(R.id.dialog_paysuccess_btn).performClick();
    assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
  }

  @Test
  public void stockTooSmallOffersAlipayForTheRestWhichIsNotPaid() {
    MainActivity home = login(BRUNO, "milk2024");
    View dialog = openDialog(row(home, 0).findViewById(R.id.story_gift_layout));
    TestSupport.waitFor(() -> text(dialog, R.id.dialog_buy_milke_count_tv).equals("还有5瓶奶"));
    ((EditText) dialog.findViewById(R.id.dialog_buy_value_tv)).setText("8");
    dialog.findViewById(R.id.dialog_buy_submit_btn).performClick();

    Dialog offer = ShadowDialog.getLatestDialog();
    assertNotNull(find(offer.getWindow().getDecorView(), "你的礼库只有5个可以送，剩下3个是否使用支付宝付款"));
    find(offer.getWindow().getDecorView(), "付款").performClick();
    TestSupport.waitFor(() -> ShadowToast.getLatestToast() instanceof PayFailedToast);
    assertEquals(1, StubServer.story("4").get("milkCount").getAsInt());
  }

  @Test
  public void alipayChosenInPayMethodsIsNotPaid() {
    MainActivity home = login(BRUNO, "milk2024");
    View dialog = openDialog(row(home, 0).findViewById(R.id.story_gift_layout));
    TestSupport.waitFor(() -> text(dialog, R.id.dialog_buy_milke_count_tv).equals("还有5瓶奶"));
    dialog.findViewById(R.id.dialog_buy_gift_layout).performClick();
    ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
    assertEquals(5, asked.intent.getIntExtra("leftCount", 0));
    SelectPayMethodActivity methods = Robolectric.buildActivity(SelectPayMethodActivity.class, asked.intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    methods.findViewById(R.id.select_paymeth_alipay_layout).performClick();
    shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again
    assertTrue(methods.isFinishing());
    shadowOf(home).receiveResult(asked.intent, shadowOf(methods).getResultCode(), shadowOf(methods).getResultIntent());
    assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_buy_alipay_layout).getVisibility());
    assertEquals(View.GONE, dialog.findViewById(R.id.dialog_buy_gift_layout).getVisibility());

    dialog.findViewById(R.id.dialog_buy_submit_btn).performClick();
    TestSupport.waitFor(() -> ShadowToast.getLatestToast() instanceof PayFailedToast);
    assertEquals(1, StubServer.story("4").get("milkCount").getAsInt());
    assertEquals(View.GONE, dialog.findViewById(R.id.progress_layout).getVisibility());
  }

  @Test
  public void countStaysAtLeastOneAndCommentIsCutAt140() {
    MainActivity home = login(BRUNO, "milk2024");
    View dialog = openDialog(row(home, 0).findViewById(R.id.story_gift_layout));
    EditText count = dialog.findViewById(R.id.dialog_buy_value_tv);
    dialog.findViewById(R.id.dialog_buy_decrese_tv).performClick();
    assertEquals("1", count.getText().toString());
    count.setText("0");
    assertEquals("1", count.getText().toString());
    count.setText("12");
    assertEquals("￥12.00", text(dialog, R.id.dialog_buy_totalvalue_tv));
    dialog.findViewById(R.id.dialog_buy_decrese_tv).performClick();
    assertEquals("11", count.getText().toString());
    assertEquals("￥11.00", text(dialog, R.id.dialog_buy_totalvalue_tv));

    EditText comment = dialog.findViewById(R.id.dialog_buy_comment_tv);
    comment.setText("m".repeat(100));
    assertEquals("40", text(dialog, R.id.dialog_buy_textcount_tv));
    comment.setText("m".repeat(150));
    assertEquals(140, comment.getText().length());
    assertEquals("0", text(dialog, R.id.dialog_buy_textcount_tv));
  }

  /** Logs in through the login screen and starts the home screen it opens, its list loaded. */
  static MainActivity login(String phone, String password) {
    while (TestSupport.nextStartedIntent() != null) {
    }
    LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
    ((EditText) screen.findViewById(R.id.login_username_et)).setText(phone);
    ((EditText) screen.findViewById(R.id.login_password_et)).setText(password);
    shadowOf(Looper.getMainLooper()).idle();
    screen.findViewById(R.id.login_submit_btn).performClick();
    TestSupport.waitFor(() -> screen.isFinishing() && ProfileDataWarpper.getProfileBean(screen) != null);
    MainActivity home = TestSupport.startNext(MainActivity.class);
    RecyclerView list = home.findViewById(R.id.main_story_rv);
    TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
    return home;
  }

  /** The intent as the started screen gets it on a device: through a Parcel, so it holds copies. */
  static Intent parcelled(Intent intent) {
    Parcel parcel = Parcel.obtain();
    intent.writeToParcel(parcel, 0);
    parcel.setDataPosition(0);
    Intent copy = Intent.CREATOR.createFromParcel(parcel);
    parcel.recycle();
    copy.setExtrasClassLoader(StoryDetailActivity.class.getClassLoader());
    return copy;
  }

  /** The home list's row at that position (newest story first). */
  static View row(MainActivity home, int position) {
    return laidOut(home.findViewById(R.id.main_story_rv)).findViewHolderForAdapterPosition(position).itemView;
  }

  static View header(StoryDetailActivity detail) {
    return laidOut(detail.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView;
  }

  static RecyclerView laidOut(RecyclerView list) {
    shadowOf(Looper.getMainLooper()).idle();
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 5000);
    return list;
  }

  /** Taps the gift area and returns the milk dialog's view once it shows. */
  static View openDialog(View giftArea) {
    giftArea.performClick();
    TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
        && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_buy_submit_btn) != null);
    return ShadowDialog.getLatestDialog().getWindow().getDecorView();
  }

  static String text(View view, int id) {
    return ((TextView) view.findViewById(id)).getText().toString();
  }

  /** The first view showing that text, or null. */
  static View find(View view, String text) {
    if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
      return view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = find(((ViewGroup) view).getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
