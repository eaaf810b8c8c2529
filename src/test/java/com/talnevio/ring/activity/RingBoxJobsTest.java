package com.talnevio.ring.activity;

import static com.talnevio.ring.AppTestSupport.shown;
import static com.talnevio.ring.AppTestSupport.startLocal;
import static com.talnevio.ring.AppTestSupport.uuids;
import static com.talnevio.ring.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.talnevio.ring.AppTestSupport;
import com.talnevio.ring.AppTestSupport.ServerTest;
import com.talnevio.ring.R;
import com.talnevio.ring.model.MusicCollection;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.model.MusicMenuModel;
import com.talnevio.ring.player.PlaybackState;
import com.talnevio.ring.server.RingServer;
import com.talnevio.ring.util.AudioTrackPlayer;
import com.talnevio.ring.widget.PlayButton;
import com.talnevio.ring.widget.ViewFlow;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The home tab from the launcher's tab screen: the lists of its four tabs and their pages, the
 * group popup, the retry view, the banners, and preview play from a song row.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RingBoxJobsTest extends ServerTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private TabLayoutActivity tabs;
	private RingBoxActivity box;

	private void openHome() {
		tabs = Robolectric.buildActivity(TabLayoutActivity.class, new Intent()).setup().get();
		box = (RingBoxActivity) tabs.getCurrentActivity();
	}

	/** Taps a tab title; the pager's scroll is stepped as drawn frames would step it. */
	private void showTab(int index) {
		box.textViews[index].performClick();
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			box.ringPager.computeScroll();
		}
	}

	private void waitForList(int tab, int size) throws InterruptedException {
		waitFor("tab " + tab + " with " + size + " songs", () -> box.musicInfoLists.get(tab).size() == size
				&& box.listViewParents.get(tab).getVisibility() == View.VISIBLE
				&& box.progressViews.get(tab).getVisibility() == View.GONE);
	}

	/** The songs the server itself lists for this /iface/music/ring form. */
	private List<JsonElement> serverSongs(String form) throws Exception {
		String message = JsonParser.parseString(AppTestSupport.post(server, "/iface/music/ring", form))
				.getAsJsonObject().get("message").getAsString();
		JsonArray result = JsonParser.parseString(message).getAsJsonObject().getAsJsonArray("result");
		List<JsonElement> out = new ArrayList<JsonElement>();
		result.forEach(out::add);
		return out;
	}

	private List<String> serverUuids(String form) throws Exception {
		List<String> out = new ArrayList<String>();
		for (JsonElement song : serverSongs(form)) {
			out.add(song.getAsJsonObject().get("uuid").getAsString());
		}
		return out;
	}

	private int serverPlayCount(String uuid) throws Exception {
		for (JsonElement song : serverSongs("sort=top&page=0")) {
			if (uuid.equals(song.getAsJsonObject().get("uuid").getAsString())) {
				return song.getAsJsonObject().get("playCount").getAsInt();
			}
		}
		throw new AssertionError(uuid + " not on the first page");
	}

	@Test
	public void eachTabListsTheServersSongsAndPagesOn() throws Exception {
		openHome();
		waitForList(0, 10);
		assertEquals(serverUuids("sort=top&page=0"), uuids(box.musicInfoLists.get(0), MusicInfo::getUuid));
		assertEquals(10, box.musicListAdapters.get(0).getCount());

		// Without a user or a known SIM the second tab is the newest songs; the other two are the
		// server's first two groups.
		showTab(1);
		assertEquals("最新", box.textViews[1].getText().toString());
		waitForList(1, 10);
		assertEquals(serverUuids("sort=new&page=0"), uuids(box.musicInfoLists.get(1), MusicInfo::getUuid));
		showTab(3);
		assertEquals("经典", box.textViews[3].getText().toString());
		List<String> classic = serverUuids("sort=group&code=g-classic&page=0");
		waitForList(3, classic.size());
		assertEquals(classic, uuids(box.musicInfoLists.get(3), MusicInfo::getUuid));

		// Pulling up at the end appends the next page; past the last page nothing is added.
		showTab(0);
		box.onPullUpToRefresh2(box.allListViews.get(0));
		List<String> both = serverUuids("sort=top&page=0");
		both.addAll(serverUuids("sort=top&page=1"));
		waitFor("the second page", () -> box.musicInfoLists.get(0).size() == both.size());
		assertEquals(both, uuids(box.musicInfoLists.get(0), MusicInfo::getUuid));
		box.onPullUpToRefresh2(box.allListViews.get(0));
		waitFor("the end", () -> "下面没有了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(both.size(), box.musicInfoLists.get(0).size());
		// Pulling down starts again at the first page.
		box.onPullDownToRefresh2(box.allListViews.get(0));
		waitForList(0, 10);
		assertEquals(serverUuids("sort=top&page=0"), uuids(box.musicInfoLists.get(0), MusicInfo::getUuid));

		// A group picked in the popup becomes the third tab; the old third tab moves to the fourth.
		box.titleText.performClick();
		assertTrue(box.popupWindow.isShowing());
		GridView grid = (GridView) box.popupWindow.getContentView().findViewById(R.id.gvRingType);
		int picked = -1;
		for (int i = 0; i < box.visibleGroups.size(); i++) {
			if ("推荐".equals(box.visibleGroups.get(i).getGroupname())) {
				picked = i;
			}
		}
		grid.performItemClick(null, picked, picked);
		assertFalse(box.popupWindow.isShowing());
		assertEquals("推荐", box.textViews[2].getText().toString());
		assertEquals("热门", box.textViews[3].getText().toString());
		List<String> recommended = serverUuids("sort=group&code=g-rec&page=0");
		waitForList(2, recommended.size());
		assertEquals(recommended, uuids(box.musicInfoLists.get(2), MusicInfo::getUuid));
	}

	@Test
	public void theCarrierTabFollowsTheSimThenTheLoggedInNumber() throws Exception {
		openHome();
		waitForList(0, 10);
		showTab(1);
		waitForList(1, 10);
		// A China Telecom SIM, seen when the tab comes back, turns the second tab into its group.
		shadowOf((TelephonyManager) box.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46003");
		tabs.getTabHost().setCurrentTab(4);
		tabs.getTabHost().setCurrentTab(0);
		assertEquals("电信彩铃", box.textViews[1].getText().toString());
		List<String> telecom = serverUuids("sort=group&code=8a23345848f31a6301491bb1fdff03b6&page=0");
		waitForList(1, telecom.size());
		assertEquals(telecom, uuids(box.musicInfoLists.get(1), MusicInfo::getUuid));

		// Coming back with the same carrier loads nothing again.
		showTab(0);
		tabs.getTabHost().setCurrentTab(4);
		tabs.getTabHost().setCurrentTab(0);
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(serverUuids("sort=top&page=0"), uuids(box.musicInfoLists.get(0), MusicInfo::getUuid));

		// A China Mobile number logged in elsewhere turns the tab into the mobile group.
		showTab(1);
		AppTestSupport.logIn(box, server, "13800000001");
		tabs.getTabHost().setCurrentTab(4);
		tabs.getTabHost().setCurrentTab(0);
		assertEquals("移动彩铃", box.textViews[1].getText().toString());
		List<String> mobile = serverUuids("sort=group&code=8a23345848f31a6301491c859f8d03b7&page=0");
		waitForList(1, mobile.size());
		assertEquals(mobile, uuids(box.musicInfoLists.get(1), MusicInfo::getUuid));
	}

	@Test
	public void aFailedRequestShowsTheRetryViewAndRetryLoadsTheFirstPage() throws Exception {
		server.stop();
		openHome();
		waitFor("the retry view", () -> box.noResourcesFounds.get(0).getVisibility() == View.VISIBLE);
		waitFor("the groups failed", () -> "获取失败".equals(box.textViews[2].getText().toString()));
		assertEquals(View.GONE, box.listViewParents.get(0).getVisibility());
		assertEquals(View.VISIBLE, box.secondPopupLayout.getVisibility());

		server = RingServer.startLocal();
		box.noResourcesFounds.get(0).findViewById(R.id.nrf_refresh).performClick();
		waitForList(0, 10);
		assertEquals(serverUuids("sort=top&page=0"), uuids(box.musicInfoLists.get(0), MusicInfo::getUuid));
		assertEquals(View.GONE, box.noResourcesFounds.get(0).getVisibility());

		shown(box.titleText).performClick();
		assertEquals("列表数据加载失败", ((TextView) shown(box.stateText)).getText().toString());
		shown(box.touchText);
		shown(box.secondPopupLayout).performClick();
		waitFor("the groups", () -> "热门".equals(box.textViews[2].getText().toString()));
		assertEquals("经典", box.textViews[3].getText().toString());
		assertEquals(View.VISIBLE, box.firstPopupLayout.getVisibility());
	}

	@Test
	public void aServerWithOneGroupGivesItTheThirdTabAndLeavesTheFourthEmpty() throws Exception {
		server.stop();
		server = startLocal(temp.newFolder("data"), catalog -> {
			JsonArray groups = catalog.getAsJsonArray("groups");
			while (groups.size() > 1) {
				groups.remove(1);
			}
		});
		openHome();
		waitFor("the group", () -> "热门".equals(box.textViews[2].getText().toString()));
		assertEquals("", box.textViews[3].getText().toString());
		showTab(3);
		waitFor("the empty fourth tab", () -> box.noResourcesFounds.get(3).getVisibility() == View.VISIBLE);
	}

	@Test
	public void eachBannerOpensItsTarget() throws Exception {
		openHome();
		waitFor("the banners", () -> box.banners != null && box.banners.size() == 7);
		ViewFlow flow = (ViewFlow) box.findViewById(R.id.viewFlow);
		List<Intent> opened = new ArrayList<Intent>();
		// Each banner in the server's order; the DIY one (4) comes last, as its tab is not opened here.
		for (int i = 0; i < box.banners.size(); i++) {
			if (i == 4) {
				continue;
			}
			flow.setSelection(i);
			flow.getSelectedView().performClick();
			opened.add(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		}
		assertEquals(MagazineDetailActivity.class.getName(), opened.get(0).getComponent().getClassName());
		assertEquals("m01", ((MusicCollection) opened.get(0).getSerializableExtra("magazine")).getUuid());
		assertEquals(MusicMenuDetailActivity.class.getName(), opened.get(1).getComponent().getClassName());
		assertEquals("c01", ((MusicMenuModel) opened.get(1).getSerializableExtra("data")).getUuid());
		MusicCollection diy = (MusicCollection) opened.get(2).getSerializableExtra("magazine");
		assertEquals("d02", diy.getUuid());
		assertEquals("DIYPUBLICITY", diy.getType());
		assertEquals(PushWebActivity.class.getName(), opened.get(3).getComponent().getClassName());
		assertEquals("http://www.ringbox.example/service/wap/activity", opened.get(3).getStringExtra("url"));
		assertEquals(Intent.ACTION_VIEW, opened.get(4).getAction());
		assertEquals("http://www.ringbox.example/app", opened.get(4).getDataString());

		// The DIY banner asks the host for the recorder tab instead of opening a screen.
		flow.setSelection(4);
		flow.getSelectedView().performClick();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		Intent tabChange = sent.get(sent.size() - 1);
		assertEquals("com.talnevio.tabLayoutChangeByIndex", tabChange.getAction());
		assertEquals(3, tabChange.getIntExtra("index", -1));
	}

	@Test
	public void aSecureBannerPageOpensAtItsOwnAddress() throws Exception {
		server.stop();
		server = startLocal(temp.newFolder("data"), catalog -> catalog.getAsJsonArray("banners").get(3)
				.getAsJsonObject().addProperty("url", "https://www.ringbox.example/service/wap/activity?id=1"));
		openHome();
		waitFor("the banners", () -> box.banners != null && box.banners.size() == 7);
		ViewFlow flow = (ViewFlow) box.findViewById(R.id.viewFlow);
		flow.setSelection(3);
		flow.getSelectedView().performClick();
		Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		PushWebActivity page = Robolectric.buildActivity(PushWebActivity.class, web).setup().get();
		assertEquals("https://www.ringbox.example/service/wap/activity?id=1&channel=Android",
				shadowOf(page.webView).getLastLoadedUrl());
	}

	/** The list's row at position, as the list shows it now. */
	private View row(int position) {
		ListView list = box.allListViews.get(0).getRefreshableView();
		shadowOf(Looper.getMainLooper()).idle();
		return list.getChildAt(list.getHeaderViewsCount() + position - list.getFirstVisiblePosition());
	}

	private String text(int position, int id) {
		return ((TextView) row(position).findViewById(id)).getText().toString();
	}

	/** A finger's tap on the play button of the row at position, dispatched through the row. */
	private void tapPlay(int position) {
		View row = row(position);
		View button = row.findViewById(R.id.buttonPlay);
		int[] rowAt = new int[2];
		int[] at = new int[2];
		row.getLocationInWindow(rowAt);
		button.getLocationInWindow(at);
		float x = at[0] - rowAt[0] + button.getWidth() / 2f;
		float y = at[1] - rowAt[1] + button.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String playingSource(AudioTrackPlayer player) {
		MediaPlayer media = ReflectionHelpers.getField(player, "mediaPlayer");
		return shadowOf(media).getDataSource().toString();
	}

	@Test
	@Config(qualifiers = "w360dp-h1200dp")
	public void aRowPlaysItsSongCountsThePlayAndTheNextRowStopsIt() throws Exception {
		openHome();
		waitForList(0, 10);
		List<MusicInfo> songs = box.musicInfoLists.get(0);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(songs.get(0).getShortURL()),
				new ShadowMediaPlayer.MediaInfo(30000, 100));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(songs.get(1).getShortURL()),
				new ShadowMediaPlayer.MediaInfo(3000, 100));
		int firstCount = serverPlayCount(songs.get(0).getUuid());
		int secondCount = serverPlayCount(songs.get(1).getUuid());
		String firstLength = text(0, R.id.playTime);
		AudioTrackPlayer player = PlaybackState.getPlayer(box);

		tapPlay(0);
		waitFor("the first song plays", () -> player.isPlaying());
		assertEquals(DataSource.toDataSource(songs.get(0).getShortURL()).toString(), playingSource(player));
		waitFor("the play counted", () -> text(0, R.id.playCount)
				.equals(String.valueOf(firstCount + 1)));
		assertEquals(firstCount + 1, serverPlayCount(songs.get(0).getUuid()));
		// The row counts down the song's length and fills its ring as it plays.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		assertFalse(firstLength.equals(text(0, R.id.playTime)));
		assertTrue(((PlayButton) row(0).findViewById(R.id.buttonPlay)).cusview.getProgress() > 0);

		// A call pauses the song.
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setCallState(TelephonyManager.CALL_STATE_RINGING);
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, player.getPlayState());

		// The next row stops the first, which shows its length again, and plays its own song.
		Thread.sleep(600);
		tapPlay(1);
		waitFor("the second song plays", () -> player.isPlaying());
		assertEquals(DataSource.toDataSource(songs.get(1).getShortURL()).toString(), playingSource(player));
		assertEquals(firstLength, text(0, R.id.playTime));
		assertEquals(1, box.musicListAdapters.get(0).getPlayingIndex());
		waitFor("the second play counted", () -> {
			try {
				return serverPlayCount(songs.get(1).getUuid()) == secondCount + 1;
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		assertEquals(firstCount + 1, serverPlayCount(songs.get(0).getUuid()));

		// At its end the song stops and the row is reset.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
		assertEquals(1, player.getPlayState());
		assertEquals(-1, box.musicListAdapters.get(0).getPlayingIndex());
	}
}
