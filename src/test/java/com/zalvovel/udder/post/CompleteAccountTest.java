/*
 * Drives a freshly logged-in user with an incomplete profile from the pay-success dialog's button
 * to the account completion screen. Submitting is refused while the school is empty and accepted
 * once nick and school are both filled. After a valid submit the test checks the stub server's
 * user record and the locally stored profile, so one flow covers both the remote write and the
 * local update. Each test starts from TestSupport.freshApp, so no stored login or profile carries
 * over between tests.
 */
package com.zalvovel.udder.post;

import static com.zalvovel.udder.TestSupport.CALF;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import com.zalvovel.udder.R;
import com.zalvovel.udder.TestSupport;
import com.zalvovel.udder.support.dataWarpper.LoginDataWarpper;
import com.zalvovel.udder.support.dataWarpper.ProfileDataWarpper;
import com.zalvovel.udder.ui.MainActivity;
import com.zalvovel.udder.ui.dialog.PaySuccessEditProfileDialog;
import com.zalvovel.udder.ui.user.CompleteAccountInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The pay-success dialog's button leads to saving nick and school on the server and in the stored profile. */
@RunWith(RobolectricTestRunner.class)
public class CompleteAccountTest {
  private final Context context = RuntimeEnvironment.getApplication();

  @Before
  public void setUp() {
    // Runs before each test so that the stored login and profile start empty; the first
    // hasCompleteInfo check depends on that.
    TestSupport.freshApp();
  }

  @Test
  public void paySuccessDialogOpensCompletionThatSavesNickAndSchool() {
    MainActivity home = TestSupport.login(CALF, "calf999");
    // CALF is expected to be seeded without complete info; otherwise the final assertTrue would
    // prove nothing.
    assertFalse(ProfileDataWarpper.hasCompleteInfo());

    new PaySuccessEditProfileDialog(home, LoginDataWarpper.getUserName(home), null).showDialog();
    // The dialog was just shown, so getLatestDialog returns the one built above; clicking its
    // button is what starts the completion screen.
    ShadowDialog.getLatestDialog().findViewById(R.id.dialog_paysuccess_btn).performClick();
    CompleteAccountInfoActivity screen = TestSupport.startNext(CompleteAccountInfoActivity.class);
    EditText nick = screen.findViewById(R.id.completeaccount_nick_et);
    EditText school = screen.findViewById(R.id.completeaccount_school_et);
    nick.setText("Clover");
    TestSupport.tap(screen.findViewById(R.id.completeaccount_submit_btn));
    // Only the nick was filled, so the school field carries an error and the screen stays open.
    assertNotNull(school.getError());
    assertFalse(screen.isFinishing());

    school.setText("Hay Academy");
    TestSupport.tap(screen.findViewById(R.id.completeaccount_submit_btn));
    // The submit is answered asynchronously, so the stub server and the stored profile are read
    // only after the screen finishes.
    TestSupport.waitFor(screen::isFinishing);
    assertEquals("Clover", StubServer.user(CALF).get("nick").getAsString());
    assertEquals("Hay Academy", StubServer.user(CALF).get("school").getAsString());
    assertEquals("Clover", ProfileDataWarpper.getNick(context));
    assertTrue(ProfileDataWarpper.hasCompleteInfo());
  }
}
