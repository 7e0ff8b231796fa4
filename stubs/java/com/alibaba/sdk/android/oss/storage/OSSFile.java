// Stand-in for the Aliyun OSS Android SDK's OSSFile (not served): one object of a bucket. The
// upload PUTs the local file's bytes to https://<hostId>/oss/<bucket>/<objectKey> on a background
// thread and tells the SaveCallback on the main thread; getResourceURL gives the object's URL
// (the one the store answered with, else the same address).
package com.alibaba.sdk.android.oss.storage;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.model.OSSResponseInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class OSSFile {
  private final String hostId;
  private final OSSBucket bucket;
  private final String objectKey;
  private String uploadFilePath;
  private String contentType;
  private volatile String resourceUrl;

  public OSSFile(String hostId, OSSBucket bucket, String objectKey) {
    this.hostId = hostId;
    this.bucket = bucket;
    this.objectKey = objectKey;
  }

  public String getObjectKey() {
    return objectKey;
  }

  public void setUploadFilePath(String path, String contentType) throws FileNotFoundException {
    if (path == null || !new File(path).isFile()) {
      throw new FileNotFoundException("no file at " + path);
    }
    this.uploadFilePath = path;
    this.contentType = contentType;
  }

  /** Uploads the file set by setUploadFilePath in one PUT (the store keeps no partial uploads). */
  public void ResumableUploadInBackground(final SaveCallback callback) {
    final Handler main = new Handler(Looper.getMainLooper());
    Thread thread = new Thread(new Runnable() {
      @Override public void run() {
        try {
          final byte[] bytes = readFile();
          final OSSResponseInfo failure = put(bytes);
          main.post(new Runnable() {
            @Override public void run() {
              if (failure != null) {
                callback.onFailure(objectKey, new OSSException(objectKey, failure));
              } else {
                // This stub reports progress once, as complete, only after the PUT succeeded; the
                // OSS SDK reports it while bytes go out.
                callback.onProgress(objectKey, bytes.length, bytes.length);
                callback.onSuccess(objectKey);
              }
            }
          });
        } catch (final IOException e) {
          main.post(new Runnable() {
            @Override public void run() {
              callback.onFailure(objectKey, new OSSException(objectKey, e));
            }
          });
        }
      }
    }, "OSS-upload");
    thread.setDaemon(true);
    thread.start();
  }

  /**
   * The object's URL. The store needs no signature, so the access key and expiry are not used.
   */
  public String getResourceURL(String accessKey, int expireSeconds) {
    return resourceUrl != null ? resourceUrl : objectUrl();
  }

  private String objectUrl() {
    try {
      return "https://" + hostId + "/oss/" + URLEncoder.encode(bucket.getBucketName(), "UTF-8")
          + "/" + URLEncoder.encode(objectKey, "UTF-8").replace("+", "%20");
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  private byte[] readFile() throws IOException {
    if (uploadFilePath == null) {
      throw new FileNotFoundException("setUploadFilePath was not called");
    }
    return readAll(new FileInputStream(uploadFilePath));
  }

  /** PUTs the bytes; null when stored, else what the store answered. */
  private OSSResponseInfo put(byte[] bytes) throws IOException {
    HttpURLConnection connection = (HttpURLConnection) new URL(objectUrl()).openConnection();
    try {
      connection.setRequestMethod("PUT");
      connection.setDoOutput(true);
      connection.setConnectTimeout(20000);
      connection.setReadTimeout(20000);
      connection.setRequestProperty("Content-Type",
          contentType != null ? contentType : "application/octet-stream");
      connection.setFixedLengthStreamingMode(bytes.length);
      OutputStream out = connection.getOutputStream();
      try {
        out.write(bytes);
      } finally {
        out.close();
      }
      int status = connection.getResponseCode();
      InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
      String body = in == null ? "" : new String(readAll(in), "UTF-8");
      if (status / 100 != 2) {
        return new OSSResponseInfo(status, body, hostId);
      }
      try {
        String url = new JSONObject(body).optString("url", null);
        if (url != null && !url.isEmpty()) {
          resourceUrl = url;
        }
      } catch (Exception notJson) {
        // no url in the answer: the object's own address stands
      }
      return null;
    } finally {
      connection.disconnect();
    }
  }

  private static byte[] readAll(InputStream in) throws IOException {
    try {
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      byte[] chunk = new byte[8192];
      int n;
      while ((n = in.read(chunk)) != -1) {
        buffer.write(chunk, 0, n);
      }
      return buffer.toByteArray();
    } finally {
      in.close();
    }
  }
}
