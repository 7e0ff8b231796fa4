/*
 * First registration screen: it collects a phone number and a password, validates both, and passes
 * them as intent extras to RegistePhoneCodeActivity, or it opens LoginActivity. init registers the
 * activity on the default EventBus and onDestroy unregisters it. While it is registered, a
 * RegisteSuccessEvent, LoginSuccessEvent or FindLoginPswSuccessEvent finishes the screen, so it
 * closes once a later step succeeds.
 */
package com.zalvovel.udder.ui.account;

import android.content.Intent;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvovel.udder.R;
import com.zalvovel.udder.ui.ProgressActivity;
import com.zalvovel.udder.ui.widget.EditTextWithCustomError;
import com.zalvovel.udder.ui.widget.PhoneNumFormatEditText;
import com.zalvovel.udder.utils.CommonUtil;
import com.zalvovel.udder.utils.CommonUtils;

import de.greenrobot.event.EventBus;

public class RegisteLoginActivity extends ProgressActivity {


    @InjectView(R.id.registe_username_et)
    PhoneNumFormatEditText usernameEt;
    @InjectView(R.id.registe_password_et)
    EditTextWithCustomError passwordEt;


    @Override
    protected int getContentRes() {
        return R.layout.activity_registe_login;
    }

    @Override
    protected void init() {

        initViews();
        initData();

        //注册 和找回密码  成功会finish
        EventBus.getDefault().register(this);
    }

    private void initViews() {

    }

    private void initData() {


    }

    @OnClick(R.id.registe_submit_btn)
    void registe() {
        // Navigation happens only when Check passes. The literal keys "phone" and "password" match
        // RegistePhoneCodeActivity's PHONE and PASSWORD constants.
        if (Check()) {
            Intent intent = new Intent(this, RegistePhoneCodeActivity.class);
            intent.putExtra("phone", getPhone());
            intent.putExtra("password", getLoginPsw());
            startActivity(intent);
        }
    }

    @OnClick(R.id.registe_loginbtn)
    void login() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Both fields are always checked, even after the first one fails, so each invalid field gets
     * its own warning. The phone format is tested only when checkEdittextIsNotEmpty returns true
     * for the username field.
     */
    private boolean Check() {
        boolean isRight = true;
        String psw_format = "密码6-16位，不能是单一或连续数字";

        if (CommonUtil.checkEdittextIsNotEmpty(usernameEt, "必填项")) {
            if (!CommonUtils.isPhoneFormatRight(getPhone())) {
                isRight = false;
                CommonUtil.shakeAndWarn(usernameEt, "手机号为11位纯数字");
            }
        } else {
            isRight = false;
        }

        if (!CommonUtil.checkEdittextIsNotEmpty(passwordEt, "必填项")) {
            isRight = false;
        } else if (!CommonUtils.isPswFormatRight(getLoginPsw())) {
            isRight = false;
            CommonUtil.shakeAndWarn(passwordEt, psw_format);
        }

        return isRight;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init; without it the bus would keep the destroyed
        // activity as a subscriber.
        EventBus.getDefault().unregister(this);
    }


    public void onEvent(RegisteSuccessEvent event) {
        finish();
    }

    public static class RegisteSuccessEvent {
    }

    public void onEvent(LoginSuccessEvent event) {
        finish();
    }

    public void onEvent(LoginActivity.FindLoginPswSuccessEvent event) {
        finish();
    }

    public static class LoginSuccessEvent {
    }

    private String getPhone() {
        // The number comes from PhoneNumFormatEditText.getPhoneNum, not from the raw text of the
        // field.
        return usernameEt.getPhoneNum();
    }

    private String getLoginPsw() {
        // Surrounding whitespace is trimmed before the format check and before the password is
        // passed on.
        return passwordEt.getText().toString().trim();
    }

}
