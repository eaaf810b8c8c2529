/*
 * Steps playback in the magazine detail list to the next clip. It first returns the previous row
 * to its idle look if that row is still on screen. With allowPlay set, it alternates between the
 * two clips of each row. If the new position is past the end of detailList it posts
 * StopTailRecordRunnable; otherwise it posts the activity's updateRunnable. Without allowPlay,
 * playPosition is reset to -1.
 */
package com.talnevio.ring.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.talnevio.ring.R;
import com.talnevio.ring.model.MusicCollectionDetail;
import com.talnevio.ring.util.ToolsUtil;
import com.talnevio.ring.widget.PlayButton;

class PlayNextRunnable implements Runnable {
    final MagazineDetailActivity activity;

    PlayNextRunnable(MagazineDetailActivity a) {
        this.activity = a;
    }

    public void run() {
        // The row is touched only when it is in detailList and between the first and last visible
        // positions, because getChildAt counts visible children only.
        if (activity.playPosition >= 0 && activity.playPosition < activity.detailList.size()
                && activity.playPosition <= activity.detailListView.getLastVisiblePosition() && activity.playPosition >= activity.detailListView.getFirstVisiblePosition()) {
            View view = activity.detailListView.getChildAt(activity.playPosition - activity.detailListView.getFirstVisiblePosition());
            if (!activity.isRecord) {
                PlayButton playButton = (PlayButton) view.findViewById(R.id.buttonPlay);
                TextView playingTime = (TextView) view.findViewById(R.id.playTime);
                int musicPlayTime = (int) ((MusicCollectionDetail) activity.detailList.get(activity.playPosition)).getMusicPlayTime();
                // Restores the full duration as m:ss, e.g. 135 gives 2:15.
                playingTime.setText(new StringBuilder(String.valueOf(musicPlayTime / 60))
                        .append(":").append(String.format("%02d", musicPlayTime % 60)).toString());
                playButton.reset();
            } else {
                TextView des = (TextView) view.findViewById(R.id.tvDes);
                // diyMode selects the des field, otherwise content; an empty value falls back to a
                // fixed placeholder.
                if (activity.diyMode) {
                    des.setText(ToolsUtil.isStringNullOrEmpty(((MusicCollectionDetail) activity.detailList.get(activity.playPosition)).getDes()) ? "\u8be5\u5f55\u97f3\u6ca1\u6709\u914d\u6587"
                            : ToolsUtil.firstLineIndent(((MusicCollectionDetail) activity.detailList.get(activity.playPosition)).getDes().trim()));
                } else {
                    des.setText(ToolsUtil.isStringNullOrEmpty(((MusicCollectionDetail) activity.detailList.get(activity.playPosition)).getContent()) ? "\u8be5\u5f55\u97f3\u6ca1\u6709\u914d\u6587"
                            : ToolsUtil.firstLineIndent(((MusicCollectionDetail) activity.detailList.get(activity.playPosition)).getContent().trim()));
                }
                des.setBackgroundResource(R.drawable.setting_up_pressed_false);
                des.setTextColor(Color.parseColor("#787878"));
            }
        }
        if (activity.allowPlay) {
            // After a track, playback moves to the next row's record; after a record, to the same
            // row's track. For example: track 3, then record 4, then track 4.
            if (!activity.isRecord) {
                activity.isRecord = true;
                activity.playing = true;
                activity.playPosition++;
            } else {
                activity.isRecord = false;
                activity.playing = true;
            }
            activity.startPending = true;
            // With 5 rows, finishing track 4 makes playPosition 5 and posts the tail step instead.
            if (activity.playPosition < activity.detailList.size()) {
                if (activity.playPosition >= 0 && activity.playPosition < activity.detailList.size()
                        && activity.playPosition <= activity.detailListView.getLastVisiblePosition() && activity.playPosition >= activity.detailListView.getFirstVisiblePosition()) {
                    activity.refreshPlayingItem();
                }
                activity.handler.post(activity.updateRunnable);
                return;
            }
            activity.handler.post(new StopTailRecordRunnable(this));
            return;
        }
        activity.playPosition = -1;
    }
}
