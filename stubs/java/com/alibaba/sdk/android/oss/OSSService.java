// Stand-in for the Aliyun OSS Android SDK's OSSService (not served): hands out buckets and files
// of the object store at https://<hostId>/oss/<bucket>/<objectKey> (hostId "udder-api.example"
// unless init code sets another).
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSFile;

public class OSSService {
  private Context applicationContext;
  private volatile String hostId = "udder-api.example";

  OSSService() {
  }

  public void setApplicationContext(Context context) {
    this.applicationContext = context.getApplicationContext();
  }

  public void setGlobalDefaultHostId(String hostId) {
    this.hostId = hostId;
  }

  public String getGlobalDefaultHostId() {
    return hostId;
  }

  public OSSBucket getOssBucket(String bucketName) {
    return new OSSBucket(bucketName);
  }

  public OSSFile getOssFile(OSSBucket bucket, String objectKey) {
    return new OSSFile(hostId, bucket, objectKey);
  }
}
