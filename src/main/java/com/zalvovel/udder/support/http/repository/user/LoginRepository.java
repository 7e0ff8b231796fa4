package com.zalvovel.udder.support.http.repository.user;

import android.content.Context;

import com.zalvovel.udder.mvp.model.user.LoginBean;
import com.zalvovel.udder.support.http.repository.BaseVolleyHttpRepository;
import com.zalvovel.udder.support.http.repository.HttpRepository;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机号+密码登录，返回LoginBean(token, userName)
 */
public class LoginRepository extends BaseVolleyHttpRepository {
    private String phone; //手机号
    private String password; //密码

    public LoginRepository(Context context) {
        super(context);
    }

    @Override
    public String getUrl() {
        return "https://api.example/user/login";
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        params.put("password", password);
        return params;
    }

    @Override
    public HttpRepository setParams(String... params) {
        phone = params[0];
        password = params[1];
        return this;
    }

    @Override
    public Class getBeanClazz() {
        return LoginBean.class;
    }
}
