/*
 * Validates the editor form before saving. A song must be chosen, valid and already uploaded; the
 * name may be empty but must have no emoji and at most 20 characters; the story is required, with
 * no emoji and at most 200 characters. The first failing check shows a toast and ends the click,
 * and saveMusic runs only after every check and the network test pass.
 */
package com.talnevio.ring.activity;

import android.view.View;

import com.talnevio.ring.util.EmojiFilter;
import com.talnevio.ring.util.ToolsUtil;

class MagazineEditorSubmitClickListener implements View.OnClickListener {

	final MagazineMusicEditorActivity activity;

	MagazineEditorSubmitClickListener(MagazineMusicEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 判断用户是否已选择音乐，没选择则提示选歌
		if ("点击“更换”添加歌曲"
				.equals(activity.fileNameView.getText().toString())) {
			ToolsUtil.makeToast(activity, "请添加歌曲");
		}
		// 判断选择的音乐是否有效
		else if (activity.musicModel != null || !ToolsUtil.isStringNullOrEmpty(activity.musicPath)) {
			// 判断音乐是否已上传
			if (!ToolsUtil.isStringNullOrEmpty(activity.musicUrl)) {
				String magazineName = activity.musicNameEdit.getText().toString();
				// 判断歌曲名称是否包含特殊字符
				if (!ToolsUtil.isStringNullOrEmpty(magazineName) && EmojiFilter.containsEmoji(magazineName)) {
					ToolsUtil.makeToast(activity, "歌曲名称中不能包含表情等特殊内容");
				}
				// 判断歌曲名称长度是否超出20个字
				else if (!ToolsUtil.isStringNullOrEmpty(magazineName) && magazineName.length() > 20) {
					ToolsUtil.makeToast(activity, "歌曲名称不能超过20字，请检查");
				}
				// 校验音乐故事
				else {
					String story = activity.storyEdit.getText().toString();
					// 判断故事是否为空
					if (ToolsUtil.isStringNullOrEmpty(story)) {
						ToolsUtil.makeToast(activity, "请输入音乐故事");
					}
					// 判断故事是否包含特殊符号
					else if (EmojiFilter.containsEmoji(story)) {
						ToolsUtil.makeToast(activity, "杂志名称中不能包含表情等特殊内容");
					}
					// 判断音乐故事长度是否有效
					else if (story.length() > 200) {
						ToolsUtil.makeToast(activity, "音乐故事太长啦，请适当删减");
					}
					// 内容校验完成
					else {
						// 判断网络是否可用提示
						if (activity.phoneUtil.checkNet() == 0 || activity.phoneUtil.checkNet() == -1) {
							ToolsUtil.makeToast(activity, "亲~ 您的网络好像有问题，请检查网络");
							return;
						}
						activity.saveMusic();
					}
				}
			} else {
				ToolsUtil.makeToast(activity, "您还未上传歌曲，请先上传");
			}
		} else {
			ToolsUtil.makeToast(activity,
					"您选择的歌曲无效，请重新选择");
		}
	}

}
