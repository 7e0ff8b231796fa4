/*
 * Loads one user's stories page by page and keeps a running milk total. loadData restarts at page
 * 0 and loadMore asks for the next page. Both are ignored while either in-flight flag is set, and
 * onFinish clears the flag. onSuccess replaces the list for page 0 or appends later pages, hands
 * the whole list to the view, recomputes the milk count and advances pageNumb. The progress dialog
 * and error messages appear only for the first page.
 */
package com.zalvovel.udder.mvp.presenter.user;

import android.content.Context;

import com.zalvovel.udder.mvp.model.story.StoryBean;
import com.zalvovel.udder.mvp.model.user.UserStoriesBean;
import com.zalvovel.udder.mvp.presenter.BasePresenter;
import com.zalvovel.udder.mvp.view.MvpView;
import com.zalvovel.udder.support.http.callback.BaseResponseCallBack;
import com.zalvovel.udder.support.http.callback.ResponseCallBack;
import com.zalvovel.udder.support.http.repository.user.UserStoriesRepository;

import java.util.ArrayList;
import java.util.List;

public class UserStoriesPresenter extends BasePresenter {
    View view;
    UserStoriesBean userStoriesBean;

    boolean isRefreshing;
    boolean isLoadingMore;

    /**
     * The zero-based index of the next page to request. It advances only in onSuccess, so a failed
     * loadMore asks for the same page again.
     */
    int pageNumb = 0;
    int pageSize = 50;
    List<StoryBean> storyBeans = new ArrayList<>();

    private ResponseCallBack responseCallBack = new BaseResponseCallBack<UserStoriesBean>(context) {
        @Override
        public void onStart() {
            // Later pages load without the blocking dialog.
            if (pageNumb == 0) {
                view.showProgressDialog();
            }
        }

        @Override
        public void onHttpError(int statusCode, String msg) {
            // For later pages the base error handling is skipped, so a failed load-more shows no
            // message.
            if (pageNumb == 0) {
                super.onHttpError(statusCode, msg);
            }
        }

        @Override
        public void onApiError(String msg) {
            if (pageNumb == 0) {
                super.onApiError(msg);
            }
        }

        @Override
        public void onFinish() {
            view.hideProgressDialog();
            // Flags are cleared only here, so a new loadData or loadMore is accepted only after
            // the previous request reaches onFinish.
            if (isRefreshing) {
                isRefreshing = false;
            } else if (isLoadingMore) {
                isLoadingMore = false;
            }

        }

        @Override
        public void onSuccess(UserStoriesBean baseResponseInfo) {
            userStoriesBean = baseResponseInfo;
            // The branch is chosen by page number: loadData sends page "0" and replaces the list,
            // then pageNumb becomes 1; the next loadMore sends "1" and appends, then pageNumb
            // becomes 2.
            if (pageNumb == 0) {
                onInitSuccess();
            } else {
                if (isLoadingMore) {
                    onLoadMoreSuccess();
                }
            }
            pageNumb++;
        }
    };


    public UserStoriesPresenter(Context context, View view) {
        super(context);
        this.view = view;
    }

    public void loadData(String userName, String targetUserName) {
        // Requests are never run in parallel: a refresh is refused while a load-more is pending,
        // and the reverse.
        if (!isRefreshing && !isLoadingMore) {
            pageNumb = 0;
            isRefreshing = true;
            isLoadingMore = false;
            // Size and page go as strings, here "50" and "0".
            request = new UserStoriesRepository(context)
                    .setParams(userName, pageSize + "", pageNumb + "", targetUserName)
                    .request(responseCallBack);

        }
    }

    public void loadMore(String userName, String targetUserName) {
        if (!isRefreshing && !isLoadingMore) {
            isRefreshing = false;
            isLoadingMore = true;
            request = new UserStoriesRepository(context)
                    .setParams(userName, pageSize + "", pageNumb + "", targetUserName)
                    .request(responseCallBack);
        }
    }


    private void onInitSuccess() {
        List<StoryBean> storyListBeanData = userStoriesBean.getData();
        // A null data list leaves the current stories untouched, though pageNumb still advances.
        if (storyListBeanData != null) {
            // Cleared and refilled rather than replaced, so the list the view already holds keeps
            // the same instance.
            storyBeans.clear();
            storyBeans.addAll(storyListBeanData);
            view.fillData(storyBeans);
            view.updateFooter();
            updateRewardCount();
        }

    }

    private void onLoadMoreSuccess() {
        List<StoryBean> storyListBeanData = userStoriesBean.getData();
        if (storyListBeanData != null) {
            storyBeans.addAll(storyListBeanData);
            view.fillData(storyBeans);
            view.updateFooter();
            updateRewardCount();
        }

    }

    /**
     * Sums getMilkCount over all loaded stories, so stories with 2, 0 and 5 report 8.
     */
    public void updateRewardCount() {
        int count = 0;
        for (StoryBean storyBean : storyBeans) {

            count += storyBean.getMilkCount();
        }
        view.updateMilkCountFromStory(count);
    }

    public int getTotalStoryCount() {
        return storyBeans == null ? 0 : storyBeans.size();
    }

    public StoryBean getFirstStory() {
        // Returns null rather than throwing when no stories are loaded.
        return storyBeans.size() == 0 ? null : storyBeans.get(0);
    }


    @Override
    protected ResponseCallBack getCallback() {
        return responseCallBack;
    }

    public boolean hasReward() {
        // The loop stops at the first story whose isFeed is true, and an empty list gives false.
        boolean hasReward = false;
        for (StoryBean storyBean : storyBeans) {
            if (storyBean.isFeed()) {
                hasReward = true;
                break;
            }
        }
        return hasReward;
    }

    public interface View extends MvpView {
        void fillData(List<StoryBean> stories);

        void updateFooter();

        void updateMilkCountFromStory(int rewardCount);
    }
}
