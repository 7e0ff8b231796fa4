/*
 * Callback through which a payment flow reports failure or success to its caller.
 */
package com.alipay.pay;

public interface PayCallBack {

  void onPayFaild();

  void onPaySuccess();
}
