// Stand-in for the chat SDK's EMMessage (not served): one chat message. A sent message is made by
// createSendMessage, given a body and a receiver (setReceipt), and sent by
// EMChatManager.sendMessage, which stamps sender and time and moves its status on.
package com.easemob.chat;

import java.util.UUID;

public class EMMessage {
  public enum Type {
    TXT
  }

  public enum Direct {
    SEND, RECEIVE
  }

  public enum Status {
    SUCCESS, FAIL, INPROGRESS, CREATE
  }

  public Direct direct;
  public Status status = Status.CREATE;

  private final Type type;
  private String msgId = UUID.randomUUID().toString();
  private MessageBody body;
  private String from;
  private String to;
  private long msgTime = System.currentTimeMillis();
  boolean unread;

  EMMessage(Type type, Direct direct) {
    this.type = type;
    this.direct = direct;
  }

  public static EMMessage createSendMessage(Type type) {
    EMMessage message = new EMMessage(type, Direct.SEND);
    message.from = EMChatManager.getInstance().getCurrentUser();
    return message;
  }

  /** The copy the receiver gets. */
  EMMessage receivedCopy() {
    EMMessage copy = new EMMessage(type, Direct.RECEIVE);
    copy.msgId = msgId;
    copy.body = body;
    copy.from = from;
    copy.to = to;
    copy.msgTime = msgTime;
    copy.status = Status.SUCCESS;
    copy.unread = true;
    return copy;
  }

  public void addBody(MessageBody body) {
    this.body = body;
  }

  public MessageBody getBody() {
    return body;
  }

  public void setReceipt(String to) {
    this.to = to;
  }

  public String getFrom() {
    return from;
  }

  void setFrom(String from) {
    this.from = from;
  }

  public String getTo() {
    return to;
  }

  public long getMsgTime() {
    return msgTime;
  }

  public String getMsgId() {
    return msgId;
  }

  @Override public String toString() {
    return "msg{from:" + from + ", to:" + to + " body:" + body + "}";
  }
}
