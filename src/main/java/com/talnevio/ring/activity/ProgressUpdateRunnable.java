/*
 * Refreshes the visible row at playPosition with progress for the given elapsed time. In record
 * mode it shows the item's text as HTML with playIconHtml appended, on the playing background with
 * white text. For a track it shows the remaining time as m:ss and sets the play button's progress
 * view. Rows off screen or outside detailList are left alone.
 */
package com.talnevio.ring.activity;

import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.talnevio.ring.R;
import com.talnevio.ring.model.MusicCollectionDetail;
import com.talnevio.ring.util.ToolsUtil;
import com.talnevio.ring.widget.PlayButton;

class ProgressUpdateRunnable implements Runnable {
    private final int elapsed;
    final MagazineDetailActivity activity;

    ProgressUpdateRunnable(MagazineDetailActivity a, int elapsed) {
        this.activity = a;
        this.elapsed = elapsed;
    }

    public void run() {
        if (activity.playPosition >= 0 && activity.playPosition < activity.detailList.size() && activity.playPosition <= activity.detailListView.getLastVisiblePosition() && activity.playPosition >= activity.detailListView.getFirstVisiblePosition()) {
            View view = activity.detailListView.getChildAt(activity.playPosition - activity.detailListView.getFirstVisiblePosition());
            if (activity.isRecord) {
                TextView tvDes = (TextView) view.findViewById(R.id.tvDes);
                String content = !activity.diyMode ? ToolsUtil.isStringNullOrEmpty(((MusicCollectionDetail) activity.detailList.get(activity.playPosition)).getContent()) ? "\u8be5\u5f55\u97f3\u6ca1\u6709\u914d\u6587"
                        : ToolsUtil.firstLineIndentForHtml(((MusicCollectionDetail) activity.detailList.get(activity.playPosition)).getContent().trim())
                        : ToolsUtil.isStringNullOrEmpty(((MusicCollectionDetail) activity.detailList.get(activity.playPosition)).getDes()) ? "\u8be5\u5f55\u97f3\u6ca1\u6709\u914d\u6587"
                        : ToolsUtil.firstLineIndentForHtml(((MusicCollectionDetail) activity.detailList.get(activity.playPosition)).getDes().trim());
                // playIconHtml is resolved through the activity's imageGetter, which maps its
                // source to a drawable resource.
                content = new StringBuilder(String.valueOf(content)).append(activity.playIconHtml).toString();
                // The text is replaced only when lastPlayPosition equals playPosition, but
                // background and colour are set either way.
                if (activity.lastPlayPosition == activity.playPosition) {
                    tvDes.setText(Html.fromHtml(content, activity.imageGetter, null));
                }
                tvDes.setBackgroundResource(R.drawable.magazine_detail_record_play_bg);
                tvDes.setTextColor(Color.parseColor("#FFFFFF"));
                return;
            }
            PlayButton playButton = (PlayButton) view.findViewById(R.id.buttonPlay);
            TextView playTime = (TextView) view.findViewById(R.id.playTime);
            int timeRemaining = (int) (((MusicCollectionDetail) activity.detailList.get(activity.playPosition)).getMusicPlayTime() - this.elapsed);
            if (activity.lastPlayPosition == activity.playPosition) {
                playButton.start2();
            }
            // Progress is the elapsed share in percent. With duration 200 and elapsed 50,
            // remaining is 150; 150*100/200 is 75, so progress is 25.
            int progress = 100 - ((int) ((timeRemaining * 100) / ((MusicCollectionDetail) activity.detailList.get(activity.playPosition)).getMusicPlayTime()));
            // Out-of-range values, such as elapsed beyond the duration giving negative remaining
            // time, skip both the time text and the progress update.
            if (progress >= 0 && progress <= 100) {
                playTime.setText(new StringBuilder(String.valueOf(timeRemaining / 60))
                        .append(":").append(String.format("%02d", timeRemaining % 60)).toString());
                playButton.cusview.setProgress(progress);
            }
        }
    }
}
