package com.zalvovel.udder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * What the app's tests share: the replacement server, waiting for network answers on the main
 * looper, and following the activities that a screen starts.
 */
public final class TestSupport {
  private TestSupport() {
  }

  /** Starts the replacement server once for the JVM and loads its seed again. */
  public static void freshServer() {
    StubServer.startOnce();
    StubServer.reset();
  }

  /** Runs the main looper until the condition holds; network answers arrive on other threads. */
  public static void waitFor(BooleanSupplier condition) {
    long end = System.currentTimeMillis() + 20_000;
    while (System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean()) {
        return;
      }
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        break;
      }
    }
    fail("condition not met in time");
  }

  /**
   * Starts the app as Android does: the manifest's launcher activity, and then the screen it
   * hands on to, which is returned.
   */
  public static Activity launch() throws ClassNotFoundException {
    Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
        .resolveActivity(main, 0);
    assertNotNull("the manifest names no launcher activity", launcher);
    main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
    Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main)
        .setup();
    Intent next = nextStartedIntent();
    assertNotNull("the launcher started no screen", next);
    return startNext(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
  }

  /** The intent of the next activity started through the application, or null. */
  public static Intent nextStartedIntent() {
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  /** Starts, as Android would, the next activity that the app asked for, which must be of the given class. */
  public static <T extends Activity> T startNext(Class<T> expected) {
    return startNext(expected, nextStartedIntent());
  }

  private static <T extends Activity> T startNext(Class<T> expected, Intent intent) {
    assertNotNull("no activity was started", intent);
    assertEquals(expected.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(expected, intent).setup().get();
  }
}
