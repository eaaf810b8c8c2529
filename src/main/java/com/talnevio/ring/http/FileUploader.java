package com.talnevio.ring.http;

import android.util.Base64;

import com.talnevio.ring.callback.PositionListener;
import com.talnevio.ring.model.UploadMsgModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Puts a file where an upload token (/iface/token/aliyun) says, signed OSS-style with the token's
 * secret. Runs on the caller's thread.
 */
public final class FileUploader {

	private FileUploader() {
	}

	/**
	 * Uploads localFilePath to msg's host under msg's key and returns the key, or null when the
	 * server refuses it. progress, when not null, hears (bytes sent, total bytes).
	 */
	public static String upload(String localFilePath, UploadMsgModel msg, PositionListener progress)
			throws InvalidKeyException, NoSuchAlgorithmException, IOException {
		File file = new File(localFilePath);
		String contentType = msg.getContentType() == null ? "application/octet-stream" : msg.getContentType();
		SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		String date = format.format(new Date());
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec(msg.getAccessKeySecret().getBytes("UTF-8"), "HmacSHA1"));
		String toSign = "PUT\n\n" + contentType + "\n" + date + "\n/" + msg.getBucket() + "/" + msg.getKey();
		String signature = Base64.encodeToString(mac.doFinal(toSign.getBytes("UTF-8")), Base64.NO_WRAP);

		HttpURLConnection c = HttpClient2.open(msg.getHost() + "/" + msg.getKey());
		c.setRequestMethod("PUT");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", contentType);
		c.setRequestProperty("Date", date);
		c.setRequestProperty("Authorization", "OSS " + msg.getAccessKeyId() + ":" + signature);
		long total = file.length();
		c.setFixedLengthStreamingMode(total);
		try (InputStream in = new FileInputStream(file); OutputStream out = c.getOutputStream()) {
			byte[] buf = new byte[8192];
			long sent = 0;
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
				sent += n;
				if (progress != null) {
					progress.onPositionUpdate(sent, total);
				}
			}
		}
		int status = c.getResponseCode();
		HttpClient2.read(status / 100 == 2 ? c.getInputStream() : c.getErrorStream());
		c.disconnect();
		return status / 100 == 2 ? msg.getKey() : null;
	}
}
