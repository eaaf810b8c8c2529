package com.talnevio.ring.util;

import java.io.IOException;

class CopyOfPlayerPlayTask implements Runnable {
    final Player player;
    private final String url;

    CopyOfPlayerPlayTask(Player copyofplayer, String s) {
        player = copyofplayer;
        url = s;
    }

    /**
     * callBack.onFinish() fires before the blocking prepare(), and callBack.onPlayStart() fires only after start().
     * On any failure the exception is printed, and no further callback follows onFinish().
     */
    public void run() {
        try {
            // reset() returns the player to the idle state, which setDataSource requires.
            player.mediaPlayer.reset();
            player.mediaPlayer.setDataSource(url);
            long l = System.currentTimeMillis();
            player.callBack.onFinish();
            player.mediaPlayer.prepare();
            long l1 = System.currentTimeMillis();
            player.mediaPlayer.start();
            // The logged time covers callBack.onFinish() plus the blocking prepare(), in milliseconds.
            LogUtil.error((new StringBuilder()).append("\u7F13\u51B2\u7528\u65F6=").append(l1 - l).toString());
            if (!player.isStop) {
                player.callBack.onPlayStart();
                player.sec = 0;
                player.isContinue = true;
                // A Thread can be started only once, so each run relies on player.thread being a
                // thread not yet started.
                player.thread.start();
            }
            return;
        } catch (IllegalStateException illegalstateexception) {
            illegalstateexception.printStackTrace();
            return;
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
        }

    }
}
