package com.talnevio.ring.util;

import android.media.MediaPlayer;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    final Player player;

    PlayerErrorListener(Player player) {
        this.player = player;
    }

    /**
     * Returning false makes MediaPlayer also call the completion listener, if one is set.
     * callBack.onStartUrl(null) may then run a second time.
     */
    public boolean onError(MediaPlayer mediaPlayer, int i, int j) {
        if(player.callBack != null)
        {
            player.callBack.onStartUrl(null);
        }
        LogUtil.error((new StringBuilder()).append("\u51FA\u9519\u4E86").append(i).append(";").append(j).toString());
        player.handler.removeCallbacks(player.runnable);
        return false;
    }
}
