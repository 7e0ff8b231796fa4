// Stand-in for the Aliyun OSS Android SDK's SaveCallback (not served): how an upload goes; called
// on the main thread.
package com.alibaba.sdk.android.oss.callback;

import com.alibaba.sdk.android.oss.model.OSSException;

public abstract class SaveCallback {
  public abstract void onSuccess(String objectKey);

  public abstract void onProgress(String objectKey, int byteCount, int totalSize);

  public abstract void onFailure(String objectKey, OSSException ossException);
}
