/*
 * Message hub for the music menu detail screen, fed by the HTTP callbacks, the login dialogs and
 * the share flow. It holds the activity weakly and drops messages once the activity is gone.
 * Message 1000 redraws the tab given in arg1 (0 for compilations, 1 for comments), 1001 re-sends
 * itself as 1000, and 1002 finishes a load-more. The codes starting 100 replay or cancel an action
 * that needed login, show a login dialog, bump the share count and set or clear pendingRefresh.
 */
package com.talnevio.ring.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talnevio.ring.dialog.LoginDialog;
import com.talnevio.ring.util.LogUtil;

import java.lang.ref.WeakReference;

class MusicMenuDetailHandler extends Handler {
	/**
	 * Weak, so queued messages do not keep a finished activity alive.
	 */
	private WeakReference<MusicMenuDetailActivity> activityRef;
	public MusicMenuDetailHandler(MusicMenuDetailActivity activity){
		activityRef = new WeakReference<MusicMenuDetailActivity>(activity);
	}
	
	@Override
	public void handleMessage(Message msg) {
		final MusicMenuDetailActivity activity = activityRef.get();
		if(activity == null){
			return;
		}
		switch(msg.what){
		case 1000:
			// arg1 picks both the adapter to notify and the tab whose spinner is stopped.
			activity.adapters.get(msg.arg1).notifyDataSetChanged();
			switch(msg.arg1){
			case 0:
				activity.progressImages.get(0).clearAnimation();
				activity.progressLayouts.get(0).setVisibility(View.GONE);
				// An empty data list swaps the list out for the no-result layout.
				if(activity.collections.size() == 0){
					activity.listParents.get(0).setVisibility(View.GONE);
					activity.noResultLayouts.get(0).setVisibility(View.VISIBLE);
				} else{
					activity.noResultLayouts.get(0).setVisibility(View.GONE);
					activity.listParents.get(0).setVisibility(View.VISIBLE);
				}
				break;
			case 1:
				// The comment tab also ends the pull-to-refresh gesture.
				activity.pullListView.onRefreshComplete();
				activity.progressImages.get(1).clearAnimation();
				activity.progressLayouts.get(1).setVisibility(View.GONE);
				if(activity.comments.size() == 0){
					activity.listParents.get(1).setVisibility(View.GONE);
					activity.noResultLayouts.get(1).setVisibility(View.VISIBLE);
				} else{
					activity.noResultLayouts.get(1).setVisibility(View.GONE);
					activity.listParents.get(1).setVisibility(View.VISIBLE);
				}
				break;
			}
			break;
		case 1001://刷新
			LogUtil.info("msg.arg1="+msg.arg1);
			Message m = new Message();
			m.what = 1000;
			m.arg1 = msg.arg1;
			sendMessage(m);
			break;
		case 1002:
			activity.adapters.get(msg.arg1).notifyDataSetChanged();
			activity.pullListView.onRefreshComplete();
			break;
		case 1000040:
			// The share count text must be a plain integer for parseInt, for example "12" becomes
			// "13"; the broadcast carries broadcastType and position.
			activity.shareCountView.setText(""+(Integer.parseInt(activity.shareCountView.getText().toString())+1));
			Intent in = new Intent("com.talnevio.addMusicMenuShare");
			in.putExtra("broadcastType", activity.broadcastType);
			in.putExtra("position", activity.position);
			activity.sendBroadcast(in);
			break;
		case 100010:
			// Only one pending action is replayed per login, and like takes priority when both
			// flags are set.
			if(activity.likeAfterLogin){
				activity.loveLayout.performClick();
				activity.likeAfterLogin = false;
			} else if(activity.commentAfterLogin){
				activity.commentContent.performClick();
				activity.commentAfterLogin = false;
			}
			break;
		case 100012:
			LogUtil.info("login cancel");
			activity.likeAfterLogin = false;
			activity.commentAfterLogin = false;
			break;
		case 100121:
			// 登录弹窗
			LoginDialog dialog = new LoginDialog(activity, this);
			dialog.show();
			break;
		case 100150:
			activity.pendingRefresh = true;
			break;
		case 100151:
			activity.pendingRefresh = false;
			break;
		}
	}
	
}
