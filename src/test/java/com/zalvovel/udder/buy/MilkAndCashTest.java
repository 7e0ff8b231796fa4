package com.zalvovel.udder.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvovel.udder.R;
import com.zalvovel.udder.TestSupport;
import com.zalvovel.udder.mvp.model.BaseResponseInfo;
import com.zalvovel.udder.support.dataWarpper.LoginDataWarpper;
import com.zalvovel.udder.support.dataWarpper.ProfileDataWarpper;
import com.zalvovel.udder.support.http.callback.BaseResponseCallBack;
import com.zalvovel.udder.support.http.repository.pay.FeedMilkRepository;
import com.zalvovel.udder.ui.buy.EditAlipayInfoActivity;
import com.zalvovel.udder.ui.buy.MilkeInfoActivity;
import com.zalvovel.udder.ui.buy.TakeCashActivity;
import com.zalvovel.udder.ui.buy.TakeCashResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** J17 (milk and its cash value) and J18 (take cash). */
@RunWith(RobolectricTestRunner.class)
public class MilkAndCashTest {
  private final Context context = RuntimeEnvironment.getApplication();

  @Before
  public void setUp() {
    TestSupport.freshServer();
    LoginDataWarpper.clearLoginInfo(context);
    ProfileDataWarpper.clearProfileInfo(context);
  }

  @Test
  public void milkInfoShowsTheServersCountAndItsCashTakeCashIsNotOpen() {
    SendMilkTest.login("13800000001", "abc123");
    assertEquals(100, ProfileDataWarpper.getMilkCount(context));
    // the stored profile goes stale: 4 of Daisy's 100 milk go to story 2
    boolean[] fed = {false};
    new FeedMilkRepository(context).setParams("2", "4").request(new BaseResponseCallBack<BaseResponseInfo>(context) {
      public void onStart() {}
      public void onFinish() {}
      public void onSuccess(BaseResponseInfo info) { fed[0] = true; }
    });
    TestSupport.waitFor(() -> fed[0]);

    MilkeInfoActivity screen = Robolectric.buildActivity(MilkeInfoActivity.class,
        new Intent(context, MilkeInfoActivity.class)).setup().get();
    TestSupport.waitFor(() -> text(screen, R.id.milkeinfo_totalcount_tv).equals("96"));
    assertEquals("您已获得96瓶奶", text(screen, R.id.milkeinfo_milkecount_tv));
    assertEquals("折合现金96.0(元)", text(screen, R.id.milkeinfo_money_tv));
    assertEquals("96.0", text(screen, R.id.milkeinfo_totalMoney_tv));
    assertEquals(96, ProfileDataWarpper.getMilkCount(context));

    tap(screen.findViewById(R.id.milkeinfo_takecash_btn));
    assertNotNull(SendMilkTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "该功能尚未开启，敬请期待~"));
  }

  @Test
  public void takeCashToTheAlipayAccountEnteredShowsSuccess() {
    TakeCashActivity screen = Robolectric.buildActivity(TakeCashActivity.class,
        new Intent(context, TakeCashActivity.class)).setup().get();
    ((EditText) screen.findViewById(R.id.takecash_money_et)).setText("50");
    tap(screen.findViewById(R.id.takecash_account_layout));
    ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
    EditAlipayInfoActivity editor = Robolectric.buildActivity(EditAlipayInfoActivity.class, asked.intent).setup().get();
    ((EditText) editor.findViewById(R.id.alipay_account_tv)).setText("daisy@alipay.example");
    ((EditText) editor.findViewById(R.id.alipay_name_et)).setText("Daisy Moo");
    tap(editor.findViewById(R.id.alipay_submit_btn));
    assertTrue(editor.isFinishing());
    shadowOf(screen).receiveResult(asked.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    assertEquals("daisy@alipay.example", text(screen, R.id.takecash_account_tv));
    assertEquals("Daisy Moo", text(screen, R.id.takecash_account_name_tv));

    tap(screen.findViewById(R.id.takecash_submit_btn));
    TakeCashResultActivity result = TestSupport.startNext(TakeCashResultActivity.class);
    assertEquals(View.VISIBLE, result.findViewById(R.id.takecash_success).getVisibility());
  }

  @Test
  public void submitWaitsForAllThreeFieldsMoneyIsCappedAndTheAccountMustBePhoneOrEmail() {
    Intent intent = new Intent(context, TakeCashActivity.class);
    TakeCashActivity screen = Robolectric.buildActivity(TakeCashActivity.class, intent).setup().get();
    View submit = screen.findViewById(R.id.takecash_submit_btn);
    EditText money = screen.findViewById(R.id.takecash_money_et);
    money.setText("200");
    assertEquals("156.0", money.getText().toString());
    assertEquals(View.VISIBLE, screen.findViewById(R.id.takecash_maxmoney_tv).getVisibility());
    assertTrue(!submit.isEnabled());
    ((TextView) screen.findViewById(R.id.takecash_account_tv)).setText("13800000001");
    assertTrue(!submit.isEnabled());
    ((TextView) screen.findViewById(R.id.takecash_account_name_tv)).setText("Daisy Moo");
    assertTrue(submit.isEnabled());
    money.setText("100");
    assertEquals(View.GONE, screen.findViewById(R.id.takecash_maxmoney_tv).getVisibility());
    money.setText("");
    assertTrue(!submit.isEnabled());

    // the editor opens with the row's values and refuses an account that is neither phone nor email
    tap(screen.findViewById(R.id.takecash_account_layout));
    EditAlipayInfoActivity editor = TestSupport.startNext(EditAlipayInfoActivity.class);
    EditText account = editor.findViewById(R.id.alipay_account_tv);
    assertEquals("13800000001", account.getText().toString());
    account.setText("daisy@");
    tap(editor.findViewById(R.id.alipay_submit_btn));
    assertNotNull(account.getError());
    assertTrue(!editor.isFinishing());
    account.setText("13800000009");
    tap(editor.findViewById(R.id.alipay_submit_btn));
    assertTrue(editor.isFinishing());
  }

  /**
   * A tap as a person makes it, earlier clicks handled before and this one after: ButterKnife
   * drops clicks until its posted re-enable runs, for this test and the later ones.
   */
  private static void tap(View view) {
    shadowOf(Looper.getMainLooper()).idle();
    view.performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static String text(Activity screen, int id) {
    return ((TextView) screen.findViewById(id)).getText().toString();
  }
}
