/*
 * Holds one comment on a story, with its author, text, creation time and send state, and derives
 * display values such as a formatted time, the name to show and whether the current user wrote it.
 * sendComment moves the state from SENDING to SUCCESS or FAILED through AddComentPresenter and
 * announces each state on the default EventBus. Fields are package-private so the Parcel wrapper
 * and helper in this package can read and write them directly.
 */
package com.zalvovel.udder.mvp.model.communicate;

import android.text.TextUtils;

import com.zalvovel.udder.GlobalApplication;
import com.zalvovel.udder.mvp.presenter.other.AddComentPresenter;
import com.zalvovel.udder.support.dataWarpper.LoginDataWarpper;
import com.zalvovel.udder.utils.DateUtilsPro;
import com.zalvovel.udder.utils.TextUtil;

import de.greenrobot.event.EventBus;

import java.util.Date;

import org.parceler.Parcel;

@Parcel
public class CommentBean {
    String gmtModified;
    String gmtCreated;
    String storyId;
    String nick;
    String id;
    String userName;
    String content;
    /**
     * Filled lazily from gmtCreated by getDate and then kept.
     */
    Date date;
    MsgState msgState;

    public enum MsgState {
        SUCCESS, SENDING, FAILED
    }


    public CommentBean() {
    }

    /**
     * Leaves id and date null; date is derived later, on demand.
     */
    public CommentBean(String storyId, String gmtCreated, String userName, String nick, String content, MsgState msgState) {
        this.storyId = storyId;
        this.gmtCreated = gmtCreated;
        this.userName = userName;
        this.content = content;
        this.nick = nick;
        this.msgState = msgState;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Treats gmtCreated as epoch milliseconds when it parses as a long, so "1500000000000" is
     * formatted by DateUtilsPro.longToString; a non-numeric or null value makes Long.valueOf
     * throw, and the raw string is returned unchanged.
     */
    public String getGmtCreated() {
        String gmtCreatedTemp;
        try {
            long time =Long.valueOf(gmtCreated);
            gmtCreatedTemp = DateUtilsPro.longToString(time);
        } catch (Exception e) {
            gmtCreatedTemp = gmtCreated;
        }
        return gmtCreatedTemp;
    }

    public String getTimeOnly() {
        return DateUtilsPro.dateToTime(getGmtCreated());
    }

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getNick() {
        return nick;
    }

    public String getContent() {
        return content;
    }
    public String getGBKContent() {
        return TextUtil.utf8ToDefault(content);
    }

    public String getStoryId() {
        return storyId;
    }

    public boolean isFromMe() {
        String myName = LoginDataWarpper.getUserName(GlobalApplication.getApplication());
        // userName must be set before this is called, since equals is invoked on it.
        return userName.equals(myName);
    }

    public boolean isFromPo(String poName) {
        // Uses a suffix match rather than equality, so poName "abc123" with userName "123" counts
        // as from that poster; an empty or null poName always gives false.
        return (!TextUtils.isEmpty(poName)) && poName.endsWith(userName);
    }

    public boolean isFromOthers(String poName) {
        return !isFromMe() && isFromPo(poName);
    }

    public String getGiftCount() {
        return "0";
    }

    public MsgState getMsgState() {
        return msgState;
    }

    public void setMsgState(MsgState msgState) {
        this.msgState = msgState;
    }

    public String getDisplayName() {
        // An empty or null nick falls back to the userName passed through TextUtil.changePhoneNum.
        return TextUtils.isEmpty(nick) ? TextUtil.changePhoneNum(userName) : nick;
    }

    public void sendComment() {
        setMsgState(CommentBean.MsgState.SENDING);
        // Only the state enum is posted, not the bean, so subscribers learn that a comment changed
        // state but must work out which one themselves.
        EventBus.getDefault().post(CommentBean.MsgState.SENDING);
        new AddComentPresenter(GlobalApplication.getApplication(), null).addComent(this, new AddComentPresenter.Callback() {
            @Override
            public void onSuccess(CommentBean commentBean) {
                // Updates the bean the presenter hands back, which need not be this instance.
                commentBean.setMsgState(CommentBean.MsgState.SUCCESS);
                EventBus.getDefault().post(CommentBean.MsgState.SUCCESS);
            }

            @Override
            public void onFailed(CommentBean commentBean) {
                commentBean.setMsgState(CommentBean.MsgState.FAILED);
                EventBus.getDefault().post(CommentBean.MsgState.FAILED);
            }
        });
    }

    public Date getDate() {
        // The cached value is not refreshed if gmtCreated changes afterward.
        if (date == null) {
            date = DateUtilsPro.StringToDate(getGmtCreated());
        }
        return date;
    }
}
