package com.talnevio.ring.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talnevio.ring.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.net.URLEncoder;

/** The stand-in server's rules, spoken to over HTTP. */
public class RingServerTest {

	private RingServer server;

	@Before
	public void start() throws Exception {
		server = new RingServer(new File("stubs/data")).start(0);
	}

	@After
	public void stop() {
		server.stop();
	}

	/** POSTs form (k, v, k, v...) to path with an optional token; returns {code, message}. */
	private JsonObject call(String path, String token, String... form) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < form.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
		}
		return JsonParser.parseString(AppTestSupport.post(server, path, token, body.toString())).getAsJsonObject();
	}

	private static JsonElement message(JsonObject envelope) {
		return JsonParser.parseString(envelope.get("message").getAsString());
	}

	private static String code(JsonObject envelope) {
		return envelope.get("code").getAsString();
	}

	private String signIn(String mobile) throws Exception {
		assertEquals("SUCCESS", code(call("/iface/sms", null, "mobile", mobile)));
		assertEquals("S004", code(call("/iface/user/login", null, "mobile", mobile, "random", "wrong")));
		JsonObject login = call("/iface/user/login", null, "mobile", mobile, "random", server.smsCode(mobile));
		return message(login).getAsJsonObject().get("token").getAsString();
	}

	private static int likecount(JsonArray menus, String uuid) {
		for (JsonElement m : menus) {
			if (uuid.equals(m.getAsJsonObject().get("uuid").getAsString())) {
				return m.getAsJsonObject().get("likecount").getAsInt();
			}
		}
		throw new AssertionError(uuid);
	}

	@Test
	public void tokenPathsNeedTheTokenOfASignIn() throws Exception {
		assertEquals("S008", code(call("/iface/token/mylike", null)));
		assertEquals("S008", code(call("/service/mobileRing/isVIP2", "not-a-token")));
		String token = signIn("13900000011");
		assertEquals("SUCCESS", code(call("/iface/token/logined", token)));
		assertEquals("S004", code(call("/iface/user/login", null, "mobile", "13900000011", "random", "0000")));
	}

	@Test
	public void listsArePagedAndSearchedByKeyword() throws Exception {
		JsonObject first = message(call("/iface/music/ring", null, "sort", "top", "page", "0")).getAsJsonObject();
		JsonArray songs = first.getAsJsonArray("result");
		assertEquals(12, first.get("count").getAsInt());
		assertEquals(10, songs.size());
		assertTrue(songs.get(0).getAsJsonObject().get("playCount").getAsInt()
				>= songs.get(9).getAsJsonObject().get("playCount").getAsInt());
		assertEquals(2, message(call("/iface/music/ring", null, "sort", "top", "page", "1")).getAsJsonObject()
				.getAsJsonArray("result").size());

		JsonObject search = call("/service/search/music/1", null, "music", "林晓", "sort", "BOOST");
		assertEquals("S001", code(search));
		JsonArray found = message(search).getAsJsonObject().getAsJsonArray("result");
		assertEquals(2, found.size());
		for (JsonElement s : found) {
			assertEquals("林晓", s.getAsJsonObject().get("author").getAsString());
		}
		assertEquals(1, message(call("/service/search/music/1", null, "music", "林晓", "groupId", "g-classic"))
				.getAsJsonObject().get("count").getAsInt());
	}

	@Test
	public void likesCommentsAndPlaysChangeTheCounts() throws Exception {
		String token = signIn("13900000012");
		int before = likecount(message(call("/iface/publicity_collections", null, "page", "0")).getAsJsonArray(), "c01");
		assertEquals("SUCCESS", code(call("/iface/token/likepaper", token, "uuid", "c01", "type", "COLLECTIONS")));
		assertEquals("S010", code(call("/iface/token/likepaper", token, "uuid", "c01", "type", "COLLECTIONS")));
		assertEquals(before + 1,
				likecount(message(call("/iface/publicity_collections", null, "page", "0")).getAsJsonArray(), "c01"));
		assertEquals("1", call("/iface/token/mycollectionsCount", token).get("message").getAsString());
		call("/iface/token/removelike", token, "uuid", "c01", "type", "PAPER");
		assertEquals(before,
				likecount(message(call("/iface/publicity_collections", null, "page", "0")).getAsJsonArray(), "c01"));

		call("/iface/token/comment", token, "type", "Music", "uuid", "s05", "content", "好听", "isLike", "Y");
		JsonObject comments = message(call("/iface/comment/list", null, "type", "Music", "uuid", "s05", "page", "0"))
				.getAsJsonObject();
		assertEquals(1, comments.get("count").getAsInt());
		assertEquals(1, comments.get("likeCount").getAsInt());

		call("/iface/music/play", null, "uuid", "s05");
		JsonObject played = message(call("/service/search/music/1", null, "music", "起床号")).getAsJsonObject()
				.getAsJsonArray("result").get(0).getAsJsonObject();
		assertEquals(5 * 37 % 100 + 5 + 1, played.get("playCount").getAsInt());
	}

	@Test
	public void carrierBillingIsUnpaidUntilATestMarksTheNumberPaid() throws Exception {
		String token = signIn("13900000013");
		assertEquals("000001", message(call("/service/mobileRing/isVIP2", token)).getAsJsonObject().get("vip")
				.getAsString());
		assertEquals("S002", code(call("/service/mobileRing/order", token, "uuid", "s01", "musicId", "600907000001")));
		assertEquals("S002", code(call("/service/ring/buySingleRing2", token, "ringId", "810000000001")));

		server.markPaid("13900000013");
		assertEquals("0000", message(call("/service/ring/isVIP2", token)).getAsJsonObject().get("vip").getAsString());
		assertEquals("S001", code(call("/service/mobileRing/order", token, "uuid", "s01", "musicId", "600907000001")));
		assertEquals("600907000001", message(call("/service/mobileRing/myRing", token, "mobile", "13900000013"))
				.getAsJsonObject().get("toneID").getAsString());
	}
}
