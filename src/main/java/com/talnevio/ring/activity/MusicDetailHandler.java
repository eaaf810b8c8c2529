/*
 * Applies playback, comment-list and login events to a MusicDetailActivity on the handler's
 * thread, chosen by message code. The activity is held through a WeakReference, and messages that
 * arrive after it is collected are ignored. Codes 100, 101 and 103 drive the progress bar, time
 * text and a failure toast. Codes 1000 to 1002 answer the comment loading signals sent by
 * CommentDataCallback2, and the codes from 100010 up manage four pending-action flags and the
 * login dialog.
 */
package com.talnevio.ring.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talnevio.ring.dialog.LoginDialog;
import com.talnevio.ring.util.Arith;
import com.talnevio.ring.util.DateFormatUtil;
import com.talnevio.ring.util.ToolsUtil;

import java.lang.ref.WeakReference;

class MusicDetailHandler extends Handler {
    private WeakReference<MusicDetailActivity> activityRef;

    public MusicDetailHandler(MusicDetailActivity activity) {
        activityRef = new WeakReference<MusicDetailActivity>(activity);
    }

    @Override
    public void handleMessage(Message message) {
        MusicDetailActivity activityObj = activityRef.get();
        if (activityObj == null) {
            return;
        }
        int duration;

        switch (message.what) {
            // 更新进度
            case 100:
                // arg1 is the elapsed time in seconds: with arg1 75 and a play time of 200,
                // Arith.div receives 7500 and 200 with scale 0, and its result is cast to int for
                // the bar.
                activityObj.progressBar
                        .setProgress((int) Arith.div(
                                message.arg1 * 100.0F, activityObj.musicInfo
                                        .getMusicPlayTime(), 0));
                duration = (int) activityObj.musicInfo.getMusicPlayTime();
                // The same example shows 1:15 / 3:20, with seconds padded to two digits.
                activityObj.timeText
                        .setText((message.arg1 / 60) + ":"
                                + String.format("%02d", message.arg1 % 60)
                                + " / " + (duration / 60) + ":"
                                + String.format("%02d", duration % 60));
                break;
            // 播放结束
            case 101:
                // At the end, both sides of the time text show the full play time.
                activityObj.progressBar.setProgress(100);
                activityObj.timeText.setText(DateFormatUtil
                        .formatSToStringScale2((int) activityObj.musicInfo
                                .getMusicPlayTime())
                        + " / "
                        + DateFormatUtil
                        .formatSToStringScale2((int) activityObj.musicInfo
                                .getMusicPlayTime()));
                break;
            case 103:
                ToolsUtil.makeToast(activityObj, "播放失败");
                break;
            case 1000:// 下拉刷新完成
                activityObj.pullDownView.onRefreshComplete();
                activityObj.commentAdapter.notifyDataSetChanged();
                activityObj.progressImage.clearAnimation();
                activityObj.progressView.setVisibility(View.GONE);
                if (activityObj.comments.size() == 0) {
                    activityObj.listViewParent.setVisibility(View.GONE);
                    activityObj.noResourcesFound.setVisibility(View.VISIBLE);
                } else {
                    activityObj.noResourcesFound.setVisibility(View.GONE);
                    activityObj.listViewParent.setVisibility(View.VISIBLE);
                }
                break;
            case 1001:
                // 1001 is re-sent as a new empty 1000, so arg1 is dropped and the update runs on a
                // later pass of the queue.
                this.sendEmptyMessage(1000);
                break;
            case 1002: // 加载更多完成
                activityObj.commentAdapter.notifyDataSetChanged();
                activityObj.pullDownView.onRefreshComplete();
                break;
            case 100010:
                // One message replays at most one click. The first set flag, in the order
                // isPrepared, isBuffering, isPaused, isStopped, picks the view, and clearing that
                // flag lets a further 100010 reach the next one.
                if (activityObj.isPrepared) {
                    activityObj.ringtoneLayout.performClick();
                    activityObj.isPrepared = false;
                } else if (activityObj.isBuffering) {
                    activityObj.loveLayout.performClick();
                    activityObj.isBuffering = false;
                } else if (activityObj.isPaused) {
                    activityObj.giftLayout.performClick();
                    activityObj.isPaused = false;
                } else if (activityObj.isStopped) {
                    activityObj.commentContentView.performClick();
                    activityObj.isStopped = false;
                }
                break;
            case 100121:
                new LoginDialog(activityObj, this).show();
                break;
            case 100012:
                // Clears all four flags so a later 100010 performs no click.
                activityObj.isPrepared = false;
                activityObj.isBuffering = false;
                activityObj.isPaused = false;
                activityObj.isStopped = false;
                break;
            default:
                break;
        }
    }
}
