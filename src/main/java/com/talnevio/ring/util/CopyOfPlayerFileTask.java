/*
 * Plays a local file on the shared Player's mediaPlayer, giving it the file's descriptor as the
 * data source. run() resets the player and calls callBack.onFinish() before the blocking
 * prepare(). It then starts playback and, unless isStop is set, calls onPlayStart, resets sec to 0
 * and starts player.thread.
 */
package com.talnevio.ring.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

class CopyOfPlayerFileTask implements Runnable {
    final Player player;
    private final File file;

    CopyOfPlayerFileTask(Player copyofplayer, File file1) {
        player = copyofplayer;
        file = file1;
    }

    public void run() {
        FileInputStream fileinputstream = null;
        try {
            fileinputstream = new FileInputStream(file);
            player.mediaPlayer.reset();
            player.mediaPlayer.setDataSource(fileinputstream.getFD());
            // The logged difference covers callBack.onFinish() plus prepare(), in milliseconds.
            long l = System.currentTimeMillis();
            player.callBack.onFinish();
            player.mediaPlayer.prepare();
            long l1 = System.currentTimeMillis();
            player.mediaPlayer.start();
            LogUtil.error((new StringBuilder()).append("\u7F13\u51B2\u7528\u65F6=").append(l1 - l).toString());
            // isStop is read only after start(), so a stop requested during prepare() skips
            // onPlayStart and the thread but leaves playback running.
            if (!player.isStop) {
                player.callBack.onPlayStart();
                player.sec = 0;
                player.isContinue = true;
                player.thread.start();
            }
        }catch( IllegalArgumentException e ) {
            e.printStackTrace();
        }catch( IllegalStateException e ) {
            e.printStackTrace();
        }catch( IOException e ) {
            e.printStackTrace();
        }
        finally{
            if (fileinputstream != null) {
                try {
                    fileinputstream.close();
                } catch (IOException ioexception) {
                    ioexception.printStackTrace();
                }
            }
        }
    }
}
