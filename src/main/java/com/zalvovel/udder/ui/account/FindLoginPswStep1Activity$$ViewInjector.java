/*
 * Binds the views of the first password-recovery screen to the activity's fields and routes their
 * clicks to its methods. inject looks up each view by id in source and casts it to the field's
 * widget type. For each clickable view it attaches a debouncing listener. reset clears the field
 * references again.
 */
package com.zalvovel.udder.ui.account;

import android.view.View;

import butterknife.ButterKnife;

import com.zalvovel.udder.R;

public class FindLoginPswStep1Activity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zalvovel.udder.ui.account.FindLoginPswStep1Activity target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source; the quoted text only names the
    // field or method in that error message.
    view = finder.findRequiredView(source, R.id.findpsw_phoneEt, "field 'phoneEt'");
    target.phoneEt = (com.zalvovel.udder.ui.widget.PhoneNumFormatEditText) view;
    view = finder.findRequiredView(source, R.id.findpsw_getcode_tv, "field 'getcodeTv' and method 'getCode'");
    target.getcodeTv = (android.widget.TextView) view;
    // The listener calls getCode on the captured target, and ButterKnife's debouncing base class
    // drops rapid repeated taps.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.getCode();
        }
      });
    view = finder.findRequiredView(source, R.id.findpsw_phonecode_et, "field 'phonecodeEt'");
    target.phonecodeEt = (com.zalvovel.udder.ui.widget.EditTextWithCustomError) view;
    view = finder.findRequiredView(source, R.id.registe_getVertifyCode_tv, "field 'getVertifyCodeTv' and method 'vertifyCode'");
    target.getVertifyCodeTv = (android.widget.ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.vertifyCode();
        }
      });
    view = finder.findRequiredView(source, R.id.registe_VertifyCode_et, "field 'vertifyCodeEt'");
    target.vertifyCodeEt = (android.widget.EditText) view;
    // The next button gets only a listener and no field holds it, so reset has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.bt_find_pwd, "method 'onSubmit'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSubmit();
        }
      });
  }

  /**
   * Only the field references are nulled; the click listeners stay attached to the views.
   */
  public static void reset(com.zalvovel.udder.ui.account.FindLoginPswStep1Activity target) {
    target.phoneEt = null;
    target.getcodeTv = null;
    target.phonecodeEt = null;
    target.getVertifyCodeTv = null;
    target.vertifyCodeEt = null;
  }
}
