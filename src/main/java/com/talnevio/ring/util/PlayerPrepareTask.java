package com.talnevio.ring.util;

import java.io.IOException;

class PlayerPrepareTask implements Runnable {
    final Player player;
    private final String url;

    PlayerPrepareTask(Player player, String url) {
        this.player = player;
        this.url = url;
    }

    /**
     * Runs the blocking prepare(). Starting playback is left to the prepared listener; a URL that
     * can't be read is told to the callback with onStartUrl(null).
     */
    public void run() {
        try {
            if(player.mediaPlayer == null) {
                LogUtil.error("mediaPlayer= null");
                // Creates the player on first use, so a released or never-created player is
                // rebuilt here.
                player.cretate();
            }
            player.mediaPlayer.reset();
            LogUtil.error((new StringBuilder()).append("MusicUrl  1=").append(url).toString());
            // Set before setDataSource, so the time logged on preparation includes opening the
            // URL.
            player.millis1 = System.currentTimeMillis();
            player.mediaPlayer.setDataSource(url);
            LogUtil.error((new StringBuilder()).append("MusicUrl  2=").append(url).toString());
            player.mediaPlayer.prepare();
            LogUtil.error((new StringBuilder()).append("MusicUrl  3=").append(url).toString());
            return;
        } catch (IllegalArgumentException illegalargumentexception) {
            illegalargumentexception.printStackTrace();
            return;
        } catch (SecurityException securityexception) {
            securityexception.printStackTrace();
            return;
        } catch (IllegalStateException illegalstateexception) {
            illegalstateexception.printStackTrace();
            return;
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
            // A URL that fails to open or prepare ends the song, as PlayerErrorListener does.
            if(player.callBack != null)
            {
                player.callBack.onStartUrl(null);
            }
            return;
        }
    }
}
