/*
 * Logs a user in with a phone number and password through LoginPresenter after validating both
 * inputs locally. findPsw opens the password-recovery flow. The activity stays registered on the
 * default EventBus while it is alive and finishes when that flow posts FindLoginPswSuccessEvent.
 */
package com.zalvovel.udder.ui.account;

import android.content.Intent;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvovel.udder.R;
import com.zalvovel.udder.mvp.presenter.user.LoginPresenter;
import com.zalvovel.udder.ui.ProgressActivity;
import com.zalvovel.udder.ui.widget.EditTextWithCustomError;
import com.zalvovel.udder.ui.widget.PhoneNumFormatEditText;
import com.zalvovel.udder.utils.CommonUtil;
import com.zalvovel.udder.utils.CommonUtils;

import de.greenrobot.event.EventBus;

/**
 * 登录界面
 */
public class LoginActivity extends ProgressActivity implements LoginPresenter.View {


    @InjectView(R.id.login_username_et)
    PhoneNumFormatEditText usernameEt;
    @InjectView(R.id.login_password_et)
    EditTextWithCustomError passwordEt;

    LoginPresenter presenter;

    @Override
    protected void init() {
        initViews();
        initData();
        EventBus.getDefault().register(this);
    }


    private void initViews() {

    }

    private void initData() {
        presenter = new LoginPresenter(this);
        presenter.onCreate();
        presenter.setView(this);
        addcancelPresenter(presenter);
    }


    // login button
    @OnClick(R.id.login_submit_btn)
    void login() {
        // Nothing is sent to the presenter unless both fields pass Check.
        if (Check()) {
            presenter.login(getPhone(), getLoginPsw());
        }
    }

    @OnClick(R.id.login_forget_pwd)
    void findPsw() {
        Intent intent = new Intent(this, FindLoginPswStep1Activity.class);
        startActivity(intent);
    }

    //叉号-关闭
    @OnClick(R.id.login_back)
    void back() {
        finish();
    }

    /**
     * The two fields are checked independently, so an invalid phone and an invalid password both
     * show warnings from one tap. Within each field the empty case comes first, and
     * checkEdittextIsNotEmpty is handed the required-field text for it.
     */
    private boolean Check() {
        boolean isRight = true;
        String format = "密码6-16位，不能是单一或连续数字";
        if (!CommonUtil.checkEdittextIsNotEmpty(usernameEt, "必填项")) {
            isRight = false;
        } else if (!CommonUtils.isPhoneFormatRight(getPhone())) {
            isRight = false;
            CommonUtil.shakeAndWarn(usernameEt, "手机号为11位纯数字");
        }


        if (!CommonUtil.checkEdittextIsNotEmpty(passwordEt, "必填项")) {
            isRight = false;
        } else if (!CommonUtils.isPswFormatRight(getLoginPsw())) {
            isRight = false;
            CommonUtil.shakeAndWarn(passwordEt, format);
        }
        return isRight;
    }

    private String getPhone() {
        return usernameEt.getPhoneNum();
    }

    private String getLoginPsw() {
        return passwordEt.getText().toString().trim();
    }

    @Override
    protected int getContentRes() {
        return R.layout.activity_login;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestory();
        EventBus.getDefault().unregister(this);
    }


    /**
     * After a successful recovery, finishing here means the user lands in MainActivity rather than
     * back on this login screen.
     */
    public void onEvent(FindLoginPswSuccessEvent e) {
        finish();
    }

    /**
     * Carries no data; its type alone signals that step two reset the password.
     */
    public static class FindLoginPswSuccessEvent {
    }
}
