/*
 * Opens a user's profile through Robolectric by tapping a story's author on the home list and
 * choosing "查看个人主页". tapAuthor makes the choice, openTopAuthorProfile checks the intent's
 * userName, and loaded waits until the id line and story list are filled. The tests check the
 * profile's fields and the story list, which is cut to four for a viewer who has fed none of the
 * user's stories but is full for the owner and for a viewer who has fed one. They also check
 * sending milk from the profile, read back from the stub server, the screen and the chat SDK.
 */
package com.zalvovel.udder.user;

import static com.zalvovel.udder.TestSupport.BRUNO;
import static com.zalvovel.udder.TestSupport.CALF;
import static com.zalvovel.udder.TestSupport.clickText;
import static com.zalvovel.udder.TestSupport.DAISY;
import static com.zalvovel.udder.TestSupport.row;
import static com.zalvovel.udder.TestSupport.text;
import static com.zalvovel.udder.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.zalvovel.udder.R;
import com.zalvovel.udder.TestSupport;
import com.zalvovel.udder.manager.chat.PostChatManager;
import com.zalvovel.udder.support.http.repository.story.AddStoryrepository;
import com.zalvovel.udder.ui.MainActivity;
import com.zalvovel.udder.ui.user.ProfileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** A profile, its four-story cap, and sending milk to the profile's user. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
  /**
   * The application context builds AddStoryrepository requests, which post as whoever is logged in
   * at that moment.
   */
  private final Context context = RuntimeEnvironment.getApplication();

  @Before
  public void setUp() {
    TestSupport.freshApp();
  }

  @Test
  public void authorNameOpensTheProfileWithNickSchoolIdMilkAndStories() {
    ProfileActivity profile = openTopAuthorProfile(TestSupport.login(DAISY, "abc123"), BRUNO);

    assertEquals("Bruno", text(profile, R.id.profile_name));
    assertEquals("Pasture College", text(profile, R.id.profile_school_tv));
    assertEquals("ID：" + BRUNO, text(profile, R.id.profile_userid_tv));
    assertEquals("牛奶 5 瓶", text(profile, R.id.profile_milkcount_tv));
    // Bruno starts with two stories on the stub server, under the four-story cap.
    assertEquals(2, stories(profile).getAdapter().getItemCount());
  }

  @Test
  public void atMostFourStoriesUntilTheViewerHasFedOwnProfileShowsAll() {
    MainActivity home = TestSupport.login(BRUNO, "milk2024");
    // Three posts take Bruno from 2 stories to 5, one over the cap of four.
    for (int i = 0; i < 3; i++) {
      assertNotNull(TestSupport.call(new AddStoryrepository(context).setParams("Note " + i, "more text", null)));
    }

    shadowOf(home).clickMenuItem(R.id.action_me);
    assertEquals(5, stories(loaded(TestSupport.startNext(ProfileActivity.class))).getAdapter().getItemCount());

    // the calf fed none of Bruno's stories, Daisy fed one
    assertEquals(4, stories(openTopAuthorProfile(TestSupport.login(CALF, "calf999"), BRUNO)).getAdapter().getItemCount());
    // Each TestSupport.login returns the home screen for that viewer, so these two counts come
    // from different viewers of the same five stories.
    assertEquals(5, stories(openTopAuthorProfile(TestSupport.login(DAISY, "abc123"), BRUNO)).getAdapter().getItemCount());
  }

  @Test
  public void sendMilkFromProfileFeedsTheUsersFirstStoryByAccountAndTellsANewlyFedUser() {
    TestSupport.login(CALF, "calf999");
    assertNotNull(TestSupport.call(new AddStoryrepository(context).setParams("Calf's first", "hello", null)));
    ProfileActivity profile = openTopAuthorProfile(TestSupport.login(DAISY, "abc123"), CALF);
    // Read right after the calf's only post, this is the story that must receive the milk.
    String firstStory = StubServer.lastStory().get("storyId").getAsString();
    View dialog = TestSupport.openMilkDialog(profile.findViewById(R.id.profile_sendmilk_btn));
    // An emptied amount field reads back as 1; this is checked before 3 is typed and sent.
    type(dialog, R.id.dialog_buy_value_tv, "");
    assertEquals("1", text(dialog, R.id.dialog_buy_value_tv));
    type(dialog, R.id.dialog_buy_value_tv, "3");
    dialog.findViewById(R.id.dialog_buy_submit_btn).performClick();

    TestSupport.waitFor(() -> StubServer.story(firstStory).get("milkCount").getAsInt() == 3);
    // The 3 milk are taken from Daisy, leaving her 97, and credited to the calf, who ends with 3.
    assertEquals(97, StubServer.user(DAISY).get("milkCount").getAsInt());
    assertEquals(3, StubServer.user(CALF).get("milkCount").getAsInt());
    // The reward line must change to the count of 3 on the open screen, so the test waits for it.
    TestSupport.waitFor(() -> text(profile, R.id.profile_rewardCount_tv).equals("被赏3次"));
    // The last message in the chat SDK's conversation with the calf must carry
    // PostChatManager.FEED_MESSAGE.
    EMMessage told = EMChatManager.getInstance().getConversation(CALF).getLastMessage();
    assertEquals(PostChatManager.FEED_MESSAGE, ((TextMessageBody) told.getBody()).getMessage());
  }

  /** Taps the author of the newest story on the home list and picks "查看个人主页". */
  static ProfileActivity openTopAuthorProfile(MainActivity home, String author) {
    tapAuthor(home, 0, "查看个人主页");
    ProfileActivity profile = TestSupport.startNext(ProfileActivity.class);
    // The userName extra shows that the tapped row belonged to the expected author.
    assertEquals(author, profile.getIntent().getStringExtra("userName"));
    return loaded(profile);
  }

  /** Waits for the profile and its stories. */
  static ProfileActivity loaded(ProfileActivity profile) {
    // Both the id line and at least one story row must appear, so the profile's user needs at
    // least one story or this wait cannot succeed.
    TestSupport.waitFor(() -> !text(profile, R.id.profile_userid_tv).isEmpty()
        && stories(profile).getAdapter().getItemCount() > 0);
    return profile;
  }

  /** Taps the author of the story at that position on the home list and picks the choice. */
  public static void tapAuthor(MainActivity home, int position, String choice) {
    RecyclerView list = home.findViewById(R.id.main_story_rv);
    TestSupport.waitFor(() -> list.getAdapter().getItemCount() > position);
    row(list, position).findViewById(R.id.story_name_school_layout).performClick();
    // The author tap opens a chooser dialog, and the choice is found by its text in that dialog's
    // view tree.
    clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), choice);
  }

  private static RecyclerView stories(ProfileActivity profile) {
    return profile.findViewById(R.id.profile_story_rv);
  }
}
