/*
 * Tests the home story list through MainActivity and StoryListPresenter. The screen test adds 26
 * stories so the first page of 25 leaves more, performs a real pull-to-refresh gesture, then pages
 * on to the seeded stories and checks their rows and comment summaries. The presenter test uses
 * Recorder as the view to count fills and finished loads. It checks that overlapping loads are
 * ignored, a failed load-more is silent and retried at the same page, paging past the end adds
 * nothing, and a failed first page shows a session-expired toast. frames and tick advance the main
 * looper and the clock together so the refresh animation can finish.
 */
package com.zalvovel.udder.story;

import static com.zalvovel.udder.TestSupport.DAISY;
import static com.zalvovel.udder.TestSupport.row;
import static com.zalvovel.udder.TestSupport.text;
import static com.zalvovel.udder.story.Stories.app;
import static com.zalvovel.udder.story.Stories.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvovel.udder.R;
import com.zalvovel.udder.TestSupport;
import com.zalvovel.udder.mvp.model.story.StoryListBean;
import com.zalvovel.udder.mvp.model.user.LoginBean;
import com.zalvovel.udder.mvp.presenter.story.StoryListPresenter;
import com.zalvovel.udder.support.dataWarpper.LoginDataWarpper;
import com.zalvovel.udder.ui.MainActivity;
import com.zalvovel.udder.ui.widget.LoadMoreView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** The home screen's story list, its pages, rows and refresh; and the presenter's paging rules. */
@RunWith(RobolectricTestRunner.class)
public class StoryListTest {

  @Before
  public void setUp() {
    TestSupport.freshApp();
  }

  @Test
  public void homeShowsPagesOfStoriesWithCommentSummariesAndRefreshes() throws Exception {
    Stories.login(DAISY, "abc123");
    Stories.addStories(26);
    MainActivity home = (MainActivity) TestSupport.launch();
    RecyclerView list = home.findViewById(R.id.main_story_rv);
    // 26 added plus 4 seeded stories is 30; the first page holds 25, newest first.
    TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 25);
    assertEquals("Story 26", text(row(list, 0), R.id.story_storyName_tv));
    LoadMoreView more = home.findViewById(R.id.main_loadmore);
    assertTrue(more.isShown());

    // pull to refresh: the first page again, now with a story posted meanwhile ("Story 1" again)
    Stories.addStories(1);
    PtrFrameLayout ptr = home.findViewById(R.id.main_ptr);
    pull(ptr);
    assertTrue(ptr.isRefreshing());
    // Refresh counts as done only when the header has scrolled back, with the list top at 0, and
    // the story added meanwhile is row 0 of a page still 25 long.
    frames(() -> !ptr.isRefreshing() && list.getTop() == 0 && list.getAdapter().getItemCount() == 25
        && "Story 1".equals(text(row(list, 0), R.id.story_storyName_tv)));

