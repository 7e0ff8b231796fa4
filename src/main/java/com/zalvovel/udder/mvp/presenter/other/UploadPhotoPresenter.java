/*
 * Uploads a selected photo to Aliyun OSS with a resumable upload and hands the resulting resource
 * URL to the view. The Aliyun helper is initialised on every call, the view's progress dialog is
 * shown at the start and on each progress tick, and it is hidden on failure. No HTTP repository is
 * involved, so `getCallback` has nothing to return.
 */
package com.zalvovel.udder.mvp.presenter.other;

import android.content.Context;

import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.storage.OSSFile;
import com.aliyun.oss.upload.OssHelper;
import com.aliyun.oss.upload.UploadFileHelper;
import com.zalvovel.udder.GlobalApplication;
import com.zalvovel.udder.mvp.presenter.BasePresenter;
import com.zalvovel.udder.mvp.view.MvpView;
import com.zalvovel.udder.support.http.callback.ResponseCallBack;
import com.zalvovel.udder.utils.LogUtils;
import com.photoselector.model.PhotoModel;

public class UploadPhotoPresenter extends BasePresenter {
    View view;
    public UploadPhotoPresenter(Context context, View view) {
        super(context);
        this.view = view;
    }
    /**
     * The upload uses `getOriginalPath()`, so the full-size file is sent rather than any other
     * version the PhotoModel may hold.
     */
    public void upload(PhotoModel photoModel){
        OssHelper.init(GlobalApplication.getApplication());
        view.showProgressDialog();
        UploadFileHelper uploadHelper = new UploadFileHelper();
        uploadHelper.resumableUpload(photoModel.getOriginalPath(), new UploadFileHelper.SupercallBack() {
            // Filled by `setOssFile`; `onSuccess` dereferences it, so that method must have been
            // called before success is reported.
            OSSFile uploadedFile;
            @Override
            public void setOssFile(OSSFile ossFile) {
                uploadedFile = ossFile;
            }

            @Override
            public void onSuccess(String uploadFilePath) {
                // Builds the URL from the stored OSSFile; the upload path passed in is not used.
                String url = uploadedFile.getResourceURL("YOUR_OSS_ACCESS_KEY", 1000000);
                LogUtils.e(url);
                view.onUploadSuccess(url);
            }

            @Override
            public void onProgress(String uploadFilePath, int currentSize, int totalSize) {
                // Called on every progress update, so the dialog is shown again repeatedly during
                // the upload.
                view.showProgressDialog();
            }

            @Override
            public void onFailure(String uploadFilePath, OSSException ossException) {
                view.hideProgressDialog();
            }
        });
    }


    /**
     * Returns null because this presenter makes no repository request.
     */
    @Override
    protected ResponseCallBack getCallback() {
        return null;
    }

    public interface View extends MvpView {
        void onUploadSuccess(String path);
    }
}
