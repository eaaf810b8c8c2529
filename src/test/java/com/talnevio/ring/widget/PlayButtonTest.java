package com.talnevio.ring.widget;

import static com.talnevio.ring.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.talnevio.ring.R;
import com.talnevio.ring.adapter.MusicListAdapter3;
import com.talnevio.ring.model.NativeMusicModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A local song row: tapping its play control spins it, the shared player's start makes it show
 * playing with the played share, and the song's end resets it.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayButtonTest {

	@Test
	public void theRowButtonFollowsThePlayer() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		File song = new File(activity.getFilesDir(), "song.mp3");
		FileOutputStream out = new FileOutputStream(song);
		out.write(new byte[1024]);
		out.close();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getAbsolutePath()),
				new ShadowMediaPlayer.MediaInfo(4000, 200));

		NativeMusicModel music = new NativeMusicModel();
		music.setName("song.mp3");
		music.setAbsolutePath(song.getAbsolutePath());
		music.setSortLetter("S");
		List<NativeMusicModel> songs = new ArrayList<NativeMusicModel>();
		songs.add(music);
		ListView list = new ListView(activity);
		list.setAdapter(new MusicListAdapter3(activity, songs));
		activity.setContentView(list, new FrameLayout.LayoutParams(480, 800));
		shadowOf(Looper.getMainLooper()).idle();

		View row = list.getChildAt(0);
		PlayButton button = (PlayButton) row.findViewById(R.id.buttonPlay);
		row.findViewById(R.id.playerBtn).performClick();
		assertEquals(PlayButton.STATE_LOADING, button.state);

		// The row's play task runs on its own thread and hands the song to the player.
		waitFor("the song plays", () -> button.state == PlayButton.STATE_PLAYING);

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
		assertEquals(PlayButton.STATE_IDLE, button.state);
		assertEquals(0, button.cusview.getProgress());
	}
}
