/*
 * Requests the message used to change a password. setParams stores the phone number, and getParams
 * sends it under "mobPhone", not the "phone" key that GetPhoneCodeRepository uses. The reply
 * parses into SendPhoneBean.
 */
package com.zalvovel.udder.support.http.repository.user;

import android.content.Context;

import com.zalvovel.udder.mvp.model.user.SendPhoneBean;
import com.zalvovel.udder.support.http.repository.BaseVolleyHttpRepository;
import com.zalvovel.udder.support.http.repository.HttpRepository;

import java.util.HashMap;
import java.util.Map;

public class SendPhoneCodeRepository extends BaseVolleyHttpRepository {
    private String mobPhone;  //手机号

    public SendPhoneCodeRepository(Context context) {
        super(context);
    }

    @Override
    public String getUrl() {
        return  "https://api.example/user/sendChgPwdMsg";
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("mobPhone", mobPhone);
        return params;
    }

    @Override
    public HttpRepository setParams(String... params) {
        mobPhone = params[0];
        return this;
    }

    @Override
    public Class getBeanClazz() {
        return SendPhoneBean.class;
    }
}
