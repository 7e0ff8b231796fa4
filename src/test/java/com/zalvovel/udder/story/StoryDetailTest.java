/*
 * Opens stories from the home list and checks the detail screen. A header row shows the story, and
 * comments follow newest first, each drawn in the layout for its writer, with a day stamp only
 * where the day changes. Reaching the bottom loads the older seeded comments. A second test drives
 * CommentPresenter directly: a loadMore issued while a load runs is dropped, and paging past the
 * end keeps the same list. The last test checks that the comment box is locked, with a hint and a
 * dialog, on a story the user neither owns nor fed, and open on a story they fed or their own.
 */
package com.zalvovel.udder.story;

import static com.zalvovel.udder.TestSupport.BRUNO;
import static com.zalvovel.udder.TestSupport.DAISY;
import static com.zalvovel.udder.TestSupport.row;
import static com.zalvovel.udder.TestSupport.text;
import static com.zalvovel.udder.story.Stories.app;
import static com.zalvovel.udder.story.Stories.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvovel.udder.R;
import com.zalvovel.udder.TestSupport;
import com.zalvovel.udder.mvp.model.communicate.CommentBean;
import com.zalvovel.udder.mvp.model.story.StoryBean;
import com.zalvovel.udder.mvp.presenter.communicate.CommentPresenter;
import com.zalvovel.udder.ui.MainActivity;
import com.zalvovel.udder.ui.dialog.SendAndCommentDialog;
import com.zalvovel.udder.ui.story.StoryDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;

/** A story's detail screen with its comments; the comment paging and the comment lock. */
@RunWith(RobolectricTestRunner.class)
public class StoryDetailTest {
  // home rows, newest first
  private static final int UMBRELLA = 0;
  private static final int SUNSET = 1;
  private static final int EXAM = 2;
  /**
   * As the id checks below show, FARM is story 1, EXAM story 2 and SUNSET story 3.
   */
  private static final int FARM = 3;

  @Before
  public void setUp() {
    TestSupport.freshApp();
  }

  @Test
  public void storyOpensWithItsCommentsByKindAndDayAndMoreAtTheBottom() throws Exception {
    Stories.login(BRUNO, "milk2024");
    // Adds 25 comments to the 3 seeded ones, more than one page: 25 come first and 3 arrive after
    // paging.
    Stories.addComments("1", 25);
    RecyclerView homeList = homeList();
    // The comment area and the tap-to-comment prompt both open the detail screen with the row's
    // story wrapped in the intent.
    assertEquals("2", storyOpenedBy(row(homeList, EXAM), R.id.story_comment_layout).getStoryId());
    assertEquals("3", storyOpenedBy(row(homeList, SUNSET), R.id.story_clickTocomment_tv).getStoryId());
    StoryDetailActivity detail = open(homeList, FARM);

    RecyclerView list = detail.findViewById(R.id.recyclerView);
    View header = row(list, 0);
    assertEquals("First day at the farm", text(header, R.id.story_storyName_tv));
    assertEquals("Met a calf who would not stop following me around.", text(header, R.id.story_storyContent_tv));
    assertEquals("Daisy", text(header, R.id.story_username_tv));
    assertEquals("Meadow University", text(header, R.id.story_school_tv));
    assertEquals("3", text(header, R.id.story_gift_count_tv));
    assertEquals("2", text(header, R.id.story_like_count_tv));
    // The header plus a first page of 25 comments; the 3 older seeded ones are not loaded yet.
    TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 26);
    View newest = row(list, 1);
    assertEquals("Note 25", text(newest, R.id.comment_fromme_content_tv));
    // Notes added in one run share a day, so only the first of them shows the day stamp.
    assertTrue(shown(newest, R.id.stemp_tv));
    assertFalse(shown(row(list, 2), R.id.stemp_tv));

