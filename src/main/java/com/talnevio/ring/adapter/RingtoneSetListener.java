/*
 * Handles the set-ringback button of a row. It checks that the row's action area is visible, that
 * a user is stored and which carrier the user's mobile number belongs to, then opens an order
 * dialog for that carrier. Both carriers get an identically built ShareModel, and the song's pay
 * type string picks mode 0 for monthly or 1 for single in RingOrderDialog or RingtoneDialog. With
 * no stored user a login dialog opens and the row is remembered in the adapter's lastHolder.
 */
package com.talnevio.ring.adapter;

import android.view.View;

import com.talnevio.ring.R;
import com.talnevio.ring.dialog.LoginDialog;
import com.talnevio.ring.dialog.OneKeyLoginManager;
import com.talnevio.ring.dialog.RingOrderDialog;
import com.talnevio.ring.dialog.RingtoneDialog;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.model.ShareModel;
import com.talnevio.ring.model.UserInfo;
import com.talnevio.ring.model.enumModel.ChinaMobilePayTypeEnum;
import com.talnevio.ring.model.enumModel.ChinaTelecomPayTypeEnum;
import com.talnevio.ring.model.enumModel.ShareTypeEnum;
import com.talnevio.ring.util.ToolsUtil;

/**
 * 设置彩铃监听器
 */
class RingtoneSetListener implements View.OnClickListener {
    final MusicListAdapter owner;
    private final MusicInfo musicInfo;
    private final ViewHolder holder;


    RingtoneSetListener(MusicListAdapter owner, ViewHolder holder, MusicInfo musicInfo) {
        this.owner = owner;
        this.holder = holder;
        this.musicInfo = musicInfo;
    }

    @Override
    public void onClick(View view) {
        // The visibility of llActions decides whether the song is treated as settable; when
        // hidden, the else branch only shows a toast naming the song, or a placeholder name if the
        // song has none.
        if (this.holder.llActions.getVisibility() == View.VISIBLE){
            UserInfo userInfo = this.owner.userHelper.queryUserInfo();
            if (userInfo != null) {
                // 0：移动，2：电信
                int operator = ToolsUtil.judgeMobileTelecom(userInfo.getMobile());
                // A number judged as 0 passes only if the SIM carrier query also returns 0; for
                // example, judged 0 with a SIM query of 2 shows the wrong-SIM toast and opens no
                // dialog, while other judged values skip this SIM check.
                if (operator == 0 && this.owner.phoneMsgUtil.queryCarrieroperator() != 0) {
                    ToolsUtil.makeToast(this.owner.context, "您当前SIM卡号码不属于中国移动，无法设置移动彩铃");
                } else {
                    // Case 1 is empty, so it shows neither a dialog nor a toast; any value other
                    // than 0, 1 or 2 gets the carrier-failure toast.
                    switch(operator) {
                        case 0:
                            // Content comes from the share_music string resource, title and uuid
                            // come from the song, and the share link ends with the song's uuid.
                            ShareModel mobileShareModel = new ShareModel();
                            mobileShareModel.setContent(this.owner.context.getString(R.string.share_music));
                            mobileShareModel.setUrl("http://iface.ringtones.example/service/music/share/" + musicInfo.getUuid());
                            mobileShareModel.setTitle(musicInfo.getMusicName());
                            mobileShareModel.setTypeEnum(ShareTypeEnum.MUSIC);
                            mobileShareModel.setUuid(musicInfo.getUuid());
                            mobileShareModel.setImage("http://iface.ringtones.example/resources/wap/music/images/logo.png");
                            // The pay type is compared with enum names exactly and
                            // case-sensitively; a null or unrecognised value falls through to the
                            // unrecognised-type toast.
                            if (ChinaMobilePayTypeEnum.MONTHLY.name().equals(musicInfo.getChinaMobilePayType())) {
                                // The third argument is 0 for MONTHLY and 1 for SINGLE, and the
                                // fourth is null in all four dialogs this listener builds.
                                RingOrderDialog monthlyDialog = new RingOrderDialog(this.owner.context, musicInfo, 0, null);
                                monthlyDialog.setShareModel(mobileShareModel);
                                monthlyDialog.showDialog();
                            } else if (ChinaMobilePayTypeEnum.SINGLE.name().equals(musicInfo.getChinaMobilePayType())) {
                                RingOrderDialog singleDialog = new RingOrderDialog(this.owner.context, musicInfo, 1, null);
                                singleDialog.setShareModel(mobileShareModel);
                                singleDialog.showDialog();
                            } else {
                                ToolsUtil.makeToast(this.owner.context, "无法识别的彩铃类型");
                            }
                            break;
                        case 1:
                            break;
                        case 2:
                            ShareModel telecomShareModel = new ShareModel();
                            telecomShareModel.setContent(this.owner.context.getString(R.string.share_music));
                            telecomShareModel.setUrl("http://iface.ringtones.example/service/music/share/" + musicInfo.getUuid());
                            telecomShareModel.setTitle(musicInfo.getMusicName());
                            telecomShareModel.setTypeEnum(ShareTypeEnum.MUSIC);
                            telecomShareModel.setUuid(musicInfo.getUuid());
                            telecomShareModel.setImage("http://iface.ringtones.example/resources/wap/music/images/logo.png");
                            // The telecom branch builds RingtoneDialog and calls show(), whereas
                            // the mobile branch uses RingOrderDialog with showDialog(); the 0 and
                            // 1 mode values follow the same pay-type rule.
                            if (ChinaTelecomPayTypeEnum.MONTHLY.name().equals(musicInfo.getChinaTelecomPayType())) {
                                RingtoneDialog monthlyDialog = new RingtoneDialog(this.owner.context, musicInfo, 0, null);
                                monthlyDialog.setShareModel(telecomShareModel);
                                monthlyDialog.show();
                            } else if (ChinaTelecomPayTypeEnum.SINGLE.name().equals(musicInfo.getChinaTelecomPayType())) {
                                RingtoneDialog singleDialog = new RingtoneDialog(this.owner.context, musicInfo, 1, null);
                                singleDialog.setShareModel(telecomShareModel);
                                singleDialog.show();
                            } else {
                                ToolsUtil.makeToast(this.owner.context, "无法识别的彩铃类型");
                            }
                            break;
                        default:
                            ToolsUtil.makeToast(this.owner.context, "获取用户运营商失败");
                            break;
                    }
                }
            } else {
                if ("0000000002".equals("00000000100")) {
                    new OneKeyLoginManager(this.owner.context, this.owner.handler).showPrompt(true);
                } else {
                    new LoginDialog(this.owner.context, this.owner.handler).show();
                }

                // The row waiting on login for this action is kept in lastHolder, a separate field
                // from the pendingHolder2 that the like flow uses.
                this.owner.lastHolder = this.holder;
            }
        } else {
            String musicName = ToolsUtil.isStringNullOrEmpty(this.musicInfo.getMusicName()) ? "未知歌曲" : this.musicInfo.getMusicName();
            ToolsUtil.makeToast(this.owner.context, "“" + musicName + "”" + " 不是有效的彩铃");
        }

    }
}
