/*
 * Queries one page of stories. It sends the token, page number, page size and status from
 * setParams, and adds userName only when it is non-empty.
 */
package com.zalvovel.udder.support.http.repository.story;

import android.content.Context;
import android.text.TextUtils;

import com.zalvovel.udder.mvp.model.story.StoryListBean;
import com.zalvovel.udder.support.http.repository.BaseVolleyHttpRepository;
import com.zalvovel.udder.support.http.repository.HttpRepository;

import java.util.HashMap;
import java.util.Map;

public class StoryListRepository extends BaseVolleyHttpRepository {


    private String token;

    String userName;
    private String pageNumb;
    private String pageSize;

    private String status;

    public StoryListRepository(Context context) {
        super(context);
    }

    @Override
    public String getUrl() {
        return HOST_URL+"story/queryStoryList";
    }

    @Override
    public Map<String, String> getParams() {

        Map<String, String> params = new HashMap<>();
        // Unlike the other repositories here, the token comes from setParams rather than login
        // storage.
        params.put("token", token);
        params.put("pageNumb", pageNumb);
        params.put("pageSize", pageSize);
        params.put("status", status);
        // An empty or null userName leaves the key out rather than sending it. For example,
        // passing "" as the fifth argument sends four keys.
        if(!TextUtils.isEmpty(userName)){
            params.put("userName",userName);
        }

        return params;
    }

    @Override
    public HttpRepository setParams(String... params) {

        // Needs at least five arguments, in the order token, pageNumb, pageSize, status, userName.
        // A shorter array throws ArrayIndexOutOfBoundsException.
        this.token=params[0];
        this.pageNumb=params[1];
        this.pageSize=params[2];
        this.status=params[3];
        this.userName=params[4];
        return this;
    }

    @Override
    public Class getBeanClazz() {
        return StoryListBean.class;
    }
}
