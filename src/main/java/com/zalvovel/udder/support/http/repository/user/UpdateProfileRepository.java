/*
 * Sends a profile update. The caller passes a UserElemen through setUserElemen, and getParams
 * copies its nick, phone, gender, school, userName and alipayId into a JSON string under "data",
 * along with the stored token and user name. setParams reads nothing, so the element is the only
 * source of profile values. Replies parse as BaseResponseInfo.
 */
package com.zalvovel.udder.support.http.repository.user;

import android.content.Context;

import com.zalvovel.udder.mvp.model.BaseResponseInfo;
import com.zalvovel.udder.mvp.model.user.UserElemen;
import com.zalvovel.udder.support.dataWarpper.LoginDataWarpper;
import com.zalvovel.udder.support.http.repository.BaseVolleyHttpRepository;
import com.zalvovel.udder.support.http.repository.HttpRepository;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UpdateProfileRepository extends BaseVolleyHttpRepository {
    // data: {"nick":"xxx", "phone":"xxx", "gender":"xxx", "school":"xxx", "userName":"xxx", "alipayId":"xxx"}
    String nick;
    String gender;
    String phone;
    String school;
    String userName;
    String alipayId;
    UserElemen userElemen;

    public UpdateProfileRepository(Context context) {
        super(context);
    }

    @Override
    public String getUrl() {
        return "https://api.example/user/updateProfile";
    }

    @Override
    public Map<String, String> getParams() {
        // Call setUserElemen first: if userElemen is null, the getter calls below throw
        // NullPointerException.
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginDataWarpper.getToken(context));
        params.put("userName", LoginDataWarpper.getUserName(context));
        // The top-level userName comes from stored login data, but the one inside data comes from
        // the element, so the two can differ.
        JSONObject jsonObject=new JSONObject();
        putJsonValue(jsonObject,"nick",userElemen.getNick());
        putJsonValue(jsonObject,"phone",userElemen.getPhone());
        putJsonValue(jsonObject,"gender",userElemen.getGender());
        putJsonValue(jsonObject,"school",userElemen.getSchool());
        putJsonValue(jsonObject,"userName",userElemen.getUserName());
        putJsonValue(jsonObject,"alipayId",userElemen.getAlipayId());
        params.put("data",jsonObject.toString());
        return params;
    }

    @Override
    public HttpRepository setParams(String... params) {
        return UpdateProfileRepository.this;
    }



    public HttpRepository setUserElemen(UserElemen userElemen) {
        this.userElemen=userElemen;
        return UpdateProfileRepository.this;
    }

    @Override
    public Class getBeanClazz() {
        return BaseResponseInfo.class;
    }
}
