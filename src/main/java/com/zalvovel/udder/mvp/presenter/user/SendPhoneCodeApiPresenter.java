/*
 * Requests a verification code through the app's HTTP repository and runs a 60-second resend
 * countdown once the code is sent. responseCallBack shows the progress dialog on start and hides
 * it on finish. Each failure path it overrides (no response, session timeout, API error, HTTP
 * error) first runs the base handling and then re-enables the code button through regetCode. A
 * successful reply is kept in sendPhoneBean and starts the countdown, and onDestory cancels a
 * running timer.
 */
package com.zalvovel.udder.mvp.presenter.user;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvovel.udder.mvp.model.user.SendPhoneBean;
import com.zalvovel.udder.mvp.presenter.BasePresenter;
import com.zalvovel.udder.mvp.view.MvpView;
import com.zalvovel.udder.support.http.callback.BaseResponseCallBack;
import com.zalvovel.udder.support.http.callback.ResponseCallBack;
import com.zalvovel.udder.support.http.repository.user.SendPhoneCodeRepository;

public class SendPhoneCodeApiPresenter extends BasePresenter {
    View view;
    SendPhoneBean sendPhoneBean;
    Handler handler = new Handler(Looper.getMainLooper());
    CountDownTimer countDownTimer;
    /**
     * Shared by every getPhoneCode call and also returned by getCallback, so BasePresenter sees
     * the same instance.
     */
    private ResponseCallBack responseCallBack = new BaseResponseCallBack<SendPhoneBean>(context) {
        @Override
        public void onStart() {
            view.showProgressDialog();
        }

        @Override
        public void onNoResponse() {
            // The super calls keep the base class's error reporting, and the added regetCode lets
            // the user retry.
            super.onNoResponse();
            regetCode();
        }

        @Override
        public void onSessionTimeOut(String msg) {
            super.onSessionTimeOut(msg);
            regetCode();

        }

        @Override
        public void onApiError(String msg) {
            super.onApiError(msg);
            regetCode();

        }

        @Override
        public void onHttpError(int statusCode, String msg) {
            super.onHttpError(statusCode, msg);
            regetCode();

        }

        @Override
        public void onFinish() {
            view.hideProgressDialog();
        }

        @Override
        public void onSuccess(SendPhoneBean baseResponseInfo) {
            // The reply is kept before the countdown starts, but nothing shown here reads it
            // again.
            sendPhoneBean = baseResponseInfo;
            onGetCodeSuccess();
        }
    };

    public SendPhoneCodeApiPresenter(Context context, View view) {
        super(context);
        this.view = view;
    }

    public void getPhoneCode(String phoneNumber) {
        // Each call builds a fresh repository with the number and sends it through the shared
        // callback.
        new SendPhoneCodeRepository(context).setParams(phoneNumber).request(responseCallBack);
    }

    private void onGetCodeSuccess() {
        Toast.makeText(context, "验证码发送成功", Toast.LENGTH_LONG).show();
        // The timer lasts 60 seconds and ticks every second, with 1,000 ms shown as one second by
        // truncating division. onFinish reuses regetCode to restore the button.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                TextView textView = view.getGetPhoneCodeBtn();
                textView.setText(millisUntilFinished / 1000 + "秒后重新发送");
                textView.setTextSize(14);
                textView.setEnabled(false);
            }

            @Override
            public void onFinish() {
                regetCode();
            }
        };
        countDownTimer.start();
    }

    @Override
    protected ResponseCallBack getCallback() {
        return responseCallBack;
    }

    private void regetCode() {
        TextView textView = view.getGetPhoneCodeBtn();
        textView.setText("重新获取");
        textView.setTextSize(16);
        textView.setEnabled(true);
    }


    @Override
    public void onDestory() {
        super.onDestory();
        // Null until a code was sent at least once, so an activity closed before any success has
        // no timer to cancel.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    public interface View extends MvpView {
        void onCheckCodeSuccess();

        TextView getGetPhoneCodeBtn();

    }
}
