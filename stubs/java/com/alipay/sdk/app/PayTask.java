// Stand-in for the Alipay SDK's PayTask (not served). Billing stand-in: no payment can happen
// here, so pay() answers "user cancelled" (resultStatus 6001), or "failed" (4000) for an empty
// order. Only a test's own call to setPaidForTest(true) makes it answer paid (9000); nothing else
// (no start-up, setting or property) does.
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

public class PayTask {
  private static volatile boolean paidForTest;

  private final Activity activity;

  public PayTask(Activity activity) {
    this.activity = activity;
  }

  /** Test hook: whether later pay() calls answer paid. Off unless a test turns it on. */
  public static void setPaidForTest(boolean paid) {
    paidForTest = paid;
  }

  /** Blocks like the real SDK; call it off the main thread. Returns the result string. */
  public String pay(String orderInfo) {
    return pay(orderInfo, true);
  }

  /**
   * Ignores showPayLoading; in the Alipay SDK, true shows a loading view.
   */
  public String pay(String orderInfo, boolean showPayLoading) {
    if (TextUtils.isEmpty(orderInfo)) {
      return result("4000", "订单支付失败", "");
    }
    if (paidForTest) {
      return result("9000", "", orderInfo + "&success=\"true\"");
    }
    return result("6001", "用户中途取消", "");
  }

  public String getVersion() {
    return "stand-in-1.0";
  }

  private static String result(String status, String memo, String result) {
    return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
  }
}
