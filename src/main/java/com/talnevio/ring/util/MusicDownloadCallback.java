/*
 * Turns an HTTP download into ResultListener calls. The body lands in a file that
 * FileUtil.writeMusic copies to targetFile, and the listener then receives the target path.
 */
package com.talnevio.ring.util;

import com.talnevio.ring.callback.ResultListener;
import com.talnevio.ring.http.HttpCallback;

import java.io.File;

class MusicDownloadCallback extends HttpCallback<File> {
    private final File targetFile;
    private final File tempFile;
    private final String musicName;
    private final ResultListener listener;

    MusicDownloadCallback(File file, File targetFile, ResultListener listener, String musicName) {
        super();
        this.tempFile = file;
        this.targetFile = targetFile;
        this.listener = listener;
        this.musicName = musicName;
    }

    @Override
    public void onStart() {
        LogUtil.error("downloadMusic onStart=" + musicName);
        // onSuccess() here means the download has begun; completion is reported through
        // onSuccessMessage.
        this.listener.onSuccess();
        super.onStart();
    }

    @Override
    public void onSuccess(File file) {
        LogUtil.error("downloadMusic onSuccess=" + file.getAbsolutePath());
        FileUtil.writeMusic(file, this.targetFile);
        // deleteOnExit only schedules removal when the JVM exits, so the downloaded file stays on
        // disk until then.
        file.deleteOnExit();
        this.listener.onSuccessMessage(this.targetFile.getPath());
    }

    @Override
    public void onFailure(String s, int errorNo, String strMsg) {
        LogUtil.error("downloadMusic onFailure=" + strMsg);
        // 416: requested range not satisfiable, the temp file is already complete
        if (errorNo == 416) {
            // The partial file is treated as finished: it is copied to the target and the same
            // success path is reported.
            FileUtil.writeMusic(this.tempFile, this.targetFile);
            this.tempFile.deleteOnExit();
            this.listener.onSuccessMessage(this.targetFile.getPath());
            LogUtil.error("download finish=" + this.targetFile.getPath());
        } else {
            // Any other error passes on only strMsg, and errorNo is dropped.
            this.listener.onFailureMessage(strMsg);
        }
    }

    @Override
    public void onProgress(String s, long count, long current) {
        // Progress is logged only; the listener never hears of it.
        LogUtil.error("count=" + count + ";current=" + current);
    }
}
