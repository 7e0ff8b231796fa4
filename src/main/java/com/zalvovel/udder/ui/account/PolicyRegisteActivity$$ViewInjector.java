/*
 * Binds the agreement button and the WebView that shows the policy page. Clicks on the button go
 * to submit through a debouncing listener, and reset clears both references.
 */
package com.zalvovel.udder.ui.account;

import android.view.View;

import butterknife.ButterKnife;

import com.zalvovel.udder.R;

public class PolicyRegisteActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zalvovel.udder.ui.account.PolicyRegisteActivity target, Object source) {
    View view;
    // The button is stored in a field and also gets a listener, so reset nulls it along with the
    // WebView.
    view = finder.findRequiredView(source, R.id.policy_submit_btn, "field 'policySubmitBtn' and method 'submit'");
    target.policySubmitBtn = (android.widget.Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.submit();
        }
      });
    view = finder.findRequiredView(source, R.id.webview_compontent, "field 'policyWv'");
    target.policyWv = (android.webkit.WebView) view;
  }

  public static void reset(com.zalvovel.udder.ui.account.PolicyRegisteActivity target) {
    target.policySubmitBtn = null;
    target.policyWv = null;
  }
}
