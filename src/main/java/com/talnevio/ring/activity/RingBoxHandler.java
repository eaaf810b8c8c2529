/*
 * Updates the ring box screen for each message code on the handler's thread. 1000 ends a tab's
 * load, and 1001 stops playback, then queues 1000 for the same tab. 1002 only refreshes, 1003
 * shows the group fetch result, 100000 shuts the app down and 100121 opens a login dialog. For tab
 * messages, arg1 is the index into the activity's parallel per-tab lists, so it must be a valid
 * tab. Unknown codes fall to default and are ignored.
 */
package com.talnevio.ring.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.sharesdk.framework.ShareSDK;

import com.talnevio.ring.player.PlaybackState;
import com.talnevio.ring.service.PushService;
import com.talnevio.ring.util.LogUtil;

import java.lang.ref.WeakReference;

/**
 * Holds the activity through a weak reference.
 */
class RingBoxHandler extends Handler {
	
	private WeakReference<RingBoxActivity> activityRef;
	public RingBoxHandler(RingBoxActivity act){
		activityRef = new WeakReference<RingBoxActivity>(act);
	}
    @Override
    public void handleMessage(Message msg) {
    	// Once the activity has been collected, the message is dropped, so a message still queued
    	// after the screen is gone touches no views.
    	RingBoxActivity activity = activityRef.get();
    	if (activity == null) {
    		return;
    	}
        switch (msg.what) {
            // Load finished for tab arg1: the spinner stops, and the adapter and pull-to-refresh
            // complete. The tab then shows its list if it has items, or its empty view if not. For
            // example, arg1 = 2 with zero items hides listViewParents entry 2 and shows
            // noResourcesFounds entry 2.
            case 1000:
            	activity.progressImgs.get(msg.arg1).clearAnimation();
                activity.progressViews.get(msg.arg1).setVisibility(View.GONE);
                activity.musicListAdapters.get(msg.arg1).notifyDataSetChanged();
                activity.allListViews.get(msg.arg1).onRefreshComplete();
                if(activity.musicInfoLists.get(msg.arg1).size() == 0){
                    activity.listViewParents.get(msg.arg1).setVisibility(View.GONE);
                    activity.noResourcesFounds.get(msg.arg1).setVisibility(View.VISIBLE);
                }else{
                    activity.noResourcesFounds.get(msg.arg1).setVisibility(View.GONE);
                    activity.listViewParents.get(msg.arg1).setVisibility(View.VISIBLE);
                }
                break;
            // The adapter's playing mark and menu are reset before playback stops. sendMessage
            // queues 1000 as a new message, so the refresh runs after this call returns, not
            // inline.
            case 1001:
                activity.musicListAdapters.get(msg.arg1).resetPlayingItem();
                activity.musicListAdapters.get(msg.arg1).collapseMenu();
                LogUtil.error("ringbox activity   stop 1");
                PlaybackState.getPlayer(activity).stopPlay();
                LogUtil.info("refresh");
                Message message = new Message();
                message.what = 1000;
                message.arg1 = msg.arg1;
                sendMessage(message);
                break;
            // Unlike 1000, this leaves the spinner and the list or empty visibility untouched. It
            // only redraws the items and ends pull-to-refresh.
            case 1002:
                activity.musicListAdapters.get(msg.arg1).notifyDataSetChanged();
                activity.allListViews.get(msg.arg1).onRefreshComplete();
                break;
            case 1003:// 分组数据
                // An empty allGroups means failure: tabs 2 and 3 show it and the popup switches to
                // the retry layout. Otherwise tabs 2 and 3 take the first two groups' names, tab 3
                // left blank when the reply held one group.
                if (activity.allGroups.size() == 0) {
                    activity.textViews[2].setTextColor(Color.parseColor("#C7C7C7"));
                    activity.textViews[2].setText("获取失败");
                    activity.textViews[3].setTextColor(Color.parseColor("#C7C7C7"));
                    activity.textViews[3].setText("获取失败");
                    activity.firstPopupLayout.setVisibility(View.GONE);
                    activity.secondPopupLayout.setVisibility(View.VISIBLE);
                    activity.stateText.setText("列表数据加载失败");
                    activity.dividerText.setVisibility(View.VISIBLE);
                    activity.touchText.setVisibility(View.VISIBLE);
                } else {
                    activity.textViews[2].setTextColor(Color.BLACK);
                    activity.textViews[2]
                            .setText(activity.allGroups.get(0).getGroupname());
                    activity.textViews[3].setTextColor(Color.BLACK);
                    activity.textViews[3].setText(activity.allGroups.size() > 1
                            ? activity.allGroups.get(1).getGroupname() : "");
                    activity.secondPopupLayout.setVisibility(View.GONE);
                    activity.firstPopupLayout.setVisibility(View.VISIBLE);
                    activity.typeAdapter.notifyDataSetChanged();
                }
                break;
            // Shutdown runs in this order: cancel the push notification by PushService's id, pop
            // every activity, stop ShareSDK, then stop playback.
            case 100000:
                NotificationManager notificationManager = (NotificationManager) activity
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(PushService.NOTIFICATION_ID);
                activity.activityManager.popAllActivity();
                ShareSDK.stopSDK(activity);
                PlaybackState.getPlayer(activity).stopPlay();
                break;
            case 100121:
                new com.talnevio.ring.dialog.LoginDialog(activity, this).show();
                break;
            default:
                break;
        }
    }
}
