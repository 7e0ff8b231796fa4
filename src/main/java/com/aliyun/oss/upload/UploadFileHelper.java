/*
 * Starts resumable uploads of local files to the fixed OSS bucket "onlyface-img". The caller's
 * SupercallBack receives the OSSFile before the background upload begins, and then receives the
 * SDK's save callbacks. A missing local file is reported through onFailure instead of being
 * thrown.
 */
package com.aliyun.oss.upload;

import android.util.Log;

import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.OSSServiceProvider;
import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSFile;

import java.io.File;
import java.io.FileNotFoundException;

public class UploadFileHelper {

    private OSSService ossService;
    private OSSBucket bucket;


    public UploadFileHelper() {

        ossService = OSSServiceProvider.getService();
        bucket = ossService.getOssBucket("onlyface-img");
    }

    public void resumableUpload(String path, final SupercallBack callback) {

        final File localFile = new File(path);
        // The object key is just the file name, so two files with the same name in different
        // folders map to the same key.
        final OSSFile file = ossService.getOssFile(bucket, localFile.getName());
        try {
            file.setUploadFilePath(path, "raw/binary");
            callback.setOssFile(file);
            file.ResumableUploadInBackground(callback);
        } catch (FileNotFoundException e) {
            Log.e("resumableUpload",e.getMessage());
            e.printStackTrace();
            // The OSSException argument is null because this failure happens before the SDK takes
            // part.
            callback.onFailure("file not found",null);
        }
    }

    /**
     * SaveCallback that is also handed the OSSFile being uploaded, through setOssFile, before the
     * upload starts.
     */
    public static abstract class SupercallBack extends SaveCallback{
        public abstract void setOssFile(OSSFile ossFile);
    }

}
