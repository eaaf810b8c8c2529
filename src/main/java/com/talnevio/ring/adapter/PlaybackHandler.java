/*
 * Receives playback and account messages and applies them to a MusicListAdapter's shared fields
 * and its playing row. Message 100 drives the time text and progress ring, 101, 102 and 103 end,
 * mark ready and fail playback, and the 1000xx codes cover the login dialog, the refresh flag, a
 * confirmed favorites deletion and replaying a deferred row click. It reads and writes the same
 * fields as PlayItemClickListener, such as playingHolder, playState, playingIndex and resumable,
 * so changes to their meaning must be made in both places.
 */
package com.talnevio.ring.adapter;

import android.os.Handler;
import android.os.Message;

import com.talnevio.ring.activity.BellSuitActivity;
import com.talnevio.ring.activity.DiyMusicSelectorActivity;
import com.talnevio.ring.activity.LoveManagerActivity;
import com.talnevio.ring.activity.RingBoxActivity;
import com.talnevio.ring.activity.SearchListActivity;
import com.talnevio.ring.dialog.LoginDialog;
import com.talnevio.ring.util.ToolsUtil;

import java.lang.ref.WeakReference;

class PlaybackHandler extends Handler {
    /**
     * Weak so that a queued message cannot keep the adapter, and the context it holds, from being
     * collected.
     */
    private WeakReference<MusicListAdapter> adapterRef;

    public PlaybackHandler(MusicListAdapter adapter) {
        adapterRef = new WeakReference<MusicListAdapter>(adapter);
    }

    @Override
    public void handleMessage(Message msg) {
        MusicListAdapter adapter = adapterRef.get();
        // The adapter is gone; the message is dropped.
        if (adapter == null) {
            return;
        }
        switch (msg.what) {
            case 100:
                // playback progress tick: arg1 is the remaining time
                if (adapter.playingHolder != null && !adapter.isBuffering
                        && adapter.resetCounter != 0) {
                    // Elapsed time is resetCounter minus the remaining arg1: with resetCounter 30
                    // and arg1 5, time is 25 and the text is 0:25; %02d pads seconds, so 65 gives
                    // 1:05.
                    int time = adapter.resetCounter - msg.arg1;
                    adapter.playTimeText = time / 60 + ":"
                            + String.format("%02d", time % 60);
                    // Each known host activity gates the on-screen update with its own check;
                    // BellSuitActivity always passes, any other context breaks out, and in every
                    // case playTimeText has already been updated.
                    if (adapter.context instanceof RingBoxActivity) {
                        if (!((RingBoxActivity) adapter.context)
                                .isLoadEnabled())
                            break;
                    } else if (adapter.context instanceof SearchListActivity) {
                        if (!((SearchListActivity) adapter.context)
                                .canLoadMore())
                            break;
                    } else if (adapter.context instanceof LoveManagerActivity) {
                        if (!((LoveManagerActivity) adapter.context)
                                .isReady())
                            break;
                    } else if (adapter.context instanceof DiyMusicSelectorActivity) {
                        if (!((DiyMusicSelectorActivity) adapter.context).isAllSelected())
                            break;
                    } else if (adapter.context instanceof BellSuitActivity) {
                    } else {
                        break;
                    }
                    // resetCounter is the divisor in the next lines.
                    if (adapter.resetCounter != 0) {
                        int maxspeed = 100;
                        // Integer arithmetic: with resetCounter 30 and time 25, 2500 / 30 is 83,
                        // so progress is 17.
                        int progress = maxspeed - time * maxspeed / adapter.resetCounter;
                        // A time below 0 or above resetCounter gives a value outside 0..100; the
                        // row is then left as is, but the value is still stored in
                        // adapter.progress.
                        if (progress >= 0 && progress <= 100) {
                            adapter.playingHolder.tvTime.setText(adapter.playTimeText);
                            adapter.playingHolder.playButton.cusview
                                    .setProgress(progress);
                        }
                        adapter.progress = progress;
                    }
                }
                break;
            // Playback finished: reset the row's button and time, drop the playing row, and set
            // resumable so the next tap restarts rather than resumes.
            case 101:
                if (adapter.playingHolder != null) {
                    adapter.playingHolder.playButton.reset();
                    adapter.playingHolder.tvTime.setText(adapter.defaultTime);
                    adapter.playingHolder = null;
                }
                adapter.playingIndex = -1;
                adapter.resumable = true;
                break;
            // Loading done: playState 2 lets a tap on the same row stop or reload instead of being
            // skipped; the refresh listener is notified only while a row is playing.
            case 102:
                if (adapter.playingHolder != null) {
                    adapter.playState = 2;
                    adapter.playingHolder.playButton.prepared();
                    if (adapter.playListener != null) {
                        adapter.playListener.onRefresh();
                    }
                }
                break;
            // Failure returns the shared state to idle with playState 0 and shows a toast, but
            // playingHolder and its time text are left as they are.
            case 103:
                if (adapter.playingHolder != null) {
                    adapter.playingHolder.playButton.reset();
                }
                adapter.playingIndex = -1;
                adapter.isBuffering = false;
                adapter.resumable = true;
                adapter.playState = 0;
                ToolsUtil.makeToast(adapter.context, "播放失败");
                break;
            // Shows a LoginDialog built with this handler.
            case 100121:
                new LoginDialog(adapter.context, this).show();
                break;
            case 100151:
                adapter.refreshPending = false;
                break;
            // arg1 0 and 1 take the same path and other values do nothing; msg.obj holds the
            // position, turned into an int through string concatenation and parseInt, and the cast
            // requires a LoveManagerActivity context.
            case 100000:
                switch (msg.arg1) {
                    case 0:
                    case 1:
                        ((LoveManagerActivity) adapter.context)
                                .setSelectedCount(1);
                        ((LoveManagerActivity) adapter.context)
                                .setDeletedCount(0);
                        ((LoveManagerActivity) adapter.context)
                                .setFailedCount(0);
                        ((LoveManagerActivity) adapter.context)
                                .playItem(Integer.parseInt(msg.obj + ""));
                        adapter.notifyDataSetChanged();
                        break;
                }
                break;
            // Drops all three deferred rows without replaying any of them.
            case 100012:
                adapter.pendingHolder = null;
                adapter.lastHolder = null;
                adapter.pendingHolder2 = null;
                break;
            // After refreshUserInfo, replays at most one deferred click, preferring lastHolder,
            // then pendingHolder2, then pendingHolder, and clears only the one it used.
            case 100010:
                adapter.refreshUserInfo();
                if (adapter.lastHolder != null) {
                    adapter.lastHolder.llActions.performClick();
                    adapter.lastHolder = null;
                } else if (adapter.pendingHolder2 != null) {
                    adapter.pendingHolder2.llMenu.performClick();
                    adapter.pendingHolder2 = null;
                } else if (adapter.pendingHolder != null) {
                    adapter.pendingHolder.llPlay.performClick();
                    adapter.pendingHolder = null;
                }
                adapter.notifyDataSetChanged();
                break;
            // Raises the flag that message 100151 clears.
            case 100150:
                adapter.refreshPending = true;
                break;
        }
    }
}
