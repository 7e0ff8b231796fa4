/*
 * Keeps the login session. The whole LoginBean is stored as JSON in preferences under one key,
 * while the token and userName are mirrored in static fields. Writes update both the fields and
 * the stored JSON. The getters return the cached field and, when it is null, fill it from the
 * stored JSON. Read errors are printed and swallowed, so callers see null instead of an exception,
 * and hasLogin builds on getToken.
 */
package com.zalvovel.udder.support.dataWarpper;

import android.content.Context;
import android.text.TextUtils;

import com.zalvovel.udder.mvp.model.user.LoginBean;
import com.zalvovel.udder.utils.GsonParseUtil;
import com.zalvovel.udder.utils.PreferencesUtils;

public class LoginDataWarpper {
    private static final String LOGINDATA = "loginData";

    /**
     * Process-wide caches. Null means not yet loaded or cleared.
     */
    private static String token;
    private static String userName;


    public static synchronized void updateSession(Context context, String _token) {
        token = _token;
        LoginBean loginBean = getLoginBean(context);
        if (loginBean == null) {
            loginBean = new LoginBean();
        }
        // The data entity is replaced with a new one holding just the token, so earlier fields of
        // the stored bean are not carried into the saved JSON.
        loginBean.setData(new LoginBean.DataEntity());
        loginBean.getData().setToken(_token);

        updateLoginInfo(context, loginBean);
    }

    public static synchronized void updateLoginInfo(Context context, LoginBean loginBean) {
        // Needs loginBean.getData() to be non-null; nothing here catches the NullPointerException
        // otherwise, so it reaches the caller.
        token = loginBean.getData().getToken();
        userName = loginBean.getData().getUserName();
        String loginInfo = GsonParseUtil.getGson().toJson(loginBean);
        PreferencesUtils.putString(context, LOGINDATA, loginInfo);
    }

    public static synchronized void clearLoginInfo(Context context) {
        // Fields are nulled so later getters go back to preferences instead of returning the old
        // session.
        token = null;
        userName = null;
        PreferencesUtils.putString(context, LOGINDATA, null);
    }

    public static synchronized String getToken(Context context) {
        if (token == null) {
            try {
                LoginBean loginBean = getLoginBean(context);
                // A stored bean whose data is null throws inside this block; the catch then leaves
                // the token null.
                if (loginBean != null)
                    token = loginBean.getData().getToken();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return token;
    }

    public static String getUserName(Context context) {
        if (userName == null) {
            try {
                LoginBean loginBean = getLoginBean(context);
                if (loginBean != null)
                    userName = loginBean.getData().getUserName();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return userName;
    }


    public static LoginBean getLoginBean(Context context) {
        LoginBean loginBean = null;
        try {
            loginBean = GsonParseUtil.parseBeanFromJson(PreferencesUtils.getString(context, LOGINDATA), LoginBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return loginBean;
    }

    public static boolean hasLogin(Context context) {
        return !TextUtils.isEmpty(getToken(context));
    }

}
