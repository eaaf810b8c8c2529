package com.talnevio.ring.activity;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;

/**
 * The app-wide registry of open screens. Activities push themselves when they start and leave it
 * when they are destroyed; popping a screen finishes it. The same registry is reached as
 * {@link AppManager}, {@code util.ScreenManager} and the BaseActivity fields activityStack,
 * activityManager and appManager.
 */
public class ActivityStack {
	private static final List<Activity> activities = new ArrayList<Activity>();
	public static void pushActivity(Activity activity) {
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	/** Leaves the registry without finishing (called from onDestroy). */
	public static void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public static void popActivityWithoutFinish(Activity activity) {
		removeActivity(activity);
	}

	/** Finishes the activity and takes it out of the registry. */
	public static void popActivity(Activity activity) {
		if (activity != null) {
			activities.remove(activity);
			activity.finish();
		}
	}

	/** Finishes every open screen of the given class. */
	public static void popActivity(Class<?> activityClass) {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (activity.getClass().equals(activityClass)) {
				popActivity(activity);
			}
		}
	}

	/** Finishes every open screen (leaving the app). */
	public static void popAllActivity() {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			popActivity(activity);
		}
	}
}
