/*
 * Shows a profile header row followed by story rows in a RecyclerView, using view type 1 for the
 * header at position 0 and type 0 for the rest. Values passed to updateHeadInfo are stored in
 * fields and also written straight into the last bound header through a weak reference. They
 * therefore appear at once if the header is on screen and are applied again whenever it is
 * rebound. Without hasSendGift, at most four stories are counted.
 */
package com.zalvovel.udder.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvovel.udder.R;
import com.zalvovel.udder.mvp.model.story.StoryBean;
import com.zalvovel.udder.support.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ProfileStoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Stories copied from the constructor or from replaceAll; row p maps to data.get(p - 1).
     */
    List<StoryBean> data = new ArrayList<>();
    DisplayImageOptions options;

    //头部
    String userName, school;
    int rewardCount, storyCount;//更新用
    boolean hasSendGift;

    /**
     * Refers to the most recently bound header holder without keeping it alive; it is null until
     * the header is first bound.
     */
    WeakReference<HeaderHolder> headerHolderWR;

    public ProfileStoryAdapter(Context context, List<StoryBean> data) {
        if (data != null) {
            this.data.addAll(data);
        }
        options = ImageLoaderUtil.createProImageOptions();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_head, parent, false);
            holder = new HeaderHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_story, parent, false);
            holder = new NormalHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            onBindHeadHolder(holder);
        } else {
            onBindNormalHolder(holder, position);
        }
    }

    private void onBindHeadHolder(RecyclerView.ViewHolder holder) {
        HeaderHolder headerHolder = (HeaderHolder) holder;

        // The holder is stored first so that updateHead can fill it with values set earlier by
        // updateHeadInfo, even if those values arrived before the header existed.
        headerHolderWR = new WeakReference<>(headerHolder);
        updateHead(userName, school, rewardCount);
    }


    private void onBindNormalHolder(RecyclerView.ViewHolder holder, int position) {
        NormalHolder normalHolder = (NormalHolder) holder;
    }

    private StoryBean getItem(int position) {
        return data.get(position - 1);
    }

    @Override
    public int getItemCount() {
        // Adds one for the header. Without hasSendGift, 10 stories give 5 rows and 2 stories give
        // 3.
        return hasSendGift ? data.size() + 1 : Math.min(4, data.size()) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; onCreateViewHolder inflates profile_head for type 1 and
        // the story layout for any other type.
        return position == 0 ? 1 : 0;
    }

    private void updateHead(String userName, String school, int rewardCount) {
        // Does nothing if the header was never bound or its holder has been collected; the stored
        // fields still carry the values to the next bind.
        if (headerHolderWR != null && headerHolderWR.get() != null) {
            HeaderHolder holder = headerHolderWR.get();
            holder.nameTv.setText(userName);
            holder.schoolTv.setText(school);
            holder.rewardCountTv.setText("被赏" + rewardCount + "次");
        }
    }

    public void updateHeadInfo(String userName, String school, int rewardCount) {
        // The values are stored first so a later header bind reuses them, then the direct update
        // is tried.
        this.userName = userName;
        this.school = school;
        this.rewardCount = rewardCount;

        updateHead(userName, school, rewardCount);
    }

    public void replaceAll(List<StoryBean> stories) {
        // A null list is ignored and the current stories are kept.
        if (stories != null) {
            data.clear();
            data.addAll(stories);
            notifyDataSetChanged();
        }
    }

    //----------inner class-----
    static class HeaderHolder extends RecyclerView.ViewHolder {
        View rewardLayout;
        TextView nameTv, schoolTv, rewardCountTv;

        public HeaderHolder(View itemView) {
            super(itemView);
            rewardLayout = itemView.findViewById(R.id.profile_reward_layout);
            nameTv = (TextView) itemView.findViewById(R.id.profile_name);
            schoolTv = (TextView) itemView.findViewById(R.id.profile_school_tv);
            rewardCountTv = (TextView) itemView.findViewById(R.id.profile_rewardCount_tv);
        }
    }

    static class NormalHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        TextView nameTv, contentTv;

        public NormalHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.story_pic_iv);
            nameTv = (TextView) itemView.findViewById(R.id.story_storyName_tv);
            contentTv = (TextView) itemView.findViewById(R.id.story_storyContent_tv);
        }
    }

    static class FooterHolder extends RecyclerView.ViewHolder {
        TextView storyCountTv;

        public FooterHolder(View itemView) {
            super(itemView);
            storyCountTv = (TextView) itemView.findViewById(R.id.profile_footer_storyCount_tv);
        }
    }
}
