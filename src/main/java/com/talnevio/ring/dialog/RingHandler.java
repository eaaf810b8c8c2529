/*
 * Runs the UI side of the ring-ordering flow for a RingOrderDialog. Request callbacks post numeric
 * codes, and each code does one of three things: dismisses the dialog (sometimes opening a share
 * dialog), restores the OK button after a failure, or switches which of the five content layouts
 * is visible and records businessType for the next step. The dialog is held through a
 * WeakReference, so queued messages do not keep it alive. Some cases chain onward: 100030 calls
 * setRing, 100070 can post 100030 back to this handler, and 100020 and 100070 can forward a code
 * to the handler the caller supplied.
 */
package com.talnevio.ring.dialog;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talnevio.ring.activity.RingtoneManagerActivity;
import com.talnevio.ring.activity.ServiceHelpActivity;
import com.talnevio.ring.activity.UserManagerActivity;
import com.talnevio.ring.util.DialogUtil;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

class RingHandler extends Handler {

	private WeakReference<RingOrderDialog> dialogRef;

	public RingHandler(RingOrderDialog dialog) {
		dialogRef = new WeakReference<>(dialog);
	}

	@Override
	public void handleMessage(Message msg) {
		RingOrderDialog dialog = dialogRef.get();
		switch (msg.what) {
		// The order dialog is dismissed before the share dialog opens, and this handler is passed
		// to ShareDialog2.
		case 101:// 设置成功
			MobclickAgent.onEvent(dialog.context, "event_set_ring", "success");
			dialog.dialog.dismiss();
			ShareDialog2 dialogShare = new ShareDialog2(dialog.context,
					"分享至：", dialog.shareModel, this, null);
			dialogShare.show("设置彩铃");
			break;
		case 102:// 设置失败
			MobclickAgent.onEvent(dialog.context, "event_set_ring", "failure");
			// Each failure case undoes the busy state set while a request was pending: the dialog
			// becomes cancelable again, and the OK button gets its normal label back and accepts
			// clicks.
			dialog.dialog.setCancelable(true);
			dialog.okButton.setText("确　定");
			dialog.okButton.setClickable(true);
			break;
		// VIP activation succeeded. On UserManagerActivity or ServiceHelpActivity the caller's
		// handler is told and the dialog closes. Anywhere else, an initialType of 2 just closes
		// the dialog, and any other initialType goes on to setRing with a progress label.
		case 100020:
			MobclickAgent.onEvent(dialog.context, "event_become_vip", "success");
			// 已经成为VIP
			if (dialog.context instanceof UserManagerActivity
					|| dialog.context instanceof ServiceHelpActivity) {
				// 在VIP页面则直接返回
				if (dialog.handler != null) {
					// This posts to the handler supplied by the caller, not to this one, so this
					// handler's own 100030 case does not run here.
					dialog.handler
							.sendEmptyMessage(100030);
				}
				dialog.dialog.dismiss();
			} else {
				if (dialog.initialType == 2) {
					dialog.dialog.dismiss();

				} else {
					dialog.okButton.setText("开通成功，正在设置彩铃...");
					dialog.setRing();
				}
			}
			break;

		case 100021:
			MobclickAgent.onEvent(dialog.context, "event_become_vip", "failure");
			// 开通VIP失败，重置按钮
			dialog.dialog.setCancelable(true);
			dialog.okButton.setText("确　定");
			dialog.okButton.setClickable(true);
			break;
		// Also posted by this handler itself, from the VIP branch of case 100070.
		case 100030:
			// 直接设置彩铃（彩铃已经开通，成为VIP）
			dialog.okButton.setText("正在设置彩铃...");
			dialog.setRing();
			break;

		// Shows only content2Layout, filled with the VIP benefits text and the music name, and
		// records businessType 2. Cases 100081, 100070 and 100080 repeat the same
		// hide-four-show-one pattern with different layouts.
		case 100031:
			// 已开通彩铃但不是VIP，切换到开通VIP页面
			dialog.content0Layout.setVisibility(View.GONE);
			dialog.content1Layout.setVisibility(View.GONE);
			dialog.content3Layout.setVisibility(View.GONE);
			dialog.content4Layout.setVisibility(View.GONE);
			dialog.content2Layout.setVisibility(View.VISIBLE);
			dialog.content2View
					.setText("1. 立即免费拥有彩铃 “" + dialog.musicInfo.getMusicName() + "”\n" +
							 "2. 全场铃音免费设置彩铃\n" +
							 "3. 永久不限次数免费更换手机彩铃。\n" +
							 "4. 海量铃音库，优质彩铃、振铃、闹铃");
			DialogUtil.setTitle("开通 VIP");
			dialog.businessType = 2;
			dialog.dialog.setCancelable(true);
			dialog.okButton.setText("确　定");
			dialog.okButton.setClickable(true);
			break;
		case 100032:
			// 数据请求失败，取消按钮屏蔽，保留当前UI状态
			ToolsUtil.makeToast(dialog.context, "获取信息失败，请稍后重试");
			dialog.dialog.setCancelable(true);
			dialog.okButton.setText("确　定");
			dialog.okButton.setClickable(true);

			break;
		// Same outcome as case 101, logged under the single-ring analytics event.
		case 100090:
			// 单曲彩铃订购成功
			MobclickAgent.onEvent(dialog.context, "event_set_single_ring", "success");
			dialog.dialog.dismiss();
			ShareDialog2 dialogShare2 = new ShareDialog2(dialog.context,
					"分享至：", dialog.shareModel, this, null);
			dialogShare2.show("设置彩铃");
			break;
		case 100091:
			MobclickAgent.onEvent(dialog.context, "event_set_single_ring", "failure");
			dialog.dialog.setCancelable(true);
			dialog.okButton.setText("确　定");
			dialog.okButton.setClickable(true);
			break;
		// Shows only content3Layout and records businessType 3, the step for opening the ring
		// package.
		case 100081:
			// 尚未开通彩铃，切换到开通彩铃页面
			dialog.content0Layout.setVisibility(View.GONE);
			dialog.content1Layout.setVisibility(View.GONE);
			dialog.content2Layout.setVisibility(View.GONE);
			dialog.content4Layout.setVisibility(View.GONE);
			dialog.content3Layout.setVisibility(View.VISIBLE);
			dialog.businessType = 3;
			DialogUtil.setTitle("开通彩铃");
			dialog.dialog.setCancelable(true);
			dialog.okButton.setText("确　定");
			dialog.okButton.setClickable(true);
			break;
		// Opening the ring package succeeded. On RingtoneManagerActivity or ServiceHelpActivity
		// the code is forwarded to the caller's handler and the dialog closes. Other screens
		// branch on selectedIndex, which VipCheckCallback sets to 0 for the monthly flow and to 1
		// for the single-ring flow.
		case 100070:
			// 开通彩铃成功
			MobclickAgent.onEvent(dialog.context, "event_open_pkg", "success");
			if (dialog.context instanceof RingtoneManagerActivity
					|| dialog.context instanceof ServiceHelpActivity) {
				if (dialog.handler != null) {
					dialog.handler.sendEmptyMessage(100070);
				}
				dialog.dialog.dismiss();
			} else {
				LogUtil.info("lastType="+dialog.selectedIndex);
				// For index 0, processing holds the VIP flag recorded during the VIP check. If it
				// is true, 100030 is posted to this handler so the ring is set next. If it is
				// false, the VIP page is shown with businessType 2.
				if (dialog.selectedIndex == 0) {
					//订购包月彩铃
					if (dialog.processing) {
						//是VIP，直接设置彩铃
						sendEmptyMessage(100030);
					} else {
						//转到开通VIP页面
						LogUtil.info("转到开通VIP页面");
						dialog.content0Layout.setVisibility(View.GONE);
						dialog.content1Layout.setVisibility(View.GONE);
						dialog.content3Layout.setVisibility(View.GONE);
						dialog.content4Layout.setVisibility(View.GONE);
						dialog.content2Layout.setVisibility(View.VISIBLE);
						dialog.content2View
								.setText("1. 立即免费拥有彩铃 “" + dialog.musicInfo.getMusicName() + "”\n" +
										 "2. 全场铃音免费设置彩铃\n" +
										 "3. 永久不限次数免费更换手机彩铃。\n" +
										 "4. 海量铃音库，优质彩铃、振铃、闹铃");
						dialog.businessType = 2;
						DialogUtil.setTitle("开通 VIP");
						dialog.dialog.setCancelable(true);
						dialog.okButton.setText("确　定");
						dialog.okButton.setClickable(true);
					}
				} else if (dialog.selectedIndex == 1) {
					//订购单曲彩铃
					LogUtil.info("切换到确认订购单曲彩铃页面");
					// For index 1, the confirmation layout is shown with businessType 4, and 未知铃声
					// replaces an empty music name.
					dialog.content0Layout.setVisibility(View.GONE);
					dialog.content1Layout.setVisibility(View.GONE);
					dialog.content2Layout.setVisibility(View.GONE);
					dialog.content3Layout.setVisibility(View.GONE);
					dialog.content4Layout.setVisibility(View.VISIBLE);
					dialog.content4View.setText("已确认！设置 “"
									+ (ToolsUtil.isStringNullOrEmpty(dialog.musicInfo.getMusicName()) ? "未知铃声"
											: dialog.musicInfo.getMusicName())
									+ "” 为彩铃。");
					DialogUtil.setTitle("确认订购彩铃");
					dialog.businessType = 4;
					dialog.dialog.setCancelable(true);
					dialog.okButton.setText("确　定");
					dialog.okButton.setClickable(true);

				} else {
					// Any selectedIndex other than 0 or 1 simply closes the dialog.
					dialog.dialog.dismiss();
				}
			}
			break;
		case 100071:
			// 开通彩铃失败
			MobclickAgent.onEvent(dialog.context, "event_open_pkg", "failure");
			dialog.dialog.setCancelable(true);
			dialog.okButton.setText("确　定");
			dialog.okButton.setClickable(true);
			break;
		// The button is unlocked so the user can enter the code again; the layout stays as it is.
		case 100072:
			// 提示验证码错误
			ToolsUtil.makeToast(dialog.context, "验证码错误，请重试");
			dialog.dialog.setCancelable(true);
			dialog.okButton.setText("确　定");
			dialog.okButton.setClickable(true);
			break;
		// Reaches the same end state as the index 1 branch of case 100070: confirmation layout,
		// fallback name and businessType 4.
		case 100080:
			// 已开通彩铃，确认订购单曲彩铃
			dialog.content0Layout.setVisibility(View.GONE);
			dialog.content1Layout.setVisibility(View.GONE);
			dialog.content2Layout.setVisibility(View.GONE);
			dialog.content3Layout.setVisibility(View.GONE);
			dialog.content4Layout.setVisibility(View.VISIBLE);
			String text2 = ToolsUtil.isStringNullOrEmpty(dialog.musicInfo
					.getMusicName()) ? "未知铃声" : dialog.musicInfo
					.getMusicName();
			dialog.content4View.setText("已确认！设置 “" + text2
							+ "” 为彩铃。");
			dialog.businessType = 4;
			DialogUtil.setTitle("确认订购彩铃");
			dialog.dialog.setCancelable(true);
			dialog.okButton.setText("确　定");
			dialog.okButton.setClickable(true);
			dialog.dialog.setCancelable(true);
			dialog.okButton.setText("确　定");
			dialog.okButton.setClickable(true);
			break;
		// Unknown codes are ignored.
		default:
			break;
		}
	}
}
