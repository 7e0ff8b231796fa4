/*
 * Registers an account from a phone number and a login password; on success it stores the returned
 * login info and tells the RegisteView. registe posts through AsyncHttpUtil and parses the
 * response itself. The separate responseCallBack, handed to the base class by getCallback, does
 * the same store-and-notify step for responses delivered as a LoginBean. setRegisteView must be
 * called first, because neither path checks for a null view.
 */
package com.zalvovel.udder.mvp.presenter.user;

import android.content.Context;

import com.zalvovel.udder.mvp.model.user.LoginBean;
import com.zalvovel.udder.mvp.presenter.BasePresenter;
import com.zalvovel.udder.mvp.view.MvpView;
import com.zalvovel.udder.support.dataWarpper.LoginDataWarpper;
import com.zalvovel.udder.support.http.asyncHttpUtil.AsyncHttpUtil;
import com.zalvovel.udder.support.http.asyncHttpUtil.ErrorProcessedHandler;
import com.zalvovel.udder.support.http.callback.BaseResponseCallBack;
import com.zalvovel.udder.support.http.callback.ResponseCallBack;
import com.zalvovel.udder.support.http.repository.user.RegisteRepository;
import com.zalvovel.udder.utils.GsonParseUtil;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class RegistePresenter extends BasePresenter {

    RegisteView registeView;
    String phone;

    public RegistePresenter(Context context) {
        super(context);
    }

    public void setRegisteView(RegisteView registeView) {
        this.registeView = registeView;
    }

    private ResponseCallBack responseCallBack=new BaseResponseCallBack<LoginBean>(context) {
        @Override
        public void onStart() {
            registeView.showProgressDialog();
        }

        @Override
        public void onFinish() {
            registeView.hideProgressDialog();
        }

        @Override
        public void onSuccess(LoginBean baseResponseInfo) {
            LoginDataWarpper.updateLoginInfo(context,baseResponseInfo);
            registeView.onRegisteSuccess();
        }
    };

    public void registe(String phone, String loginPsw) {
        this.phone=phone;
        RequestParams requestParams = new RegisteRepository(context)
                .setParams(phone, loginPsw).getRequestParams();
        AsyncHttpUtil.post(context, new RegisteRepository(context).getUrl(), requestParams, new ErrorProcessedHandler<LoginBean>() {
            @Override
            protected void onRealSuccess(String responseString) {
                // The body is parsed here, and registration counts only when success is true and
                // data is present. A false flag, missing data or a parse exception each just hide
                // the dialog.
                try {
                    LoginBean loginBean = GsonParseUtil.parseBeanFromJson(responseString, LoginBean.class);
                    if (loginBean.success && loginBean.getData() != null) {
                        LoginDataWarpper.updateLoginInfo(context, loginBean);
                        registeView.onRegisteSuccess();
                    } else {
                        registeView.hideProgressDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    registeView.hideProgressDialog();
                }
            }

            // Hides the dialog for responses the handler routes away from real success.
            @Override
            protected void onDummySuccess(String responseString) {
                registeView.hideProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                registeView.hideProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBytes, throwable);
                registeView.hideProgressDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onStart() {
                super.onStart();
                registeView.showProgressDialog();
            }
        });
    }


    @Override
    protected ResponseCallBack getCallback() {
        return responseCallBack;
    }

    public interface RegisteView extends MvpView {
        void onRegisteSuccess();
    }
}
