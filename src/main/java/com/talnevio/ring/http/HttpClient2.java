package com.talnevio.ring.http;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.Header;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's HTTP client. Requests run on a pool of worker threads with HttpURLConnection; every
 * callback is posted to the main Looper. A request whose host ends in ".example" goes to the
 * server named by the system property ring.server (e.g. http://127.0.0.1:8080), which replaces
 * the URL's scheme, host and port; with the property unset the URL is used as written.
 *
 * Calls with a Header[] and a content type are POSTs, those with a Header[] and no content type
 * are GETs; get and fetch are GETs, the other short forms POSTs.
 */
public class HttpClient2 implements Serializable {

	private static final long serialVersionUID = 1L;
	private static final String FORM = "application/x-www-form-urlencoded; charset=UTF-8";
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "HttpClient2");
		t.setDaemon(true);
		return t;
	});

	/** Transfers of this instance that are running, so that cancel can stop them. */
	private transient List<HttpURLConnection> running;
	private transient volatile boolean cancelled;

	// ---- GET ----

	public static void get(String url, HttpCallback<String> cb) {
		send("GET", url, null, null, cb);
	}

	public static void get(String url, RequestParams p, HttpCallback<String> cb) {
		send("GET", url, null, p, cb);
	}

	public static void get(String url, Header[] h, RequestParams p, HttpCallback<String> cb) {
		send("GET", url, h, p, cb);
	}

	public static void fetch(String url, HttpCallback<String> cb) {
		send("GET", url, null, null, cb);
	}

	public static void getWithHeaders(String url, Header[] h, RequestParams p, HttpCallback<String> cb) {
		send("GET", url, h, p, cb);
	}

	public static void request(String url, Header[] h, RequestParams p, HttpCallback<String> cb) {
		send("GET", url, h, p, cb);
	}

	public static void requestWithHeaders(String url, Header[] h, RequestParams p, HttpCallback<String> cb) {
		send("GET", url, h, p, cb);
	}

	public static void requestWithToken(String url, Header[] h, RequestParams p, HttpCallback<String> cb) {
		send("GET", url, h, p, cb);
	}

	public static void requestPaged(String url, RequestParams p, HttpCallback<String> cb) {
		send("GET", url, null, p, cb);
	}

	// ---- POST ----

	public static void post(String url, RequestParams p, HttpCallback<String> cb) {
		send("POST", url, null, p, cb);
	}

	public static void post(String url, Header[] h, RequestParams p, String contentType, HttpCallback<String> cb) {
		send("POST", url, h, p, cb);
	}

	public static void postWithHeaders(String url, Header[] h, RequestParams p, String contentType,
			HttpCallback<String> cb) {
		send("POST", url, h, p, cb);
	}

	public static void getWithHeaders(String url, Header[] h, RequestParams p, String contentType,
			HttpCallback<String> cb) {
		send("POST", url, h, p, cb);
	}

	public static void request(String url, HttpCallback<String> cb) {
		send("POST", url, null, null, cb);
	}

	public static void request(String url, RequestParams p, HttpCallback<String> cb) {
		send("POST", url, null, p, cb);
	}

	public static void request(String url, Header[] h, RequestParams p, String contentType, HttpCallback<String> cb) {
		send("POST", url, h, p, cb);
	}

	public static void requestWithHeaders(String url, Header[] h, RequestParams p, String contentType,
			HttpCallback<String> cb) {
		send("POST", url, h, p, cb);
	}

	public static void requestWithOptions(String url, Header[] h, RequestParams p, String contentType,
			HttpCallback<String> cb) {
		send("POST", url, h, p, cb);
	}

	public static void requestWithParams(String url, Header[] h, RequestParams p, String contentType,
			HttpCallback<String> cb) {
		send("POST", url, h, p, cb);
	}

	public static void sendRequest(String url, RequestParams p, HttpCallback<String> cb) {
		send("POST", url, null, p, cb);
	}

	public static void sendRequest(String url, Header[] h, RequestParams p, String contentType,
			HttpCallback<String> cb) {
		send("POST", url, h, p, cb);
	}

	public static void requestSimple(String url, RequestParams p, HttpCallback<String> cb) {
		send("POST", url, null, p, cb);
	}

	// ---- downloads ----

	public void download(String url, String targetPath, HttpCallback<File> cb) {
		downloadFile(url, targetPath, false, cb);
	}

	/**
	 * Writes url into targetPath. With isResume the transfer goes on from the file's length (a
	 * Range request); a server that answers 416 reaches onFailure with errorNo 416.
	 */
	public void downloadFile(final String url, final String targetPath, final boolean isResume,
			final HttpCallback<File> cb) {
		synchronized (this) {
			if (running == null) {
				running = new CopyOnWriteArrayList<HttpURLConnection>();
			}
		}
		cancelled = false;
		post(cb::onStart);
		EXECUTOR.execute(() -> transfer(url, new File(targetPath), isResume, cb));
	}

	/** Stops this instance's transfers; their callbacks are not called any more. */
	public void cancel() {
		cancelled = true;
		if (running != null) {
			for (HttpURLConnection c : running) {
				c.disconnect();
			}
		}
	}

	private void transfer(String url, File target, boolean isResume, HttpCallback<File> cb) {
		HttpURLConnection c = null;
		try {
			long have = isResume && target.exists() ? target.length() : 0;
			c = open(url);
			running.add(c);
			if (have > 0) {
				c.setRequestProperty("Range", "bytes=" + have + "-");
			}
			int status = c.getResponseCode();
			if (status / 100 != 2) {
				fail(cb, read(c.getErrorStream()), status, "HTTP " + status + " " + c.getResponseMessage());
				return;
			}
			boolean append = have > 0 && status == HttpURLConnection.HTTP_PARTIAL;
			long current = append ? have : 0;
			long length = c.getContentLengthLong();
			final long total = length < 0 ? -1 : current + length;
			File dir = target.getAbsoluteFile().getParentFile();
			if (dir != null) {
				dir.mkdirs();
			}
			long reported = 0;
			try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(target, append)) {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) != -1;) {
					if (cancelled) {
						return;
					}
					out.write(buf, 0, n);
					current += n;
					long now = System.currentTimeMillis();
					if (now - reported >= 200 || current == total) {
						reported = now;
						final long done = current;
						post(() -> {
							if (!cancelled) {
								cb.onProgress(url, total, done);
							}
						});
					}
				}
			}
			post(() -> {
				if (!cancelled) {
					cb.onSuccess(target);
				}
			});
		} catch (IOException e) {
			if (!cancelled) {
				fail(cb, e.toString(), 0, String.valueOf(e.getMessage()));
			}
		} finally {
			if (c != null) {
				running.remove(c);
			}
		}
	}

	// ---- requests ----

	private static void send(final String method, final String url, final Header[] headers,
			final RequestParams params, final HttpCallback<String> cb) {
		post(cb::onStart);
		EXECUTOR.execute(() -> {
			try {
				String query = params == null ? "" : params.encode();
				String target = url;
				if ("GET".equals(method) && query.length() > 0) {
					target = url + (url.indexOf('?') < 0 ? '?' : '&') + query;
				}
				HttpURLConnection c = open(target);
				c.setRequestMethod(method);
				if (headers != null) {
					for (Header h : headers) {
						c.setRequestProperty(h.getName(), h.getValue());
					}
				}
				if ("POST".equals(method)) {
					byte[] body = query.getBytes("UTF-8");
					c.setDoOutput(true);
					c.setRequestProperty("Content-Type", FORM);
					c.setFixedLengthStreamingMode(body.length);
					try (OutputStream out = c.getOutputStream()) {
						out.write(body);
					}
				}
				int status = c.getResponseCode();
				if (status / 100 == 2) {
					final String body = read(c.getInputStream());
					post(() -> cb.onSuccess(body));
				} else {
					fail(cb, read(c.getErrorStream()), status, "HTTP " + status + " " + c.getResponseMessage());
				}
				c.disconnect();
			} catch (IOException | RuntimeException e) {
				fail(cb, e.toString(), 0, String.valueOf(e.getMessage()));
			}
		});
	}

	/**
	 * The URL the request goes to: for a host ending in ".example", ring.server's scheme, host and
	 * port in place of the URL's.
	 */
	static String resolve(String url) {
		String server = System.getProperty("ring.server");
		int start = url.indexOf("://");
		if (server == null || server.isEmpty() || start < 0) {
			return url;
		}
		int end = start + 3;
		while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0) {
			end++;
		}
		String host = url.substring(start + 3, end);
		if (host.indexOf(':') >= 0) {
			host = host.substring(0, host.indexOf(':'));
		}
		if (!host.toLowerCase().endsWith(".example")) {
			return url;
		}
		if (server.endsWith("/")) {
			server = server.substring(0, server.length() - 1);
		}
		return server + url.substring(end);
	}

	static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(resolve(url)).openConnection();
		c.setConnectTimeout(15000);
		c.setReadTimeout(30000);
		return c;
	}

	static String read(InputStream in) throws IOException {
		if (in == null) {
			return "";
		}
		try (InputStream is = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = is.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		}
	}

	private static <T> void fail(final HttpCallback<T> cb, final String arg0, final int errorNo, final String msg) {
		post(() -> cb.onFailure(arg0, errorNo, msg));
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
