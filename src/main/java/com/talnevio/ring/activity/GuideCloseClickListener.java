/*
 * Closes the DIY guide screen. Unless canExit is set, it first writes showDiyGuide = false into
 * the private appInfo preferences; commit() writes synchronously, so the flag is stored before the
 * activity is popped.
 */
package com.talnevio.ring.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

class GuideCloseClickListener implements android.view.View.OnClickListener
{
	final DiyGuideActivity activity;

	GuideCloseClickListener(DiyGuideActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		if (!activity.canExit)
		{
			// 记录当前不需要展示DIY引导页
			SharedPreferences sp = activity.getSharedPreferences("appInfo",
					Activity.MODE_PRIVATE);
			sp.edit().putBoolean("showDiyGuide", false).commit();
		}
		activity.activityManager.popActivity(activity);
	}
}
