/*
 * Supplies story rows to a list view through BaseAdapter, reusing row views through a holder
 * stored in each view's tag. Rows map one to one onto data with no header, and getCount caps them
 * at four unless setHasSendGift(true) has been called. replaceAll swaps the whole list and
 * notifies the view.
 */
package com.zalvovel.udder.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvovel.udder.R;
import com.zalvovel.udder.mvp.model.story.StoryBean;
import com.zalvovel.udder.support.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class ProfileStoryNormalAdapter extends BaseAdapter {


    /**
     * Stories copied from the constructor or from replaceAll; a null list leaves the current
     * contents.
     */
    List<StoryBean> data = new ArrayList<>();
    DisplayImageOptions options;

    boolean hasSendGift;

    public ProfileStoryNormalAdapter(Context context, List<StoryBean> data) {
        if (data != null) {
            this.data.addAll(data);
        }
        options = ImageLoaderUtil.createProImageOptions();
    }


    @Override
    public int getCount() {
        // For example, 7 stories give 4 rows without the flag and 7 rows with it.
        return hasSendGift ? data.size() : Math.min(4, data.size());
    }

    public void replaceAll(List<StoryBean> stories) {
        if (stories != null) {
            data.clear();
            data.addAll(stories);
            notifyDataSetChanged();
        }
    }


    @Override
    public StoryBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        NormalHolder normalHolder;
        // A new view has its child views looked up once and kept in its tag; a recycled view
        // reuses that holder instead of searching again.
        if (convertView == null) {
            normalHolder = new NormalHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_story, parent, false);
            normalHolder.iv = (ImageView) convertView.findViewById(R.id.story_pic_iv);
            normalHolder.nameTv = (TextView) convertView.findViewById(R.id.story_storyName_tv);
            normalHolder.contentTv = (TextView) convertView.findViewById(R.id.story_storyContent_tv);


            convertView.setTag(normalHolder);
        } else {
            normalHolder = (NormalHolder) convertView.getTag();
        }


        final StoryBean storyBean = getItem(position);
        String picUrl = storyBean.getPicUrls();
        // Only values starting with "http" go to the image loader. Otherwise the picture is
        // cleared so a recycled row doesn't keep a previous story's image.
        if (!TextUtils.isEmpty(picUrl) && picUrl.startsWith("http")) {
            ImageLoaderUtil.getImageLoader(convertView.getContext()).displayImage(picUrl, normalHolder.iv, options);
        } else {
            normalHolder.iv.setImageDrawable(null);
        }
        normalHolder.nameTv.setText(storyBean.getStoryName());
        normalHolder.contentTv.setText(storyBean.getStoryContent());

        return convertView;
    }

    /**
     * Only stores the flag; the row count changes when the list next calls getCount, for example
     * after replaceAll notifies it.
     */
    public void setHasSendGift(boolean hasSendGift) {
        this.hasSendGift = hasSendGift;
    }

    //----------inner class-----
    static class NormalHolder {
        ImageView iv;
        TextView nameTv, contentTv;

    }


}
