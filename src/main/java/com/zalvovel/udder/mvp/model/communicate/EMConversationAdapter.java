/*
 * Presents an Easemob EMConversation as a Msg so conversations can be listed alongside other
 * message types, taking time and content from the conversation's last message and the user name
 * from the conversation. An optional nick overrides the user name for display. emConversation must
 * be set, through the three-argument constructor or setEmConversation, before any getter that
 * reads it.
 */
package com.zalvovel.udder.mvp.model.communicate;

import android.text.Spannable;
import android.text.TextUtils;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.util.DateUtils;
import com.zalvovel.udder.GlobalApplication;
import com.zalvovel.udder.mvp.model.Msg;
import com.zalvovel.udder.support.util.utils.CommonUtils;
import com.zalvovel.udder.support.util.utils.SmileUtils;
import com.zalvovel.udder.utils.DateUtilsPro;
import com.zalvovel.udder.utils.TextUtil;

import java.util.Date;

public class EMConversationAdapter extends Msg {

    EMConversation emConversation;
    /**
     * Set only through setNick and null until then.
     */
    String nick;
    public EMConversationAdapter() {
        super();

    }
    public EMConversationAdapter(String id, String gmtTime, EMConversation conversation) {
        super(id, gmtTime);
        this.emConversation = conversation;
    }

    public void setEmConversation(EMConversation emConversation) {
        this.emConversation = emConversation;
    }

    @Override
    public String getGmtCreated() {
        return DateUtilsPro.longToString(getCreatedTime());
    }

    @Override
    public long getCreatedTime() {
        // A positive time from the constructor wins; when it is zero or negative and the
        // conversation has messages, the last message's time is copied into the inherited field
        // and reused on later calls, while an empty conversation leaves it unchanged.
        if (gmtCreatedTime <= 0 && emConversation.getMsgCount() != 0) {
            EMMessage emMessage = emConversation.getLastMessage();
            gmtCreatedTime = emMessage.getMsgTime();
        }
        return gmtCreatedTime;
    }


    public EMConversation getEmConversation() {
        return emConversation;
    }

    public String getUserName() {
        return emConversation.getUserName();
    }

    public Spannable getContent() {
        // Stays null for a conversation with no messages.
        Spannable ssbContent = null;
        if (emConversation.getMsgCount() != 0) {
            EMMessage lastMessage = emConversation.getLastMessage();
            ssbContent = SmileUtils.getSmiledText(GlobalApplication.getApplication(), CommonUtils.getMessageDigest(lastMessage, GlobalApplication.getApplication()));
        }
        return ssbContent;
    }

    public String getTime() {
        String result = null;
        if (emConversation.getMsgCount() != 0) {
            EMMessage lastMessage = emConversation.getLastMessage();
            // Formats the last message's millisecond time with Easemob's DateUtils, while
            // getGmtCreated uses DateUtilsPro, so the two strings can differ in form.
            result = DateUtils.getTimestampString(new Date(lastMessage.getMsgTime()));
        }
        return result;
    }

    public String getNick() {
        return nick;
    }

    public String getDisplayName() {
        return TextUtils.isEmpty(nick) ? TextUtil.changePhoneNum(emConversation.getUserName()) : nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
