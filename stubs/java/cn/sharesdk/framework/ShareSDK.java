// Stand-in for the share SDK's ShareSDK (not served): keeps the app key, timeouts and each
// platform's dev info; getPlatform(name) hands out a configured platform, whose share() is
// recorded here. Test hooks: shares() lists the shares made, devInfo(name) a platform's config.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ShareSDK {
  private static final Map<String, HashMap<String, Object>> devInfos = new ConcurrentHashMap<>();
  private static final List<Share> shares = new ArrayList<>();
  private static String appKey;
  private static int connTimeout;
  private static int readTimeout;

  public static void initSDK(Context context, String appKey) {
    ShareSDK.appKey = appKey;
  }

  /**
   * The timeouts are stored but never applied, since no request is made here; the SDK uses them
   * for its connections.
   */
  public static void setConnTimeout(int millis) {
    connTimeout = millis;
  }

  public static void setReadTimeout(int millis) {
    readTimeout = millis;
  }

  public static void setPlatformDevInfo(String platformName, HashMap<String, Object> info) {
    devInfos.put(platformName, new HashMap<>(info));
  }

  /** The platform of that name, or null when it is not configured (or disabled). */
  public static Platform getPlatform(String platformName) {
    if (appKey == null) {
      throw new IllegalStateException("ShareSDK.initSDK was not called");
    }
    HashMap<String, Object> info = devInfos.get(platformName);
    if (info == null || Boolean.FALSE.equals(info.get("Enable"))) {
      return null;
    }
    return new Platform(platformName);
  }

  static synchronized void record(Share share) {
    shares.add(share);
  }

  /** Test hook: the shares made so far, oldest first. */
  public static synchronized List<Share> shares() {
    return new ArrayList<>(shares);
  }

  /** Test hook: the dev info set for a platform, or null. */
  public static HashMap<String, Object> devInfo(String platformName) {
    return devInfos.get(platformName);
  }

  /** One share: the platform's name and what was shared. */
  public static class Share {
    public final String platform;
    public final Platform.ShareParams params;

    Share(String platform, Platform.ShareParams params) {
      this.platform = platform;
      this.params = params;
    }
  }
}
