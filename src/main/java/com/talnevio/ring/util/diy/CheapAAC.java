package com.talnevio.ring.util.diy;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

/**
 * AAC in an MP4 (.m4a) file: the sample tables of the first mp4a track give each AAC frame's place
 * and size; a frame's gain is the global_gain at the start of its first channel element. A cut is
 * a new .m4a file with those frames, its tables rebuilt and the sample description copied.
 */
class CheapAAC extends CheapSoundFile {

	private static final int SAMPLES_PER_FRAME = 1024;

	private int numFrames;
	private int[] frameOffsets;
	private int[] frameLens;
	private int[] frameGains;
	private int sampleRate;
	private byte[] stsd;
	private int[] chunkOffsets;
	private int[] stscEntries;

	@Override
	protected void readFile(File inputFile) throws IOException {
		mInputFile = inputFile;
		RandomAccessFile in = new RandomAccessFile(inputFile, "r");
		try {
			parseBoxes(in, 0, in.length());
			if (frameLens == null || chunkOffsets == null || stsd == null) {
				throw new IOException("no AAC track");
			}
			placeFrames();
			frameGains = new int[numFrames];
			byte[] head = new byte[16];
			for (int i = 0; i < numFrames; i++) {
				in.seek(frameOffsets[i]);
				Arrays.fill(head, (byte) 0);
				in.read(head, 0, Math.min(head.length, frameLens[i]));
				frameGains[i] = globalGain(head);
				if (i % 64 == 0 && !reportProgress(i, numFrames)) {
					break;
				}
			}
		} finally {
			in.close();
		}
	}

	private void parseBoxes(RandomAccessFile in, long start, long end) throws IOException {
		long pos = start;
		while (pos + 8 <= end) {
			in.seek(pos);
			long size = in.readInt() & 0xffffffffL;
			String type = readType(in);
			int headerLen = 8;
			if (size == 1) {
				size = in.readLong();
				headerLen = 16;
			} else if (size == 0) {
				size = end - pos;
			}
			if (size < headerLen) {
				break;
			}
			long body = pos + headerLen;
			if (type.equals("moov") || type.equals("mdia") || type.equals("minf") || type.equals("stbl")) {
				parseBoxes(in, body, pos + size);
			} else if (type.equals("trak") && stsd == null) {
				parseBoxes(in, body, pos + size);
				if (stsd == null) {
					frameLens = null;
					chunkOffsets = null;
					stscEntries = null;
				}
			} else if (type.equals("stsd")) {
				readStsd(in, pos, (int) size);
			} else if (type.equals("stsz")) {
				in.seek(body + 4);
				int sampleSize = in.readInt();
				int count = in.readInt();
				frameLens = new int[count];
				for (int i = 0; i < count; i++) {
					frameLens[i] = sampleSize != 0 ? sampleSize : in.readInt();
				}
			} else if (type.equals("stco") || type.equals("co64")) {
				in.seek(body + 4);
				int count = in.readInt();
				chunkOffsets = new int[count];
				for (int i = 0; i < count; i++) {
					chunkOffsets[i] = type.equals("stco") ? in.readInt() : (int) in.readLong();
				}
			} else if (type.equals("stsc")) {
				in.seek(body + 4);
				int count = in.readInt();
				stscEntries = new int[count * 2];
				for (int i = 0; i < count; i++) {
					stscEntries[i * 2] = in.readInt();
					stscEntries[i * 2 + 1] = in.readInt();
					in.readInt();
				}
			}
			pos += size;
		}
	}

	private static String readType(RandomAccessFile in) throws IOException {
		byte[] type = new byte[4];
		in.readFully(type);
		return new String(type, "US-ASCII");
	}

	/**
	 * Keeps the whole stsd box when its first entry is mp4a, with the sample rate.
	 */
	private void readStsd(RandomAccessFile in, long pos, int size) throws IOException {
		byte[] box = new byte[size];
		in.seek(pos);
		in.readFully(box);
		if (size < 16 + 36 || !"mp4a".equals(new String(box, 20, 4, "US-ASCII"))) {
			return;
		}
		stsd = box;
		sampleRate = ((box[48] & 0xff) << 8) | (box[49] & 0xff);
	}

	/**
	 * Works out each frame's file offset from the chunk offsets and the samples per chunk.
	 */
	private void placeFrames() {
		numFrames = frameLens.length;
		frameOffsets = new int[numFrames];
		int frame = 0;
		for (int chunk = 0; chunk < chunkOffsets.length && frame < numFrames; chunk++) {
			int perChunk = 0;
			for (int e = 0; stscEntries != null && e < stscEntries.length; e += 2) {
				if (stscEntries[e] <= chunk + 1) {
					perChunk = stscEntries[e + 1];
				}
			}
			int offset = chunkOffsets[chunk];
			for (int i = 0; i < perChunk && frame < numFrames; i++, frame++) {
				frameOffsets[frame] = offset;
				offset += frameLens[frame];
			}
		}
		numFrames = frame;
	}

