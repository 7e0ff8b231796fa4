/*
 * Sends a new comment on a story to the server and reports the outcome to a caller-supplied
 * Callback. Either `addComent` overload stores the callback and an optional CommentBean in fields,
 * then starts an AddCommentRepository request whose responses go to `responseCallBack`. Each
 * response handler reads those fields when it fires, so the reply always reports the most recent
 * call's bean and callback. Every error branch first runs the base class handling and then calls
 * `onFailed`.
 */
package com.zalvovel.udder.mvp.presenter.other;

import android.content.Context;

import com.zalvovel.udder.mvp.model.BaseResponseInfo;
import com.zalvovel.udder.mvp.model.communicate.CommentBean;
import com.zalvovel.udder.mvp.presenter.BasePresenter;
import com.zalvovel.udder.mvp.view.MvpView;
import com.zalvovel.udder.support.http.callback.BaseResponseCallBack;
import com.zalvovel.udder.support.http.callback.ResponseCallBack;
import com.zalvovel.udder.support.http.repository.other.AddCommentRepository;
import com.zalvovel.udder.utils.LogUtils;
import com.zalvovel.udder.utils.TextUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * Fields are overwritten on each `addComent` call and read later by the asynchronous response
 * handlers.
 */
public class AddComentPresenter extends BasePresenter {
    /**
     * Echoed back unchanged to the callback on success or failure; null when the String overload
     * was used.
     */
    CommentBean commentBean;
    Callback callback;
    View view;
    public interface  Callback{
        void onSuccess(CommentBean commentBean);
        void onFailed(CommentBean commentBean);
    }

    /**
     * The view is stored but not called anywhere in this class.
     */
    public AddComentPresenter(Context context, View view) {
        super(context);
        this.view = view;
    }

    /**
     * Clears `commentBean` so a bean from an earlier call is not reported for this plain-text
     * request; the callback then receives null.
     */
    public void addComent(String storyId, String content, Callback callback){
        this.commentBean = null;
        this.callback = callback;
        new AddCommentRepository(context).setParams(storyId, content).request(responseCallBack);
    }

    /**
     * Takes story id and content from the bean and passes the content through
     * `TextUtil.defaultToUtf8` before sending, then hands the same bean back to the callback.
     */
    public void addComent(CommentBean commentBean, Callback callback){
        this.commentBean = commentBean;
        this.callback = callback;
        new AddCommentRepository(context).setParams(commentBean.getStoryId(), TextUtil.defaultToUtf8(commentBean.getContent()))
                .request(responseCallBack);
    }


    private AsyncHttpResponseHandler handler = new TextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            LogUtils.e("" + responseString);
            if(callback != null){
                callback.onFailed(commentBean);
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            if(callback != null){
                callback.onSuccess(commentBean);
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }

        @Override
        public void onStart() {
            super.onStart();
        }
    };

    /**
     * Created in a field initializer, which runs after the superclass constructor, so `context`
     * here is the value available once `super(context)` has returned.
     */
    private ResponseCallBack<BaseResponseInfo> responseCallBack = new BaseResponseCallBack<BaseResponseInfo>(context){
        // Overridden without calling super, so any start handling in BaseResponseCallBack is
        // skipped.
        @Override
        public void onStart() {
        }

        // No-response, API, HTTP and session-timeout failures all behave alike here: base handling
        // first, then `onFailed` with the stored bean.
        @Override
        public void onNoResponse() {
            super.onNoResponse();
            if(callback != null){
                callback.onFailed(commentBean);
            }
        }

        @Override
        public void onApiError(String msg) {
            super.onApiError(msg);
            if(callback != null){
                callback.onFailed(commentBean);
            }
        }

        @Override
        public void onHttpError(int statusCode, String msg) {
            super.onHttpError(statusCode, msg);
            if(callback != null){
                callback.onFailed(commentBean);
            }
        }

        @Override
        public void onSessionTimeOut(String msg) {
            super.onSessionTimeOut(msg);
            if(callback != null){
                callback.onFailed(commentBean);
            }
        }

        // Also skips the base finish handling.
        @Override
        public void onFinish() {
        }

        // The response body is ignored; any success reply counts as the comment being added.
        @Override
        public void onSuccess(BaseResponseInfo baseResponseInfo) {
            if(callback != null){
                callback.onSuccess(commentBean);
            }
        }
    };

    /**
     * Gives BasePresenter the same handler instance that the requests use.
     */
    @Override
    protected ResponseCallBack getCallback() {
        return responseCallBack;
    }

    public interface View extends MvpView {
    }
}
