/*
 * Collects a nickname, prefilled from the locally stored profile, and a school, then sends both
 * through UpdateProfilePresenter. Only after the presenter reports success are the same trimmed
 * values written to the local profile, and then onProfileSaved runs. By default it shows a toast
 * and closes the screen, and subclasses override it to go somewhere else. The presenter is created
 * in init and released in onDestroy, so init must run before submit or onDestroy can be used.
 */
package com.zalvovel.udder.ui.user;

import android.widget.EditText;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvovel.udder.R;
import com.zalvovel.udder.mvp.model.user.UserElemen;
import com.zalvovel.udder.mvp.presenter.user.UpdateProfilePresenter;
import com.zalvovel.udder.support.dataWarpper.ProfileDataWarpper;
import com.zalvovel.udder.ui.ProgressActivity;
import com.zalvovel.udder.utils.CommonUtil;

/**
 * 支付成功后完善昵称和学校，保存到服务器和本地资料
 */
public class CompleteAccountInfoActivity extends ProgressActivity implements UpdateProfilePresenter.View {
    @InjectView(R.id.completeaccount_nick_et)
    EditText nickEt;
    @InjectView(R.id.completeaccount_school_et)
    EditText schoolEt;
    UpdateProfilePresenter updateProfilePresenter;

    @Override
    protected void init() {
        nickEt.setText(ProfileDataWarpper.getNick(this));
        updateProfilePresenter = new UpdateProfilePresenter(this, this);
        updateProfilePresenter.onCreate();
    }

    @OnClick(R.id.completeaccount_submit_btn)
    void submit() {
        boolean isRight = CommonUtil.checkEdittextIsNotEmpty(nickEt, "必填项");
        // The school check sits on the left of &&, so it always runs, even when the nick check has
        // already failed; only the combined result decides whether the request is sent.
        isRight = CommonUtil.checkEdittextIsNotEmpty(schoolEt, "必填项") && isRight;
        if (isRight) {
            UserElemen userElemen = new UserElemen();
            userElemen.setNick(getNick());
            userElemen.setSchool(getSchool());
            updateProfilePresenter.update(userElemen);
        }
    }

    @Override
    public void onSuccess() {
        // The values are read from the fields again here, not kept from submit, so any edits typed
        // while the request was pending are what end up stored locally.
        ProfileDataWarpper.updateNick(this, getNick());
        ProfileDataWarpper.updateSchool(this, getSchool());
        onProfileSaved();
    }

    /**
     * 资料保存到服务器和本地之后
     */
    protected void onProfileSaved() {
        Toast.makeText(this, "资料已保存", Toast.LENGTH_SHORT).show();
        finish();
    }

    private String getNick() {
        return nickEt.getText().toString().trim();
    }

    private String getSchool() {
        return schoolEt.getText().toString().trim();
    }

    @Override
    protected int getContentRes() {
        return R.layout.activity_complete_account;
    }

    @Override
    protected String getToolBarTitle() {
        return "完善资料";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        updateProfilePresenter.onDestory();
    }
}
