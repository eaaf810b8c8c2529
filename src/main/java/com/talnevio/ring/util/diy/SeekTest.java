package com.talnevio.ring.util.diy;

import android.content.SharedPreferences;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Finds out once per device whether MediaPlayer plays a byte range of a file (setDataSource with
 * offset and length) as asked: a silent 3-second WAV is made and only its last second played; if
 * that ends after about a second, ranges can be trusted. The answer is kept in the preferences.
 * Blocks for up to a few seconds the first time.
 */
public class SeekTest {

	private static final String PREF_RESULT = "SeekTestResult";
	private static final int RATE = 8000;

	public static boolean CanSeekAccurately(SharedPreferences prefs) {
		if (prefs.contains(PREF_RESULT)) {
			return prefs.getBoolean(PREF_RESULT, false);
		}
		boolean result = false;
		File file = null;
		MediaPlayer player = null;
		FileInputStream in = null;
		try {
			file = File.createTempFile("seektest", ".wav");
			int secondBytes = RATE * 2;
			writeSilence(file, 3 * secondBytes);
			byte[] header = CheapWAV.header(RATE, 1, secondBytes);
			long offset = 44 + 2 * secondBytes - header.length;
			RandomAccessFile raf = new RandomAccessFile(file, "rw");
			try {
				raf.seek(offset);
				raf.write(header);
			} finally {
				raf.close();
			}
			in = new FileInputStream(file);
			player = new MediaPlayer();
			player.setDataSource(in.getFD(), offset, header.length + secondBytes);
			player.prepare();
			long start = System.currentTimeMillis();
			player.start();
			while (player.isPlaying() && System.currentTimeMillis() - start < 4000) {
				Thread.sleep(50);
			}
			long elapsed = System.currentTimeMillis() - start;
			result = !player.isPlaying() && elapsed > 500 && elapsed < 1800;
		} catch (Exception e) {
			result = false;
		} finally {
			if (player != null) {
				player.release();
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
			if (file != null) {
				file.delete();
			}
		}
		prefs.edit().putBoolean(PREF_RESULT, result).commit();
		return result;
	}

	private static void writeSilence(File file, int dataLength) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(CheapWAV.header(RATE, 1, dataLength));
			out.write(new byte[dataLength]);
		} finally {
			out.close();
		}
	}
}
