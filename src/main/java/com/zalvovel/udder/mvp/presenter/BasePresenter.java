/*
 * Base for presenters that keeps a context, mirrors activity lifecycle calls and tracks requests
 * so they can be cancelled. onCreate and onDestory forward to the error processor of whatever
 * callback the subclass returns from getCallback, and a null callback skips that step. onDestory
 * also cancels the single request field, while cancelRequests cancels the requests registered
 * through addCancelableRequest.
 */
package com.zalvovel.udder.mvp.presenter;

import android.content.Context;

import com.zalvovel.udder.support.http.CancelableRequest;
import com.zalvovel.udder.support.http.callback.ResponseCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有的Presenter都继承这个类
 */
public abstract class BasePresenter implements ActivityLifecycleCallbacks {
    protected CancelableRequest request;
    /**
     * Filled only by addCancelableRequest, which drops nulls, and never emptied here, so
     * cancelRequests reaches every request ever added.
     */
    private List<CancelableRequest> cancelableRequests = new ArrayList<>();
    protected Context context;

    public BasePresenter(Context context) {
        this.context = context;
    }


    /**
     * 取消所有前面发送的请求
     */
    public void cancelRequests() {
        for (CancelableRequest cr : cancelableRequests) {
            if (cr != null)
                cr.cancel();
        }
    }

    /**
     * 把CancelableRequest加入到缓存中，需要的时候一次性取消
     */
    protected void addCancelableRequest(CancelableRequest cr) {
        if (cr != null)
            cancelableRequests.add(cr);
    }

    /**
     * 相当于activity的生命周期函数
     */
    @Override
    public void onCreate() {
        // getCallback may return null, so each lifecycle forward is guarded.
        if (getCallback() != null) {
            getCallback().getErrorProcesor().onCreate();
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestory() {
        if (getCallback() != null) {
            getCallback().getErrorProcesor().onDestory();
        }
        //主动去掉刚才的请求回调
        if (request != null) {
            // Only this field is cancelled on destroy; requests held in the list stay live unless
            // cancelRequests is called.
            request.cancel();
        }
    }


    public Context getContext() {
        return context;
    }

    /**
     * 返回请求回调，可以为null
     */
    protected abstract ResponseCallBack getCallback();
}
