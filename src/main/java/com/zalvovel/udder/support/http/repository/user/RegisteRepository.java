/*
 * Registers a user. setParams stores the phone and password, and getParams packs them into one
 * JSON object sent as the single form field "data". getRequestParams builds the same payload for
 * an async-http RequestParams. The reply parses into LoginBean.
 */
package com.zalvovel.udder.support.http.repository.user;

import android.content.Context;

import com.zalvovel.udder.mvp.model.user.LoginBean;
import com.zalvovel.udder.support.http.repository.BaseVolleyHttpRepository;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisteRepository extends BaseVolleyHttpRepository {

    private String mobileNumber;
    private String password;

    public RegisteRepository(Context context) {
        super(context);
    }

    @Override
    public String getUrl() {
        return "https://api.example/user/register";
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        JSONObject jo = new JSONObject();
        // putOpt skips a key whose value is null, so an unset password gives data {"phone":"..."}.
        // If a JSONException is thrown, whatever was put before it is still sent.
        try {
            jo.putOpt("password", password);
            jo.putOpt("phone", mobileNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("data", jo.toString());
        return params;
    }

    public RequestParams getRequestParams(){
        RequestParams params=new RequestParams();
        JSONObject jo = new JSONObject();
        try {
            jo.putOpt("password", password);
            jo.putOpt("phone", mobileNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("data", jo.toString());
        return  params;
    }

    @Override
    public RegisteRepository setParams(String... params) {
        mobileNumber = params[0];
        password = params[1];
        return this;
    }

    @Override
    public Class getBeanClazz() {
        return LoginBean.class;
    }
}
