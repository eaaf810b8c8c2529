package com.talnevio.ring.server;

import static com.talnevio.ring.server.Catalog.str;
import static com.talnevio.ring.server.RingServer.envelope;
import static com.talnevio.ring.server.RingServer.s001;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.talnevio.ring.server.RingServer.Reply;
import com.talnevio.ring.server.RingServer.Req;
import com.talnevio.ring.server.RingServer.Route;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Billing stand-in for the carriers' ringback service (China Mobile /service/mobileRing/*,
 * China Telecom /service/ring/*). Every number is unpaid: not VIP, the service not open, and
 * orders, packages and gifts refused. Only a test's own call (RingServer.markPaid) marks a number
 * paid; a paid number's tone box and default tone are then kept here.
 */
final class Billing {

	static final String UNPAID = "未开通彩铃业务，暂不能订购";
	static final String NO_NUMBER = "【OPEN】手机号码不存在";

	/** One number's tone box and default tone (song uuids) with one carrier. */
	private static final class Line {
		final List<String> box = new ArrayList<String>();
		String tone;
	}

	private final Catalog catalog;
	private final Set<String> paid = new HashSet<String>();
	private final Map<String, Line> lines = new HashMap<String, Line>();

	Billing(Catalog catalog) {
		this.catalog = catalog;
	}

	void markPaid(String mobile) {
		paid.add(mobile);
	}

	void register(Map<String, Route> r) {
		String cm = "/service/mobileRing/";
		r.put(cm + "isVIP2", q -> s001(vip(q, "000000")));
		r.put(cm + "myRing", q -> {
			if (!q.param("mobile").isEmpty() && !q.param("mobile").equals(q.user.mobile)) {
				return envelope("S002", NO_NUMBER);
			}
			String tone = line(cm, q.user.mobile).tone;
			return tone == null ? s001("") : s001(cmTone(tone));
		});
		r.put(cm + "myBox", q -> s001(box(line(cm, q.user.mobile).box, true)));
		r.put(cm + "setDefault", q -> setDefault(line(cm, q.user.mobile), uuidOf("chinamobile", q.param("musicId"))));
		r.put(cm + "deleteRing", q -> remove(line(cm, q.user.mobile), uuidOf("chinamobile", q.param("musicId"))));
		r.put(cm + "buyPKG", q -> envelope("S002", isPaid(q) ? "申请开户的用户已经是彩铃用户" : UNPAID));
		r.put(cm + "order", q -> order(q, cm, uuidOf("chinamobile", q.param("musicId")), "该铃音已经定购过"));
		r.put(cm + "buyVip", q -> envelope("S002", isPaid(q) ? "" : UNPAID));
		// the gift's recipient: is the ringback service open on that number
		r.put(cm + "isPKG", q -> paid.contains(q.param("mobile")) ? s001("") : envelope("S002", UNPAID));
		r.put(cm + "giveRing", q -> give(q, cm, q.param("mobile"), uuidOf("chinamobile", q.param("musicId"))));

		String ct = "/service/ring/";
		r.put(ct + "isVIP2", q -> s001(vip(q, "0000")));
		r.put(ct + "my", q -> {
			String tone = line(ct, q.user.mobile).tone;
			if (tone == null) {
				return s001("");
			}
			JsonObject log = new JsonObject();
			log.addProperty("ringId", str(catalog.song("uuid", tone), "chinatelecom"));
			log.addProperty("userId", q.user.mobile);
			log.addProperty("createTime", Catalog.now());
			log.add("info", catalog.song("uuid", tone));
			return s001(log);
		});
		r.put(ct + "myRingBox", q -> s001(box(line(ct, q.user.mobile).box, false)));
		r.put(ct + "setDefaultRing", q -> setDefault(line(ct, q.user.mobile), uuidOf("chinatelecom", q.param("ringId"))));
		r.put(ct + "deleteRing", q -> remove(line(ct, q.user.mobile), uuidOf("chinatelecom", q.param("ringId"))));
		r.put(ct + "set", q -> order(q, ct, uuidOf("chinatelecom", q.param("ringId")), null));
		r.put(ct + "vip", q -> isPaid(q) ? envelope("S011", "VIP已开通") : envelope("S002", UNPAID));
		r.put(ct + "randomPKG", q -> isPaid(q) ? s001("") : envelope("S002", UNPAID));
		r.put(ct + "buyPKG", q -> isPaid(q) ? s001("") : envelope("S002", UNPAID));
		r.put(ct + "buySingleRing2", q -> order(q, ct, uuidOf("chinatelecom", q.param("ringId")), "铃音库中已经有该铃音"));
		r.put(ct + "giveRing2", q -> give(q, ct, q.param("toMobile"), uuidOf("chinatelecom", q.param("ringId"))));
	}

