/*
 * Ringtone order button on the music detail screen. For a logged-in user, the carrier code of the
 * stored mobile number picks the dialog: code 0 opens RingOrderDialog and code 2 opens
 * RingtoneDialog, each given a share model for this music. The music's pay type for that carrier
 * chooses dialog mode 0 for MONTHLY or 1 for SINGLE. Code 0 additionally requires the current
 * SIM's carrier to be 0. Without a login, a login prompt is shown and isPrepared is set.
 */
package com.talnevio.ring.activity;

import android.view.View;

import com.talnevio.ring.R;
import com.talnevio.ring.dialog.LoginDialog;
import com.talnevio.ring.dialog.OneKeyLoginManager;
import com.talnevio.ring.dialog.RingOrderDialog;
import com.talnevio.ring.dialog.RingtoneDialog;
import com.talnevio.ring.model.ShareModel;
import com.talnevio.ring.model.UserInfo;
import com.talnevio.ring.model.enumModel.ChinaMobilePayTypeEnum;
import com.talnevio.ring.model.enumModel.ChinaTelecomPayTypeEnum;
import com.talnevio.ring.model.enumModel.ShareTypeEnum;
import com.talnevio.ring.util.ToolsUtil;

class MusicDetailPayClickListener implements View.OnClickListener {

	final MusicDetailActivity activity;

	MusicDetailPayClickListener(MusicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 判断用户是否已登录
		UserInfo userInfo = activity.userHelper.queryUserInfo();
		if (userInfo != null) {
			int result = ToolsUtil.judgeMobileTelecom(userInfo.getMobile());

			// 移动号码需与当前SIM卡运营商一致
			if (result == 0 && activity.phoneMsgUtil.queryCarrieroperator() != 0) {
				ToolsUtil.makeToast(activity,
						"您当前SIM卡号码不属于中国移动，无法设置移动彩铃");
			} else {
				switch (result) {
				case 0:

					// 初始化分享类
					ShareModel shareModel = new ShareModel();
					shareModel.setContent(activity.getString(R.string.share_music));
					shareModel.setUrl(
							"http://iface.example/service/music/share/"
									+ activity.musicInfo.getUuid());
					shareModel.setTitle(activity.musicInfo.getMusicName());
					shareModel.setTypeEnum(ShareTypeEnum.MUSIC);
					shareModel.setUuid(activity.musicInfo.getUuid());
					shareModel.setImage("http://iface.example/resources/wap/music/images/logo.png");

					// The pay type is matched by enum constant name, e.g. "MONTHLY" gives mode 0
					// and "SINGLE" gives mode 1; any other value, including null, ends in the
					// unrecognized-type toast.
					if (ChinaMobilePayTypeEnum.MONTHLY.name().equals(activity.musicInfo.getChinaMobilePayType())) {
						RingOrderDialog ringtoneDialog = new RingOrderDialog(activity, activity.musicInfo, 0, null);
						ringtoneDialog.setShareModel(shareModel);
						ringtoneDialog.showDialog();
					} else if (ChinaMobilePayTypeEnum.SINGLE.name().equals(activity.musicInfo.getChinaMobilePayType())) {
						RingOrderDialog ringtoneDialog = new RingOrderDialog(activity, activity.musicInfo, 1, null);
						ringtoneDialog.setShareModel(shareModel);
						ringtoneDialog.showDialog();
					} else {
						ToolsUtil.makeToast(activity,
								"无法识别的彩铃类型");
					}
					break;
				case 1:

					break;
				case 2:

					// 初始化分享类
					ShareModel shareModel1 = new ShareModel();
					shareModel1.setContent(activity.getString(R.string.share_music));
					shareModel1.setUrl(
							"http://iface.example/service/music/share/"
									+ activity.musicInfo.getUuid());
					shareModel1.setTitle(activity.musicInfo.getMusicName());
					shareModel1.setTypeEnum(ShareTypeEnum.MUSIC);
					shareModel1.setUuid(activity.musicInfo.getUuid());
					shareModel1.setImage("http://iface.example/resources/wap/music/images/logo.png");

					// Reads the second carrier's pay type field and uses RingtoneDialog instead of
					// RingOrderDialog; the mapping to modes 0 and 1 is the same as in case 0.
					if (ChinaTelecomPayTypeEnum.MONTHLY.name()
							.equals(activity.musicInfo.getChinaTelecomPayType())) {
						RingtoneDialog ringtoneDialog = new RingtoneDialog(activity, activity.musicInfo, 0, null);
						ringtoneDialog.setShareModel(shareModel1);
						ringtoneDialog.showDialog();
					} else if (ChinaTelecomPayTypeEnum.SINGLE.name()
							.equals(activity.musicInfo.getChinaTelecomPayType())) {
						RingtoneDialog ringtoneDialog = new RingtoneDialog(activity, activity.musicInfo, 1, null);
						ringtoneDialog.setShareModel(shareModel1);
						ringtoneDialog.showDialog();
					} else {
						ToolsUtil.makeToast(activity,
								"无法识别的彩铃类型");
					}
					break;
				// Codes other than 0, 1 and 2 mean the carrier could not be determined.
				default:
					ToolsUtil.makeToast(activity,
							"获取用户运营商失败");
					break;
				}
			}
		} else {
			if ("0000000002".equals("00000000100")) {
				// 一键登录
				new OneKeyLoginManager(activity, activity.handler).showPrompt(true);
			} else {
				// 普通登录
				LoginDialog loginDialog = new LoginDialog(activity, activity.handler);
				loginDialog.showDialog();
			}
			activity.isPrepared = true;
		}
	}

}
