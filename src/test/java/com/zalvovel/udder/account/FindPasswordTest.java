/*
 * Tests the forgotten-password flow reached from the sign-up screen, through LoginActivity's
 * forget link, into FindLoginPswStep1Activity and then FindLoginPswStep2Activity. setUp opens that
 * chain and keeps signUp, login and step1, so the success test can check that all three earlier
 * screens finish. askSmsCode and newPassword must run in that order. The first fills the phone and
 * the on-screen captcha and requests the SMS code. The second enters a code, moves to step two and
 * submits NEW_PSW.
 */
package com.zalvovel.udder.account;

import static com.zalvovel.udder.TestSupport.BRUNO;
import static com.zalvovel.udder.TestSupport.error;
import static com.zalvovel.udder.TestSupport.tap;
import static com.zalvovel.udder.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zalvovel.udder.R;
import com.zalvovel.udder.TestSupport;
import com.zalvovel.udder.support.Code;
import com.zalvovel.udder.support.dataWarpper.LoginDataWarpper;
import com.zalvovel.udder.ui.MainActivity;
import com.zalvovel.udder.ui.account.FindLoginPswStep1Activity;
import com.zalvovel.udder.ui.account.FindLoginPswStep2Activity;
import com.zalvovel.udder.ui.account.LoginActivity;
import com.zalvovel.udder.ui.account.RegisteLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Resetting a forgotten password from the login screen's "forgot" link. */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest {
  /**
   * Differs from BRUNO's seeded password, so the StubServer record shows whether the reset took
   * effect.
   */
  private static final String NEW_PSW = "newmilk7";
  private final Context app = RuntimeEnvironment.getApplication();
  private RegisteLoginActivity signUp;
  private LoginActivity login;
  private FindLoginPswStep1Activity step1;

  @Before
  public void setUp() {
    TestSupport.freshApp();
    signUp = TestSupport.start(RegisteLoginActivity.class);
    // Each startNext follows the tap that launches that screen, so these taps and starts must keep
    // this order.
    tap(signUp, R.id.registe_loginbtn);
    login = TestSupport.startNext(LoginActivity.class);
    tap(login, R.id.login_forget_pwd);
    step1 = TestSupport.startNext(FindLoginPswStep1Activity.class);
  }

  @After
  public void tearDown() {
    TestSupport.closeScreens();
  }

  /** Phone, the captcha as the picture shows it, and the SMS code asked from the server. */
  private String askSmsCode() {
    type(step1, R.id.findpsw_phoneEt, BRUNO);
    // Types the captcha text held by Code.getInstance(), the same value that
    // wrongCaptchaIsRefusedAndTapRenewsIt shows changing on a refresh tap.
    type(step1, R.id.registe_VertifyCode_et, Code.getInstance().getCode());
    tap(step1, R.id.findpsw_getcode_tv);
    TestSupport.waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
    assertFalse(step1.findViewById(R.id.findpsw_getcode_tv).isEnabled()); // 60 s countdown
    // Keeps only the digits of the last SMS StubServer holds for BRUNO, dropping the wording
    // around the code; for example "code: 482913." becomes "482913".
    return StubServer.lastSms(BRUNO).replaceAll("\\D", "");
  }

  private FindLoginPswStep2Activity newPassword(String smsCode) {
    type(step1, R.id.findpsw_phonecode_et, smsCode);
    tap(step1, R.id.bt_find_pwd);
    FindLoginPswStep2Activity step2 = TestSupport.startNext(FindLoginPswStep2Activity.class);
    type(step2, R.id.findpsw2_psw_et, NEW_PSW);
    tap(step2, R.id.findLoginpwd2_btn);
    return step2;
  }

  @Test
  public void resetsPasswordLogsInAndOpensHome() {
    FindLoginPswStep2Activity step2 = newPassword(askSmsCode());
    // Step two finishing marks the end of the reset; after it, MainActivity is the next intent and
    // every earlier screen is finishing.
    TestSupport.waitFor(step2::isFinishing);
    assertEquals(MainActivity.class.getName(), TestSupport.nextStartedIntent().getComponent().getClassName());
    assertTrue(step1.isFinishing() && login.isFinishing() && signUp.isFinishing());
    // The server record now holds NEW_PSW and the login data names BRUNO, so a reset also leaves
    // the user logged in.
    assertEquals(NEW_PSW, StubServer.user(BRUNO).get("password").getAsString());
    assertEquals(BRUNO, LoginDataWarpper.getUserName(app));
    assertTrue(LoginDataWarpper.hasLogin(app));
  }

  @Test
  public void wrongCaptchaIsRefusedAndTapRenewsIt() {
    type(step1, R.id.findpsw_phoneEt, BRUNO);
    // The SMS code field is filled so that the refusal below comes from the captcha check.
    type(step1, R.id.findpsw_phonecode_et, "123456");
    // shown is the captcha before the refresh tap; once the tap renews it, typing shown below
    // counts as a wrong captcha.
    String shown = Code.getInstance().getCode();
    tap(step1, R.id.registe_getVertifyCode_tv);
    assertNotEquals(shown, Code.getInstance().getCode());

    type(step1, R.id.registe_VertifyCode_et, shown);
    tap(step1, R.id.bt_find_pwd);
    assertEquals("验证码不正确", error(step1, R.id.registe_VertifyCode_et).toString());
    // No intent was started, so step two did not open.
    assertNull(TestSupport.nextStartedIntent());

    // The current captcha typed in lower case is accepted and step two opens.
    type(step1, R.id.registe_VertifyCode_et, Code.getInstance().getCode().toLowerCase());
    tap(step1, R.id.bt_find_pwd);
    assertEquals(FindLoginPswStep2Activity.class.getName(), TestSupport.nextStartedIntent().getComponent().getClassName());
  }

  @Test
  public void wrongSmsCodeShowsServerMessage() {
    String sent = askSmsCode();
    // Picks a six-digit code that differs from the one sent: 000000, unless that was the code
    // sent, in which case 111111.
    FindLoginPswStep2Activity step2 = newPassword(sent.equals("000000") ? "111111" : "000000");
    TestSupport.waitFor(() -> "The verification code is wrong, request a new one".equals(ShadowToast.getTextOfLatestToast()));
    assertFalse(step2.isFinishing());
    // The stored password keeps its seeded value and no login is recorded, because the server
    // refused the code.
    assertEquals("milk2024", StubServer.user(BRUNO).get("password").getAsString());
    assertFalse(LoginDataWarpper.hasLogin(app));
    assertNull(TestSupport.nextStartedIntent());
  }
}
