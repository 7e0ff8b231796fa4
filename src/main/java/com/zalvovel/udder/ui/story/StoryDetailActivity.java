/*
 * Shows one story, passed as a Parceler-wrapped StoryBean under STORY, with its comments in a
 * recycler view and an input box for new comments. init builds the views first and then creates
 * CommentPresenter, whose loadData fills the adapter through fillData; reaching the bottom of the
 * list asks for more. EventBus events refresh the list when a comment's send state changes, mark
 * the story as fed and add milk after a payment, and add comments requested from a dialog.
 */
package com.zalvovel.udder.ui.story;

import android.support.v7.widget.LinearLayoutManager;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvovel.udder.R;
import com.zalvovel.udder.manager.chat.PostChatManager;
import com.zalvovel.udder.mvp.model.communicate.CommentBean;
import com.zalvovel.udder.mvp.model.story.StoryBean;
import com.zalvovel.udder.mvp.presenter.communicate.CommentPresenter;
import com.zalvovel.udder.ui.ProgressActivity;
import com.zalvovel.udder.ui.adapter.StoryDetailAdapter;
import com.zalvovel.udder.ui.dialog.SendAndCommentDialog;
import com.zalvovel.udder.ui.user.OnOperationListener;
import com.zalvovel.udder.ui.widget.CommentInputToolBox;
import com.zalvovel.udder.ui.widget.ScrollYMesureRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.List;

import kale.recycler.OnRecyclerViewScrollListener;

import org.parceler.Parcels;

public class StoryDetailActivity extends ProgressActivity implements CommentPresenter.View {
    @InjectView(R.id.recyclerView)
    ScrollYMesureRecyclerView recyclerView;
    @InjectView(R.id.commentInputToolBox)
    CommentInputToolBox inputToolBox;
    StoryDetailAdapter detailAdapter;
    public static final String STORY = "story";
    StoryBean storyBean;
    CommentPresenter commentPresenter;

    /**
     * initViews installs listeners that use commentPresenter, which is only set in initData. This
     * works because those listeners fire after init has returned.
     */
    @Override
    protected void init() {
        this.initViews();
        this.initData();
    }

    private void initViews() {
        storyBean = Parcels.unwrap(getIntent().getParcelableExtra(STORY));
        inputToolBox.setStoryBean(storyBean);
        // The adapter starts without comments; fillData supplies them once loaded.
        detailAdapter = new StoryDetailAdapter(this, storyBean, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(detailAdapter);
        detailAdapter.notifyDataSetChanged();
        inputToolBox.setOnOperationListener(new OnOperationListener() {
            @Override
            public void send(String msg) {
                // addComment builds the comment bean, and sendComment then sends it; state changes
                // come back as MsgState events.
                CommentBean commentBean = commentPresenter.addComment(msg, getStoryId());
                commentBean.sendComment();
            }
        });
        recyclerView.addOnScrollListener(new OnRecyclerViewScrollListener() {

            @Override
            public void onMoved(int dx, int dy) {

            }

            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onBottom() {
                // Only reaching the bottom matters: it asks for the next page of comments for this
                // story.
                commentPresenter.loadMore(getStoryId());
            }
        });
    }

    private void initData() {
        commentPresenter = new CommentPresenter(this, this);
        commentPresenter.onCreate();
        commentPresenter.loadData(getStoryId());
        EventBus.getDefault().register(this);
    }

    @OnClick(R.id.story_detail_back_iv)
    void back() {
        finish();
    }

    private String getStoryId() {
        return storyBean.getStoryId();
    }

    @Override
    protected int getContentRes() {
        return R.layout.activity_storydetail;
    }

    @Override
    public void fillData(List<CommentBean> list) {
        // Each load replaces the adapter's whole list with the presenter's list.
        detailAdapter.replaceAll(list);
    }

    /**
     * Any comment's state change redraws the whole list.
     */
    public void onEvent(CommentBean.MsgState state) {
        detailAdapter.notifyDataSetChanged();
    }

    public void onEvent(SendAndCommentDialog.PaySuccessEvent event) {
        String storyId = event.getStoryId();
        // Only the activity that opened the payment dialog sends the chat, and only for its own
        // story. isFeed is read here, before setFeed(true) below, so the chat manager sees the
        // state from before payment.
        if (event.getActivity() == this) {
            if (storyId.equals(storyBean.getStoryId()))
                new PostChatManager(storyBean.getUserName(), storyBean.isFeed())
                        .judgeAndSend();
        }
        // Any open detail screen for the same story updates. For example, a milk count of 5 and an
        // event count of 3 become 8.
        if (storyBean.getStoryId().equals(storyId)) {
            storyBean.setFeed(true);
            inputToolBox.setStoryBean(storyBean);
            storyBean.setMilkCount(storyBean.getMilkCount() + event.getMilkCount());
            detailAdapter.notifyDataSetChanged();
        }
    }

    public void onEvent(SendAndCommentDialog.AddCommentEvent event) {
        // Only the activity that opened the dialog adds the comment, so other detail screens do
        // not post it twice.
        if (event.getActivity() == this) {
            CommentBean commentBean = commentPresenter.addComment(event.getContent(), event.getStoryId());
            commentBean.sendComment();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // commentPresenter is always created in init, so it is released here without a null check.
        commentPresenter.onDestory();
        EventBus.getDefault().unregister(this);
    }
}
