/*
 * A Robolectric test of app launch through the manifest's launcher. With no stored session,
 * launching should lead to RegisteLoginActivity. After a session token is saved, it should lead to
 * MainActivity. The two launches run in sequence inside one test, so the stored token is the only
 * difference between them.
 */
package com.zalvovel.udder;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.zalvovel.udder.support.dataWarpper.LoginDataWarpper;
import com.zalvovel.udder.ui.MainActivity;
import com.zalvovel.udder.ui.account.RegisteLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher opens the sign-up screen when logged out and the home screen with a token. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
  private final Context context = RuntimeEnvironment.getApplication();

  @Before
  public void setUp() {
    TestSupport.freshApp();
  }

  @Test
  public void startsOnSignUpWhenLoggedOutAndOnHomeWithToken() throws Exception {
    // Checks that the application Robolectric created is the app's own application class.
    assertTrue(context instanceof GlobalApplication);
    Activity first = TestSupport.launch();
    assertTrue(first instanceof RegisteLoginActivity);

    // Storing a session token is the only change before the second launch.
    LoginDataWarpper.updateSession(context, "stored-token");
    assertTrue(TestSupport.launch() instanceof MainActivity);
  }
}
