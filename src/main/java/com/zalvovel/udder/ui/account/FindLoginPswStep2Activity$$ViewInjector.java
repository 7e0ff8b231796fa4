/*
 * Binds the new-password field of the second recovery step and sends taps on its button to submit;
 * reset clears the field reference.
 */
package com.zalvovel.udder.ui.account;

import android.view.View;

import butterknife.ButterKnife;

import com.zalvovel.udder.R;

public class FindLoginPswStep2Activity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zalvovel.udder.ui.account.FindLoginPswStep2Activity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.findpsw2_psw_et, "field 'pswEt'");
    target.pswEt = (com.zalvovel.udder.ui.widget.EditTextWithCustomError) view;
    // The button is looked up only to attach the debouncing listener, and no field keeps a
    // reference to it.
    view = finder.findRequiredView(source, R.id.findLoginpwd2_btn, "method 'submit'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.submit();
        }
      });
  }

  public static void reset(com.zalvovel.udder.ui.account.FindLoginPswStep2Activity target) {
    target.pswEt = null;
  }
}
