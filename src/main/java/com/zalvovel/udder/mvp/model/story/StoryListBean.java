/*
 * Response body that carries a list of DataEntity. Each entry pairs one StoryBean with its
 * comments and acts as an AdapterModel.
 */
package com.zalvovel.udder.mvp.model.story;

import com.zalvovel.udder.mvp.model.BaseResponseInfo;
import com.zalvovel.udder.mvp.model.communicate.CommentBean;

import java.util.List;

import kale.adapter.AdapterModel;

import org.parceler.Parcel;

public class StoryListBean extends BaseResponseInfo {

    private List<DataEntity> data;







    public List<DataEntity> getData() {
        return data;
    }

    @Parcel
    public static class DataEntity implements AdapterModel{
        List<CommentBean> comments;
        StoryBean story;

        public List<CommentBean> getComments() {
            return comments;
        }

        public StoryBean getStory() {
            return story;
        }

        /**
         * A count of 1 with type 0 means every entry is rendered with one item type.
         */
        @Override
        public int getDataTypeCount() {
            return 1;
        }

        @Override
        public Object getDataType() {
            return 0;
        }
    }
}
