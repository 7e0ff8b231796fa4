/*
 * Response wrapper whose data is the list of ChatBean entries, null until set.
 */
package com.zalvovel.udder.mvp.model.communicate;

import com.zalvovel.udder.mvp.model.BaseResponseInfo;

import java.util.List;

public class QueryMessagesBean extends BaseResponseInfo {

    private List<ChatBean> data;

    public void setData(List<ChatBean> data) {
        this.data = data;
    }

    public List<ChatBean> getData() {
        return data;
    }

}
