/*
 * Handles the set-ringtone area of a collection row. If that area is not visible, it only shows a
 * toast. Without a logged-in user it opens a login prompt and saves the row in lastHolder for
 * LoginResultHandler to click again after login. With a user, the carrier code derived from the
 * user's mobile number picks the path: 0 opens an order dialog, 2 opens a RingtoneDialog, 1 does
 * nothing and any other code shows a failure toast.
 */
package com.talnevio.ring.adapter;

import android.view.View;

import com.talnevio.ring.R;
import com.talnevio.ring.dialog.LoginDialog;
import com.talnevio.ring.dialog.OneKeyLoginManager;
import com.talnevio.ring.dialog.RingOrderDialog;
import com.talnevio.ring.dialog.RingtoneDialog;
import com.talnevio.ring.model.MusicCollectionDetail;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.model.ShareModel;
import com.talnevio.ring.model.UserInfo;
import com.talnevio.ring.model.enumModel.ChinaMobilePayTypeEnum;
import com.talnevio.ring.model.enumModel.ChinaTelecomPayTypeEnum;
import com.talnevio.ring.model.enumModel.ShareTypeEnum;
import com.talnevio.ring.util.ToolsUtil;

/**
 * 设置铃声点击监听器
 * 处理设置手机铃声的点击事件
 */
class SetRingtoneClickListener implements View.OnClickListener {
    private final MusicItemHolder holder;
    private final MusicCollectionDetail detail;

    /** 适配器实例引用 */
    final MagazineDetailAdapter adapter;

    /**
     * 构造方法
     *
     * @param adapter 适配器实例
     * @param holder  列表项的ViewHolder
     * @param detail  音乐详情对象
     */
    SetRingtoneClickListener(MagazineDetailAdapter adapter, MusicItemHolder holder, MusicCollectionDetail detail) {
        super();
        this.adapter = adapter;
        this.holder = holder;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        // 检查是否可以设置铃声
        if (holder.setRingLayout.getVisibility() != View.VISIBLE) {
            ToolsUtil.makeToast(adapter.context,
                    "\u201c" + (ToolsUtil.isStringNullOrEmpty(detail.getMusicName())
                            ? "\u672a\u77e5\u6b4c\u66f2" : detail.getMusicName())
                            + "\u201d \u4e0d\u662f\u6709\u6548\u7684\u5f69\u94c3");
            return;
        }

        UserInfo ui = adapter.userHelper.queryUserInfo();
        if (ui != null) {
            // 已登录，根据运营商设置铃声
            int carrier = ToolsUtil.judgeMobileTelecom(ui.getMobile());
            if (carrier == 0 && adapter.phoneMsgUtil.queryCarrieroperator() != 0) {
                ToolsUtil.makeToast(adapter.context, "您当前SIM卡号码不属于中国移动，无法设置移动彩铃");
                return;
            }

            switch (carrier) {
                case 0:
                    // 中国移动
                    MusicInfo mobileInfo = new MusicInfo();
                    mobileInfo.setMusicName(detail.getMusicName());
                    mobileInfo.setAuthor(detail.getAuthor());
                    mobileInfo.setChinaMobile(detail.getChinaMobile());
                    mobileInfo.setChinaMobilePayType(detail.getChinaMobilePayType());
                    mobileInfo.setUuid(detail.getMusicUUID());

                    // The share model is built from the MusicInfo just filled in, so its title and
                    // id match the song and the share address ends with the song id.
                    ShareModel mobileShare = new ShareModel();
                    mobileShare.setContent(adapter.context.getString(R.string.share_music));
                    mobileShare.setUrl("http://iface.ringtone.example/service/music/share/" + mobileInfo.getUuid());
                    mobileShare.setTitle(mobileInfo.getMusicName());
                    mobileShare.setTypeEnum(ShareTypeEnum.MUSIC);
                    mobileShare.setUuid(mobileInfo.getUuid());
                    mobileShare.setImage("http://iface.ringtone.example/resources/wap/music/images/logo.png");

                    // The pay type string is compared with enum names. MONTHLY opens the order
                    // dialog with mode 0, SINGLE with mode 1, and any other value, including null,
                    // shows the unrecognised-type toast.
                    if (ChinaMobilePayTypeEnum.MONTHLY.name().equals(detail.getChinaMobilePayType())) {
                        RingOrderDialog roDialog = new RingOrderDialog(adapter.context, mobileInfo,
                                0, null);
                        roDialog.setShareModel(mobileShare);
                        roDialog.showDialog();
                    } else if (ChinaMobilePayTypeEnum.SINGLE.name().equals(detail.getChinaMobilePayType())) {
                        RingOrderDialog roDialog = new RingOrderDialog(adapter.context, mobileInfo,
                                1, null);
                        roDialog.setShareModel(mobileShare);
                        roDialog.showDialog();
                    } else {
                        ToolsUtil.makeToast(adapter.context, "无法识别的彩铃类型");
                    }
                    break;
                // Code 1 leaves the switch without any message.
                case 1:
                    // 不做处理
                    break;
                case 2:
                    // 中国电信
                    MusicInfo telecomInfo = new MusicInfo();
                    telecomInfo.setMusicName(detail.getMusicName());
                    telecomInfo.setUuid(detail.getMusicUUID());
                    telecomInfo.setChinaTelecom(detail.getChinaTelecom());
                    telecomInfo.setChinaTelecomPayType(detail.getChinaTelecomPayType());

                    ShareModel telecomShare = new ShareModel();
                    telecomShare.setContent(adapter.context.getString(R.string.share_music));
                    telecomShare.setUrl("http://iface.ringtone.example/service/music/share/" + telecomInfo.getUuid());
                    telecomShare.setTitle(telecomInfo.getMusicName());
                    telecomShare.setTypeEnum(ShareTypeEnum.MUSIC);
                    telecomShare.setUuid(telecomInfo.getUuid());
                    telecomShare.setImage("http://iface.ringtone.example/resources/wap/music/images/logo.png");

                    // The mode is chosen the same way as in the mobile case: MONTHLY gives 0,
                    // SINGLE gives 1, and anything else shows the toast.
                    if (ChinaTelecomPayTypeEnum.MONTHLY.name().equals(detail.getChinaTelecomPayType())) {
                        RingtoneDialog dlDialog = new RingtoneDialog(adapter.context, telecomInfo,
                                0, null);
                        dlDialog.setShareModel(telecomShare);
                        dlDialog.showDialog();
                    } else if (ChinaTelecomPayTypeEnum.SINGLE.name().equals(detail.getChinaTelecomPayType())) {
                        RingtoneDialog dlDialog = new RingtoneDialog(adapter.context, telecomInfo,
                                1, null);
                        dlDialog.setShareModel(telecomShare);
                        dlDialog.showDialog();
                    } else {
                        ToolsUtil.makeToast(adapter.context, "无法识别的彩铃类型");
                    }
                    break;
                default:
                    // Any code outside 0 to 2 reaches this toast.
                    ToolsUtil.makeToast(adapter.context, "获取用户运营商失败");
                    break;
            }
        } else {
            // 未登录，显示登录弹窗
            if ("0000000002".equals("00000000100")) {
                // After the prompt the holder is kept in lastHolder. LoginResultHandler checks
                // lastHolder before pendingHolder, so a pending set-ringtone replay wins over a
                // pending favorite.
                new OneKeyLoginManager(adapter.context, adapter.handler).showPrompt(true);
            } else {
                new LoginDialog(adapter.context, adapter.handler).showDialog();
            }
            adapter.lastHolder = holder;
        }
    }
}
