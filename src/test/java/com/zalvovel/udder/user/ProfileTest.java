package com.zalvovel.udder.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.easemob.chat.EMChatManager;
import com.zalvovel.udder.R;
import com.zalvovel.udder.TestSupport;
import com.zalvovel.udder.mvp.model.BaseResponseInfo;
import com.zalvovel.udder.support.dataWarpper.LoginDataWarpper;
import com.zalvovel.udder.support.dataWarpper.ProfileDataWarpper;
import com.zalvovel.udder.support.http.callback.BaseResponseCallBack;
import com.zalvovel.udder.support.http.repository.story.AddStoryrepository;
import com.zalvovel.udder.ui.MainActivity;
import com.zalvovel.udder.ui.account.LoginActivity;
import com.zalvovel.udder.ui.user.ProfileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** J14 (profile), its four-story cap, and J10 (send milk to the profile's user). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
  public static final String DAISY = "13800000001", BRUNO = "13800000002", CALF = "13800000003";
  private final Context context = RuntimeEnvironment.getApplication();

  @Before
  public void setUp() throws Exception {
    freshState(context);
  }

  /** Seeded server, nobody logged in, and the seeded users' chat accounts (sign-up makes them). */
  public static void freshState(Context context) throws Exception {
    TestSupport.freshServer();
    LoginDataWarpper.clearLoginInfo(context);
    ProfileDataWarpper.clearProfileInfo(context);
    EMChatManager.getInstance().reset();
    for (String phone : new String[] {DAISY, BRUNO, CALF}) {
      EMChatManager.getInstance().createAccountOnServer(phone, phone);
    }
  }

  @Test
  public void authorNameOpensTheProfileWithNickSchoolIdMilkAndStories() {
    ProfileActivity profile = openTopAuthorProfile(login(DAISY, "abc123"), BRUNO);

    assertEquals("Bruno", text(profile, R.id.profile_name));
    assertEquals("Pasture College", text(profile, R.id.profile_school_tv));
    assertEquals("ID：" + BRUNO, text(profile, R.id.profile_userid_tv));
    assertEquals("牛奶 5 瓶", text(profile, R.id.profile_milkcount_tv));
    assertEquals(2, stories(profile).getAdapter().getItemCount());
  }

  @Test
  public void atMostFourStoriesUntilTheViewerHasFedOwnProfileShowsAll() {
    MainActivity home = login(BRUNO, "milk2024");
    int[] made = {0};
    for (int i = 0; i < 3; i++) {
      new AddStoryrepository(context).setParams("Note " + i, "more text", null)
          .request(new BaseResponseCallBack<BaseResponseInfo>(context) {
            public void onStart() {}
            public void onFinish() {}
            public void onSuccess(BaseResponseInfo info) { made[0]++; }
          });
    }
    TestSupport.waitFor(() -> made[0] == 3);

    shadowOf(home).clickMenuItem(R.id.action_me);
    assertEquals(5, stories(shown(TestSupport.startNext(ProfileActivity.class))).getAdapter().getItemCount());

    // the calf fed none of Bruno's stories, Daisy fed one
    assertEquals(4, stories(openTopAuthorProfile(login(CALF, "calf999"), BRUNO)).getAdapter().getItemCount());
    assertEquals(5, stories(openTopAuthorProfile(login(DAISY, "abc123"), BRUNO)).getAdapter().getItemCount());
  }

  @Test
  public void sendMilkFromProfileFeedsTheUsersFirstStoryByAccount() {
    ProfileActivity profile = openTopAuthorProfile(login(DAISY, "abc123"), BRUNO);
    String firstStory = "4"; // Bruno's newest: "Lost my umbrella", 1 milk
    profile.findViewById(R.id.profile_sendmilk_btn).performClick();
    TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
        && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_buy_submit_btn) != null);
    View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
    ((EditText) dialog.findViewById(R.id.dialog_buy_value_tv)).setText("3");
    dialog.findViewById(R.id.dialog_buy_submit_btn).performClick();

    TestSupport.waitFor(() -> StubServer.story(firstStory).get("milkCount").getAsInt() == 4);
    assertEquals(97, StubServer.user(DAISY).get("milkCount").getAsInt());
    assertEquals(8, StubServer.user(BRUNO).get("milkCount").getAsInt());
    TestSupport.waitFor(() -> text(profile, R.id.profile_rewardCount_tv).equals("被赏4次"));
  }

  /** Logs in through the login screen and starts the home screen it opens. */
  public static MainActivity login(String phone, String password) {
    while (TestSupport.nextStartedIntent() != null) {
    }
    LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
    ((EditText) screen.findViewById(R.id.login_username_et)).setText(phone);
    ((EditText) screen.findViewById(R.id.login_password_et)).setText(password);
    screen.findViewById(R.id.login_submit_btn).performClick();
    TestSupport.waitFor(screen::isFinishing);
    MainActivity home = TestSupport.startNext(MainActivity.class);
    TestSupport.waitFor(() -> ProfileDataWarpper.getProfileBean(home) != null
        && phone.equals(ProfileDataWarpper.getProfileBean(home).getData().getUserName()));
    return home;
  }

  /** Taps the author of the newest story on the home list and picks "查看个人主页". */
  static ProfileActivity openTopAuthorProfile(MainActivity home, String author) {
    tapAuthor(home, 0, "查看个人主页");
    ProfileActivity profile = TestSupport.startNext(ProfileActivity.class);
    assertEquals(author, profile.getIntent().getStringExtra("userName"));
    return shown(profile);
  }

  /** Waits for the profile and its stories. */
  static ProfileActivity shown(ProfileActivity profile) {
    TestSupport.waitFor(() -> !text(profile, R.id.profile_userid_tv).isEmpty()
        && stories(profile).getAdapter().getItemCount() > 0);
    return profile;
  }

  /** Taps the author of the story at that position on the home list and picks the choice. */
  public static void tapAuthor(MainActivity home, int position, String choice) {
    RecyclerView list = home.findViewById(R.id.main_story_rv);
    TestSupport.waitFor(() -> list.getAdapter().getItemCount() > position);
    row(list, position).findViewById(R.id.story_name_school_layout).performClick();
    assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), choice));
  }

  /** The view of a list row, after laying the list out on a large screen. */
  public static View row(RecyclerView list, int position) {
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 1920);
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  /** Clicks the first view whose text is the given one; false when there is none. */
  public static boolean clickText(View view, String text) {
    if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
      view.performClick();
      return true;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        if (clickText(((ViewGroup) view).getChildAt(i), text)) {
          return true;
        }
      }
    }
    return false;
  }

  public static String text(Activity screen, int id) {
    return text(screen.getWindow().getDecorView(), id);
  }

  public static String text(View screen, int id) {
    return ((TextView) screen.findViewById(id)).getText().toString();
  }

  private static RecyclerView stories(ProfileActivity profile) {
    return profile.findViewById(R.id.profile_story_rv);
  }
}
