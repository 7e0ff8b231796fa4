/*
 * Logs a user into Easemob chat, using the same string as user name and password, and creates the
 * account when login fails. The caller gets onFailed for an empty name or any login error, and
 * onSuccess after a successful login. On success the credentials are stored in GlobalApplication,
 * conversations are loaded and the nickname is sent to the server. After a failed login, registe
 * creates the account on a new thread and then logs in again with the caller's callback cleared,
 * so the retry reports nothing to the caller.
 */
package com.zalvovel.udder.manager.chat;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;
import com.zalvovel.udder.GlobalApplication;
import com.zalvovel.udder.utils.LogUtils;

public class EMChatLoginHelper {
  Handler handler = new Handler();
  String username;
  callBack callBack;

  public EMChatLoginHelper(String username, EMChatLoginHelper.callBack callBack) {
    this.username = username;
    this.callBack = callBack;
  }

  public void login() {
    // An empty or null name fails at once, without contacting the server or trying registration.
    if (TextUtils.isEmpty(username)) {
      if (callBack != null) {
        callBack.onFailed();
      }
    } else {
      //登录环信
      EMChatManager.getInstance().login(username, username, new EMCallBack() {
        @Override public void onSuccess() {
          LogUtils.e("applogin---smslogin---success");
          GlobalApplication.getApplication().setUserName(username);
          GlobalApplication.getApplication().setPassword(username);
          if (callBack != null) {
            callBack.onSuccess();
          }
          try {
            // ** 第一次登录或者之前logout后再登录，加载所有本地群和回话
            EMChatManager.getInstance().loadAllConversations();
          } catch (Exception e) {
            e.printStackTrace();
            // If loading conversations throws, the nickname update below is skipped.
            return;
          }

          boolean updatenick =
          EMChatManager.getInstance().updateCurrentUserNick(GlobalApplication.currentUserNick.trim());
          // A failed nickname update is only logged; onSuccess has already been sent.
          if (!updatenick) {
            Log.e("LoginActivity", "update current user nick fail");
          }

        }

        @Override public void onProgress(int progress, String status) {

        }

        // Every error code, not only an unknown user, leads to a registration attempt, and
        // onFailed is sent before that attempt starts.
        @Override public void onError(int code, final String error) {
          LogUtils.e("applogin---smslogin---onError=" + error);
          if (callBack != null) {
            callBack.onFailed();
          }
          //创建环信用户
          registe();
        }
      });
    }
  }

  private void registe() {
    new Thread(new Runnable() {
      public void run() {
        try {
          EMChatManager.getInstance().createAccountOnServer(username, username);
          GlobalApplication.getApplication().setUserName(username);
          GlobalApplication.getApplication().setPassword(username);
        } catch (final EaseMobException e) {
          // Account creation is tried twice; if both calls throw, the method returns without
          // logging in again.
          try {
            EMChatManager.getInstance().createAccountOnServer(username, username);
            GlobalApplication.getApplication().setUserName(username);
            GlobalApplication.getApplication().setPassword(username);
          } catch (EaseMobException e2) {
            e2.printStackTrace();
            return;
          }
        }
        // the caller has had its answer: this login only starts the new account's chat session
        callBack = null;
        // If this login fails too, onError calls registe again; that round stops there if both
        // account creation calls throw.
        login();
      }
    }).start();
  }

  public interface callBack {
    void onFailed();

    void onSuccess();
  }
}
