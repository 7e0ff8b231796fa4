/*
 * RecyclerView version of the story list with no header: row p shows data.get(p), capped at four
 * rows unless hasSendGift is set. Binding loads the story picture through the shared image loader
 * and sets a click listener that opens the story detail screen. That listener passes the story,
 * wrapped by Parceler, as the "story" extra. The held activity is used both as the image loader's
 * context and to start that screen.
 */
package com.zalvovel.udder.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvovel.udder.R;
import com.zalvovel.udder.mvp.model.story.StoryBean;
import com.zalvovel.udder.support.ImageLoaderUtil;
import com.zalvovel.udder.ui.story.StoryDetailActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class ProfileStoryPureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<StoryBean> data = new ArrayList<>();
    DisplayImageOptions options;

    boolean hasSendGift;

    /**
     * Used for the image loader and for starting StoryDetailActivity from row clicks.
     */
    Activity activity;

    public ProfileStoryPureAdapter(Activity activity, List<StoryBean> data) {
        this.activity = activity;
        if (data != null) {
            this.data.addAll(data);
        }
        // Uses the story image options, not the profile options that the other story adapters use.
        options = ImageLoaderUtil.createStoryImageOptions();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_story, parent, false);
        return new NormalHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindNormalHolder(holder, position);
    }

    private void onBindNormalHolder(RecyclerView.ViewHolder holder, int position) {
        NormalHolder normalHolder = (NormalHolder) holder;
        final StoryBean storyBean = getItem(position);
        String picUrl = storyBean.getPicUrls();
        // Only values starting with "http" are loaded. Otherwise the image is cleared so a
        // recycled holder doesn't show the picture of the story it held before.
        if (!TextUtils.isEmpty(picUrl) && picUrl.startsWith("http")) {
            ImageLoaderUtil.getImageLoader(activity).displayImage(picUrl, normalHolder.iv, options);
        } else {
            normalHolder.iv.setImageDrawable(null);
        }
        normalHolder.nameTv.setText(storyBean.getStoryName());
        normalHolder.contentTv.setText(storyBean.getStoryContent());

        // A new listener is set on every bind so it captures this row's story; without it, a
        // recycled holder would open the story it showed before.
        normalHolder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, StoryDetailActivity.class);
                intent.putExtra("story", Parcels.wrap(storyBean));
                activity.startActivity(intent);
            }
        });
    }

    private StoryBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        // With no header, the count is the number of stories: 6 stories give 4 rows without the
        // flag and 6 with it.
        return hasSendGift ? data.size() : Math.min(4, data.size());
    }

    public void replaceAll(List<StoryBean> stories) {
        if (stories != null) {
            data.clear();
            data.addAll(stories);
            notifyDataSetChanged();
        }
    }

    /**
     * Only stores the flag and sends no notification, so the RecyclerView sees the new row count
     * on its next notify, such as the one from replaceAll.
     */
    public void setHasSendGift(boolean hasSendGift) {
        this.hasSendGift = hasSendGift;
    }

    //----------inner class-----

    static class NormalHolder extends RecyclerView.ViewHolder {
        View contentView;
        ImageView iv;
        TextView nameTv, contentTv;

        public NormalHolder(View itemView) {
            super(itemView);
            // pic_layout is the click target for the whole row.
            contentView = itemView.findViewById(R.id.pic_layout);
            iv = (ImageView) itemView.findViewById(R.id.story_pic_iv);
            nameTv = (TextView) itemView.findViewById(R.id.story_storyName_tv);
            contentTv = (TextView) itemView.findViewById(R.id.story_storyContent_tv);
        }
    }


}
