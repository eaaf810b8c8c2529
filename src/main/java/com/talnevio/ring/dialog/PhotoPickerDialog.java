/*
 * Lets the user set a picture from the album or the camera, crops it to 400x200, saves it as a
 * JPEG and reports the file path. showDialog opens a chooser whose rows call pickFromAlbum or
 * takePhoto, and the hosting Activity must forward its onActivityResult calls here. Album and
 * camera results go to startCrop. The crop result returns under request code 3 and is saved by
 * handleCropResult, which sends message 1004 with the path to the handler.
 */
package com.talnevio.ring.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnevio.ring.R;
import com.talnevio.ring.player.AppConfig;
import com.talnevio.ring.util.BitmapUtil;
import com.talnevio.ring.util.DialogUtil;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import java.io.File;

public class PhotoPickerDialog {

	private Activity activity;

	Dialog dialog;
	public final int PICK_REQUEST = 100001;
	public final int CAMERA_REQUEST = 100002;
	/**
	 * Set by takePhoto and read when the camera result returns, so the same instance must receive
	 * that result.
	 */
	private File tempFile;

	public final int CROP_REQUEST = 100003;
	private Handler handler;

	public PhotoPickerDialog(Activity activity, ImageView target, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	/**
	 * Reads the bitmap from the "data" extra, which is present because startCrop sets return-data.
	 * It saves the bitmap as <image cache path><millis>.jpg. A missing bitmap means no crop came
	 * back and is only logged; a failed save shows a toast.
	 */
	private void handleCropResult(Intent data) {
		Bundle bundle = data.getExtras();
		if (bundle != null) {
			Bitmap photo = bundle.getParcelable("data");
			if (photo != null) {
				LogUtil.error("photo=" + photo.getWidth());
				String fileName = AppConfig.getImageCachePath(activity) + System.currentTimeMillis() + ".jpg";
				if (BitmapUtil.saveMyBitmap(fileName, photo, activity)) {// 保存裁剪图片到本地
					// With a null handler the file is still saved, but nobody is told its path.
					Message msg = new Message();
					msg.obj = fileName;
					msg.what = 1004;
					if (handler != null) {
						handler.sendMessage(msg);
					}
				} else {
					ToolsUtil.makeToast(activity, "图片截取失败");
				}
			} else {
				LogUtil.error("取消截图");
			}
		}
	}

	@SuppressLint("InflateParams")
	public void showDialog() {
		LinearLayout layout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.dialog_take_photo, null);
		RelativeLayout pictures = (RelativeLayout) layout.findViewById(R.id.pictures);
		RelativeLayout takePhoto = (RelativeLayout) layout.findViewById(R.id.takePhoto);
		TextView cancel = (TextView) layout.findViewById(R.id.cancel);
		pictures.setOnClickListener(new PickAlbumClickListener(this));
		takePhoto.setOnClickListener(new TakePhotoClickListener(this));
		cancel.setOnClickListener(new CancelPhotoClickListener(this));
		dialog = DialogUtil.buildSettingDialog(activity, false, "设置头像", layout, false, 2, 0, true);
		dialog.show();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case PICK_REQUEST:
			LogUtil.error("直接从相册获取：");

			if (data != null) {
				startCrop(data.getData());
			} else {
				LogUtil.error("data ==null");
			}
			break;
		case CAMERA_REQUEST:
			LogUtil.error("执行相机照片返回：");
			// The camera wrote to tempFile through EXTRA_OUTPUT, so that file's URI, not data, is
			// cropped.
			if (resultCode == Activity.RESULT_OK) {
				startCrop(Uri.fromFile(tempFile));
			}
			break;
		// This matches the request code startCrop passes. The chooser is dismissed here whether or
		// not data arrived.
		case 3:
			LogUtil.error("取得裁剪后的图片：");
			if (data != null) {
				handleCropResult(data);
			}
			dialog.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Asks a crop activity for a 19:10 region, scaled to 400x200 and returned inline as a bitmap
	 * extra.
	 */
	public void startCrop(Uri uri) {
		LogUtil.error("调用裁剪");
		int aspectX = 19;
		int aspectY = 10;
		int outputX = 400; // 定义输出的图片文件
		int outputY = 200; // 定义输出的图片文件

		Intent photo = new Intent("com.android.camera.action.CROP");
		LogUtil.error("调用裁剪1");
		photo.putExtra("crop", "true");
		LogUtil.error("调用裁剪2");
		photo.putExtra("aspectX", aspectX);
		photo.putExtra("aspectY", aspectY);
		LogUtil.error("调用裁剪3");
		photo.putExtra("outputX", outputX);
		photo.putExtra("outputY", outputY);
		LogUtil.error("调用裁剪4");
		photo.putExtra("return-data", true);
		LogUtil.error("startPhotoZoom3");
		photo.setDataAndType(uri, "image/*");
		photo.putExtra("scale", true);
		LogUtil.error("startPhotoZoom2");
		LogUtil.error("startPhotoZoom");
		activity.startActivityForResult(photo, 3);

	}

	public void pickFromAlbum() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);

		// Restricts the picker to JPEG images in external storage.
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");

		activity.startActivityForResult(intent, PICK_REQUEST);
	}

	public void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		// Every capture reuses the same temp.jpg, overwriting the previous one.
		tempFile = new File(AppConfig.getImageCachePath(activity), "temp.jpg");

		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));

		activity.startActivityForResult(intent, CAMERA_REQUEST);
	}
}
