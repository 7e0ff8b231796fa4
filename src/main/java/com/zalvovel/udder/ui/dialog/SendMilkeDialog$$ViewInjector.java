/*
 * Binds the views of SendMilkeDialog's purchase layout to its fields, and later clears them.
 * inject looks up thirteen ids in a source through a ButterKnife finder and casts each view to its
 * field's type. reset nulls the same thirteen fields, so any field added to one method must also
 * be added to the other.
 */
package com.zalvovel.udder.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.zalvovel.udder.R;

public class SendMilkeDialog$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, and the quoted text names the field in the error raised
   * when the view is absent. The casts must match the view types in the layout, or injection fails
   * with a ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.zalvovel.udder.ui.dialog.SendMilkeDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_buy_close_iv, "field 'closeIv'");
    target.closeIv = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.dialog_buy_decrese_tv, "field 'decreseTv'");
    target.decreseTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.dialog_buy_value_tv, "field 'valueTv'");
    target.valueTv = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.dialog_buy_add_tv, "field 'addTv'");
    target.addTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.dialog_buy_totalvalue_tv, "field 'totalvalueTv'");
    target.totalvalueTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.dialog_buy_addtional_tv, "field 'addtionalTv'");
    target.addtionalTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.dialog_buy_milke_count_tv, "field 'milkeCountTv'");
    target.milkeCountTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.dialog_buy_submit_btn, "field 'submitBtn'");
    target.submitBtn = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.dialog_product_iv, "field 'productIv'");
    target.productIv = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.dialog_product_price_iv, "field 'priceIv'");
    target.priceIv = (android.widget.TextView) view;
    // These three fields are plain View, so they are assigned without a cast.
    view = finder.findRequiredView(source, R.id.dialog_buy_gift_layout, "field 'giftLayout'");
    target.giftLayout = view;
    view = finder.findRequiredView(source, R.id.dialog_buy_alipay_layout, "field 'alipayLayout'");
    target.alipayLayout = view;
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'progressLayout'");
    target.progressLayout = view;
  }

  /**
   * Nulls every injected field so the target stops holding references into the view hierarchy; any
   * field it reads afterwards is null until inject runs again.
   */
  public static void reset(com.zalvovel.udder.ui.dialog.SendMilkeDialog target) {
    target.closeIv = null;
    target.decreseTv = null;
    target.valueTv = null;
    target.addTv = null;
    target.totalvalueTv = null;
    target.addtionalTv = null;
    target.milkeCountTv = null;
    target.submitBtn = null;
    target.productIv = null;
    target.priceIv = null;
    target.giftLayout = null;
    target.alipayLayout = null;
    target.progressLayout = null;
  }
}