	/**
	 * global_gain of the first element of a raw AAC frame: right after the element header of a
	 * single channel, or of a channel pair without a common window; after the shared window
	 * information and M/S mask otherwise. 0 when it can't be found.
	 */
	static int globalGain(byte[] frame) {
		int id = readBits(frame, 0, 3);
		if (id == 0 || id == 3) { // SCE, LFE
			return readBits(frame, 7, 8);
		}
		if (id != 1) { // not CPE
			return 0;
		}
		if (readBits(frame, 7, 1) == 0) {
			return readBits(frame, 8, 8);
		}
		int bit = 8 + 1; // ics_reserved_bit
		int windowSequence = readBits(frame, bit, 2);
		bit += 3;
		int maxSfb;
		int groups = 1;
		if (windowSequence == 2) { // EIGHT_SHORT_SEQUENCE
			maxSfb = readBits(frame, bit, 4);
			int grouping = readBits(frame, bit + 4, 7);
			bit += 11;
			for (int i = 0; i < 7; i++) {
				if (((grouping >> (6 - i)) & 1) == 0) {
					groups++;
				}
			}
		} else {
			maxSfb = readBits(frame, bit, 6);
			if (readBits(frame, bit + 6, 1) != 0) { // predictor data: not in AAC LC
				return 0;
			}
			bit += 7;
		}
		int msMaskPresent = readBits(frame, bit, 2);
		bit += 2;
		if (msMaskPresent == 1) {
			bit += groups * maxSfb;
		}
		return (bit + 8) / 8 < frame.length ? readBits(frame, bit, 8) : 0;
	}

	private static int readBits(byte[] data, int bit, int count) {
		int value = 0;
		for (int i = 0; i < count; i++, bit++) {
			int b = (bit >> 3) < data.length ? data[bit >> 3] : 0;
			value = (value << 1) | ((b >> (7 - (bit & 7))) & 1);
		}
		return value;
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
	public void writeFile(File outputFile, int startFrame, int numFrames) throws IOException {
		int first = Math.max(0, startFrame);
		int end = Math.min(this.numFrames, startFrame + numFrames);
		int count = Math.max(0, end - first);
		long dataSize = 0;
		for (int i = first; i < end; i++) {
			dataSize += frameLens[i];
		}
		byte[] ftyp = box("ftyp", concat("M4A ".getBytes("US-ASCII"), new byte[4], "M4A mp42isom".getBytes("US-ASCII")));
		byte[] moov = moov(first, count, 0);
		int dataStart = ftyp.length + moov.length + 8;
		moov = moov(first, count, dataStart);

		RandomAccessFile in = new RandomAccessFile(mInputFile, "r");
		DataOutputStream out;
		try {
			out = new DataOutputStream(new FileOutputStream(outputFile));
		} catch (IOException e) {
			in.close();
			throw e;
		}
		try {
			out.write(ftyp);
			out.write(moov);
			out.writeInt((int) (dataSize + 8));
			out.writeBytes("mdat");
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

	/**
	 * One track, all frames in one chunk at dataStart.
	 */
	private byte[] moov(int first, int count, int dataStart) throws IOException {
		int duration = count * SAMPLES_PER_FRAME;
		ByteArrayOutputStream sizes = new ByteArrayOutputStream();
		DataOutputStream s = new DataOutputStream(sizes);
		s.writeInt(0);
		s.writeInt(0);
		s.writeInt(count);
		for (int i = first; i < first + count; i++) {
			s.writeInt(frameLens[i]);
		}
		byte[] stbl = box("stbl", concat(stsd,
				box("stts", ints(0, 1, count, SAMPLES_PER_FRAME)),
				box("stsc", ints(0, 1, 1, count, 1)),
				box("stsz", sizes.toByteArray()),
				box("stco", ints(0, 1, dataStart))));
		byte[] dinf = box("dinf", box("dref", concat(ints(0, 1), box("url ", ints(1)))));
		byte[] minf = box("minf", concat(box("smhd", ints(0, 0)), dinf, stbl));
		byte[] hdlr = box("hdlr", concat(ints(0, 0), "soun".getBytes("US-ASCII"), ints(0, 0, 0), new byte[1]));
		byte[] mdhd = box("mdhd", ints(0, 0, 0, sampleRate, duration, 0x55c40000));
		byte[] mdia = box("mdia", concat(mdhd, hdlr, minf));
		byte[] tkhd = box("tkhd", concat(ints(7, 0, 0, 1, 0, duration, 0, 0, 0, 0x01000000),
				matrix(), ints(0, 0)));
		byte[] trak = box("trak", concat(tkhd, mdia));
		byte[] mvhd = box("mvhd", concat(ints(0, 0, 0, sampleRate, duration, 0x00010000, 0x01000000, 0, 0),
				matrix(), ints(0, 0, 0, 0, 0, 0, 2)));
		return box("moov", concat(mvhd, trak));
	}

	private static byte[] matrix() throws IOException {
		return ints(0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000);
	}

	private static byte[] ints(int... values) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		for (int v : values) {
			out.writeInt(v);
		}
		return bytes.toByteArray();
	}

	private static byte[] concat(byte[]... parts) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		for (byte[] part : parts) {
			bytes.write(part, 0, part.length);
		}
		return bytes.toByteArray();
	}

	private static byte[] box(String type, byte[] body) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(body.length + 8);
		out.writeBytes(type);
		out.write(body);
		return bytes.toByteArray();
	}
}
