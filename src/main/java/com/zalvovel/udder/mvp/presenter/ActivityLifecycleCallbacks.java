/*
 * Declares the activity lifecycle hooks a presenter receives, one per stage.
 */
package com.zalvovel.udder.mvp.presenter;

public interface ActivityLifecycleCallbacks {
    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestory();
}
