/*
 * Binds the login screen's phone and password fields. It wires three buttons (submit, forgotten
 * password and close) to login, findPsw and back. Each view is looked up by id with
 * findRequiredView, and clicks pass through a debouncing listener.
 */
package com.zalvovel.udder.ui.account;

import android.view.View;

import butterknife.ButterKnife;

import com.zalvovel.udder.R;

public class LoginActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zalvovel.udder.ui.account.LoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_username_et, "field 'usernameEt'");
    target.usernameEt = (com.zalvovel.udder.ui.widget.PhoneNumFormatEditText) view;
    view = finder.findRequiredView(source, R.id.login_password_et, "field 'passwordEt'");
    target.passwordEt = (com.zalvovel.udder.ui.widget.EditTextWithCustomError) view;
    view = finder.findRequiredView(source, R.id.login_submit_btn, "method 'login'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.login();
        }
      });
    view = finder.findRequiredView(source, R.id.login_forget_pwd, "method 'findPsw'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.findPsw();
        }
      });
    view = finder.findRequiredView(source, R.id.login_back, "method 'back'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.back();
        }
      });
  }

  /**
   * Only the two input fields are held in fields, so only they are cleared; the three buttons keep
   * their listeners.
   */
  public static void reset(com.zalvovel.udder.ui.account.LoginActivity target) {
    target.usernameEt = null;
    target.passwordEt = null;
  }
}
