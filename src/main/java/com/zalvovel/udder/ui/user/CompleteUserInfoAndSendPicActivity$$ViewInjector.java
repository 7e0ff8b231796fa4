package com.zalvovel.udder.ui.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvovel.udder.R;

public class CompleteUserInfoAndSendPicActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CompleteUserInfoAndSendPicActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.completeinfo_nick_et, "field 'nickEt'");
    target.nickEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.completeinfo_school_et, "field 'schoolEt'");
    target.schoolEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.completeinfo_next_btn, "field 'nextBtn' and method 'next'");
    target.nextBtn = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.next();
        }
      });
  }

  public static void reset(CompleteUserInfoAndSendPicActivity target) {
    target.nickEt = null;
    target.schoolEt = null;
    target.nextBtn = null;
  }
}
