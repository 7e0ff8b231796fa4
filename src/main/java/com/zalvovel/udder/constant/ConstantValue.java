/*
 * Shared constants: a release flag, a preference key name, and the SMS SDK credentials passed to
 * SMSSDK.initSDK.
 */
package com.zalvovel.udder.constant;

public interface ConstantValue {
  public static final boolean isRelease = false;
  public static String isFirstSubmit = "isFirstSubmit";

  String SMSSDK_APPKEY = "YOUR_SMSSDK_APPKEY";
  String SMSSDK_APPSECRET = "YOUR_SMSSDK_APPSECRET";
}
