/*
 * Adds play-track and stop-playback notifications to DownloadListener's download callbacks.
 */
package com.talnevio.ring.callback;

import com.talnevio.ring.model.MusicInfo;

public interface MusicPlayListener extends DownloadListener{
    void onPlayMusic(MusicInfo music, int position);
    void onStopPlayback();
}
