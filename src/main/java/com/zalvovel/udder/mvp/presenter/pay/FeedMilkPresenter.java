/*
 * Asks the server to credit a story with a given milk count and reports each stage to the view.
 * `loadData` saves the story id and count, then starts a FeedMilkRepository request whose handle
 * is kept in the inherited `request` field. `responseCallBack` passes start, finish, each failure
 * type and success through to the view. On success the saved arguments, not values from the
 * response, are handed back.
 */
package com.zalvovel.udder.mvp.presenter.pay;

import android.content.Context;

import com.zalvovel.udder.mvp.model.BaseResponseInfo;
import com.zalvovel.udder.mvp.presenter.BasePresenter;
import com.zalvovel.udder.support.http.callback.BaseResponseCallBack;
import com.zalvovel.udder.support.http.callback.ResponseCallBack;
import com.zalvovel.udder.support.http.repository.pay.FeedMilkRepository;

public class FeedMilkPresenter extends BasePresenter {

    /**
     * Kept only so that `onSuccess` can repeat the request's arguments to the view.
     */
    String milkCount;
    String storyId;
    View view;

    public interface View {
        void onStart();
        void onFinish();
        void onSuccess(String storyId, String milkCount);
        void onFailed();
    }
    public FeedMilkPresenter(Context context, View view) {
        super(context);
        this.view = view;
    }

    public void loadData(String storyId, String milkCount){
        this.milkCount = milkCount;
        this.storyId = storyId;
        // Keeps the returned request in the inherited `request` field.
        request = new FeedMilkRepository(context).setParams(storyId, milkCount).request(responseCallBack);
    }

    private void onInitSuccess(){
        view.onSuccess(storyId, milkCount);
    }

    /**
     * Each error override runs the base handling before `view.onFailed()`, so any messaging in
     * BaseResponseCallBack happens first.
     */
    private ResponseCallBack<BaseResponseInfo> responseCallBack = new BaseResponseCallBack<BaseResponseInfo>(context){
        @Override
        public void onStart() {
            view.onStart();
        }

        @Override
        public void onApiError(String msg) {
            super.onApiError(msg);
            view.onFailed();
        }

        @Override
        public void onNoResponse() {
            super.onNoResponse();
            view.onFailed();
        }

        @Override
        public void onHttpError(int statusCode, String msg) {
            super.onHttpError(statusCode, msg);
            view.onFailed();
        }

        @Override
        public void onSessionTimeOut(String msg) {
            super.onSessionTimeOut(msg);
            view.onFailed();
        }

        @Override
        public void onFinish() {
            view.onFinish();
        }

        // The response body is not read; success means the server accepted the feed.
        @Override
        public void onSuccess(BaseResponseInfo baseResponseInfo) {
            onInitSuccess();
        }
    };

    @Override
    protected ResponseCallBack getCallback() {
        return responseCallBack;
    }

}
