/*
 * Pages through the story list for the logged-in user and keeps the loaded stories in one list
 * that the View displays. loadData resets to page 0 and replaces the list, and loadMore requests
 * the current page number and appends to it. Both use one shared callback, which advances pageNumb
 * after every success. The isRefreshing and isLoadingMore flags let only one request run at a time
 * and are cleared in onFinish. The presenter also listens on EventBus for payment events,
 * registering in onCreate and unregistering in onDestory, to add to a story's milk count and mark
 * it fed.
 */
package com.zalvovel.udder.mvp.presenter.story;

import android.content.Context;

import com.zalvovel.udder.GlobalApplication;
import com.zalvovel.udder.manager.chat.PostChatManager;
import com.zalvovel.udder.mvp.model.story.StoryListBean;
import com.zalvovel.udder.mvp.presenter.BasePresenter;
import com.zalvovel.udder.mvp.view.MvpView;
import com.zalvovel.udder.support.dataWarpper.LoginDataWarpper;
import com.zalvovel.udder.support.http.callback.BaseResponseCallBack;
import com.zalvovel.udder.support.http.callback.ResponseCallBack;
import com.zalvovel.udder.support.http.repository.story.StoryListRepository;
import com.zalvovel.udder.ui.MainActivity;
import com.zalvovel.udder.ui.dialog.SendAndCommentDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class StoryListPresenter extends BasePresenter {

    int pageNumb=0;
    int pageSize=25;
    int status=0;
    boolean isRefreshing;
    boolean isLoadingMore;
    StoryListBean storyListBean;
    View view;
    List<StoryListBean.DataEntity> storyBeans=new ArrayList<>();

    public StoryListPresenter(Context context,View homeView) {
        super(context);
        this.view=homeView;
    }

    private ResponseCallBack responseCallBack=new BaseResponseCallBack<StoryListBean>(context) {
        @Override
        public void onStart() {
            //progress 转圈圈在下拉刷新时显示balabala

        }

        @Override
        public void onHttpError(int statusCode, String msg) {
            // Errors reach the base handling only on page zero, so a failed loadMore stays silent.
            // pageNumb is unchanged on failure, so the next loadMore asks for the same page.
            if (pageNumb==0)super.onHttpError(statusCode, msg);
        }

        @Override
        public void onApiError(String msg) {
            if (pageNumb==0)super.onApiError(msg);
        }

        @Override
        public void onFinish() {
            //取消progress 终止转圈圈在下拉刷新时取消balabala
            view.finishPull();
            view.hideProgressDialog();
            // The guards in loadData and loadMore let only one flag be set at a time, so clearing
            // that one reopens loading.
            if (isRefreshing){
                isRefreshing=false;
            }else if (isLoadingMore){
                isLoadingMore=false;
            }
        }

        @Override
        public void onSuccess(StoryListBean baseResponseInfo) {
            storyListBean =baseResponseInfo;
            if (pageNumb==0){
                onInitSuccess();
            }else if (isLoadingMore){
                onLoadMoreSuccess();
            }
            // For example, loadData fetches page 0 and leaves pageNumb at 1, and loadMore then
            // fetches page 1, appends it and leaves 2.
            pageNumb++;
        }
    };

    public void loadData(){
        // Page 0 both restarts paging and sends the response to onInitSuccess.
        if (isRefreshing||isLoadingMore)return;
        isRefreshing=true;
        isLoadingMore=false;
        pageNumb=0;
        request=new StoryListRepository(context).setParams(LoginDataWarpper.getToken(context),
                ""+pageNumb,
                ""+pageSize,
                ""+status, LoginDataWarpper.getUserName(context))
                .request(responseCallBack);
    }

    public void loadMore(){
        if (isRefreshing||isLoadingMore)return;
        isRefreshing=false;
        isLoadingMore=true;
        request=new StoryListRepository(context).setParams(LoginDataWarpper.getToken(context),
                ""+pageNumb,
                ""+pageSize,
                ""+status, LoginDataWarpper.getUserName(context))
                .request(responseCallBack);
    }

    private void onLoadMoreSuccess() {
        List<StoryListBean.DataEntity> storyListBeanData = storyListBean.getData();
        storyBeans.addAll(storyListBeanData);
        view.fillData(storyBeans);
        updateUserNameNickMap();
    }

    private void onInitSuccess() {
         List<StoryListBean.DataEntity> storyListBeanData = storyListBean.getData();
        storyBeans.clear();
        storyBeans.addAll(storyListBeanData);
        view.fillData(storyBeans);
        // For example, a first page of three stories shows the load-more footer, and a page of two
        // hides it.
        if (storyListBeanData.size()>2){
            view.showLoadMore();
        }else view.hideLoadMore();
        updateUserNameNickMap();
    }

    private void updateUserNameNickMap() {
        // Covers the whole accumulated list, not only the newly loaded page.
        for (StoryListBean.DataEntity dataEntity:storyBeans){
            GlobalApplication.userNameNickMap.put(dataEntity.getStory().getUserName(),dataEntity.getStory().getNick());
        }
    }

    public StoryListBean.DataEntity getStoryBean(int position){
        // A negative position still reaches List.get, which throws IndexOutOfBoundsException.
        if (position>=storyBeans.size()) return null;
        return storyBeans.get(position);
    }

    public List<StoryListBean.DataEntity> getStoryBeans(){
        if (storyBeans==null) storyBeans=new ArrayList<>();
        return storyBeans;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestory() {
        super.onDestory();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by EventBus for PaySuccessEvent, and chat sending happens only for events from
     * MainActivity. The first loop hands PostChatManager the story's feed flag before the second
     * loop sets it, so it sees the state from before this payment. The second loop adds the paid
     * milk count to each matching story and refreshes the view.
     */
    public void onEvent(SendAndCommentDialog.PaySuccessEvent event){
        String storyIdEvent = event.getStoryId();
        if (storyBeans!=null){
            if (event.getActivity() instanceof MainActivity){
                for (StoryListBean.DataEntity storyBean:storyBeans){
                    if (storyIdEvent.equals(storyBean.getStory().getStoryId())){
                        new PostChatManager(storyBean.getStory().getUserName(),storyBean.getStory().isFeed()).judgeAndSend();
                    }
                }
            }
            for (StoryListBean.DataEntity storyBean:storyBeans){
                if (storyBean.getStory().getStoryId().equals(storyIdEvent)){
                    storyBean.getStory().setMilkCount(storyBean.getStory().getMilkCount()+event.getMilkCount());
                    view.notifyDataSetChanged();
                    storyBean.getStory().setFeed(true);
                }
            }
        }
    }

    @Override
    protected ResponseCallBack getCallback() {
        return responseCallBack;
    }

    public interface View extends MvpView {
        void finishPull();
        void notifyDataSetChanged();
        void fillData(List<StoryListBean.DataEntity> storyBeans);
        void showLoadMore();
        void hideLoadMore();
    }
}
