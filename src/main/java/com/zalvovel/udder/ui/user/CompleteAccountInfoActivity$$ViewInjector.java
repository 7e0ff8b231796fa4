/*
 * Binds CompleteAccountInfoActivity to its layout. inject finds the two text fields and the submit
 * button in source, stores the fields on the target and sends button clicks to submit. reset
 * clears the field references again. Each lookup is required, so a missing id fails at injection
 * and names the field or method.
 */
package com.zalvovel.udder.ui.user;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvovel.udder.R;

public class CompleteAccountInfoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CompleteAccountInfoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.completeaccount_nick_et, "field 'nickEt'");
    target.nickEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.completeaccount_school_et, "field 'schoolEt'");
    target.schoolEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.completeaccount_submit_btn, "method 'submit'");
    // This is a debouncing listener, so a second tap that arrives before the first click has been
    // handled is dropped instead of submitting twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.submit();
        }
      });
  }

  public static void reset(CompleteAccountInfoActivity target) {
    target.nickEt = null;
    target.schoolEt = null;
  }
}
