/*
 * Signs a user in with a phone number and password, stores the login info, starts a profile fetch
 * and a chat login, and then leaves the login screen for MainActivity. The progress dialog shown
 * at start is hidden on API, HTTP or no-response failure but not on finish, so it stays up through
 * the success steps. setView must be called before login, because the callbacks use view without a
 * null check.
 */
package com.zalvovel.udder.mvp.presenter.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zalvovel.udder.GlobalApplication;
import com.zalvovel.udder.manager.chat.EMChatLoginHelper;
import com.zalvovel.udder.mvp.model.user.LoginBean;
import com.zalvovel.udder.mvp.presenter.BasePresenter;
import com.zalvovel.udder.mvp.view.MvpView;
import com.zalvovel.udder.support.dataWarpper.LoginDataWarpper;
import com.zalvovel.udder.support.http.callback.BaseResponseCallBack;
import com.zalvovel.udder.support.http.callback.ResponseCallBack;
import com.zalvovel.udder.support.http.repository.user.LoginRepository;
import com.zalvovel.udder.ui.MainActivity;
import com.zalvovel.udder.ui.account.RegisteLoginActivity;

import de.greenrobot.event.EventBus;

public class LoginPresenter extends BasePresenter {

    View view;
    String phone;

    public LoginPresenter(Context context) {
        super(context);
    }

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
        public void onApiError(String msg) {
            super.onApiError(msg);
            view.hideProgressDialog();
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
        public void onSuccess(LoginBean loginBean) {
            // Login info is stored first so that the profile fetch below can read the user name
            // back from LoginDataWarpper.
            LoginDataWarpper.updateLoginInfo(context,loginBean);
            //获取个人信息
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
            // Chat login uses the phone saved by login(). Both outcomes go to onRealSuccess, so a
            // failed chat login still opens the main screen.
            new EMChatLoginHelper(phone, new EMChatLoginHelper.callBack() {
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
    };

    public void login(String phone, String psw) {
        this.phone=phone;
        request=new LoginRepository(context).setParams(phone,psw).request(responseCallBack);
        addCancelableRequest(request);
    }

    private void onRealSuccess() {
        // The success event is posted before MainActivity starts. The cast requires the
        // presenter's context to be an Activity, otherwise a ClassCastException is thrown. Calling
        // finish removes the login screen from the back stack.
        EventBus.getDefault().post(new RegisteLoginActivity.LoginSuccessEvent());
        Activity activity= (Activity) context;
        Intent intent=new Intent(context,MainActivity.class);
        context.startActivity(intent);
        activity.finish();
    }

    @Override
    protected ResponseCallBack getCallback() {
        return responseCallBack;
    }

    public interface View extends MvpView {

    }
}
