/*
 * Binds the ButterKnife views for RegisteLoginActivity. inject looks up the username and password
 * fields by id and stores them in the target's fields. It then attaches debounced click listeners
 * that call registe and login on the target. reset nulls the two view fields and leaves the
 * listeners on the views.
 */
package com.zalvovel.udder.ui.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvovel.udder.R;
import com.zalvovel.udder.ui.widget.EditTextWithCustomError;
import com.zalvovel.udder.ui.widget.PhoneNumFormatEditText;

public class RegisteLoginActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final RegisteLoginActivity target, Object source)
  {

    View view = finder.findRequiredView(source, R.id.registe_username_et, "field 'usernameEt'");
    target.usernameEt = ((PhoneNumFormatEditText)view);

    view = finder.findRequiredView(source, R.id.registe_password_et, "field 'passwordEt'");
    target.passwordEt = ((EditTextWithCustomError)view);

    // The submit button is looked up only so a listener can be attached; no field of the target
    // keeps it.
    view = finder.findRequiredView(source, R.id.registe_submit_btn, "method 'registe'");
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View p0)
      {
        target.registe();
      }
    });

    view = finder.findRequiredView(source, R.id.registe_loginbtn, "method 'login'");
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View p0)
      {
        target.login();
      }
    });
  }

  public static void reset(RegisteLoginActivity target)
  {
    target.usernameEt = null;
    target.passwordEt = null;
  }
}
