// Stand-in for the chat SDK's EaseMobException (not served): a failed chat server call.
package com.easemob.exceptions;

public class EaseMobException extends Exception {
  private final int errorCode;

  public EaseMobException(int errorCode, String message) {
    super(message);
    this.errorCode = errorCode;
  }

  public int getErrorCode() {
    return errorCode;
  }
}
