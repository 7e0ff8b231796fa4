package com.alipay.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.zalvovel.udder.utils.LogUtils;

/**
 * 支付宝支付：PayTask会阻塞，放在后台线程调用；结果（resultStatus为9000才算付款成功）回到主线程交给PayCallBack
 */
public class Alipayer {
  private static final String PAY_SUCCESS = "9000";

  Activity activity;
  PayCallBack payCallBack;
  Handler handler = new Handler(Looper.getMainLooper());

  public Alipayer(Activity activity, PayCallBack payCallBack) {
    this.activity = activity;
    this.payCallBack = payCallBack;
  }

  public void pay(final String userName, final String orderInfo, final String price) {
    LogUtils.d("alipay---" + userName + "---" + price + "---" + orderInfo);
    new Thread(new Runnable() {
      @Override public void run() {
        final String result = new PayTask(activity).pay(orderInfo, true);
        handler.post(new Runnable() {
          @Override public void run() {
            LogUtils.d("alipay---result=" + result);
            if (PAY_SUCCESS.equals(getResultStatus(result))) {
              payCallBack.onPaySuccess();
            } else {
              payCallBack.onPayFaild();
            }
          }
        });
      }
    }).start();
  }

  /**
   * 结果形如 resultStatus={9000};memo={...};result={...}
   */
  private static String getResultStatus(String result) {
    if (result == null) {
      return null;
    }
    for (String part : result.split(";")) {
      if (part.startsWith("resultStatus=")) {
        return part.substring("resultStatus=".length()).replace("{", "").replace("}", "");
      }
    }
    return null;
  }
}
