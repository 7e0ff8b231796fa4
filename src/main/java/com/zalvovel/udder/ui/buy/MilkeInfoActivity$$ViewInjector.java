/*
 * Binds MilkeInfoActivity's four text views and its cash-out button from the given source by
 * resource id. Debounced taps on the button go to the activity's next method, and reset clears all
 * five references.
 */
package com.zalvovel.udder.ui.buy;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvovel.udder.R;

public class MilkeInfoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MilkeInfoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.milkeinfo_milkecount_tv, "field 'milkecountTv'");
    target.milkecountTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.milkeinfo_money_tv, "field 'moneyTv'");
    target.moneyTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.milkeinfo_totalcount_tv, "field 'totalcountTv'");
    target.totalcountTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.milkeinfo_totalMoney_tv, "field 'totalMoneyTv'");
    target.totalMoneyTv = (TextView) view;
    // The description names both the field and the click method, so a missing view's failure
    // message points at both uses of this id.
    view = finder.findRequiredView(source, R.id.milkeinfo_takecash_btn, "field 'takecashBtn' and method 'next'");
    target.takecashBtn = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.next();
        }
      });
  }

  /**
   * Only the references are nulled; the listener set in inject remains on the button.
   */
  public static void reset(MilkeInfoActivity target) {
    target.milkecountTv = null;
    target.moneyTv = null;
    target.totalcountTv = null;
    target.totalMoneyTv = null;
    target.takecashBtn = null;
  }
}
