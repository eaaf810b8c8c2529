/*
 * Shows a non-cancelable progress dialog while an update package downloads, then installs the
 * package, or removes the partial file if the user cancels. startDownload builds the views and
 * starts HttpClient2. DownloadCallback writes the sizes and the finished file into package-private
 * fields and posts numbered messages, which DownloadHandler delivers to processMessage on the
 * thread that built this object. startDownload must run before any message arrives, since
 * processMessage uses the views it creates.
 */
package com.talnevio.ring.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talnevio.ring.R;
import com.talnevio.ring.activity.ActivityStack;
import com.talnevio.ring.http.HttpClient2;
import com.talnevio.ring.player.AppConfig;
import com.talnevio.ring.player.PlaybackState;
import com.talnevio.ring.util.DialogUtil;
import com.talnevio.ring.util.FileUtil;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import java.io.File;
import java.text.DecimalFormat;

/**
 * @Description:下载升级文件对话框
 */
public class DownloadDialog {
	Activity activity;
	private Context appContext;
	boolean forceUpdate;// 是否强制更新
	private Dialog dialog;
	private TextView sizeText;
	private TextView cancelButton;
	private ProgressBar progressBar;
	private HttpClient2 downloader;
	/**
	 * Written by DownloadCallback before each progress message, and read by processMessage and
	 * installApk.
	 */
	long downloadedSize;// 已下载的大小
	long totalSize;// 文件总大小
	private String fileName;
	File apkFile;
	private Handler callbackHandler;
	private final int kbUnit = 1024;
	private final double kbUnitDouble = 1024d;
	public boolean downloading = false;
	/**
	 * Progress bar scale; 1000 steps give tenth-of-a-percent resolution.
	 */
	private final int progressMax = 1000;
	DownloadHandler handler;
	private boolean showingMb = false;
	private int toastDuration = Toast.LENGTH_LONG;

	public DownloadDialog(Activity activity, boolean forceUpdate, Handler handler) {
		this.activity = activity;
		this.forceUpdate = forceUpdate;
		this.callbackHandler = handler;
		appContext = activity.getApplicationContext();
		// The no-argument Handler binds to the looper of the constructing thread, so construct
		// this on the UI thread.
		this.handler = new DownloadHandler(this);
	}

	/**
	 * Launches the package installer only when the saved file is at least as long as the last
	 * reported total; a shorter file is deleted instead. Whenever the file exists, the activity is
	 * finished, whether or not installation starts.
	 */
	private void installApk() {
		if (apkFile != null && apkFile.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			LogUtil.error("file=" + apkFile.length());
			LogUtil.error("fileSize=" + totalSize);
			if (apkFile.length() >= totalSize) {
				LogUtil.error("开始安装");
				intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				appContext.startActivity(intent);
			} else {
				Toast.makeText(appContext, "文件不完整，请重新下载", Toast.LENGTH_SHORT).show();
				apkFile.delete();
			}
			activity.finish();
		} else {
			ToolsUtil.makeToast(appContext, "文件已被移动或删除，请重新下载");
		}
	}

	/**
	 * Posts a message code to this dialog's handler, so it can be called from the download
	 * callback's thread.
	 */
	void sendMessage(int message) {
		Message msg = new Message();
		msg.what = message;
		handler.sendMessage(msg);
	}

	/**
	 * 消息处理
	 */
	void processMessage(Message msg) {
		LogUtil.info("msg.what=" + msg.what);
		switch (msg.what) {
		case 1:// 更新进度
			downloading = true;
			long size = totalSize / kbUnit + 1;
			if (size > kbUnit) {
				DecimalFormat df = new DecimalFormat("0.00");
				double total = (double) (totalSize / kbUnit) / kbUnitDouble;
				sizeText.setText(df.format((double) (downloadedSize / kbUnit) / kbUnitDouble) + "MB/" + df.format(total) + "MB");
				showingMb = true;
			} else {
				if (!showingMb) {
					sizeText.setText((int) (totalSize / kbUnit * 100) / 100 + "KB");
				}
			}

			// Example: a downloadedSize of 1572864 gives 1572864 / 1024 / 1024 = 1.50, shown as
			// "1.50".
			String downloadedMb = String.format("%.2f", (double) downloadedSize / 1024 / 1024);
			String totalSizeText = FileUtil.getFileSizeString(totalSize);
			sizeText.setText("下载中：" + downloadedMb + " MB / " + totalSizeText);

			// Skips the bar while the total is still 0, which would divide by zero. Example:
			// 512000 of 2048000 bytes gives 512000 * 1000 / 2048000 = 250, a quarter of
			// progressMax.
			if (totalSize != 0) {
				long result;
				if (totalSize < 1) {
					result = (downloadedSize * progressMax) / totalSize;
				} else {
					result = (downloadedSize * progressMax) / (totalSize);
					LogUtil.error("result=" + result);
				}
				progressBar.setProgress((int) result);
			}
			break;
		case 2:// 下载完成
			downloading = false;
			Toast.makeText(appContext, "文件下载完成", toastDuration).show();
			installApk();
			dialog.dismiss();
			break;
		case 3:// 空间不足
			Toast.makeText(appContext, "空间不足", Toast.LENGTH_SHORT).show();
			break;
		case 4:// 显示初始进度
			String string = FileUtil.getFileSizeString(totalSize);
			sizeText.setText("下载中：0.00 MB / " + string);
			break;
		case 100000:// 取消下载
			if (downloader != null) {
				downloader.cancel();
			}
			// Builds the same path that startDownload passed to the downloader, so this removes
			// the partial download.
			File file = new File(AppConfig.getApkPath(appContext) + fileName);
			LogUtil.info("DownloadDialog: fileName=" + file.getAbsolutePath());
			if (file.exists()) {
				file.delete();
			}

			// A forced update cannot be skipped, so playback stops and every activity on the stack
			// is closed. Otherwise the cancel is reported and the caller's handler gets 1000050.
			if (forceUpdate) {
				LogUtil.info("1111111111");
				PlaybackState.getPlayer(appContext).stopPlay();// 结束音频播放
				ActivityStack.popAllActivity();
			} else {
				LogUtil.info("2222222222");
				ToolsUtil.makeToast(appContext, "升级已被取消");
				if (callbackHandler != null) {
					callbackHandler.sendEmptyMessage(1000050);
				}
			}
			dialog.dismiss();
			break;
		// Clears the downloading flag without touching the views.
		case -1:
			downloading = false;
			break;
		}
	}

	/**
	 * 对外公布的下载更新文件接口
	 * 
	 */
	@SuppressLint("InflateParams")
	public void startDownload(String downloadUrl) {
		// Builds the progress view and shows the dialog with back and outside touches disabled, so
		// only the cancel button closes it. Then starts the download to a fixed file name under
		// the app's APK folder.
		LayoutInflater inflater = LayoutInflater.from(activity);
		View root = inflater.inflate(R.layout.dialog_down_progress, null);
		sizeText = (TextView) root.findViewById(R.id.downloadSize);
		cancelButton = (TextView) root.findViewById(R.id.ok);
		cancelButton.setText("取　消");
		progressBar = (ProgressBar) root.findViewById(R.id.progress);
		progressBar.setMax(progressMax);
		cancelButton.setOnClickListener(new DownloadCancelListener(this));
		dialog = DialogUtil.buildSettingDialog(activity, true, "下载更新文件", root, true, 1, 0, false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();

		downloader = new HttpClient2();
		fileName = "talnevio.apk";
		String filePath = AppConfig.getApkPath(appContext) + fileName;
		downloader.download(downloadUrl, filePath, new DownloadCallback(this));
	}

}
