package com.talnevio.ring.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.talnevio.ring.model.NativeMusicModel;
import com.talnevio.ring.util.PinyinCharacterParser;
import com.talnevio.ring.util.PinyinComparatorForNativeMusicModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Songs with Chinese and Latin names sort by their spelling, grouped under their first letter
 * (the rest under #), and a touch on the letter index beside the list names the group to jump to.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickSelectorTest {

	@Test
	public void lettersIndexASortedList() {
		List<NativeMusicModel> songs = new ArrayList<NativeMusicModel>();
		for (String name : new String[] { "周杰伦.mp3", "Adele.mp3", "陈奕迅.mp3", "北京欢迎你.mp3", "123.mp3",
				"beyond.mp3", "安静.mp3" }) {
			NativeMusicModel song = new NativeMusicModel();
			song.setName(name);
			// As the song scan does: the spelling's first letter, or # for anything else.
			String letter = PinyinCharacterParser.getInstance().getSpelling(name).substring(0, 1)
					.toUpperCase(Locale.getDefault());
			song.setSortLetter(letter.matches("[A-Z]") ? letter : "#");
			songs.add(song);
		}
		Collections.sort(songs, new PinyinComparatorForNativeMusicModel());
		StringBuilder order = new StringBuilder();
		for (NativeMusicModel song : songs) {
			order.append(song.getSortLetter());
		}
		assertEquals("AABBCZ#", order.toString());
		assertEquals("Adele.mp3", songs.get(0).getName());
		assertEquals("安静.mp3", songs.get(1).getName());

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		QuickSelector selector = new QuickSelector(activity);
		activity.setContentView(selector, new FrameLayout.LayoutParams(40, 270));
		final List<String> letters = new ArrayList<String>();
		selector.setHandler(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				assertEquals(100100, msg.what);
				letters.add(String.valueOf(msg.obj));
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(-1, selector.getLastSelectPosition());

		// 27 slots of 10 px: y=25 is C, sliding on to y=265 reaches #.
		long time = SystemClock.uptimeMillis();
		selector.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 20, 25, 0));
		assertFalse(selector.isMoving());
		selector.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 20, 265, 0));
		assertTrue(selector.isMoving());
		selector.dispatchTouchEvent(MotionEvent.obtain(time, time + 90, MotionEvent.ACTION_UP, 20, 265, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[C, #]", letters.toString());
		assertEquals(4, firstWithLetter(songs, letters.get(0)));
		assertEquals(6, firstWithLetter(songs, letters.get(1)));

		selector.setSelection(2);
		assertEquals(2, selector.getLastSelectPosition());
		selector.setEnabled(false);
		selector.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_DOWN, 20, 5, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("a disabled index sends nothing", 2, letters.size());
	}

	private static int firstWithLetter(List<NativeMusicModel> songs, String letter) {
		for (int i = 0; i < songs.size(); i++) {
			if (songs.get(i).getSortLetter().equals(letter)) {
				return i;
			}
		}
		return -1;
	}
}
