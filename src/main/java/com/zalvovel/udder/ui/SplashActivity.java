package com.zalvovel.udder.ui;

import android.content.Intent;

import com.zalvovel.udder.BaseActivity;
import com.zalvovel.udder.support.dataWarpper.LoginDataWarpper;
import com.zalvovel.udder.ui.account.RegisteLoginActivity;

/**
 * 启动页：已登录进入首页，否则进入注册页
 */
public class SplashActivity extends BaseActivity {

  @Override
  protected void onCreate() {
    Class<?> next = LoginDataWarpper.hasLogin(this) ? MainActivity.class : RegisteLoginActivity.class;
    startActivity(new Intent(this, next));
    finish();
  }
}
