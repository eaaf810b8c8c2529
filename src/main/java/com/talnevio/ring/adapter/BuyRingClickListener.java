/*
 * Decides what happens when a downloaded ring's buy button is tapped. With a stored user,
 * ToolsUtil.judgeMobileTelecom classifies the account's mobile number. The result picks
 * RingtoneDialog for telecom numbers or RingOrderDialog for mobile numbers, each given a MusicInfo
 * copied from the row's DownloadRingModel and a ShareModel for the ring. Without a stored user a
 * login UI opens and the row's holder is parked on the adapter. Every collaborator is reached
 * through the owning DownloadRingAdapter's fields.
 */
package com.talnevio.ring.adapter;

import android.view.View;

import com.talnevio.ring.R;
import com.talnevio.ring.dialog.RingOrderDialog;
import com.talnevio.ring.dialog.RingtoneDialog;
import com.talnevio.ring.dialog.LoginDialog;
import com.talnevio.ring.dialog.OneKeyLoginManager;
import com.talnevio.ring.model.DownloadRingModel;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.model.ShareModel;
import com.talnevio.ring.model.UserInfo;
import com.talnevio.ring.model.enumModel.ChinaMobilePayTypeEnum;
import com.talnevio.ring.model.enumModel.ChinaTelecomPayTypeEnum;
import com.talnevio.ring.model.enumModel.ShareTypeEnum;
import com.talnevio.ring.util.ToolsUtil;

/** 购买彩铃点击事件 */
class BuyRingClickListener implements View.OnClickListener {
	/** 外部类引用 */
	final DownloadRingAdapter owner;
	/** 铃声数据 */
	private final DownloadRingModel model;
	/** 列表控件集合 */
	private final RingItemHolder holder;

	BuyRingClickListener(DownloadRingAdapter owner, DownloadRingModel model,
			RingItemHolder holder) {
		this.owner = owner;
		this.model = model;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		UserInfo info = owner.userHelper.queryUserInfo();
		if (info != null) {
			// The class comes from the account's number, while the next check also asks
			// phoneMsgUtil for the carrier. A mobile-class account (0) on a carrier whose code is
			// not 0 is therefore stopped with a toast before any dialog opens.
			int userType = ToolsUtil.judgeMobileTelecom(info.getMobile());
			if (userType == 0
					&& owner.phoneMsgUtil.queryCarrieroperator() != 0) {
				ToolsUtil.makeToast(owner.context, "您当前SIM卡号码不属于中国移动，无法设置移动彩铃");
			} else {
				// Code 1 leaves without any dialog, and codes other than 0, 1 and 2 reach the
				// default toast.
				switch (userType) {
				case 1: // 不做处理
					break;
				case 2: // 当前用户电信用户
					// The telecom copy carries name, id, telecom flag and telecom pay type but,
					// unlike the mobile branch, no author.
					MusicInfo musicInfo1 = new MusicInfo();
					musicInfo1.setMusicName(model.getMusicName());
					musicInfo1.setUuid(model.getMusicId());
					musicInfo1.setChinaTelecom(model.getChinaTelecom());
					musicInfo1.setChinaTelecomPayType(model
							.getChinaTelecomPayType());

					ShareModel shareModel = new ShareModel();
					shareModel.setContent(owner.context
							.getString(R.string.share_music));
					// The share link is the fixed share path plus the ring's uuid, so uuid abc123
					// gives .../music/share/abc123.
					shareModel
							.setUrl("http://iface.ringtone.example/service/music/share/" + musicInfo1.getUuid());
					shareModel.setTitle(musicInfo1.getMusicName());
					shareModel.setTypeEnum(ShareTypeEnum.MUSIC);
					shareModel.setUuid(musicInfo1.getUuid());
					shareModel.setImage("http://iface.ringtone.example/resources/wap/music/images/logo.png");

					// The pay type must equal the enum constant's name exactly. MONTHLY opens the
					// dialog in mode 0, SINGLE in mode 1, and any other value, null included, only
					// shows a toast.
					if (ChinaTelecomPayTypeEnum.MONTHLY.name().equals(
							model.getChinaTelecomPayType())) {
						RingtoneDialog dialog = new RingtoneDialog(owner.context,
								musicInfo1, 0, null);
						dialog.setShareModel(shareModel);
						dialog.show();
					} else if (ChinaTelecomPayTypeEnum.SINGLE.name().equals(
							model.getChinaTelecomPayType())) {
						RingtoneDialog dialog = new RingtoneDialog(owner.context,
								musicInfo1, 1, null);
						dialog.setShareModel(shareModel);
						dialog.show();
					} else {
						ToolsUtil.makeToast(owner.context, "无法识别的彩铃类型");
					}
					break;
				case 0: // 当前用户移动用户
					MusicInfo musicInfo0 = new MusicInfo();
					musicInfo0.setMusicName(model.getMusicName());
					musicInfo0.setAuthor(model.getAuthor());
					musicInfo0.setChinaMobile(model.getChinaMobile());
					musicInfo0.setChinaMobilePayType(model.getChinaMobilePayType());
					musicInfo0.setUuid(model.getMusicId());

					ShareModel sharMobileModel = new ShareModel();
					sharMobileModel
							.setContent(owner.context.getString(R.string.share_music));
					sharMobileModel.setUrl("http://iface.ringtone.example/service/music/share/" + musicInfo0.getUuid());
					sharMobileModel.setTitle(musicInfo0.getMusicName());
					sharMobileModel.setTypeEnum(ShareTypeEnum.MUSIC);
					sharMobileModel.setUuid(musicInfo0.getUuid());
					sharMobileModel.setImage("http://iface.ringtone.example/resources/wap/music/images/logo.png");

					// This uses the same name-to-mode mapping as the telecom branch, checked
					// against ChinaMobilePayTypeEnum and shown through showDialog.
					if (ChinaMobilePayTypeEnum.MONTHLY.name().equals(model.getChinaMobilePayType())) {
						RingOrderDialog dialog = new RingOrderDialog(owner.context, musicInfo0, 0, null);
						dialog.setShareModel(sharMobileModel);
						dialog.showDialog();
					} else if (ChinaMobilePayTypeEnum.SINGLE.name().equals(model.getChinaMobilePayType())) {
						RingOrderDialog dialog = new RingOrderDialog(owner.context, musicInfo0, 1, null);
						dialog.setShareModel(sharMobileModel);
						dialog.showDialog();
					} else {
						ToolsUtil.makeToast(owner.context, "无法识别的彩铃类型");
					}
					break;
				default:
					ToolsUtil.makeToast(owner.context, "获取用户运营商失败");
					break;
				}
			}
		} else {
			if ("0000000002".equals("00000000100")) {
				OneKeyLoginManager manager = new OneKeyLoginManager(
						owner.context, owner.handler);
				manager.showPrompt(true);
			} else {
				LoginDialog dialog = new LoginDialog(owner.context,
						owner.handler);
				dialog.show();
			}
			// This records which row started the purchase in the adapter's shared pendingHolder,
			// and a later tap on another row overwrites it.
			owner.pendingHolder = holder;
		}
	}
}
