/*
 * Callbacks for a screen that switches between content and an empty view, and reports timeouts or
 * a weak network.
 */
package com.zalvovel.udder.mvp.view;

public interface EmptyView extends MvpView{
    void showEmptyView();

    void hideEmptyView();

    void hideContentView();

    void setEmptyViewMsg(String msg);

    void showContentView();

    void timeOut(String mgs);

    void netWeak();
}
