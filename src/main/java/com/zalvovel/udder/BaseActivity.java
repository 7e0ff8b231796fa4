/*
 * Base for the app's activities. Each instance is registered with ActivityCollector from onCreate
 * to onDestroy, and the subclass's no-argument onCreate runs before an optional toolbar is wired.
 * Static fields track process-wide state: a count of started activities marks the app entering the
 * foreground (0 to 1) or the background (1 to 0), and the resumed activity is exposed through
 * getForegroundActivity. Subclasses adjust the toolbar through the title, home-as-up and finish
 * hooks.
 */
package com.zalvovel.udder;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.zalvovel.udder.manager.ActivityCollector;
import com.zalvovel.udder.ui.SplashActivity;
import com.zalvovel.udder.utils.LogUtils;

public abstract class BaseActivity extends AppCompatActivity {
  private static final String BASE_ACTIVITY = "BaseActivity";
  private static BaseActivity mForegroundActivity = null;
  /**
   * Shared by all subclasses. When activity A opens B, B starts before A stops, so the count stays
   * at 1 or more and no background event fires.
   */
  private static long startedActivityCount = 0;
  protected Context   mContext = this;
  protected Toolbar   toolbar;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ActivityCollector.addActivity(this);
    // Runs before initToolBar, so any layout the subclass sets is in place when findViewById looks
    // for R.id.toolbar.
    onCreate();
    initToolBar();
  }

  protected void initToolBar() {
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    // Layouts without a toolbar view skip all toolbar setup.
    if (toolbar != null) {
      toolbar.setTitle(getToolBarTitle());
      setSupportActionBar(toolbar);
      getSupportActionBar().setDisplayHomeAsUpEnabled(displayHomeAsUpEnabled());
      toolbar.setNavigationOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // A true return means the subclass handled the navigation click itself, so finish is
          // skipped.
          if (!onActivityFinish()) {
            finish();
          }
        }
      });
    }
  }

  protected boolean displayHomeAsUpEnabled() {
    return true;
  }

  protected boolean onActivityFinish() {
    return false;
  }

  protected String getToolBarTitle() {
    return null;
  }

  @Override protected void onStart() {
    super.onStart();
    LogUtils.d("---" + getClass().getSimpleName() + "---onSStart");
    startedActivityCount++;
    if (1 == startedActivityCount) {
      applicationDidEnterForeground();
    }
  }

  @Override protected void onResume() {
    mForegroundActivity = this;
    super.onResume();
  }

  @Override protected void onPause() {
    // Cleared on pause, so getForegroundActivity returns null while no activity of this class is
    // resumed, for example between one pausing and the next resuming.
    mForegroundActivity = null;
    super.onPause();
  }

  @Override protected void onStop() {
    super.onStop();
    startedActivityCount--;
    if (0 == startedActivityCount) {
      applicationDidEnterBackground();
    }
  }

  protected void applicationDidEnterForeground() {
    if (this instanceof SplashActivity) {
    }
  }

  protected void applicationDidEnterBackground() {
  }

  abstract protected void onCreate();

  public static BaseActivity getForegroundActivity() {
    return mForegroundActivity;
  }

  public void exitApp() {
    //关闭所有Activity
    ActivityCollector.finishAll();
    //杀掉进程
    android.os.Process.killProcess(android.os.Process.myPid());
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    ActivityCollector.removeActivity(this);
  }
}
