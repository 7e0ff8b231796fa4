/*
 * Sends a "want feed" request for a story and notifies a Callback only when the server accepts it.
 * `wantfeed` stores the callback and starts a WantFeedRepository request that answers through
 * `responseCallBack`. Error callbacks are not overridden, so failures get only
 * BaseResponseCallBack's default handling and the caller hears nothing.
 */
package com.zalvovel.udder.mvp.presenter.other;

import android.content.Context;

import com.zalvovel.udder.mvp.model.BaseResponseInfo;
import com.zalvovel.udder.mvp.presenter.BasePresenter;
import com.zalvovel.udder.mvp.view.MvpView;
import com.zalvovel.udder.support.http.callback.BaseResponseCallBack;
import com.zalvovel.udder.support.http.callback.ResponseCallBack;
import com.zalvovel.udder.support.http.repository.other.WantFeedRepository;

public class WantFeedPresenter extends BasePresenter {

    /**
     * Replaced on each `wantfeed` call; the success handler uses whichever callback was stored
     * last.
     */
    Callback callback;
    View view;

    public interface Callback {
        void onSuccess();
    }
    public WantFeedPresenter(Context context, View view) {
        super(context);
        this.view = view;
    }

    public void wantfeed(String storyId, Callback callback){
        this.callback = callback;
        new WantFeedRepository(context).setParams(storyId).request(responseCallBack);
    }

    private ResponseCallBack<BaseResponseInfo> responseCallBack = new BaseResponseCallBack<BaseResponseInfo>(context){
        // Start and finish are overridden with empty bodies, so the base class does none of its
        // handling for them.
        @Override
        public void onStart() {
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onSuccess(BaseResponseInfo baseResponseInfo) {
            if(callback != null){
                callback.onSuccess();
            }
        }
    };

    @Override
    protected ResponseCallBack getCallback() {
        return responseCallBack;
    }

    /**
     * `showBuyOneDialog` is declared for implementers but this presenter never calls it.
     */
    public interface View extends MvpView {
        void showBuyOneDialog();
    }
}
