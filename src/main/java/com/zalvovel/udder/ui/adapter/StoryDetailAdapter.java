/*
 * Shows one story in a RecyclerView, with a header for the story at position 0 and its comments
 * after it, so adapter position p shows comment p-1 in the list. getItemViewType picks the row
 * type: 0 is the header, 1 is the current user's comment, 2 is a comment by the story's poster
 * (matched through the story's user name) and 3 is any other comment. onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder sends each row to its binder. Comment binders show a
 * date stamp when a comment's date differs from the comment above it. The header's click handlers
 * open sharing, user info and gift dialogs, and send a want-feed request that raises the shown
 * count.
 */
package com.zalvovel.udder.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zalvovel.udder.GlobalApplication;
import com.zalvovel.udder.R;
import com.zalvovel.udder.mvp.model.communicate.CommentBean;
import com.zalvovel.udder.mvp.model.story.StoryBean;
import com.zalvovel.udder.mvp.presenter.other.WantFeedPresenter;
import com.zalvovel.udder.support.ImageLoaderUtil;
import com.zalvovel.udder.support.dataWarpper.LoginDataWarpper;
import com.zalvovel.udder.ui.dialog.BuyOneDialog;
import com.zalvovel.udder.ui.dialog.ChatUserInfoChooseDialog;
import com.zalvovel.udder.ui.dialog.SendAndCommentDialog;
import com.zalvovel.udder.ui.other.SharePopWindow;
import com.zalvovel.udder.utils.DateUtilsPro;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class StoryDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Comments in display order; the entry at index i is drawn at adapter position i + 1. The
     * constructor and replaceAll are the only code here that fills it.
     */
    List<CommentBean> data = new ArrayList();

    DisplayImageOptions options;
    Activity activity;
    StoryBean storyBean;
    /**
     * Replaced on every header bind.
     */
    WeakReference<HeaderHolder> headerHolderWR;


    /**
     * A null list leaves the adapter with only the header row, because getItemCount is then 1.
     */
    public StoryDetailAdapter(Activity activity, StoryBean storyBean, List<CommentBean> data) {
        if (data != null)
            this.data.addAll(data);
        this.storyBean = storyBean;
        this.activity = activity;

        options = ImageLoaderUtil.createStoryImageOptions();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // These numbers must match the ones getItemViewType returns, or the casts in
        // onBindViewHolder fail.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.head_storydetail, parent, false);
            holder = new HeaderHolder(view);
        } else if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coment_fromme, parent, false);
            holder = new FromMeHolder(v);
        } else if (viewType == 2) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coment_frompo, parent, false);
            holder = new FromPoHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coment_fromothers, parent, false);
            holder = new FromMeOthers(v);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            onBindHeadHolder(holder);
        } else {
            CommentBean commentBean = getItem(position);
            // Stays null when there is no comment above this one, which makes the binders always
            // show a date stamp.
            CommentBean preBean = null;
            int prePosition = position - 1;
            // For position 1, prePosition is 0 and getItem reads data.get(-1), which throws
            // IndexOutOfBoundsException; the catch swallows it, so the first comment gets preBean
            // == null.
            try {
                preBean = getItem(prePosition);
            } catch (Exception e) {

            }
            if (viewType == 1) {
                onBindFromMeHolder(((FromMeHolder) holder), commentBean, preBean);
            } else if (viewType == 2) {
                onBindFromPoHolder(((FromPoHolder) holder), commentBean, preBean);
            } else {
                onBindFromOthersHolder(((FromMeOthers) holder), commentBean, preBean);
            }

        }

    }

    private void onBindHeadHolder(RecyclerView.ViewHolder holder) {
        final HeaderHolder headerHolder = (HeaderHolder) holder;
        headerHolderWR = new WeakReference<>(headerHolder);
        if (headerHolderWR.get() != null) {


            String picUrl = storyBean.getPicUrls();
            // Only values starting with "http" go to the image loader. Anything else clears the
            // image, so a recycled header view never keeps an earlier picture.
            if (!TextUtils.isEmpty(picUrl) && picUrl.startsWith("http")) {
                ImageLoaderUtil.getImageLoader(activity).displayImage(picUrl, headerHolder.storyPic, options);
            } else {
                headerHolder.storyPic.setImageDrawable(null);
            }
            headerHolder.storyNameTv.setText(storyBean.getStoryName());
            headerHolder.storySchoolTv.setText(storyBean.getSchool());
            headerHolder.storyContentTv.setText(storyBean.getStoryContent());
            headerHolder.storyUserNameTv.setText(storyBean.getDisplayName());
            // Joining with "" turns the int into a String; TextView.setText(int) would treat the
            // number as a resource id instead.
            headerHolder.giftCountTv.setText(storyBean.getMilkCount() + "");
            headerHolder.likeCountTv.setText(storyBean.getWantFeedCount());
            setClickListeners(headerHolder, storyBean);
        }
    }

    /**
     * Attached again on each header bind, so every handler uses the story bound at that moment.
     */
    private void setClickListeners(final HeaderHolder headerHolder, final StoryBean storyBean) {
        headerHolder.storyPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context of the clicked view is cast to Activity, so it must be an Activity
                // for the share window to open.
                Activity activity = (Activity) v.getContext();
                SharePopWindow shareBoard = new SharePopWindow(activity, storyBean.getStoryId(), storyBean.getUserName());
                shareBoard.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        });
        headerHolder.nameSchoollayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ChatUserInfoChooseDialog(activity, storyBean).showChatInfoDialog();
            }
        });
        headerHolder.giftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendAndCommentDialog dialog = SendAndCommentDialog.newInstance(storyBean.getStoryId(), storyBean.getDisplayName());
                dialog.show(activity.getFragmentManager(), SendAndCommentDialog.class.getName());
            }
        });
        headerHolder.likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent on every tap; the count and the dialog change only when the
                // presenter calls onSuccess.
                new WantFeedPresenter(activity, null).wantfeed(storyBean.getStoryId(), new WantFeedPresenter.Callback() {
                    @Override
                    public void onSuccess() {
                        // The count is kept as a String, so it is parsed, raised by one and stored
                        // back, e.g. "4" becomes "5". A value that is not an integer throws
                        // NumberFormatException here. notifyDataSetChanged then rebinds the header
                        // so the new count shows.
                        storyBean.setWantFeedCount(""+(Integer.valueOf(storyBean.getWantFeedCount())+1));
                        notifyDataSetChanged();
                        BuyOneDialog dialog = new BuyOneDialog(activity, LoginDataWarpper.getUserName(GlobalApplication.getApplication()), storyBean.getStoryId(),storyBean.getDisplayName());
                        dialog.showDialog();
                    }
                });
            }
        });
    }

    /**
     * Holders are recycled, so every optional view is hidden first and shown again only when this
     * comment needs it. The gift count and gift icon get text but stay hidden.
     */
    private void onBindFromMeHolder(final FromMeHolder holder, final CommentBean commentBean, CommentBean preBean) {
        holder.giftCountTv.setVisibility(View.GONE);
        holder.giftIconIv.setVisibility(View.GONE);
        holder.pb.setVisibility(View.GONE);
        holder.failedIv.setVisibility(View.GONE);
        holder.stempTv.setVisibility(View.GONE);

        holder.nameTv.setText(commentBean.getDisplayName());
        holder.timeTv.setText(commentBean.getTimeOnly());
        holder.giftCountTv.setText(commentBean.getGiftCount());
        holder.contentTv.setText(commentBean.getGBKContent());
        // Date stamp rule: show it when there is no previous comment, or when the two
        // fulldateToDate results differ. Two comments on the same date leave the second stamp
        // hidden, while a comment on a new date gets its own stamp.
        if (preBean == null) {
            holder.stempTv.setVisibility(View.VISIBLE);
            holder.stempTv.setText(DateUtilsPro.fulldateToDate(commentBean.getGmtCreated()));
        } else {
            if (!DateUtilsPro.fulldateToDate(commentBean.getGmtCreated()).equals(DateUtilsPro.fulldateToDate(preBean.getGmtCreated()))) {
                holder.stempTv.setVisibility(View.VISIBLE);
                holder.stempTv.setText(DateUtilsPro.fulldateToDate(commentBean.getGmtCreated()));
            }
        }


        // Only the FAILED and SENDING states show an indicator; in any other state both stay
        // hidden from the reset above.
        if (commentBean.getMsgState() == CommentBean.MsgState.FAILED) {
            holder.failedIv.setVisibility(View.VISIBLE);
        } else if (commentBean.getMsgState() == CommentBean.MsgState.SENDING) {
            holder.pb.setVisibility(View.VISIBLE);
        }
        // Only a failed comment can be tapped to retry, after a confirmation dialog. Other states
        // clear the listener so a recycled view cannot keep a retry handler from an older failed
        // comment.
        if (commentBean.getMsgState() == CommentBean.MsgState.FAILED) {
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MaterialDialog dialog = new MaterialDialog.Builder(activity).content("重新发送？").positiveText("发送").negativeText("取消").callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            // The resend goes through the bean itself; this adapter does not
                            // change the row's state here.
                            commentBean.sendComment();
                            super.onPositive(dialog);
                        }
                    }).build();
                    dialog.show();
                }
            });
        } else {
            holder.contentLayout.setOnClickListener(null);
        }
    }

    /**
     * Binds comments by users who are neither the current user nor the poster. It uses the same
     * date stamp rule but has no send state and no click handling.
     */
    private void onBindFromOthersHolder(FromMeOthers holder, CommentBean commentBean, CommentBean preBean) {
        holder.giftCountTv.setVisibility(View.GONE);
        holder.giftIconIv.setVisibility(View.GONE);
        holder.nameTv.setText(commentBean.getDisplayName());
        holder.timeTv.setText(commentBean.getTimeOnly());
        holder.giftCountTv.setText(commentBean.getGiftCount());
        holder.contentTv.setText(commentBean.getGBKContent());
        holder.stempTv.setVisibility(View.GONE);
        if (preBean == null) {
            holder.stempTv.setVisibility(View.VISIBLE);
            holder.stempTv.setText(DateUtilsPro.fulldateToDate(commentBean.getGmtCreated()));
        } else {
            if (!DateUtilsPro.fulldateToDate(commentBean.getGmtCreated()).equals(DateUtilsPro.fulldateToDate(preBean.getGmtCreated()))) {
                holder.stempTv.setVisibility(View.VISIBLE);
                holder.stempTv.setText(DateUtilsPro.fulldateToDate(commentBean.getGmtCreated()));
            }
        }

    }

    /**
     * Same steps as onBindFromOthersHolder, used for comments by the story's poster.
     */
    private void onBindFromPoHolder(FromPoHolder holder, CommentBean commentBean, CommentBean preBean) {
        holder.giftCountTv.setVisibility(View.GONE);
        holder.giftIconIv.setVisibility(View.GONE);
        holder.nameTv.setText(commentBean.getDisplayName());
        holder.timeTv.setText(commentBean.getTimeOnly());
        holder.giftCountTv.setText(commentBean.getGiftCount());
        holder.contentTv.setText(commentBean.getGBKContent());
        holder.stempTv.setVisibility(View.GONE);
        if (preBean == null) {
            holder.stempTv.setVisibility(View.VISIBLE);
            holder.stempTv.setText(DateUtilsPro.fulldateToDate(commentBean.getGmtCreated()));
        } else {
            if (!DateUtilsPro.fulldateToDate(commentBean.getGmtCreated()).equals(DateUtilsPro.fulldateToDate(preBean.getGmtCreated()))) {
                holder.stempTv.setVisibility(View.VISIBLE);
                holder.stempTv.setText(DateUtilsPro.fulldateToDate(commentBean.getGmtCreated()));
            }
        }
    }


    /**
     * Turns an adapter position into a list index by skipping the header row. Position 0, or any
     * position past the last comment, throws IndexOutOfBoundsException, which onBindViewHolder
     * relies on for the first comment.
     */
    private CommentBean getItem(int position) {
        return data.get(position - 1);
    }

    /**
     * isFromMe is checked before isFromPo, so a comment that passes both checks is shown as type
     * 1.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (position == 0) {
            viewType = 0;
        } else {
            CommentBean commentBean = getItem(position);
            if (commentBean.isFromMe()) {
                viewType = 1;
            } else if(commentBean.isFromPo(storyBean.getUserName())){
                viewType = 2;
            }else{
                viewType = 3;
            }
        }

        return viewType;
    }


    @Override
    public int getItemCount() {
        // The extra row is the story header, so an empty list still gives one row.
        return data.size() + 1;
    }

    /**
     * A null list is ignored and the current comments stay. An empty list clears every comment and
     * leaves only the header.
     */
    public void replaceAll(List<CommentBean> comments) {
        if (comments != null) {
            data.clear();
            data.addAll(comments);
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the header views, each looked up once when the holder is created.
     */
    static class HeaderHolder extends RecyclerView.ViewHolder {
        ImageView storyPic;
        TextView storyContentTv;
        TextView storyNameTv;
        View likeLayout;
        TextView likeCountTv;
        View giftLayout;
        TextView giftCountTv;

        TextView storyUserNameTv;
        TextView storySchoolTv;
        View nameSchoollayout;

        public HeaderHolder(View itemView) {
            super(itemView);
            storyPic = (ImageView) itemView.findViewById(R.id.story_pic_iv);
            storyContentTv = (TextView) itemView.findViewById(R.id.story_storyContent_tv);
            storyNameTv = (TextView) itemView.findViewById(R.id.story_storyName_tv);

            likeLayout = itemView.findViewById(R.id.story_like_layout);
            likeCountTv = (TextView) itemView.findViewById(R.id.story_like_count_tv);
            giftLayout = itemView.findViewById(R.id.story_gift_layout);
            giftCountTv = (TextView) itemView.findViewById(R.id.story_gift_count_tv);
            storyUserNameTv = (TextView) itemView.findViewById(R.id.story_username_tv);
            storySchoolTv = (TextView) itemView.findViewById(R.id.story_school_tv);
            nameSchoollayout = itemView.findViewById(R.id.story_name_school_layout);

        }
    }

    /**
     * Row views for the current user's comments, plus the failed icon, progress bar and tappable
     * content area used for send state.
     */
    static class FromMeHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView timeTv;
        TextView giftCountTv;
        TextView contentTv;
        ImageView giftIconIv;

        ImageView failedIv;
        ProgressBar pb;
        View contentLayout;
        TextView stempTv;

        public FromMeHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.comment_fromme_name_tv);
            timeTv = (TextView) itemView.findViewById(R.id.comment_fromme_time_tv);
            giftCountTv = (TextView) itemView.findViewById(R.id.comment_fromme_giftCount_tv);
            contentTv = (TextView) itemView.findViewById(R.id.comment_fromme_content_tv);
            giftIconIv = (ImageView) itemView.findViewById(R.id.comment_fromme_gifticon_tv);
            failedIv = (ImageView) itemView.findViewById(R.id.failImageView);
            pb = (ProgressBar) itemView.findViewById(R.id.sendingProgressBar);
            contentLayout = itemView.findViewById(R.id.comment_content_layout);
            stempTv = (TextView) itemView.findViewById(R.id.stemp_tv);
        }
    }

    /**
     * Row views for comments by the story's poster.
     */
    static class FromPoHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView timeTv;
        TextView giftCountTv;
        TextView contentTv;
        ImageView giftIconIv;
        TextView stempTv;

        public FromPoHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.comment_frompo_name_tv);
            timeTv = (TextView) itemView.findViewById(R.id.comment_frompo_time_tv);
            giftCountTv = (TextView) itemView.findViewById(R.id.comment_frompo_giftCount_tv);
            contentTv = (TextView) itemView.findViewById(R.id.comment_frompo_content_tv);
            giftIconIv = (ImageView) itemView.findViewById(R.id.comment_frompo_gifticon_tv);
            stempTv = (TextView) itemView.findViewById(R.id.stemp_tv);
        }
    }

    /**
     * Row views for comments from all other users; the fields mirror FromPoHolder but use the
     * fromothers layout ids.
     */
    static class FromMeOthers extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView timeTv;
        TextView giftCountTv;
        TextView contentTv;
        ImageView giftIconIv;
        TextView stempTv;

        public FromMeOthers(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.comment_fromothers_name_tv);
            timeTv = (TextView) itemView.findViewById(R.id.comment_fromothers_time_tv);
            giftCountTv = (TextView) itemView.findViewById(R.id.comment_fromothers_giftCount_tv);
            contentTv = (TextView) itemView.findViewById(R.id.comment_fromothers_content_tv);
            giftIconIv = (ImageView) itemView.findViewById(R.id.comment_fromothers_gifticon_tv);
            stempTv = (TextView) itemView.findViewById(R.id.stemp_tv);

        }
    }
}
