/*
 * Posts a story end to end under Robolectric with native graphics, so JPEG encoding, cropping and
 * decoding run on real bitmaps. Each test logs in, opens the gallery pick from the home menu,
 * answers it with a generated JPEG and then drives EditPhotoActivity. The editor's right action
 * bar title shows which path it takes. With DAISY's complete profile it publishes directly. With
 * CALF's incomplete profile, or after the stored school is cleared, it goes on to
 * CompleteUserInfoAndSendPicActivity and then PolicyActivity before the story is sent. Results are
 * checked on the stub server's last story and, for the direct path, in the home list.
 */
package com.zalvovel.udder.post;

import static com.zalvovel.udder.TestSupport.CALF;
import static com.zalvovel.udder.TestSupport.DAISY;
import static com.zalvovel.udder.TestSupport.tap;
import static com.zalvovel.udder.TestSupport.type;
import static com.zalvovel.udder.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalvovel.udder.R;
import com.zalvovel.udder.TestSupport;
import com.zalvovel.udder.support.dataWarpper.ProfileDataWarpper;
import com.zalvovel.udder.ui.MainActivity;
import com.zalvovel.udder.ui.story.EditPhotoActivity;
import com.zalvovel.udder.ui.story.PolicyActivity;
import com.zalvovel.udder.ui.user.CompleteUserInfoAndSendPicActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

