package com.talnevio.ring.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talnevio.ring.model.DownloadRingModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RingHelper2Test {

	private static DownloadRingModel ring(String musicId, String name) {
		DownloadRingModel model = new DownloadRingModel();
		model.setMusicId(musicId);
		model.setMusicName(name);
		model.setUrl("http://files.example/" + musicId + ".mp3");
		model.setTypes(new boolean[] { true, false, false });
		return model;
	}

	@Test
	public void keepsTheQueueInOrderAndUpdatesAndDeletesByMusicId() {
		RingHelper2 helper = new RingHelper2(RuntimeEnvironment.getApplication());
		assertTrue(helper.insertDownload(ring("m1", "第一首")));
		assertTrue(helper.insertDownload(ring("m2", "第二首")));

		DownloadRingModel done = ring("m1", "第一首");
		done.setState(3);
		done.setPercent(100);
		assertTrue(helper.update(done));
		assertFalse(helper.update(ring("unknown", "无")));

		List<DownloadRingModel> queue = helper.queryDown();
		assertEquals(2, queue.size());
		assertEquals("m1", queue.get(0).getMusicId());
		assertEquals(3, queue.get(0).getState());
		assertEquals(100, queue.get(0).getPercent());
		assertEquals("第二首", queue.get(1).getMusicName());

		assertTrue(helper.deleteRelation("m1"));
		assertEquals("m2", helper.queryDown().get(0).getMusicId());
		assertEquals(1, helper.queryDown().size());
	}
}
