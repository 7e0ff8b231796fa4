/*
 * Models the profile response: status fields inherited from BaseResponseInfo plus one DataEntity
 * holding the user's profile. Both classes are marked with org.parceler's @Parcel. The wrapper
 * classes in this package read and write their package-private fields directly, so making those
 * fields private would break them. DataEntity also derives a display name from nick and userName.
 */
package com.zalvovel.udder.mvp.model.user;

import android.text.TextUtils;

import com.zalvovel.udder.mvp.model.BaseResponseInfo;
import com.zalvovel.udder.utils.TextUtil;

import org.parceler.Parcel;

@Parcel
public class GetProfileBean extends BaseResponseInfo {

    /**
     * This can be null. The parcel wrappers encode that case with a -1 marker.
     */
    DataEntity data;

    public DataEntity getData() {
        return data;
    }

    @Parcel
    public static class DataEntity {

        String nick;
        String realName;
        String gender;
        String phone;
        String school;
        int punish;
        String userName;
        int type;
        String alipayId;
        int milkCount;

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPunish(int punish) {
            this.punish = punish;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setMilkCount(int milkCount) {
            this.milkCount = milkCount;
        }

        public String getGender() {
            return gender;
        }

        public String getPhone() {
            return phone;
        }

        public int getPunish() {
            return punish;
        }

        public String getUserName() {
            return userName;
        }

        public int getType() {
            return type;
        }

        public int getMilkCount() {
            return milkCount;
        }

        public String getSchool() {
            return school;
        }

        /**
         * This returns false whatever the entity's fields hold.
         */
        public boolean getHasReward() {
            return false;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getAlipayId() {
            return alipayId;
        }

        public String getRealName() {
            return realName;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        /**
         * If nick is null or empty, the result is userName passed through TextUtil.changePhoneNum;
         * otherwise it is nick unchanged. For example, nick "" with userName set falls back to the
         * converted userName.
         */
        public String getDisplayName() {
            return TextUtils.isEmpty(nick) ? TextUtil.changePhoneNum(userName) : nick;
        }
    }
}
