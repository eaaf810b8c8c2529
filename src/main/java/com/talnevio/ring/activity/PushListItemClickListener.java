/*
 * Handles taps on push list rows in two modes. In edit mode a tap toggles the row's check state,
 * keeps the adapter's selected count (selectMode) in step, and updates the select-all text and the
 * delete button. Outside edit mode the message type decides the action: WAP opens PushWebActivity,
 * PUBLICITY and COLLECTIONS parse their JSON content into the detail screens' models, and MESSAGE
 * and MUSIC open nothing. In every non-edit case the row is then marked read.
 */
package com.talnevio.ring.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.talnevio.ring.R;
import com.talnevio.ring.model.MusicCollection;
import com.talnevio.ring.model.MusicMenuModel;
import com.talnevio.ring.model.PushCollectionsModel;
import com.talnevio.ring.model.PushMessageModel;
import com.talnevio.ring.model.PushPublicityModel;
import com.talnevio.ring.model.enumModel.PushMsgEnum;
import com.talnevio.ring.model.enumModel.WebTypeEnum;
import com.talnevio.ring.util.ToolsUtil;

class PushListItemClickListener implements AdapterView.OnItemClickListener {
	final PushListActivity activity;

	PushListItemClickListener(PushListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> prentAdapterView, View view, int position, long id) {
		if (activity.isEditMode) {
			// 如果在编辑模式中，单击每一个项目就选择或取消选择片段，如果列表全部来都被选中，则全选变成全不选
			ImageView checkIcon = (ImageView) view.findViewById(R.id.check);
			// The flipped array is handed back through setCheckedStates, so the adapter gets the
			// change whether or not the getter returns its own array.
			boolean[] checkedState = activity.pushAdapter.getCheckedStates();

			if (activity.pushAdapter.getCheckedStates()[position]) {
				checkIcon.setImageResource(R.drawable.multi_choice_select_false_1);
				checkedState[position] = false;
				activity.pushAdapter.setCheckedStates(checkedState);
				activity.pushAdapter.setSelectMode(activity.pushAdapter.getSelectMode() - 1);

				// After an uncheck the count can no longer equal the row count, so the select-all
				// text reverts; reaching zero also disables delete. For example, 3 of 3 checked
				// becomes 2: the text reverts and delete stays enabled.
				if (activity.pushAdapter.getSelectMode() != checkedState.length) {
					activity.updateSelectAllText(false);
					if (activity.pushAdapter.getSelectMode() == 0) {
						activity.setDeleteDisabled(true);
					}
				}
			} else {
				checkIcon.setImageResource(R.drawable.multi_choice_select_true_1);
				checkedState[position] = true;
				activity.pushAdapter.setCheckedStates(checkedState);
				activity.pushAdapter.setSelectMode(activity.pushAdapter.getSelectMode() + 1);

				// After a check the count is at least 1, so delete is enabled. The select-all text
				// flips only when every row is checked, for example 3 of 3.
				if (activity.pushAdapter.getSelectMode() > 0) {
					activity.setDeleteDisabled(false);
					if (activity.pushAdapter.getSelectMode() == checkedState.length) {
						activity.updateSelectAllText(true);
					}
				}
			}
		} else {
			// 不在编辑模式，根据消息的类型决定如何处理
			PushMessageModel model = activity.pushMessages.get(position);
			
			// Types are compared by enum name against the model's type string. A type that matches
			// no branch opens nothing but is still marked read below.
			if (PushMsgEnum.MESSAGE.name().equals(model.getType())) {
				;// 消息不跳转
			} else if (PushMsgEnum.WAP.name().equals(model.getType())) {
				//网页消息跳转到消息视图
				Intent intent = new Intent(activity, PushWebActivity.class);
				intent.putExtra("type", WebTypeEnum.WAP.name());
				intent.putExtra("model", model);
				activity.startActivity(intent);
			} else if (PushMsgEnum.MUSIC.name().equals(model.getType())) {
				//不处理音乐消息
			} else if (PushMsgEnum.PUBLICITY.name().equals(model.getType())) {
				// A null parse result shows a toast instead of opening the detail screen, and the
				// row is still marked read.
				PushPublicityModel publicity = activity.jsonUtil.fromJson(model.getContent(), PushPublicityModel.class);
				
				if (publicity != null) {
					MusicCollection mag = new MusicCollection();
					mag.setAuthor(publicity.getAuthor());
					mag.setHeadImg(publicity.getAuthorImg());
					mag.setLikecount(publicity.getLikecount());
					mag.setSharecount(publicity.getSharecount());
					mag.setTagRecordSize(publicity.getTagRecordSize());
					mag.setTagRecordTime(publicity.getTagRecordTime());
					mag.setTagUrl(publicity.getTagUrl());
					mag.setTitle(publicity.getTitle());
					mag.setTitleImg(publicity.getTitleImg());
					mag.setTitleSmall(publicity.getTitleSmall());
					mag.setUuid(publicity.getPaperId());
					
					Intent intent = new Intent(activity, MagazineDetailActivity.class);
					intent.putExtra("magazine", mag);
					// PushListBroadcastReceiver reads these position and broadcastType 3 extras
					// when it updates this row's like and share counts.
					intent.putExtra("position", position);
					intent.putExtra("broadcastType", 3);
					intent.putExtra("showFooter", false);
					activity.startActivity(intent);
				} else {
					ToolsUtil.makeToast(activity, "不是有效的音乐杂志，无法打开");
				}
			} else if (PushMsgEnum.COLLECTIONS.name().equals(model.getType())) {
				PushCollectionsModel collections = activity.jsonUtil.fromJson(model.getContent(), PushCollectionsModel.class);
				
				if (collections != null) {
					MusicMenuModel mag = new MusicMenuModel();
					mag.setContent(collections.getTitle());
					mag.setHeadImg(collections.getAuthorImg());
					mag.setLikecount(collections.getLikecount());
					mag.setSharecount(collections.getSharecount());
					mag.setTitle(collections.getTitle());
					mag.setContent(collections.getTitleSmall());
					mag.setTitleImg(collections.getTitleImg());
					mag.setUserName(collections.getAuthor());
					mag.setUuid(collections.getPaperId());
					
					Intent intent = new Intent(activity, MusicMenuDetailActivity.class);
					intent.putExtra("data", mag);
					intent.putExtra("position", position);
					intent.putExtra("broadcastType", 3);
					activity.startActivity(intent);
				} else {
					ToolsUtil.makeToast(activity, "不是有效的歌单，无法打开");
				}
			}
			
			// This runs for every type, including MESSAGE and failed parses. The read marker is
			// hidden on the tapped view directly rather than through an adapter refresh, and the
			// updated model is passed to pushMsgHelper.updateRelation.
			model.setIsRead(true);
			view.findViewById(R.id.read).setVisibility(View.GONE);
			activity.pushMsgHelper.updateRelation(model);
		}
	}
}
