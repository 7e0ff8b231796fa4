/*
 * Builds a password-reset request. setParams stores the phone number, verification code and new
 * password, and getParams sends them as form fields. The reply is parsed into LoginBean. Set the
 * values before getParams runs, because the map reads the fields as they stand at that moment.
 */
package com.zalvovel.udder.support.http.repository.user;

import android.content.Context;

import com.zalvovel.udder.mvp.model.user.LoginBean;
import com.zalvovel.udder.support.http.repository.BaseVolleyHttpRepository;
import com.zalvovel.udder.support.http.repository.HttpRepository;

import java.util.HashMap;
import java.util.Map;

public class FindLoginPswRepository extends BaseVolleyHttpRepository {
    private String phone; //手机号
    private String verifyMsg;//验证码
    private String newPwd; //新密码

    public FindLoginPswRepository(Context context) {
        super(context);
    }

    @Override
    public String getUrl() {
        return "https://api.example/user/resetPwd";
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        params.put("verifyMsg", verifyMsg);
        params.put("newPwd", newPwd);
        return params;
    }

    @Override
    public HttpRepository setParams(String... params) {
        phone = params[0];
        verifyMsg = params[1];
        newPwd = params[2];
        return this;
    }

    @Override
    public Class getBeanClazz() {
        return LoginBean.class;
    }
}
