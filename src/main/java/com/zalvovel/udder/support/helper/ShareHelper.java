/*
 * Registers sharing platforms with ShareSDK. configPlatforms initialises the SDK with the app key
 * and sets connection and read timeouts of 20000. It then adds QQ, Wechat, WechatMoments and
 * SinaWeibo, each through setPlatformDevInfo with a map of Id, SortId, credentials and flags. The
 * class holds no state, so each instance configures the same global SDK.
 */
package com.zalvovel.udder.support.helper;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

/**
 * Description:  分享辅助类
 */
public class ShareHelper {

    public ShareHelper() {
    }

    /**
     * 初始化并添加QQZone、微信、新浪
     */
    public void configPlatforms(Context context) {

        // 初始化 ShareSDK
        ShareSDK.initSDK(context, "YOUR_SHARESDK_APP_KEY");
        ShareSDK.setConnTimeout(20000);
        ShareSDK.setReadTimeout(20000);

        // Platforms are added only after the SDK is initialised and its timeouts are set.
        addQQQZonePlatform();
        addWXPlatform();
        addWeiBoPlatform();
    }

    /**
     * 添加QQ和QQZone
     */
    private void addQQQZonePlatform() {
        // QQ对应的Id=1
        String id = "YOUR_QQ_APP_ID";
        // app注册的appKey
        String AppKey = "YOUR_QQ_APP_KEY";

        String platformName = "QQ";

        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        // Id and SortId match and rise from 1 here to 4 for SinaWeibo, following the order of
        // registration.
        hashMap.put("Id", 1);
        hashMap.put("SortId", 1);
        hashMap.put("AppId", id);
        hashMap.put("AppKey", AppKey);
        hashMap.put("ShareByAppClient", true);
        hashMap.put("Enable", true);
        ShareSDK.setPlatformDevInfo(platformName, hashMap);
    }

    /**
     * 添加微信和朋友圈
     */
    private void addWXPlatform() {
        // 微信对应Id=2
        String id = "YOUR_WECHAT_APP_ID";
        // app应用的appSecret
        String appSecret = "YOUR_WECHAT_APP_SECRET";

        String platformName = "Wechat";

        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("Id", 2);
        hashMap.put("SortId", 2);
        hashMap.put("AppId", id);
        hashMap.put("AppSecret", appSecret);
        hashMap.put("BypassApproval", false);
        hashMap.put("Enable", true);
        ShareSDK.setPlatformDevInfo(platformName, hashMap);

        //朋友圈
        platformName = "WechatMoments";

        hashMap = new HashMap<String, Object>();
        hashMap.put("Id", 3);
        hashMap.put("SortId", 3);
        hashMap.put("AppId", id);
        hashMap.put("AppSecret", appSecret);
        hashMap.put("BypassApproval", false);
        hashMap.put("Enable", true);
        ShareSDK.setPlatformDevInfo(platformName, hashMap);
    }

    /**
     * 添加新浪微博
     */
    private void addWeiBoPlatform() {
        // 新浪对应Id = 4
        String appKey = "YOUR_WEIBO_APP_KEY";
        String appSecret = "YOUR_WEIBO_APP_SECRET";

        String platformName = "SinaWeibo";

        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("Id", 4);
        hashMap.put("SortId", 4);
        hashMap.put("AppKey", appKey);
        hashMap.put("AppSecret", appSecret);
        // Unlike the other entries, the Weibo entry also carries a redirect URL, here the default
        // OAuth page of the Weibo API.
        hashMap.put("RedirectUrl", "https://api.weibo.com/oauth2/default.html");
        hashMap.put("ShareByAppClient", true);
        hashMap.put("Enable", true);
        ShareSDK.setPlatformDevInfo(platformName, hashMap);
    }
}
