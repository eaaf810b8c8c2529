/*
 * Changes the user's avatar from picking to the server update. showPickDialog offers album or
 * camera, and the host Activity must forward onActivityResult to onPickResult. onPickResult sends
 * the image to the system crop activity (request 3), then saves the cropped bitmap and calls
 * getALYUN for upload credentials. AliyunTokenCallback and UploadTask upload the file, then
 * updateHeadImage posts the returned key and PushIconCallback stores it and notifies the handler.
 * The listener and callback classes read the package-private dialog, userInfo, userHelper,
 * uploadStatus and handler fields directly.
 */
package com.talnevio.ring.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnevio.ring.R;
import com.talnevio.ring.db.UserHelper;
import com.talnevio.ring.http.HttpClient2;
import com.talnevio.ring.http.RequestParams;
import com.talnevio.ring.model.UserInfo;
import com.talnevio.ring.player.AppConfig;
import com.talnevio.ring.util.BitmapUtil;
import com.talnevio.ring.util.DialogUtil;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import java.io.File;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class AvatarPicker {
	/** 相册选择 **/
	public final int albumRequestCode = 100001;
	/** 相机拍摄 **/
	public final int cameraRequestCode = 100002;
	public final int extraRequestCode = 100003;

	/**
	 * Created by showPickDialog; the three dialog listeners and the crop branch of onPickResult
	 * dismiss it, so they rely on showPickDialog having run first.
	 */
	Dialog dialog;

	UserHelper userHelper;

	/**
	 * Loaded in getALYUN and reused by updateHeadImage and PushIconCallback for the token header
	 * and the head image update.
	 */
	UserInfo userInfo;

	/** 图片文件 **/
	private File tempFile;
	/**
	 * PushIconCallback only logs when this is 1; at the default 0 it updates the stored user and
	 * notifies the handler.
	 */
	int uploadStatus = 0;

	private Activity activity;
	Handler handler;

	/**
	 * handler later receives message 1200 carrying the final image URL once the avatar update
	 * succeeds.
	 */
	public AvatarPicker(Activity activity, ImageView avatar, Handler handler) {
		this.activity = activity;
		this.handler = handler;
		this.userHelper = new UserHelper(activity);
	}

	/**
	 * 获取上传的信息
	 * */
	private void getALYUN(String imageUrl) {
		// The suffix decides the content type sent to the server, e.g. jpg sends contentType
		// image/jpeg and suffix jpg; any suffix other than mp3, wav, png or jpg logs and returns,
		// so nothing is uploaded.
		String imgUrl = ToolsUtil.getFileSuffixFromUrl(imageUrl);
		String type = null;
		if (imgUrl.equals("mp3")) {
			type = "audio/mp3";
		} else if (imgUrl.equals("wav")) {
			type = "audio/wav";
		} else if (imgUrl.equals("png")) {
			type = "image/png";
		} else if (imgUrl.equals("jpg")) {
			type = "image/jpeg";
		} else {
			LogUtil.error("没有后缀 返回");
			return;
		}
		// Re-read on each call so the token header uses the currently stored user.
		userInfo = userHelper.queryUserInfo();
		
		HttpClient2 httpClient = new HttpClient2();
		RequestParams params = new RequestParams();
		params.put("contentType", type);
		params.put("suffix", imgUrl);
		Header[] headers = { new BasicHeader("token", userInfo.getToken()) };
		// imageUrl is the local file path here; the callback carries it on to UploadTask as the
		// file to send.
		httpClient.post("https://iface.ringapp.example/iface/token/aliyun", headers, params, null,
				new AliyunTokenCallback(this, imageUrl));
	}

	private void handleCropResult(Intent data) {
		Bundle bundle = data.getExtras();
		if (bundle != null) {
			// startCrop sets return-data, so the cropped bitmap is read from the data extra rather
			// than from a file.
			Bitmap photo = bundle.getParcelable("data");
			if (photo == null) {
				ToolsUtil.makeToast(activity, "图片截取失败");
				return;
			}
			LogUtil.error("photo=" + photo.getWidth());
			// Saved under a fixed name, so each crop overwrites the previous one before it is
			// uploaded.
			String filePath = AppConfig
					.getImageCachePath(activity) + "tempcut.jpg";

			if (BitmapUtil.saveMyBitmap(filePath, photo, activity)) {
				// 直接把剪切的图片上传
				getALYUN(filePath);
			} else {
				ToolsUtil.makeToast(activity, "图片截取失败");
			}
		}
	}

	/**
	 * 推送头像 第二步
	 * */
	final void updateHeadImage(String imageUrl) {
		// Called from UploadTask's background thread with the key the upload returned; relies on
		// userInfo already set by getALYUN.
		LogUtil.error("准备上传图片key=" + imageUrl);

		HttpClient2 httpClient = new HttpClient2();
		RequestParams params = new RequestParams();
		params.put("path", imageUrl);
		Header[] headers = { new BasicHeader("token", userInfo.getToken()) };
		// PushIconCallback gets the same key to build the final image URL from it.
		httpClient.post("https://iface.ringapp.example/iface/token/user/header", headers, params, null,
				new PushIconCallback(this, imageUrl));
	}

	/**
	 * 显示选择对话框
	 */
	@SuppressLint("InflateParams")
	public void showPickDialog() {
		LinearLayout view = (LinearLayout) LayoutInflater.from(activity)
				.inflate(R.layout.dialog_take_photo, null);

		RelativeLayout pictures = (RelativeLayout) view
				.findViewById(R.id.pictures);
		RelativeLayout takePhoto = (RelativeLayout) view
				.findViewById(R.id.takePhoto);
		TextView cancel = (TextView) view.findViewById(R.id.cancel);

		pictures.setOnClickListener(new PickAlbumListener(this));
		takePhoto.setOnClickListener(new TakePhotoListener(this));

		// 取消按钮
		cancel.setOnClickListener(new DismissListener(this));

		dialog = DialogUtil.buildSettingDialog(activity, false, "设置头像", view, false,
				2, 0, true);
		dialog.show();
	}

	/**
	 * 选择资源路径 ：相册、相机
	 */
	public void onPickResult(int requestCode, int resultCode, Intent data) {
		// Codes come from pickFromAlbum (album), takePhoto (camera) and startCrop (3); any other
		// code is ignored.
		switch (requestCode) {
		case albumRequestCode: /** 直接从相册获取 **/
			LogUtil.error("直接从相册获取：");
			// Only this branch ignores resultCode and relies on data being non-null.
			if (data != null) {
				Uri uri = data.getData();
				startCrop(uri);
			}
			break;
		case cameraRequestCode:/** 执行相机照片返回 **/
			LogUtil.error("执行相机照片返回：");
			if (resultCode == Activity.RESULT_OK) {
				// tempFile must still hold the file set by takePhoto, where the camera wrote the
				// photo through EXTRA_OUTPUT.
				startCrop(Uri.fromFile(tempFile));
			}
			break;
		case 3: /** 裁剪返回 **/
			LogUtil.error("取得裁剪后的图片：");
			if (data != null) {
				this.handleCropResult(data);
			}
			// The pick dialog is closed after every crop result, whether or not data came back.
			dialog.dismiss();
			break;
		}
	}

	/**
	 * 裁切图片
	 */
	public void startCrop(Uri uri) {
		// Requests a 200x200 square crop (aspect 1:1) returned as a bitmap in the result, which
		// arrives in onPickResult under request code 3.
		Intent intent = new Intent("com.android.camera.action.CROP");
		LogUtil.error("调用裁剪1");
		intent.putExtra("crop", "true");
		LogUtil.error("调用裁剪2");
		intent.putExtra("aspectX", 1);// 裁剪框比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", true);
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("scale", true);// 去黑边
		activity.startActivityForResult(intent, 3);
		
	}

	/** 从相册中选取 **/
	public void pickFromAlbum() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/jpeg");
		activity.startActivityForResult(intent, albumRequestCode);
	}

	/** 拍照 **/
	public void takePhoto() {
		// 执行拍照前，应该先判断SD卡是否存在
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Fixed file in the external storage root; onPickResult reads it back when the camera
		// returns RESULT_OK.
		tempFile = new File(Environment.getExternalStorageDirectory(),
				"temp.jpg");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
		activity.startActivityForResult(intent, cameraRequestCode);
	}
}
