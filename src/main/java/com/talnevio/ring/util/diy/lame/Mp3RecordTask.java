package com.talnevio.ring.util.diy.lame;

import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.talnevio.ring.util.LogUtil;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Reads 16-bit mono PCM from the microphone and writes it as MP3 while the client is recording;
 * the encoder is flushed and the file closed when recording stops. Once the microphone runs, it
 * broadcasts com.talnevio.startRecord.
 */
class Mp3RecordTask implements Runnable {

	final Mp3EncodeClient client;
	private final Context context;
	private final String outPath;

	Mp3RecordTask(Mp3EncodeClient client, Context context, String outPath) {
		this.client = client;
		this.context = context;
		this.outPath = outPath;
	}

	@Override
	public void run() {
		int minBuffer = AudioRecord.getMinBufferSize(Mp3EncodeClient.SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		AudioRecord record = null;
		OutputStream out = null;
		LameEncoder encoder = null;
		try {
			encoder = new LameEncoder(new javax.sound.sampled.AudioFormat(Mp3EncodeClient.SAMPLE_RATE, 16, 1, true, false),
					Mp3EncodeClient.BITRATE, LameEncoder.CHANNEL_MODE_MONO, LameEncoder.QUALITY_MIDDLE, false);
			byte[] pcm = new byte[Math.min(encoder.getPCMBufferSize(), Math.max(minBuffer, 4096))];
			byte[] mp3 = new byte[encoder.getMP3BufferSize()];
			File file = new File(outPath);
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			out = new FileOutputStream(file);
			record = new AudioRecord(MediaRecorder.AudioSource.MIC, Mp3EncodeClient.SAMPLE_RATE,
					AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, pcm.length));
			record.startRecording();
			// RecorderActivity turns to its recording state on this broadcast.
			context.sendBroadcast(new Intent("com.talnevio.startRecord"));
			while (client.recording) {
				int read = record.read(pcm, 0, pcm.length);
				if (read > 0) {
					int encoded = encoder.encodeBuffer(pcm, 0, read, mp3);
					out.write(mp3, 0, encoded);
				} else if (read < 0) {
					LogUtil.error("microphone read failed: " + read);
					break;
				}
			}
			int encoded = encoder.encodeFinish(mp3);
			out.write(mp3, 0, encoded);
		} catch (IOException e) {
			LogUtil.error("recording to " + outPath + " failed: " + e);
		} catch (RuntimeException e) {
			LogUtil.error("recording failed: " + e);
		} finally {
			client.recording = false;
			if (record != null) {
				try {
					record.stop();
				} catch (IllegalStateException ignored) {
				}
				record.release();
			}
			if (encoder != null) {
				encoder.close();
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					LogUtil.error("closing " + outPath + ": " + e);
				}
			}
		}
	}
}
