package com.talnevio.ring.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.talnevio.ring.util.diy.CheapSoundFile;

/**
 * The cutter's waveform: one vertical line per pixel, its height the loudness of the frames under
 * it, the selection (setParameters) in another colour and the play position as a line. Pixels,
 * seconds, milliseconds and frames convert through the zoom factor (pixels per frame) of the zoom
 * level. Touches and flings go to the WaveformListener, which scrolls.
 */
public class WaveformView extends View {

	public interface WaveformListener {
		void waveformTouchStart(float x);

		void waveformTouchMove(float x);

		void waveformTouchEnd();

		void waveformFling(float x);

		void waveformDraw();
	}

	/**
	 * Pixels per frame at each zoom level.
	 */
	private static final double[] ZOOM_FACTORS = { 0.25, 0.5, 1, 2, 3 };
	private static final int DEFAULT_ZOOM_LEVEL = 2;

	/**
	 * Loudness of each frame, 0..1.
	 */
	private double[] values;
	private int[] heights;
	private int sampleRate;
	private int samplesPerFrame;
	private int zoomLevel = DEFAULT_ZOOM_LEVEL;
	private int offset;
	private int selectionStart;
	private int selectionEnd;
	private int playbackPos = -1;
	private float density = 1f;
	private boolean initialized;
	private WaveformListener listener;
	private final GestureDetector gestureDetector;
	private final Paint selectedPaint = new Paint();
	private final Paint unselectedPaint = new Paint();
	private final Paint playbackPaint = new Paint();

	public WaveformView(Context context) {
		this(context, null);
	}

