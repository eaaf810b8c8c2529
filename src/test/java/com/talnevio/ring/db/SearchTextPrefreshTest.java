package com.talnevio.ring.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SearchTextPrefreshTest {

	@Test
	public void keepsTheNewestSearchFirstAndDeletesAll() {
		SearchTextPrefresh history = new SearchTextPrefresh(RuntimeEnvironment.getApplication());
		history.insert("周杰伦");
		history.insert("小苹果");
		history.insert("闹钟");
		assertEquals(Arrays.asList("闹钟", "小苹果", "周杰伦"), history.search());

		history.delete();
		assertTrue(history.search().isEmpty());
	}
}
