package com.talnevio.ring.util;

import android.media.MediaPlayer;

class CopyOfPlayerInfoListener implements MediaPlayer.OnInfoListener {
    final Player player;

    CopyOfPlayerInfoListener(Player copyofplayer) {
        player = copyofplayer;
    }

    /**
     * 701 and 702 are MediaPlayer's buffering start and end codes. Every code returns true, so all
     * are reported as handled.
     */
    public boolean onInfo(MediaPlayer mediaplayer, int i, int extra) {
        switch (i) {
            case 701:
                player.callBack.onFinish();
                break;
            case 702:
                // callBack.onPlayStart() is skipped once a stop has been requested, so a stopped player gets
                // no resume signal.
                if (!player.isStop)
                    player.callBack.onPlayStart();
                break;
            default:
                break;
        }
        return true;
    }
}
