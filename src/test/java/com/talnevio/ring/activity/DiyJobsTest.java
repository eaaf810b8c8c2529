package com.talnevio.ring.activity;

import static com.talnevio.ring.AppTestSupport.logIn;
import static com.talnevio.ring.AppTestSupport.shown;
import static com.talnevio.ring.AppTestSupport.signIn;
import static com.talnevio.ring.AppTestSupport.waitFor;
import static com.talnevio.ring.AppTestSupport.waitForThreadsOf;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.JsonObject;
import com.talnevio.ring.AppTestSupport.ServerTest;
import com.talnevio.ring.R;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.player.AppConfig;
import com.talnevio.ring.util.FileUtil;
import com.talnevio.ring.util.diy.CheapSoundFile;
import com.talnevio.ring.util.diy.CheapSoundFileTest;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** DIY ringtones: pick or record, cut to at most 30 s, send to a friend; and the stand-alone cutter. */
@RunWith(RobolectricTestRunner.class)
public class DiyJobsTest extends ServerTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(40000, 0));
	}

	/** Tab 3 of the app, with the first-use guide already seen. */
	private RecorderActivity recorderTab() {
		app.getSharedPreferences("appInfo", 0).edit().putBoolean("showDiyGuide", false).commit();
		TabLayoutActivity tabs = Robolectric.buildActivity(TabLayoutActivity.class).setup().get();
		tabs.getTabHost().setCurrentTab(3);
		return (RecorderActivity) tabs.getCurrentActivity();
	}

	/** Drags a marker by dx pixels, as a finger does. */
	private static void drag(View marker, float dx) {
		long t = SystemClock.uptimeMillis();
		marker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 0, 0));
		marker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100 + dx, 0, 0));
		marker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100 + dx, 0, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	/** A 40 s song on the phone, picked from the local tab of the song picker and loaded into the recorder. */
	private RecorderActivity pickLocalSong() throws Exception {
		CheapSoundFileTest.writeMp3(new File(FileUtil.getPath(app), "Music/铃声.mp3"), 22050, 40);
		RecorderActivity recorder = recorderTab();
		recorder.findViewById(R.id.select).performClick();
		Intent pick = shadowOf(app).getNextStartedActivity();
		assertEquals(DiyMusicSelectorActivity.class.getName(), pick.getComponent().getClassName());
		DiyMusicSelectorActivity selector = Robolectric.buildActivity(DiyMusicSelectorActivity.class, pick).setup().get();
		selector.findViewById(R.id.text3).performClick();
		waitFor("the local songs", () -> selector.isRefreshing());
		assertEquals("铃声.mp3", selector.nativeMusicList.get(0).getName());
		selector.adapters.get(2).getView(0, null, new FrameLayout(selector)).findViewById(R.id.set).performClick();
		assertTrue(selector.isFinishing());
		recorder.onActivityResult(789, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
		waitFor("the waveform", () -> recorder.maxPos > 0);
		return recorder;
	}

	@Test
	public void pickedSongIsCutToTheChosenRangeAndHandedToTheContacts() throws Exception {
		logIn(app, server, "13800000001");
		RecorderActivity recorder = pickLocalSong();
		assertEquals(recorder.waveform.secondsToPixels(15), recorder.endPos);
		drag(recorder.startMarker, recorder.waveform.secondsToPixels(5));
		drag(recorder.endMarker, recorder.waveform.secondsToPixels(17) - recorder.endPos);
		assertEquals(12, recorder.duration / 1000);

		recorder.findViewById(R.id.next).performClick();
		waitFor("the contacts screen", () -> shadowOf(app).peekNextStartedActivity() != null);
		Intent contacts = shadowOf(app).getNextStartedActivity();
		assertEquals(ContactsRingtoneDiyActivity.class.getName(), contacts.getComponent().getClassName());
		MusicInfo cut = (MusicInfo) contacts.getSerializableExtra("musicInfo");
		CheapSoundFile sound = CheapSoundFile.create(cut.getShortURL(), null);
		double seconds = sound.getNumFrames() * (double) sound.getSamplesPerFrame() / sound.getSampleRate();
		assertEquals(12.0, seconds, 0.1);
	}

	@Test
	public void aRangeOverThirtySecondsIsHeldToThirty() throws Exception {
		RecorderActivity recorder = pickLocalSong();
		drag(recorder.endMarker, recorder.waveform.secondsToPixels(38) - recorder.endPos);
		assertEquals(30, recorder.duration / 1000);
		assertEquals(30050, recorder.waveform.pixelsToMillisecs(recorder.endPos) - recorder.waveform.pixelsToMillisecs(recorder.startPos), 30);
	}

	private void contact(long id, String name, String number) {
		ContentValues row = new ContentValues();
		row.put(Phone.CONTACT_ID, id);
		row.put(Phone.DISPLAY_NAME, name);
		row.put(Phone.NUMBER, number);
		app.getContentResolver().insert(Phone.CONTENT_URI, row);
	}

	/** The send-to-a-friend screen started from intent, with its contacts marked. */
	private ContactsRingtoneDiyActivity contactsScreen(Intent intent) throws Exception {
		Robolectric.setupContentProvider(RingtoneJobsTest.TableProvider.class, "com.android.contacts");
		contact(1, "王五", "139 0000 0003");
		contact(2, "李四", "138-0000-0002");
		signIn(server, "13800000002"); // 李四 uses the app
		assertEquals(ContactsRingtoneDiyActivity.class.getName(), intent.getComponent().getClassName());
		RingtoneJobsTest.TableProvider.gate = new CountDownLatch(1);
		ContactsRingtoneDiyActivity contacts = Robolectric.buildActivity(ContactsRingtoneDiyActivity.class, intent).setup().get();
		RingtoneJobsTest.TableProvider.gate.countDown();
		// The loader's contacts reach the shown list on the main thread only.
		waitForThreadsOf(LoadContactsThread.class.getName());
		assertTrue(contacts.displayContacts.isEmpty());
		waitFor("the contacts", () -> contacts.progressView.getVisibility() == View.GONE);
		assertEquals("李四", contacts.displayContacts.get(0).getName());
		return contacts;
	}

	@Test
	public void recordingIsUploadedAndPushedToAFriendAndOthersAreInvitedBySms() throws Exception {
		logIn(app, server, "13800000001");
		AtomicInteger microphone = new AtomicInteger(44100 * 2 * 3); // three seconds of samples
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
				int n = Math.min(sizeInBytes, microphone.get());
				microphone.addAndGet(-n);
				return n;
			}
		});
		TabLayoutActivity tabs = Robolectric.buildActivity(TabLayoutActivity.class).setup().get();
		tabs.getTabHost().setCurrentTab(3);
		Intent guide = shadowOf(app).getNextStartedActivity();
		assertEquals(DiyGuideActivity.class.getName(), guide.getComponent().getClassName());
		Robolectric.buildActivity(DiyGuideActivity.class, guide).setup().get().findViewById(R.id.enter).performClick();
		assertFalse(app.getSharedPreferences("appInfo", 0).getBoolean("showDiyGuide", true));

		RecorderActivity recorder = (RecorderActivity) tabs.getCurrentActivity();
		recorder.recorderImage.performClick();
		waitFor("the recording", () -> recorder.clickType == 1 && microphone.get() == 0);
		recorder.recorderImage.performClick();
		waitFor("the waveform", () -> recorder.maxPos > 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(3, Math.round(recorder.duration / 1000.0));
		recorder.nextButton.performClick();

		ContactsRingtoneDiyActivity contacts = contactsScreen(shadowOf(app).getNextStartedActivity());
		contacts.findViewById(R.id.switchButton).performClick(); // only when I call
		contacts.listView.performItemClick(null, 0, 0);
		waitFor("the push", () -> server.lastPush("13800000002") != null);
		JsonObject push = server.lastPush("13800000002");
		assertEquals("13800000001", push.get("from").getAsString());
		assertEquals("1", push.get("setType").getAsString());
		assertFalse(push.get("ring").getAsBoolean());
		try (InputStream in = new URL(server.baseUrl() + "/files/" + push.get("path").getAsString()).openStream()) {
			assertArrayEquals(Files.readAllBytes(new File(recorder.sourcePath).toPath()), in.readAllBytes());
		}

		contacts.listView.performItemClick(null, 1, 1);
		Intent sms = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13900000003", sms.getDataString());
	}

	@Test
	public void recordingsShowOnTheRecentTab() throws Exception {
		CheapSoundFileTest.writeMp3(new File(AppConfig.getRecorderPath(app), "录音.mp3"), 22050, 40);
		DiyMusicSelectorActivity selector = Robolectric.buildActivity(DiyMusicSelectorActivity.class).setup().get();
		shown(selector.findViewById(R.id.text2)).performClick();
		// The scan's songs reach the shown list on the main thread only.
		waitForThreadsOf(NativeMusicScanThread.class.getName());
		assertTrue(selector.recentMusicList.isEmpty());
		waitFor("the recordings", () -> selector.recentMusicList.size() == 1);
		assertEquals("录音.mp3", selector.recentMusicList.get(0).getName());
	}

	@Test
	public void onlineSongIsPushedAsItIsAfterLogin() throws Exception {
		DiyMusicSelectorActivity selector = Robolectric.buildActivity(DiyMusicSelectorActivity.class).setup().get();
		waitFor("the online songs", () -> !selector.onlineMusicList.isEmpty());
		MusicInfo song = selector.onlineMusicList.get(0);
		View row = selector.adapters.get(0).getView(0, null, new FrameLayout(selector));
		row.findViewById(R.id.set).performClick();
		assertNotNull("the login dialog", ShadowDialog.getLatestDialog().findViewById(R.id.getRandom));

		logIn(app, server, "13800000001");
		row.findViewById(R.id.set).performClick();
		ContactsRingtoneDiyActivity contacts = contactsScreen(shadowOf(app).getNextStartedActivity());
		contacts.listView.performItemClick(null, 0, 0);
		waitFor("the push", () -> server.lastPush("13800000002") != null);
		JsonObject push = server.lastPush("13800000002");
		assertTrue(push.get("ring").getAsBoolean());
		assertEquals("0", push.get("setType").getAsString());
		assertEquals(song.getShortURL(), push.get("path").getAsString());
	}

	@Test
	public void cutterSavesTheTypedRangeAndHandsTheFileBack() throws Exception {
		File song = CheapSoundFileTest.writeMp3(new File(FileUtil.getPath(app), "Music/song.mp3"), 22050, 6);
		Intent open = new Intent(app, RingCutActivity.class).putExtra("path", song.getPath()).putExtra("pickMode", 1);
		RingCutActivity cutter = Robolectric.buildActivity(RingCutActivity.class, open).setup().get();
		waitFor("the waveform and the player", () -> cutter.maxPos > 0 && cutter.mediaPlayer != null);
		int maxPos = cutter.maxPos;
		cutter.findViewById(R.id.zoom_in).performClick();
		assertEquals(2 * maxPos, cutter.maxPos, 2);
		cutter.startEdit.requestFocus();
		cutter.startEdit.setText("1.00");
		cutter.endEdit.requestFocus();
		cutter.endEdit.setText("3.50");
		cutter.findViewById(R.id.play).performClick();
		assertTrue(cutter.isPlaying);
		assertEquals(3500, cutter.maxPlayPos, 30);

		cutter.findViewById(R.id.save).performClick();
		waitFor("the cut", () -> cutter.isFinishing());
		String saved = shadowOf(cutter).getResultIntent().getStringExtra("file");
		CheapSoundFile cut = CheapSoundFile.create(saved, null);
		assertEquals(2.5, cut.getNumFrames() * (double) cut.getSamplesPerFrame() / cut.getSampleRate(), 0.1);
	}
}
