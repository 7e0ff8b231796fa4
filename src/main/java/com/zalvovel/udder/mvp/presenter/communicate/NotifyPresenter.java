/*
 * Fetches notify messages for the logged-in user and hands the parsed result to the view. loadData
 * sends a single GET with a fixed start time, the user name and the token. handler shows progress
 * on start and hides it on finish, parses the JSON into bean on success and shows the server text
 * in a toast on failure. responseCallBack repeats the start, finish and success steps for typed
 * responses and is what getCallback returns to BasePresenter. No paging or incremental state is
 * kept, so each call fetches from the same start time.
 */
package com.zalvovel.udder.mvp.presenter.communicate;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalvovel.udder.GlobalApplication;
import com.zalvovel.udder.mvp.model.communicate.NotifyMessagesBean;
import com.zalvovel.udder.mvp.presenter.BasePresenter;
import com.zalvovel.udder.mvp.view.MvpView;
import com.zalvovel.udder.support.dataWarpper.LoginDataWarpper;
import com.zalvovel.udder.support.http.asyncHttpUtil.AsyncHttpUtil;
import com.zalvovel.udder.support.http.callback.BaseResponseCallBack;
import com.zalvovel.udder.support.http.callback.ResponseCallBack;
import com.zalvovel.udder.utils.GsonParseUtil;
import com.zalvovel.udder.utils.LogUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public class NotifyPresenter extends BasePresenter {
    View view;
    NotifyMessagesBean bean;

    public NotifyPresenter(Context context, View v) {
        super(context);
        view = v;
    }

    public void loadData() {
        final RequestParams requestParams = new RequestParams();
        requestParams.put("startTime", "2000-04-10 21:56:25");
        // The user name is read through the application context and the token through the
        // presenter's context.
        requestParams.put("userName", LoginDataWarpper.getUserName(GlobalApplication.getApplication()));
        requestParams.put("token", LoginDataWarpper.getToken(context));
        AsyncHttpUtil.get(context, "https://notify-server.example/notify/queryNotifyMessages", requestParams, handler);
    }

    private AsyncHttpResponseHandler handler = new TextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // A null or empty body shows no toast, so such failures are silent apart from onFinish
            // hiding the dialog.
            if (!TextUtils.isEmpty(responseString)) {
                Toast.makeText(context, responseString, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String jsonString) {
            // A parse error is only printed; the view gets no data then, but onFinish still hides
            // the progress dialog.
            try {
                LogUtils.e(jsonString);
                bean = GsonParseUtil.parseBeanFromJson(jsonString, NotifyMessagesBean.class);
                onInitSuccess();
            } catch (Exception e) {
                e.printStackTrace();
            }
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

    };

    /**
     * Shared by both success paths; it passes the whole parsed bean, not a list.
     */
    private void onInitSuccess() {
        view.fillData(bean);
    }

    /**
     * Initialized after the BasePresenter constructor has run, so context is already set when it
     * is built.
     */
    private ResponseCallBack responseCallBack = new BaseResponseCallBack<NotifyMessagesBean>(context) {
        @Override
        public void onStart() {
            view.showProgressDialog();
        }

        @Override
        public void onFinish() {
            view.hideProgressDialog();
        }

        @Override
        public void onSuccess(NotifyMessagesBean baseResponseInfo) {
            bean = baseResponseInfo;
            onInitSuccess();
        }

    };

    /**
     * 用来刷新view的
     */
    public interface View extends MvpView {
        void fillData(NotifyMessagesBean notifyMessages);
    }

    @Override
    protected ResponseCallBack getCallback() {
        return responseCallBack;
    }
}
