/*
 * Starts, stops or restarts a row's preview when its play area is tapped, using the adapter's
 * shared fields as the record of which row plays. Taps are ignored when the host activity reports
 * not refreshing (tab 2 of DiyMusicSelectorActivity, any tab of MusicSelectorActivity), on fast
 * double clicks, and while the tapped current row is buffering. A null currentHolder means nothing
 * plays, the same holder toggles, and another holder switches playback. Every path past the guards
 * ends by storing this holder as currentHolder.
 */
package com.talnevio.ring.adapter;

import android.view.View;

import com.talnevio.ring.activity.DiyMusicSelectorActivity;
import com.talnevio.ring.activity.MusicSelectorActivity;
import com.talnevio.ring.model.NativeMusicModel;
import com.talnevio.ring.player.PlaybackState;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

class PlayClickListener2 implements View.OnClickListener {
    final MusicListAdapter3 adapter;
    private final int position;
    private final ItemViewHolder holder;
    private final NativeMusicModel music;

    PlayClickListener2(MusicListAdapter3 adapter, int position, ItemViewHolder holder, NativeMusicModel music) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.music = music;
    }

    @Override
    public void onClick(View v) {
        //控制播放按钮
        if (adapter.context instanceof DiyMusicSelectorActivity) {
            if (((DiyMusicSelectorActivity) adapter.context).getCurrentTab() == 2) {
                if (!((DiyMusicSelectorActivity) adapter.context).isRefreshing()) {
                    return;
                }
            }
        }

        if (adapter.context instanceof MusicSelectorActivity) {
            if (!((MusicSelectorActivity) adapter.context).isRefreshing()) {
                return;
            }
        }

        if (ToolsUtil.isFastDoubleClick()) {
            ToolsUtil.makeToast(adapter.context, "点击太快了");
            return;
        }

        // Only the row at currentPosition is guarded; tapping another row while one buffers still
        // switches playback.
        if (adapter.currentPosition == position) {
            if (adapter.playState == 1) {
                LogUtil.error("正在缓冲，跳过操作");
                return;
            }
        }
        if (adapter.currentHolder == null) {
            holder.playButton.reset();
            // 旋转动画
            holder.playButton.start();

            adapter.playState = 1;

            // The time text shown before playback is saved so getView can display it when this row
            // is rebound as current.
            adapter.playTimeText = holder.timeView.getText()
                    .toString();
            adapter.startPlayThread(position, music, holder);
        } else {
            if (adapter.currentHolder == holder) {
                // 同一首歌
                if (adapter.playState == 1) {
                    holder.playButton.start();
                } else if (PlaybackState.getPlayer(adapter.context).isPlaying()) {
                    LogUtil.error("在这里执行了暂停");
                    // 如果试听完了或者正在播放试听，则停止播放
                    adapter.stopPlayer();
                    // resetCurrentItem nulls currentHolder, but the assignment at the end sets it
                    // back to this holder, so the next tap here takes the restart branch.
                    adapter.resetCurrentItem();
                } else {
                    // 否则从当前时间点播放试听
                    adapter.startPlayThread(position, music, holder);
                    adapter.isPaused = false;
                    // With resumable false the button's animation continues via resume(); with
                    // true it restarts from the beginning.
                    if (!adapter.resumable) {
                        holder.playButton.resume();
                    } else {
                        holder.playButton.reset();
                        // 旋转动画
                        holder.playButton.start();
                    }
                }
            } else if (adapter.currentHolder != holder) {
                // 另一首歌
                adapter.resetCurrentItem();

                adapter.playState = 1;

                adapter.playTimeText = holder.timeView.getText()
                        .toString();
                holder.playButton.start();
                adapter.startPlayThread(position, music, holder);
            }
        }
        adapter.currentHolder = holder;
    }
}
