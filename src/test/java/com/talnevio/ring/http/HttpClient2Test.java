package com.talnevio.ring.http;

import static com.talnevio.ring.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talnevio.ring.model.UploadMsgModel;
import com.talnevio.ring.server.RingServer;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.URL;
import java.nio.file.Files;

/** HttpClient2 and FileUploader against the stand-in server, reached through the .example rewrite. */
@RunWith(RobolectricTestRunner.class)
public class HttpClient2Test {

	/** Records what arrived, and whether every call came on the main Looper. */
	static class Recorder<T> extends HttpCallback<T> {
		T result;
		int errorNo = -1;
		String failure;
		long total;
		long current;
		boolean done;
		boolean onMain = true;

		@Override
		public void onSuccess(T t) {
			onMain &= Looper.myLooper() == Looper.getMainLooper();
			result = t;
			done = true;
		}

		@Override
		public void onFailure(String content, int errorNo, String strMsg) {
			onMain &= Looper.myLooper() == Looper.getMainLooper();
			this.errorNo = errorNo;
			failure = strMsg;
			done = true;
		}

		@Override
		public void onProgress(String url, long count, long current) {
			onMain &= Looper.myLooper() == Looper.getMainLooper();
			total = count;
			this.current = current;
		}

		Recorder<T> await() throws InterruptedException {
			waitFor("the callback", () -> done);
			assertTrue("callback on the main Looper", onMain);
			return this;
		}

		JsonObject envelope() {
			return JsonParser.parseString((String) result).getAsJsonObject();
		}

		String message() {
			return envelope().get("message").getAsString();
		}
	}

	private RingServer server;

	@Before
	public void startServer() throws Exception {
		server = RingServer.startLocal();
	}

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty("ring.server");
	}

	private String signIn(String mobile) throws Exception {
		Recorder<String> sms = new Recorder<String>();
		HttpClient2.post("http://iface.ringbox.example/iface/sms", new RequestParams("mobile", mobile), sms);
		assertEquals("SUCCESS", sms.await().envelope().get("code").getAsString());
		RequestParams login = new RequestParams("mobile", mobile);
		login.put("random", server.smsCode(mobile));
		Recorder<String> answer = new Recorder<String>();
		HttpClient2.request("https://iface.ringtone.example/iface/user/login", login, answer);
		return JsonParser.parseString(answer.await().message()).getAsJsonObject().get("token").getAsString();
	}

	@Test
	public void postsAndGetsWithParamsAndTokenReachTheServer() throws Exception {
		Header[] token = {new BasicHeader("token", signIn("13900000001"))};

		Recorder<String> like = new Recorder<String>();
		HttpClient2.post("http://api.musicapp.example/iface/token/like", token, new RequestParams("uuid", "s02"), null,
				like);
		assertEquals("SUCCESS", like.await().envelope().get("code").getAsString());

		Recorder<String> mine = new Recorder<String>();
		HttpClient2.get("http://iface.ringtone.example/iface/token/mylike", token, new RequestParams("page", "0"), mine);
		assertTrue(mine.await().message().contains("\"uuid\":\"s02\""));

		Recorder<String> search = new Recorder<String>();
		HttpClient2.get("http://iface.ringtone.example/service/search/music/1", new RequestParams("music", "晨光"), search);
		assertTrue(search.await().message().contains("\"count\":1,"));
	}

	@Test
	public void failuresReachOnFailureWithTheStatus() throws Exception {
		Recorder<String> missing = new Recorder<String>();
		HttpClient2.get("http://iface.example/no/such/path", missing);
		assertEquals(404, missing.await().errorNo);

		Recorder<String> unreachable = new Recorder<String>();
		System.setProperty("ring.server", "http://127.0.0.1:1");
		HttpClient2.fetch("http://iface.example/iface/group", unreachable);
		assertEquals(0, unreachable.await().errorNo);
	}

	@Test
	public void exampleHostsGoToRingServerOthersAsWritten() {
		System.setProperty("ring.server", "http://127.0.0.1:9/");
		assertEquals("http://127.0.0.1:9/iface/sms?a=b", HttpClient2.resolve("https://iface.ringtone.example:8443/iface/sms?a=b"));
		assertEquals("http://www.ringbox.org/x", HttpClient2.resolve("http://www.ringbox.org/x"));
		System.clearProperty("ring.server");
		assertEquals("http://apk.ringbox.example/a.apk", HttpClient2.resolve("http://apk.ringbox.example/a.apk"));
	}

	@Test
	public void downloadWritesTheFileReportsProgressAndResumes() throws Exception {
		byte[] tone = Files.readAllBytes(new File("stubs/data/media/tone-a.wav").toPath());
		File target = File.createTempFile("tone", ".dat");
		String url = "http://files.example/files/tone-a.wav";

		Recorder<File> whole = new Recorder<File>();
		new HttpClient2().download(url, target.getPath(), whole);
		assertArrayEquals(tone, Files.readAllBytes(whole.await().result.toPath()));
		assertEquals(tone.length, whole.total);
		assertEquals(tone.length, whole.current);

		try (RandomAccessFile f = new RandomAccessFile(target, "rw")) {
			f.setLength(1000);
		}
		Recorder<File> resumed = new Recorder<File>();
		new HttpClient2().downloadFile(url, target.getPath(), true, resumed);
		assertArrayEquals(tone, Files.readAllBytes(resumed.await().result.toPath()));

		Recorder<File> complete = new Recorder<File>();
		new HttpClient2().downloadFile(url, target.getPath(), true, complete);
		assertEquals(416, complete.await().errorNo);
		target.delete();
	}

	@Test
	public void fileUploaderPutsTheFileWhereTheTokenSaysAndItIsServedBack() throws Exception {
		Header[] token = {new BasicHeader("token", signIn("13900000002"))};
		RequestParams params = new RequestParams("contentType", "image/png");
		params.put("suffix", "png");
		Recorder<String> grant = new Recorder<String>();
		HttpClient2.post("http://iface.ringapp.example/iface/token/aliyun", token, params, null, grant);
		UploadMsgModel msg = new Gson().fromJson(grant.await().message(), UploadMsgModel.class);

		File image = new File("stubs/data/media/cover.png");
		long[] sent = new long[1];
		String key = FileUploader.upload(image.getPath(), msg, (position, duration) -> sent[0] = position);
		assertEquals(msg.getKey(), key);
		assertEquals(image.length(), sent[0]);
		assertArrayEquals(Files.readAllBytes(image.toPath()),
				new URL(server.baseUrl() + "/files/" + key).openStream().readAllBytes());
		// the app shows an upload at its picture host's address; the image loader follows ring.server
		assertArrayEquals(Files.readAllBytes(image.toPath()), new ServerImageDownloader(RuntimeEnvironment.getApplication(),
				5000, 5000).getStream("http://img.ringapp.example/" + key, null).readAllBytes());
		assertEquals(null, FileUploader.upload(image.getPath(), msg, null));
	}
}
