/*
 * Binds PolicyActivity's submit button and web view by id, sends button taps through a
 * DebouncingOnClickListener to submit(), and nulls both fields again in reset.
 */
package com.zalvovel.udder.ui.story;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvovel.udder.R;

public class PolicyActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.zalvovel.udder.ui.story.PolicyActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.policy_submit_btn, "field 'policySubmitBtn' and method 'submit'");
        target.policySubmitBtn = (Button) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.submit();
                    }
                });
        // The web view is only stored, with no listener.
        view = finder.findRequiredView(source, R.id.webview_compontent, "field 'policyWv'");
        target.policyWv = (WebView) view;
    }

    public static void reset(com.zalvovel.udder.ui.story.PolicyActivity target) {
        target.policySubmitBtn = null;
        target.policyWv = null;
    }
}
