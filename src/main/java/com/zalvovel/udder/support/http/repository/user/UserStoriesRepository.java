/*
 * Pages through one user's stories. setParams stores the requester name, page size, page number
 * and target user, and getParams sends them with the token from LoginDataWarpper. Results parse
 * into UserStoriesBean.
 */
package com.zalvovel.udder.support.http.repository.user;

import android.content.Context;

import com.zalvovel.udder.mvp.model.user.UserStoriesBean;
import com.zalvovel.udder.support.dataWarpper.LoginDataWarpper;
import com.zalvovel.udder.support.http.repository.BaseVolleyHttpRepository;
import com.zalvovel.udder.support.http.repository.HttpRepository;

import java.util.HashMap;
import java.util.Map;

public class UserStoriesRepository extends BaseVolleyHttpRepository {
    private String userName;
    String pageSize;
    String pageNumb;
    String targetUserName;
    public UserStoriesRepository(Context context) {
        super(context);
    }

    @Override
    public String getUrl() {
        return "https://api.example/story/getUserStories";
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", LoginDataWarpper.getToken(context));
        params.put("userName", userName);
        params.put("pageSize", pageSize);
        params.put("pageNumb", pageNumb);
        params.put("targetUserName", targetUserName);
        return params;
    }

    @Override
    public HttpRepository setParams(String... params) {
        userName=params[0];
        pageSize=params[1];
        pageNumb=params[2];
        targetUserName=params[3];
        return UserStoriesRepository.this;
    }

    @Override
    public Class getBeanClazz() {
        return UserStoriesBean.class;
    }
}
