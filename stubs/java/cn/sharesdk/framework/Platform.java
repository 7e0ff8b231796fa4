// Stand-in for the share SDK's Platform (not served): one configured share platform (QQ, Wechat,
// ...). share() records the share in ShareSDK.shares() and answers onComplete on the main thread.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
  public static final int ACTION_SHARE = 9;

  private final String name;
  private PlatformActionListener listener;

  Platform(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void setPlatformActionListener(PlatformActionListener listener) {
    this.listener = listener;
  }

  /**
   * The real SDK hands the content to the platform and can report an error or a cancel, but this
   * stub only records the share and always answers onComplete on the main looper.
   */
  public void share(ShareParams params) {
    ShareSDK.record(new ShareSDK.Share(name, params));
    final PlatformActionListener l = listener;
    if (l != null) {
      new Handler(Looper.getMainLooper()).post(new Runnable() {
        @Override public void run() {
          l.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
        }
      });
    }
  }

  /** What to share. */
  public static class ShareParams {
    private String title;
    private String titleUrl;
    private String text;
    private String imageUrl;
    private String url;

    public String getTitle() {
      return title;
    }

    public void setTitle(String title) {
      this.title = title;
    }

    public String getTitleUrl() {
      return titleUrl;
    }

    public void setTitleUrl(String titleUrl) {
      this.titleUrl = titleUrl;
    }

    public String getText() {
      return text;
    }

    public void setText(String text) {
      this.text = text;
    }

    public String getImageUrl() {
      return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
      this.imageUrl = imageUrl;
    }

    public String getUrl() {
      return url;
    }

    public void setUrl(String url) {
      this.url = url;
    }
  }
}
