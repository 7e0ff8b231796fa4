/*
 * Binds the views of a SendAndCommentDialog to its fields. inject looks up each layout id through
 * the ButterKnife Finder against a source object, casts the found view to the field's type and
 * stores it on the target. reset sets the same fields back to null so the target no longer holds
 * those views.
 */
package com.zalvovel.udder.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvovel.udder.R;

public class SendAndCommentDialog$$ViewInjector {
  /**
   * findRequiredView fails with the quoted field description when an id is absent, so a layout
   * without one of these ids stops here rather than leaving a null field; a view of another widget
   * type fails at the cast instead.
   */
  public static void inject(ButterKnife.Finder finder, final SendAndCommentDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_buy_close_iv, "field 'closeIv'");
    target.closeIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.dialog_buy_decrese_tv, "field 'decreseTv'");
    target.decreseTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.dialog_buy_value_tv, "field 'valueTv'");
    target.valueTv = (EditText) view;
    view = finder.findRequiredView(source, R.id.dialog_buy_add_tv, "field 'addTv'");
    target.addTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.dialog_buy_totalvalue_tv, "field 'totalvalueTv'");
    target.totalvalueTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.dialog_buy_comment_tv, "field 'commentTv'");
    target.commentTv = (EditText) view;
    view = finder.findRequiredView(source, R.id.dialog_buy_textcount_tv, "field 'textcountTv'");
    target.textcountTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.dialog_buy_gift_iv, "field 'giftIv'");
    target.giftIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.dialog_buy_milke_count_tv, "field 'milkeCountTv'");
    target.milkeCountTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.dialog_buy_submit_btn, "field 'submitBtn'");
    target.submitBtn = (Button) view;
    view = finder.findRequiredView(source, R.id.dialog_product_iv, "field 'productIv'");
    target.productIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.dialog_product_price_iv, "field 'priceIv'");
    target.priceIv = (TextView) view;
    // The last three are stored as plain View without a cast, so any widget type with these ids is
    // accepted.
    view = finder.findRequiredView(source, R.id.dialog_buy_gift_layout, "field 'giftLayout'");
    target.giftLayout = view;
    view = finder.findRequiredView(source, R.id.dialog_buy_alipay_layout, "field 'alipayLayout'");
    target.alipayLayout = view;
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'progressLayout'");
    target.progressLayout = view;
  }

  /**
   * Clears exactly the fifteen fields that inject sets; toUserTv is not among them.
   */
  public static void reset(SendAndCommentDialog target) {
    target.closeIv = null;
    target.decreseTv = null;
    target.valueTv = null;
    target.addTv = null;
    target.totalvalueTv = null;
    target.commentTv = null;
    target.textcountTv = null;
    target.giftIv = null;
    target.milkeCountTv = null;
    target.submitBtn = null;
    target.productIv = null;
    target.priceIv = null;
    target.giftLayout = null;
    target.alipayLayout = null;
    target.progressLayout = null;
  }
}
