package com.talnevio.ring.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.talnevio.ring.R;
import com.talnevio.ring.model.ShareModel;
import com.talnevio.ring.model.UserInfo;
import com.talnevio.ring.util.DialogUtil;
import com.talnevio.ring.util.ToolsUtil;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/**
 * 分享对话框：把 ShareModel（链接、标题、内容、图片）交给 ShareSDK 的所选平台。
 * 分享成功后给 handler 发 1000040，详情页据此把分享数加一并广播。
 */
public class ShareDialog2 {

	Context context;
	private String prompt;
	ShareModel shareModel;
	Handler handler;
	private UserInfo userInfo;
	Dialog dialog;
	/** 平台回调可能来自其他线程，结果回到主线程处理 */
	Handler uiHandler = new Handler(Looper.getMainLooper());

	/**
	 * @param prompt   对话框内的提示，如 “分享歌曲 “X” 至”
	 * @param handler  可为 null；分享成功时收到 1000040
	 * @param userInfo 已登录用户，未登录为 null
	 */
	public ShareDialog2(Context context, String prompt, ShareModel shareModel, Handler handler, UserInfo userInfo) {
		this.context = context;
		this.prompt = prompt;
		this.shareModel = shareModel;
		this.handler = handler;
		this.userInfo = userInfo;
	}

	@SuppressLint("InflateParams")
	public void show(String title) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
		((TextView) view.findViewById(R.id.message)).setText(ToolsUtil.isStringNullOrEmpty(prompt) ? "分享至：" : prompt);
		view.findViewById(R.id.shareWechat).setOnClickListener(new SharePlatformClickListener(this, "Wechat"));
		view.findViewById(R.id.shareMoments).setOnClickListener(new SharePlatformClickListener(this, "WechatMoments"));
		view.findViewById(R.id.shareQQ).setOnClickListener(new SharePlatformClickListener(this, "QQ"));
		view.findViewById(R.id.shareQZone).setOnClickListener(new SharePlatformClickListener(this, "QZone"));
		view.findViewById(R.id.shareWeibo).setOnClickListener(new SharePlatformClickListener(this, "SinaWeibo"));
		view.findViewById(R.id.cancel).setOnClickListener(new ShareCancelClickListener(this));
		dialog = DialogUtil.buildSettingDialog(context, true, title, view, true, 1, 0, false);
		// DownloadService opens this dialog from a Service, which has no window of its own.
		if (!(context instanceof Activity)) {
			dialog.getWindow().setType(Build.VERSION.SDK_INT >= 26
					? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
					: WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		}
		dialog.show();
	}

	public void showWithTitle(String title) {
		show(title);
	}

	final void share(String platformName) {
		dialog.dismiss();
		String text = shareModel.getContent();
		if (userInfo != null && !ToolsUtil.isStringNullOrEmpty(userInfo.getNickname())) {
			text = userInfo.getNickname() + "：" + text;
		}
		Platform.ShareParams params = new Platform.ShareParams();
		params.setTitle(shareModel.getTitle());
		params.setText(text);
		params.setUrl(shareModel.getUrl());
		params.setImageUrl(shareModel.getImage());
		Platform platform = ShareSDK.getPlatform(context, platformName);
		platform.setPlatformActionListener(new SharePlatformListener(this));
		platform.share(params);
	}
}
