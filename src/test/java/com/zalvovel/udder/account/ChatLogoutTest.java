/*
 * Runs one chat login and logout round trip. BRUNO is logged into chat through EMChatLoginHelper,
 * and the test waits until EMChatManager reports him as the current user. It then calls logout
 * with a callback. Only after that callback's onSuccess has fired are the chat user and the
 * application's stored password both expected to be null.
 */
package com.zalvovel.udder.account;

import static com.zalvovel.udder.TestSupport.BRUNO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.zalvovel.udder.GlobalApplication;
import com.zalvovel.udder.TestSupport;
import com.zalvovel.udder.manager.chat.EMChatLoginHelper;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** GlobalApplication.logout ends the chat session and calls back. */
@RunWith(RobolectricTestRunner.class)
public class ChatLogoutTest {

  @Before
  public void setUp() {
    TestSupport.freshApp(); // Bruno has a chat account, made when he signed up
  }

  @Test
  public void logoutEndsChatSessionAndCallsBack() {
    new EMChatLoginHelper(BRUNO, null).login();
    TestSupport.waitFor(() -> BRUNO.equals(EMChatManager.getInstance().getCurrentUser()));
    // The login helper is expected to have stored a chat password equal to BRUNO's phone value.
    assertEquals(BRUNO, GlobalApplication.getApplication().getPassword());

    // An AtomicBoolean makes the flag set inside the callback visible to the waiting test,
    // whichever thread runs onSuccess.
    AtomicBoolean called = new AtomicBoolean();
    GlobalApplication.getApplication().logout(new EMCallBack() {
      @Override public void onSuccess() {
        called.set(true);
      }

      // onError leaves the flag false, so a failed logout never satisfies the wait below.
      @Override public void onError(int code, String message) {
      }

      @Override public void onProgress(int progress, String status) {
      }
    });
    TestSupport.waitFor(called::get);
    assertNull(EMChatManager.getInstance().getCurrentUser());
    assertNull(GlobalApplication.getApplication().getPassword());
  }
}
