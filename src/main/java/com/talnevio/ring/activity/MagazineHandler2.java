/*
 * Runs the magazine screen's UI updates for the messages it receives. Codes 1000 and 1002 refresh
 * the list and switch between the list and the empty view, 1003 shows the login prompt, 100010
 * reloads after login, and 100121 reopens the login dialog.
 */
package com.talnevio.ring.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talnevio.ring.dialog.LoginDialog;
import com.talnevio.ring.util.LogUtil;

import java.lang.ref.WeakReference;

class MagazineHandler2 extends Handler
{
	/**
	 * A weak reference keeps a queued message from holding a closed activity in memory; messages
	 * that arrive after it is collected are dropped.
	 */
	private WeakReference<MyMagazineActivity> activityRef;
	
	public MagazineHandler2(MyMagazineActivity activity) {
		super();
		activityRef = new WeakReference<MyMagazineActivity>(activity);
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		MyMagazineActivity activity = activityRef.get();
		if (activity == null)
		{
			return;
		}
		switch (msg.what)
		{
			case 1000 :
				// 1000 also stops the loading spinner; 1002, sent after a page is appended, leaves
				// the spinner as it is.
				activity.progressImg.clearAnimation();
				activity.progressView.setVisibility(View.GONE);
				activity.adapter.notifyDataSetChanged();
				activity.pullRefreshView.onRefreshComplete();
				if (activity.magazines.size() == 0)
				{
					activity.listParent.setVisibility(View.GONE);
					activity.noResourcesView.setVisibility(View.VISIBLE);
				}
				else
				{
					LogUtil.error("有数据");
					activity.noResourcesView.setVisibility(View.GONE);
					activity.listParent.setVisibility(View.VISIBLE);
				}
				break;
			case 1001 :
				// A replace is finished by reposting as 1000, so it ends with the same refresh
				// after one more trip through the queue.
				sendEmptyMessage(1000);
				break;
			case 1002 :
				activity.adapter.notifyDataSetChanged();
				activity.pullRefreshView.onRefreshComplete();
				if (activity.magazines.size() == 0)
				{
					activity.listParent.setVisibility(View.GONE);
					activity.noResourcesView.setVisibility(View.VISIBLE);
				}
				else
				{
					LogUtil.error("有数据");
					activity.noResourcesView.setVisibility(View.GONE);
					activity.listParent.setVisibility(View.VISIBLE);
				}
				break;
			case 1003 :
				// 1003 hides every content view and shows only the login layout.
				activity.progressImg.clearAnimation();
				activity.progressView.setVisibility(View.GONE);
				activity.listParent.setVisibility(View.GONE);
				activity.noResourcesView.setVisibility(View.GONE);
				activity.mustLoginView.setVisibility(View.VISIBLE);
				break;
			case 100010 :
				// Hides the login prompt and shows the spinner while the list is fetched again.
				activity.mustLoginView.setVisibility(View.GONE);
				if ("0000000002".equals("00000000100"))
				{
					activity.loginButton.setText("一键登录");
					activity.loginButton.setEnabled(true);
				}
				else
				{
					activity.loginButton.setText("点击登录");
				}
				activity.listParent.setVisibility(View.GONE);
				activity.progressView.setVisibility(View.VISIBLE);
				activity.progressImg.startAnimation(activity.rotateAnimation);
				// 100010 rereads userInfo from userHelper, then reloads the list.
				activity.userInfo = activity.userHelper.queryUserInfo();
				activity.loadMagazines();
				break;
			case 100121 :
				activity.loginButton.setText("一键登录");
				activity.loginButton.setEnabled(true);
				new LoginDialog(activity, this).show();
				break;
		}
	}
}
