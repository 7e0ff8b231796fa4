// Stand-in for the chat SDK's EMCallBack (not served): how an asynchronous chat call ended.
package com.easemob;

public interface EMCallBack {
  void onSuccess();

  void onError(int code, String message);

  void onProgress(int progress, String status);
}
