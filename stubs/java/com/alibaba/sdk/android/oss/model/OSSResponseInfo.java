// Stand-in for the Aliyun OSS Android SDK's OSSResponseInfo (not served): what the store answered
// to a failed request.
package com.alibaba.sdk.android.oss.model;

public class OSSResponseInfo {
  private final int statusCode;
  private final String body;
  private final String hostId;

  public OSSResponseInfo(int statusCode, String body, String hostId) {
    this.statusCode = statusCode;
    this.body = body;
    this.hostId = hostId;
  }

  public int getStatusCode() {
    return statusCode;
  }

  /** The answer's body text. */
  public String getResponseInfoDom() {
    return body;
  }

  /** The error code: here the HTTP status. */
  public String getCode() {
    return String.valueOf(statusCode);
  }

  /** No request ids here. */
  public String getRequestId() {
    return null;
  }

  public String getHostId() {
    return hostId;
  }

  public String getMessage() {
    return body;
  }
}
