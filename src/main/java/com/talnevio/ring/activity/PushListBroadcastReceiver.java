/*
 * Keeps the push message list in step with broadcasts. A new-message broadcast reloads the list
 * when edit mode is off. A broadcast carrying broadcastType 3 and a row position raises the like
 * or share count stored in that message's JSON content. Magazine actions parse the content as
 * PushPublicityModel and menu actions as PushCollectionsModel; the count is incremented by one,
 * serialised again and written back into the same row.
 */
package com.talnevio.ring.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talnevio.ring.model.PushCollectionsModel;
import com.talnevio.ring.model.PushMessageModel;
import com.talnevio.ring.model.PushPublicityModel;
import com.talnevio.ring.util.LogUtil;

class PushListBroadcastReceiver extends BroadcastReceiver  {
	final PushListActivity activity;
	
	PushListBroadcastReceiver(PushListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// In edit mode this action fails the test and falls to the else branch, where it is acted
		// on only if it also carries broadcastType 3.
		if ("com.talnevio.msgNumReceiver".equals(intent.getAction()) && !activity.isEditMode) {
			// 接收到推送消息时，就会刷新一次消息列表
			activity.loadPushMessages();
		} else {
			// Type 3 and position are the extras PushListItemClickListener puts on the detail
			// intents it starts, so the position here names the row that was opened.
			int type = intent.getIntExtra("broadcastType", 0);
			
			if (type == 3) {
				int position = intent.getIntExtra("position", -1);
				
				LogUtil.info("position=" + position);
				
				// A missing position defaults to -1 and is rejected. Every index is rejected when
				// the list is empty; with 5 rows only 0 to 4 pass.
				if (position < 0 || position > activity.pushMessages.size() - 1) {
					return;
				} 
				
				PushMessageModel model = activity.pushMessages.get(position);
				
				if ("com.talnevio.addMagazineLove".equals(intent.getAction())) {
					PushPublicityModel publicity = activity.jsonUtil.fromJson(model.getContent(), PushPublicityModel.class);
					
					// A null parse result leaves the row unchanged and is only logged.
					if (publicity != null) {
						publicity.setLikecount(publicity.getLikecount() + 1);
						model.setContent(activity.jsonUtil.toJson(publicity));
						activity.pushMessages.set(position, model);
					} else {
						LogUtil.info("杂志数据无效");
					}
					
					// Each action returns after its own branch, so one broadcast changes at most
					// one count.
					return;
				}
				
				if ("com.talnevio.addMusicMenuLove".equals(intent.getAction())) {
					PushCollectionsModel collections = activity.jsonUtil.fromJson(model.getContent(), PushCollectionsModel.class);
					
					if (collections != null) {
						collections.setLikecount(collections.getLikecount() + 1);
						model.setContent(activity.jsonUtil.toJson(collections));
						activity.pushMessages.set(position, model);
					} else {
						LogUtil.info("歌单数据无效");
					}
					
					return;
				}
				
				if ("com.talnevio.addMagazineShare".equals(intent.getAction())) {
					PushPublicityModel publicity = activity.jsonUtil.fromJson(model.getContent(), PushPublicityModel.class);
					
					if (publicity != null) {
						publicity.setSharecount(publicity.getSharecount() + 1);
						model.setContent(activity.jsonUtil.toJson(publicity));
						activity.pushMessages.set(position, model);
					} else {
						LogUtil.info("杂志数据无效");
					}
					
					return;
				}
				
				if ("com.talnevio.addMusicMenuShare".equals(intent.getAction())) {
					PushCollectionsModel collections = activity.jsonUtil.fromJson(model.getContent(), PushCollectionsModel.class);
					
					if (collections != null) {
						collections.setSharecount(collections.getSharecount() + 1);
						model.setContent(activity.jsonUtil.toJson(collections));
						activity.pushMessages.set(position, model);
					} else {
						LogUtil.info("歌单数据无效");
					}
					
					return;
				}
			}
		}
	}
}
