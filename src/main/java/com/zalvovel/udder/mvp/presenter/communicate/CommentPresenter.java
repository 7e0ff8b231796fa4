/*
 * Loads the comments of a story page by page and keeps the merged list that the view shows.
 * loadData restarts at page 0 and loadMore asks for the current page. Both are guarded by
 * isRefreshing and isLoadingMore, which act as a single in-flight lock that only onFinish clears.
 * On success the JSON is parsed, page 0 replaces commentBeans and later pages are appended, and
 * then pageNumb advances. addComment puts a locally built comment at the head of the same list,
 * and responseCallBack repeats the handler's flow for typed responses and is what getCallback
 * gives BasePresenter.
 */
package com.zalvovel.udder.mvp.presenter.communicate;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalvovel.udder.mvp.model.communicate.CommentBean;
import com.zalvovel.udder.mvp.model.communicate.QueryCommentsBean;
import com.zalvovel.udder.mvp.presenter.BasePresenter;
import com.zalvovel.udder.mvp.view.MvpView;
import com.zalvovel.udder.support.dataWarpper.LoginDataWarpper;
import com.zalvovel.udder.support.dataWarpper.ProfileDataWarpper;
import com.zalvovel.udder.support.http.asyncHttpUtil.AsyncHttpUtil;
import com.zalvovel.udder.support.http.callback.BaseResponseCallBack;
import com.zalvovel.udder.support.http.callback.ResponseCallBack;
import com.zalvovel.udder.support.http.repository.communicate.CommentRepository;
import com.zalvovel.udder.utils.DateUtilsPro;
import com.zalvovel.udder.utils.GsonParseUtil;
import com.zalvovel.udder.utils.LogUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class CommentPresenter extends BasePresenter {
    View view;
    QueryCommentsBean queryCommentsBean;
    boolean isRefreshing;
    boolean isLoadingMore;
    /**
     * The same lower bound is sent with every query.
     */
    String startTime = "2015-01-01 00:00:00";
    /**
     * Zero-based page index; zero makes a success replace the list instead of appending to it.
     */
    int pageNumb = 0;
    int pageSize = 25;
    List<CommentBean> commentBeans = new ArrayList<>();

    public CommentPresenter(Context context, View v) {
        super(context);
        view = v;
    }

    public void loadData(String storyId) {
        // Either flag set means a request is still running, so the call does nothing until
        // onFinish clears it.
        if (isRefreshing || isLoadingMore) {
            return;
        } else {
            // Resetting to 0 makes the next success clear commentBeans before filling it.
            pageNumb = 0;
            isRefreshing = true;
            isLoadingMore = false;
        }
        final RequestParams requestParams = new RequestParams();
        requestParams.put("startTime", startTime);
        requestParams.put("userName", LoginDataWarpper.getUserName(context));
        requestParams.put("storyId", storyId);
        requestParams.put("pageNO", pageNumb);
        requestParams.put("pageSize", pageSize);

        AsyncHttpUtil.get(context, new CommentRepository(context).getUrl(), requestParams, handler);
    }


    public void loadMore(String storyId) {
        if (isRefreshing || isLoadingMore) {
            return;
        } else {
            isRefreshing = false;
            isLoadingMore = true;

        }
        final RequestParams requestParams = new RequestParams();
        requestParams.put("startTime", startTime);
        requestParams.put("userName", LoginDataWarpper.getUserName(context));
        requestParams.put("storyId", storyId);
        // Uses pageNumb as left by the last success: after the first page it is 1, so the second
        // block of 25 is requested.
        requestParams.put("pageNO", pageNumb);
        requestParams.put("pageSize", pageSize);

        AsyncHttpUtil.get(context, new CommentRepository(context).getUrl(), requestParams, handler);
    }

    private AsyncHttpResponseHandler handler = new TextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            LogUtils.e("onFailure-" + statusCode + "-" + responseString);
            if (!TextUtils.isEmpty(responseString)) {
                Toast.makeText(context, responseString, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String jsonString) {
            try {
                LogUtils.e("onSuccess-" + jsonString);
                queryCommentsBean = GsonParseUtil.parseBeanFromJson(jsonString, QueryCommentsBean.class);
                // Page 0 replaces the list; later pages append only while a load-more is pending.
                if (pageNumb == 0) {
                    onInitSuccess();
                } else {
                    if (isLoadingMore)
                        onLoadMoreSuccess();
                }
                // Reached only when parsing and filling succeed; on an exception the index stays
                // put, so the next loadMore requests the same page again.
                pageNumb++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            //这里是用来控制刷新的状态的
            view.hideProgressDialog();
            // Runs after success or failure, so the guard in loadData and loadMore is always
            // reopened once a request ends.
            if (isRefreshing) {
                isRefreshing = false;
            } else {
                if (isLoadingMore)
                    isLoadingMore = false;
            }

        }

        @Override
        public void onStart() {
            super.onStart();
        }

    };

    /**
     * Clearing first keeps a refresh from duplicating comments already shown.
     */
    private void onInitSuccess() {
        commentBeans.clear();
        commentBeans.addAll(queryCommentsBean.getData());
        view.fillData(commentBeans);
    }

    private void onLoadMoreSuccess() {
        commentBeans.addAll(queryCommentsBean.getData());
        view.fillData(commentBeans);
    }

    /**
     * Created during field initialization, after the BasePresenter constructor has set context;
     * the paging and flag logic matches handler.
     */
    private ResponseCallBack responseCallBack = new BaseResponseCallBack<QueryCommentsBean>(context) {
        @Override
        public void onStart() {
            view.showProgressDialog();
        }

        @Override
        public void onFinish() {
            view.hideProgressDialog();
            if (isRefreshing) {
                isRefreshing = false;
            } else {
                if (isLoadingMore)
                    isLoadingMore = false;
            }

        }

        @Override
        public void onSuccess(QueryCommentsBean baseResponseInfo) {
            queryCommentsBean = baseResponseInfo;
            if (pageNumb == 0) {
                onInitSuccess();
            } else {
                if (isLoadingMore)
                    onLoadMoreSuccess();
            }
            pageNumb++;
        }

    };

    public CommentBean addComment(String comment, String storyid) {
        // Built locally in the SENDING state with the current GMT time; no request is sent from
        // here.
        CommentBean c = new CommentBean(storyid, DateUtilsPro.getGMTTime(), LoginDataWarpper.getUserName(context), ProfileDataWarpper.getNick(context), comment, CommentBean.MsgState.SENDING);
        // Inserted at index 0 so the newest local comment shows first; the next page-0 success
        // clears it along with the rest of the list.
        commentBeans.add(0, c);
        view.fillData(commentBeans);
        return c;
    }

    /**
     * 用来刷新view的
     */
    public interface View extends MvpView {
        void fillData(List<CommentBean> commentBeans);
    }

    @Override
    protected ResponseCallBack getCallback() {
        return responseCallBack;
    }
}
