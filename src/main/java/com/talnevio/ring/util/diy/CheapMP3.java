package com.talnevio.ring.util.diy;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Arrays;

/**
 * MPEG audio layer III: walks the frame headers (after any ID3v2 tag); a frame's gain is the
 * largest global_gain of its granules that carry sound, from the side information. A cut is the
 * frames copied as they are.
 */
class CheapMP3 extends CheapSoundFile {

	private static final int[] BITRATES_V1 = { 0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 0 };
	private static final int[] BITRATES_V2 = { 0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160, 0 };
	private static final int[] SAMPLE_RATES_V1 = { 44100, 48000, 32000, 0 };

	private int numFrames;
	private int[] frameOffsets = new int[256];
	private int[] frameLens = new int[256];
	private int[] frameGains = new int[256];
	private int sampleRate;
	private int samplesPerFrame = 1152;
	private final byte[] header = new byte[4];
	private final byte[] sideInfo = new byte[32];

	@Override
	protected void readFile(File inputFile) throws IOException {
		mInputFile = inputFile;
		long total = inputFile.length();
		DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(inputFile)));
		try {
			int pos = skipId3(in);
			while (pos + 4 <= total) {
				in.mark(4);
				in.readFully(header);
				int frameLen = frameLength(header);
				if (frameLen < 4 + sideInfoLength(header) || pos + frameLen > total) {
					// Not a frame start: move on one byte and look again.
					in.reset();
					if (in.skip(1) != 1) {
						break;
					}
					pos++;
					continue;
				}
				int crc = (header[1] & 1) == 0 ? 2 : 0;
				skipFully(in, crc);
				int sideLen = sideInfoLength(header);
				in.readFully(sideInfo, 0, sideLen);
				skipFully(in, frameLen - 4 - crc - sideLen);
				addFrame(pos, frameLen, globalGain(header, sideInfo));
				pos += frameLen;
				if (numFrames % 64 == 0 && !reportProgress(pos, total)) {
					break;
				}
			}
		} catch (java.io.EOFException e) {
			// A cut-off last frame ends the file.
		} finally {
			in.close();
		}
	}

	private void addFrame(int offset, int len, int gain) {
		if (numFrames == frameOffsets.length) {
			int size = numFrames * 2;
			frameOffsets = Arrays.copyOf(frameOffsets, size);
			frameLens = Arrays.copyOf(frameLens, size);
			frameGains = Arrays.copyOf(frameGains, size);
		}
		if (numFrames == 0) {
			sampleRate = sampleRate(header);
			samplesPerFrame = isMpeg1(header) ? 1152 : 576;
		}
		frameOffsets[numFrames] = offset;
		frameLens[numFrames] = len;
		frameGains[numFrames] = gain;
		numFrames++;
	}

	/**
	 * Skips an ID3v2 tag at the start; returns the bytes skipped.
	 */
	private static int skipId3(DataInputStream in) throws IOException {
		byte[] tag = new byte[10];
		in.mark(10);
		int n = in.read(tag);
		if (n == 10 && tag[0] == 'I' && tag[1] == 'D' && tag[2] == '3') {
			int size = ((tag[6] & 0x7f) << 21) | ((tag[7] & 0x7f) << 14) | ((tag[8] & 0x7f) << 7) | (tag[9] & 0x7f);
			skipFully(in, size);
			return 10 + size;
		}
		in.reset();
		return 0;
	}

	private static void skipFully(InputStream in, long n) throws IOException {
		while (n > 0) {
			long skipped = in.skip(n);
			if (skipped <= 0) {
				if (in.read() < 0) {
					throw new java.io.EOFException();
				}
				skipped = 1;
			}
			n -= skipped;
		}
	}

	private static boolean isMpeg1(byte[] h) {
		return ((h[1] >> 3) & 3) == 3;
	}

	private static boolean isMono(byte[] h) {
		return ((h[3] >> 6) & 3) == 3;
	}

	private static int sampleRate(byte[] h) {
		int version = (h[1] >> 3) & 3; // 3: MPEG1, 2: MPEG2, 0: MPEG2.5
		int rate = SAMPLE_RATES_V1[(h[2] >> 2) & 3];
		if (version == 2) {
			rate /= 2;
		} else if (version == 0) {
			rate /= 4;
		}
		return rate;
	}

	/**
	 * The length of the frame whose header is h, or 0 when h is no layer III header.
	 */
	private static int frameLength(byte[] h) {
		if ((h[0] & 0xff) != 0xff || (h[1] & 0xe0) != 0xe0) {
			return 0;
		}
		int version = (h[1] >> 3) & 3;
		int layer = (h[1] >> 1) & 3;
		if (version == 1 || layer != 1) {
			return 0;
		}
		int bitrate = (version == 3 ? BITRATES_V1 : BITRATES_V2)[(h[2] >> 4) & 15];
		int rate = sampleRate(h);
		if (bitrate == 0 || rate == 0) {
			return 0;
		}
		int padding = (h[2] >> 1) & 1;
		int factor = version == 3 ? 144000 : 72000;
		return factor * bitrate / rate + padding;
	}

	private static int sideInfoLength(byte[] h) {
		if (isMpeg1(h)) {
			return isMono(h) ? 17 : 32;
		}
		return isMono(h) ? 9 : 17;
	}

	/**
	 * The largest global_gain of the granules and channels in the side information; 0 for a
	 * silent frame.
	 */
	private static int globalGain(byte[] h, byte[] side) {
		boolean mpeg1 = isMpeg1(h);
		int channels = isMono(h) ? 1 : 2;
		int bit;
		int granules;
		int granuleBits;
		if (mpeg1) {
			bit = 9 + (channels == 1 ? 5 : 3) + 4 * channels;
			granules = 2;
			granuleBits = 59;
		} else {
			bit = 8 + (channels == 1 ? 1 : 2);
			granules = 1;
			granuleBits = 63;
		}
		int max = 0;
		for (int g = 0; g < granules * channels; g++) {
			int granuleBit = bit + g * granuleBits;
			// A granule without coded bits (part2_3_length 0) is silent, whatever its gain says.
			if (readBits(side, granuleBit, 12) > 0) {
				max = Math.max(max, readBits(side, granuleBit + 12 + 9, 8));
			}
		}
		return max;
	}

	private static int readBits(byte[] data, int bit, int count) {
		int value = 0;
		for (int i = 0; i < count; i++, bit++) {
			value = (value << 1) | ((data[bit >> 3] >> (7 - (bit & 7))) & 1);
		}
		return value;
	}

	@Override
	public int getNumFrames() {
		return numFrames;
	}

	@Override
	public int getSamplesPerFrame() {
		return samplesPerFrame;
	}

	@Override
	public int[] getFrameGains() {
		return Arrays.copyOf(frameGains, numFrames);
	}

	@Override
	public int getSampleRate() {
		return sampleRate;
	}

	@Override
	public int getSeekableFrameOffset(int frame) {
		if (frame < 0 || frame >= numFrames) {
			return -1;
		}
		return frameOffsets[frame];
	}

	@Override
	public void writeFile(File outputFile, int startFrame, int numFrames) throws IOException {
		int first = Math.max(0, startFrame);
		int end = Math.min(this.numFrames, startFrame + numFrames);
		RandomAccessFile in = new RandomAccessFile(mInputFile, "r");
		OutputStream out;
		try {
			out = new FileOutputStream(outputFile);
		} catch (IOException e) {
			in.close();
			throw e;
		}
		try {
			byte[] buffer = new byte[4096];
			for (int i = first; i < end; i++) {
				if (buffer.length < frameLens[i]) {
					buffer = new byte[frameLens[i]];
				}
				in.seek(frameOffsets[i]);
				in.readFully(buffer, 0, frameLens[i]);
				out.write(buffer, 0, frameLens[i]);
			}
		} finally {
			in.close();
			out.close();
		}
	}
}
