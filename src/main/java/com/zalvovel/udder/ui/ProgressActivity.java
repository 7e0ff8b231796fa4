package com.zalvovel.udder.ui;

import android.app.ProgressDialog;

import butterknife.ButterKnife;

import com.zalvovel.udder.BaseActivity;
import com.zalvovel.udder.mvp.presenter.BasePresenter;
import com.zalvovel.udder.mvp.view.LoadingProgressView;

import java.util.ArrayList;
import java.util.List;

/**
 * 带进度对话框的界面：布局来自getContentRes()，注入控件后调用init()；
 * addcancelPresenter加入的Presenter在界面销毁时取消请求
 */
public abstract class ProgressActivity extends BaseActivity implements LoadingProgressView {
  private ProgressDialog progressDialog;
  private List<BasePresenter> presenters = new ArrayList<>();

  @Override
  protected void onCreate() {
    setContentView(getContentRes());
    ButterKnife.inject(this);
    init();
  }

  protected abstract int getContentRes();

  protected abstract void init();

  protected void addcancelPresenter(BasePresenter presenter) {
    presenters.add(presenter);
  }

  @Override public void showProgressDialog() {
    showProgressDialog(true);
  }

  @Override public void showProgressDialog(boolean cancelable) {
    showProgressDialog(null, cancelable);
  }

  @Override public void showProgressDialog(String msg) {
    showProgressDialog(msg, true);
  }

  private void showProgressDialog(String msg, boolean cancelable) {
    if (isFinishing()) {
      return;
    }
    if (progressDialog == null) {
      progressDialog = new ProgressDialog(this);
    }
    progressDialog.setMessage(msg == null ? "加载中..." : msg);
    progressDialog.setCancelable(cancelable);
    progressDialog.show();
  }

  @Override public void hideProgressDialog() {
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  @Override protected void onDestroy() {
    hideProgressDialog();
    for (BasePresenter presenter : presenters) {
      presenter.cancelRequests();
    }
    super.onDestroy();
  }
}
