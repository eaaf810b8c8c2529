package com.talnevio.ring.util.diy.lame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talnevio.ring.util.diy.CheapSoundFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * A recording from the microphone ends, after stop, as a complete MP3 file that the cutter reads.
 */
@RunWith(RobolectricTestRunner.class)
public class Mp3EncodeClientTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void recordingBecomesAnMp3() throws Exception {
		File out = new File(folder.getRoot(), "recorder/take.mp3");
		Mp3EncodeClient client = new Mp3EncodeClient();
		client.start(RuntimeEnvironment.getApplication(), out.getPath());
		Thread.sleep(300);
		client.stop();

		CheapSoundFile sound = CheapSoundFile.create(out.getPath(), null);
		assertEquals(44100, sound.getSampleRate());
		assertTrue("frames " + sound.getNumFrames(), sound.getNumFrames() > 0);
	}
}
