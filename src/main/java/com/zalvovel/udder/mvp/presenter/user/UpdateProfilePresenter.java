/*
 * Sends a profile edit to the server. update hands the UserElemen to UpdateProfileRepository and
 * keeps the request handle in the inherited request field. The callback shows the view's progress
 * dialog for the duration of the call and reports success through view.onSuccess, leaving errors
 * to BaseResponseCallBack's default handling. The response is typed as the generic
 * BaseResponseInfo and its contents are not read.
 */
package com.zalvovel.udder.mvp.presenter.user;

import android.content.Context;

import com.zalvovel.udder.mvp.model.BaseResponseInfo;
import com.zalvovel.udder.mvp.model.user.UserElemen;
import com.zalvovel.udder.mvp.presenter.BasePresenter;
import com.zalvovel.udder.mvp.view.MvpView;
import com.zalvovel.udder.support.http.callback.BaseResponseCallBack;
import com.zalvovel.udder.support.http.callback.ResponseCallBack;
import com.zalvovel.udder.support.http.repository.user.UpdateProfileRepository;

public class UpdateProfilePresenter extends BasePresenter {
    View view;

    private ResponseCallBack responseCallBack = new BaseResponseCallBack<BaseResponseInfo>(context) {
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
            view.onSuccess();
        }
    };


    public UpdateProfilePresenter(Context context, View view) {
        super(context);
        this.view = view;
    }

    public void update(UserElemen userElemen) {
        request = new UpdateProfileRepository(context).setUserElemen(userElemen).request(responseCallBack);
    }

    @Override
    protected ResponseCallBack getCallback() {
        return responseCallBack;
    }

    public interface View extends MvpView {
        void onSuccess();
    }
}
