/*
 * Exit button for the music editor: it closes the editor at once when the form is untouched, and
 * otherwise asks the user to confirm discarding the edits.
 */
package com.talnevio.ring.activity;

import android.view.View;

import com.talnevio.ring.util.ToolsUtil;

class MagazineEditorExitClickListener implements View.OnClickListener {

	final MagazineMusicEditorActivity activity;

	MagazineEditorExitClickListener(MagazineMusicEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Untouched means all three hold: the file label still shows its placeholder, and the name
		// and story fields are both empty.
		if (activity.fileNameView.getText().toString()
				.equals("点击“选歌”添加歌曲")
				&& ToolsUtil.isStringNullOrEmpty(activity.musicNameEdit.getText().toString())
				&& ToolsUtil.isStringNullOrEmpty(activity.storyEdit.getText().toString())) {
			activity.activityManager.popActivity(activity);
		} else {
			activity.confirmDialog.show("提示", "确定放弃编辑并退出吗？", 0, null);
		}
	}

}
