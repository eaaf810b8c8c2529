/*
 * Comment-button handler: a signed-in user is sent to CommentSubmitActivity for this menu, and
 * otherwise a login prompt is shown and the tap is remembered for replay after login.
 */
package com.talnevio.ring.activity;

import android.content.Intent;
import android.view.View;

import com.talnevio.ring.dialog.LoginDialog;
import com.talnevio.ring.dialog.OneKeyLoginManager;
import com.talnevio.ring.model.UserInfo;
import com.talnevio.ring.model.enumModel.CommentEnum;

class CommentClickListener implements View.OnClickListener {
	final MusicMenuDetailActivity activity;
	CommentClickListener(MusicMenuDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UserInfo user = activity.userHelper.queryUserInfo();
		if(user != null){
			Intent in = new Intent(activity, CommentSubmitActivity.class);
			in.putExtra("id", activity.menu.getUuid());
			in.putExtra("type", CommentEnum.Musics.name());
			// The extras carry the menu uuid and the Musics comment type, and the result comes
			// back under request code 165.
			activity.startActivityForResult(in, 165);
		} else{
			if("0000000002".equals("00000000100")){
				OneKeyLoginManager fiveoneLoginManager = new OneKeyLoginManager(activity, activity.playHandler);
				fiveoneLoginManager.showPrompt(true);
			} else{
				LoginDialog dialog = new LoginDialog(activity, activity.playHandler);
				dialog.show();
			}
			// MusicMenuDetailHandler reads this on message 100010 and clicks commentContent again
			// after login; message 100012 clears it.
			activity.commentAfterLogin = true;
		}
	}
	
}
