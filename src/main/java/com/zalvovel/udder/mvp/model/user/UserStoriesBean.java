/*
 * Models a response listing StoryBean items beside inherited status fields. getData returns the
 * stored list reference itself, so changes to it show in the bean.
 */
package com.zalvovel.udder.mvp.model.user;

import com.zalvovel.udder.mvp.model.BaseResponseInfo;
import com.zalvovel.udder.mvp.model.story.StoryBean;

import java.util.List;

public class UserStoriesBean extends BaseResponseInfo{


    private List<StoryBean> data;

    public void setData(List<StoryBean> data) {
        this.data = data;
    }

    public List<StoryBean> getData() {
        return data;
    }

}
