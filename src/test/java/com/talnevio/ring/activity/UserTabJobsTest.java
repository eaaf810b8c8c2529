package com.talnevio.ring.activity;

import static com.talnevio.ring.AppTestSupport.logIn;
import static com.talnevio.ring.AppTestSupport.row;
import static com.talnevio.ring.AppTestSupport.shown;
import static com.talnevio.ring.AppTestSupport.startLocal;
import static com.talnevio.ring.AppTestSupport.waitFor;
import static com.talnevio.ring.AppTestSupport.waitForThreadsOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talnevio.ring.AppTestSupport.ServerTest;
import com.talnevio.ring.R;
import com.talnevio.ring.db.PushMsgHelper;
import com.talnevio.ring.model.MusicCollection;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.model.MusicMenuModel;
import com.talnevio.ring.model.PushMessageModel;
import com.talnevio.ring.player.AppConfig;
import com.talnevio.ring.player.PlaybackState;
import com.talnevio.ring.service.PushService;
import com.talnevio.ring.util.AudioTrackPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Tab 4's other entries: push messages, settings, feedback, more apps; leaving the app. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class UserTabJobsTest extends ServerTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private static final String MOBILE = "13800000001";

	private final Application app = RuntimeEnvironment.getApplication();
	private TabLayoutActivity tabs;

	private UserManagerActivity userTab() {
		tabs = Robolectric.buildActivity(TabLayoutActivity.class).setup().get();
		tabs.getTabHost().setCurrentTab(4);
		return (UserManagerActivity) tabs.getCurrentActivity();
	}

	/** Runs the push service with the intent the app started it with. */
	private ServiceController<PushService> runPushService(Intent started) {
		assertEquals("com.talnevio.pushService", started.getAction());
		return Robolectric.buildService(PushService.class, started).create().startCommand(0, 1);
	}

	/** Taps the entry and opens the screen it starts. */
	private <T extends Activity> T open(Activity from, int entry, Class<T> screen) {
		from.findViewById(entry).performClick();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	private Intent tapMessage(PushListActivity list, int position) {
		View row = row(list.listView, position);
		shown(row.findViewById(R.id.message));
		list.listView.performItemClick(row, position, position);
		return shadowOf(list).getNextStartedActivity();
	}

	private int positionOf(PushListActivity list, String type) {
		for (int i = 0; i < list.pushMessages.size(); i++) {
			if (type.equals(list.pushMessages.get(i).getType())) {
				return i;
			}
		}
		throw new AssertionError(type);
	}

	@Test
	public void aServerMessageReachesTheBadgesAndTheListThatOpensAndDeletesIt() throws Exception {
		logIn(app, server, MOBILE);
		server.pushMessage(MOBILE, "WAP", "{\"content\":\"新活动上线\",\"des\":\"\",\"url\":\"" + server.baseUrl() + "/files/app.png\"}");
		server.pushMessage(MOBILE, "PUBLICITY", "{\"content\":\"新一期杂志\",\"title\":\"春日\",\"paperId\":\"m01\"}");
		server.pushMessage(MOBILE, "COLLECTIONS", "{\"content\":\"新歌单\",\"title\":\"经典老歌\",\"paperId\":\"c02\"}");
		server.pushMessage(MOBILE, "MUSIC", "{\"content\":\"新歌推荐\",\"musicId\":\"s01\",\"musicName\":\"晨光\"}");
		server.pushMessage("13800000002", "MESSAGE", "{\"content\":\"别人的消息\"}");
		UserManagerActivity tab = userTab();
		assertEquals(View.INVISIBLE, tab.messageNumView.getVisibility());

		// The service the login starts fetches the messages, stores them and announces them.
		runPushService(new Intent("com.talnevio.pushService").setPackage(app.getPackageName()));
		waitFor("the badge", () -> tab.messageNumView.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, tabs.countImg.getVisibility());
		assertEquals(4, new PushMsgHelper(app).queryPushMsgByMobile(MOBILE).size());
		Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(12138);
		assertEquals("您有4条新消息", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		PushListActivity list = open(tab, R.id.myMessage, PushListActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, tab.messageNumView.getVisibility());
		assertEquals(4, list.listView.getAdapter().getCount());
		for (PushMessageModel m : new PushMsgHelper(app).queryPushMsgByMobile(MOBILE)) {
			assertTrue("opened, so read", m.getIsRead());
		}

		Intent web = tapMessage(list, positionOf(list, "WAP"));
		assertEquals(PushWebActivity.class.getName(), web.getComponent().getClassName());
		PushWebActivity page = Robolectric.buildActivity(PushWebActivity.class, web).setup().get();
		assertEquals(server.baseUrl() + "/files/app.png", shadowOf(page.webView).getLastLoadedUrl());
		Intent magazine = tapMessage(list, positionOf(list, "PUBLICITY"));
		assertEquals("m01", ((MusicCollection) magazine.getSerializableExtra("magazine")).getUuid());
		Intent menu = tapMessage(list, positionOf(list, "COLLECTIONS"));
		assertEquals("c02", ((MusicMenuModel) menu.getSerializableExtra("data")).getUuid());
		int music = positionOf(list, "MUSIC");
		shown(row(list.listView, music).findViewById(R.id.set)).performClick();
		shown(row(list.listView, music).findViewById(R.id.more)).performClick();
		Intent song = shadowOf(list).getNextStartedActivity();
		assertEquals(MusicDetailActivity.class.getName(), song.getComponent().getClassName());
		assertEquals("s01", ((MusicInfo) song.getSerializableExtra("model")).getUuid());

		// A long-press selects the message; it is deleted after the confirmation.
		int wap = positionOf(list, "WAP");
		list.listView.getOnItemLongClickListener().onItemLongClick(list.listView, null, wap, wap);
		list.findViewById(R.id.delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		List<PushMessageModel> left = new PushMsgHelper(app).queryPushMsgByMobile(MOBILE);
		assertEquals(3, left.size());
		assertEquals(3, list.pushMessages.size());
		for (PushMessageModel m : left) {
			assertFalse("WAP".equals(m.getType()));
		}
		// Select all and delete empties the list.
		list.findViewById(R.id.selectAll).performClick();
		list.findViewById(R.id.delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(new PushMsgHelper(app).queryPushMsgByMobile(MOBILE).isEmpty());
		assertEquals(View.VISIBLE, list.findViewById(R.id.noResourcesFound).getVisibility());
	}

	@Test
	public void aPushedSongPlaysFromItsRowOnAThreadThatEnds() throws Exception {
		logIn(app, server, MOBILE);
		server.pushMessage(MOBILE, "MUSIC", "{\"content\":\"新歌推荐\",\"musicId\":\"s01\",\"musicName\":\"晨光\","
				+ "\"shortURL\":\"" + server.baseUrl() + "/files/s01.mp3\"}");
		UserManagerActivity tab = userTab();
		runPushService(new Intent("com.talnevio.pushService").setPackage(app.getPackageName()));
		waitFor("the badge", () -> tab.messageNumView.getVisibility() == View.VISIBLE);
		PushListActivity list = open(tab, R.id.myMessage, PushListActivity.class);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
		shown(row(list.listView, 0).findViewById(R.id.playerBtn)).performClick();
		waitFor("the song plays", () -> PlaybackState.getPlayer(list).isPlaying());
		// Each tap's task runs on a thread of its own, which ends once the task is done.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		waitForThreadsOf("com.talnevio.ring.adapter.PlayMusicTask");
	}

	@Test
	public void thePushSwitchStopsAndStartsTheService() throws Exception {
		logIn(app, server, MOBILE);
		SettingActivity settings = open(userTab(), R.id.user_manager_set, SettingActivity.class);
		View pushSwitch = settings.findViewById(R.id.switchButton);

		pushSwitch.performClick();
		assertFalse(AppConfig.enabled);
		assertEquals("已关闭，只接收重要通知消息", settings.switchStateText.getText().toString());
		ServiceController<PushService> off = runPushService(shadowOf(app).getNextStartedService());
		assertTrue(shadowOf(off.get()).isStoppedBySelf());
		// The launcher's start finds the switch off again and hands it to the start screen.
		AppConfig.enabled = true;
		ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class).create();
		ServiceController<PushService> atStart = runPushService(shadowOf(app).getNextStartedService());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(AppConfig.enabled);
		assertTrue(shadowOf(atStart.get()).isStoppedBySelf());
		waitFor("the start's checks", () -> loading.get().canEnterMain);
		loading.destroy();

		server.pushMessage(MOBILE, "MESSAGE", "{\"content\":\"欢迎回来\",\"des\":\"\"}");
		pushSwitch.performClick();
		assertTrue(AppConfig.enabled);
		ServiceController<PushService> on = runPushService(shadowOf(app).getNextStartedService());
		assertFalse(shadowOf(on.get()).isStoppedBySelf());
		waitFor("the message fetched", () -> new PushMsgHelper(app).queryPushMsgByMobile(MOBILE).size() == 1);
	}

	@Test
	public void settingsClearTheCacheCheckTheVersionAndOpenAboutUs() throws Exception {
		File[] caches = { new File(AppConfig.getImageCachePath(app)), new File(AppConfig.getPlayCachePath(app)),
				new File(AppConfig.getMusicDownloadCachePath(app)) };
		File song = new File(AppConfig.getMusicPath(app), "mine.wav");
		for (File f : new File[] { new File(caches[0], "a.png"), new File(caches[1], "b.dat"),
				new File(caches[2], "c.dat"), song }) {
			f.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(f)) {
				out.write(new byte[4096]);
			}
		}
		SettingActivity settings = open(userTab(), R.id.user_manager_set, SettingActivity.class);
		View windowTitle = settings.getWindow().findViewById(android.R.id.title);
		assertTrue("the screen's own title bar only", windowTitle == null || !windowTitle.isShown());
		waitFor("the cache size", () -> settings.clearCacheText.getText().toString().startsWith("清除缓存（12"));

		settings.findViewById(R.id.clearCache).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.ok).performClick();
		waitFor("the cache cleared", () -> settings.clearCacheText.getText().toString().equals("清除缓存（0 KB）"));
		for (File dir : caches) {
			assertEquals(0, dir.exists() ? dir.list().length : 0);
		}
		assertTrue("downloaded songs stay", song.exists());

		settings.findViewById(R.id.checkUpdate).performClick();
		waitFor("the version checked", () -> "恭喜，您现在安装的是最新版！".equals(ShadowToast.getTextOfLatestToast()));

		AboutUsActivity about = open(settings, R.id.aboutUs, AboutUsActivity.class);
		assertEquals("Android  1.0", ((TextView) about.findViewById(R.id.version_code)).getText().toString());
		about.findViewById(R.id.group).performClick();
		assertEquals("123456789", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		settings.findViewById(R.id.serviceHelp).performClick();
		assertEquals(ServiceHelpActivity.class.getName(),
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void feedbackReachesTheServerAndAnEmptyOneIsRefused() throws Exception {
		FeedbackActivity feedback = open(userTab(), R.id.feedback, FeedbackActivity.class);
		feedback.findViewById(R.id.submit).performClick();
		assertEquals("亲，给点意见吧~", ShadowToast.getTextOfLatestToast());
		((EditText) feedback.findViewById(R.id.content)).setText("希望多些新歌");
		((EditText) feedback.findViewById(R.id.phone)).setText("12345");
		feedback.findViewById(R.id.submit).performClick();
		assertEquals("亲，请输入正确的手机号~", ShadowToast.getTextOfLatestToast());

		((EditText) feedback.findViewById(R.id.phone)).setText(MOBILE);
		feedback.findViewById(R.id.submit).performClick();
		waitFor("the feedback sent", feedback::isFinishing);
		assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void moreAppsRetriesAndListsTheServersAppsThatOpenTheirLinks() throws Exception {
		server.stop();
		MoreAppActivity more = open(userTab(), R.id.moreApp, MoreAppActivity.class);
		waitFor("the retry view", () -> more.noResourcesFound.getVisibility() == View.VISIBLE);
		// The first app's link is a secure one.
		server = startLocal(temp.newFolder("data"), catalog -> catalog.getAsJsonArray("apps").get(0)
				.getAsJsonObject().addProperty("downUrl", "https://apps.example/ringnotes"));
		more.findViewById(R.id.nrf_refresh).performClick();
		waitFor("the apps", () -> more.appList.size() == 2 && more.listViewParent.getVisibility() == View.VISIBLE);
		assertEquals("铃声笔记", more.appList.get(0).getTitle());

		ListView apps = (ListView) more.findViewById(R.id.listView);
		apps.performItemClick(more.appAdapter.getView(1, null, apps), 1, 1);
		Intent link = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://apps.example/alarmbox", link.getDataString());
		apps.performItemClick(more.appAdapter.getView(0, null, apps), 0, 0);
		assertEquals("https://apps.example/ringnotes", shadowOf(more).getNextStartedActivity().getDataString());
	}

	@Test
	public void playingShowsNoEggOrOneKeyLoginAndLeavingTheAppStopsIt() throws Exception {
		tabs = Robolectric.buildActivity(TabLayoutActivity.class).setup().get();
		RingBoxActivity box = (RingBoxActivity) tabs.getCurrentActivity();
		waitFor("the songs", () -> box.musicInfoLists.get(0).size() > 0);
		String url = box.musicInfoLists.get(0).get(0).getShortURL();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(30000, 100));
		AudioTrackPlayer player = PlaybackState.getPlayer(box);
		// Logged out, the egg's login would be the one-key prompt; logged in, the egg itself.
		for (boolean loggedIn : new boolean[] { false, true }) {
			if (loggedIn) {
				logIn(app, server, MOBILE);
				player.stopPlay();
				Thread.sleep(600);
			}
			ShadowDialog.reset();
			View row = box.musicListAdapters.get(0).getView(0, null, box.allListViews.get(0).getRefreshableView());
			row.findViewById(R.id.playerBtn).performClick();
			waitFor("the song plays", player::isPlaying);
			assertNull("no dialog", ShadowDialog.getLatestDialog());
		}

		tabs.getTabHost().setCurrentTab(4);
		UserManagerActivity tab = (UserManagerActivity) tabs.getCurrentActivity();
		tab.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowLog.clear();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(tab.isFinishing());
		assertFalse(player.isPlaying());
		assertNotNull("share SDK stopped", ShadowLog.getLogsForTag("ShareSDK").stream()
				.filter(l -> "stopSDK".equals(l.msg)).findFirst().orElse(null));
	}
}
