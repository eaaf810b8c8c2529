package com.talnevio.ring.core;

import com.umeng.analytics.MobclickAgent;

/**
 * Analytics events of the screens (category, label), handed on to MobclickAgent. The screens of
 * other versions name it core, common and manager.EventLogger; this is the one class.
 */
public class EventLogger {

	public static void logEvent(String category, String label) {
		MobclickAgent.onEvent(null, category, label);
	}
}
