/*
 * Story feed adapter built on kale's ExCommonRcvAdapter. Every row uses one StoryItem layout,
 * which looks up its views and binds one StoryListBean.DataEntity: the picture, title, text,
 * author, school, gift and want-feed counts, and up to two comment previews. Taps on parts of a
 * row open the share pop-up, the story detail screen, a user info dialog or a send-and-comment
 * dialog. The want-feed tap sends a request; on success the count goes up locally, the list is
 * redrawn and a buy dialog is shown. The list is held by the base adapter and replaced in full by
 * replaceAll.
 */
package com.zalvovel.udder.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvovel.udder.GlobalApplication;
import com.zalvovel.udder.R;
import com.zalvovel.udder.mvp.model.communicate.CommentBean;
import com.zalvovel.udder.mvp.model.story.StoryBean;
import com.zalvovel.udder.mvp.model.story.StoryListBean;
import com.zalvovel.udder.mvp.presenter.other.WantFeedPresenter;
import com.zalvovel.udder.support.ImageLoaderUtil;
import com.zalvovel.udder.support.dataWarpper.LoginDataWarpper;
import com.zalvovel.udder.ui.dialog.BuyOneDialog;
import com.zalvovel.udder.ui.dialog.ChatUserInfoChooseDialog;
import com.zalvovel.udder.ui.dialog.SendAndCommentDialog;
import com.zalvovel.udder.ui.other.SharePopWindow;
import com.zalvovel.udder.ui.story.StoryDetailActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

import kale.adapter.AdapterItem;
import kale.adapter.ViewHolder;
import kale.recycler.ExCommonRcvAdapter;

import org.parceler.Parcels;

/**
 * 故事列表
 */
public class ExStoryAdapter extends ExCommonRcvAdapter<StoryListBean.DataEntity> {

    /**
     * The click handlers of every StoryItem use this to start activities and show dialogs.
     */
    Activity activity;

    DisplayImageOptions options;

    public ExStoryAdapter(Activity activity, List<StoryListBean.DataEntity> data) {
        super(data);
        this.activity = activity;
        // Options used when loading each story picture.
        options = ImageLoaderUtil.createStoryImageOptions();
    }

    @NonNull
    @Override
    protected AdapterItem<StoryListBean.DataEntity> initItemView(Object type) {
        return new StoryItem();
    }


    public void replaceAll(List<StoryListBean.DataEntity> stories) {

        // Null is ignored. Otherwise the base adapter's list is cleared and refilled in place,
        // then every row is redrawn.
        if (stories != null) {
            getData().clear();
            getData().addAll(stories);
            notifyDataSetChanged();

        }
    }


    /**
     * A non-static inner class, so its handlers can reach the adapter's activity, options and
     * notifyDataSetChanged. Its view fields are reassigned on every initViews call.
     */
    public class StoryItem implements AdapterItem<StoryListBean.DataEntity> {

        ImageView storyPic;
        TextView callFriendTv;
        TextView storyNameTv;
        TextView storyContentTv;
        TextView wantFeedCountTv;
        View giftLayout;
        TextView giftCountTv;
        TextView storyUserNameTv;
        TextView storySchoolTv;
        View nameSchoollayout;
        View commentLayout;
        View comment1Layout;
        TextView comment1NameTv;
        TextView comment1ContentTv;

        View comment2Layout;
        TextView comment2NameTv;
        TextView comment2ContentTv;
        TextView commentMoreTv;
        TextView clickTocommentTv;
        View likeLayout;


        @Override
        public int getLayoutResId() {
            return R.layout.item_storylist;
        }

        @Override
        public void initViews(ViewHolder holder, StoryListBean.DataEntity modelBean, int pos) {
            storyPic = (ImageView) holder.getView(R.id.story_pic_iv);
            callFriendTv = (TextView) holder.getView(R.id.story_call_friend);

            storyContentTv = (TextView) holder.getView(R.id.story_storyContent_tv);
            storyNameTv = (TextView) holder.getView(R.id.story_storyName_tv);
            likeLayout = holder.getView(R.id.story_like_layout);
            wantFeedCountTv = (TextView) holder.getView(R.id.story_like_count_tv);
            giftLayout = holder.getView(R.id.story_gift_layout);
            giftCountTv = (TextView) holder.getView(R.id.story_gift_count_tv);
            storyUserNameTv = (TextView) holder.getView(R.id.story_username_tv);
            storySchoolTv = (TextView) holder.getView(R.id.story_school_tv);

            nameSchoollayout = holder.getView(R.id.story_name_school_layout);

            commentLayout = holder.getView(R.id.story_comment_layout);

            comment1Layout = holder.getView(R.id.story_comment1_layout);
            comment1NameTv = (TextView) holder.getView(R.id.story_comment1_name_tv);
            comment1ContentTv = (TextView) holder.getView(R.id.story_comment1_content_tv);

            comment2Layout = holder.getView(R.id.story_comment2_layout);
            comment2NameTv = (TextView) holder.getView(R.id.story_comment2_name_tv);
            comment2ContentTv = (TextView) holder.getView(R.id.story_comment2_content_tv);

            commentMoreTv = (TextView) holder.getView(R.id.story_comment_more_tv);

            clickTocommentTv = (TextView) holder.getView(R.id.story_clickTocomment_tv);

            onBindNormalHolder(modelBean);
        }