    // Binding row 25, the last row, triggers the next page: 26 rows plus 3 seeded comments gives
    // 29.
    row(list, 25);
    TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 29);
    View daisy = row(list, 26);
    assertEquals("The one by the river.", text(daisy, R.id.comment_frompo_content_tv));
    assertEquals("Daisy", text(daisy, R.id.comment_frompo_name_tv));
    // A comment row shows its time; the day stamp appears on it because the seeded comments fall
    // on an earlier day than the notes.
    assertEquals("11:20", text(daisy, R.id.comment_frompo_time_tv));
    assertEquals("2025-05-01", text(daisy, R.id.stemp_tv));
    View other = row(list, 27);
    assertEquals("Which farm was it?", text(other, R.id.comment_fromothers_content_tv));
    // Three row layouts apply: one for the story's author, one for other users with a masked name,
    // and one for the logged-in user.
    assertEquals("138****0003", text(other, R.id.comment_fromothers_name_tv));
    assertFalse(shown(other, R.id.stemp_tv));
    View mine = row(list, 28);
    assertEquals("So cute!", text(mine, R.id.comment_fromme_content_tv));
    assertFalse(shown(mine, R.id.stemp_tv));
    // A comment loaded from the server shows neither the sending nor the failure indicator.
    assertFalse(shown(mine, R.id.sendingProgressBar));
    assertFalse(shown(mine, R.id.failImageView));
  }

  @Test
  public void commentPresenterPagesOnceAtATime() {
    Stories.login(BRUNO, "milk2024");
    Stories.addComments("1", 25);
    List<List<CommentBean>> fills = new ArrayList<>();
    int[] finished = {0};
    CommentPresenter presenter = new CommentPresenter(app(), new CommentPresenter.View() {
      @Override public void fillData(List<CommentBean> commentBeans) {
        fills.add(new ArrayList<>(commentBeans));
      }

      @Override public void hideProgressDialog() {
        finished[0]++;
      }

      @Override public void showProgressDialog() { }
      @Override public void showProgressDialog(boolean cancelable) { }
      @Override public void showProgressDialog(String msg) { }
    });

    presenter.loadData("1");
    // Issued before the first load returns, so it is dropped and only one completion follows.
    presenter.loadMore("1");
    TestSupport.waitFor(() -> finished[0] == 1);
    presenter.loadMore("1");
    TestSupport.waitFor(() -> finished[0] == 2);
    presenter.loadMore("1");
    TestSupport.waitFor(() -> finished[0] == 3);
    assertEquals(3, fills.size());
    // Each fill carries the whole accumulated list: 25, then 28 with the older 3, then still 28
    // once there is nothing more.
    assertEquals(25, fills.get(0).size());
    assertEquals(28, fills.get(1).size());
    assertEquals(28, fills.get(2).size());
    // The last item of the full list is the oldest seeded comment.
    assertEquals("So cute!", fills.get(2).get(27).getContent());
  }

  @Test
  public void commentBoxIsLockedUntilTheUserFedSomeoneElsesStory() throws Exception {
    Stories.login(DAISY, "abc123");
    RecyclerView homeList = homeList();
    StoryDetailActivity exam = open(homeList, EXAM);
    EditText input = exam.findViewById(R.id.comment_input_et);
    // DAISY neither owns nor fed EXAM, so the hint asks her to feed first, typed text is dropped
    // and the send button stays hidden.
    assertEquals("先送奶捧捧场再评论吧", input.getHint().toString());
    input.setText("hi");
    assertEquals("", input.getText().toString());
    assertFalse(shown(exam.getWindow().getDecorView(), R.id.comment_send_bt));
    input.performClick();
    // The tap on the locked box opens SendAndCommentDialog under its class name as fragment tag;
    // the dialog is dismissed before the next screens open.
    TestSupport.waitFor(() -> exam.getFragmentManager().findFragmentByTag(SendAndCommentDialog.class.getName()) != null);
    ((DialogFragment) exam.getFragmentManager().findFragmentByTag(SendAndCommentDialog.class.getName())).dismiss();

    // DAISY fed UMBRELLA and owns FARM, so on both the box takes text, the send button shows and a
    // tap opens no dialog.
    for (int fedOrOwn : new int[] {UMBRELLA, FARM}) {
      StoryDetailActivity detail = open(homeList, fedOrOwn);
      EditText box = detail.findViewById(R.id.comment_input_et);
      assertEquals("对ta说点啥？", box.getHint().toString());
      box.setText("hi");
      assertEquals("hi", box.getText().toString());
      assertTrue(shown(detail.getWindow().getDecorView(), R.id.comment_send_bt));
      box.performClick();
      TestSupport.waitFor(() -> true);
      assertNull(detail.getFragmentManager().findFragmentByTag(SendAndCommentDialog.class.getName()));
    }
  }

  private static RecyclerView homeList() throws Exception {
    MainActivity home = (MainActivity) TestSupport.launch();
    RecyclerView list = home.findViewById(R.id.main_story_rv);
    // Loading is done when the four seeded stories are in the list.
    TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 4);
    return list;
  }

  private static StoryDetailActivity open(RecyclerView homeList, int position) {
    // Tapping the row's picture opens the detail screen; startNext returns the activity that click
    // started.
    row(homeList, position).findViewById(R.id.story_pic_iv).performClick();
    return TestSupport.startNext(StoryDetailActivity.class);
  }

  private static StoryBean storyOpenedBy(View row, int id) {
    row.findViewById(id).performClick();
    Intent started = TestSupport.nextStartedIntent();
    assertEquals(StoryDetailActivity.class.getName(), started.getComponent().getClassName());
    // The story travels as a Parceler-wrapped extra under StoryDetailActivity.STORY.
    return Parcels.unwrap(started.getParcelableExtra(StoryDetailActivity.STORY));
  }
}