/** Posting a story from the home screen, with a complete profile and without one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostStoryTest {
  /**
   * The current test's application, used for its files directory and for ProfileDataWarpper calls
   * that need a Context.
   */
  private final Context context = RuntimeEnvironment.getApplication();

  @Before
  public void setUp() {
    TestSupport.freshApp();
  }

  @Test
  public void postsCroppedPhotoFromHomeAndListsIt() throws Exception {
    MainActivity home = TestSupport.login(DAISY, "abc123");
    EditPhotoActivity editor = pickFromGallery(home, 120, 80);
    TextView right = editor.findViewById(R.id.actionbar_right_title);
    // With a complete profile the right title carries the publish label, not the next-step label
    // that incomplete profiles get below.
    assertEquals("发布", right.getText().toString());

    // Tapping the crop image turns the same right title into a done label, so one TextView serves
    // as the crop confirm and later as publish.
    tap(editor.findViewById(R.id.editphoto_crop_iv));
    assertEquals("完成", right.getText().toString());
    tap(right);
    // After the crop is confirmed the photo view is visible again, and the next tap on the right
    // title publishes.
    assertEquals(View.VISIBLE, editor.findViewById(R.id.editphoto_photo_iv).getVisibility());
    fill(editor, "Calf portrait", "Cropped to a square.");
    tap(right);

    TestSupport.waitFor(editor::isFinishing);
    JsonObject story = StubServer.lastStory();
    assertEquals(DAISY, story.get("userName").getAsString());
    assertEquals("Cropped to a square.", story.get("storyContent").getAsString());
    // The 120 by 80 source was cropped, so the picture downloaded back from the server must be
    // square; its side length is not asserted.
    Bitmap uploaded = download(story.get("picUrls").getAsString());
    assertEquals(uploaded.getWidth(), uploaded.getHeight());
    // The home list refreshes asynchronously after the post, so the test waits until a row with
    // the new story name appears.
    TestSupport.waitFor(() -> withText(home.findViewById(R.id.main_story_rv), "Calf portrait") != null);
  }

  @Test
  public void incompleteProfileCompletesItThenPostsFromPolicy() throws Exception {
    MainActivity home = TestSupport.login(CALF, "calf999");
    EditPhotoActivity editor = pickFromGallery(home, 60, 60);
    TextView right = editor.findViewById(R.id.actionbar_right_title);
    // CALF's profile is incomplete, so the button reads as a next step and leads to the completion
    // screen instead of publishing.
    assertEquals("下一步", right.getText().toString());
    fill(editor, "First post", "Hello meadow");
    tap(right);

    CompleteUserInfoAndSendPicActivity complete = TestSupport.startNext(CompleteUserInfoAndSendPicActivity.class);
    type(complete, R.id.completeaccount_nick_et, "Clover");
    type(complete, R.id.completeaccount_school_et, "Hay Academy");
    tap(complete.findViewById(R.id.completeaccount_submit_btn));
    PolicyActivity policy = TestSupport.startNext(PolicyActivity.class);
    // The school is already saved on the server and in the stored profile before the policy is
    // accepted, so the profile update does not wait for the post.
    assertEquals("Hay Academy", StubServer.user(CALF).get("school").getAsString());
    assertTrue(ProfileDataWarpper.hasCompleteInfo());
    tap(policy.findViewById(R.id.policy_submit_btn));

    // Accepting the policy sends the story and closes all three screens of the chain; waiting on
    // all three covers that.
    TestSupport.waitFor(() -> policy.isFinishing() && complete.isFinishing() && editor.isFinishing());
    JsonObject story = StubServer.lastStory();
    assertEquals("First post", story.get("storyName").getAsString());
    // The story carries the nick entered on the completion screen, which shows the post is sent
    // after the profile update.
    assertEquals("Clover", story.get("nick").getAsString());
    assertNotNull(download(story.get("picUrls").getAsString()));
  }

  @Test
  public void editorWarnsEmptyFieldsAndTakesNewPhotoByCamera() throws Exception {
    EditPhotoActivity editor = pickFromGallery(TestSupport.login(DAISY, "abc123"), 120, 80);
    EditText name = editor.findViewById(R.id.editphoto_storyName_tv);
    EditText content = editor.findViewById(R.id.editphoto_storyContent_tv);
    // A name of blanks counts as empty, and the content was never filled, so the publish tap flags
    // both fields.
    name.setText("  ");
    tap(editor.findViewById(R.id.actionbar_right_title));
    assertNotNull(name.getError());
    assertNotNull(content.getError());

    tap(editor.findViewById(R.id.editphoto_camera_iv));
    ShadowActivity.IntentForResult camera = shadowOf(editor).getNextStartedActivityForResult();
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, TestSupport.nextStartedIntent().getAction());
    // The camera intent names its output file through EXTRA_OUTPUT; no camera app runs, so the
    // test writes a 50 by 50 JPEG there itself.
    Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    jpeg(new File(output.getPath()), 50, 50);
    editor = TestSupport.recreate(editor); // the system may end the editor while the camera is open
    // The result goes to the recreated instance with null data, so the editor must locate the
    // photo from the output path it kept across recreation.
    shadowOf(editor).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
    ImageView photo = editor.findViewById(R.id.editphoto_photo_iv);
    // A width of 50 shows that the displayed bitmap is the camera file and not the 120 by 80
    // gallery pick.
    assertEquals(50, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());

    // Lets pending work run. Nothing may have been posted, because only a publish tap sends a
    // story.
    TestSupport.waitFor(() -> true);
    assertFalse(editor.isFinishing());
    assertNull(StubServer.lastStory());
  }

  @Test
  public void profileWithoutSchoolMustCompleteBothFieldsBeforePolicy() throws Exception {
    MainActivity home = TestSupport.login(DAISY, "abc123");
    // Clears only the local school, so DAISY's server record keeps its school while the editor
    // sees an incomplete profile.
    ProfileDataWarpper.updateSchool(context, "");
    EditPhotoActivity editor = pickFromGallery(home, 60, 60);
    TextView right = editor.findViewById(R.id.actionbar_right_title);
    assertEquals("下一步", right.getText().toString());
    fill(editor, "Rain", "Again");
    tap(right);

    CompleteUserInfoAndSendPicActivity complete = TestSupport.startNext(CompleteUserInfoAndSendPicActivity.class);
    EditText nick = complete.findViewById(R.id.completeaccount_nick_et);
    EditText school = complete.findViewById(R.id.completeaccount_school_et);
    // The nick is prefilled from the stored profile, so only the empty school fails validation.
    assertEquals("Daisy", nick.getText().toString());
    tap(complete.findViewById(R.id.completeaccount_submit_btn));
    assertNull(nick.getError());
    assertNotNull(school.getError());
    TestSupport.waitFor(() -> true);
    // No next screen was started and the server's school is unchanged, so the refused submit sent
    // nothing.
    assertNull(TestSupport.nextStartedIntent());
    assertEquals("Meadow University", StubServer.user(DAISY).get("school").getAsString());
  }

  // ---- helpers ----

  /** The home screen's post action, and a picture of the given size picked in the gallery. */
  private EditPhotoActivity pickFromGallery(MainActivity home, int width, int height) throws Exception {
    // The post menu item starts a pick for result; a RESULT_OK answer carrying the file URI as
    // data is what opens the editor.
    shadowOf(home).clickMenuItem(R.id.action_post);
    ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
    assertEquals(Intent.ACTION_PICK, TestSupport.nextStartedIntent().getAction());
    // Every pick writes to the same picked.jpg, so a later pick in the same test overwrites the
    // earlier file.
    File file = jpeg(new File(context.getFilesDir(), "picked.jpg"), width, height);
    shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    return TestSupport.startNext(EditPhotoActivity.class);
  }

  private static File jpeg(File file, int width, int height) throws Exception {
    // A uniform-colour ARGB bitmap of the requested size, encoded as JPEG at quality 90; only its
    // dimensions matter to the assertions.
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(Color.rgb(90, 160, 60));
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    return file;
  }

  private static void fill(Activity editor, String name, String content) {
    type(editor, R.id.editphoto_storyName_tv, name);
    type(editor, R.id.editphoto_storyContent_tv, content);
  }

  private static Bitmap download(String url) throws Exception {
    // Reads the picture back from the URL the stub server stored; decodeStream returns null for
    // bytes that are not an image, and the non-null check relies on that.
    try (InputStream in = new URL(url).openStream()) {
      return BitmapFactory.decodeStream(in);
    }
  }
}
