/*
 * Shows one user's profile page for the user named by the intent extra userName. That name is
 * compared with the logged-in user's name to tell whether the page is the viewer's own.
 * GetProfilePresenter supplies the nick, school, ID and milk count, and UserStoriesPresenter
 * supplies the paged story list and reward count. Both are created in init, added for cancelling
 * and released in onDestroy. The send-milk button, hidden on one's own page, opens SendMilkeDialog
 * for the user's first story, and a PaySuccessEvent from EventBus reloads both presenters.
 */
package com.zalvovel.udder.ui.user;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvovel.udder.R;
import com.zalvovel.udder.manager.chat.PostChatManager;
import com.zalvovel.udder.mvp.model.story.StoryBean;
import com.zalvovel.udder.mvp.presenter.user.GetProfilePresenter;
import com.zalvovel.udder.mvp.presenter.user.UserStoriesPresenter;
import com.zalvovel.udder.support.dataWarpper.LoginDataWarpper;
import com.zalvovel.udder.ui.ProgressActivity;
import com.zalvovel.udder.ui.adapter.ProfileStoryPureAdapter;
import com.zalvovel.udder.ui.dialog.SendMilkeDialog;

import de.greenrobot.event.EventBus;

import java.util.List;

import kale.recycler.OnRecyclerViewScrollListener;

/**
 * 个人主页：intent 的 "userName" 是要看的用户
 */
public class ProfileActivity extends ProgressActivity implements GetProfilePresenter.View, UserStoriesPresenter.View {

    TextView nameTv, schoolTv, rewardCountTv, userIdTv, milkCountTv;
    RecyclerView storyRv;
    View sendMilkBtn;

    ProfileStoryPureAdapter adapter;
    GetProfilePresenter profilePresenter;
    UserStoriesPresenter storiesPresenter;
    String userName;

    @Override
    protected int getContentRes() {
        return R.layout.activity_profile;
    }

    @Override
    protected String getToolBarTitle() {
        return "个人主页";
    }

    @Override
    protected void init() {
        // The extra must be present, because isMine calls equals on it and the scroll listener and
        // both presenters receive it.
        userName = getIntent().getStringExtra("userName");
        initViews();
        initData();
        // Registration comes after initData because onEvent uses storiesPresenter, which would
        // still be null before that.
        EventBus.getDefault().register(this);
    }

    private void initViews() {
        nameTv = (TextView) findViewById(R.id.profile_name);
        schoolTv = (TextView) findViewById(R.id.profile_school_tv);
        rewardCountTv = (TextView) findViewById(R.id.profile_rewardCount_tv);
        userIdTv = (TextView) findViewById(R.id.profile_userid_tv);
        milkCountTv = (TextView) findViewById(R.id.profile_milkcount_tv);
        sendMilkBtn = findViewById(R.id.profile_sendmilk_btn);
        storyRv = (RecyclerView) findViewById(R.id.profile_story_rv);

        // The adapter starts with no stories; fillData later replaces the whole list each time the
        // stories presenter delivers.
        adapter = new ProfileStoryPureAdapter(this, null);
        storyRv.setLayoutManager(new LinearLayoutManager(this));
        storyRv.setAdapter(adapter);
        // 滑到底加载更多
        storyRv.addOnScrollListener(new OnRecyclerViewScrollListener() {
            @Override
            public void onBottom() {
                // Each time the list reaches its bottom, this asks the presenter for more stories,
                // passing the viewer's name and the page owner's name.
                storiesPresenter.loadMore(getMyName(), userName);
            }
        });

        // Visibility is decided once here because userName does not change while the screen lives.
        sendMilkBtn.setVisibility(isMine() ? View.GONE : View.VISIBLE);
        sendMilkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog needs a story id to attach the milk to, so it uses the first story
                // the presenter holds; if none is loaded yet, only a toast is shown.
                StoryBean story = storiesPresenter.getFirstStory();
                if (story == null) {
                    Toast.makeText(ProfileActivity.this, "ta还没有发过故事", Toast.LENGTH_SHORT).show();
                } else {
                    SendMilkeDialog.newInstance(userName, story.getStoryId()).show(getFragmentManager(), SendMilkeDialog.class.getName());
                }
            }
        });
    }

    private void initData() {
        profilePresenter = new GetProfilePresenter(this, this);
        profilePresenter.onCreate();
        addcancelPresenter(profilePresenter);
        storiesPresenter = new UserStoriesPresenter(this, this);
        storiesPresenter.onCreate();
        addcancelPresenter(storiesPresenter);
        loadData();
    }

    private void loadData() {
        profilePresenter.loadData(getMyName(), userName, isMine());
        storiesPresenter.loadData(getMyName(), userName);
    }

    private String getMyName() {
        return LoginDataWarpper.getUserName(this);
    }

    private boolean isMine() {
        // The login name is read from storage on every call, so the result follows the currently
        // stored login.
        return userName.equals(getMyName());
    }

    /**
     * 送奶成功后刷新奶数和故事；本页送的奶，之前没喂过ta时再发一条私聊
     */
    public void onEvent(SendMilkeDialog.PaySuccessEvent event) {
        // Every registered profile page receives the event, but only the page whose own dialog
        // paid sends the chat, while every such page reloads. hasReward is taken before loadData
        // starts the new requests.
        if (event.getActivity() == this)
            new PostChatManager(userName, storiesPresenter.hasReward()).judgeAndSend();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both presenters are released here, matching their onCreate calls in initData.
        profilePresenter.onDestory();
        storiesPresenter.onDestory();
        EventBus.getDefault().unregister(this);
    }

    //----------GetProfilePresenter.View----------
    @Override
    public void diaplaySchool(String schoolName) {
        schoolTv.setText(schoolName);
    }

    @Override
    public void dispalyMilkCount(String milkCount) {
        // A count of 12 is shown as 牛奶 12 瓶.
        milkCountTv.setText("牛奶 " + milkCount + " 瓶");
    }

    @Override
    public void diaplayNick(String nick) {
        nameTv.setText(nick);
    }

    @Override
    public void setAdapterHasSendGift(boolean showHasSendText) {
        adapter.setHasSendGift(showHasSendText);
        // The flag changes what the adapter shows without changing its list, so every row is
        // redrawn.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hideFooter() {
    }

    @Override
    public void showFooter() {
    }

    /**
     * 送过奶（或是自己的主页）才显示全部故事，否则最多4个
     */
    @Override
    public void updateFooter() {
        // One's own page always counts as rewarded: viewing yourself with hasReward false still
        // passes true and shows all stories.
        setAdapterHasSendGift(isMine() || storiesPresenter.hasReward());
    }

    @Override
    public void updateMilkCountFromProfile(int milkCount) {
        // The int is turned into text so that both count sources go through one format; 7 gives 牛奶
        // 7 瓶.
        dispalyMilkCount(milkCount + "");
    }

    @Override
    public void showUserId(String userId) {
        userIdTv.setText("ID：" + userId);
    }

    //----------UserStoriesPresenter.View----------
    @Override
    public void fillData(List<StoryBean> stories) {
        adapter.replaceAll(stories);
    }

    @Override
    public void updateMilkCountFromStory(int rewardCount) {
        // A reward count of 3 is shown as 被赏3次.
        rewardCountTv.setText("被赏" + rewardCount + "次");
    }
}
