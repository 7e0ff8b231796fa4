package com.zalvovel.udder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.easemob.chat.EMChatManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvovel.udder.mvp.model.BaseResponseInfo;
import com.zalvovel.udder.mvp.model.user.GetProfileBean;
import com.zalvovel.udder.support.dataWarpper.LoginDataWarpper;
import com.zalvovel.udder.support.dataWarpper.ProfileDataWarpper;
import com.zalvovel.udder.support.http.callback.BaseResponseCallBack;
import com.zalvovel.udder.support.http.poster.VolleyUtils;
import com.zalvovel.udder.support.http.repository.HttpRepository;
import com.zalvovel.udder.ui.MainActivity;
import com.zalvovel.udder.ui.account.LoginActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * What the app's tests share: a fresh app state, logging in, the replacement server, waiting for
 * network answers on the main looper, following the screens the app starts, and small view helpers.
 */
public final class TestSupport {
  /** The seeded users; each also has a chat account after {@link #freshApp()}. */
  public static final String DAISY = "13800000001", BRUNO = "13800000002", CALF = "13800000003";

  /** The screens this test started, for {@link #closeScreens()}. */
  private static final List<ActivityController<?>> started = new ArrayList<>();

  private TestSupport() {
  }

  // ---- state and server ----

  /** Seeded server, logged out, seeded chat accounts, new request queue and image loader, Alipay unpaid, ButterKnife on. */
  public static void freshApp() {
    // The server is started only on the first call; reset restores the seeded data for every test.
    StubServer.startOnce();
    StubServer.reset();
    // Only forgets the screens; closeScreens is what destroys them, so call it before this.
    started.clear();
    LoginDataWarpper.clearLoginInfo(RuntimeEnvironment.getApplication());
    ProfileDataWarpper.clearProfileInfo(RuntimeEnvironment.getApplication());
    PayTask.setPaidForTest(false);
    try {
      EMChatManager.getInstance().reset();
      for (String phone : new String[] {DAISY, BRUNO, CALF}) {
        // Each seeded user's chat password is the phone number.
        EMChatManager.getInstance().createAccountOnServer(phone, phone); // sign-up makes them
      }
      // the old queue and loader may wait for answers, or use a folder, of an earlier test
      Field volley = VolleyUtils.class.getDeclaredField("instance");
      volley.setAccessible(true);
      VolleyUtils old = (VolleyUtils) volley.get(null);
      if (old != null) {
        old.getmRequestQueue().stop();
        volley.set(null, null);
      }
      // a test that ended right after a click left ButterKnife's debouncer off
      Field debouncer = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
      debouncer.setAccessible(true);
      debouncer.setBoolean(null, true);
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
    // Only an initialized loader is destroyed; the next user of the loader initializes it again.
    if (ImageLoader.getInstance().isInited()) {
      ImageLoader.getInstance().destroy();
    }
  }

  /** Runs the main looper until the condition holds; network answers arrive on other threads. */
  public static void waitFor(BooleanSupplier condition) {
    // Gives up after 20 seconds; each pass idles the main looper, then sleeps 20 ms so answers
    // from other threads can be posted.
    long end = System.currentTimeMillis() + 20_000;
    while (System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean()) {
        return;
      }
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        // Keeps the interrupt flag, then stops waiting and fails.
        Thread.currentThread().interrupt();
        break;
      }
    }
    fail("condition not met in time");
  }

  /** Sends the app's request and waits for its end; returns the answer, or null when it failed. */
  public static BaseResponseInfo call(HttpRepository repository) {
    // One-element arrays let the callback write results the enclosing method reads afterwards.
    BaseResponseInfo[] answer = new BaseResponseInfo[1];
    boolean[] done = {false};
    repository.request(new BaseResponseCallBack<BaseResponseInfo>(RuntimeEnvironment.getApplication()) {
      @Override public void onStart() { }
      @Override public void onSuccess(BaseResponseInfo info) {
        answer[0] = info;
      }

      @Override public void onFinish() {
        done[0] = true;
      }
    });
    // onFinish marks the end on success and failure alike; answer stays null when onSuccess never
    // ran.
    waitFor(() -> done[0]);
    return answer[0];
  }

  /** Logs in on the login screen as a person does; returns the home screen with the user's profile and stories. */
  public static MainActivity login(String phone, String password) {
    // Empties the list of started intents so that startNext below takes the one this login starts.
    while (nextStartedIntent() != null) { // what earlier screens started
    }
    LoginActivity screen = start(LoginActivity.class);
    type(screen, R.id.login_username_et, phone);
    type(screen, R.id.login_password_et, password);
    tap(screen, R.id.login_submit_btn);
    waitFor(() -> {
      GetProfileBean profile = ProfileDataWarpper.getProfileBean(screen);
      // Done only when the login screen closes and the saved profile belongs to this phone.
      return screen.isFinishing() && profile != null && phone.equals(profile.getData().getUserName());
    });
    MainActivity home = startNext(MainActivity.class);
    RecyclerView list = home.findViewById(R.id.main_story_rv);
    // The home screen counts as ready only once it shows at least one story; a user without
    // stories times out here.
    waitFor(() -> list.getAdapter().getItemCount() > 0);
    return home;
  }

  // ---- screens ----

  /** Starts the app as Android does: the manifest's launcher activity, then the screen it hands on to (returned). */
  public static Activity launch() throws ClassNotFoundException {
    Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
        .resolveActivity(main, 0);
    assertNotNull("the manifest names no launcher activity", launcher);
    // An explicit component, as the home screen uses when it opens an app.
    main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
    build(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main);
    // Peeked and not taken, so startNext below still finds it.
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    assertNotNull("the launcher started no screen", next);
    return startNext(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class));
  }

  /** Starts the screen with a plain intent, as another app screen would. */
  public static <T extends Activity> T start(Class<T> screen) {
    return build(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
  }

  /** The intent of the last activity started through the application (taken off its list), or null. */
  public static Intent nextStartedIntent() {
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  /** Starts, as Android would, the screen the app asked for last (waiting for it), which must be of that class. */
  public static <T extends Activity> T startNext(Class<T> expected) {
    // The next screen may be started only after a network answer, hence the wait.
    waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    Intent intent = nextStartedIntent();
    assertEquals(expected.getName(), intent.getComponent().getClassName());
    // through a Parcel, as on a device: the new screen gets copies of the extras
    Parcel parcel = Parcel.obtain();
    intent.writeToParcel(parcel, 0);
    parcel.setDataPosition(0);
    Intent copy = Intent.CREATOR.createFromParcel(parcel);
    parcel.recycle();
    // Lets Parcelable extras of app classes be read back.
    copy.setExtrasClassLoader(expected.getClassLoader());
    return build(expected, copy);
  }

  private static <T extends Activity> T build(Class<T> screen, Intent intent) {
    // setup runs the screen through create, start and resume, so it is visible when returned.
    ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
    started.add(controller);
    return controller.get();
  }

  /** Destroys the screen and makes it anew from its saved state, as Android does on rotation or behind another app. */
  @SuppressWarnings("unchecked")
  public static <T extends Activity> T recreate(T screen) {
    for (ActivityController<?> controller : started) {
      if (controller.get() == screen) {
        // The controller now holds the new screen; the passed-in object is destroyed and must not
        // be used afterwards.
        return (T) controller.recreate().get();
      }
    }
    throw new IllegalArgumentException("not started here: " + screen);
  }

  /** Destroys this test's screens, so that their SMS and EventBus handlers do not answer in the next test. */
  public static void closeScreens() {
    for (ActivityController<?> controller : started) {
      controller.pause().stop().destroy();
    }
    started.clear();
    // Runs what the destroyed screens posted to the main looper before the next test begins.
    shadowOf(Looper.getMainLooper()).idle();
  }

  // ---- views ----

  /** A tap as a person makes it: earlier clicks handled before and this one after (ButterKnife drops clicks till then). */
  public static void tap(View view) {
    // Idling first runs earlier clicks and the debounce reset, which would otherwise drop this
    // click.
    shadowOf(Looper.getMainLooper()).idle();
    view.performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Taps the screen's view with that id. */
  public static void tap(Activity screen, int id) {
    tap(screen.findViewById(id));
  }

  /** Types the text into the text field with that id under root. */
  public static void type(View root, int id, String text) {
    ((TextView) root.findViewById(id)).setText(text);
  }

  /** Types the text into the screen's text field with that id. */
  public static void type(Activity screen, int id, String text) {
    type(screen.getWindow().getDecorView(), id, text);
  }

  /** The text of the view with that id under root. */
  public static String text(View root, int id) {
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  /** The text of the screen's view with that id. */
  public static String text(Activity screen, int id) {
    return text(screen.getWindow().getDecorView(), id);
  }

  /** The error that the screen's text field with that id shows, or null. */
  public static CharSequence error(Activity screen, int id) {
    return ((TextView) screen.findViewById(id)).getError();
  }

  /** The first view under root showing exactly this text, or null. */
  public static View withText(View root, String text) {
    // Depth-first in child order, so the first match is the one returned.
    if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
      return root;
    }
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        View found = withText(((ViewGroup) root).getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** Clicks the first view under root showing exactly this text, which must be there. */
  public static void clickText(View root, String text) {
    View found = withText(root, text);
    assertNotNull("nothing shows " + text, found);
    found.performClick();
  }

  /** The row at an adapter position, scrolled into view and laid out. */
  public static View row(RecyclerView list, int position) {
    // Measured and laid out by hand at the list's current size, since no frame lays it out after
    // the scroll; without this the holder is not yet there.
    list.scrollToPosition(position);
    list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
    list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
    assertNotNull("no row at " + position, holder);
    return holder.itemView;
  }

  /** Taps the view that opens the milk dialog; returns the dialog's view once it shows. */
  public static View openMilkDialog(View opener) {
    opener.performClick();
    // Waits for the dialog's submit button and not just any dialog, since the latest dialog may be
    // one shown earlier.
    waitFor(() -> ShadowDialog.getLatestDialog() != null
        && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_buy_submit_btn) != null);
    return ShadowDialog.getLatestDialog().getWindow().getDecorView();
  }
}
