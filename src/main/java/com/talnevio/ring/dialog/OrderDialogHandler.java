/*
 * Receives numeric status messages for the ringtone ordering dialog and turns each one into
 * changes on RingtoneDialog. It switches between the VIP, open-ring and confirmed pages, resets
 * the OK button after failures, chains into setRing, updates the verification-code countdown and
 * opens a share dialog after a successful order. It holds the dialog only weakly and ignores
 * messages once the dialog has been collected. Several cases forward a message to dialog.handler
 * or send one to this handler, so what runs next depends on the order in which messages arrive.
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

class OrderDialogHandler extends Handler
{
    /**
     * Held weakly, so a queued message does not keep the dialog and its context reachable after
     * the dialog is gone.
     */
    private WeakReference<RingtoneDialog> dialogRef;

    public OrderDialogHandler(RingtoneDialog dialog)
    {
        dialogRef = new WeakReference<RingtoneDialog>(dialog);
    }

    @Override
    public void handleMessage(Message msg)
    {
        RingtoneDialog dialog = dialogRef.get();
        // A collected dialog has nothing left to update, so the message is ignored.
        if(dialog == null)
        {
            return;
        }
        switch(msg.what)
        {
        case 100020:
        	// From these two screens this handler does not set the ring. It sends 100030 to
        	// dialog.handler when that is non-null and closes this dialog; the break inside the
        	// branch leaves the switch.
        	if((dialog.context instanceof UserManagerActivity) || (dialog.context instanceof ServiceHelpActivity))
            {
                if(dialog.handler != null)
                {
                    dialog.handler.sendEmptyMessage(100030);
                }

                dialog.dialog.dismiss();
                break;
            }
            // For ringType 2 the dialog simply closes; any other ringType goes on to setRing with
            // a progress label on the OK button.
            if(dialog.ringType != 2)
            {
                dialog.okButton.setText("开通成功，正在设置彩铃...");

                dialog.setRing();
            }
            else
            {
                dialog.dialog.dismiss();
            }
            break;
        case 100021:
            // Reset used by every failure case: the dialog becomes cancelable again and the OK
            // button regains its label and clickability, so the user can retry.
            dialog.dialog.setCancelable(true);
            dialog.okButton.setText("确　定");
            dialog.okButton.setClickable(true);
            break;
            
        case 100030:
            dialog.okButton.setText("正在设置彩铃...");

            dialog.setRing();
            break;
        case 100031:
            // Hides the four other layouts and shows only the VIP page. currentState records the
            // page shown: 2 for VIP, 3 for open-ring and 4 for confirmed.
            dialog.ringLayout.setVisibility(View.GONE);
            dialog.singleRingLayout.setVisibility(View.GONE);
            dialog.openRingLayout.setVisibility(View.GONE);
            dialog.confirmedLayout.setVisibility(View.GONE);
            dialog.vipLayout.setVisibility(View.VISIBLE);
            // The music name falls back to a placeholder when empty, and every message built in
            // this handler uses the same fallback.
            String vipContent = "1. 立即免费拥有彩铃 “"
                    + (ToolsUtil.isStringNullOrEmpty(dialog.music.getMusicName()) ? "未知铃声" : dialog.music.getMusicName())
                    + "”\n2. 全场铃音免费设置彩铃\n3. 永久不限次数免费更换手机彩铃。\n4. 海量铃音库，优质彩铃、振铃、闹铃";
            dialog.vipTipText.setText(vipContent);
            DialogUtil.setTitle("开通 VIP");
            dialog.currentState = 2;
            dialog.dialog.setCancelable(true);
            dialog.okButton.setText("确　定");
            dialog.okButton.setClickable(true);
            break;
        case 100032:
            ToolsUtil.makeToast(dialog.context, "获取信息失败，请稍后重试");
            dialog.dialog.setCancelable(true);
            dialog.okButton.setText("确　定");
            dialog.okButton.setClickable(true);
            break;
            
        case 100070:
            // Records success with the analytics agent before any branch, so each exit from this
            // case counts once.
            MobclickAgent.onEvent(dialog.context, "event_open_pkg", "success");
            ToolsUtil.makeToast(dialog.context, "恭喜您，彩铃业务开通成功！");
        	// The set of screens differs from 100020: here RingtoneManagerActivity and
        	// ServiceHelpActivity forward 100070 to dialog.handler and close.
        	if((dialog.context instanceof RingtoneManagerActivity) || (dialog.context instanceof ServiceHelpActivity))
            {
                if(dialog.handler != null)
                {
                    dialog.handler.sendEmptyMessage(100070);
                }

                dialog.dialog.dismiss();
                break;
            }
            // pendingType chooses the next step: 0 leads to setRing or the VIP page, 1 leads to
            // the confirmed page, and any other value closes the dialog.
            LogUtil.info("lastType=" + dialog.pendingType);
            if(dialog.pendingType == 0)
            {
                // While countingDown is true the handler sends 100030 to itself, so setRing runs
                // on a later turn of the loop instead of the VIP page being shown.
                if(dialog.countingDown)
                {
                    this.sendEmptyMessage(100030);
                }
                else
                {
                    LogUtil.info("转到开通VIP页面");
                    dialog.ringLayout.setVisibility(View.GONE);
                    dialog.singleRingLayout.setVisibility(View.GONE);
                    dialog.openRingLayout.setVisibility(View.GONE);
                    dialog.confirmedLayout.setVisibility(View.GONE);
                    dialog.vipLayout.setVisibility(View.VISIBLE);
                    // Same VIP page as case 100031, reusing the vipContent variable declared
                    // there, because all cases of a switch share one scope.
                    vipContent = "1. 立即免费拥有彩铃 “"
                            + (ToolsUtil.isStringNullOrEmpty(dialog.music.getMusicName()) ? "未知铃声" : dialog.music.getMusicName())
                            + "”\n2. 全场铃音免费设置彩铃\n3. 永久不限次数免费更换手机彩铃。\n4. 海量铃音库，优质彩铃、振铃、闹铃";
                    dialog.vipTipText.setText(vipContent);
                    dialog.currentState = 2;
                    DialogUtil.setTitle("开通 VIP");
                    dialog.dialog.setCancelable(true);
                    dialog.okButton.setText("确　定");
                    dialog.okButton.setClickable(true);
                }
            }
            else if(dialog.pendingType == 1)
            {
                LogUtil.info("切换到确认订购单曲彩铃页面");
                dialog.ringLayout.setVisibility(View.GONE);
                dialog.singleRingLayout.setVisibility(View.GONE);
                dialog.vipLayout.setVisibility(View.GONE);
                dialog.openRingLayout.setVisibility(View.GONE);
                dialog.confirmedLayout.setVisibility(View.VISIBLE);
                String text = "已确认！设置 “"
                        + (ToolsUtil.isStringNullOrEmpty(dialog.music.getMusicName()) ? "未知铃声" : dialog.music.getMusicName())
                        + "” 为彩铃。";
                dialog.confirmedTipText.setText(text);
                DialogUtil.setTitle("确认订购彩铃");
                dialog.currentState = 4;
                dialog.dialog.setCancelable(true);
                dialog.okButton.setText("确　定");
                dialog.okButton.setClickable(true);
            }
            else
            {
                dialog.dialog.dismiss();
            }
            break;
        case 100071:
            // The failure path counts the same analytics event with a failure label, then resets
            // the dialog for a retry.
            MobclickAgent.onEvent(dialog.context, "event_open_pkg", "failure");
            ToolsUtil.makeToast(dialog.context, "开通彩铃功能失败，请稍后重试");
            dialog.dialog.setCancelable(true);
            dialog.okButton.setText("确　定");
            dialog.okButton.setClickable(true);
            break;
        case 100072: // 验证码错误
            ToolsUtil.makeToast(dialog.context, "验证码错误，请重试");
            dialog.dialog.setCancelable(true);
            dialog.okButton.setText("确　定");
            dialog.okButton.setClickable(true);
            break;
        case 100080:
            // Shows the confirmed page directly with state 4, like the pendingType 1 branch of
            // 100070.
            dialog.ringLayout.setVisibility(View.GONE);
            dialog.singleRingLayout.setVisibility(View.GONE);
            dialog.vipLayout.setVisibility(View.GONE);
            dialog.openRingLayout.setVisibility(View.GONE);
            dialog.confirmedLayout.setVisibility(View.VISIBLE);
            String confTip = "已确认！设置 “" + (ToolsUtil.isStringNullOrEmpty(dialog.music.getMusicName()) ? "未知铃声" : dialog.music.getMusicName())
                    + "” 为彩铃。";
            dialog.confirmedTipText.setText(confTip);
            dialog.currentState = 4;
            DialogUtil.setTitle("确认订购彩铃");
            dialog.dialog.setCancelable(true);
            dialog.okButton.setText("确　定");
            dialog.okButton.setClickable(true);
            dialog.dialog.setCancelable(true);
            dialog.okButton.setText("确　定");
            dialog.okButton.setClickable(true);
            break;
        case 100081:
            // Shows the open-ring page and sets currentState to 3.
            dialog.ringLayout.setVisibility(View.GONE);
            dialog.singleRingLayout.setVisibility(View.GONE);
            dialog.vipLayout.setVisibility(View.GONE);
            dialog.confirmedLayout.setVisibility(View.GONE);
            dialog.openRingLayout.setVisibility(View.VISIBLE);
            dialog.currentState = 3;
            DialogUtil.setTitle("开通彩铃");
            dialog.dialog.setCancelable(true);
            dialog.okButton.setText("确　定");
            dialog.okButton.setClickable(true);
            break;
            
        case 100090: // 单曲彩铃订购成功
        	MobclickAgent.onEvent(dialog.context, "event_set_single_ring", "success");
            dialog.dialog.dismiss();
            // The ordering dialog is closed before the share dialog opens, and this handler is
            // passed to ShareDialog2.
            ShareDialog2 shareDialog = new ShareDialog2(dialog.context, "分享至：", dialog.shareModel, this, null);
            shareDialog.show("设置彩铃");
            break;
        case 100091: // 单曲彩铃订购失败
        	MobclickAgent.onEvent(dialog.context, "event_set_single_ring", "failure");
            ToolsUtil.makeToast(dialog.context, "彩铃设置失败，请重试");
            dialog.dialog.setCancelable(true);
            dialog.okButton.setText("确　定");
            dialog.okButton.setClickable(true);
            break;
            
        case 100110:
            // %02d pads the remaining seconds to two digits: 7 shows as 07 and 12 as 12, while 100
            // or more keeps all its digits.
            dialog.getRandomButton.setText("已下发 " + String.format("%02d", dialog.countdownSeconds));
            break;
        case 100111:
            // End of the countdown: it stops the timer, clears codeSent and re-enables the button,
            // so a new code can be requested.
            dialog.setCountdownRunning(false);
            dialog.codeSent = false;
            dialog.getRandomButton.setEnabled(true);
            dialog.getRandomButton.setText("获取验证码");
            break;
        case 101:
            // 彩铃设置成功
            MobclickAgent.onEvent(dialog.context, "event_set_ring", "success");
        	// Unlike 100090, this success case also shows a toast before closing the dialog and
        	// opening the share dialog.
        	String content = "彩铃设置请求已提交，请稍后留意短信通知";
            ToolsUtil.makeToast(dialog.context, content);
            dialog.dialog.dismiss();
            String share = "分享至：";
            shareDialog = new ShareDialog2(dialog.context, share, dialog.shareModel, this, null);
            shareDialog.show("设置彩铃");
            break;
        case 102:
            // 彩铃设置失败
            MobclickAgent.onEvent(dialog.context, "event_set_ring", "failure");
            ToolsUtil.makeToast(dialog.context, "彩铃设置失败，请稍后重试");
            dialog.dialog.setCancelable(true);
            dialog.okButton.setText("确　定");
            dialog.okButton.setClickable(true);
            break;
        default:
            break;
        }
    }
}
