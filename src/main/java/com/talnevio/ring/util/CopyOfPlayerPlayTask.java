package com.talnevio.ring.util;

import java.io.IOException;

class CopyOfPlayerPlayTask implements Runnable {
    final CopyOfPlayer player;
    private final String url;

    CopyOfPlayerPlayTask(CopyOfPlayer copyofplayer, String s) {
        player = copyofplayer;
        url = s;
    }

    /**
     * callBack.b() fires before the blocking prepare(), and callBack.a() fires only after start().
     * On any failure the exception is printed, and no further callback follows b().
     */
    public void run() {
        try {
            // reset() returns the player to the idle state, which setDataSource requires.
            player.mediaPlayer.reset();
            player.mediaPlayer.setDataSource(url);
            long l = System.currentTimeMillis();
            player.callBack.b();
            player.mediaPlayer.prepare();
            long l1 = System.currentTimeMillis();
            player.mediaPlayer.start();
            // The logged time covers callBack.b() plus the blocking prepare(), in milliseconds.
            LogUtil.error((new StringBuilder()).append("\u7F13\u51B2\u7528\u65F6=").append(l1 - l).toString());
            if (!player.isStop) {
                player.callBack.a();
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
