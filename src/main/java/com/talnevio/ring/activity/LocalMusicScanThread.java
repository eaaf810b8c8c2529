package com.talnevio.ring.activity;

import android.os.Message;

import com.talnevio.ring.util.FileUtil;

class LocalMusicScanThread extends Thread
{
    final MusicSelectorActivity activity;
    LocalMusicScanThread(MusicSelectorActivity activity){
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // Runs off the UI thread, and the list is emptied before each scan. If destroyed is
        // set, no result message is sent.
        activity.scannedModels.clear();
        activity.scanMusicFiles(FileUtil.getPath(activity));
        if(activity.destroyed){
            return;
        }
        // arg1 2 with "ok" reports that the scan finished to activity.handler.
        Message m = new Message();
        m.what = 1000;
        m.arg1 = 2;
        m.obj = "ok";
        activity.handler.sendMessage(m);
    }

}
