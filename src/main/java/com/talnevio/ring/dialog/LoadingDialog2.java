/*
 * Shows a non-cancellable, centered overlay that spins an image with the progress_rotate animation
 * above fixed deleting text. Construct it once to load the animation, call show to build and
 * display a new Dialog, and call dismiss to close it.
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

/**
 * 长效动画
 * 
 */
public class LoadingDialog2 {

	// 上下文
	private Context context = null;
	// 提示对话框
	private Dialog dialog = null;
	// 动画资源变量
	private Animation rotateAnimation;

	/**
	 * @param context
	 *            上下文
	 */
	public LoadingDialog2(Context context) {
		// Loaded once here and reused by every show call.
		this.context = context;
		// 获取动画资源
		rotateAnimation = AnimationUtils.loadAnimation(context,
				R.anim.progress_rotate);
	}

	/**
	 * 打开提示窗口
	 */
	@SuppressLint("InflateParams")
	public void show() {
		// Each show builds a new Dialog and overwrites this field, so dismiss only closes the most
		// recently shown one.
		dialog = new Dialog(context, R.style.CustomDialog_3);

		// getting layout inflater service
		LayoutInflater mInflater = LayoutInflater.from(context);

		// inflating layout file
		View view = mInflater.inflate(R.layout.progress_view, null);

		// 背景透明
		view.findViewById(R.id.progressView).setBackgroundColor(
				Color.TRANSPARENT);

		// set some text
		((TextView) view.findViewById(R.id.progressView_title))
				.setText("正在删除...");
		((TextView) view.findViewById(R.id.progressView_title))
				.setTextColor(Color.parseColor("#FFFFFF"));

		// 设置动画
		ImageView img = (ImageView) view.findViewById(R.id.progress_img);
		img.startAnimation(rotateAnimation);

		// 请用对话框本身没有标题
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The no-title feature must be requested before setContentView; Android throws if a window
		// feature is requested after content is added.
		dialog.setContentView(view);

		// 设置对话框不能用“取消”按钮关闭
		dialog.setCancelable(false);

		// 设置对话框位置
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);

		// 设置动画
		window.setWindowAnimations(R.style.dialog_animation);

		dialog.show();
	}

	/**
	 * 关闭对话框
	 */

	public void dismiss() {
		// Calling dismiss before show does nothing, since the field is still null.
		if (dialog != null)
			dialog.dismiss();
	}
}
