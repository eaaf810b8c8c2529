/*
 * Puts the row at playPosition into its starting look, if that row is in detailList and on screen.
 * For a track it shows the full duration as m:ss, resets the button's progress view and calls
 * prepared on the play button. For a record it renders des (diyMode) or content as HTML with
 * playIconHtml appended, through the activity's imageGetter. An empty text falls back to a
 * placeholder.
 */
package com.talnevio.ring.activity;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.talnevio.ring.R;
import com.talnevio.ring.model.MusicCollectionDetail;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.talnevio.ring.widget.PlayButton;

class StartPlaybackRunnable implements Runnable {
    final MagazineDetailActivity activity;

    StartPlaybackRunnable(MagazineDetailActivity actvt) {
        this.activity = actvt;
    }

    public void run() {
        LogUtil.error("\u8c03\u7528\u5f00\u59cb\u64ad\u653e");
        if (activity.playPosition >= 0 && activity.playPosition < activity.detailList.size()
                && activity.playPosition <= activity.detailListView.getLastVisiblePosition() && activity.playPosition >= activity.detailListView.getFirstVisiblePosition()) {
            // getChildAt counts from the first visible row, so position 7 with first visible 4 is
            // child 3.
            int animatePlayFirstVisibleIndex = activity.playPosition - activity.detailListView.getFirstVisiblePosition();
            View view = activity.detailListView.getChildAt(animatePlayFirstVisibleIndex);
            PlayButton playButton = (PlayButton) view.findViewById(R.id.buttonPlay);
            if (!activity.isRecord) {
                TextView playingTime = (TextView) view.findViewById(R.id.playTime);
                int musicPlayTime = (int) ((MusicCollectionDetail) activity.detailList.get(activity.playPosition)).getMusicPlayTime();
                // For example, duration 65 shows 1:05; the %02d padding keeps two digits for
                // seconds.
                playingTime.setText(new StringBuilder(String.valueOf(musicPlayTime / 60))
                        .append(":").append(String.format("%02d", musicPlayTime % 60)).toString());
                playButton.cusview.reset();
                playButton.prepared();
            } else {
                TextView des = (TextView) view.findViewById(R.id.tvDes);
                // Unlike ProgressUpdateRunnable, this sets the text without checking
                // lastPlayPosition and leaves the background and colour untouched.
                des.setText(Html.fromHtml(
                        activity.diyMode ? new StringBuilder(
                                String.valueOf(ToolsUtil.isStringNullOrEmpty(((MusicCollectionDetail) activity.detailList.get(activity.playPosition)).getDes()) ? "\u8be5\u5f55\u97f3\u6ca1\u6709\u914d\u6587"
                                        : ToolsUtil.firstLineIndentForHtml(((MusicCollectionDetail) activity.detailList
                                                .get(activity.playPosition)).getDes().trim())))
                                .append(activity.playIconHtml).toString() : new StringBuilder(
                                String.valueOf(ToolsUtil.isStringNullOrEmpty(((MusicCollectionDetail) activity.detailList.get(activity.playPosition)).getContent()) ? "\u8be5\u5f55\u97f3\u6ca1\u6709\u914d\u6587"
                                        : ToolsUtil.firstLineIndentForHtml(((MusicCollectionDetail) activity.detailList.get(activity.playPosition)).getContent().trim())))
                                .append(activity.playIconHtml).toString(),
                        activity.imageGetter, null));
            }
        }
    }
}
