package com.aliyun.oss.upload;

import android.content.Context;

import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.OSSServiceProvider;

/**
 * 上传前配置OSS服务：应用上下文和图片存储的服务器地址
 */
public class OssHelper {
    public static final String HOST_ID = "udder-api.example";

    public static void init(Context context) {
        OSSService ossService = OSSServiceProvider.getService();
        ossService.setApplicationContext(context);
        ossService.setGlobalDefaultHostId(HOST_ID);
    }
}
