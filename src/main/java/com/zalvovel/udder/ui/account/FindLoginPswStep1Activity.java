/*
 * Collects a phone number, an SMS code and an on-screen image captcha, then passes the phone
 * number and SMS code on to the second recovery step. getCode asks SendPhoneCodeApiPresenter to
 * send an SMS once the phone number passes checkPhoneNum. onSubmit runs the full check before
 * starting FindLoginPswStep2Activity with both values as extras. The activity registers on the
 * default EventBus in init and unregisters in onDestroy, so it can close itself when step two
 * posts its success event.
 */
package com.zalvovel.udder.ui.account;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvovel.udder.R;
import com.zalvovel.udder.mvp.presenter.user.SendPhoneCodeApiPresenter;
import com.zalvovel.udder.support.Code;
import com.zalvovel.udder.ui.ProgressActivity;
import com.zalvovel.udder.ui.widget.EditTextWithCustomError;
import com.zalvovel.udder.ui.widget.PhoneNumFormatEditText;
import com.zalvovel.udder.utils.CommonUtil;
import com.zalvovel.udder.utils.CommonUtils;

import de.greenrobot.event.EventBus;

/**
 * 找回密码 填写验证码
 */
public class FindLoginPswStep1Activity extends ProgressActivity implements SendPhoneCodeApiPresenter.View {

    @InjectView(R.id.findpsw_phoneEt)
    PhoneNumFormatEditText phoneEt;
    @InjectView(R.id.findpsw_getcode_tv)
    TextView getcodeTv;
    @InjectView(R.id.findpsw_phonecode_et)
    EditTextWithCustomError phonecodeEt;
    @InjectView(R.id.registe_getVertifyCode_tv)
    ImageView getVertifyCodeTv;
    @InjectView(R.id.registe_VertifyCode_et)
    EditText vertifyCodeEt;

    /**
     * Created in initData; onDestroy calls onDestory on it, so init must have run before the
     * activity is destroyed.
     */
    SendPhoneCodeApiPresenter phoneCodePresenter;

    @Override
    protected void init() {
        initViews();
        initData();
        // Registered so that onEvent receives the FindLoginPswSuccessEvent posted by step two; the
        // matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void initData() {
        // The activity is passed for both constructor arguments; it implements
        // SendPhoneCodeApiPresenter.View, whose getGetPhoneCodeBtn hands back getcodeTv.
        phoneCodePresenter = new SendPhoneCodeApiPresenter(this, this);
        phoneCodePresenter.onCreate();
        // Shows the first captcha image; check later compares vertifyCodeEt against
        // Code.getInstance().getCode(), ignoring case.
        getVertifyCodeTv.setImageBitmap(Code.getInstance().createBitmap());
    }

    @OnClick(R.id.registe_getVertifyCode_tv)
    void vertifyCode() {
        // Tapping the image swaps in a new bitmap from the same Code instance that check reads.
        getVertifyCodeTv.setImageBitmap(Code.getInstance().createBitmap());
    }


    private void initViews() {

    }

    //get code button clicked!
    @OnClick(R.id.findpsw_getcode_tv)
    void getCode() {
        // No SMS request is made when the phone field is empty or fails isPhoneFormatRight; in
        // that case checkPhoneNum has already shaken the field with a warning.
        if (checkPhoneNum())
            phoneCodePresenter.getPhoneCode(getPhoneNum());
    }

    //next button clicked
    @OnClick(R.id.bt_find_pwd)
    void onSubmit() {
        if (check()) {
            Intent intent = new Intent(this, FindLoginPswStep2Activity.class);
            intent.putExtra(FindLoginPswStep2Activity.PHONE, getPhoneNum());
            intent.putExtra(FindLoginPswStep2Activity.verifyMsg, getPhoneCode());
            startActivity(intent);
        }

    }

    /**
     * Warns on the phone field at most once per call. The empty case is tested first, so an empty
     * field only shows the required-field text and never the format text.
     */
    private boolean checkPhoneNum() {
        boolean isRight = true;
        if (TextUtils.isEmpty(getPhoneNum())) {
            isRight = false;
            CommonUtil.shakeAndWarn(phoneEt, "必填项");
        } else if (!CommonUtils.isPhoneFormatRight(getPhoneNum())) {
            isRight = false;
            CommonUtil.shakeAndWarn(phoneEt, "手机号为11位纯数字");
        }
        return isRight;
    }

    //check the phoneNum and phone_Code_msg valid
    protected boolean check() {
        // All three checks run even after one fails, so every invalid field shows its own warning
        // from a single tap. The result is true only if none failed: an empty SMS code plus a
        // wrong captcha gives false and warns on both phonecodeEt and vertifyCodeEt.
        boolean isRight = checkPhoneNum();
        if (TextUtils.isEmpty(getPhoneCode())) {
            isRight = false;
            CommonUtil.shakeAndWarn(phonecodeEt, "必填项");
        }
        if (TextUtils.isEmpty(getVertifyRadomCode())) {
            isRight = false;
            CommonUtil.shakeAndWarn(vertifyCodeEt, "必填项");
        } else if (!Code.getInstance().getCode().equalsIgnoreCase(getVertifyRadomCode())) {
            isRight = false;
            CommonUtil.shakeAndWarn(vertifyCodeEt, "验证码不正确");
        }

        return isRight;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        phoneCodePresenter.onDestory();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by EventBus when step two posts FindLoginPswSuccessEvent, so this screen closes too.
     */
    public void onEvent(LoginActivity.FindLoginPswSuccessEvent e) {
        finish();
    }

    private String getPhoneNum() {
        return phoneEt.getPhoneNum();
    }

    protected String getPhoneCode() {
        return phonecodeEt.getText().toString().trim();
    }

    protected String getVertifyRadomCode() {
        return vertifyCodeEt.getText().toString().trim();
    }


    @Override
    protected int getContentRes() {
        return R.layout.activity_findlogin1;
    }

    @Override
    protected String getToolBarTitle() {
        return "填写验证码";
    }


    @Override
    public TextView getGetPhoneCodeBtn() {
        return getcodeTv;
    }

    @Override
    public void onCheckCodeSuccess() {
        // Starts step two with the same extras as onSubmit, keyed by the constants that
        // FindLoginPswStep2Activity reads back.
        Intent intent = new Intent(this, FindLoginPswStep2Activity.class);
        intent.putExtra(FindLoginPswStep2Activity.PHONE, getPhoneNum());
        intent.putExtra(FindLoginPswStep2Activity.verifyMsg, getPhoneCode());
        startActivity(intent);
    }
}
