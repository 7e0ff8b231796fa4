/*
 * Application subclass that sets up the SMS verification, share and Easemob chat SDKs at process
 * start. It keeps a static reference to itself for code without a Context. Chat credentials are
 * stored in the shared DemoHXSDKHelper, so getUserName and getPassword return what setUserName and
 * setPassword last stored there.
 */
package com.zalvovel.udder;

import android.app.Application;

import cn.smssdk.SMSSDK;

import com.easemob.EMCallBack;
import com.zalvovel.udder.constant.ConstantValue;
import com.zalvovel.udder.support.chat.DemoHXSDKHelper;
import com.zalvovel.udder.support.helper.ShareHelper;

import java.util.HashMap;
import java.util.Map;

public class GlobalApplication extends Application {
  public static String currentUserNick = "";
  public static DemoHXSDKHelper hxSDKHelper = new DemoHXSDKHelper();
  public static Map<String, String> userNameNickMap = new HashMap<>();
  private static GlobalApplication mInstance;

  @Override public void onCreate() {
    // Assigned first, so getApplication() already returns this instance while the SDK setup below
    // runs.
    mInstance = this;
    initSMSSDK();
    // 初始化sharesdk
    ShareHelper shareHelper = new ShareHelper();
    shareHelper.configPlatforms(this);
    //初始化环信
    hxSDKHelper.onInit(this);
    super.onCreate();
  }

  private void initSMSSDK() {
    // 初始化短信验证sdk
    SMSSDK.initSDK(this, ConstantValue.SMSSDK_APPKEY, ConstantValue.SMSSDK_APPSECRET);
  }

  /**
   * Null until onCreate has run.
   */
  public static GlobalApplication getApplication() {
    return mInstance;
  }

  public String getUserName() {
    return hxSDKHelper.getHXId();
  }

  public String getPassword() {
    return hxSDKHelper.getPassword();
  }

  public void setUserName(String username) {
    hxSDKHelper.setHXId(username);
  }

  public void setPassword(String pwd) {
    hxSDKHelper.setPassword(pwd);
  }

  public void logout(final EMCallBack emCallBack) {

    hxSDKHelper.logout(emCallBack);
  }
}
