/*
 * Prepares a local file on the shared Player without starting it. When no MediaPlayer exists yet,
 * one is made first through cretate(). Starting playback is left to the prepared listener.
 */
package com.talnevio.ring.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

class PlayerFileTask implements Runnable {
    final Player player;
    private final File file;

    PlayerFileTask(Player player, File file2) {
        this.player = player;
        file = file2;
    }

    public void run() {
        FileInputStream fileinputstream;
        fileinputstream = null;
        try {
            if(player.mediaPlayer == null) {

                player.cretate();
            }

            // Opening the stream makes a missing file throw before reset(). The data source itself
            // is set from the path, and the stream is only closed in finally.
            fileinputstream = new FileInputStream(file);
            player.mediaPlayer.reset();
            player.mediaPlayer.setDataSource(file.getPath());
            player.mediaPlayer.prepare();
        }catch( IllegalArgumentException ex ){
            ex.printStackTrace();
        }catch( IllegalStateException e ) {
            e.printStackTrace();
        }catch( IOException e ) {
            e.printStackTrace();
        }finally {
            if (fileinputstream != null){
                try {
                    fileinputstream.close();
                } catch (IOException ioexception) {
                    ioexception.printStackTrace();
                }
            }
        }
    }
}
