/*
 * Opens the magazine cover editor on click, but only while userInfo is set; a null userInfo gives
 * a toast asking the user to log in first.
 */
package com.talnevio.ring.activity;

import android.content.Intent;
import android.view.View;

import com.talnevio.ring.util.ToolsUtil;
import com.umeng.analytics.MobclickAgent;

class MagazineCreateListener implements View.OnClickListener
{
	final MyMagazineActivity activity;
	
	MagazineCreateListener(MyMagazineActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		if (activity.userInfo != null)
		{
			MobclickAgent.onEvent(activity, "event_click_user_magazine");
			Intent createIntent = new Intent(activity, MagazineCoverEditorActivity.class);
			activity.startActivity(createIntent);
		}
		else
		{
			ToolsUtil.makeToast(activity, "该功能需要登录后使用，请先登录");
		}
	}
}
