/*
 * Second registration step: it reads the phone and password extras put by the previous screen and
 * asks SendAndCheckPhoneCodePresenter to send a code to that phone. On submit it asks the
 * presenter to verify the entered code. The presenter reports back through the View interface this
 * class implements, and onCheckCodeSuccess forwards the phone and password to
 * PolicyRegisteActivity. initData creates the presenter and registers on EventBus, and onDestroy
 * tears both down. A RegisteSuccessEvent or FindLoginPswSuccessEvent finishes the screen.
 */
package com.zalvovel.udder.ui.account;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvovel.udder.R;
import com.zalvovel.udder.mvp.presenter.user.SendAndCheckPhoneCodePresenter;
import com.zalvovel.udder.ui.ProgressActivity;
import com.zalvovel.udder.utils.CommonUtil;

import de.greenrobot.event.EventBus;

public class RegistePhoneCodeActivity extends ProgressActivity implements  SendAndCheckPhoneCodePresenter.View {
    /**
     * Intent extra keys; RegisteLoginActivity puts the same literal strings, so the two must stay
     * equal.
     */
    public final static String PHONE = "phone";
    public final static String PASSWORD = "password";

    @InjectView(R.id.registe_getcode_tv)
    TextView getcodeTv;
    @InjectView(R.id.registe_phonecode_et)
    EditText phonecodeEt;
    @InjectView(R.id.registe_submit_btn)
    Button submitBtn;

    SendAndCheckPhoneCodePresenter codePresenter;

    @Override
    protected int getContentRes() {
        return R.layout.activity_registe_code;
    }

    @Override
    protected String getToolBarTitle() {
        return "填写验证码";
    }

    @Override
    protected void init() {
        initViews();
        initData();
    }


    private void initViews() {

    }

    private void initData() {

        // The click handlers and onDestroy call codePresenter without a null check, so it must
        // exist before either of them runs.
        codePresenter = new SendAndCheckPhoneCodePresenter(this, this);
        codePresenter.onCreate();

        //密码重置成功后 也finish
        EventBus.getDefault().register(this);
    }

    @Override
    public TextView getGetPhoneCodeBtn() {
        return getcodeTv;
    }


    @OnClick(R.id.registe_getcode_tv)
    void getPhoneCode() {
        codePresenter.getPhoneCode(getPhone());
    }

    @Override
    public void onCheckCodeSuccess() {
        //验证核对成功
        //用手机号或密码到服务条款页面 提交
        hideProgressDialog();

        // The password is never checked on this screen; it is passed through unchanged from the
        // first screen's extras.
        Intent intent = new Intent(this, PolicyRegisteActivity.class);
        intent.putExtra(PHONE, getPhone());
        intent.putExtra(PASSWORD, getLoginPsw());
        startActivity(intent);

    }


    @OnClick(R.id.registe_submit_btn)
    void registe() {
        // Verification is requested only when the code field passes checkEdittextIsNotEmpty; a
        // success comes back through onCheckCodeSuccess.
        if (check()) {

            codePresenter.checkPhoneCode(getPhone(), getCode());
        }
    }

    private boolean check() {
        boolean isRight = true;

        if (!CommonUtil.checkEdittextIsNotEmpty(phonecodeEt, "必填项")) {
            isRight = false;
        }

        return isRight;
    }

    public void onEvent(LoginActivity.FindLoginPswSuccessEvent event) {
        finish();
    }

    public void onEvent(RegisteLoginActivity.RegisteSuccessEvent event) {
        finish();
    }

    private String getPhone() {
        // Returns null if the starting intent carries no such extra.
        return getIntent().getStringExtra(PHONE);
    }

    private String getLoginPsw() {
        return getIntent().getStringExtra(PASSWORD);
    }

    private String getCode() {
        return phonecodeEt.getText().toString().trim();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is shut down before unregistering from the bus.
        codePresenter.onDestory();
        EventBus.getDefault().unregister(this);
    }


}
