/*
 * Binds EditAlipayInfoActivity's two input fields and its submit button from the given source by
 * resource id, and sends debounced taps on the button to the activity's submit method. reset drops
 * the three view references again.
 */
package com.zalvovel.udder.ui.buy;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvovel.udder.R;

public class EditAlipayInfoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final EditAlipayInfoActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so the casts below
    // run only on a view that was found.
    view = finder.findRequiredView(source, R.id.alipay_account_tv, "field 'accountTv'");
    target.accountTv = (EditText) view;
    view = finder.findRequiredView(source, R.id.alipay_name_et, "field 'nameEt'");
    target.nameEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.alipay_submit_btn, "field 'submitBtn' and method 'submit'");
    target.submitBtn = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.submit();
        }
      });
  }

  /**
   * Only the fields are cleared; the click listener stays attached to the button view.
   */
  public static void reset(EditAlipayInfoActivity target) {
    target.accountTv = null;
    target.nameEt = null;
    target.submitBtn = null;
  }
}
