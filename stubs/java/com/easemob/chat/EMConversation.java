// Stand-in for the chat SDK's EMConversation (not served): the current user's messages with one
// other user, oldest first, with the count of received messages not read yet.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
  private final String userName;
  private final List<EMMessage> messages = new ArrayList<>();

  EMConversation(String userName) {
    this.userName = userName;
  }

  /** The other user of the conversation. */
  public String getUserName() {
    return userName;
  }

  public synchronized List<EMMessage> getAllMessages() {
    return new ArrayList<>(messages);
  }

  public synchronized EMMessage getLastMessage() {
    return messages.isEmpty() ? null : messages.get(messages.size() - 1);
  }

  public synchronized int getMsgCount() {
    return messages.size();
  }

  public synchronized int getUnreadMsgCount() {
    int count = 0;
    for (EMMessage message : messages) {
      if (message.unread) {
        count++;
      }
    }
    return count;
  }

  public synchronized void markAllMessagesAsRead() {
    for (EMMessage message : messages) {
      message.unread = false;
    }
  }

  public void resetUnreadMsgCount() {
    markAllMessagesAsRead();
  }

  /** Adds a message once (by id); sendMessage adds the sent message itself when not yet added. */
  public synchronized void addMessage(EMMessage message) {
    for (EMMessage m : messages) {
      if (m.getMsgId().equals(message.getMsgId())) {
        return;
      }
    }
    messages.add(message);
  }
}
