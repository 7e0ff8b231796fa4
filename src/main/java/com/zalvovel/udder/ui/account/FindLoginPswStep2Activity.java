/*
 * Takes a new password, checks it locally, and asks FindLoginPswPresenter to reset the password
 * for the phone number and SMS code carried in the starting Intent. On success it posts
 * FindLoginPswSuccessEvent so the listening screens finish. It then opens MainActivity and closes
 * itself.
 */
package com.zalvovel.udder.ui.account;

import android.content.Intent;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvovel.udder.R;
import com.zalvovel.udder.mvp.presenter.user.FindLoginPswPresenter;
import com.zalvovel.udder.ui.MainActivity;
import com.zalvovel.udder.ui.ProgressActivity;
import com.zalvovel.udder.ui.widget.EditTextWithCustomError;
import com.zalvovel.udder.utils.CommonUtil;
import com.zalvovel.udder.utils.CommonUtils;

import de.greenrobot.event.EventBus;

/**
 * 密码修改 第二步
 */
public class FindLoginPswStep2Activity extends ProgressActivity implements FindLoginPswPresenter.View {
    /**
     * These extra keys are shared with FindLoginPswStep1Activity, which writes the values. If an
     * extra is missing, getPhoneNum or getVertifyCode returns null.
     */
    public static final String verifyMsg = "verifyMsg";
    public static final String PHONE = "phone";
    @InjectView(R.id.findpsw2_psw_et)
    EditTextWithCustomError pswEt;

    FindLoginPswPresenter presenter;

    @Override
    protected void init() {
        presenter = new FindLoginPswPresenter(this);
        presenter.setView(this);
        presenter.onCreate();
        addcancelPresenter(presenter);
    }

    @Override
    public void submitSuccess() {
        // LoginActivity and step one both register for this event and finish on it, so neither
        // remains behind MainActivity.
        EventBus.getDefault().post(new LoginActivity.FindLoginPswSuccessEvent());
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.findLoginpwd2_btn)
    void submit() {
        // The request is sent only when check passes; otherwise pswEt already shows a warning.
        if (check()) {
            presenter.findPassword(getPhoneNum(), getVertifyCode(), getPsw());
        }
    }

    protected boolean check() {
        boolean isRight = true;
        String format = "密码6-16位，不能是单一或连续数字";
        // checkEdittextIsNotEmpty is handed the required-field text for the empty case, so only
        // the format branch calls shakeAndWarn here.
        if (!CommonUtil.checkEdittextIsNotEmpty(pswEt, "必填项")) {
            isRight = false;
        } else if (!CommonUtils.isPswFormatRight(getPsw())) {
            isRight = false;
            CommonUtil.shakeAndWarn(pswEt, format);
        }
        return isRight;
    }

    private String getPhoneNum() {
        return getIntent().getStringExtra(PHONE);
    }

    protected String getVertifyCode() {
        return getIntent().getStringExtra(verifyMsg);
    }

    private String getPsw() {
        return pswEt.getText().toString().trim();
    }

    @Override
    protected int getContentRes() {
        return R.layout.activity_findlogin2;
    }

    @Override
    protected String getToolBarTitle() {
        return "输入新密码";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestory();
    }
}
