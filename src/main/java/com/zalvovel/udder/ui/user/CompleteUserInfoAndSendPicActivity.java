/*
 * The account-completion screen shown before a story is posted. After the profile is saved, it
 * opens PolicyActivity and passes on all of its own intent's extras, without the parent's toast or
 * finish. It stays open until an OnAddStorySuccessEvent arrives on EventBus and then finishes.
 * Registration in init is paired with unregister in onDestroy.
 */
package com.zalvovel.udder.ui.user;

import android.content.Intent;

import com.zalvovel.udder.R;
import com.zalvovel.udder.ui.story.EditPhotoActivity;
import com.zalvovel.udder.ui.story.PolicyActivity;

import de.greenrobot.event.EventBus;

/**
 * 资料不全的用户发布故事前先填昵称和学校，保存后带着EditPhotoActivity给的图片、名称和内容去PolicyActivity
 */
public class CompleteUserInfoAndSendPicActivity extends CompleteAccountInfoActivity {

    @Override
    protected void init() {
        super.init();
        // 故事发布成功后和编辑页一起关闭
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onProfileSaved() {
        Intent intent = new Intent(this, PolicyActivity.class);
        intent.putExtras(getIntent());
        startActivity(intent);
    }

    public void onEvent(EditPhotoActivity.OnAddStorySuccessEvent event) {
        finish();
    }

    @Override
    protected int getContentRes() {
        return R.layout.activity_complete_userinfo;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
