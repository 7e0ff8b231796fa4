/*
 * Feeds an amount of milk to a story. setParams stores the story id and the amount, and getParams
 * adds the token and user name from login storage through the constructor's context.
 */
package com.zalvovel.udder.support.http.repository.pay;

import android.content.Context;

import com.zalvovel.udder.mvp.model.BaseResponseInfo;
import com.zalvovel.udder.support.dataWarpper.LoginDataWarpper;
import com.zalvovel.udder.support.http.repository.BaseVolleyHttpRepository;
import com.zalvovel.udder.support.http.repository.HttpRepository;

import java.util.HashMap;
import java.util.Map;

public class FeedMilkRepository extends BaseVolleyHttpRepository {
    public FeedMilkRepository(Context context) {
        super(context);
    }

    /**
     * Set only by setParams, after the constructor has run, so getParams sends nulls until it is
     * called.
     */
    private String storyId;
    private String feedMilkNum;
    private String userName;
    @Override
    public String getUrl() {
        return HOST_URL+"milk/feedMilk";
    }

    @Override
    public Map<String, String> getParams() {

        Map<String,String> params=new HashMap<>();
        params.put("token", LoginDataWarpper.getToken(context));
        params.put("userName",LoginDataWarpper.getUserName(context));
        params.put("storyId",storyId);
        // The amount is forwarded as the caller's string, with no numeric check here.
        params.put("feedMilkNum",feedMilkNum);

        return params;
    }

    @Override
    public HttpRepository setParams(String... params) {

        // Needs at least two arguments, storyId then feedMilkNum.
        this.storyId=params[0];
        this.feedMilkNum=params[1];
        return this;
    }

    @Override
    public Class getBeanClazz() {
        return BaseResponseInfo.class;
    }
}
