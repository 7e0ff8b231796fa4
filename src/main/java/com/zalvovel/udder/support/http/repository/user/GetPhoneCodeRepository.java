/*
 * Asks the server to send a check code to a phone number. setParams stores the number, getParams
 * sends it under the "phone" key, and the reply is parsed as CheckCodeBean.
 */
package com.zalvovel.udder.support.http.repository.user;

import android.content.Context;

import com.zalvovel.udder.mvp.model.user.CheckCodeBean;
import com.zalvovel.udder.support.http.repository.BaseVolleyHttpRepository;
import com.zalvovel.udder.support.http.repository.HttpRepository;

import java.util.HashMap;
import java.util.Map;

public class GetPhoneCodeRepository extends BaseVolleyHttpRepository {
    private String mobileNumber;
    private String approach;

    public GetPhoneCodeRepository(Context context) {
        super(context);
    }

    @Override
    public String getUrl() {
        return  "https://api.example/message/sendCheckCode";
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", mobileNumber);
        return params;
    }

    @Override
    public HttpRepository setParams(String... params) {
        mobileNumber=params[0];
        return this;
    }

    @Override
    public Class getBeanClazz() {
        return CheckCodeBean.class;
    }
}
