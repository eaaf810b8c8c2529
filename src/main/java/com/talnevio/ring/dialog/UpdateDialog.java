/*
 * Shows a new-version dialog from an UpdateModel and acts as its own click listener. Upgrade hands
 * off to DownloadDialog to fetch the APK. Cancel either closes the whole app when the update is
 * mandatory or sends 100001 to the handler. UpdateCancelListener and UpdateKeyListener read
 * handler, updateModel and cancelButton, so show must run before either can fire.
 */
package com.talnevio.ring.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnevio.ring.R;
import com.talnevio.ring.activity.ActivityStack;
import com.talnevio.ring.activity.LoadingActivity;
import com.talnevio.ring.activity.UserManagerActivity;
import com.talnevio.ring.http.HttpClient2;
import com.talnevio.ring.model.UpdateModel;
import com.talnevio.ring.player.PlaybackState;
import com.talnevio.ring.player.UrlConfig;
import com.talnevio.ring.util.DialogUtil;
import com.talnevio.ring.util.ToolsUtil;

public class UpdateDialog implements View.OnClickListener{
	private Dialog dialog;

	private Context context;
	
	/**
	 * At most one of these is set, depending on the Activity type; onClick checks loadingActivity
	 * to choose the DownloadDialog owner.
	 */
	private LoadingActivity loadingActivity = null;
	private UserManagerActivity userManagerActivity = null;
	
	UpdateModel updateModel;
	
	
	/**
	 * Copied from the model at construction; onClick and the cancelable setup use this copy.
	 */
	private boolean mustUpdate;
	Handler handler;
	private View.OnClickListener cancelClickListener;
	
	TextView cancelButton;
	private TextView confirmButton;
	/**
	 * context must be an Activity, since onClick casts it back when building DownloadDialog.
	 */
	public UpdateDialog(Activity context, HttpClient2 httpClient,
			UpdateModel updateInfo, Handler handler) {
		this.context = context;
		this.updateModel=updateInfo;
		this.mustUpdate = updateInfo.isMustUpdate();
		this.handler =handler ;
		if (context instanceof LoadingActivity) {
			loadingActivity = (LoadingActivity) context;
		} else if(context instanceof UserManagerActivity){
			userManagerActivity = (UserManagerActivity) context;
		}
	}

	@SuppressLint("InflateParams")
	public void show() {
		dialog = new Dialog(context, R.style.CustomDialog);

		LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_update, null);

		TextView versionStr = (TextView) view.findViewById(R.id.versionStr);
		TextView must = (TextView) view.findViewById(R.id.mustUpdate);

		TextView updateContent = (TextView) view.findViewById(R.id.updateContent);

		confirmButton = (TextView) view.findViewById(R.id.ok);
		confirmButton.setText("升级");
		cancelButton = (TextView) view.findViewById(R.id.cancel);

		// Null or empty model text falls back to placeholder labels.
		versionStr
				.setText(ToolsUtil.isStringNullOrEmpty(updateModel.getUpdateStr()) ? "未知版本"
						: updateModel.getUpdateStr());
		updateContent
				.setText(ToolsUtil.isStringNullOrEmpty(updateModel.getUpdateMessage()) ? "无"
						: updateModel.getUpdateMessage());
		// Lets long release notes scroll inside the TextView.
		updateContent.setMovementMethod(ScrollingMovementMethod.getInstance());

		if (updateModel.isMustUpdate()) {
			must.setVisibility(View.VISIBLE);
			cancelButton.setText("退出");
		} else {
			must.setVisibility(View.GONE);
			cancelButton.setText("取消");
		}
		confirmButton.setOnClickListener(this);
		// cancelClickListener, when set, replaces this class as the listener for the cancel button
		// only.
		cancelButton.setOnClickListener(cancelClickListener == null ? this : cancelClickListener);
		dialog = DialogUtil.buildSettingDialog(context, true, "发现新版本", view, true, 1 ,0,false);
		
		// Both branches make the dialog non-cancellable by back or outside touch; the back key is
		// routed through UpdateKeyListener to the cancel button instead.
		if(!this.mustUpdate)
		{
			dialog.setOnCancelListener(new UpdateCancelListener(this));
			dialog.setCancelable(false);
			
		}else{
			dialog.setCancelable(false);

		}
		
		dialog.setOnKeyListener(new UpdateKeyListener(this));
		
		

		dialog.show();
	}
	
	@Override
	public void onClick(View v) {
		// The two buttons are told apart by view id.
		switch (v.getId()) {
		case R.id.ok:
			DownloadDialog downloadDialog;
			if(loadingActivity!=null){
				 downloadDialog = new DownloadDialog(
						loadingActivity,mustUpdate,handler);
			}else{
				downloadDialog = new DownloadDialog(
						(Activity) context,mustUpdate,handler);
				
			}
			// Fetches the APK from UrlConfig.apkUrl, passing on the mandatory flag and handler.
			downloadDialog.startDownload(UrlConfig.apkUrl);
			break;
		case R.id.cancel:
			if (mustUpdate) {
				// A mandatory update cannot be skipped: cancelling closes every Activity on
				// ActivityStack and stops playback.
				ActivityStack.popAllActivity();
				PlaybackState.getPlayer(context).stopPlay();
			} else {
				if(handler!=null){
					handler.sendEmptyMessage(100001);
				}
				dialog.dismiss();
			}
			break;
		default:
			break;

		}
		// Runs after every branch, so any click closes the dialog.
		dialog.dismiss();
	}
}
