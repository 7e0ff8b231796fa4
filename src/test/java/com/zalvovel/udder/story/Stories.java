package com.zalvovel.udder.story;

import android.content.Context;
import android.view.View;

import com.zalvovel.udder.TestSupport;
import com.zalvovel.udder.mvp.model.user.LoginBean;
import com.zalvovel.udder.mvp.presenter.user.SimpleGetProfilePresenter;
import com.zalvovel.udder.support.dataWarpper.LoginDataWarpper;
import com.zalvovel.udder.support.http.repository.other.AddCommentRepository;
import com.zalvovel.udder.support.http.repository.story.AddStoryrepository;
import com.zalvovel.udder.support.http.repository.user.LoginRepository;

import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.RuntimeEnvironment;

/**
 * What the story tests share: a session without the login screen (they add stories before the home
 * screen opens, use presenters with no screen, or log in again under an open screen), and extra server data.
 */
final class Stories {
  private Stories() {
  }

  /** This test's application (each test gets a new one). */
  static Context app() {
    return RuntimeEnvironment.getApplication();
  }

  /** Logs the seeded user in through the app's login repository and stores login and profile as the app does. */
  static LoginBean login(String phone, String password) {
    LoginBean bean = (LoginBean) TestSupport.call(new LoginRepository(app()).setParams(phone, password));
    // Stored before the profile load, so that load runs with this session.
    LoginDataWarpper.updateLoginInfo(app(), bean);
    AtomicInteger done = new AtomicInteger();
    new SimpleGetProfilePresenter(app(), new SimpleGetProfilePresenter.View() {
      @Override public void onSuccess() { }
      @Override public void onSStart() { }
      @Override public void onFinish() {
        done.incrementAndGet();
      }
    }).loadData(phone);
    // The profile load is asynchronous; wait until its onFinish has run once.
    TestSupport.waitFor(() -> done.get() == 1);
    return bean;
  }

  /** The logged-in user adds n stories "Story 1".."Story n" (newest last). */
  static void addStories(int n) {
    // Calls run one after another, so "Story n" is the newest and comes first on the home list.
    for (int i = 1; i <= n; i++) {
      TestSupport.call(new AddStoryrepository(app()).setParams("Story " + i, "Text " + i, ""));
    }
  }

  /** The logged-in user adds n comments "Note 1".."Note n" to a story. */
  static void addComments(String storyId, int n) {
    for (int i = 1; i <= n; i++) {
      TestSupport.call(new AddCommentRepository(app()).setParams(storyId, "Note " + i));
    }
  }

  /** Whether the view with that id under root is visible. */
  static boolean shown(View root, int id) {
    // findViewById gives null for an id not under root, so an unknown id throws here instead of
    // returning false.
    return root.findViewById(id).getVisibility() == View.VISIBLE;
  }
}
