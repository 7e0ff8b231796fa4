package com.zalvovel.udder.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.zalvovel.udder.GlobalApplication;
import com.zalvovel.udder.support.ImageLoaderUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtility {
	/**
	 * @param bitmap
	 * @return return the real path for save the picture in the external
	 *         cache directory
	 */
	public static String saveBitmapToSDCard(Bitmap bitmap) {
		// The millisecond timestamp is the file name, so two saves in the same millisecond collide
		// and the second returns null.
		return saveBitmapToSDCard(
				bitmap,
				ImageLoaderUtil.getExternalCachePath(GlobalApplication
						.getApplication()), System.currentTimeMillis()
						+ ".jpg");
	}

	/**
	 * @param bitmap
	 * @return return the real path for save the picture, or null if the
	 *         file already exists
	 */
	public static String saveBitmapToSDCard(Bitmap bitmap, String filePath,
			String picName) {
		String imgPath = null;

		if (bitmap != null && !bitmap.isRecycled()
				&& !TextUtils.isEmpty(picName)) {
			// filePath is joined directly, so it must already end with a separator.
			imgPath = filePath + picName;
			// 压缩图像大小

			// 输出一个ByteArrayOutputStream
			ByteArrayOutputStream baos = null;
			// 输出到文件系统
			FileOutputStream fos = null;
			File imgFile = new File(imgPath);
			// An existing file is never overwritten; the caller receives null instead.
			if (!imgFile.exists()) {
				baos = getBAOS(bitmap, 1024);
				try {
					fos = new FileOutputStream(imgFile);
					// Write errors are only logged, so the path may be returned even when the file
					// is partial or empty.
					baos.writeTo(fos);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						if (baos != null) {
							baos.flush();
							baos.close();
						}

						if (fos != null) {
							fos.flush();
							fos.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} else {
				imgPath = null;
			}
		}

		return imgPath;
	}

	/**
	 * @param bitmap
	 * @return ByteArrayOutputStream for save bitmap
	 */
	public static ByteArrayOutputStream getBAOS(Bitmap bitmap, int desireSize) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 解码参数只是被设置，并未传给compressImage
		newOpts.inJustDecodeBounds = false;
		// These options are never used; compression works only from the given bitmap.
		newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
		return compressImage(bitmap, desireSize);
	}

	/**
	 * 质量压缩方法
	 * 
	 * @param image
	 * @param desireSize
	 * @return
	 */
	private static ByteArrayOutputStream compressImage(Bitmap image,
			int desireSize) {

		if (image == null || image.isRecycled()) {
			return null;
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 90;
		image.compress(Bitmap.CompressFormat.JPEG, options, baos);

		if (baos != null) {
			// Quality falls by 10 each pass, starting at 90, and stops at 0 even if the image is
			// still too big, since compress rejects a negative quality.
			while (baos.toByteArray().length / 1024 > desireSize && options > 0) { // 循环判断如果压缩后图片是否大于指定的大小,大于继续压缩
				baos.reset(); // 重置baos即清空baos
				options -= 10;
				image.compress(Bitmap.CompressFormat.JPEG, options, baos);
			}
			return baos;
		} else {
			return null;
		}

	}

	/**
	 * 根据Uri查询图片的真实路径
	 * 
	 * @param uri
	 * @return
	 */
	public static String parsePathFromUri(ContentResolver resolver, Uri uri) {
		String url = null;

		// On API 19 and later a document id is tried first. An exception or an empty result falls
		// back to taking the last path segment as the id.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // api >= 19
			try {
				url = getUrlHighVersion(resolver, uri);
			} catch (Exception e) {
				url = getUrlLowVersion(resolver, uri);
			}
		}

		if (TextUtils.isEmpty(url)) {
			url = getUrlLowVersion(resolver, uri);
		}

		return url;
	}

	/**
	 * 低版本Url
	 * 
	 * @param uri
	 * @return
	 */
	private static String getUrlLowVersion(ContentResolver resolver, Uri uri) {
		// The id is taken as the text after the last "/", e.g. ".../media/42" gives "42".
		String id = uri.toString().split("/")[uri.toString().split("/").length - 1];
		return getImgUrlFromId(resolver, id);
	}

	/**
	 * 高版本Url
	 * 
	 * @param uri
	 * @return
	 */
	private static String getUrlHighVersion(ContentResolver resolver, Uri uri) {
		String wholeID = DocumentsContract.getDocumentId(uri);
		// Document ids look like "type:id", such as "image:42"; an id with no colon throws, which
		// triggers the fallback.
		String id = wholeID.split(":")[1]; // use the second one

		return getImgUrlFromId(resolver, id);
	}

	/**
	 * 根据id查询出图片真实路径
	 * 
	 * @param id
	 * @return
	 */
	private static String getImgUrlFromId(ContentResolver resolver, String id) {
		String url = null;

		String[] column = { MediaStore.Images.Media.DATA };
		String sel = MediaStore.Images.Media._ID + "=?";
		Cursor cursor = resolver.query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column, sel,
				new String[] { id }, null);
		// No matching row leaves url null. A null cursor from the resolver would throw here.
		if (cursor.moveToFirst()) {
			int columnIndex = cursor.getColumnIndex(column[0]);
			url = cursor.getString(columnIndex);
		}
		cursor.close();

		return url;
	}

}
