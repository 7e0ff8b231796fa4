/*
 * Shows a bundled policy page and, on submit, uploads the photo passed in the intent, then adds a
 * story with the name and content from the same intent. It reads EditPhotoActivity's extra keys,
 * so the caller must supply PHOTOMODEL, STORYNAME and STORYCONTENT. After the story is added, it
 * records a preference flag and posts EditPhotoActivity's success event so registered edit screens
 * close too.
 */
package com.zalvovel.udder.ui.story;

import android.webkit.WebView;
import android.widget.Button;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvovel.udder.R;
import com.zalvovel.udder.mvp.presenter.other.UploadPhotoPresenter;
import com.zalvovel.udder.mvp.presenter.story.AddStoryPresenter;
import com.zalvovel.udder.ui.ProgressActivity;
import com.zalvovel.udder.utils.PreferencesUtils;
import com.photoselector.model.PhotoModel;

import de.greenrobot.event.EventBus;

public class PolicyActivity extends ProgressActivity implements UploadPhotoPresenter.View,AddStoryPresenter.View {
    @InjectView(R.id.policy_submit_btn)
    Button policySubmitBtn;
    @InjectView(R.id.webview_compontent)
    WebView policyWv;
    AddStoryPresenter addStoryPresenter;

    @Override
    protected void init() {
        // The android_asset path loads policy.html from the app's bundled assets.
        policyWv.loadUrl("file:///android_asset/policy.html");
        addStoryPresenter = new AddStoryPresenter(this, this);
        addStoryPresenter.onCreate();
    }

    @OnClick(R.id.policy_submit_btn)
    void submit() {
        // Each tap creates a new presenter. If the extra is missing, the photo model passed on is
        // null.
        new UploadPhotoPresenter(this, this).upload(getPhotoModel());
    }

    @Override
    public void onUploadSuccess(String imageUrl) {
        addStoryPresenter.addStoryVolley(getStoryName(), getContent(), imageUrl);
    }

    public PhotoModel getPhotoModel() {
        // This returns null when the launching intent carried no photo model.
        return (PhotoModel) getIntent().getSerializableExtra(EditPhotoActivity.PHOTOMODEL);
    }

    @Override
    protected int getContentRes() {
        return R.layout.activity_policy;
    }

    @Override
    protected String getToolBarTitle() {
        return "免责声明";
    }

    @Override
    public void onAddStorySuccess() {
        // The flag is written as true only after a story has been added successfully.
        PreferencesUtils.putBoolean(this, "isFirstSubmit", true);
        EventBus.getDefault().post(new EditPhotoActivity.OnAddStorySuccessEvent());
        finish();
    }

    private String getContent() {
        return getIntent().getStringExtra(EditPhotoActivity.STORYCONTENT);
    }

    private String getStoryName() {
        return getIntent().getStringExtra(EditPhotoActivity.STORYNAME);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // init always creates the presenter, so no null check is needed here.
        addStoryPresenter.onDestory();
        EventBus.getDefault().unregister(this);
    }
}
