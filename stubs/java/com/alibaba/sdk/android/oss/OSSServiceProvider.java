// Stand-in for the Aliyun OSS Android SDK's OSSServiceProvider (not served): the one OSSService.
package com.alibaba.sdk.android.oss;

public class OSSServiceProvider {
  private static final OSSService service = new OSSService();

  public static OSSService getService() {
    return service;
  }
}
