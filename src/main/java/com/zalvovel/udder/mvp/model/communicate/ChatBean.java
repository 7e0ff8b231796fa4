/*
 * Chat message model holding sender, receiver, content, type (text or photo) and send state,
 * marked with Parceler's @Parcel. Fields stay package-private because ChatBean$$Parcelable reads
 * and writes them directly. The date is parsed from gmtCreated on first use and then cached, and
 * isFromMe compares the sender with the logged-in user name.
 */
package com.zalvovel.udder.mvp.model.communicate;

import com.zalvovel.udder.GlobalApplication;
import com.zalvovel.udder.support.dataWarpper.LoginDataWarpper;
import com.zalvovel.udder.utils.DateUtilsPro;

import java.util.Date;

import org.parceler.Parcel;

@Parcel
public class ChatBean {
  Date date;
  MsgType msgType;
  MsgState msgState;
  String  gmtModified;
  String  gmtCreated;
  String  fromUserName;
  String  toUserName;
  String  id;
  String  content;

  public ChatBean() {
  }

  /**
   * id, gmtModified and date stay unset; getDate derives the date from gmtCreated when asked.
   */
  public ChatBean(String fromUserName, String toUserName, String gmtCreated, String content, MsgType msgType, MsgState msgState) {
    this.fromUserName = fromUserName;
    this.toUserName = toUserName;
    this.gmtCreated = gmtCreated;
    this.content = content;
    this.msgType = msgType;
    this.msgState = msgState;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public String getFromUserName() {
    return fromUserName;
  }

  public String getGmtModified() {
    return gmtModified;
  }

  public String getGmtCreated() {
    return gmtCreated;
  }

  public String getToUserName() {
    return toUserName;
  }

  public String getId() {
    return id;
  }

  public String getContent() {
    return content;
  }

  public boolean isFromMe() {
    String myName = LoginDataWarpper.getUserName(GlobalApplication.getApplication());
    // Throws NullPointerException if fromUserName is null; a null stored user name simply gives
    // false.
    return fromUserName.equals(myName);
  }

  public MsgType getMsgType() {
    return msgType;
  }

  public MsgState getMsgState() {
    return msgState;
  }

  public Date getDate() {
    // Cached after the first parse; a null result is parsed again on the next call.
    if (date == null) {
      date = DateUtilsPro.StringToDate(getGmtCreated());
    }
    return date;
  }

  public enum MsgType {
    TEXT, PHOTO
  }

  public enum MsgState {
    SUCCESS, SENDING, FAILED
  }
}
