package com.zalvovel.udder.ui.other;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.zalvovel.udder.R;

import java.util.HashMap;

/**
 * 分享面板：列出ShareHelper里配置的平台（QQ、微信、朋友圈、新浪微博），点一个就分享这个故事并关闭
 */
public class SharePopWindow extends PopupWindow {
    private static final String SHARE_URL = "https://udder-api.example/story/share?storyId=";
    private static final String[] PLATFORMS = {"QQ", "Wechat", "WechatMoments", "SinaWeibo"};
    private static final int[] PLATFORM_VIEWS = {R.id.share_qq_tv, R.id.share_wechat_tv,
            R.id.share_moments_tv, R.id.share_weibo_tv};

    Activity activity;
    String storyId;
    String userName;

    public SharePopWindow(Activity activity, String storyId, String userName) {
        super(LayoutInflater.from(activity).inflate(R.layout.popwindow_share, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        this.storyId = storyId;
        this.userName = userName;
        // 有背景点外面才能关闭
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        View contentView = getContentView();
        for (int i = 0; i < PLATFORMS.length; i++) {
            final Platform platform = ShareSDK.getPlatform(PLATFORMS[i]);
            View platformView = contentView.findViewById(PLATFORM_VIEWS[i]);
            if (platform == null) {
                platformView.setVisibility(View.GONE);
                continue;
            }
            platformView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share(platform);
                    dismiss();
                }
            });
        }
        contentView.findViewById(R.id.share_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void share(Platform platform) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle("Udder");
        params.setText("快来Udder看看这个故事，给TA送瓶奶吧");
        params.setUrl(SHARE_URL + storyId + "&userName=" + userName);
        params.setTitleUrl(params.getUrl());
        platform.setPlatformActionListener(platformActionListener);
        platform.share(params);
    }

    private void showToast(final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
            showToast("分享成功");
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            showToast("分享失败");
        }

        @Override
        public void onCancel(Platform platform, int action) {
            showToast("取消分享");
        }
    };
}
