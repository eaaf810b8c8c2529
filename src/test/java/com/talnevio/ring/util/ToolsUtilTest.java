package com.talnevio.ring.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToolsUtilTest {

	@Test
	public void parseJsonSplitsCodeAndMessageAndRejectsBadInput() throws JSONException {
		assertArrayEquals(new String[] { "SUCCESS", "{\"token\":\"t1\"}" },
				ToolsUtil.parseJson("{\"code\":\"SUCCESS\",\"message\":\"{\\\"token\\\":\\\"t1\\\"}\"}"));
		String[] bad = { "not json", "{\"code\":\"S001\"}" };
		for (String body : bad) {
			try {
				ToolsUtil.parseJson(body);
				fail("parsed " + body);
			} catch (JSONException expected) {
			}
		}
	}

	@Test
	public void judgeMobileTelecomGivesTheCarrierOfANumber() {
		assertEquals(0, ToolsUtil.judgeMobileTelecom("13812345678"));
		assertEquals(1, ToolsUtil.judgeMobileTelecom("18612345678"));
		assertEquals(2, ToolsUtil.judgeMobileTelecom("18912345678"));
		assertEquals(-1, ToolsUtil.judgeMobileTelecom("1381234567"));
		assertEquals(-1, ToolsUtil.judgeMobileTelecom("abc"));
		assertEquals(-1, ToolsUtil.judgeMobileTelecom(null));
	}
}
