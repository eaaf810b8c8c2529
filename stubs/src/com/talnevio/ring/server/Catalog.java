package com.talnevio.ring.server;

import static com.talnevio.ring.server.RingServer.envelope;
import static com.talnevio.ring.server.RingServer.ok;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import com.talnevio.ring.server.RingServer.Reply;
import com.talnevio.ring.server.RingServer.Req;
import com.talnevio.ring.server.RingServer.Route;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The stand-in server's catalogue and users: songs, groups, banners, magazines, menus, ringtone
 * packages, comments, likes, SMS login, feedback, pushes and the egg game, held in memory.
 */
final class Catalog {

	static final int PAGE_SIZE = 10;

	/** A signed-in user; likes hold "RING:uuid", "PAPER:uuid" and "PRAISE:uuid". */
	static final class User {
		final String mobile;
		String token;
		String nickname;
		String headImg = "";
		final Set<String> likes = new LinkedHashSet<String>();
		final List<JsonObject> ideas = new ArrayList<JsonObject>();
		int eggsUsed;

		User(String mobile, String nickname) {
			this.mobile = mobile;
			this.nickname = nickname;
		}
	}

	private final RingServer server;
	final JsonObject version;
	private final JsonObject egg;
	private final List<JsonObject> groups, songs, banners, magazines, classes, menus, packages, apps, comments;
	final JsonArray loadingPics;
	private final Map<String, User> users = new LinkedHashMap<String, User>();
	final Map<String, String> smsCodes = new HashMap<String, String>();
	private final List<JsonObject> pushes = new ArrayList<JsonObject>();
	/** Push messages waiting for a number: {"mobile","type","content"}, handed out once. */
	private final List<JsonObject> messages = new ArrayList<JsonObject>();
	private final List<JsonObject> ideas = new ArrayList<JsonObject>();
	private final Map<String, String> installs = new HashMap<String, String>();
	private final SecureRandom random = new SecureRandom();
	private int serial;

	Catalog(RingServer server, String json) {
		this.server = server;
		JsonObject seed = (JsonObject) link(JsonParser.parseString(json));
		version = seed.getAsJsonObject("version");
		egg = seed.getAsJsonObject("egg");
		groups = list(seed, "groups");
		songs = list(seed, "songs");
		banners = list(seed, "banners");
		magazines = list(seed, "magazines");
		classes = list(seed, "classes");
		menus = list(seed, "menus");
		packages = list(seed, "packages");
		apps = list(seed, "apps");
		comments = list(seed, "comments");
		loadingPics = seed.getAsJsonArray("loadingPics");
		for (JsonObject m : menus) {
			m.addProperty("musicCount", m.getAsJsonArray("songs").size());
		}
		for (JsonObject u : list(seed, "users")) {
			users.put(str(u, "mobile"), new User(str(u, "mobile"), str(u, "nickname")));
		}
		for (JsonObject s : songs) {
			String url = str(s, "url");
			s.addProperty("size", server.media(url.substring(url.lastIndexOf('/') + 1)).length());
		}
	}

