/*
 * Starts the camera or the gallery for a result and decides where taken photos are stored.
 * buildUpPicpath turns a photo name into a file under the app's pictures folder. The camera writes
 * to that file, and callers can rebuild the same path from the name to read it or copy it into the
 * system gallery. The camera uses the caller's request code, while the gallery always uses 100.
 */
package com.zalvovel.udder.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.zalvovel.udder.GlobalApplication;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 拍照和从相册选图：拍照的图片存在应用的图片目录下，文件名由调用者给出
 */
public class TakePhotosUtility {
    public static final int REUQEST_CAMERA = 101;

    /**
     * 打开相机，照片写到buildUpPicpath(picName)
     */
    public static void takePhotoAndSaveToLocal(Activity activity, String picName, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full image to this file instead of returning it in the result, so
        // the caller reads the photo from buildUpPicpath(picName).
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(buildUpPicpath(picName))));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开相册，请求码100，结果的data里是图片的Uri
     */
    public static void choosePhoto(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, 100);
    }

    public static String buildUpPicpath(String picName) {
        Context context = GlobalApplication.getApplication();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when external storage is unavailable, so a Pictures
        // folder inside the internal files directory is used instead.
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        // The folder is created on every call if it is missing; the result is not checked, since
        // mkdirs returns false also when the folder already exists.
        dir.mkdirs();
        // The name photo1 becomes photo1.jpg inside that folder, given as an absolute path.
        return new File(dir, picName + ".jpg").getAbsolutePath();
    }

    /**
     * 把拍好的照片加入系统相册
     */
    public static void insertImageToContentProbider(Context context, String picName, String path) {
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), path, picName, null);
        } catch (FileNotFoundException e) {
            // A missing file is only logged, so the call returns normally and nothing is added.
            LogUtils.e(e.getMessage());
        }
    }
}
