/*
 * Story data bean shown in story lists and passed between screens. It is marked @Parcel, and its
 * package-private fields are read and written directly by the Parcelable wrappers in this package.
 * getDisplayName chooses which name to show. Only storyId, wantFeedCount, feed and milkCount have
 * setters, so these are the values other packages can change after a bean is built.
 */
package com.zalvovel.udder.mvp.model.story;

import android.text.TextUtils;

import com.zalvovel.udder.utils.TextUtil;

import org.parceler.Parcel;

/**
 * 故事内容相关bean
 */

@Parcel
public class StoryBean {

    /**
     * 故事本身的属性
     */
    String storyId;
    /**
     * Package-private so the wrappers in this package can copy it without accessors.
     */
    long gmtModified;
    String gps;
    String userName;
    String picUrls;
    long gmtCreate;
    int milkCount;
    /**
     * Kept as a String, unlike milkCount, which is an int; the wrappers write and read it with
     * writeString and readString.
     */
    String wantFeedCount;
    String storyName;
    String nick;
    /**
     * Travels through the parcel as an int, 1 for true and 0 for false.
     */
    boolean feed;
    String school;
    public String getStoryId() {
        return storyId;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    /**
     * 故事内容本身
     */
    String storyContent;

    /**
     * 状态
     */
    int status;

    public String getStoryName() {
        return storyName;
    }

    public long getGmtModified() {
        return gmtModified;
    }

    public String getStoryContent() {
        return storyContent;
    }

    public String getGps() {
        return gps;
    }

    public String getUserName() {
        return userName;
    }

    public String getPicUrls() {
        return picUrls;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public int getMilkCount() {
        return milkCount;
    }

    public String getWantFeedCount() {
        return wantFeedCount;
    }

    public void setWantFeedCount(String wantFeedCount) {
        this.wantFeedCount = wantFeedCount;
    }

    public int getStatus() {return status;}

    public String getNick() {
        return nick;
    }
    /**
     * TextUtils.isEmpty treats null and "" alike, so a missing or blank nick falls back to
     * userName passed through TextUtil.changePhoneNum.
     */
    public String getDisplayName() {
        return TextUtils.isEmpty(nick) ? TextUtil.changePhoneNum(userName) : nick;
    }

    public String getSchool() {
        return school;
    }
    public boolean isFeed() {
        return feed;
    }

    public void setFeed(boolean feed) {
        this.feed = feed;
    }
    public void setMilkCount(int milkCount) {
        this.milkCount = milkCount;
    }
}
