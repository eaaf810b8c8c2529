/*
 * Keeps the row of the playing or recording item in step with the player while the list scrolls.
 * Each scroll callback first checks whether playPosition is a valid index lying on screen. While
 * the row is off screen, itemSwitching is raised. The first callback that finds the row visible
 * again redraws its controls once and lowers the flag. Music rows get their time label and
 * PlayButton reset; recording rows get their caption rebuilt, with an icon chosen from
 * startPending, playing and the player state.
 */
package com.talnevio.ring.activity;

import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.talnevio.ring.R;
import com.talnevio.ring.model.MusicCollectionDetail;
import com.talnevio.ring.player.PlaybackState;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.talnevio.ring.widget.PlayButton;

class MagazineDetailScrollListener implements AbsListView.OnScrollListener {

    private final MagazineDetailActivity activity;

    MagazineDetailScrollListener(MagazineDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {

        // Bail out unless playPosition lies inside detailList and between the first and last
        // visible positions. A row that scrolls out can be recycled by the ListView for another
        // item, so its state must be restored when it returns.
        if (!(activity.playPosition >= 0 && activity.playPosition < activity.detailList.size() && activity.playPosition <= activity.detailListView
                .getLastVisiblePosition() && activity.playPosition >= activity.detailListView.getFirstVisiblePosition())) {
            // A negative playPosition means there is nothing to restore, so the flag is left as it
            // is.
            if (activity.playPosition >= 0) {
                activity.itemSwitching = true;
            }
            return;
        }
        if (activity.itemSwitching) {
            LogUtil.info("executeOnScroll");
            // The adapter position minus the first visible position gives the child index. For
            // example, playPosition 7 with row 5 at the top is child 2.
            View playView = activity.detailListView.getChildAt(activity.playPosition
                    - activity.detailListView.getFirstVisiblePosition());
            if (!activity.isRecord) {

                PlayButton button = (PlayButton) playView.findViewById(R.id.buttonPlay);
                TextView playTime = (TextView) playView.findViewById(R.id.playTime);

                int playTimeSeconds;
                // In every branch the time label is reset to the item's full duration in m:ss
                // form, so 185 seconds shows as "3:05". startPending and playing decide the button
                // state.
                if (activity.startPending) {

                    if (!activity.playing) {
                        playTimeSeconds = (int) activity.detailList.get(activity.playPosition)
                                .getMusicPlayTime();
                        playTime.setText(playTimeSeconds / 60 + ":"
                                + String.format("%02d", playTimeSeconds % 60));
                        button.reset();
                        button.prepared();
                        // playTimeSeconds comes from the same duration, so the ratio is about 100
                        // and the progress lands near 0. For example, 185 of 185 gives 100 - 100 =
                        // 0.
                        int pro = 100 - (int) (playTimeSeconds * 100 / activity.detailList.get(
                                activity.playPosition).getMusicPlayTime());
                        button.cusview.setProgress(pro);
                    } else {
                        // While playing, the button is put into its started state after the reset.
                        playTimeSeconds = (int) activity.detailList.get(activity.playPosition)
                                .getMusicPlayTime();
                        playTime.setText(playTimeSeconds / 60 + ":"
                                + String.format("%02d", playTimeSeconds % 60));
                        button.reset();
                        button.start();
                    }
                } else {
                    // Nothing is pending, so the row shows the full duration and a plain reset
                    // button.
                    playTimeSeconds = (int) activity.detailList.get(activity.playPosition)
                            .getMusicPlayTime();
                    playTime.setText(playTimeSeconds / 60 + ":"
                            + String.format("%02d", playTimeSeconds % 60));
                    button.reset();
                }
            } else {
                // Recording rows show a caption instead of a play button. In diyMode the caption
                // comes from getDes, otherwise from getContent; it is trimmed and
                // first-line-indented, and a fallback text is used when it is empty.
                TextView tvDes = (TextView) playView.findViewById(R.id.tvDes);
                if (activity.startPending) {
                    if (!activity.playing) {
                        // When not playing, the trailing icon depends on the player's play state:
                        // state 3 appends playIconHtml, any other state appends stopIconHtml.
                        // Html.fromHtml resolves the icon image through imageGetter.
                        if (PlaybackState.getPlayer(activity).getPlayState() == 3) {
                            tvDes.setText(Html.fromHtml(activity.diyMode ? ToolsUtil
                                    .isStringNullOrEmpty(activity.detailList.get(
                                            activity.playPosition).getDes()) == false ? ToolsUtil
                                    .firstLineIndentForHtml(activity.detailList.get(
                                            activity.playPosition).getDes().trim())
                                    + activity.playIconHtml : "该录音没有配文"
                                    + activity.playIconHtml
                                    : ToolsUtil.isStringNullOrEmpty(activity.detailList.get(
                                            activity.playPosition).getContent()) == false ? ToolsUtil
                                            .firstLineIndentForHtml(activity.detailList.get(
                                                    activity.playPosition).getContent().trim())
                                            + activity.playIconHtml : "该录音没有配文"
                                            + activity.playIconHtml, activity.imageGetter, null));
                        } else {
                            tvDes.setText(Html.fromHtml(activity.diyMode ? ToolsUtil
                                    .isStringNullOrEmpty(activity.detailList.get(
                                            activity.playPosition).getDes()) == false ? ToolsUtil
                                    .firstLineIndentForHtml(activity.detailList.get(
                                            activity.playPosition).getDes().trim())
                                    + activity.stopIconHtml : "该录音没有配文"
                                    + activity.stopIconHtml
                                    : ToolsUtil.isStringNullOrEmpty(activity.detailList.get(
                                            activity.playPosition).getContent()) == false ? ToolsUtil
                                            .firstLineIndentForHtml(activity.detailList.get(
                                                    activity.playPosition).getContent().trim())
                                            + activity.stopIconHtml : "该录音没有配文"
                                            + activity.stopIconHtml, activity.imageGetter, null));
                        }
                    } else {
                        // While playing, recordIconHtml is appended in place of the play or stop
                        // icon.
                        tvDes.setText(Html.fromHtml(activity.diyMode ? ToolsUtil
                                .isStringNullOrEmpty(activity.detailList.get(activity.playPosition)
                                        .getDes()) == false ? ToolsUtil
                                .firstLineIndentForHtml(activity.detailList.get(
                                        activity.playPosition).getDes().trim())
                                + activity.recordIconHtml : "该录音没有配文"
                                + activity.recordIconHtml
                                : ToolsUtil.isStringNullOrEmpty(activity.detailList.get(
                                        activity.playPosition).getContent()) == false ? ToolsUtil
                                        .firstLineIndentForHtml(activity.detailList.get(
                                                activity.playPosition).getContent().trim())
                                        + activity.recordIconHtml : "该录音没有配文"
                                        + activity.recordIconHtml, activity.imageGetter, null));
                    }
                    // Active rows get the highlighted background and white text. The inactive
                    // branch below reverts to the plain background and grey text.
                    tvDes.setBackgroundResource(R.drawable.magazine_detail_record_play_bg);
                    tvDes.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    if (!activity.diyMode) {
                        // Without a pending start the caption carries no icon, so plain
                        // firstLineIndent is used instead of the HTML variant.
                        tvDes.setText(ToolsUtil.isStringNullOrEmpty(activity.detailList.get(
                                activity.playPosition).getContent()) == false ? ToolsUtil
                                .firstLineIndent(activity.detailList.get(activity.playPosition)
                                        .getContent().trim()) : "该录音没有配文");
                    } else {
                        tvDes.setText(ToolsUtil.isStringNullOrEmpty(activity.detailList.get(
                                activity.playPosition).getDes()) == false ? ToolsUtil
                                .firstLineIndent(activity.detailList.get(activity.playPosition)
                                        .getDes().trim()) : "该录音没有配文");

                    }
                    tvDes.setBackgroundResource(R.drawable.setting_up_pressed_false);
                    tvDes.setTextColor(Color.parseColor("#787878"));
                }
            }
            // The flag is lowered only after a restore, so the row is redrawn once each time it
            // comes back into view, not on every scroll event.
            activity.itemSwitching = false;
        }
    }
}
