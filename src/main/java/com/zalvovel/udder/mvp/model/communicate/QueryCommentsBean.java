package com.zalvovel.udder.mvp.model.communicate;

import com.zalvovel.udder.mvp.model.BaseResponseInfo;

import java.util.List;

/**
 * A page of a story's comments.
 */
public class QueryCommentsBean extends BaseResponseInfo {

    private List<CommentBean> data;

    public List<CommentBean> getData() {
        return data;
    }
}