        private void onBindNormalHolder(StoryListBean.DataEntity modelBean) {

            final StoryBean storyBean = modelBean.getStory();

            String picUrl = storyBean.getPicUrls();
            // The picture is cleared first so a recycled row never keeps an old image. Only values
            // starting with "http" are loaded; an empty or relative path leaves the picture blank.
            storyPic.setImageDrawable(null);
            if (!TextUtils.isEmpty(picUrl) && picUrl.startsWith("http")) {
                ImageLoaderUtil.getImageLoader(activity).displayImage(picUrl, storyPic, options);
            }else {
                storyPic.setImageDrawable(null);
            }


            storyNameTv.setText(storyBean.getStoryName());
            storyContentTv.setText(storyBean.getStoryContent());
            storyUserNameTv.setText(storyBean.getDisplayName());
            storySchoolTv.setText(storyBean.getSchool());
            giftCountTv.setText(storyBean.getMilkCount() + "");
            // The want-feed count is kept as text; the like handler parses it and writes it back.
            wantFeedCountTv.setText(storyBean.getWantFeedCount());

            // All comment views start hidden, then the list size picks what to show. 0 shows the
            // prompt to comment, 1 shows the first preview, 2 shows both previews, and 3 or more
            // adds a more label; for example, 5 comments give "3......".
            comment1Layout.setVisibility(View.GONE);
            comment2Layout.setVisibility(View.GONE);
            commentMoreTv.setVisibility(View.GONE);
            clickTocommentTv.setVisibility(View.GONE);

            List<CommentBean> commentBeans = modelBean.getComments();
            // size() is called with no null check, so the bean must supply a list, which may be
            // empty.
            if (commentBeans.size() > 0) {
                comment1Layout.setVisibility(View.VISIBLE);
                CommentBean commentBean = commentBeans.get(0);
                comment1NameTv.setText(commentBean.getDisplayName());
                comment1ContentTv.setText(commentBean.getGBKContent());
                comment1NameTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
            if (commentBeans.size() > 1) {
                comment2Layout.setVisibility(View.VISIBLE);
                CommentBean commentBean = commentBeans.get(1);
                comment2NameTv.setText(commentBean.getDisplayName());
                comment2ContentTv.setText(commentBean.getGBKContent());
            }
            if (commentBeans.size() > 2) {
                commentMoreTv.setVisibility(View.VISIBLE);

                commentMoreTv.setText((commentBeans.size() - 2) + "......");

            }
            if (commentBeans.size() == 0) {
                clickTocommentTv.setVisibility(View.VISIBLE);

            }

            // Listeners are attached again on each bind so they capture this row's storyBean
            // rather than a recycled one.
            setClickListeners(storyBean);

        }

        private void setClickListeners(final StoryBean storyBean) {
            callFriendTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity comes from the clicked view's context here; the other handlers
                    // use the adapter's activity field.
                    Activity activity = (Activity) v.getContext();
                    SharePopWindow shareBoard = new SharePopWindow(activity, storyBean.getStoryId(),storyBean.getUserName());
                    shareBoard.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                }
            });

            storyPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, StoryDetailActivity.class);
                    // The story is wrapped with Parceler under the key "story"; the comment area
                    // and the comment prompt start the same detail screen in the same way.
                    intent.putExtra("story", Parcels.wrap(storyBean));
                    activity.startActivity(intent);
                }
            });

            nameSchoollayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    new ChatUserInfoChooseDialog(activity,storyBean).showChatInfoDialog();


                }
            });

            giftLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SendAndCommentDialog dialog = SendAndCommentDialog.newInstance(storyBean.getStoryId(), storyBean.getDisplayName());
                    dialog.show(activity.getFragmentManager(), SendAndCommentDialog.class.getName());
                }
            });


            likeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Each tap creates a new presenter.
                    WantFeedPresenter presenter = new WantFeedPresenter(activity,null);
                    presenter.wantfeed(storyBean.getStoryId(), new WantFeedPresenter.Callback() {
                        @Override
                        public void onSuccess() {
                            // On success the count text is parsed, incremented and written back;
                            // for example, "7" becomes "8". Integer.valueOf throws
                            // NumberFormatException on non-numeric text. notifyDataSetChanged then
                            // rebinds every row so the new count appears.
                            storyBean.setWantFeedCount((Integer.valueOf(storyBean.getWantFeedCount()) + 1)+"");

                            notifyDataSetChanged();

                            // The buy dialog gets the logged-in user name from LoginDataWarpper,
                            // plus the story id and the author's display name.
                            BuyOneDialog buyOneDialog = new BuyOneDialog(activity, LoginDataWarpper.getUserName(GlobalApplication.getApplication()), storyBean.getStoryId(), storyBean.getDisplayName());
                            buyOneDialog.showDialog();
                        }
                    });
                }
            });

            commentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, StoryDetailActivity.class);
                    intent.putExtra("story", Parcels.wrap(storyBean));
                    activity.startActivity(intent);
                }
            });

            clickTocommentTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, StoryDetailActivity.class);
                    intent.putExtra("story", Parcels.wrap(storyBean));
                    activity.startActivity(intent);

                }
            });

        }
    }
}
