/*
 * Submits a new story, made of a title, content and a urls string, to the server. A View shows and
 * hides a progress dialog and is told when the story has been added. Two routes send the same
 * parameters. addStoryVolley uses the repository's own request with the shared responseCallBack
 * and registers that request with the base class as cancelable. addStory posts through
 * AsyncHttpUtil with an ErrorProcessedHandler. Both routes show the dialog when the request starts
 * and hide it when it finishes.
 */
package com.zalvovel.udder.mvp.presenter.story;

import android.content.Context;

import com.zalvovel.udder.mvp.model.BaseResponseInfo;
import com.zalvovel.udder.mvp.presenter.BasePresenter;
import com.zalvovel.udder.mvp.view.MvpView;
import com.zalvovel.udder.support.http.asyncHttpUtil.AsyncHttpUtil;
import com.zalvovel.udder.support.http.asyncHttpUtil.ErrorProcessedHandler;
import com.zalvovel.udder.support.http.callback.BaseResponseCallBack;
import com.zalvovel.udder.support.http.callback.ResponseCallBack;
import com.zalvovel.udder.support.http.repository.story.AddStoryrepository;
import com.loopj.android.http.RequestParams;

public class AddStoryPresenter extends BasePresenter {
    View view;

    public AddStoryPresenter(Context context,View view) {
        super(context);
        this.view=view;
    }

    /**
     * Shared callback for the repository route, also handed to the base class through getCallback.
     * Failures fall to the BaseResponseCallBack handling, and only onSuccess notifies the view.
     */
    private ResponseCallBack responseCallBack=new BaseResponseCallBack<BaseResponseInfo>(context) {
        @Override
        public void onStart() {
            view.showProgressDialog();
        }

        @Override
        public void onFinish() {
            view.hideProgressDialog();
        }

        @Override
        public void onSuccess(BaseResponseInfo baseResponseInfo) {
            view.onAddStorySuccess();
        }
    };

    public void addStoryVolley(String title, String content, String urls) {
        request=new AddStoryrepository(context)
                .setParams(title,content,urls).request(responseCallBack);
        addCancelableRequest(request);
    }

    public void addStory(String title,String content,String urls) {
        // This repository instance only builds the form parameters; a second instance supplies the
        // URL to post to.
        RequestParams requestParams =new AddStoryrepository(context)
                .setParams(title,content,urls).getRequestParams();
        AsyncHttpUtil.post(context,new AddStoryrepository(context).getUrl(),requestParams,new ErrorProcessedHandler<BaseResponseInfo>() {
            @Override
            protected void onRealSuccess(String responseString) {
                view.onAddStorySuccess();
            }

            // A response the handler routes away from real success only hides the dialog, so the
            // view is never told the story was added.
            @Override
            protected void onDummySuccess(String responseString) {
                view.hideProgressDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.hideProgressDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                view.showProgressDialog();
            }
        });
    }

    @Override
    protected ResponseCallBack getCallback() {
        return responseCallBack;
    }

    public interface View extends MvpView {
        void onAddStorySuccess();
    }

}
