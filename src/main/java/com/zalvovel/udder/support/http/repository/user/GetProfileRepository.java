/*
 * Fetches a profile from one of two endpoints chosen by isMine: true, the default, asks for the
 * caller's own profile and false for another user's. getParams sends the token and user name held
 * by LoginDataWarpper, plus targetUserName from setParams. Call setIsMine and setParams before the
 * request is built. Replies parse into GetProfileBean.
 */
package com.zalvovel.udder.support.http.repository.user;

import android.content.Context;

import com.zalvovel.udder.GlobalApplication;
import com.zalvovel.udder.mvp.model.user.GetProfileBean;
import com.zalvovel.udder.support.dataWarpper.LoginDataWarpper;
import com.zalvovel.udder.support.http.repository.BaseVolleyHttpRepository;
import com.zalvovel.udder.support.http.repository.HttpRepository;

import java.util.HashMap;
import java.util.Map;

public class GetProfileRepository extends BaseVolleyHttpRepository {
    private String userName;
    boolean isMine=true;
    String targetUserName;
    public GetProfileRepository(Context context) {
        super(context);
    }

    @Override
    public String getUrl() {
        // With isMine false the path becomes user/getOthersProfile. The host part stays the same.
        return "https://api.example/"+(isMine?"user/getProfile":"user/getOthersProfile");
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", LoginDataWarpper.getToken(context));
        // The user name is read through the application context, while the token uses this
        // repository's context.
        params.put("userName", LoginDataWarpper.getUserName(GlobalApplication.getApplication()));
        params.put("targetUserName", targetUserName);
        return params;
    }

    @Override
    public GetProfileRepository setParams(String... params) {
        targetUserName = params[0];
        return this;
    }

    @Override
    public Class getBeanClazz() {
        return GetProfileBean.class;
    }
    public HttpRepository setIsMine(boolean isMine){
        this.isMine=isMine;
        return GetProfileRepository.this;
    }
}
