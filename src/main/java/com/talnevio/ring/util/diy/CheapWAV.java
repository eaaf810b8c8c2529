package com.talnevio.ring.util.diy;

import java.io.DataInputStream;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * 16-bit PCM WAV: a frame is 1024 samples of each channel, its gain the peak amplitude scaled to
 * 0..255. A cut is a new WAV file with the frames' samples.
 */
class CheapWAV extends CheapSoundFile {

	private static final int SAMPLES_PER_FRAME = 1024;

	private int numFrames;
	private int[] frameGains;
	private int sampleRate;
	private int channels;
	private int dataOffset;
	private int dataLength;

	@Override
	protected void readFile(File inputFile) throws IOException {
		mInputFile = inputFile;
		DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(inputFile)));
		try {
			byte[] id = new byte[4];
			in.readFully(id);
			if (!"RIFF".equals(new String(id, "US-ASCII"))) {
				throw new IOException("not a RIFF file");
			}
			readIntLE(in);
			in.readFully(id);
			if (!"WAVE".equals(new String(id, "US-ASCII"))) {
				throw new IOException("not a WAVE file");
			}
			int pos = 12;
			int bitsPerSample = 0;
			while (true) {
				in.readFully(id);
				int size = readIntLE(in);
				pos += 8;
				String chunk = new String(id, "US-ASCII");
				if ("fmt ".equals(chunk)) {
					int format = readShortLE(in);
					channels = readShortLE(in);
					sampleRate = readIntLE(in);
					readIntLE(in);
					readShortLE(in);
					bitsPerSample = readShortLE(in);
					in.skipBytes(size - 16);
					if (format != 1 || bitsPerSample != 16 || channels < 1) {
						throw new IOException("only 16-bit PCM WAV is read");
					}
				} else if ("data".equals(chunk)) {
					if (channels == 0) {
						throw new IOException("data before fmt");
					}
					dataOffset = pos;
					dataLength = (int) Math.min(size, inputFile.length() - pos);
					readGains(in);
					break;
				} else {
					in.skipBytes(size + (size & 1));
				}
				pos += size + (size & 1);
			}
		} finally {
			in.close();
		}
	}

	private void readGains(DataInputStream in) throws IOException {
		int frameBytes = SAMPLES_PER_FRAME * channels * 2;
		numFrames = (dataLength + frameBytes - 1) / frameBytes;
		frameGains = new int[numFrames];
		byte[] buffer = new byte[frameBytes];
		for (int frame = 0; frame < numFrames; frame++) {
			int len = Math.min(frameBytes, dataLength - frame * frameBytes);
			in.readFully(buffer, 0, len);
			int peak = 0;
			for (int i = 0; i + 1 < len; i += 2) {
				int sample = (short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8));
				peak = Math.max(peak, Math.abs(sample));
			}
			frameGains[frame] = peak >> 7;
			if (frame % 64 == 0 && !reportProgress(frame, numFrames)) {
				break;
			}
		}
	}

	private static int readIntLE(DataInputStream in) throws IOException {
		return Integer.reverseBytes(in.readInt());
	}

	private static int readShortLE(DataInputStream in) throws IOException {
		return Short.reverseBytes(in.readShort()) & 0xffff;
	}

	@Override
	public int getNumFrames() {
		return numFrames;
	}

	@Override
	public int getSamplesPerFrame() {
		return SAMPLES_PER_FRAME;
	}

	@Override
	public int[] getFrameGains() {
		return frameGains;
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
		return dataOffset + frame * SAMPLES_PER_FRAME * channels * 2;
	}

	@Override
	public void writeFile(File outputFile, int startFrame, int numFrames) throws IOException {
		int frameBytes = SAMPLES_PER_FRAME * channels * 2;
		int first = Math.max(0, startFrame);
		long start = (long) first * frameBytes;
		long end = Math.min(dataLength, (long) (startFrame + numFrames) * frameBytes);
		int length = (int) Math.max(0, end - start);
		RandomAccessFile in = new RandomAccessFile(mInputFile, "r");
		OutputStream out = null;
		try {
			out = new FileOutputStream(outputFile);
			out.write(header(sampleRate, channels, length));
			in.seek(dataOffset + start);
			byte[] buffer = new byte[8192];
			int left = length;
			while (left > 0) {
				int n = in.read(buffer, 0, Math.min(buffer.length, left));
				if (n < 0) {
					break;
				}
				out.write(buffer, 0, n);
				left -= n;
			}
		} finally {
			in.close();
			if (out != null) {
				out.close();
			}
		}
	}

	/**
	 * The 44-byte header of a 16-bit PCM WAV holding dataLength bytes.
	 */
	static byte[] header(int sampleRate, int channels, int dataLength) {
		java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN);
		b.put(new byte[] { 'R', 'I', 'F', 'F' }).putInt(36 + dataLength);
		b.put(new byte[] { 'W', 'A', 'V', 'E', 'f', 'm', 't', ' ' }).putInt(16);
		b.putShort((short) 1).putShort((short) channels).putInt(sampleRate).putInt(sampleRate * channels * 2);
		b.putShort((short) (channels * 2)).putShort((short) 16);
		b.put(new byte[] { 'd', 'a', 't', 'a' }).putInt(dataLength);
		return b.array();
	}
}
