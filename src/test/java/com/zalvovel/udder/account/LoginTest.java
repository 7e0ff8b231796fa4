/*
 * Tests LoginActivity as opened from RegisteLoginActivity's login button; each test starts from a
 * fresh app on the sign-up screen, and openLogin taps through to the login screen. On success,
 * login finishes both screens, opens MainActivity, stores the user name and login flag, joins chat
 * and fills the profile nick. Bad input is refused with field errors before anything is sent, and
 * a wrong password shows the server's message.
 */
package com.zalvovel.udder.account;

import static com.zalvovel.udder.TestSupport.BRUNO;
import static com.zalvovel.udder.TestSupport.error;
import static com.zalvovel.udder.TestSupport.tap;
import static com.zalvovel.udder.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.easemob.chat.EMChatManager;
import com.zalvovel.udder.GlobalApplication;
import com.zalvovel.udder.R;
import com.zalvovel.udder.TestSupport;
import com.zalvovel.udder.support.dataWarpper.LoginDataWarpper;
import com.zalvovel.udder.support.dataWarpper.ProfileDataWarpper;
import com.zalvovel.udder.ui.MainActivity;
import com.zalvovel.udder.ui.account.LoginActivity;
import com.zalvovel.udder.ui.account.RegisteLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Logging in from the sign-up screen's login button. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
  private final Context app = RuntimeEnvironment.getApplication();
  private RegisteLoginActivity signUp;

  @Before
  public void setUp() {
    TestSupport.freshApp();
    signUp = TestSupport.start(RegisteLoginActivity.class);
  }

  @After
  public void tearDown() {
    TestSupport.closeScreens();
  }

  private LoginActivity openLogin() {
    tap(signUp, R.id.registe_loginbtn);
    return TestSupport.startNext(LoginActivity.class);
  }

  @Test
  public void logsInStoresProfileJoinsChatAndOpensHome() {
    LoginActivity login = openLogin();
    type(login, R.id.login_username_et, BRUNO);
    type(login, R.id.login_password_et, "milk2024");
    tap(login, R.id.login_submit_btn);

    // The login screen finishing is the signal that the request has completed; only then are the
    // stored values read.
    TestSupport.waitFor(login::isFinishing);
    assertEquals(MainActivity.class.getName(), TestSupport.nextStartedIntent().getComponent().getClassName());
    assertTrue(signUp.isFinishing());
    assertEquals(BRUNO, LoginDataWarpper.getUserName(app));
    assertTrue(LoginDataWarpper.hasLogin(app));
    // The chat user is already set when the screen finishes, whereas the profile nick below
    // arrives later and has to be waited for.
    assertEquals(BRUNO, EMChatManager.getInstance().getCurrentUser());
    assertEquals(BRUNO, GlobalApplication.getApplication().getUserName());
    TestSupport.waitFor(() -> "Bruno".equals(ProfileDataWarpper.getNick(app)));
  }

  @Test
  public void aUserWithoutAChatAccountGetsOneAndJoinsChat() {
    // Resets EMChatManager before login; the test still expects BRUNO to end up as the chat user,
    // with his phone value stored as the chat password.
    EMChatManager.getInstance().reset();
    LoginActivity login = openLogin();
    type(login, R.id.login_username_et, BRUNO);
    type(login, R.id.login_password_et, "milk2024");
    tap(login, R.id.login_submit_btn);

    TestSupport.waitFor(login::isFinishing);
    // In this case joining chat comes after the screen finishes, so it is waited for rather than
    // asserted at once.
    TestSupport.waitFor(() -> BRUNO.equals(EMChatManager.getInstance().getCurrentUser()));
    assertEquals(BRUNO, GlobalApplication.getApplication().getPassword());
  }

  @Test
  public void badInputIsRefusedOnScreenAndWrongPasswordShowsServerMessage() {
    LoginActivity login = openLogin();
    // Ten digits fail the eleven-digit phone rule and 123456 fails the password rule, so one tap
    // shows both field errors.
    type(login, R.id.login_username_et, "2380000000");
    type(login, R.id.login_password_et, "123456");
    tap(login, R.id.login_submit_btn);
    assertEquals("手机号为11位纯数字", error(login, R.id.login_username_et).toString());
    assertEquals("密码6-16位，不能是单一或连续数字", error(login, R.id.login_password_et).toString());
    assertNull(ShadowToast.getTextOfLatestToast()); // nothing was sent

    type(login, R.id.login_username_et, BRUNO);
    // A well-formed password that differs from the seeded one, so only the server can refuse it.
    type(login, R.id.login_password_et, "milk2025");
    tap(login, R.id.login_submit_btn);
    TestSupport.waitFor(() -> "Wrong phone number or password".equals(ShadowToast.getTextOfLatestToast()));
    // After the refusal the screen stays open, nothing new is started, no login is stored and the
    // submit button is still present.
    assertFalse(login.isFinishing());
    assertNull(TestSupport.nextStartedIntent());
    assertFalse(LoginDataWarpper.hasLogin(app));
    assertNotNull(login.findViewById(R.id.login_submit_btn));
  }
}
