package com.zalvovel.udder.story;

import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvovel.udder.TestSupport;
import com.zalvovel.udder.mvp.model.BaseResponseInfo;
import com.zalvovel.udder.mvp.model.user.LoginBean;
import com.zalvovel.udder.mvp.presenter.user.SimpleGetProfilePresenter;
import com.zalvovel.udder.support.dataWarpper.LoginDataWarpper;
import com.zalvovel.udder.support.dataWarpper.ProfileDataWarpper;
import com.zalvovel.udder.support.http.callback.BaseResponseCallBack;
import com.zalvovel.udder.support.http.repository.HttpRepository;
import com.zalvovel.udder.support.http.repository.other.AddCommentRepository;
import com.zalvovel.udder.support.http.repository.story.AddStoryrepository;
import com.zalvovel.udder.support.http.repository.user.LoginRepository;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import org.robolectric.RuntimeEnvironment;

/** What the story tests share: a seeded user's session, extra server data, rows and texts on screen. */
final class Stories {
  static final String DAISY = "13800000001";
  static final String BRUNO = "13800000002";

  private Stories() {
  }

  /** This test's application (each test gets a new one). */
  static Context app() {
    return RuntimeEnvironment.getApplication();
  }

  /** Starts from a fresh server, logged out. */
  static void fresh() {
    TestSupport.freshServer();
    LoginDataWarpper.clearLoginInfo(app());
    ProfileDataWarpper.clearProfileInfo(app());
  }

  /** Logs the seeded user in through the app's login repository and stores login and profile as the app does. */
  static LoginBean login(String phone, String password) {
    LoginBean[] bean = new LoginBean[1];
    call(new LoginRepository(app()).setParams(phone, password), b -> bean[0] = (LoginBean) b);
    LoginDataWarpper.updateLoginInfo(app(), bean[0]);
    AtomicInteger done = new AtomicInteger();
    new SimpleGetProfilePresenter(app(), new SimpleGetProfilePresenter.View() {
      @Override public void onSuccess() { }
      @Override public void onSStart() { }
      @Override public void onFinish() {
        done.incrementAndGet();
      }
    }).loadData(phone);
    TestSupport.waitFor(() -> done.get() == 1);
    return bean[0];
  }

  /** The logged-in user adds n stories "Story 1".."Story n" (newest last). */
  static void addStories(int n) {
    for (int i = 1; i <= n; i++) {
      call(new AddStoryrepository(app()).setParams("Story " + i, "Text " + i, ""), b -> { });
    }
  }

  /** The logged-in user adds n comments "Note 1".."Note n" to a story. */
  static void addComments(String storyId, int n) {
    for (int i = 1; i <= n; i++) {
      call(new AddCommentRepository(app()).setParams(storyId, "Note " + i), b -> { });
    }
  }

  private static void call(HttpRepository repository, Consumer<BaseResponseInfo> onOk) {
    AtomicInteger done = new AtomicInteger();
    repository.request(new BaseResponseCallBack<BaseResponseInfo>(app()) {
      @Override public void onStart() { }
      @Override public void onSuccess(BaseResponseInfo info) {
        onOk.accept(info);
      }

      @Override public void onFinish() {
        done.incrementAndGet();
      }
    });
    TestSupport.waitFor(() -> done.get() == 1);
  }

  /** The row at an adapter position, scrolled into view and laid out. */
  static View row(RecyclerView list, int position) {
    list.scrollToPosition(position);
    list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
    list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
    assertNotNull("no row at " + position, holder);
    return holder.itemView;
  }

  static String text(View root, int id) {
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  static boolean shown(View root, int id) {
    return root.findViewById(id).getVisibility() == View.VISIBLE;
  }

  /** The first view under root showing exactly this text, or null. */
  static View withText(View root, String text) {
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
}
