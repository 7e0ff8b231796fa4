/*
 * Binds TakeCashActivity's account and name labels, the limit notice, the account row, the amount
 * field and the submit button by resource id. Debounced taps on the account row call
 * onAccountClick and taps on submit call submit. reset nulls the six references.
 */
package com.zalvovel.udder.ui.buy;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvovel.udder.R;

public class TakeCashActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TakeCashActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.takecash_account_tv, "field 'accountTv'");
    target.accountTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.takecash_account_name_tv, "field 'accountNameTv'");
    target.accountNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.takecash_maxmoney_tv, "field 'maxMoneyTv'");
    target.maxMoneyTv = (TextView) view;
    // Kept as a plain View, since the activity only needs its click.
    view = finder.findRequiredView(source, R.id.takecash_account_layout, "field 'accountLayout' and method 'onAccountClick'");
    target.accountLayout = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onAccountClick();
        }
      });
    view = finder.findRequiredView(source, R.id.takecash_money_et, "field 'moneyEt'");
    target.moneyEt = (EditText) view;
    // The submit button is both stored for enabling and wired to submit, so its enabled state
    // controls whether the tap reaches submit.
    view = finder.findRequiredView(source, R.id.takecash_submit_btn, "field 'submitBtn' and method 'submit'");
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
   * Clears the references only; the two click listeners remain on their views.
   */
  public static void reset(TakeCashActivity target) {
    target.accountTv = null;
    target.accountNameTv = null;
    target.maxMoneyTv = null;
    target.accountLayout = null;
    target.moneyEt = null;
    target.submitBtn = null;
  }
}
