package com.talnevio.ring.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.talnevio.ring.callback.DownloadListener;
import com.talnevio.ring.util.AudioTrackPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * The shared player: it reports buffering, start, the elapsed seconds and the end of a song, can
 * pause and go on, and one song stops for the next.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioTrackPlayerTest {

	private static final String SONG_A = "http://media.ringbox.example/a.mp3";
	private static final String SONG_B = "http://media.ringbox.example/b.mp3";

	private Context context;
	private AudioTrackPlayer player;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SONG_A), new ShadowMediaPlayer.MediaInfo(10000, 300));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SONG_B), new ShadowMediaPlayer.MediaInfo(10000, 300));
		player = new AudioTrackPlayer(context);
	}

	private static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void aSongPlaysToItsEnd() {
		RowListener row = new RowListener();
		player.setCallBack(row);

		player.playUrl(SONG_A, "a", 10, 1000);
		assertEquals(4, player.getPlayState());
		assertEquals(1, row.buffering);

		idleFor(400);
		assertEquals(3, player.getPlayState());
		assertTrue(player.isPlaying());
		assertEquals(1, row.started);

		idleFor(5000);
		assertTrue("second " + row.lastSecond, row.lastSecond >= 4 && row.lastSecond <= 6);

		idleFor(6000);
		assertEquals(1, player.getPlayState());
		assertEquals(1, row.stopped);
		assertFalse(player.isPlaying());
	}

	@Test
	public void pauseAndContinueKeepTheSong() {
		RowListener row = new RowListener();
		player.setCallBack(row);
		player.playUrl(SONG_A, "a", 10, 1000);
		idleFor(400);

		player.pause();
		idleFor(10);
		assertEquals(2, player.getPlayState());
		idleFor(20000);
		assertEquals("a paused song does not end", 0, row.stopped);

		player.continuePlay();
		idleFor(10);
		assertEquals(3, player.getPlayState());
		assertTrue(player.isPlaying());
	}

	@Test
	public void anotherSongStopsTheFirst() {
		RowListener first = new RowListener();
		player.setCallBack(first);
		player.playUrl(SONG_A, "a", 10, 1000);
		idleFor(2100);
		int firstTicks = first.ticks;

		// As a row tap does: stop what plays (the screen resets its own row), then play its song.
		player.stopPlay();
		assertEquals(1, player.getPlayState());
		assertFalse(player.isPlaying());
		RowListener second = new RowListener();
		player.setCallBack(second);
		player.playUrl(SONG_B, "b", 10, 1000);
		idleFor(12000);

		assertEquals("the first song says nothing more", firstTicks, first.ticks);
		assertEquals(0, first.stopped);
		assertEquals(1, second.started);
		assertEquals("only the second song ends", 1, second.stopped);
		assertEquals(1, player.getPlayState());
	}

	@Test
	public void aSongThatCannotBeOpenedEndsStopped() {
		RowListener row = new RowListener();
		player.setCallBack(row);
		ShadowMediaPlayer.addException(DataSource.toDataSource(SONG_B), new java.io.IOException("no such song"));
		player.playUrl(SONG_B, "b", 10, 1000);
		idleFor(400);
		assertEquals(1, player.getPlayState());
		assertEquals(1, row.stopped);
		assertEquals(0, row.started);
	}

	static class RowListener implements DownloadListener {
		int buffering, started, stopped, ticks, lastSecond;

		@Override
		public void onFinish() {
			buffering++;
		}

		@Override
		public void onPlayStart() {
			started++;
		}

		@Override
		public void onStartUrl(String message) {
			stopped++;
		}

		@Override
		public void onProgress(int seconds) {
			ticks++;
			lastSecond = seconds;
		}
	}
}
