/*
 * Handles a tap on a list item's buy button. If the button is visible and a user is stored, it
 * picks the carrier from the user's mobile number, builds a MusicInfo and a ShareModel from the
 * item's detail, and opens an order dialog whose mode comes from the item's pay type. With no
 * stored user, it opens a login prompt and records the holder as adapter.pendingHolder.
 * AdapterHandler later clicks that holder's buyLayout after login. A hidden buy button only
 * produces a toast naming the song.
 */
package com.talnevio.ring.adapter;

import android.view.View;

import com.talnevio.ring.R;
import com.talnevio.ring.dialog.RingOrderDialog;
import com.talnevio.ring.dialog.RingtoneDialog;
import com.talnevio.ring.dialog.LoginDialog;
import com.talnevio.ring.dialog.OneKeyLoginManager;
import com.talnevio.ring.model.MusicCollectionDetail;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.model.ShareModel;
import com.talnevio.ring.model.UserInfo;
import com.talnevio.ring.model.enumModel.ChinaMobilePayTypeEnum;
import com.talnevio.ring.model.enumModel.ChinaTelecomPayTypeEnum;
import com.talnevio.ring.model.enumModel.ShareTypeEnum;
import com.talnevio.ring.util.ToolsUtil;

/** 订购点击监听器 */
class BuyRingtoneClickListener implements View.OnClickListener {

    /** 歌曲详细信息 */
    private final MusicCollectionDetail detail;

    /** 列表项视图持有者 */
    private final ViewHolder2 holder;

    /**
     * Supplies the context, the user and SIM carrier lookups, and the login callback, and receives
     * the pending holder.
     */
    final MusicListAdapter2 adapter;

    BuyRingtoneClickListener(MusicListAdapter2 adapter, ViewHolder2 holder, MusicCollectionDetail detail) {
        this.adapter = adapter;
        this.holder = holder;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        // Whether the buy layout is visible decides if the item can be ordered at all; any other
        // visibility falls through to the final toast.
        if (holder.buyLayout.getVisibility() == View.VISIBLE) {
            UserInfo userInfo = adapter.userHelper.queryUserInfo();
            if (userInfo != null) {
                // Carrier code from the stored number. Codes 0 and 2 open order dialogs, code 1
                // returns with no dialog, and any other value shows the carrier-lookup failure
                // toast.
                int state = ToolsUtil.judgeMobileTelecom(userInfo.getMobile());
                // For code 0, the SIM's carrier must also report 0; a mismatch shows a toast and
                // returns before any dialog is built.
                if (state == 0) {
                    int operator = adapter.phoneMsgUtil.queryCarrieroperator();
                    if (operator != 0) {
                        ToolsUtil.makeToast(adapter.context, "您当前SIM卡号码不属于中国移动，无法设置移动彩铃");
                        return;
                    }
                }
                switch (state) {
                    case 0:
                        // 中国移动用户
                        MusicInfo musicInfo = new MusicInfo();
                        musicInfo.setMusicName(detail.getMusicName());
                        musicInfo.setAuthor(detail.getAuthor());
                        // 设置中国移动属性
                        musicInfo.setChinaMobile(detail.getChinaMobile());
                        musicInfo.setChinaMobilePayType(detail.getChinaMobilePayType());
                        musicInfo.setUuid(detail.getMusicUUID());
                        // Share data is built up front and attached to the dialog whether or not
                        // the user later shares.
                        ShareModel shareModel = new ShareModel();
                        shareModel.setContent(adapter.context.getString(R.string.share_music));
                        shareModel.setUrl("http://iface.music.example/service/music/share/" + musicInfo.getUuid());
                        shareModel.setTitle(musicInfo.getMusicName());
                        shareModel.setTypeEnum(ShareTypeEnum.MUSIC);
                        shareModel.setUuid(musicInfo.getUuid());
                        shareModel.setImage("http://iface.music.example/resources/wap/music/images/logo.png");
                        // 按不同的计费方式分类处理
                        if (ChinaMobilePayTypeEnum.MONTHLY.name().equals(detail.getChinaMobilePayType())) {
                            RingOrderDialog ringOrderDialog = new RingOrderDialog(adapter.context, musicInfo, 0, null);
                            ringOrderDialog.setShareModel(shareModel);
                            ringOrderDialog.showDialog();
                        } else if (ChinaMobilePayTypeEnum.SINGLE.name().equals(detail.getChinaMobilePayType())) {
                            RingOrderDialog ringOrderDialog = new RingOrderDialog(adapter.context, musicInfo, 1, null);
                            ringOrderDialog.setShareModel(shareModel);
                            ringOrderDialog.showDialog();
                        } else {
                            ToolsUtil.makeToast(adapter.context, "无法识别的彩铃类型");
                        }
                        break;
                    case 1:
                        // 中国联通用户
                        return;
                    case 2:
                        // 中国电信用户
                        MusicInfo musicInfo2 = new MusicInfo();
                        musicInfo2.setMusicName(detail.getMusicName());
                        musicInfo2.setUuid(detail.getMusicUUID());
                        // 设置中国电信属性
                        musicInfo2.setChinaTelecom(detail.getChinaTelecom());
                        musicInfo2.setChinaTelecomPayType(detail.getChinaTelecomPayType());
                        ShareModel shareModel2 = new ShareModel();
                        shareModel2.setContent(adapter.context.getString(R.string.share_music));
                        shareModel2.setUrl("http://iface.music.example/service/music/share/" + musicInfo2.getUuid());
                        shareModel2.setTitle(musicInfo2.getMusicName());
                        shareModel2.setTypeEnum(ShareTypeEnum.MUSIC);
                        shareModel2.setUuid(musicInfo2.getUuid());
                        shareModel2.setImage("http://iface.music.example/resources/wap/music/images/logo.png");
                        // 按不同的计费方式分类处理
                        if (ChinaTelecomPayTypeEnum.MONTHLY.name().equals(detail.getChinaTelecomPayType())) {
                            RingtoneDialog ringtoneDialog = new RingtoneDialog(adapter.context, musicInfo2, 0, null);
                            ringtoneDialog.setShareModel(shareModel2);
                            ringtoneDialog.show();
                        } else if (ChinaTelecomPayTypeEnum.SINGLE.name().equals(detail.getChinaTelecomPayType())) {
                            RingtoneDialog ringtoneDialog = new RingtoneDialog(adapter.context, musicInfo2, 1, null);
                            ringtoneDialog.setShareModel(shareModel2);
                            ringtoneDialog.show();
                        } else {
                            ToolsUtil.makeToast(adapter.context, "无法识别的彩铃类型");
                        }
                        break;
                    default:
                        // Reached for any carrier code other than 0, 1 or 2.
                        ToolsUtil.makeToast(adapter.context, "获取用户运营商失败");
                }
            } else {
                // 该用户尚未登录
                if("0000000002".equals("00000000100")) {
                    // 一键登录
                    new OneKeyLoginManager(adapter.context, adapter.loginCallback).showPrompt(true);
                } else {
                    // 弹出登录对话框
                    new LoginDialog(adapter.context, adapter.loginCallback).show();
                }
                // 标识当前操作为待定订购
                adapter.pendingHolder = holder;
            }
        } else {
            // A null or empty song name is shown as the placeholder name in the quotes.
            ToolsUtil.makeToast(adapter.context,
                    "“" + (ToolsUtil.isStringNullOrEmpty(detail.getMusicName()) ? "未知歌曲" : detail.getMusicName()) + "” 不是有效的彩铃");
        }
    }
}
