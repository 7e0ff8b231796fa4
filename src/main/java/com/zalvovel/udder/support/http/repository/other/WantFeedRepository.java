/*
 * Sends a want-feed request for one story. It pairs the story id from setParams with the token and
 * user name read from login storage.
 */
package com.zalvovel.udder.support.http.repository.other;

import android.content.Context;

import com.zalvovel.udder.GlobalApplication;
import com.zalvovel.udder.mvp.model.BaseResponseInfo;
import com.zalvovel.udder.support.dataWarpper.LoginDataWarpper;
import com.zalvovel.udder.support.http.repository.BaseVolleyHttpRepository;
import com.zalvovel.udder.support.http.repository.HttpRepository;

import java.util.HashMap;
import java.util.Map;

public class WantFeedRepository extends BaseVolleyHttpRepository {

    private String storyId;
    private String token;
    private String userName;

    public WantFeedRepository(Context context) {
        super(context);
    }

    @Override
    public String getUrl() {
        return HOST_URL+"milk/wantFeed";
    }

    @Override
    public Map<String, String> getParams() {


        Map<String, String> params=new HashMap<>();
        // Login data is looked up through the application object each time getParams runs.
        params.put("token", LoginDataWarpper.getToken(GlobalApplication.getApplication()));
       params.put("userName",LoginDataWarpper.getUserName(GlobalApplication.getApplication()));
        params.put("storyId",storyId);

        return params;
    }

    @Override
    public HttpRepository setParams(String... params) {


// Only the first argument is read. An empty array throws ArrayIndexOutOfBoundsException.
this.storyId=params[0];
        return this;
    }

    @Override
    public Class getBeanClazz() {
        // Parsed as the base response type, so success or failure is judged only by its success
        // flag.
        return BaseResponseInfo.class;
    }
}
