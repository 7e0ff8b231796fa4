/*
 * Error-handling hooks for network loss and session timeout, plus shared user-facing warning
 * texts.
 */
package com.zalvovel.udder.support.http.error;

public interface ErrorProcesor {


    String NET_WARN = "网络不给力，请检查手机网络配置~";
    String SERVER_WARN = "服务器喝咖啡去了，请稍后重试~";

    void onCreate();
    void onDestory();
    void onNetUnvailable();
    void onSessionTiomeout(String msg);

}
