/*
 * Worker that first records whether seeking is accurate, using the activity's private preferences,
 * and then prepares a MediaPlayer on the music stream for the input file. The player is stored in
 * activity.mediaPlayer only after prepare succeeds. On IOException it is released and
 * RingCutDecodeFailedRunnable is posted instead.
 */
package com.talnevio.ring.activity;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.talnevio.ring.util.diy.SeekTest;

import java.io.IOException;

class RingCutPlayerThread extends Thread {
        final RingCutActivity activity;
        RingCutPlayerThread(RingCutActivity act){
            activity = act;
        }
        @Override
        public void run() {
            activity.canSeekAccurately = SeekTest.CanSeekAccurately(activity.getPreferences(Context.MODE_PRIVATE));

            MediaPlayer player = new MediaPlayer();
            try {
                player.setDataSource(activity.inputFile.getAbsolutePath());
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.prepare();
                activity.mediaPlayer = player;
            } catch (final IOException e) {
                player.release();
                Runnable runnable = new RingCutDecodeFailedRunnable(this);
                activity.handler.post(runnable);
            }
        }
    }
