/*
 * Binds SelectPayMethodActivity's two radio buttons, the milk-count label and the two row layouts
 * by resource id. Debounced taps on the Alipay row call onAlipayClick and those on the gift row
 * call onMilkePayClick. reset nulls the five references.
 */
package com.zalvovel.udder.ui.buy;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvovel.udder.R;

public class SelectPayMethodActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SelectPayMethodActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.select_paymeth_alipay_rb, "field 'alipayRb'");
    target.alipayRb = (RadioButton) view;
    // The whole row is clickable, not just the radio button, and its tap is routed to the
    // activity.
    view = finder.findRequiredView(source, R.id.select_paymeth_alipay_layout, "field 'alipayLayout' and method 'onAlipayClick'");
    target.alipayLayout = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onAlipayClick();
        }
      });
    view = finder.findRequiredView(source, R.id.select_paymeth_milke_count_tv, "field 'milkeCountTv'");
    target.milkeCountTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.select_paymeth_milke_rb, "field 'milkeRb'");
    target.milkeRb = (RadioButton) view;
    // The gift row's id maps to the milk payment handler, so this layout and milkeRb form one
    // choice.
    view = finder.findRequiredView(source, R.id.select_paymeth_gift_layout, "field 'giftLayout' and method 'onMilkePayClick'");
    target.giftLayout = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onMilkePayClick();
        }
      });
  }

  /**
   * Listeners stay attached to the two layouts after reset.
   */
  public static void reset(SelectPayMethodActivity target) {
    target.alipayRb = null;
    target.alipayLayout = null;
    target.milkeCountTv = null;
    target.milkeRb = null;
    target.giftLayout = null;
  }
}
