/*
 * Creates a story. setParams stores a name, content and picture URLs, which are packed into one
 * JSON string under storyData alongside the token and user name. getParams builds this as the map
 * that request() posts through Volley. getRequestParams builds the same content as a RequestParams
 * object from the async HTTP library.
 */
package com.zalvovel.udder.support.http.repository.story;

import android.content.Context;
import android.text.TextUtils;

import com.zalvovel.udder.GlobalApplication;
import com.zalvovel.udder.mvp.model.BaseResponseInfo;
import com.zalvovel.udder.support.dataWarpper.LoginDataWarpper;
import com.zalvovel.udder.support.http.repository.BaseVolleyHttpRepository;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddStoryrepository extends BaseVolleyHttpRepository {


    private String storyName;
    private String content;
    private String picUrls;


    public AddStoryrepository(Context context) {
        super(context);
    }

    @Override
    public String getUrl() {
        return HOST_URL+"story/createStory";
    }

    @Override
    public Map<String, String> getParams() {


        Map<String, String> params = new HashMap<>();
        // Only non-empty fields enter the JSON, and content is stored under the key storyContent.
        // For example, name "Hi" with empty content and null picUrls gives {"storyName":"Hi"}.
        JSONObject jo=new JSONObject();
        if(!TextUtils.isEmpty(storyName)){
            try {
                // A JSONException is only printed, which leaves the field out of the JSON.
                jo.putOpt("storyName",storyName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        };
        if(!TextUtils.isEmpty(content)){
            try {
                jo.putOpt("storyContent",content);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        };
        if(!TextUtils.isEmpty(picUrls)){
            try {
                jo.putOpt("picUrls",picUrls);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        };
        // The token and user name come from login storage through the application object, not from
        // setParams.
        params.put("token", LoginDataWarpper.getToken(GlobalApplication.getApplication()));
        params.put("userName",LoginDataWarpper.getUserName(GlobalApplication.getApplication()));
        // The nested JSON travels as a single string value. It is "{}" when all three fields are
        // empty.
        params.put("storyData",jo.toString());

        return params;
    }

    /**
     * Repeats the getParams field logic but returns a RequestParams. request() does not call this
     * method.
     */
    public RequestParams getRequestParams(){
        RequestParams params = new RequestParams();
        JSONObject jo=new JSONObject();
        if(!TextUtils.isEmpty(storyName)){
            try {
                jo.putOpt("storyName",storyName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        };
        if(!TextUtils.isEmpty(content)){
            try {
                jo.putOpt("storyContent",content);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        };
        if(!TextUtils.isEmpty(picUrls)){
            try {
                jo.putOpt("picUrls",picUrls);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        };
        params.put("token", LoginDataWarpper.getToken(GlobalApplication.getApplication()));
        params.put("userName", LoginDataWarpper.getUserName(GlobalApplication.getApplication()));
        params.put("storyData",jo.toString());

        return params;
    }

    @Override
    public AddStoryrepository setParams(String... params) {

        // Needs at least three arguments, in the order storyName, content, picUrls.
        this.storyName=params[0];
        this.content=params[1];
        this.picUrls=params[2];
        return this;
    }

    @Override
    public Class getBeanClazz() {
        return BaseResponseInfo.class;
    }
}
