package com.zalvovel.udder.support.util.utils;

import android.content.Context;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 聊天相关的工具方法
 */
public class CommonUtils {

    /**
     * 有消息的会话，最近聊过的在前
     */
    public static List<EMConversation> loadConversationsWithRecentChat() {
        List<EMConversation> conversations = new ArrayList<>();
        for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
            if (conversation.getMsgCount() != 0) {
                conversations.add(conversation);
            }
        }
        Collections.sort(conversations, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation c1, EMConversation c2) {
                long t1 = c1.getLastMessage().getMsgTime();
                long t2 = c2.getLastMessage().getMsgTime();
                return t1 > t2 ? -1 : t1 < t2 ? 1 : 0;
            }
        });
        return conversations;
    }

    /**
     * 消息的文字摘要（只有文字消息）
     */
    public static String getMessageDigest(EMMessage message, Context context) {
        return ((TextMessageBody) message.getBody()).getMessage();
    }
}
