package com.talnevio.ring;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talnevio.ring.activity.ActivityStack;
import com.talnevio.ring.db.UserHelper;
import com.talnevio.ring.http.HttpClient2;
import com.talnevio.ring.model.UserInfo;
import com.talnevio.ring.player.AppConfig;
import com.talnevio.ring.player.DownloadQueue;
import com.talnevio.ring.player.PlaybackState;
import com.talnevio.ring.player.PlayerManager;
import com.talnevio.ring.server.RingServer;
import com.talnevio.ring.util.BitmapHelp;
import com.talnevio.ring.util.ImageUtilHead;
import com.talnevio.ring.util.ToolsUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Function;

import org.junit.After;
import org.junit.Before;
import org.robolectric.util.ReflectionHelpers;

/** What the screens' tests share: waiting for callbacks, signing in on the server replacement. */
public final class AppTestSupport {
	private AppTestSupport() {
	}

	/** A screen test: the app's state reset and the server replacement started around each test. */
	public abstract static class ServerTest {
		protected RingServer server;

		@Before
		public void startServer() throws Exception {
			resetAppState();
			server = RingServer.startLocal();
		}

		@After
		public void stopServer() throws Exception {
			server.stop();
			resetAppState();
		}
	}

	/**
	 * Starts the server replacement as startLocal does, on a copy of the seed catalogue that change
	 * edits, written to dir.
	 */
	public static RingServer startLocal(File dir, Consumer<JsonObject> change) throws IOException {
		JsonObject catalog = JsonParser.parseString(new String(
				Files.readAllBytes(new File("stubs/data/catalog.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
		change.accept(catalog);
		Files.write(new File(dir, "catalog.json").toPath(), catalog.toString().getBytes(StandardCharsets.UTF_8));
		RingServer server = new RingServer(dir).start(0);
		System.setProperty("ring.server", server.baseUrl());
		return server;
	}

	/** The uuid of each item, in order. */
	public static <T> List<String> uuids(List<T> items, Function<T, String> uuid) {
		List<String> out = new ArrayList<String>();
		for (T item : items) {
			out.add(uuid.apply(item));
		}
		return out;
	}

	/**
	 * Runs the main looper, its clock moving on as real time passes (so delayed messages such as a
	 * player's preparation come due), until the condition holds; fails after 10 s.
	 */
	public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		shadowOf(Looper.getMainLooper()).idle();
		while (!condition.getAsBoolean()) {
			assertTrue("waiting for " + what, System.currentTimeMillis() < deadline);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	/** Waits, without running the main looper, until no live thread runs code of the named class. */
	public static void waitForThreadsOf(String className) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		while (Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
				.anyMatch(frame -> frame.getClassName().equals(className))) {
			assertTrue("waiting for the threads of " + className, System.currentTimeMillis() < deadline);
			Thread.sleep(20);
		}
	}

	/**
	 * The app's singletons outlive a Robolectric test (the classes stay loaded for the whole run):
	 * called before and after each screen test, this lets the requests still running end and
	 * clears what an earlier test's application left (the player, the user, the open screens...).
	 */
	public static void resetAppState() throws InterruptedException {
		ThreadPoolExecutor requests = ReflectionHelpers.getStaticField(HttpClient2.class, "EXECUTOR");
		for (long deadline = System.currentTimeMillis() + 5000; requests.getActiveCount() > 0
				&& System.currentTimeMillis() < deadline;) {
			Thread.sleep(20);
		}
		ReflectionHelpers.setStaticField(PlayerManager.class, "instance", null);
		ReflectionHelpers.setStaticField(PlaybackState.class, "player", null);
		PlaybackState.userInfo = null;
		ReflectionHelpers.<List<?>>getStaticField(ActivityStack.class, "activities").clear();
		DownloadQueue.getAllDownloads().clear();
		DownloadQueue.getDownloadQueue().clear();
		AppConfig.enabled = true;
		ReflectionHelpers.setStaticField(ToolsUtil.class, "lastClickTime", 0L);
		ReflectionHelpers.setStaticField(BitmapHelp.class, "bitmapUtils", null);
		ReflectionHelpers.setStaticField(ImageUtilHead.class, "imageLoader", null);
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
		System.clearProperty("ring.server");
	}

	/** POSTs a form to the server replacement, as the app does; returns the body. */
	public static String post(RingServer server, String path, String form) throws Exception {
		return post(server, path, null, form);
	}

	/** POSTs a form as the user of this token (none if null); returns the body. */
	public static String post(RingServer server, String path, String token, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
		if (token != null) {
			c.setRequestProperty("token", token);
		}
		c.setDoOutput(true);
		c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Signs in on the server by SMS code, as the login dialog does; returns the token. */
	public static String signIn(RingServer server, String mobile) throws Exception {
		post(server, "/iface/sms", "mobile=" + mobile);
		String reply = post(server, "/iface/user/login", "mobile=" + mobile + "&random=" + server.smsCode(mobile));
		String message = JsonParser.parseString(reply).getAsJsonObject().get("message").getAsString();
		return JsonParser.parseString(message).getAsJsonObject().get("token").getAsString();
	}

	/** Signs in and stores the user as the app keeps it (UserHelper); returns the stored user. */
	public static UserInfo logIn(Context context, RingServer server, String mobile) throws Exception {
		UserInfo user = new UserInfo();
		user.setMobile(mobile);
		user.setToken(signIn(server, mobile));
		user.setHeadImg("");
		user.setNickname("小明");
		new UserHelper(context).insertRelation(user);
		return user;
	}

	/** The position the list gives the row that holds item. */
	public static int rowOf(ListView list, Object item) {
		for (int position = 0; position < list.getCount(); position++) {
			if (list.getItemAtPosition(position) == item) {
				return position;
			}
		}
		throw new AssertionError("no row holds " + item);
	}

	/** Taps the row that holds item, scrolled into the window, at the position the list gives it. */
	public static void tapRow(ListView list, Object item) {
		int position = rowOf(list, item);
		// A second for the screen to settle: a pager's page slides in as it is drawn, and nothing
		// draws here, so each holder of the list is given the drawing pass's scroll step.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		for (View v = list; v.getParent() instanceof View; v = (View) v.getParent()) {
			((View) v.getParent()).computeScroll();
		}
		View row = row(list, position);
		assertTrue("the row is on screen", row.isShown() && row.getGlobalVisibleRect(new Rect()));
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	/** The text a TextView shows. */
	public static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/** The view, after checking that a user sees it: shown, and whole inside its window. */
	public static View shown(View view) {
		shadowOf(Looper.getMainLooper()).idle();
		Rect visible = new Rect();
		assertTrue("shown", view.isShown());
		assertTrue("inside the window", view.getGlobalVisibleRect(visible)
				&& visible.width() == view.getWidth() && visible.height() == view.getHeight());
		return view;
	}

	/** The row that the list shows at this position, scrolled into the window as a user would. */
	public static View row(ListView list, int position) {
		list.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** The first visible view with this id under view, or null. */
	public static View findVisible(View view, int id) {
		if (view.getId() == id && view.getVisibility() == View.VISIBLE) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = findVisible(group.getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
