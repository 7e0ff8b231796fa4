// Stand-in for the chat SDK's EMChatManager (not served): chat accounts, the logged-in user and
// every user's conversations, all in memory in this process. A message sent by A to B is added to
// A's conversation with B and to B's conversation with A (unread), so B sees it once logged in.
// Asynchronous calls (login, logout, sendMessage) answer their EMCallBack on the main thread.
// Test hooks: hasAccount(user), reset().
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class EMChatManager {
  private static final EMChatManager instance = new EMChatManager();

  private final Map<String, String> passwords = new HashMap<>();
  private final Map<String, String> nicks = new HashMap<>();
  // owner -> (other user -> conversation)
  private final Map<String, Hashtable<String, EMConversation>> conversations = new HashMap<>();
  private String currentUser;

  public static EMChatManager getInstance() {
    return instance;
  }

  public synchronized void createAccountOnServer(String user, String password) throws EaseMobException {
    if (TextUtils.isEmpty(user) || TextUtils.isEmpty(password)) {
      throw new EaseMobException(205, "invalid user name or password");
    }
    if (passwords.containsKey(user)) {
      throw new EaseMobException(203, "user already exists: " + user);
    }
    passwords.put(user, password);
  }

  public void login(String user, String password, EMCallBack callBack) {
    synchronized (this) {
      String known = user == null ? null : passwords.get(user);
      if (known == null) {
        answerError(callBack, 204, "user not found: " + user);
        return;
      }
      if (!known.equals(password)) {
        answerError(callBack, 202, "invalid password");
        return;
      }
      currentUser = user;
    }
    answerSuccess(callBack, null);
  }

  public void logout(EMCallBack callBack) {
    synchronized (this) {
      currentUser = null;
    }
    answerSuccess(callBack, null);
  }

  public synchronized String getCurrentUser() {
    return currentUser;
  }

  /** Conversations live in memory here, so there is nothing to load. */
  public void loadAllConversations() {
  }

  public synchronized boolean updateCurrentUserNick(String nick) {
    if (currentUser == null) {
      return false;
    }
    nicks.put(currentUser, nick);
    return true;
  }

  /** The logged-in user's conversation with user (an empty, unkept one when logged out). */
  public synchronized EMConversation getConversation(String user) {
    if (currentUser == null) {
      return new EMConversation(user);
    }
    return conversationOf(currentUser, user);
  }

  /** The logged-in user's conversations by other user's name (empty when logged out). */
  public synchronized Hashtable<String, EMConversation> getAllConversations() {
    Hashtable<String, EMConversation> own = currentUser == null ? null : conversations.get(currentUser);
    return own == null ? new Hashtable<String, EMConversation>() : new Hashtable<>(own);
  }

  public void sendMessage(final EMMessage message, EMCallBack callBack) {
    synchronized (this) {
      if (currentUser == null || TextUtils.isEmpty(message.getTo())) {
        message.status = EMMessage.Status.FAIL;
        answerError(callBack, currentUser == null ? 201 : 500,
            currentUser == null ? "not logged in" : "no receiver");
        return;
      }
      message.setFrom(currentUser);
      message.direct = EMMessage.Direct.SEND;
      message.status = EMMessage.Status.INPROGRESS;
      conversationOf(currentUser, message.getTo()).addMessage(message);
      conversationOf(message.getTo(), currentUser).addMessage(message.receivedCopy());
    }
    answerSuccess(callBack, message);
  }

  /** Test hook: whether a chat account of that name exists. */
  public synchronized boolean hasAccount(String user) {
    return passwords.containsKey(user);
  }

  /** Test hook: forgets every account, conversation and the login. */
  public synchronized void reset() {
    passwords.clear();
    nicks.clear();
    conversations.clear();
    currentUser = null;
  }

  private EMConversation conversationOf(String owner, String other) {
    Hashtable<String, EMConversation> own = conversations.get(owner);
    if (own == null) {
      own = new Hashtable<>();
      conversations.put(owner, own);
    }
    EMConversation conversation = own.get(other);
    if (conversation == null) {
      conversation = new EMConversation(other);
      own.put(other, conversation);
    }
    return conversation;
  }

  private static void answerSuccess(final EMCallBack callBack, final EMMessage sent) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override public void run() {
        if (sent != null) {
          sent.status = EMMessage.Status.SUCCESS;
        }
        if (callBack != null) {
          callBack.onSuccess();
        }
      }
    });
  }

  private static void answerError(final EMCallBack callBack, final int code, final String message) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override public void run() {
        if (callBack != null) {
          callBack.onError(code, message);
        }
      }
    });
  }
}
