package com.talnevio.ring.util.diy;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Locale;

/**
 * A sound file read frame by frame without decoding the sound itself: each frame gets a gain
 * (its loudness, 0..255 or so) for the waveform, and a range of frames can be written to a new
 * file of the same type. create picks the reader by extension: .mp3 (CheapMP3), .wav (CheapWAV),
 * .m4a/.aac/.mp4 (CheapAAC).
 */
public abstract class CheapSoundFile {

	/**
	 * Told how far reading has come (0..1); returning false stops the reading.
	 */
	public interface ProgressListener {
		boolean reportProgress(double fractionComplete);
	}

	protected ProgressListener mProgressListener;
	protected File mInputFile;

	/**
	 * Reads fileName, or returns null for a type no reader knows.
	 */
	public static CheapSoundFile create(String fileName, ProgressListener progressListener)
			throws FileNotFoundException, IOException {
		File f = new File(fileName);
		if (!f.exists()) {
			throw new FileNotFoundException(fileName);
		}
		String name = f.getName().toLowerCase(Locale.US);
		CheapSoundFile soundFile;
		if (name.endsWith(".mp3")) {
			soundFile = new CheapMP3();
		} else if (name.endsWith(".wav")) {
			soundFile = new CheapWAV();
		} else if (name.endsWith(".m4a") || name.endsWith(".aac") || name.endsWith(".mp4")) {
			soundFile = new CheapAAC();
		} else {
			return null;
		}
		soundFile.mProgressListener = progressListener;
		soundFile.readFile(f);
		return soundFile;
	}

	protected abstract void readFile(File inputFile) throws IOException;

	public abstract int getNumFrames();

	public abstract int getSamplesPerFrame();

	public abstract int[] getFrameGains();

	public abstract int getSampleRate();

	/**
	 * The byte offset in the file where frame starts, for playing from there; -1 when it has none.
	 */
	public int getSeekableFrameOffset(int frame) {
		return -1;
	}

	/**
	 * Writes numFrames frames from startFrame on as a file of the same type.
	 */
	public abstract void writeFile(File outputFile, int startFrame, int numFrames) throws IOException;

	/**
	 * Reports progress; false when the listener asked to stop.
	 */
	protected final boolean reportProgress(long done, long total) {
		return mProgressListener == null || total <= 0
				|| mProgressListener.reportProgress((double) done / total);
	}
}
