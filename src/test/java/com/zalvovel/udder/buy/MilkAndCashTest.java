/*
 * Tests the milk-count screen and the cash-taking screens. The first test logs in DAISY and spends
 * milk directly through FeedMilkRepository, which leaves the stored profile out of date. It then
 * checks that MilkeInfoActivity shows the server's count and writes it back to storage. The other
 * two tests drive TakeCashActivity and EditAlipayInfoActivity, passing the account back through an
 * activity result, and check the money cap, the rule that enables submit and the account format
 * check.
 */
package com.zalvovel.udder.buy;

import static com.zalvovel.udder.TestSupport.DAISY;
import static com.zalvovel.udder.TestSupport.tap;
import static com.zalvovel.udder.TestSupport.text;
import static com.zalvovel.udder.TestSupport.type;
import static com.zalvovel.udder.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.zalvovel.udder.R;
import com.zalvovel.udder.TestSupport;
import com.zalvovel.udder.support.dataWarpper.ProfileDataWarpper;
import com.zalvovel.udder.support.http.repository.pay.FeedMilkRepository;
import com.zalvovel.udder.ui.buy.EditAlipayInfoActivity;
import com.zalvovel.udder.ui.buy.MilkeInfoActivity;
import com.zalvovel.udder.ui.buy.TakeCashActivity;
import com.zalvovel.udder.ui.buy.TakeCashResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Milk and its cash value, and taking cash. */
@RunWith(RobolectricTestRunner.class)
public class MilkAndCashTest {
  private final Context context = RuntimeEnvironment.getApplication();

  @Before
  public void setUp() {
    TestSupport.freshApp();
  }

  @Test
  public void milkInfoShowsTheServersCountAndItsCashTakeCashIsNotOpen() {
    TestSupport.login(DAISY, "abc123");
    assertEquals(100, ProfileDataWarpper.getMilkCount(context));
    // the stored profile goes stale: 4 of Daisy's 100 milk go to story 2
    assertNotNull(TestSupport.call(new FeedMilkRepository(context).setParams("2", "4")));

    MilkeInfoActivity screen = TestSupport.start(MilkeInfoActivity.class);
    // The screen refreshes from the server: 100 − 4 = 96, not the stored 100.
    TestSupport.waitFor(() -> text(screen, R.id.milkeinfo_totalcount_tv).equals("96"));
    assertEquals("您已获得96瓶奶", text(screen, R.id.milkeinfo_milkecount_tv));
    // Here the cash figure equals the milk count, so 96 milk gives 96.0.
    assertEquals("折合现金96.0(元)", text(screen, R.id.milkeinfo_money_tv));
    assertEquals("96.0", text(screen, R.id.milkeinfo_totalMoney_tv));
    // The stored count is overwritten with the server's 96.
    assertEquals(96, ProfileDataWarpper.getMilkCount(context));

    tap(screen.findViewById(R.id.milkeinfo_takecash_btn));
    // Tapping take cash on this screen only opens a dialog with a notice that the feature is not
    // open yet.
    assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "该功能尚未开启，敬请期待~"));
  }

  @Test
  public void takeCashToTheAlipayAccountEnteredShowsSuccess() {
    // No login is needed here; the take-cash screen is started directly.
    TakeCashActivity screen = TestSupport.start(TakeCashActivity.class);
    type(screen, R.id.takecash_money_et, "50");
    tap(screen.findViewById(R.id.takecash_account_layout));
    // The result request is captured before startNext, so its intent can be paired with the
    // editor's result later.
    ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
    EditAlipayInfoActivity editor = TestSupport.startNext(EditAlipayInfoActivity.class);
    type(editor, R.id.alipay_account_tv, "daisy@alipay.example");
    type(editor, R.id.alipay_name_et, "Daisy Moo");
    tap(editor.findViewById(R.id.alipay_submit_btn));
    assertTrue(editor.isFinishing());
    // Robolectric does not pass results between activities by itself, so the editor's result code
    // and intent are handed to TakeCashActivity by hand.
    shadowOf(screen).receiveResult(asked.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    assertEquals("daisy@alipay.example", text(screen, R.id.takecash_account_tv));
    assertEquals("Daisy Moo", text(screen, R.id.takecash_account_name_tv));

    tap(screen.findViewById(R.id.takecash_submit_btn));
    TakeCashResultActivity result = TestSupport.startNext(TakeCashResultActivity.class);
    // Submitting opens the result screen with its success view shown.
    assertEquals(View.VISIBLE, result.findViewById(R.id.takecash_success).getVisibility());
  }

  @Test
  public void submitWaitsForAllThreeFieldsMoneyIsCappedAndTheAccountMustBePhoneOrEmail() {
    TakeCashActivity screen = TestSupport.start(TakeCashActivity.class);
    View submit = screen.findViewById(R.id.takecash_submit_btn);
    EditText money = screen.findViewById(R.id.takecash_money_et);
    // An entry of 200 is replaced by 156.0, the most that can be taken here, and the cap notice
    // shows; at 100 the notice hides again.
    money.setText("200");
    assertEquals("156.0", money.getText().toString());
    assertEquals(View.VISIBLE, screen.findViewById(R.id.takecash_maxmoney_tv).getVisibility());
    // Submit stays disabled until money, account and name are all filled.
    assertTrue(!submit.isEnabled());
    type(screen, R.id.takecash_account_tv, "13800000001");
    assertTrue(!submit.isEnabled());
    type(screen, R.id.takecash_account_name_tv, "Daisy Moo");
    assertTrue(submit.isEnabled());
    money.setText("100");
    assertEquals(View.GONE, screen.findViewById(R.id.takecash_maxmoney_tv).getVisibility());
    // Clearing the money field disables submit again.
    money.setText("");
    assertTrue(!submit.isEnabled());

    // the editor opens with the row's values and refuses an account that is neither phone nor email
    tap(screen.findViewById(R.id.takecash_account_layout));
    EditAlipayInfoActivity editor = TestSupport.startNext(EditAlipayInfoActivity.class);
    EditText account = editor.findViewById(R.id.alipay_account_tv);
    assertEquals("13800000001", account.getText().toString());
    // daisy@ is neither a phone number nor a complete email, so the field gets an error and the
    // editor stays open.
    account.setText("daisy@");
    tap(editor.findViewById(R.id.alipay_submit_btn));
    assertNotNull(account.getError());
    assertTrue(!editor.isFinishing());
    // A phone number is accepted and the editor finishes.
    account.setText("13800000009");
    tap(editor.findViewById(R.id.alipay_submit_btn));
    assertTrue(editor.isFinishing());
  }
}
