/*
 * Wraps a ChatBean so it can travel in an Android Parcel: a presence marker, then each field in
 * turn, read back into a new bean. Parcel values carry no names, so readChatBean must read in
 * exactly the order writeChatBean writes. A new ChatBean field has to be added at the same
 * position in both. Android rebuilds the wrapper through the static CREATOR, and getParcel returns
 * the bean.
 */
package com.zalvovel.udder.mvp.model.communicate;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.ParcelWrapper;

public class ChatBean$$Parcelable implements Parcelable, ParcelWrapper<ChatBean> {

  /**
   * Android finds this public static field by its name, CREATOR, when it rebuilds the object from
   * a Parcel.
   */
  public static final Creator CREATOR = new Creator();
  private ChatBean chatBean;

  public ChatBean$$Parcelable(Parcel parcel) {
    ChatBean readBean;
    // -1 marks a null bean
    if (parcel.readInt() == -1) {
      readBean = null;
    } else {
      readBean = readChatBean(parcel);
    }

    chatBean = readBean;
  }

  public ChatBean$$Parcelable(ChatBean chatBean) {
    this.chatBean = chatBean;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    if (chatBean == null) {
      parcel.writeInt(-1);
    } else {
      // The reader checks only for -1, so any other marker means a bean follows.
      parcel.writeInt(1);
      writeChatBean(chatBean, parcel, flags);
    }
  }

  /**
   * Reads straight into the package-private fields of ChatBean, which share this package.
   */
  private ChatBean readChatBean(Parcel parcel) {
    ChatBean bean = new ChatBean();
    bean.fromUserName = parcel.readString();
    bean.date = (Date) parcel.readSerializable();
    bean.gmtModified = parcel.readString();
    bean.msgType = (ChatBean.MsgType) parcel.readSerializable();
    bean.gmtCreated = parcel.readString();
    bean.msgState = (ChatBean.MsgState) parcel.readSerializable();
    bean.toUserName = parcel.readString();
    bean.id = parcel.readString();
    bean.content = parcel.readString();
    return bean;
  }

  private void writeChatBean(ChatBean bean, Parcel parcel, int flags) {
    parcel.writeString(bean.fromUserName);
    parcel.writeSerializable(bean.date);
    parcel.writeString(bean.gmtModified);
    parcel.writeSerializable(bean.msgType);
    parcel.writeString(bean.gmtCreated);
    parcel.writeSerializable(bean.msgState);
    parcel.writeString(bean.toUserName);
    parcel.writeString(bean.id);
    parcel.writeString(bean.content);
  }

  @Override
  public int describeContents() {
    // The contents hold no file descriptors, so no flags are reported.
    return 0;
  }

  @Override
  public ChatBean getParcel() {
    return chatBean;
  }

  private static final class Creator implements Parcelable.Creator<ChatBean$$Parcelable> {

    @Override
    public ChatBean$$Parcelable createFromParcel(Parcel parcel) {
      return new ChatBean$$Parcelable(parcel);
    }

    @Override
    public ChatBean$$Parcelable[] newArray(int size) {
      return new ChatBean$$Parcelable[size];
    }
  }
}
