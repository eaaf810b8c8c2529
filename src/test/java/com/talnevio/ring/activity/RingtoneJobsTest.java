package com.talnevio.ring.activity;

import static com.talnevio.ring.AppTestSupport.row;
import static com.talnevio.ring.AppTestSupport.shown;
import static com.talnevio.ring.AppTestSupport.text;
import static com.talnevio.ring.AppTestSupport.waitFor;
import static com.talnevio.ring.AppTestSupport.waitForThreadsOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.MediaStore.Audio.Media;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talnevio.ring.AppTestSupport.ServerTest;
import com.talnevio.ring.R;
import com.talnevio.ring.db.RingHelper2;
import com.talnevio.ring.model.DownloadRingModel;
import com.talnevio.ring.model.NativeMusicModel;
import com.talnevio.ring.player.DownloadQueue;
import com.talnevio.ring.player.PlaybackState;
import com.talnevio.ring.server.RingServer;
import com.talnevio.ring.service.DownloadService;
import com.talnevio.ring.util.RingoLiteUtil;

import java.io.File;
import java.net.URI;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Setting songs as ringtones, the downloads list, contacts' ringtones and ringtone packages. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RingtoneJobsTest extends ServerTest {
	/** Robolectric has no media or contacts provider: this one keeps a table per path and answers the app's calls. */
	public static class TableProvider extends ContentProvider {
		/** While closed, a query from a worker thread waits for it: the test sees the screen before the answer. */
		static CountDownLatch gate = new CountDownLatch(0);
		SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			db = SQLiteDatabase.create(null);
			db.execSQL("CREATE TABLE media(_id INTEGER PRIMARY KEY, _data, title, title_key, artist, duration, _size,"
					+ " mime_type, is_ringtone, is_notification, is_alarm, is_music)");
			db.execSQL("CREATE TABLE contacts(_id INTEGER PRIMARY KEY, custom_ringtone)");
			db.execSQL("CREATE TABLE phones(contact_id, display_name, data1)");
			return true;
		}

		private static String table(Uri uri) {
			List<String> path = uri.getPathSegments();
			return path.get(path.size() - (uri.getLastPathSegment().matches("\\d+") ? 2 : 1));
		}

		private static String where(Uri uri, String selection) {
			return uri.getLastPathSegment().matches("\\d+") ? "_id=" + uri.getLastPathSegment() : selection;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			try {
				if (Looper.myLooper() != Looper.getMainLooper()) {
					gate.await(10, TimeUnit.SECONDS);
				}
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			return db.query(table(uri), projection, where(uri, selection), args, null, null, sort);
		}

		@Override
		public String getType(Uri uri) {
			try (Cursor c = query(uri, new String[] { "mime_type" }, null, null, null)) {
				return c.moveToFirst() ? c.getString(0) : null;
			}
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return db.delete(table(uri), where(uri, selection), args);
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return db.update(table(uri), values, where(uri, selection), args);
		}
	}

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		Robolectric.setupContentProvider(TableProvider.class, "media");
		Robolectric.setupContentProvider(TableProvider.class, "com.android.contacts");
		// A device's MediaPlayer reads any file's length; Robolectric's only knows what it is told.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
	}

	/** The file name, without extension, of the default ringtone of this kind, or "无". */
	private String defaultName(int type) {
		RingoLiteUtil util = new RingoLiteUtil(app);
		Uri uri = RingtoneManager.getActualDefaultRingtoneUri(app, type);
		return uri == null ? "无" : new File(util.getRingName(uri)).getName().replaceFirst("\\.[^.]*$", "");
	}

	/** Runs the download service on the intents the app sent, until their downloads are over. */
	private void runService() throws Exception {
		DownloadService service = null;
		for (Intent sent; (sent = shadowOf(app).getNextStartedService()) != null;) {
			assertEquals("com.talnevio.downloadService", sent.getAction());
			if (service == null) {
				service = Robolectric.buildService(DownloadService.class, sent).create().get();
			}
			service.onStartCommand(sent, 0, 1);
		}
		waitFor("the downloads", () -> DownloadQueue.getDownloadQueue().isEmpty());
	}

	/** The user tab's entry with this id; returns the screen it starts. */
	private <T extends Activity> T fromUserTab(int entry, Class<T> screen) {
		TabLayoutActivity tabs = Robolectric.buildActivity(TabLayoutActivity.class).setup().get();
		tabs.getTabHost().setCurrentTab(4);
		tabs.getCurrentActivity().findViewById(entry).performClick();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** From the first song row of the home tab, the set-ringtone dialog: the call box alone, or none (download only). */
	private void setFirstHomeSong(boolean asCallRingtone) throws Exception {
		TabLayoutActivity tabs = Robolectric.buildActivity(TabLayoutActivity.class).setup().get();
		RingBoxActivity box = (RingBoxActivity) tabs.getCurrentActivity();
		waitFor("the first chart", () -> box.musicInfoLists.get(0).size() > 0);
		View row = box.musicListAdapters.get(0).getView(0, null, new FrameLayout(box));
		row.findViewById(R.id.set).performClick();
		row.findViewById(R.id.download).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((CheckBox) dialog.findViewById(R.id.setCall)).setChecked(asCallRingtone);
		((CheckBox) dialog.findViewById(R.id.setSms)).setChecked(false);
		((CheckBox) dialog.findViewById(R.id.setAlarm)).setChecked(false);
		dialog.findViewById(R.id.ok).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void songFromARowBecomesTheCallRingtoneAfterItsDownload() throws Exception {
		setFirstHomeSong(true);
		runService();
		DownloadRingModel done = DownloadQueue.getAllDownloads().get(0);
		assertEquals(3, done.getState());
		assertTrue(new File(done.getPath()).length() > 0);
		assertEquals(done.getMusicName(), defaultName(RingtoneManager.TYPE_RINGTONE));
		assertEquals("无", defaultName(RingtoneManager.TYPE_ALARM));
		assertEquals("“" + done.getMusicName() + "” 设置完成", ShadowToast.getTextOfLatestToast());
		assertEquals(done.getMusicId(), new RingHelper2(app).queryDown().get(0).getMusicId());
	}

	@Test
	public void downloadsListSetsTheSmsRingtoneAndDeletesTheRingWithItsFile() throws Exception {
		setFirstHomeSong(true);
		runService();
		File file = new File(DownloadQueue.getAllDownloads().get(0).getPath());
		DownloadManagerActivity downloads = fromUserTab(R.id.myDownload, DownloadManagerActivity.class);
		View row = downloads.downloadAdapter.getView(0, null, new FrameLayout(downloads));
		String name = ((TextView) row.findViewById(R.id.title)).getText().toString();
		assertEquals(View.VISIBLE, row.findViewById(R.id.player).getVisibility());
		row.findViewById(R.id.playerBtn).performClick();
		waitFor("the ring playing", () -> PlaybackState.getPlayer(app).isPlaying());

		row.findViewById(R.id.setNotification).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(name, defaultName(RingtoneManager.TYPE_NOTIFICATION));

		row.findViewById(R.id.playerBtn).performLongClick();
		assertTrue(downloads.isMultiChoiceMode());
		downloads.findViewById(R.id.delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(file.exists());
		assertEquals(0, downloads.downloadAdapter.getCount());
		assertTrue(new RingHelper2(app).queryDown().isEmpty());
		assertEquals(View.VISIBLE, downloads.findViewById(R.id.noResourcesFound).getVisibility());
	}

	@Test
	public void contactGetsTheDownloadedSongAsOwnRingtoneAndTheViewShowsIt() throws Exception {
		ContentValues zhang = new ContentValues();
		zhang.put(Phone.CONTACT_ID, 7);
		zhang.put(Phone.DISPLAY_NAME, "张三");
		zhang.put(Phone.NUMBER, "138-0000-0002");
		app.getContentResolver().insert(Phone.CONTENT_URI, zhang);
		ContentValues contact = new ContentValues();
		contact.put(Contacts._ID, 7);
		app.getContentResolver().insert(Contacts.CONTENT_URI, contact);
		setFirstHomeSong(false);
		runService();
		assertEquals("无", defaultName(RingtoneManager.TYPE_RINGTONE));

		DownloadManagerActivity downloads = fromUserTab(R.id.myDownload, DownloadManagerActivity.class);
		String song = downloads.displayList.get(0).getMusicName();
		downloads.downloadAdapter.getView(0, null, new FrameLayout(downloads)).findViewById(R.id.setPhone).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.custom).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		TableProvider.gate = new CountDownLatch(1);
		ContactsRingtoneSetActivity pick = Robolectric.buildActivity(ContactsRingtoneSetActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		TableProvider.gate.countDown();
		// The loader's contacts reach the shown list on the main thread only.
		waitForThreadsOf(LoadSetContactsThread.class.getName());
		assertTrue(pick.displayedContacts.isEmpty());
		waitFor("the contacts", () -> pick.progressView.getVisibility() == View.GONE);
		View row = pick.contactsAdapter.getView(0, null, new FrameLayout(pick));
		assertEquals("Z", ((TextView) row.findViewById(R.id.header)).getText().toString());
		row.findViewById(R.id.mainBtn).performClick();
		pick.findViewById(R.id.ok).performClick();
		runService();
		assertEquals("无", defaultName(RingtoneManager.TYPE_RINGTONE));

		RingtoneManagerActivity manager = fromUserTab(R.id.ringtoneManager, RingtoneManagerActivity.class);
		manager.findViewById(R.id.contactsRing).performClick();
		ContactsRingtoneSetActivity view = Robolectric.buildActivity(ContactsRingtoneSetActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		waitFor("the contacts", () -> view.progressView.getVisibility() == View.GONE);
		row = row(view.contactsList, 0);
		assertEquals("当前铃声：" + song, text(shown(row.findViewById(R.id.currentRingtone))));
	}

	@Test
	public void thePhonesSongsShowOnTheLocalPage() throws Exception {
		ContentValues song = new ContentValues();
		song.put(Media.DATA, "/sdcard/music/morning.mp3");
		song.put(Media.TITLE, "晨光");
		song.put(Media.TITLE_KEY, "chenguang");
		app.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, song);
		RingtoneSetActivity set = Robolectric.buildActivity(RingtoneSetActivity.class,
				new Intent().putExtra("ringSetType", 0)).setup().get();
		List<NativeMusicModel> shown = set.nativeMusics;
		TableProvider.gate = new CountDownLatch(1);
		shown(set.findViewById(R.id.rl3)).performClick();
		TableProvider.gate.countDown();
		// The scan's songs reach the shown list on the main thread only.
		waitForThreadsOf(NativeLoadThread.class.getName());
		assertTrue(shown.isEmpty());
		waitFor("the local songs", () -> shown.size() == 1);
		assertEquals("晨光", shown.get(0).getName());
		assertEquals("本地铃声：1 首", text(set.countViews.get(2)));
	}

	@Test
	public void packageSetsCallSmsAndAlarmAndTheRingtoneManagerShowsThem() throws Exception {
		BellSuitActivity suits = fromUserTab(R.id.ringtonePackage, BellSuitActivity.class);
		waitFor("the packages", () -> suits.musicInfoList.size() > 0);
		View first = suits.bellSuitAdapter.getView(0, null, new FrameLayout(suits));
		first.findViewById(R.id.bell_suit_login).performClick();
		runService();
		assertEquals(3, DownloadQueue.getAllDownloads().size());

		RingtoneManagerActivity manager = fromUserTab(R.id.ringtoneManager, RingtoneManagerActivity.class);
		assertEquals(suits.musicInfoList.get(0).getMusicName(), ((TextView) manager.findViewById(R.id.tvPhone)).getText().toString());
		assertEquals(suits.musicInfoList.get(1).getMusicName(), ((TextView) manager.findViewById(R.id.tvNotification)).getText().toString());
		assertEquals(suits.musicInfoList.get(2).getMusicName(), ((TextView) manager.findViewById(R.id.tvAlarm)).getText().toString());
	}

	@Test
	public void failedDownloadShowsTheErrorChangesNoDefaultAndIsRetriedFromTheList() throws Exception {
		setFirstHomeSong(true);
		int port = URI.create(server.baseUrl()).getPort();
		server.stop();
		runService();
		assertEquals("无", defaultName(RingtoneManager.TYPE_RINGTONE));
		DownloadManagerActivity downloads = fromUserTab(R.id.myDownload, DownloadManagerActivity.class);
		TextView state = (TextView) downloads.downloadAdapter.getView(0, null, new FrameLayout(downloads))
				.findViewById(R.id.downloadState);
		assertEquals("下载失败", state.getText().toString());

		server = new RingServer(new File("stubs/data")).start(port);
		state.performClick();
		runService();
		assertEquals(downloads.displayList.get(0).getMusicName(), defaultName(RingtoneManager.TYPE_RINGTONE));
	}
}
