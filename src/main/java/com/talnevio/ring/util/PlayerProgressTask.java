/*
 * While playing, reports the position in whole seconds, so 2500 ms gives 2, then reposts
 * player.runnable after updateMs.
 */
package com.talnevio.ring.util;

class PlayerProgressTask implements Runnable {
    final Player player;

    PlayerProgressTask(Player player) {
        this.player = player;
    }

    public void run() {
        if (player.mediaPlayer != null && player.mediaPlayer.isPlaying() && player.callBack != null) {
            player.callBack.onProgress(player.mediaPlayer.getCurrentPosition() / 1000);
        }
        // The repost happens even when nothing was reported.
        player.handler.postDelayed(player.runnable, player.updateMs);
    }
}
