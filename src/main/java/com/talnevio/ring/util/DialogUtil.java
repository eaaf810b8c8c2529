package com.talnevio.ring.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 统一样式的对话框：标题栏加调用者的内容
 */
public class DialogUtil {
	/** 对话框在屏幕底部（其余值在屏幕中间） */
	public static final int POSITION_BOTTOM = 2;

	/** Title of the dialog built last; setTitle changes it. */
	private static TextView titleView;

	/**
	 * @param showTitle 是否显示标题栏
	 * @param cancelable 返回键和点外部能否关闭
	 * @param position 1 居中，POSITION_BOTTOM 底部
	 * @param animationStyle 窗口动画的style，0为无
	 * @param fullWidth 是否占满屏幕宽度
	 * @return 未显示的对话框，由调用者show()
	 */
	public static Dialog buildSettingDialog(Context context, boolean showTitle, String title, View contentView,
			boolean cancelable, int position, int animationStyle, boolean fullWidth) {
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		titleView = new TextView(context);
		titleView.setText(title);
		titleView.setTextColor(Color.rgb(0x33, 0x33, 0x33));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleView.setGravity(Gravity.CENTER);
		int padding = PhoneMsgUtil.dip2px(context, 12);
		titleView.setPadding(padding, padding, padding, padding);
		titleView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
		root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		if (contentView.getParent() instanceof ViewGroup) {
			((ViewGroup) contentView.getParent()).removeView(contentView);
		}
		root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.setContentView(root);

		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(cancelable);

		Window window = dialog.getWindow();
		if (window != null) {
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			window.setGravity(position == POSITION_BOTTOM ? Gravity.BOTTOM : Gravity.CENTER);
			if (animationStyle != 0) {
				window.setWindowAnimations(animationStyle);
			}
			WindowManager.LayoutParams params = window.getAttributes();
			int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
			params.width = fullWidth ? screenWidth : screenWidth * 5 / 6;
			window.setAttributes(params);
		}
		return dialog;
	}

	/** 修改最近一个对话框的标题 */
	public static void setTitle(String title) {
		if (titleView != null) {
			titleView.setText(title);
		}
	}
}
