/*
 * Resets a forgotten password using a phone number, a verification message and a new password,
 * then signs in with the new credentials. findPassword saves the phone and new password in fields
 * that login() later reads, which chains the two requests. One progress dialog spans both
 * requests. The reset callback shows it and hides it only on failure, and the login callback hides
 * it when login finishes. After login, the user's info is stored, the profile is fetched and chat
 * login runs; either outcome of chat login ends in submitSuccess.
 */
package com.zalvovel.udder.mvp.presenter.user;

import android.content.Context;

import com.zalvovel.udder.GlobalApplication;
import com.zalvovel.udder.manager.chat.EMChatLoginHelper;
import com.zalvovel.udder.mvp.model.user.LoginBean;
import com.zalvovel.udder.mvp.presenter.BasePresenter;
import com.zalvovel.udder.mvp.view.MvpView;
import com.zalvovel.udder.support.dataWarpper.LoginDataWarpper;
import com.zalvovel.udder.support.http.callback.BaseResponseCallBack;
import com.zalvovel.udder.support.http.callback.ResponseCallBack;
import com.zalvovel.udder.support.http.repository.user.FindLoginPswRepository;
import com.zalvovel.udder.support.http.repository.user.LoginRepository;

public class FindLoginPswPresenter extends BasePresenter {

    View view;
    String psw;
    String phone;

    public FindLoginPswPresenter(Context context) {
        super(context);
    }

    /**
     * Must be called before findPassword, because every callback uses view without a null check.
     */
    public void setView(View view) {
        this.view = view;
    }

    private ResponseCallBack responseCallBack=new BaseResponseCallBack<LoginBean>(context) {
        @Override
        public void onStart() {
            view.showProgressDialog();
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onHttpError(int statusCode, String msg) {
            super.onHttpError(statusCode, msg);
            view.hideProgressDialog();
        }

        @Override
        public void onNoResponse() {
            super.onNoResponse();
            view.hideProgressDialog();
        }

        @Override
        public void onApiError(String msg) {
            super.onApiError(msg);
            view.hideProgressDialog();
        }

        @Override
        public void onSessionTimeOut(String msg) {
            super.onSessionTimeOut(msg);
            view.hideProgressDialog();
        }

        @Override
        public void onSuccess(LoginBean baseResponseInfo) {
            login();
        }
    };

    public void findPassword(String phone, String verifyMsg, String newPwd) {
        this.phone=phone;
        this.psw=newPwd;
        request=new FindLoginPswRepository(context).setParams(phone,verifyMsg,newPwd).request(responseCallBack);
        addCancelableRequest(request);
    }

    private void login(){
        // onStart does nothing because the dialog is already showing from the reset request.
        new LoginRepository(context).setParams(phone,psw).request(new BaseResponseCallBack<LoginBean>(context) {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                view.hideProgressDialog();
            }

            @Override
            public void onSuccess(LoginBean loginBean) {
                LoginDataWarpper.updateLoginInfo(context,loginBean);
                // The profile fetch is not awaited, and its view callbacks do nothing.
                new SimpleGetProfilePresenter(GlobalApplication.getApplication(), new SimpleGetProfilePresenter.View() {
                    @Override
                    public void onSStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess() {

                    }
                }).loadData(LoginDataWarpper.getUserName(GlobalApplication.getApplication()));
                // Chat login uses the stored user name. Success and failure both lead to
                // submitSuccess, so a failed chat login does not block the password flow.
                new EMChatLoginHelper(LoginDataWarpper.getUserName(GlobalApplication.getApplication()), new EMChatLoginHelper.callBack() {
                    @Override
                    public void onSuccess() {
                        onRealSuccess();
                    }

                    @Override
                    public void onFailed() {
                        onRealSuccess();
                    }
                }).login();
            }
        });
    }

    private void onRealSuccess() {
        view.submitSuccess();
    }

    @Override
    protected ResponseCallBack getCallback() {
        return responseCallBack;
    }

    public interface View extends MvpView {
        void submitSuccess();
    }
}
