/*
 * Models the login response: inherited status fields plus a DataEntity carrying the session token,
 * user name and milk count.
 */
package com.zalvovel.udder.mvp.model.user;

import com.zalvovel.udder.mvp.model.BaseResponseInfo;

public class LoginBean extends BaseResponseInfo{

    /**
     * This stays null until setData or whatever populates the field assigns it, so callers of
     * getData must handle null.
     */
    private DataEntity data;


    public void setData(DataEntity data) {
        this.data = data;
    }


    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private int milkCount;
        private String token;
        private String userName;

        public void setMilkCount(int milkCount) {
            this.milkCount = milkCount;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public int getMilkCount() {
            return milkCount;
        }

        public String getToken() {
            return token;
        }

        /**
         * userName has a getter but no setter in this class.
         */
        public String getUserName() {
            return userName;
        }
    }
}
