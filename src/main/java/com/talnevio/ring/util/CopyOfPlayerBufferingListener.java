package com.talnevio.ring.util;

import android.media.MediaPlayer;

/**
 * Receives buffering updates for a Player and only logs them.
 */
class CopyOfPlayerBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    final Player player;

    CopyOfPlayerBufferingListener(Player copyofplayer)
    {
        player = copyofplayer;
    }

    /**
     * i is the buffered share of the media as a percentage, 0 to 100.
     */
    public void onBufferingUpdate(MediaPlayer mediaplayer, int i)
    {
        LogUtil.error((new StringBuilder()).append("\u7F13\u51B2 arg1=").append(i).toString());
    }
}
