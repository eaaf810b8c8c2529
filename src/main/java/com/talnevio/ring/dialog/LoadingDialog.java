/*
 * Shows a centered, untitled, non-cancelable spinner dialog with a white caption, and hides it on
 * request. The rotation animation is loaded once in the constructor and reused by every show. Each
 * show builds a new Dialog and overwrites the stored reference, so dismiss only reaches the most
 * recently shown one.
 */
package com.talnevio.ring.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevio.ring.R;
import com.talnevio.ring.util.ToolsUtil;

public class LoadingDialog {
	
	private Dialog dialog;
	private Context context;
	private Animation rotateAnimation;
	
	public LoadingDialog(Context context) {
		this.context = context;
		rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.progress_rotate);
	}
	
	public void dismiss() {
		// Does nothing if show was never called or the dialog is already hidden.
		if(dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	
	@SuppressLint("InflateParams")
	public void show(String message) {
		dialog = new Dialog(context, R.style.CustomDialog_3);
		View view = LayoutInflater.from(context).inflate(R.layout.progress_view, null);
		// Makes the background transparent; a null or empty message below falls back to the
		// caption "Loading...".
		view.findViewById(R.id.progressView).setBackgroundColor(0);
		((TextView) view.findViewById(R.id.progressView_title)).setText(
				ToolsUtil.isStringNullOrEmpty(message) ? "加载中..." : message);
		((TextView) view.findViewById(R.id.progressView_title)).setTextColor(Color.parseColor("#FFFFFF"));
		((ImageView) view.findViewById(R.id.progress_img)).startAnimation(rotateAnimation);
		// Must come before setContentView, since requesting a window feature after content is set
		// throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.setCancelable(false);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setWindowAnimations(R.style.dialog_animation);
		dialog.show();
	}
}
