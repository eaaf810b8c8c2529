/*
 * Resets the adapter's playing row; PlayTaskRunnable posts it to the adapter's handler after
 * stopping playback of the row that was playing.
 */
package com.talnevio.ring.adapter;

/**
 * 更新播放状态
 */
class UpdateSelectionRunnable implements Runnable {
    final PlayTaskRunnable task;

    UpdateSelectionRunnable(PlayTaskRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.owner.resetPlayingItem();
    }
}
