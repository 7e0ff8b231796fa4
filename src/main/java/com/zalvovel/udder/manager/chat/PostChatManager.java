package com.zalvovel.udder.manager.chat;

import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.zalvovel.udder.utils.LogUtils;

/**
 * 送奶成功后：故事之前没被自己喂过时，给故事作者发一条私聊消息
 */
public class PostChatManager {
  public static final String FEED_MESSAGE = "我刚给你送了奶，交个朋友吧~";

  String userName;
  boolean isFeed;

  /**
   * @param userName 故事作者
   * @param isFeed   付款前是否已经喂过这个故事
   */
  public PostChatManager(String userName, boolean isFeed) {
    this.userName = userName;
    this.isFeed = isFeed;
  }

  public void judgeAndSend() {
    if (isFeed || TextUtils.isEmpty(userName)) {
      return;
    }
    EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
    message.addBody(new TextMessageBody(FEED_MESSAGE));
    message.setReceipt(userName);
    EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
      @Override public void onSuccess() {
        LogUtils.d("postchat---success---" + userName);
      }

      @Override public void onError(int code, String error) {
        LogUtils.e("postchat---error---" + error);
      }

      @Override public void onProgress(int progress, String status) {
      }
    });
  }
}
