/*
 * Queries comments for a story one page at a time. setParams stores five positional strings, and
 * getParams sends them together with the login token.
 */
package com.zalvovel.udder.support.http.repository.communicate;

import android.content.Context;

import com.zalvovel.udder.mvp.model.communicate.QueryCommentsBean;
import com.zalvovel.udder.support.dataWarpper.LoginDataWarpper;
import com.zalvovel.udder.support.http.repository.BaseVolleyHttpRepository;

import java.util.HashMap;
import java.util.Map;

public class CommentRepository extends BaseVolleyHttpRepository {

    private String startTime;
    private String userName;
    private String storyId;
    private String pageNO;
    private String pageSize;

    public CommentRepository(Context context) {
        super(context);
    }

    @Override
    public String getUrl() {
        return HOST_URL+"comment/queryComments";
    }

    @Override
    public Map<String, String> getParams() {

        Map<String, String> params = new HashMap<>();

      // Fields that setParams has not set are put as null values, which HashMap accepts.
      params.put("startTime",startTime);
       params.put("userName",userName);
        params.put("storyId",storyId);
        params.put("pageNO",pageNO);
        params.put("pageSize",pageSize);
        // The token is read from login storage on every call, not taken from setParams.
        params.put("token", LoginDataWarpper.getToken(context));


        return params;
    }

    @Override
    public CommentRepository setParams(String... params) {

        // Needs at least five arguments, in the order startTime, userName, storyId, pageNO,
        // pageSize. Fewer throws ArrayIndexOutOfBoundsException, and extras are ignored.
        this.startTime=params[0];
        this.userName=params[1];
        this.storyId=params[2];
        this.pageNO=params[3];
        this.pageSize=params[4];

        // Returns itself typed as CommentRepository, so a call can chain straight into request().
        return this;
    }

    @Override
    public Class getBeanClazz() {
        return QueryCommentsBean.class;
    }
}
