package com.talnevio.ring.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's server (stubs/): a small HTTP server on 127.0.0.1 that answers every
 * endpoint the app calls, routed by path, from an in-memory catalogue seeded from
 * stubs/data/catalog.json. Media (stubs/data/media) and uploads are served under /files/; uploads also
 * at /KEY, where the app's own picture URLs (http://img.x.example/KEY) put them. The update package
 * (a placeholder file in stubs/data/media) is served at /NAME.apk, where the app's apkUrl puts it.
 * Answers are the app's envelope {"code","message"} with the payload as JSON text in message:
 * SUCCESS on /iface paths, S001 on /service paths; the version file and splash pictures are sent raw.
 * Login by SMS code is a sign-in stand-in (the code is printed and readable with smsCode);
 * carrier ringback is billing: every number is unpaid unless a test calls markPaid.
 *
 * Start: java -cp target/classes:GSON_JAR com.talnevio.ring.server.RingServer [port [dataDir]] in the
 * project directory, then point the app at it with -Dring.server=http://127.0.0.1:PORT.
 * Tests call startLocal() (a free port, ring.server set) or new RingServer(dataDir).start(0).
 */
public class RingServer {

	interface Route {
		Reply handle(Req req);
	}

	/** A request: its path, query and form parameters, and the signed-in user, if any. */
	static final class Req {
		final String path;
		final Map<String, String> params;
		Catalog.User user;

		Req(String path, Map<String, String> params) {
			this.path = path;
			this.params = params;
		}

		String param(String key) {
			String v = params.get(key);
			return v == null ? "" : v.trim();
		}

		/** The 0-based page number. */
		int page() {
			try {
				return Math.max(0, Integer.parseInt(param("page")));
			} catch (NumberFormatException e) {
				return 0;
			}
		}
	}

	static final class Reply {
		final int status;
		final String type;
		final byte[] body;

		Reply(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}
	}

	private final File dataDir;
	private final Map<String, Route> routes = new HashMap<String, Route>();
	private final Map<String, String[]> uploadGrants = new HashMap<String, String[]>();
	private final Map<String, Reply> uploads = new HashMap<String, Reply>();
	private HttpServer http;
	private ExecutorService pool;
	private String base;
	private Catalog catalog;
	private Billing billing;

	public RingServer(File dataDir) {
		this.dataDir = dataDir;
	}

	/** Starts on a free loopback port with stubs/data and points the app at it (ring.server). */
	public static RingServer startLocal() throws IOException {
		RingServer server = new RingServer(new File("stubs/data")).start(0);
		System.setProperty("ring.server", server.baseUrl());
		return server;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
		RingServer server = new RingServer(new File(args.length > 1 ? args[1] : "stubs/data")).start(port);
		System.out.println("ring server running; start the app with -Dring.server=" + server.baseUrl());
	}

