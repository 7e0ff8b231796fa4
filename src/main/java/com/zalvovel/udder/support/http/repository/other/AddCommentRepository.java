/*
 * Posts a new comment on a story. setParams supplies only the story id and the text. The token and
 * user name are read from login storage when the parameters are built.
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

public class AddCommentRepository extends BaseVolleyHttpRepository {

    private String storyId;
    private String token;
    private String content;

    public AddCommentRepository(Context context) {
        super(context);
    }

    @Override
    public String getUrl() {
        return HOST_URL+"comment/createComment";
    }

    @Override
    public Map<String, String> getParams() {

        Map<String,String> params=new HashMap<>();
        // Reads login data through GlobalApplication's application object rather than the stored
        // context field.
        params.put("token", LoginDataWarpper.getToken(GlobalApplication.getApplication()));
        params.put("userName",LoginDataWarpper.getUserName(GlobalApplication.getApplication()));
        params.put("storyId",storyId);
        params.put("content",content);


        return params;
    }

    @Override
    public HttpRepository setParams(String... params) {

        // Needs at least two arguments, storyId then content. Any further values are ignored.
        storyId=params[0];
        content=params[1];
        return this;
    }

    @Override
    public Class getBeanClazz() {
        // The reply is parsed only as the base type, so onSuccess receives the plain success flag
        // and message.
        return BaseResponseInfo.class;
    }
}
