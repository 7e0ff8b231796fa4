package com.zalvovel.udder.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.zalvovel.udder.TestSupport;
import com.zalvovel.udder.support.dataWarpper.LoginDataWarpper;
import com.zalvovel.udder.support.dataWarpper.ProfileDataWarpper;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The account screens of one test: started as Android would, and destroyed at its end so that
 * their SMS and EventBus handlers do not answer in the next test.
 */
final class Screens {
  static final String BRUNO = "13800000002";
  static final String BRUNO_PSW = "milk2024";

  private final List<ActivityController<?>> started = new ArrayList<>();

  /** Fresh server, logged out, no chat accounts. */
  static Screens fresh() {
    TestSupport.freshServer();
    Context app = RuntimeEnvironment.getApplication();
    LoginDataWarpper.clearLoginInfo(app);
    ProfileDataWarpper.clearProfileInfo(app);
    EMChatManager.getInstance().reset();
    return new Screens();
  }

  <T extends Activity> T start(Class<T> screen) {
    return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
  }

  /** The next screen the app started (waiting for it), which must be of that class. */
  <T extends Activity> T next(Class<T> screen) {
    TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    Intent intent = TestSupport.nextStartedIntent();
    assertEquals(screen.getName(), intent.getComponent().getClassName());
    return start(screen, intent);
  }

  private <T extends Activity> T start(Class<T> screen, Intent intent) {
    ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
    started.add(controller);
    return controller.get();
  }

  void destroyAll() {
    for (ActivityController<?> controller : started) {
      controller.pause().stop().destroy();
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  static void type(Activity screen, int id, String text) {
    ((TextView) screen.findViewById(id)).setText(text);
  }

  /** A tap; the looper runs after it so the debounced buttons take the next tap. */
  static void tap(Activity screen, int id) {
    screen.findViewById(id).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  static CharSequence error(Activity screen, int id) {
    return ((TextView) screen.findViewById(id)).getError();
  }
}
