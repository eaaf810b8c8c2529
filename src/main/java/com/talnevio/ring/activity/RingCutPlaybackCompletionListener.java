/*
 * Forwards the player's completion callback to onPlaybackComplete. The method is synchronized on
 * this listener instance, so calls through it never overlap.
 */
package com.talnevio.ring.activity;

import android.media.MediaPlayer;

class RingCutPlaybackCompletionListener implements
        MediaPlayer.OnCompletionListener {
        final RingCutActivity activity;
        RingCutPlaybackCompletionListener(RingCutActivity act){
            activity = act;
        }
        @Override
        public synchronized void onCompletion(MediaPlayer player) {
            activity.onPlaybackComplete();
        }
    };
