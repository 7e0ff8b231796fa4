package com.zalvovel.udder.ui.user;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvovel.udder.R;
import com.zalvovel.udder.mvp.model.user.UserElemen;
import com.zalvovel.udder.mvp.presenter.user.UpdateProfilePresenter;
import com.zalvovel.udder.support.dataWarpper.ProfileDataWarpper;
import com.zalvovel.udder.ui.ProgressActivity;
import com.zalvovel.udder.ui.story.EditPhotoActivity;
import com.zalvovel.udder.ui.story.PolicyActivity;
import com.zalvovel.udder.utils.CommonUtil;

import de.greenrobot.event.EventBus;

/**
 * 资料不全的用户发布故事前先填昵称和学校，保存后带着EditPhotoActivity给的图片、名称和内容去PolicyActivity
 */
public class CompleteUserInfoAndSendPicActivity extends ProgressActivity implements UpdateProfilePresenter.View {
    @InjectView(R.id.completeinfo_nick_et)
    EditText nickEt;
    @InjectView(R.id.completeinfo_school_et)
    EditText schoolEt;
    @InjectView(R.id.completeinfo_next_btn)
    Button nextBtn;
    UpdateProfilePresenter updateProfilePresenter;

    @Override
    protected void init() {
        nickEt.setText(ProfileDataWarpper.getNick(this));
        updateProfilePresenter = new UpdateProfilePresenter(this, this);
        updateProfilePresenter.onCreate();
        // 故事发布成功后和编辑页一起关闭
        EventBus.getDefault().register(this);
    }

    @OnClick(R.id.completeinfo_next_btn)
    void next() {
        boolean isRight = CommonUtil.checkEdittextIsNotEmpty(nickEt, "必填项");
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
        ProfileDataWarpper.updateNick(this, getNick());
        ProfileDataWarpper.updateSchool(this, getSchool());
        Intent intent = new Intent(this, PolicyActivity.class);
        intent.putExtras(getIntent());
        startActivity(intent);
    }

    public void onEvent(EditPhotoActivity.OnAddStorySuccessEvent event) {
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
        return R.layout.activity_complete_userinfo;
    }

    @Override
    protected String getToolBarTitle() {
        return "完善资料";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        updateProfilePresenter.onDestory();
        EventBus.getDefault().unregister(this);
    }
}