	public synchronized RingServer start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		base = "http://127.0.0.1:" + http.getAddress().getPort();
		catalog = new Catalog(this, new String(Files.readAllBytes(new File(dataDir, "catalog.json").toPath()),
				StandardCharsets.UTF_8));
		billing = new Billing(catalog);
		catalog.register(routes);
		billing.register(routes);
		routes.put("/iface/token/aliyun", this::grantUpload);
		http.createContext("/", this::exchange);
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "RingServer");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
		http.start();
		return this;
	}

	public synchronized void stop() {
		http.stop(0);
		pool.shutdown();
		if (base.equals(System.getProperty("ring.server"))) {
			System.clearProperty("ring.server");
		}
	}

	/** http://127.0.0.1:PORT */
	public String baseUrl() {
		return base;
	}

	/** Billing: only a test's own call marks a number as paid (ringback open, VIP). */
	public synchronized void markPaid(String mobile) {
		billing.markPaid(mobile);
	}

	/** Queues a push message for mobile (type as PushMsgEnum, content its JSON object). */
	public synchronized void pushMessage(String mobile, String type, String contentJson) {
		catalog.queueMessage(mobile, type, JsonParser.parseString(contentJson).getAsJsonObject());
	}

	/** The last ring pushed to mobile's phone (tb_push, ring_tb_push): from, path, setType, ring; or null. */
	public synchronized JsonObject lastPush(String mobile) {
		return catalog.lastPush(mobile);
	}

	/** The last SMS login code issued to mobile, or null. */
	public synchronized String smsCode(String mobile) {
		return catalog.smsCodes.get(mobile);
	}

	// ---- frame ----

	private void exchange(HttpExchange ex) throws IOException {
		Reply reply;
		try {
			String path = ex.getRequestURI().getRawPath();
			byte[] body = readAll(ex.getRequestBody());
			synchronized (this) {
				if ("PUT".equals(ex.getRequestMethod()) && path.startsWith("/upload/")) {
					reply = storeUpload(decode(path.substring(8)), ex, body);
				} else if (path.startsWith("/files/")) {
					reply = file(decode(path.substring(7)), ex);
				} else if (uploads.containsKey(decode(path.substring(1))) || path.endsWith(".apk")) {
					reply = file(decode(path.substring(1)), ex);
				} else {
					reply = route(ex, decode(path), body);
				}
			}
		} catch (RuntimeException e) {
			reply = new Reply(500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
		ex.getResponseHeaders().set("Content-Type", reply.type);
		ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(reply.body);
		}
	}

	private Reply route(HttpExchange ex, String path, byte[] body) {
		if (path.startsWith("/android/version") || path.equals("/iface/loadingPic")) {
			Object raw = path.startsWith("/android/") ? catalog.version : catalog.loadingPics;
			return new Reply(200, "application/json; charset=UTF-8", raw.toString().getBytes(StandardCharsets.UTF_8));
		}
		Map<String, String> params = new LinkedHashMap<String, String>();
		parseForm(ex.getRequestURI().getRawQuery(), params);
		parseForm(new String(body, StandardCharsets.UTF_8), params);
		Req req = new Req(path, params);
		Route r = routes.get(path);
		if (r == null && path.startsWith("/service/search/music/")) {
			r = catalog::search;
		}
		if (r == null) {
			return new Reply(404, "application/json; charset=UTF-8",
					envelopeJson("404", "no such path: " + path));
		}
		if (path.startsWith("/iface/token/") || path.startsWith("/service/mobileRing/")
				|| path.startsWith("/service/ring/")) {
			req.user = catalog.userByToken(ex.getRequestHeaders().getFirst("token"));
			if (req.user == null) {
				// S007: the start's token login drops the stored user silently
				return envelope(path.endsWith("/user/login") ? "S007" : "S008", "登录已失效，请重新登录");
			}
		}
		return r.handle(req);
	}

	static Reply envelope(String code, Object message) {
		return new Reply(200, "application/json; charset=UTF-8", envelopeJson(code, message));
	}

	private static byte[] envelopeJson(String code, Object message) {
		JsonObject o = new JsonObject();
		o.addProperty("code", code);
		o.addProperty("message", message == null ? "" : message.toString());
		return o.toString().getBytes(StandardCharsets.UTF_8);
	}

	/** SUCCESS, with message the payload's JSON text (or the text itself). */
	static Reply ok(Object payload) {
		return envelope("SUCCESS", payload);
	}

	/** S001, the carrier and search success code. */
	static Reply s001(Object payload) {
		return envelope("S001", payload);
	}

	/** Seed values naming a file in stubs/data/media become URLs on this server. */
	String link(String name) {
		return base + "/files/" + name;
	}

	/** URLs on the app's placeholder upload hosts (http://img.x.example/KEY) become this server's. */
	String own(String url) {
		return url == null ? "" : url.replaceAll("https?://[^/\\s\"]+\\.example/", base + "/files/");
	}

	File media(String name) {
		return new File(new File(dataDir, "media"), name);
	}

	// ---- files and uploads ----

	private Reply file(String name, HttpExchange ex) {
		Reply stored = uploads.get(name);
		byte[] data;
		String type;
		try {
			File f = media(name);
			if (stored != null) {
				data = stored.body;
				type = stored.type;
			} else if (!name.contains("..") && f.isFile()) {
				data = Files.readAllBytes(f.toPath());
				type = typeOf(name);
			} else {
				return new Reply(404, "text/plain", new byte[0]);
			}
		} catch (IOException e) {
			return new Reply(500, "text/plain", new byte[0]);
		}
		String range = ex.getRequestHeaders().getFirst("Range");
		if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
			int from = Integer.parseInt(range.substring(6, range.length() - 1));
			if (from >= data.length) {
				ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
				return new Reply(416, type, new byte[0]);
			}
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
			byte[] rest = new byte[data.length - from];
			System.arraycopy(data, from, rest, 0, rest.length);
			return new Reply(206, type, rest);
		}
		return new Reply(200, type, data);
	}

	private static String typeOf(String name) {
		String n = name.toLowerCase();
		return n.endsWith(".wav") ? "audio/wav" : n.endsWith(".mp3") ? "audio/mpeg"
				: n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
						: "application/octet-stream";
	}

	/** /iface/token/aliyun: an upload grant (key, id, secret) for the upload that follows. */
	private Reply grantUpload(Req req) {
		String suffix = req.param("suffix").replaceAll("[^A-Za-z0-9]", "");
		String key = "u/" + UUID.randomUUID().toString().replace("-", "") + (suffix.isEmpty() ? "" : "." + suffix);
		String id = "id" + Integer.toHexString(key.hashCode());
		String secret = UUID.randomUUID().toString();
		String type = req.param("contentType").isEmpty() ? "application/octet-stream" : req.param("contentType");
		uploadGrants.put(key, new String[] {id, secret, type});
		JsonObject m = new JsonObject();
		m.addProperty("host", base + "/upload");
		m.addProperty("key", key);
		m.addProperty("accessKeyId", id);
		m.addProperty("accessKeySecret", secret);
		m.addProperty("bucket", "ring");
		m.addProperty("contentType", type);
		m.addProperty("expire", System.currentTimeMillis() + 3600000L);
		return ok(m);
	}

	/** PUT /upload/KEY, signed OSS-style with the grant's secret; served back at /files/KEY. */
	private Reply storeUpload(String key, HttpExchange ex, byte[] body) {
		String[] grant = uploadGrants.get(key);
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		String toSign = "PUT\n\n" + type + "\n" + ex.getRequestHeaders().getFirst("Date") + "\n/ring/" + key;
		if (grant == null || !("OSS " + grant[0] + ":" + sign(grant[1], toSign))
				.equals(ex.getRequestHeaders().getFirst("Authorization"))) {
			return new Reply(403, "text/plain", "bad signature".getBytes(StandardCharsets.UTF_8));
		}
		uploadGrants.remove(key);
		uploads.put(key, new Reply(200, type == null ? grant[2] : type, body));
		return new Reply(200, "text/plain", new byte[0]);
	}

	private static String sign(String secret, String text) {
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
			return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- parsing ----

	private static void parseForm(String form, Map<String, String> into) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				into.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
			}
		}
	}

	static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			return s;
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) != -1;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
