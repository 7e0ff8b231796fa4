/*
 * Models a response holding one code string beside BaseResponseInfo's status fields.
 */
package com.zalvovel.udder.mvp.model.user;

import com.zalvovel.udder.mvp.model.BaseResponseInfo;

public class SendPhoneBean extends BaseResponseInfo{

    String code;

    public String getCode() {
        return code;
    }
}
