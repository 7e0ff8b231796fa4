/*
 * Fetches a user's profile, saves it locally and announces the change. loadData records the name
 * and starts GetProfileRepository with responseCallBack, keeping the handle in the inherited
 * request field. On success the bean is written through ProfileDataWarpper.updateProfileInfo, an
 * OnProfileChangeEvent is posted on the default EventBus, and then view.onSuccess runs. Start and
 * finish go to the view's own onSStart and onFinish, because View here does not extend MvpView.
 */
package com.zalvovel.udder.mvp.presenter.user;

import android.content.Context;

import com.zalvovel.udder.mvp.model.user.GetProfileBean;
import com.zalvovel.udder.mvp.presenter.BasePresenter;
import com.zalvovel.udder.support.dataWarpper.ProfileDataWarpper;
import com.zalvovel.udder.support.http.callback.BaseResponseCallBack;
import com.zalvovel.udder.support.http.callback.ResponseCallBack;
import com.zalvovel.udder.support.http.repository.user.GetProfileRepository;

import de.greenrobot.event.EventBus;

public class SimpleGetProfilePresenter extends BasePresenter {
    View view;
    GetProfileBean profileBean;
    String userName;

    private ResponseCallBack responseCallBack = new BaseResponseCallBack<GetProfileBean>(context) {
        @Override
        public void onStart() {
            view.onSStart();
        }

        @Override
        public void onFinish() {
            view.onFinish();
        }

        @Override
        public void onSuccess(GetProfileBean baseResponseInfo) {
            // The bean is stored in a field because onInitSuccess reads it from there rather than
            // taking a parameter.
            profileBean = baseResponseInfo;
            onInitSuccess();
        }
    };


    public SimpleGetProfilePresenter(Context context, View view) {
        super(context);
        this.view = view;
    }

    public void loadData(String userName) {
        this.userName = userName;
        request = new GetProfileRepository(context).setParams(userName).request(responseCallBack);
    }

    private void onInitSuccess() {
        // The save comes before the event post, so subscribers are notified only after
        // updateProfileInfo has returned.
        ProfileDataWarpper.updateProfileInfo(context, profileBean);
        EventBus.getDefault().post(new ProfileDataWarpper.OnProfileChangeEvent());
        view.onSuccess();

    }


    @Override
    protected ResponseCallBack getCallback() {
        return responseCallBack;
    }

    public interface View {

        void onSuccess();

        void onSStart();

        void onFinish();


    }
}
