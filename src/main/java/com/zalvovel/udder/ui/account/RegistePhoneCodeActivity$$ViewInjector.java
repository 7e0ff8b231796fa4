/*
 * Binds the ButterKnife views for RegistePhoneCodeActivity. inject stores the get-code text view,
 * the code edit text and the submit button in the target's fields. It wires debounced clicks from
 * the get-code view to getPhoneCode and from the submit button to registe. reset nulls all three
 * fields.
 */
package com.zalvovel.udder.ui.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvovel.udder.R;

public class RegistePhoneCodeActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final RegistePhoneCodeActivity target, Object source)
  {

    View view = finder.findRequiredView(source, R.id.registe_getcode_tv, "field 'getcodeTv' and method 'getPhoneCode'");
    target.getcodeTv = ((TextView)view);
    // The same view is both a stored field and a click target, so the listener is attached after
    // the field has been assigned.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View p0)
      {
        target.getPhoneCode();
      }
    });

    view = finder.findRequiredView(source, R.id.registe_phonecode_et, "field 'phonecodeEt'");
    target.phonecodeEt = ((EditText)view);

    view = finder.findRequiredView(source, R.id.registe_submit_btn, "field 'submitBtn' and method 'registe'");
    target.submitBtn = ((Button)view);
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View p0)
      {
        target.registe();
      }
    });
  }

  public static void reset(RegistePhoneCodeActivity target)
  {
    target.getcodeTv = null;
    target.phonecodeEt = null;
    target.submitBtn = null;
  }
}
