package com.zalvovel.udder.support.chat;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.zalvovel.udder.utils.PreferencesUtils;

/**
 * 环信帮助类：保存环信账号和密码，登出环信
 */
public class DemoHXSDKHelper {
    private static final String PREF_HX_ID = "hxId";
    private static final String PREF_HX_PWD = "hxPassword";

    private Context appContext;

    public void onInit(Context context) {
        appContext = context.getApplicationContext();
    }

    public String getHXId() {
        return PreferencesUtils.getString(appContext, PREF_HX_ID);
    }

    public void setHXId(String hxId) {
        PreferencesUtils.putString(appContext, PREF_HX_ID, hxId);
    }

    public String getPassword() {
        return PreferencesUtils.getString(appContext, PREF_HX_PWD);
    }

    public void setPassword(String password) {
        PreferencesUtils.putString(appContext, PREF_HX_PWD, password);
    }

    /**
     * 登出环信，结果回调给callback
     */
    public void logout(EMCallBack callback) {
        setPassword(null);
        EMChatManager.getInstance().logout(callback);
    }
}