    // Binding the last row loads the next page: 27 added plus 4 seeded is 31.
    row(list, 24); // the end of the list asks for the next page
    TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 31);
    // Rows 27 to 30 are the four seeded stories, with the oldest last.
    View umbrella = row(list, 27);
    assertEquals("Lost my umbrella", text(umbrella, R.id.story_storyName_tv));
    assertEquals("Third one this term. The rain always wins.", text(umbrella, R.id.story_storyContent_tv));
    assertEquals("Bruno", text(umbrella, R.id.story_username_tv));
    assertEquals("Pasture College", text(umbrella, R.id.story_school_tv));
    assertEquals("1", text(umbrella, R.id.story_gift_count_tv));
    assertEquals("0", text(umbrella, R.id.story_like_count_tv));
    // Pictures load asynchronously, so the test waits until the loader no longer holds a request
    // for the view.
    TestSupport.waitFor(() -> pictureShown(row(list, 27)));
    // two comments: both shown, no "more"
    assertTrue(shown(umbrella, R.id.story_comment2_layout));
    // Two comments, so both summary lines show and the more label stays hidden.
    assertFalse(shown(umbrella, R.id.story_comment_more_tv));
    View sunset = row(list, 28);
    // With no comments, the prompt shows in place of any comment line.
    assertTrue(shown(sunset, R.id.story_clickTocomment_tv));
    assertFalse(shown(sunset, R.id.story_comment1_layout));
    View exam = row(list, 29);
    assertEquals("Daisy", text(exam, R.id.story_comment1_name_tv));
    assertFalse(shown(exam, R.id.story_comment2_layout));
    View farm = row(list, 30);
    assertEquals("The one by the river.", text(farm, R.id.story_comment1_content_tv));
    assertEquals("138****0003", text(farm, R.id.story_comment2_name_tv));
    // Three comments: two summaries, and a more label carrying the count beyond two, which is 1.
    assertEquals("1......", text(farm, R.id.story_comment_more_tv));
  }

  @Test
  public void presenterIgnoresOverlappingLoadsAndAsksAFailedPageAgain() {
    LoginBean session = Stories.login(DAISY, "abc123");
    Stories.addStories(26);
    Recorder view = new Recorder();
    StoryListPresenter presenter = new StoryListPresenter(app(), view);

    presenter.loadData();
    presenter.loadMore();
    // Both calls arrive while the first loadData is running, so they are ignored and exactly one
    // finish and one fill follow.
    presenter.loadData();
    TestSupport.waitFor(() -> view.finished == 1);
    assertEquals(1, view.fills);
    assertEquals(25, view.shown.size());
    // A full page of 25 suggests more, so the load-more view is shown.
    assertTrue(view.loadMoreShown);

    // a failed load-more is silent and leaves the page where it was
    LoginDataWarpper.updateSession(app(), "expired");
    // The toast count taken before the call lets the test prove that the failed load-more adds
    // none.
    int toasts = ShadowToast.shownToastCount();
    presenter.loadMore();
    TestSupport.waitFor(() -> view.finished == 2);
    assertEquals(toasts, ShadowToast.shownToastCount());
    // The fill count is unchanged, so the failed page left the list as it was.
    assertEquals(1, view.fills);
    LoginDataWarpper.updateLoginInfo(app(), session);
    presenter.loadMore();
    TestSupport.waitFor(() -> view.finished == 3);
    // The retry asks for the same page again: 25 plus the remaining 5 is 30 with no duplicate ids,
    // so the failure did not advance the page.
    assertEquals(30, view.shown.size());
    assertEquals(30, new HashSet<>(ids(view.shown)).size());
    presenter.loadMore();
    TestSupport.waitFor(() -> view.finished == 4);
    // Past the end the list stays at 30.
    assertEquals(30, view.shown.size());

    // a refresh replaces the list; a failed first page tells the user
    presenter.loadData();
    TestSupport.waitFor(() -> view.finished == 5);
    // A refresh replaces the 30 rows with a fresh first page of 25.
    assertEquals(25, view.shown.size());
    LoginDataWarpper.updateSession(app(), "expired");
    presenter.loadData();
    TestSupport.waitFor(() -> view.finished == 6);
    // Unlike a failed load-more, a failed first page tells the user with a toast.
    assertEquals("登录状态过期，请重新登录", ShadowToast.getTextOfLatestToast());
  }

  /** The row's picture was loaded and displayed (the loader no longer holds a request for it). */
  private static boolean pictureShown(View row) {
    ImageView picture = row.findViewById(R.id.story_pic_iv);
    return picture.getDrawable() != null && ImageLoader.getInstance().getLoadingUriForView(picture) == null;
  }

  private static List<String> ids(List<StoryListBean.DataEntity> rows) {
    List<String> ids = new ArrayList<>();
    for (StoryListBean.DataEntity row : rows) {
      // Story ids of the rows, used for the duplicate check.
      ids.add(row.getStory().getStoryId());
    }
    return ids;
  }

  /** A finger pulling the list down from its top. */
  private static void pull(View frame) {
    long t = SystemClock.uptimeMillis();
    // All events share one down time, and the moves step 30 px from y 80 to 650 over 700 ms; that
    // drag starts the refresh, as the assertion after pull checks.
    frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
    for (int y = 80; y <= 650; y += 30) {
      frame.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
    }
    frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 650, 0));
  }

  /**
   * Runs the main looper task by task while the clock moves on as frames do, then 3 s more: the
   * pull's scroll animations post themselves until their time (at most 2 s) is up, so idling at
   * one instant would never end.
   */
  private static void frames(BooleanSupplier done) throws InterruptedException {
    // Up to 1500 frames of 16 ms simulated time, with 10 ms real sleeps between them so background
    // loads can deliver.
    for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
      tick();
      Thread.sleep(10);
    }
    assertTrue(done.getAsBoolean());
    // 190 frames of 16 ms is about 3 s, past the longest scroll animation, so the rest of the test
    // does not see a moving list.
    for (int i = 0; i < 190; i++) {
      tick();
    }
  }

  private static void tick() {
    ShadowLooper main = shadowOf(Looper.getMainLooper());
    // The clock moves before tasks run, so a task posted with a delay of about one frame becomes
    // due.
    ShadowSystemClock.advanceBy(Duration.ofMillis(16));
    // At most 20 tasks per frame, so a task that posts itself again cannot keep one tick running
    // forever.
    for (int n = 0; n < 20 && !main.isIdle(); n++) {
      main.runOneTask();
    }
  }

  /**
   * Records what the presenter tells its view: finishPull counts finished loads, fillData counts
   * fills and keeps the latest list, and the load-more flag follows show and hide.
   */
  private static class Recorder implements StoryListPresenter.View {
    int fills;
    int finished;
    boolean loadMoreShown;
    List<StoryListBean.DataEntity> shown = new ArrayList<>();

    @Override public void finishPull() {
      finished++;
    }

    @Override public void notifyDataSetChanged() { }
    @Override public void fillData(List<StoryListBean.DataEntity> storyBeans) {
      fills++;
      // A copy, so later changes the presenter makes to its list do not alter what was recorded.
      shown = new ArrayList<>(storyBeans);
    }

    @Override public void showLoadMore() {
      loadMoreShown = true;
    }

    @Override public void hideLoadMore() {
      loadMoreShown = false;
    }

    @Override public void showProgressDialog() { }
    @Override public void showProgressDialog(boolean cancelable) { }
    @Override public void showProgressDialog(String msg) { }
    @Override public void hideProgressDialog() { }
  }
}
