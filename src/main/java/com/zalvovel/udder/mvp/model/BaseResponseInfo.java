/*
 * Common result fields of a server response: success flag, error code and message.
 */
package com.zalvovel.udder.mvp.model;

public class BaseResponseInfo {
  public String  errorCode;
  public String  errorMsg;
  public boolean success;
}
