/*
 * Fetches notify messages for a user from a given start time. The request carries the token read
 * from login storage on each call.
 */
package com.zalvovel.udder.support.http.repository.communicate;

import android.content.Context;

import com.zalvovel.udder.mvp.model.communicate.NotifyMessagesBean;
import com.zalvovel.udder.support.dataWarpper.LoginDataWarpper;
import com.zalvovel.udder.support.http.repository.BaseVolleyHttpRepository;
import com.zalvovel.udder.support.http.repository.HttpRepository;

import java.util.HashMap;
import java.util.Map;

public class NotifyRepository extends BaseVolleyHttpRepository {

    private String startTime;
    private  String userName;
     String token;

    public NotifyRepository(Context context) {
        super(context);
    }

    @Override
    public String getUrl() {
        return HOST_URL+"notify/queryNotifyMessages";
    }

    @Override
    public Map<String, String> getParams() {

        Map<String,String> parmas=new HashMap<>();
        // The token comes from LoginDataWarpper through the constructor's context, not from the
        // field that setParams fills.
        parmas.put("token", LoginDataWarpper.getToken(context));
        parmas.put("startTime",startTime);
        parmas.put("userName",userName);
        return parmas;
    }

    @Override
    public HttpRepository setParams(String... params) {

        // Needs at least three arguments, in the order startTime, userName, token. A shorter array
        // throws ArrayIndexOutOfBoundsException.
        startTime=params[0];
        userName=params[1];
        token=params[2];
        return this;
    }

    @Override
    public Class getBeanClazz() {
        return NotifyMessagesBean.class;
    }
}
