/*
 * String keys for the chat feature: an account-removed flag, voice and video call message
 * attributes, and item names for the group, chat room and new-friend list entries.
 */
package com.zalvovel.udder.constant;

public class ChatConstant {
  // 账号在别处登录
  public static final String ACCOUNT_REMOVED = "account_removed";

  public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
  public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";

  //聊天室
  public static final String GROUP_USERNAME = "item_groups";
  public static final String CHAT_ROOM = "item_chatroom";

  // 新的朋友
  public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
}
