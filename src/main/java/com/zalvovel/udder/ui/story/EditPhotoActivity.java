/*
 * Lets the user pick or shoot a photo, optionally crop it to a square, enter a story name and
 * content, and then publish the story or move on to a profile-completion screen. init reads a
 * photo list from the launching intent and shows the first entry; camera and gallery results
 * replace that list and redisplay it. Crop mode is known only from whether photoCropIv is visible:
 * crop() enters it, actionbar_title() leaves it, and the right action-bar title either finishes a
 * crop or submits. Submitting saves the shown bitmap, uploads it with UploadPhotoPresenter, and on
 * success adds the story through AddStoryPresenter.
 */
package com.zalvovel.udder.ui.story;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.edmodo.cropper.CropImageView;
import com.zalvovel.udder.R;
import com.zalvovel.udder.mvp.presenter.other.UploadPhotoPresenter;
import com.zalvovel.udder.mvp.presenter.story.AddStoryPresenter;
import com.zalvovel.udder.support.ImageLoaderUtil;
import com.zalvovel.udder.support.dataWarpper.ProfileDataWarpper;
import com.zalvovel.udder.ui.ProgressActivity;
import com.zalvovel.udder.ui.user.CompleteUserInfoAndSendPicActivity;
import com.zalvovel.udder.utils.CommonUtil;
import com.zalvovel.udder.utils.ImageUtility;
import com.zalvovel.udder.utils.LogUtils;
import com.zalvovel.udder.utils.TakePhotosUtility;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.photoselector.model.PhotoModel;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EditPhotoActivity extends ProgressActivity implements UploadPhotoPresenter.View, AddStoryPresenter.View {
    @InjectView(R.id.editphoto_camera_iv)
    ImageView cameraIv;
    @InjectView(R.id.editphoto_galley_iv)
    ImageView galleyIv;
    @InjectView(R.id.editphoto_crop_iv)
    ImageView cropIv;
    @InjectView(R.id.action_layout)
    View actionLayout;

    @InjectView(R.id.editphoto_photo_iv)
    ImageView photoIv;
    @InjectView(R.id.editphoto_cropIv_iv)
    CropImageView photoCropIv;

    @InjectView(R.id.edit_layout)
    View editLayout;
    @InjectView(R.id.editphoto_storyName_tv)
    EditText nameTv;
    @InjectView(R.id.editphoto_storyContent_tv)
    EditText contentTv;

    @InjectView(R.id.actionbar_icon)
    ImageView actionbarIcon;
    @InjectView(R.id.actionbar_title)
    TextView actionbarTitle;
    @InjectView(R.id.actionbar_middle_title)
    TextView actionbarMiddleTitle;
    @InjectView(R.id.actionbar_right_title)
    TextView actionbarRightTitle;
    /**
     * These extra keys are also read by PolicyActivity, so renaming one breaks the hand-off
     * between screens.
     */
    public static final String PHOTOMODEL = "PhotoModel";
    public static final String STORYNAME = "storyName";
    public static final String STORYCONTENT = "storyContent";
    /**
     * Only index 0 is ever displayed, and camera and gallery results replace the list with a
     * single entry.
     */
    List<PhotoModel> photos;
    DisplayImageOptions options;

    /**
     * Holds the file name of the pending camera shot, so onActivityResult can rebuild the same
     * path once the camera returns.
     */
    String picName;
    AddStoryPresenter addStoryPresenter;

    @Override
    protected void init() {
        // A fixed 1:1 ratio makes every crop result square.
        photoCropIv.setAspectRatio(1, 1);
        photoCropIv.setFixedAspectRatio(true);
        Bundle data = getIntent().getBundleExtra("data");
        photos = (List<PhotoModel>) data.getSerializable("photos");
        // When the list is missing or empty the screen finishes and the rest of init is skipped,
        // so addStoryPresenter stays null; onDestroy checks for that.
        if (photos == null || photos.size() == 0) {
            finish();
        } else {
            // The title text here matches the branch taken in actionbar_right_title, which either
            // uploads directly or goes to profile completion.
            judgeAndShowRightTitle();
            options = ImageLoaderUtil.createProImageOptions();
            // options must be assigned before setImage runs, because setImage passes it to the
            // loader.
            setImage();
            addStoryPresenter = new AddStoryPresenter(this, this);
            addStoryPresenter.onCreate();
            // Registration lets onEvent receive OnAddStorySuccessEvent, including events posted by
            // PolicyActivity.
            EventBus.getDefault().register(this);
        }
    }

    void judgeAndShowRightTitle() {
        if (isUserInfoComplete()) {
            actionbarRightTitle.setText("发布");
        } else {
            actionbarRightTitle.setText("下一步");
        }
    }

    void setImage() {
        String uri = "file://" + photos.get(0).getOriginalPath();
        ImageLoader imageLoader = ImageLoaderUtil.getImageLoader(this);
        // loadImageSync decodes on the calling thread, which here is the UI thread, so a large
        // image delays the screen until decoding finishes.
        Bitmap bitmap = imageLoader.loadImageSync(uri, options);
        // If decoding fails, photoIv keeps whatever image it showed before.
        if (bitmap != null && !bitmap.isRecycled())
            photoIv.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
    }

    @OnClick(R.id.editphoto_camera_iv)
    void takePhoto() {
        // The current time in milliseconds, written as a decimal string, gives each shot a
        // distinct file name.
        picName = System.currentTimeMillis() + "";
        TakePhotosUtility.takePhotoAndSaveToLocal(this, picName, TakePhotosUtility.REUQEST_CAMERA);
    }

    // picName outlives this instance when the system recreates the screen behind the camera.
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("picName", picName);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This restores picName after the system rebuilds the activity, so the path built in
        // onActivityResult still points at the photo the camera wrote.
        picName = savedInstanceState.getString("picName");
    }

    @OnClick(R.id.editphoto_galley_iv)
    void chooseFromGalley() {
        TakePhotosUtility.choosePhoto(this);
    }

    @OnClick(R.id.editphoto_crop_iv)
    void crop() {
        // A tap while already cropping does nothing, so the crop view keeps its current selection.
        if (!isInCropMode()) {
            photoIv.setVisibility(View.GONE);
            photoCropIv.setVisibility(View.VISIBLE);
            // The crop view starts from whatever photoIv shows, so cropping again works on the
            // last crop rather than on the original file.
            Bitmap bitmap = ((BitmapDrawable) photoIv.getDrawable()).getBitmap();
            if (bitmap != null && !bitmap.isRecycled())
                photoCropIv.setImageBitmap(bitmap);
            // Hiding the edit inputs and the photo-source buttons and swapping the back icon for
            // titles turns the action bar into crop controls.
            editLayout.setVisibility(View.GONE);
            actionbarIcon.setVisibility(View.GONE);
            actionbarTitle.setVisibility(View.VISIBLE);
            actionbarMiddleTitle.setVisibility(View.VISIBLE);
            actionLayout.setVisibility(View.GONE);
            actionbarRightTitle.setText("完成");
        }
    }

    @OnClick(R.id.actionbar_icon)
    void actionbar_icon() {
        finish();
    }

    @OnClick(R.id.actionbar_right_title)
    void actionbar_right_title() {
        // In crop mode the right title means "done": the cropped bitmap replaces the photo and
        // actionbar_title() restores the edit layout.
        if (isInCropMode()) {
            // If no cropped bitmap comes back, photoIv keeps its old image, but crop mode still
            // ends.
            Bitmap bitmap = photoCropIv.getCroppedImage();
            if (bitmap != null && !bitmap.isRecycled())
                photoIv.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
            actionbar_title();
        } else {
            LogUtils.e("!isInCropMode----");
            // check() validates both fields, so each empty field gets its own error mark.
            if (check()) {
                Bitmap bitmap = ((BitmapDrawable) photoIv.getDrawable()).getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    PhotoModel photoModel = null;
                    try {
                        // The displayed bitmap, which may be a crop, is written to storage. A
                        // RuntimeException while saving leaves photoModel null.
                        photoModel = new PhotoModel(ImageUtility.saveBitmapToSDCard(bitmap), false);
                    } catch (RuntimeException e) {

                    }
                    // With a complete profile the upload starts here only if saving succeeded.
                    // Otherwise the photo model (possibly null) and the trimmed texts go to
                    // CompleteUserInfoAndSendPicActivity under the shared keys.
                    if (isUserInfoComplete()) {
                        if (photoModel != null)
                            new UploadPhotoPresenter(this, this).upload(photoModel);
                    } else {
                        Intent intent = new Intent(this, CompleteUserInfoAndSendPicActivity.class);
                        intent.putExtra(PHOTOMODEL, photoModel);
                        intent.putExtra(STORYNAME, getStoryName());
                        intent.putExtra(STORYCONTENT, getContent());
                        startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * isRight is cleared without returning early, so both EditTexts are always checked and marked.
     */
    private boolean check() {
        boolean isRight = true;
        if (!CommonUtil.checkEdittextIsNotEmpty(nameTv, "必填项")) {
            isRight = false;
        }
        if (!CommonUtil.checkEdittextIsNotEmpty(contentTv, "必填项")) {
            isRight = false;
        }
        return isRight;
    }

    @OnClick(R.id.actionbar_title)
    void actionbar_title() {

        // Restores the edit layout and throws away the crop view's bitmap. It is also the click
        // handler for actionbarTitle, so tapping that title in crop mode cancels the crop without
        // changing photoIv.
        photoIv.setVisibility(View.VISIBLE);
        photoCropIv.setVisibility(View.GONE);
        photoCropIv.setImageBitmap(null);
        editLayout.setVisibility(View.VISIBLE);
        actionbarIcon.setVisibility(View.VISIBLE);
        actionbarTitle.setVisibility(View.GONE);
        actionbarMiddleTitle.setVisibility(View.GONE);
        actionLayout.setVisibility(View.VISIBLE);
        // Puts back the right title's publish or next-step text, which crop mode had overwritten.
        judgeAndShowRightTitle();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results leave the current photo unchanged.
        if (resultCode == RESULT_OK) {
            ContentResolver resolver = getContentResolver();
            // 100: picture picked from the gallery
            if (requestCode == 100) {
                try {
                    Uri uri = null;
                    if (data != null)
                        uri = data.getData();
                    if (uri != null) {
                        // Any exception while resolving or loading the picked URI is only printed,
                        // and the previous photo stays.
                        String filePath = ImageUtility.parsePathFromUri(resolver, uri);
                        List<PhotoModel> list = new ArrayList<>();
                        list.add(new PhotoModel(filePath));
                        photos = list;
                        setImage();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == TakePhotosUtility.REUQEST_CAMERA && data == null) {
                File picFile = new File(TakePhotosUtility.buildUpPicpath(picName));
                // If the camera produced no file, nothing changes.
                if (picFile.exists()) {
                    // Records the new file in the media content provider before showing it.
                    TakePhotosUtility.insertImageToContentProbider(this, picName, TakePhotosUtility.buildUpPicpath(picName));
                    List<PhotoModel> list = new ArrayList<>();
                    list.add(new PhotoModel(TakePhotosUtility.buildUpPicpath(picName), false));
                    photos = list;
                    setImage();
                }
            }
        }
    }

    private boolean isUserInfoComplete() {
        return ProfileDataWarpper.hasCompleteInfo();
    }

    @Override
    public void onUploadSuccess(String imageUrl) {
        // A successful upload leads straight into adding the story, using the returned image URL
        // and the current trimmed texts.
        addStoryPresenter.addStoryVolley(getStoryName(), getContent(), imageUrl);
    }

    @Override
    public void onAddStorySuccess() {
        // The post also reaches this instance's own onEvent, which calls finish again.
        EventBus.getDefault().post(new OnAddStorySuccessEvent());
        finish();
    }

    public static class OnAddStorySuccessEvent {

    }

    /**
     * EventBus delivers to this method by its onEvent name and parameter type, so instances still
     * on the back stack close as well.
     */
    public void onEvent(OnAddStorySuccessEvent event) {
        finish();
    }

    /**
     * Crop mode has no separate flag; it is read from the crop view's visibility.
     */
    private boolean isInCropMode() {
        return photoCropIv.getVisibility() == View.VISIBLE;
    }

    @Override
    protected int getContentRes() {
        return R.layout.activity_editphoto;
    }

    @Override
    protected String getToolBarTitle() {
        return "";
    }

    private String getContent() {
        return contentTv.getText().toString().trim();
    }

    private String getStoryName() {
        return nameTv.getText().toString().trim();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers init finishing early, before the presenter was created.
        if (addStoryPresenter != null)
            addStoryPresenter.onDestory();
        EventBus.getDefault().unregister(this);
    }
}
