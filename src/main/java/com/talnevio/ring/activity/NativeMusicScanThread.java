/*
 * Finds mp3 files, matched by a case-insensitive extension, directly inside the recorder
 * directory, without going into subfolders. It reads each file's size, an author from its tag and
 * its duration from the activity's shared MediaPlayer. The results go to the UI thread, which adds
 * them to recentMusicList and sends the tab 1 completion message that sorts and shows them.
 */
package com.talnevio.ring.activity;

import android.os.Message;

import com.talnevio.ring.model.NativeMusicModel;
import com.talnevio.ring.player.AppConfig;
import com.talnevio.ring.util.FileUtil;
import com.talnevio.ring.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义的铃声录音目录扫描线程
 */
class NativeMusicScanThread extends Thread {

    final DiyMusicSelectorActivity activity;

    NativeMusicScanThread(DiyMusicSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // listFiles returns null when the path is missing or not a directory. The scan is then
        // skipped, but the done message is still sent.
        // The scan fills a list of its own; the shown recent list changes only on the UI thread.
        final List<NativeMusicModel> found = new ArrayList<NativeMusicModel>();
        String path = AppConfig.getRecorderPath(activity);
        File file = new File(path);
        File[] files = file.listFiles();
        if (files != null) {
            for (File tmp : files) {
                if (tmp.isFile()) {
                    String name = tmp.getName();
                    String extion = FileUtil.getFileNameExtision(name);
                    if ("mp3".equalsIgnoreCase(extion)) {
                        LogUtil.info("扫描到歌曲:" + tmp.getAbsolutePath());
                        NativeMusicModel music = new NativeMusicModel();
                        music.setAbsolutePath(tmp.getAbsolutePath());
                        music.setName(tmp.getName());
                        music.setSize(tmp.length());
                        // The author is taken from index 1 of the tag array that getMp3MusicTag
                        // returns.
                        music.setAuthor(FileUtil.getMp3MusicTag(tmp)[1]);
                        int duration = 0;
                        // The lock on the activity's one MediaPlayer keeps this thread's set,
                        // prepare and reset cycle from overlapping with other code that locks the
                        // same player.
                        synchronized (activity.mediaPlayer) {
                            // onDestroy releases the player, so the scan stops here once it has.
                            if (activity.destroyed) {
                                return;
                            }
                            try {
                                activity.mediaPlayer.setDataSource(music.getAbsolutePath());
                                activity.mediaPlayer.prepare();
                                // The duration is converted from milliseconds to whole seconds.
                                // For example, 185400 becomes 185, and 0 or a negative value is
                                // stored as 0.
                                duration = activity.mediaPlayer.getDuration();
                                if (duration <= 0) {
                                    duration = 0;
                                } else {
                                    duration = duration / 1000;
                                }
                            } catch (Exception e) {
                                // ignore
                            } finally {
                                // A MediaPlayer must be back in the idle state before
                                // setDataSource is called again, so it is reset after every file,
                                // even when preparing it failed.
                                activity.mediaPlayer.reset();
                            }
                        }
                        music.setPlayTime(duration);
                        found.add(music);
                    }
                }
            }
        }
        // The append and the completion message run together on the handler's thread, so the
        // recent list changes just before MainUiHandler sorts it and redraws.
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                activity.recentMusicList.addAll(found);
                Message message = new Message();
                message.what = DiyMusicSelectorActivity.MSG_UI_UPDATE;
                message.arg1 = 1;
                activity.handler.sendMessage(message);
            }
        });
    }
}