	public WaveformView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(false);
		selectedPaint.setColor(Color.rgb(0xFF, 0x98, 0x00));
		unselectedPaint.setColor(Color.rgb(0x9E, 0x9E, 0x9E));
		playbackPaint.setColor(Color.WHITE);
		gestureDetector = new GestureDetector(context, new WaveformGestureListener(this));
	}

	public void setListener(WaveformListener listener) {
		this.listener = listener;
	}

	final WaveformListener getListener() {
		return listener;
	}

	public boolean isInitialized() {
		return initialized;
	}

	/**
	 * Takes the gains of soundFile, smoothed and scaled so that the loudest 1% of frames reach the
	 * top.
	 */
	public void setSoundFile(CheapSoundFile soundFile) {
		sampleRate = soundFile.getSampleRate();
		samplesPerFrame = soundFile.getSamplesPerFrame();
		int[] gains = soundFile.getFrameGains();
		int n = soundFile.getNumFrames();
		double[] smoothed = new double[n];
		double max = 1;
		for (int i = 0; i < n; i++) {
			int from = Math.max(0, i - 1);
			int to = Math.min(n - 1, i + 1);
			double sum = 0;
			for (int j = from; j <= to; j++) {
				sum += gains[j];
			}
			smoothed[i] = sum / (to - from + 1);
			max = Math.max(max, smoothed[i]);
		}
		int[] histogram = new int[256];
		for (double v : smoothed) {
			histogram[(int) Math.min(255, v * 255 / max)]++;
		}
		int top = 255;
		for (int sum = 0; top > 0 && sum < n / 100; top--) {
			sum += histogram[top];
		}
		double ceiling = Math.max(1, (top + 1) * max / 255);
		values = new double[n];
		for (int i = 0; i < n; i++) {
			values[i] = Math.min(1, smoothed[i] / ceiling);
		}
		zoomLevel = DEFAULT_ZOOM_LEVEL;
		heights = null;
		initialized = true;
		invalidate();
	}

	/**
	 * Forgets the sound: an empty view until the next setSoundFile.
	 */
	public void reset() {
		values = null;
		heights = null;
		initialized = false;
		offset = 0;
		selectionStart = 0;
		selectionEnd = 0;
		playbackPos = -1;
		invalidate();
	}

	public void recomputeHeights(float density) {
		this.density = density;
		heights = null;
		invalidate();
	}

	public int getZoomLevel() {
		return zoomLevel;
	}

	public void setZoomLevel(int level) {
		while (zoomLevel > level && zoomLevel > 0) {
			zoomOut();
		}
		while (zoomLevel < level && zoomLevel < ZOOM_FACTORS.length - 1) {
			zoomIn();
		}
	}

	/**
	 * One zoom level in, keeping the selection and the middle of the view in place.
	 */
	public void zoomIn() {
		if (zoomLevel < ZOOM_FACTORS.length - 1) {
			rescale(zoomLevel + 1);
		}
	}

	public void zoomOut() {
		if (zoomLevel > 0) {
			rescale(zoomLevel - 1);
		}
	}

	private void rescale(int newLevel) {
		double ratio = ZOOM_FACTORS[newLevel] / ZOOM_FACTORS[zoomLevel];
		int half = getMeasuredWidth() / 2;
		selectionStart = (int) (selectionStart * ratio);
		selectionEnd = (int) (selectionEnd * ratio);
		offset = Math.max(0, (int) ((offset + half) * ratio) - half);
		if (playbackPos >= 0) {
			playbackPos = (int) (playbackPos * ratio);
		}
		zoomLevel = newLevel;
		heights = null;
		invalidate();
	}

	/**
	 * The waveform's width in pixels at this zoom level.
	 */
	public int maxPos() {
		return values == null ? 0 : (int) Math.ceil(values.length * ZOOM_FACTORS[zoomLevel]);
	}

	public int secondsToFrames(double seconds) {
		return (int) (seconds * sampleRate / samplesPerFrame + 0.5);
	}

	public int secondsToPixels(double seconds) {
		return (int) (ZOOM_FACTORS[zoomLevel] * seconds * sampleRate / samplesPerFrame + 0.5);
	}

	public double pixelsToSeconds(int pixels) {
		return pixels * (double) samplesPerFrame / (sampleRate * ZOOM_FACTORS[zoomLevel]);
	}

	public int millisecsToPixels(int msecs) {
		return (int) (msecs * 1.0 * sampleRate * ZOOM_FACTORS[zoomLevel] / (1000.0 * samplesPerFrame) + 0.5);
	}

	public int pixelsToMillisecs(int pixels) {
		return (int) (pixels * (1000.0 * samplesPerFrame) / (sampleRate * ZOOM_FACTORS[zoomLevel]) + 0.5);
	}

	public void setParameters(int start, int end, int offset) {
		selectionStart = start;
		selectionEnd = end;
		this.offset = offset;
	}

	public int getStart() {
		return selectionStart;
	}

	public int getEnd() {
		return selectionEnd;
	}

	public int getOffset() {
		return offset;
	}

	/**
	 * The play position in pixels; -1 hides it.
	 */
	public void setPlayback(int pos) {
		playbackPos = pos;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (gestureDetector.onTouchEvent(event)) {
			return true;
		}
		if (listener == null) {
			return true;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			listener.waveformTouchStart(event.getX());
			break;
		case MotionEvent.ACTION_MOVE:
			listener.waveformTouchMove(event.getX());
			break;
		case MotionEvent.ACTION_UP:
			listener.waveformTouchEnd();
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Heights in pixels for this zoom level: frames are averaged when zoomed out and repeated
	 * when zoomed in.
	 */
	private void computeHeights() {
		int width = maxPos();
		double factor = ZOOM_FACTORS[zoomLevel];
		int half = Math.max(0, getMeasuredHeight() / 2 - 1);
		heights = new int[width];
		for (int x = 0; x < width; x++) {
			int from = (int) (x / factor);
			int to = Math.max(from + 1, Math.min(values.length, (int) ((x + 1) / factor)));
			double sum = 0;
			for (int i = from; i < to && i < values.length; i++) {
				sum += values[i];
			}
			heights[x] = (int) (half * sum / (to - from));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (values != null) {
			if (heights == null) {
				computeHeights();
			}
			int width = getMeasuredWidth();
			int center = getMeasuredHeight() / 2;
			float lineWidth = Math.max(1f, density / 2f);
			selectedPaint.setStrokeWidth(lineWidth);
			unselectedPaint.setStrokeWidth(lineWidth);
			for (int x = 0; x < width && offset + x < heights.length; x++) {
				int pos = offset + x;
				if (pos < 0) {
					continue;
				}
				Paint paint = pos >= selectionStart && pos < selectionEnd ? selectedPaint : unselectedPaint;
				canvas.drawLine(x, center - heights[pos], x, center + 1 + heights[pos], paint);
				if (pos == playbackPos) {
					canvas.drawLine(x, 0, x, getMeasuredHeight(), playbackPaint);
				}
			}
		}
		if (listener != null) {
			listener.waveformDraw();
		}
	}
}
