/*
 * Callbacks to show a progress dialog, optionally cancelable or with a message, and to hide it.
 */
package com.zalvovel.udder.mvp.view;

public interface LoadingProgressView {

    void showProgressDialog();

    void showProgressDialog(boolean cancelable);

    void showProgressDialog(String msg);

    void hideProgressDialog();

}
