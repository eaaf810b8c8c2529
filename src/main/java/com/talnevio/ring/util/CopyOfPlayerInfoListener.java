package com.talnevio.ring.util;

import android.media.MediaPlayer;

class CopyOfPlayerInfoListener implements MediaPlayer.OnInfoListener {
    final CopyOfPlayer player;

    CopyOfPlayerInfoListener(CopyOfPlayer copyofplayer) {
        player = copyofplayer;
    }

    /**
     * 701 and 702 are MediaPlayer's buffering start and end codes. Every code returns true, so all
     * are reported as handled.
     */
    public boolean onInfo(MediaPlayer mediaplayer, int i, int extra) {
        switch (i) {
            case 701:
                player.callBack.b();
                break;
            case 702:
                // callBack.a() is skipped once a stop has been requested, so a stopped player gets
                // no resume signal.
                if (!player.isStop)
                    player.callBack.a();
                break;
            default:
                break;
        }
        return true;
    }
}