	private boolean isPaid(Req q) {
		return paid.contains(q.user.mobile);
	}

	/** mobile's line with the carrier whose path prefix is carrier. */
	private Line line(String carrier, String mobile) {
		return lines.computeIfAbsent(carrier + mobile, m -> new Line());
	}

	private JsonObject vip(Req q, String open) {
		JsonObject o = new JsonObject();
		String state = isPaid(q) ? open : open.substring(1) + "1";
		o.addProperty("vip", state);
		o.addProperty("pkg", state);
		return o;
	}

	private String uuidOf(String carrierKey, String id) {
		JsonObject song = catalog.song(carrierKey, id);
		return song == null ? "" : str(song, "uuid");
	}

	/** Orders a tone into the box and makes it the default; refused for unpaid numbers. */
	private Reply order(Req q, String carrier, String tone, String already) {
		if (!isPaid(q)) {
			return envelope("S002", UNPAID);
		}
		if (tone.isEmpty()) {
			return envelope("S002", "铃音不存在");
		}
		Line line = line(carrier, q.user.mobile);
		if (line.box.contains(tone) && already != null) {
			return envelope("S002", already);
		}
		if (!line.box.contains(tone)) {
			line.box.add(tone);
		}
		line.tone = tone;
		return s001("");
	}

	private Reply give(Req q, String carrier, String to, String tone) {
		if (!isPaid(q)) {
			return envelope("S002", UNPAID);
		}
		if (tone.isEmpty() || !to.matches("1\\d{10}")) {
			return envelope("S002", "赠送失败");
		}
		List<String> box = line(carrier, to).box;
		if (!box.contains(tone)) {
			box.add(tone);
		}
		return s001("");
	}

	private Reply setDefault(Line line, String tone) {
		if (!line.box.contains(tone)) {
			return envelope("S002", "铃音不在铃音库中");
		}
		line.tone = tone;
		return s001("");
	}

	private Reply remove(Line line, String tone) {
		line.box.remove(tone);
		if (tone.equals(line.tone)) {
			line.tone = null;
		}
		return s001("");
	}

	private JsonArray box(List<String> tones, boolean mobile) {
		JsonArray a = new JsonArray();
		for (String t : tones) {
			a.add(mobile ? cmTone(t) : ctTone(t));
		}
		return a;
	}

	/** A tone as ChinaMobileMusicModel. */
	private JsonObject cmTone(String uuid) {
		JsonObject s = catalog.song("uuid", uuid);
		JsonObject o = new JsonObject();
		o.addProperty("toneType", "1");
		o.addProperty("toneID", str(s, "chinamobile"));
		o.addProperty("price", "200");
		o.addProperty("toneName", str(s, "musicName"));
		o.addProperty("toneNameLetter", "");
		o.addProperty("singerName", str(s, "author"));
		o.addProperty("singerNameLetter", "");
		o.addProperty("toneValidDay", "2099-12-31");
		return o;
	}

	/** A tone as ChinaTelecomMusicModel. */
	private JsonObject ctTone(String uuid) {
		JsonObject s = catalog.song("uuid", uuid);
		JsonObject o = new JsonObject();
		o.addProperty("ringId", str(s, "chinatelecom"));
		o.addProperty("ringName", str(s, "musicName"));
		o.addProperty("author", str(s, "author"));
		o.addProperty("price", 200);
		o.addProperty("supplier", "");
		return o;
	}
}