	void register(Map<String, Route> r) {
		// rings and search
		r.put("/iface/group", q -> ok(array(groups)));
		r.put("/iface/group/other", q -> ok(array(groups.subList(Math.min(2, groups.size()), groups.size()))));
		r.put("/iface/music/ring", this::musicRing);
		r.put("/iface/music/group", this::musicGroup);
		r.put("/iface/theme/detail/all", q -> ok(page(packagesExpanded(), q.page())));
		r.put("/iface/music/play", this::play);
		r.put("/iface/header", q -> ok(array(banners)));
		// the search screen opens only menus and magazines
		r.put("/iface/header/search", q -> ok(array(banners.stream()
				.filter(b -> str(b, "type").matches("COLLECTIONS|PUBLICITY")).collect(Collectors.toList()))));
		// magazines
		r.put("/iface/publicity", q -> ok(page(summaries(m -> "PUBLICITY".equals(str(m, "type")), false), q.page())));
		r.put("/iface/publicity_type", q -> ok(magazineClasses()));
		r.put("/iface/paper_detail", q -> paperDetail(q.param("uuid"), "detail", "img"));
		r.put("/iface/publicity_next", this::nextPublicity);
		r.put("/iface/diy/publicity/all", q -> ok(page(summaries(this::isDiy, false), q.page())));
		r.put("/iface/diy/publicity/allT", q -> ok(page(summaries(this::isDiy, true), q.page())));
		r.put("/iface/diy/publicity/detail", q -> paperDetail(q.param("id"), "details", "imgs"));
		r.put("/iface/token/diy/publicity/my",
				q -> ok(page(summaries(m -> q.user.mobile.equals(str(m, "owner")), false), q.page())));
		r.put("/iface/token/diy/publicity/add", this::addMagazine);
		r.put("/iface/token/diy/publicity/del", this::deleteMagazine);
		// music menus
		r.put("/iface/publicity_collections", this::menuList);
		r.put("/iface/collections_detail", this::menuDetail);
		r.put("/iface/token/publicity_collections/praise", q -> like(q, "PRAISE", menu(q.param("uuid")), "praiseCount"));
		r.put("/iface/token/publicity_collections/praise/exists",
				q -> exists(q, "PRAISE:" + q.param("uuid")));
		// comments
		r.put("/iface/comment/list", this::commentList);
		r.put("/iface/token/comment", q -> comment(q, q.param("uuid"), null));
		r.put("/iface/token/comment/reply", q -> comment(q, q.param("infoId"), find(comments, q.param("parentId"))));
		// likes
		r.put("/iface/token/like", q -> like(q, "RING", find(songs, q.param("uuid")), null));
		r.put("/iface/token/likepaper", q -> like(q, "PAPER", paper(q.param("uuid")), "likecount"));
		r.put("/iface/token/diy/publicity/like", q -> like(q, "PAPER", paper(q.param("uuid")), "likecount"));
		r.put("/iface/token/removelike", q -> unlike(q, ("RING".equals(q.param("type")) ? "RING:" : "PAPER:")
				+ q.param("uuid")));
		r.put("/iface/token/diy/publicity/mylike/del", q -> unlike(q, "PAPER:" + q.param("uuid")));
		r.put("/iface/token/like/existsLikePaper", q -> exists(q, "PAPER:" + q.param("paperId")));
		r.put("/iface/token/mylike", q -> ok(page(liked(q.user, "RING:", songs), q.page())));
		r.put("/iface/token/mylikeCount", q -> ok(liked(q.user, "RING:", songs).size()));
		r.put("/iface/token/mypaper", q -> ok(page(likedMagazines(q.user, false), q.page())));
		r.put("/iface/token/diy/publicity/mylike", q -> ok(page(likedMagazines(q.user, true), q.page())));
		r.put("/iface/token/mycollections", q -> ok(page(liked(q.user, "PAPER:", menus), q.page())));
		r.put("/iface/token/mycollectionsCount", q -> ok(liked(q.user, "PAPER:", menus).size()));
		// users
		r.put("/iface/sms", this::sms);
		r.put("/iface/user/login", this::login);
		r.put("/iface/token/logined", q -> ok(""));
		r.put("/iface/token/user/login", q -> signIn(q.user));
		r.put("/iface/token/user/info/all", q -> ok(userInfo(q.user)));
		r.put("/iface/token/user/update/nickname", q -> {
			q.user.nickname = q.param("nickname");
			return ok("");
		});
		r.put("/iface/token/user/header", q -> {
			String path = q.param("path");
			q.user.headImg = path.startsWith("http") ? server.own(path) : server.link(path);
			return ok("");
		});
		// pushing a ring to contacts, feedback, app wall, egg
		r.put("/iface/token/tb_setup", q -> ok(setupMobiles()));
		r.put("/iface/token/tb_push", this::push);
		r.put("/iface/token/ring_tb_push", this::push);
		r.put("/iface/token/idea2/list", q -> ok(new Gson().toJsonTree(q.user.ideas)));
		r.put("/iface/token/idea2/say", q -> {
			JsonObject idea = new JsonObject();
			idea.addProperty("content", q.param("content"));
			idea.addProperty("reply", "");
			idea.addProperty("createTime", now());
			idea.addProperty("type", "user");
			q.user.ideas.add(idea);
			return ok("");
		});
		r.put("/iface/idea/say", q -> {
			JsonObject idea = new JsonObject();
			idea.addProperty("content", q.param("content"));
			idea.addProperty("mobile", q.param("mobile"));
			idea.addProperty("createTime", now());
			ideas.add(idea);
			return ok("");
		});
		r.put("/iface/channel/log", q -> {
			installs.put(q.param("device"), q.param("channel"));
			return ok("");
		});
		r.put("/iface/appwall", q -> ok(array(apps)));
		r.put("/iface/token/push/list", this::pushList);
		r.put("/iface/token/activity/egg", this::egg);
	}

