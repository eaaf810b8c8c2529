package com.talnevio.ring.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.talnevio.ring.BaseActivity;
import com.talnevio.ring.R;
import com.talnevio.ring.player.AppConfig;
import com.talnevio.ring.util.FileUtil;
import com.talnevio.ring.util.diy.CheapSoundFile;
import com.talnevio.ring.widget.MarkerView;
import com.talnevio.ring.widget.MarkerView.MarkerListener;
import com.talnevio.ring.widget.WaveformView;
import com.talnevio.ring.widget.WaveformView.WaveformListener;

import java.io.File;
import java.io.FileInputStream;

/**
 * 铃声剪切：载入音频文件，波形缩放，拖动开始/结束标记，试听选区，保存剪切结果。
 * 输入文件取自 Intent 的 data 或 "path"；"pickMode" 为 1 时把保存的文件以 "file" 返回给调用方。
 */
public class RingCutActivity extends BaseActivity implements MarkerListener, WaveformListener {

    File inputFile;
    CheapSoundFile soundFile;
    ProgressDialog progressDialog;
    /** 载入进度框取消后为 false，解码随之停止 */
    boolean keepLoading;
    long lastProgressUpdate;
    RingCutMessageHandler handler;
    TextView errorText;
    WaveformView waveView;
    MarkerView startMarker;
    MarkerView endMarker;
    EditText startEdit;
    EditText endEdit;
    private ImageButton playButton;
    boolean startMarkerEnabled;
    boolean endMarkerEnabled;
    /** 选区开始、结束和波形总长（像素） */
    int startPos;
    int endPos;
    int maxPos;
    int lastStartPos = -1;
    int lastEndPos = -1;
    /** 波形当前滚动位置和它要滚到的位置 */
    int offset;
    int lastOffset;
    private int flingVelocity;
    private int viewWidth;
    MediaPlayer mediaPlayer;
    boolean isPlaying;
    boolean canSeekAccurately;
    /** 试听区间（毫秒）；按字节截取播放时 playOffsetMs 为截取起点 */
    int minPlayPos;
    int maxPlayPos;
    int playOffsetMs;
    float density;
    private int markerLeftInset;
    private int markerRightInset;
    private int markerTopOffset;
    private int markerBottomOffset;
    private boolean touchDragging;
    private float touchStart;
    private int touchInitialOffset;
    private int touchInitialStartPos;
    private int touchInitialEndPos;
    private long waveformTouchStartMsec;
    Runnable updateRunnable;
    String savedPath;
    int pickMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ring_cut);
        registerActivity(this);

        handler = new RingCutMessageHandler(this);
        pickMode = getIntent().getIntExtra("pickMode", 0);
        Uri data = getIntent().getData();
        String path = data != null ? data.getPath() : getIntent().getStringExtra("path");

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        density = metrics.density;
        markerLeftInset = (int) (46 * density);
        markerRightInset = (int) (48 * density);
        markerTopOffset = (int) (10 * density);
        markerBottomOffset = (int) (10 * density);

        errorText = (TextView) findViewById(R.id.info);
        startEdit = (EditText) findViewById(R.id.starttext);
        endEdit = (EditText) findViewById(R.id.endtext);
        RingCutTimeWatcher timeWatcher = new RingCutTimeWatcher(this);
        startEdit.addTextChangedListener(timeWatcher);
        endEdit.addTextChangedListener(timeWatcher);

        playButton = (ImageButton) findViewById(R.id.play);
        playButton.setOnClickListener(new RingCutSeekStartListener(this));
        findViewById(R.id.rew).setOnClickListener(new RingCutRewindListener(this));
        findViewById(R.id.ffwd).setOnClickListener(new RingCutForwardListener(this));
        findViewById(R.id.playhead).setOnClickListener(new RingCutSeekToPlayheadListener(this));
        findViewById(R.id.zoom_in).setOnClickListener(new RingCutZoomInListener(this));
        findViewById(R.id.zoom_out).setOnClickListener(new RingCutZoomOutListener(this));
        findViewById(R.id.save).setOnClickListener(new RingCutActionClickListener(this));

        waveView = (WaveformView) findViewById(R.id.waveform);
        waveView.setListener(this);
        startMarker = (MarkerView) findViewById(R.id.startmarker);
        startMarker.setListener(this);
        startMarker.setAlpha(255);
        startMarker.setFocusable(true);
        startMarker.setFocusableInTouchMode(true);
        startMarkerEnabled = true;
        endMarker = (MarkerView) findViewById(R.id.endmarker);
        endMarker.setListener(this);
        endMarker.setAlpha(255);
        endMarker.setFocusable(true);
        endMarker.setFocusableInTouchMode(true);
        endMarkerEnabled = true;

        updateRunnable = new RingCutProgressUpdater(this);
        handler.postDelayed(updateRunnable, 100);

        if (path != null) {
            loadFromFile(path);
        }
        updateDisplay();
    }

    /**
     * 解码和播放器准备各在一个线程中进行，解码进度显示在可取消的进度框里
     */
    private void loadFromFile(String path) {
        inputFile = new File(path);
        errorText.setText(inputFile.getName());
        lastProgressUpdate = System.currentTimeMillis();
        keepLoading = true;
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在载入...");
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new RingCutCancelListener(this));
        progressDialog.show();

        new RingCutPlayerThread(this).start();
        new RingCutLoadThread(this, new RingCutProgressListener(this)).start();
    }

    /** 解码完成：波形显示，默认选区为前 15 秒 */
    final void onLoadSuccess() {
        waveView.setSoundFile(soundFile);
        waveView.recomputeHeights(density);
        maxPos = waveView.maxPos();
        lastStartPos = -1;
        lastEndPos = -1;
        touchDragging = false;
        offset = 0;
        lastOffset = 0;
        flingVelocity = 0;
        startPos = waveView.secondsToPixels(0.0);
        endPos = waveView.secondsToPixels(15.0);
        if (endPos > maxPos) {
            endPos = maxPos;
        }
        updateDisplay();
    }

    final synchronized void updateDisplay() {
        if (isPlaying) {
            // The player position counts from playOffsetMs when a byte range is playing.
            int now = mediaPlayer.getCurrentPosition() + playOffsetMs;
            int frames = waveView.millisecsToPixels(now);
            waveView.setPlayback(frames);
            setOffsetGoal(frames - viewWidth / 2);
            if (now >= maxPlayPos) {
                handlePause();
            }
        }

        if (!touchDragging) {
            if (flingVelocity != 0) {
                offset += flingVelocity / 30;
                if (flingVelocity > 80) {
                    flingVelocity -= 80;
                } else if (flingVelocity < -80) {
                    flingVelocity += 80;
                } else {
                    flingVelocity = 0;
                }
                if (offset + viewWidth / 2 > maxPos) {
                    offset = maxPos - viewWidth / 2;
                    flingVelocity = 0;
                }
                if (offset < 0) {
                    offset = 0;
                    flingVelocity = 0;
                }
                lastOffset = offset;
            } else {
                // Eases toward lastOffset by a tenth of the distance, at least 1 px a frame.
                int delta = lastOffset - offset;
                if (delta > 10) {
                    delta = delta / 10;
                } else if (delta > 0) {
                    delta = 1;
                } else if (delta < -10) {
                    delta = delta / 10;
                } else if (delta < 0) {
                    delta = -1;
                }
                offset += delta;
            }
        }

        waveView.setParameters(startPos, endPos, offset);
        waveView.invalidate();

        startMarker.setContentDescription(getResources().getText(R.string.start_marker) + " "
                + formatTime(startPos));
        endMarker.setContentDescription(getResources().getText(R.string.end_marker) + " "
                + formatTime(endPos));

        // A marker scrolled off the left edge is hidden and parked at x=0.
        int startX = startPos - offset - markerLeftInset;
        if (startX + startMarker.getWidth() >= 0) {
            if (!startMarkerEnabled) {
                handler.postDelayed(new RingCutShowStartRunnable(this), 0);
            }
        } else {
            if (startMarkerEnabled) {
                startMarker.setAlpha(0);
                startMarkerEnabled = false;
            }
            startX = 0;
        }
        int endX = endPos - offset - endMarker.getWidth() + markerRightInset;
        if (endX + endMarker.getWidth() >= 0) {
            if (!endMarkerEnabled) {
                handler.postDelayed(new RingCutShowEndRunnable(this), 0);
            }
        } else {
            if (endMarkerEnabled) {
                endMarker.setAlpha(0);
                endMarkerEnabled = false;
            }
            endX = 0;
        }
        startMarker.setLayoutParams(new AbsoluteLayout.LayoutParams(
                AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT,
                startX, markerTopOffset));
        endMarker.setLayoutParams(new AbsoluteLayout.LayoutParams(
                AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT,
                endX, waveView.getMeasuredHeight() - endMarker.getHeight() - markerBottomOffset));
    }

    /** 缩放后波形总长变化，滚动位置及目标限制在新范围内 */
    final void recomputeOffsets() {
        setOffsetGoal(lastOffset);
        if (offset > lastOffset) {
            offset = lastOffset;
        }
    }

    private void setOffsetGoal(int goal) {
        if (touchDragging) {
            return;
        }
        lastOffset = goal;
        if (lastOffset + viewWidth / 2 > maxPos) {
            lastOffset = maxPos - viewWidth / 2;
        }
        if (lastOffset < 0) {
            lastOffset = 0;
        }
    }

    private int trap(int pos) {
        if (pos < 0) {
            return 0;
        }
        return pos > maxPos ? maxPos : pos;
    }

    /** 像素位置换算为秒数文本，保留两位小数，如 "12.05" */
    final String formatTime(int pixels) {
        if (waveView == null || !waveView.isInitialized()) {
            return "";
        }
        int hundredths = (int) (waveView.pixelsToSeconds(pixels) * 100 + 0.5);
        return hundredths / 100 + "." + String.format("%02d", hundredths % 100);
    }

    /**
     * 从 pos 开始试听：在选区前则播到选区开始，在选区后则播到结尾，否则播到选区结束。正在试听时再次调用为暂停。
     */
    final synchronized void startSeek(int pos) {
        if (isPlaying) {
            handlePause();
            return;
        }
        if (mediaPlayer == null) {
            return;
        }
        try {
            minPlayPos = waveView.pixelsToMillisecs(pos);
            if (pos < startPos) {
                maxPlayPos = waveView.pixelsToMillisecs(startPos);
            } else if (pos > endPos) {
                maxPlayPos = waveView.pixelsToMillisecs(maxPos);
            } else {
                maxPlayPos = waveView.pixelsToMillisecs(endPos);
            }
            playOffsetMs = 0;
            int startByte = soundFile.getSeekableFrameOffset(waveView.secondsToFrames(minPlayPos * 0.001));
            int endByte = soundFile.getSeekableFrameOffset(waveView.secondsToFrames(maxPlayPos * 0.001));
            if (canSeekAccurately && startByte >= 0 && endByte >= 0) {
                FileInputStream subsetInputStream = null;
                try {
                    mediaPlayer.reset();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    subsetInputStream = new FileInputStream(inputFile.getAbsolutePath());
                    mediaPlayer.setDataSource(subsetInputStream.getFD(), startByte, endByte - startByte);
                    mediaPlayer.prepare();
                    playOffsetMs = minPlayPos;
                } catch (Exception e) {
                    // The byte range failed, so the whole file is played from a seek instead.
                    mediaPlayer.reset();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setDataSource(inputFile.getAbsolutePath());
                    mediaPlayer.prepare();
                    playOffsetMs = 0;
                } finally {
                    if (subsetInputStream != null) {
                        subsetInputStream.close();
                    }
                }
            }
            mediaPlayer.setOnCompletionListener(new RingCutPlaybackCompletionListener(this));
            isPlaying = true;
            if (playOffsetMs == 0) {
                mediaPlayer.seekTo(minPlayPos);
            }
            mediaPlayer.start();
            playButton.setImageResource(android.R.drawable.ic_media_pause);
            updateDisplay();
        } catch (Exception e) {
            _toastLong("无法播放该文件");
        }
    }

    private synchronized void handlePause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        waveView.setPlayback(-1);
        isPlaying = false;
        playButton.setImageResource(android.R.drawable.ic_media_play);
    }

    final void onPlaybackComplete() {
        handlePause();
    }

    /** 把选区保存到剪切目录，文件名带起止毫秒数 */
    final void saveRingtone() {
        if (soundFile == null) {
            return;
        }
        if (isPlaying) {
            handlePause();
        }
        int startFrame = waveView.secondsToFrames(waveView.pixelsToSeconds(startPos));
        int endFrame = waveView.secondsToFrames(waveView.pixelsToSeconds(endPos));
        if (endFrame <= startFrame) {
            _toastLong("选择的片段时长不能为0");
            return;
        }
        File folder = new File(AppConfig.getCutPath(this));
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String name = inputFile.getName();
        String outPath = AppConfig.getCutPath(this) + FileUtil.getFileNameExceptExtision(name) + "_"
                + waveView.pixelsToMillisecs(startPos) + "-" + waveView.pixelsToMillisecs(endPos) + "."
                + FileUtil.getFileNameExtision(name);
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle("正在保存...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
        new RingCutSaveThread(this, outPath, startFrame, endFrame).start();
    }

    final void _toastLong(CharSequence message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The waveform keeps its zoom level across the change.
        int zoomLevel = waveView.getZoomLevel();
        super.onConfigurationChanged(newConfig);
        handler.postDelayed(new RingCutZoomRunnable(this, zoomLevel), 500);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new AlertDialog.Builder(this).setTitle("提示").setMessage("确定放弃剪切并退出吗？")
                    .setPositiveButton("确定", new RingCutExitDialogListener(this)).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(updateRunnable);
        keepLoading = false;
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        ActivityStack.removeActivity(this);
        super.onDestroy();
    }

    // ---- WaveformListener

    @Override
    public void waveformTouchStart(float x) {
        touchDragging = true;
        touchStart = x;
        touchInitialOffset = offset;
        flingVelocity = 0;
        waveformTouchStartMsec = System.currentTimeMillis();
    }

    @Override
    public void waveformTouchMove(float x) {
        offset = trap((int) (touchInitialOffset + (touchStart - x)));
        updateDisplay();
    }

    @Override
    public void waveformTouchEnd() {
        touchDragging = false;
        lastOffset = offset;
        // A short tap seeks within the range being played, or starts playing from the tap.
        if (System.currentTimeMillis() - waveformTouchStartMsec < 300) {
            if (isPlaying) {
                int seekMsec = waveView.pixelsToMillisecs((int) (touchStart + offset));
                if (seekMsec >= minPlayPos && seekMsec < maxPlayPos) {
                    mediaPlayer.seekTo(seekMsec - playOffsetMs);
                } else {
                    handlePause();
                }
            } else {
                startSeek((int) (touchStart + offset));
            }
        }
    }

    @Override
    public void waveformFling(float vx) {
        touchDragging = false;
        lastOffset = offset;
        flingVelocity = (int) (-vx);
        updateDisplay();
    }

    @Override
    public void waveformDraw() {
        viewWidth = waveView.getMeasuredWidth();
        if (lastOffset != offset || isPlaying || flingVelocity != 0) {
            updateDisplay();
        }
    }

    // ---- MarkerListener

    @Override
    public void markerTouchStart(MarkerView marker, float x) {
        touchDragging = true;
        touchStart = x;
        touchInitialStartPos = startPos;
        touchInitialEndPos = endPos;
    }

    @Override
    public void markerTouchMove(MarkerView marker, float x) {
        float delta = x - touchStart;
        if (marker == startMarker) {
            startPos = trap((int) (touchInitialStartPos + delta));
            endPos = trap((int) (touchInitialEndPos + delta));
        } else {
            endPos = trap((int) (touchInitialEndPos + delta));
            if (endPos < startPos) {
                endPos = startPos;
            }
        }
        updateDisplay();
    }

    @Override
    public void markerTouchEnd(MarkerView marker) {
        touchDragging = false;
        if (marker == startMarker) {
            setOffsetGoal(startPos - viewWidth / 2);
        } else {
            setOffsetGoal(endPos - viewWidth / 2);
        }
        updateDisplay();
    }

    @Override
    public void markerLeft(MarkerView marker, int velocity) {
        if (marker == startMarker) {
            int saveStart = startPos;
            startPos = trap(startPos - velocity);
            endPos = trap(endPos - (saveStart - startPos));
            setOffsetGoal(startPos - viewWidth / 2);
        }
        if (marker == endMarker) {
            if (endPos == startPos) {
                startPos = trap(startPos - velocity);
                endPos = startPos;
            } else {
                endPos = trap(endPos - velocity);
            }
            setOffsetGoal(endPos - viewWidth / 2);
        }
        updateDisplay();
    }

    @Override
    public void markerRight(MarkerView marker, int velocity) {
        if (marker == startMarker) {
            int saveStart = startPos;
            startPos = trap(startPos + velocity);
            endPos = trap(endPos + (startPos - saveStart));
            setOffsetGoal(startPos - viewWidth / 2);
        }
        if (marker == endMarker) {
            endPos = trap(endPos + velocity);
            setOffsetGoal(endPos - viewWidth / 2);
        }
        updateDisplay();
    }

    @Override
    public void markerEnter(MarkerView marker) {
    }

    @Override
    public void markerKeyUp() {
        updateDisplay();
    }

    @Override
    public void markerFocus(MarkerView marker) {
        if (marker == startMarker) {
            setOffsetGoal(startPos - viewWidth / 2);
        } else {
            setOffsetGoal(endPos - viewWidth / 2);
        }
        // Updates once the focus change has been drawn.
        handler.postDelayed(new RingCutUpdateRunnable(this), 100);
    }

    @Override
    public void markerDraw() {
    }
}
