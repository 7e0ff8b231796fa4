/*
 * Fetches one user's profile and pushes its school, display name, milk count and user id into an
 * optional View, then caches the user's nick in the shared map. When the requested user is the
 * logged-in user, the profile is also saved locally and a profile-change event is posted on
 * EventBus. loadData records the names and starts the request. The callback's onSuccess stores the
 * result for getProfileBean and runs onInitSuccess.
 */
package com.zalvovel.udder.mvp.presenter.user;

import android.content.Context;

import com.zalvovel.udder.GlobalApplication;
import com.zalvovel.udder.mvp.model.user.GetProfileBean;
import com.zalvovel.udder.mvp.presenter.BasePresenter;
import com.zalvovel.udder.mvp.view.MvpView;
import com.zalvovel.udder.support.dataWarpper.LoginDataWarpper;
import com.zalvovel.udder.support.dataWarpper.ProfileDataWarpper;
import com.zalvovel.udder.support.http.callback.BaseResponseCallBack;
import com.zalvovel.udder.support.http.callback.ResponseCallBack;
import com.zalvovel.udder.support.http.repository.user.GetProfileRepository;

import de.greenrobot.event.EventBus;

public class GetProfilePresenter extends BasePresenter {

    String userName;
    String targetUserName;
    GetProfileBean profileBean;
    View view;

    public GetProfilePresenter(Context context,View view) {
        super(context);
        this.view=view;
    }

    /**
     * view may be null, so the dialog calls check it first. The four error overrides are empty, so
     * failures show no message and skip the base handling.
     */
    private ResponseCallBack responseCallBack = new BaseResponseCallBack<GetProfileBean>(context) {
        @Override
        public void onStart() {
            if (view!=null) {
                view.showProgressDialog();
            }
        }

        @Override
        public void onFinish() {
            if (view!=null) {
                view.hideProgressDialog();
            }
        }

        @Override
        public void onNoResponse() {

        }

        @Override
        public void onHttpError(int statusCode, String msg) {

        }

        @Override
        public void onApiError(String msg) {

        }

        @Override
        public void onSessionTimeOut(String msg) {

        }

        @Override
        public void onSuccess(GetProfileBean baseResponseInfo) {
           profileBean =baseResponseInfo;
            onInitSuccess();
        }
    };


    public void loadData(String userName, String targetUserName,boolean isMine) {
        this.userName=userName;
        this.targetUserName=targetUserName;
        // targetUserName, not userName, is what is requested and what decides the self-update in
        // onInitSuccess.
        request = new GetProfileRepository(context).setParams(targetUserName).setIsMine(isMine).request(responseCallBack);
    }

    /**
     * Returns null until the first successful response.
     */
    public GetProfileBean getProfileBean() {
        return profileBean;
    }

    private void onInitSuccess() {
        // The view is updated only when it is set and the response carries data. The view receives
        // the display name, while the map below records the nick.
        if (view!=null&&profileBean.getData()!=null){
            String school = profileBean.getData().getSchool();
            int milkCount = profileBean.getData().getMilkCount();
            profileBean.getData().getHasReward();
            view.diaplaySchool(school);
            view.diaplayNick(profileBean.getData().getDisplayName());
            view.updateMilkCountFromProfile(milkCount);
            view.showUserId(profileBean.getData().getUserName());
            view.updateFooter();
        }
        if (profileBean.getData()!=null) {
            GlobalApplication.userNameNickMap.put(targetUserName,profileBean.getData().getNick());
        }

        //修改自己也要广播
        if (targetUserName.equals(LoginDataWarpper.getUserName(context))){
            // Runs whenever the target is the logged-in user, even when the response had no data,
            // so other screens hear of changes to the user's own profile.
            ProfileDataWarpper.updateProfileInfo(context,profileBean);
            EventBus.getDefault().post(new ProfileDataWarpper.OnProfileChangeEvent());
        }
    }

    @Override
    protected ResponseCallBack getCallback() {
        return responseCallBack;
    }

    public interface View extends MvpView {
        void diaplaySchool(String schoolName);
        void dispalyMilkCount(String milkCount);
        void diaplayNick(String nick);
        void setAdapterHasSendGift(boolean showHasSendText);

        void hideFooter();
        void showFooter();
        void updateFooter();
        //更新profile中的milkCount
        void updateMilkCountFromProfile(int milkCount);

        void showUserId(String userId);
    }
}