	// ---- songs ----

	private Reply musicRing(Req q) {
		String sort = q.param("sort");
		List<JsonObject> list = new ArrayList<JsonObject>(songs);
		if ("top".equals(sort)) {
			list.sort(byInt("playCount"));
		} else if ("new".equals(sort)) {
			list.sort(Comparator.comparing((JsonObject s) -> str(s, "uploadTime")).reversed());
		} else if ("group".equals(sort)) {
			list.removeIf(s -> !inGroup(s, q.param("code")));
		}
		return ok(counted(list, q.page()));
	}

	private Reply musicGroup(Req q) {
		String name = q.param("groupName");
		for (String d = RingServer.decode(name); !d.equals(name); d = RingServer.decode(name)) {
			name = d;
		}
		JsonObject group = null;
		for (JsonObject g : groups) {
			if (str(g, "groupname").equals(name)) {
				group = g;
			}
		}
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject s : songs) {
			if (group != null && inGroup(s, str(group, "uuid"))) {
				list.add(s);
			}
		}
		return ok(counted(list, q.page()));
	}

	/** /service/search/music/{page}: keyword in name or singer, optional group, 1-based page. */
	Reply search(Req q) {
		int number;
		try {
			number = Math.max(1, Integer.parseInt(q.path.substring(q.path.lastIndexOf('/') + 1)));
		} catch (NumberFormatException e) {
			number = 1;
		}
		String word = q.param("music").toLowerCase();
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject s : songs) {
			boolean match = str(s, "musicName").toLowerCase().contains(word)
					|| str(s, "author").toLowerCase().contains(word);
			if (match && (q.param("groupId").isEmpty() || inGroup(s, q.param("groupId")))) {
				list.add(s);
			}
		}
		list.sort(byInt("playCount"));
		int now = number - 1;
		long pages = Math.max(1, (list.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		JsonObject page = new JsonObject();
		page.addProperty("pageNum", PAGE_SIZE);
		page.addProperty("count", list.size());
		page.add("result", page(list, now));
		page.addProperty("now", now);
		page.addProperty("num", pages);
		page.addProperty("up", now > 0);
		page.addProperty("down", now < pages - 1);
		return RingServer.s001(page);
	}

	private Reply play(Req q) {
		JsonObject song = find(songs, q.param("uuid"));
		if (song == null) {
			return envelope("S002", "歌曲不存在");
		}
		song.addProperty("playCount", song.get("playCount").getAsInt() + 1);
		return ok("");
	}

	private boolean inGroup(JsonObject song, String group) {
		return song.getAsJsonArray("groups").contains(new JsonPrimitive(group));
	}

	/** Each package with its call, sms and alarm songs flattened under those prefixes. */
	private List<JsonObject> packagesExpanded() {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject p : packages) {
			JsonObject out = p.deepCopy();
			JsonArray infos = new JsonArray();
			for (String use : new String[] {"call", "sms", "alarm"}) {
				JsonObject song = find(songs, str(p, use));
				out.remove(use);
				if (song != null) {
					for (Map.Entry<String, JsonElement> e : song.entrySet()) {
						if (!"groups".equals(e.getKey())) {
							out.add(use + "_" + e.getKey(), e.getValue());
						}
					}
					infos.add(song);
				}
			}
			out.add("musicInfo", infos);
			list.add(out);
		}
		return list;
	}

	// ---- magazines ----

	private boolean isDiy(JsonObject m) {
		return "DIYPUBLICITY".equals(str(m, "type"));
	}

	/** The magazines that pass, newest first or by likes, without their pages. */
	private List<JsonObject> summaries(Predicate<JsonObject> which, boolean byLikes) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (int i = magazines.size() - 1; i >= 0; i--) {
			if (which.test(magazines.get(i))) {
				list.add(summary(magazines.get(i)));
			}
		}
		if (byLikes) {
			list.sort(byInt("likecount"));
		}
		return list;
	}

	private JsonObject summary(JsonObject magazine) {
		JsonObject m = magazine.deepCopy();
		m.remove("detail");
		m.remove("imgs");
		m.remove("owner");
		return m;
	}

	private JsonArray magazineClasses() {
		JsonArray out = new JsonArray();
		for (JsonObject c : classes) {
			JsonObject o = c.deepCopy();
			JsonArray top = new JsonArray();
			for (JsonObject m : magazines) {
				if (str(m, "typeId").equals(str(c, "typeId")) && top.size() < 4) {
					top.add(summary(m));
				}
			}
			o.add("top", top);
			out.add(o);
		}
		return out;
	}

	/** A magazine's songs (as MusicCollectionDetail) and pictures, under the names asked for. */
	private Reply paperDetail(String uuid, String detailKey, String imgKey) {
		JsonObject m = find(magazines, uuid);
		if (m == null) {
			return envelope("S002", "杂志不存在");
		}
		JsonObject out = new JsonObject();
		out.add(detailKey, details(m.getAsJsonArray("detail")));
		out.add(imgKey, urls(m.getAsJsonArray("imgs")));
		if (isDiy(m)) {
			JsonObject user = new JsonObject();
			user.addProperty("headImg", str(m, "headImg"));
			out.add("user", user);
		}
		return ok(out);
	}

	private Reply nextPublicity(Req q) {
		List<JsonObject> list = summaries(m -> "PUBLICITY".equals(str(m, "type")), false);
		for (int i = 0; i < list.size() - 1; i++) {
			if (str(list.get(i), "uuid").equals(q.param("uuid"))) {
				return ok(list.get(i + 1));
			}
		}
		return ok("");
	}

	/** /iface/token/diy/publicity/add: data is the editor's magazine as JSON. */
	private Reply addMagazine(Req q) {
		JsonObject data;
		try {
			data = JsonParser.parseString(server.own(q.param("data"))).getAsJsonObject();
		} catch (RuntimeException e) {
			return envelope("S002", "数据格式错误");
		}
		JsonObject m = new JsonObject();
		m.addProperty("uuid", "d" + UUID.randomUUID().toString().replace("-", ""));
		m.addProperty("type", "DIYPUBLICITY");
		m.addProperty("typeId", "0");
		m.addProperty("typeStr", "");
		m.addProperty("author", str(data, "author"));
		m.addProperty("nickname", q.user.nickname);
		m.addProperty("headImg", q.user.headImg);
		m.addProperty("title", str(data, "title"));
		m.addProperty("titleSmall", str(data, "titleSmall"));
		m.addProperty("mainImg", str(data, "mainImg"));
		m.addProperty("titleImg", str(data, "mainImg"));
		m.addProperty("createTime", now());
		m.addProperty("likecount", 0);
		m.addProperty("sharecount", 0);
		m.addProperty("owner", q.user.mobile);
		JsonArray detail = new JsonArray();
		JsonArray items = data.has("details") ? data.getAsJsonArray("details") : new JsonArray();
		for (JsonElement d : items) {
			detail.add(d);
		}
		m.add("detail", detail);
		JsonArray imgs = new JsonArray();
		if (data.has("imgs")) {
			for (JsonElement i : data.getAsJsonArray("imgs")) {
				imgs.add(str(i.getAsJsonObject(), "url"));
			}
		}
		m.add("imgs", imgs);
		magazines.add(m);
		return ok("");
	}

	private Reply deleteMagazine(Req q) {
		JsonObject m = find(magazines, q.param("id"));
		if (m == null || !q.user.mobile.equals(str(m, "owner"))) {
			return envelope("S002", "不能删除这本杂志");
		}
		magazines.remove(m);
		return ok("");
	}

	private JsonArray details(JsonArray items) {
		JsonArray out = new JsonArray();
		for (JsonElement e : items) {
			JsonObject item = e.getAsJsonObject();
			JsonObject song = find(songs, str(item, "song"));
			if (song == null) {
				out.add(item);
				continue;
			}
			JsonObject d = new JsonObject();
			d.addProperty("musicUUID", str(song, "uuid"));
			for (String k : new String[] {"author", "musicName", "musicPlayTime", "uploadTime", "playCount", "size",
					"chinamobile", "chinamobilePayType", "chinatelecom", "chinatelecomPayType", "unicom"}) {
				d.add(k, song.get(k));
			}
			d.addProperty("musicUrl", str(song, "url"));
			d.addProperty("des", str(item, "des"));
			d.addProperty("content", str(item, "des"));
			out.add(d);
		}
		return out;
	}

	private static JsonArray urls(JsonArray images) {
		JsonArray out = new JsonArray();
		for (JsonElement i : images) {
			JsonObject o = new JsonObject();
			o.add("url", i);
			out.add(o);
		}
		return out;
	}

	// ---- menus ----

	private Reply menuList(Req q) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject m : menus) {
			if (q.param("type").isEmpty() || q.param("type").equals(str(m, "typeId"))) {
				JsonObject o = m.deepCopy();
				o.remove("songs");
				list.add(o);
			}
		}
		return ok(page(list, q.page()));
	}

	private Reply menuDetail(Req q) {
		JsonObject m = menu(q.param("uuid"));
		if (m == null) {
			return envelope("S002", "歌单不存在");
		}
		JsonArray items = new JsonArray();
		for (JsonElement s : m.getAsJsonArray("songs")) {
			JsonObject item = new JsonObject();
			item.add("song", s);
			item.addProperty("des", str(m, "content"));
			items.add(item);
		}
		JsonArray img = new JsonArray();
		img.add(m.get("titleImg"));
		JsonObject out = new JsonObject();
		out.add("detail", details(items));
		out.add("img", urls(img));
		return ok(out);
	}

	private JsonObject menu(String uuid) {
		return find(menus, uuid);
	}

	/** A magazine or a menu. */
	private JsonObject paper(String uuid) {
		JsonObject m = find(magazines, uuid);
		return m != null ? m : find(menus, uuid);
	}

	// ---- comments ----

	private Reply commentList(Req q) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		int like = 0;
		int dislike = 0;
		for (int i = comments.size() - 1; i >= 0; i--) {
			JsonObject c = comments.get(i);
			if (str(c, "target").equals(q.param("uuid"))) {
				list.add(c);
				like += "Y".equals(str(c, "isLike")) ? 1 : 0;
				dislike += "N".equals(str(c, "isLike")) ? 1 : 0;
			}
		}
		JsonObject out = new JsonObject();
		out.addProperty("count", list.size());
		out.addProperty("likeCount", like);
		out.addProperty("dontlikeCount", dislike);
		out.add("list", page(list, q.page()));
		return ok(out);
	}

	private Reply comment(Req q, String target, JsonObject parent) {
		if (q.param("content").isEmpty() || target.isEmpty()) {
			return envelope("S002", "评论内容不能为空");
		}
		JsonObject c = new JsonObject();
		c.addProperty("uuid", "k" + (++serial) + "-" + q.user.mobile);
		c.addProperty("type", q.param("type"));
		c.addProperty("target", target);
		c.addProperty("nickname", q.user.nickname);
		c.addProperty("headImg", q.user.headImg);
		c.addProperty("content", q.param("content"));
		c.addProperty("createTime", now());
		c.addProperty("isLike", q.param("isLike"));
		c.addProperty("pNickname", parent == null ? "" : str(parent, "nickname"));
		c.addProperty("pContent", parent == null ? "" : str(parent, "content"));
		c.addProperty("pHeadImg", parent == null ? "" : str(parent, "headImg"));
		comments.add(c);
		return ok("");
	}

	// ---- likes ----

	/** Adds a like of kind to what (S010 when it is there already) and counts it in countKey. */
	private Reply like(Req q, String kind, JsonObject what, String countKey) {
		if (what == null) {
			return envelope("S002", "内容不存在");
		}
		if (!q.user.likes.add(kind + ":" + str(what, "uuid"))) {
			return envelope("S010", "已经喜欢过了");
		}
		if (countKey != null) {
			what.addProperty(countKey, what.get(countKey).getAsInt() + 1);
		}
		return ok("");
	}

	private Reply unlike(Req q, String key) {
		if (q.user.likes.remove(key)) {
			JsonObject paper = paper(key.substring(key.indexOf(':') + 1));
			if (key.startsWith("PAPER:") && paper != null) {
				paper.addProperty("likecount", Math.max(0, paper.get("likecount").getAsInt() - 1));
			}
		}
		return ok("");
	}

	private Reply exists(Req q, String key) {
		return q.user.likes.contains(key) ? ok("") : envelope("S002", "");
	}

	private List<JsonObject> liked(User user, String kind, List<JsonObject> from) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (String key : user.likes) {
			JsonObject o = key.startsWith(kind) ? find(from, key.substring(kind.length())) : null;
			if (o != null) {
				list.add(o);
			}
		}
		return list;
	}

	private List<JsonObject> likedMagazines(User user, boolean diy) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject m : liked(user, "PAPER:", magazines)) {
			if (isDiy(m) == diy) {
				list.add(summary(m));
			}
		}
		return list;
	}

	// ---- users ----

	User userByToken(String token) {
		for (User u : users.values()) {
			if (token != null && token.equals(u.token)) {
				return u;
			}
		}
		return null;
	}

	/** /iface/sms: a sign-in stand-in; the code is printed instead of sent. */
	private Reply sms(Req q) {
		String mobile = q.param("mobile");
		if (!mobile.matches("1\\d{10}")) {
			return envelope("S002", "手机号码格式不正确");
		}
		String code = String.format("%04d", random.nextInt(10000));
		smsCodes.put(mobile, code);
		System.out.println("[ring server] SMS code for " + mobile + ": " + code);
		return ok("验证码已发送");
	}

	private Reply login(Req q) {
		String mobile = q.param("mobile");
		String code = smsCodes.get(mobile);
		if (code == null || !code.equals(q.param("random"))) {
			return envelope("S004", "验证码错误");
		}
		smsCodes.remove(mobile);
		User user = users.get(mobile);
		if (user == null) {
			user = new User(mobile, mobile.substring(0, 3) + "****" + mobile.substring(7));
			users.put(mobile, user);
		}
		return signIn(user);
	}

	/** A new token for user, answered with the user's info. */
	private static Reply signIn(User user) {
		user.token = UUID.randomUUID().toString().replace("-", "");
		JsonObject out = userInfo(user);
		out.addProperty("token", user.token);
		return ok(out);
	}

	private static JsonObject userInfo(User user) {
		JsonObject o = new JsonObject();
		o.addProperty("headImg", user.headImg);
		o.addProperty("nickname", user.nickname);
		return o;
	}

	/** tb_setup: the numbers that use the app (have signed in). */
	private JsonArray setupMobiles() {
		JsonArray out = new JsonArray();
		for (User u : users.values()) {
			if (u.token != null) {
				JsonObject o = new JsonObject();
				o.addProperty("mobile", u.mobile);
				out.add(o);
			}
		}
		return out;
	}

	private Reply push(Req q) {
		if (q.param("mobile").isEmpty() || q.param("path").isEmpty()) {
			return envelope("S002", "推送失败");
		}
		JsonObject p = new JsonObject();
		p.addProperty("from", q.user.mobile);
		p.addProperty("mobile", q.param("mobile"));
		p.addProperty("path", server.own(q.param("path")));
		p.addProperty("setType", q.param("setType"));
		p.addProperty("ring", q.path.endsWith("ring_tb_push"));
		pushes.add(p);
		return ok("推送成功");
	}

	JsonObject lastPush(String mobile) {
		for (int i = pushes.size() - 1; i >= 0; i--) {
			if (mobile.equals(str(pushes.get(i), "mobile"))) {
				return pushes.get(i);
			}
		}
		return null;
	}

	void queueMessage(String mobile, String type, JsonObject content) {
		JsonObject m = new JsonObject();
		m.addProperty("mobile", mobile);
		m.addProperty("type", type);
		m.add("content", content);
		messages.add(m);
	}

	/** The push service's fetch: the user's waiting messages, each handed out once. */
	private Reply pushList(Req q) {
		JsonArray out = new JsonArray();
		for (JsonObject m : new ArrayList<JsonObject>(messages)) {
			if (q.user.mobile.equals(str(m, "mobile"))) {
				messages.remove(m);
				JsonObject o = new JsonObject();
				o.add("type", m.get("type"));
				o.add("content", m.get("content"));
				out.add(o);
			}
		}
		return ok(out);
	}

	/** The egg game: a few chances per user, the prizes in turn. */
	private Reply egg(Req q) {
		JsonArray gifts = egg.getAsJsonArray("gifts");
		if (q.user.eggsUsed >= egg.get("chances").getAsInt()) {
			return envelope("S014", "今天的机会已用完");
		}
		JsonObject gift = gifts.get(q.user.eggsUsed++ % gifts.size()).getAsJsonObject().deepCopy();
		if (!str(gift, "code").isEmpty()) {
			gift.addProperty("code", str(gift, "code") + String.format("%06d", random.nextInt(1000000)));
		}
		return ok(gift);
	}

	// ---- helpers ----

	JsonObject song(String key, String value) {
		for (JsonObject s : songs) {
			if (str(s, key).equals(value) && !value.isEmpty()) {
				return s;
			}
		}
		return null;
	}

	private static JsonObject find(List<JsonObject> list, String uuid) {
		for (JsonObject o : list) {
			if (str(o, "uuid").equals(uuid)) {
				return o;
			}
		}
		return null;
	}

	static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static Comparator<JsonObject> byInt(String key) {
		return (a, b) -> Integer.compare(b.get(key).getAsInt(), a.get(key).getAsInt());
	}

	static JsonArray array(List<JsonObject> list) {
		JsonArray a = new JsonArray();
		for (JsonObject o : list) {
			a.add(o);
		}
		return a;
	}

	/** Page number page (0-based) of list. */
	static JsonArray page(List<JsonObject> list, int page) {
		int from = Math.min(list.size(), page * PAGE_SIZE);
		return array(list.subList(from, Math.min(list.size(), from + PAGE_SIZE)));
	}

	private static JsonObject counted(List<JsonObject> list, int page) {
		JsonObject o = new JsonObject();
		o.addProperty("count", list.size());
		o.add("result", page(list, page));
		return o;
	}

	private static List<JsonObject> list(JsonObject seed, String key) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : seed.getAsJsonArray(key)) {
			list.add(e.getAsJsonObject());
		}
		return list;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** Seed strings naming a media file become URLs on the server. */
	private JsonElement link(JsonElement e) {
		if (e.isJsonObject()) {
			for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
				en.setValue(link(en.getValue()));
			}
		} else if (e.isJsonArray()) {
			JsonArray a = e.getAsJsonArray();
			for (int i = 0; i < a.size(); i++) {
				a.set(i, link(a.get(i)));
			}
		} else if (e.isJsonPrimitive() && e.getAsString().matches("[\\w-]+\\.(png|jpg|wav|mp3)")) {
			return new JsonPrimitive(server.link(e.getAsString()));
		}
		return e;
	}
}
