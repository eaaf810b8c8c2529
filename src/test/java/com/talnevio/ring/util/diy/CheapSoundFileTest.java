package com.talnevio.ring.util.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.sciss.jump3r.lowlevel.LameEncoder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The cutter's sound files, made here: one second of silence, then one of a loud tone. Each file
 * reads into frames whose gains tell the two apart, and a cut of it reads back as the frames cut.
 */
public class CheapSoundFileTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * 16-bit mono PCM, little-endian: silence for the first second, a 440 Hz tone after it.
	 */
	private static byte[] pcm(int rate, int seconds) {
		ByteBuffer b = ByteBuffer.allocate(rate * 2 * seconds).order(ByteOrder.LITTLE_ENDIAN);
		for (int i = 0; i < rate * seconds; i++) {
			double v = i < rate ? 0 : Math.sin(2 * Math.PI * 440 * i / rate) * 20000;
			b.putShort((short) v);
		}
		return b.array();
	}

	private File wav(int rate) throws IOException {
		byte[] data = pcm(rate, 2);
		ByteBuffer b = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
		b.put("RIFF".getBytes("US-ASCII")).putInt(36 + data.length).put("WAVEfmt ".getBytes("US-ASCII")).putInt(16);
		b.putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
		b.put("data".getBytes("US-ASCII")).putInt(data.length);
		File file = folder.newFile("tone.wav");
		OutputStream out = new FileOutputStream(file);
		out.write(b.array());
		out.write(data);
		out.close();
		return file;
	}

	private File mp3(int rate) throws IOException {
		return writeMp3(folder.newFile("tone.mp3"), rate, 2);
	}

	/** Writes that sound, seconds long, to file as a mono MP3 (the DIY screens' tests use it too). */
	public static File writeMp3(File file, int rate, int seconds) throws IOException {
		byte[] data = pcm(rate, seconds);
		LameEncoder encoder = new LameEncoder(new javax.sound.sampled.AudioFormat(rate, 16, 1, true, false), 64,
				LameEncoder.CHANNEL_MODE_MONO, LameEncoder.QUALITY_MIDDLE, false);
		byte[] mp3 = new byte[encoder.getMP3BufferSize()];
		int chunk = encoder.getPCMBufferSize();
		file.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(file);
		for (int pos = 0; pos < data.length; pos += chunk) {
			out.write(mp3, 0, encoder.encodeBuffer(data, pos, Math.min(chunk, data.length - pos), mp3));
		}
		out.write(mp3, 0, encoder.encodeFinish(mp3));
		encoder.close();
		out.close();
		return file;
	}

	private static int average(int[] gains, int from, int to) {
		int sum = 0;
		for (int i = from; i < to; i++) {
			sum += gains[i];
		}
		return sum / (to - from);
	}

	@Test
	public void wavReadsAndCuts() throws IOException {
		File file = wav(8000);
		CheapSoundFile sound = CheapSoundFile.create(file.getPath(), null);
		assertEquals(8000, sound.getSampleRate());
		assertEquals(16, sound.getNumFrames()); // 16000 samples / 1024, rounded up
		int[] gains = sound.getFrameGains();
		assertEquals(0, average(gains, 0, 7));
		assertTrue(average(gains, 8, 16) > 100);
		assertEquals(44 + 3 * 1024 * 2, sound.getSeekableFrameOffset(3));
		assertEquals(-1, sound.getSeekableFrameOffset(16));

		File cut = new File(folder.getRoot(), "cut.wav");
		sound.writeFile(cut, 6, 4);
		CheapSoundFile back = CheapSoundFile.create(cut.getPath(), null);
		assertEquals(4, back.getNumFrames());
		assertEquals(44 + 4 * 1024 * 2, cut.length());
		assertEquals(0, back.getFrameGains()[0]);
		assertTrue(back.getFrameGains()[3] > 100);
	}

	@Test
	public void mp3ReadsAndCuts() throws IOException {
		File file = mp3(44100);
		final double[] lastProgress = { -1 };
		CheapSoundFile sound = CheapSoundFile.create(file.getPath(), new CheapSoundFile.ProgressListener() {
			@Override
			public boolean reportProgress(double fraction) {
				lastProgress[0] = fraction;
				return true;
			}
		});
		assertEquals(44100, sound.getSampleRate());
		assertEquals(1152, sound.getSamplesPerFrame());
		int frames = sound.getNumFrames();
		// Two seconds are 76.6 frames of 1152 samples, plus the encoder's delay and padding.
		assertTrue("frames " + frames, frames >= 77 && frames <= 82);
		assertTrue(lastProgress[0] > 0);
		int[] gains = sound.getFrameGains();
		assertTrue(average(gains, 45, 75) > average(gains, 5, 35) + 20);
		assertTrue(sound.getSeekableFrameOffset(10) > sound.getSeekableFrameOffset(9));

		File cut = new File(folder.getRoot(), "cut.mp3");
		sound.writeFile(cut, 30, 20);
		CheapSoundFile back = CheapSoundFile.create(cut.getPath(), null);
		assertEquals(20, back.getNumFrames());
		assertEquals(sound.getSeekableFrameOffset(50) - sound.getSeekableFrameOffset(30), cut.length());
		assertEquals(gains[30], back.getFrameGains()[0]);
		assertEquals(gains[49], back.getFrameGains()[19]);
	}

	@Test
	public void unknownOrMissingFiles() throws IOException {
		assertNull(CheapSoundFile.create(folder.newFile("notes.txt").getPath(), null));
		try {
			CheapSoundFile.create(new File(folder.getRoot(), "gone.mp3").getPath(), null);
			fail();
		} catch (FileNotFoundException expected) {
			// RingtoneSaveThread tells a missing source apart by this class.
		}
	}
}
