/*
 * Validates the typed nickname and, if it passes, locks the dialog and asks NicknameDialog to
 * submit it. The checks run in order, and the first failure shows a toast and stops: empty, then a
 * leading or trailing space, then emoji, then more than 10 characters.
 */
package com.talnevio.ring.dialog;

import android.view.View;

import com.talnevio.ring.util.EmojiFilter;
import com.talnevio.ring.util.ToolsUtil;

class NicknameSubmitListener implements View.OnClickListener {

	final NicknameDialog owner;

	NicknameSubmitListener(NicknameDialog a) {
		owner = a;
	}

	@Override
	public void onClick(View v) {
		String nickname = owner.nicknameInput.getText().toString();
		// This check must come first, because substring(0, 1) below throws on an empty string.
		if (ToolsUtil.isStringNullOrEmpty(nickname)) {
			ToolsUtil.makeToast(owner.context, "请输入您的昵称");
		} else if (" ".equals(nickname.substring(0, 1))
				|| " ".equals(nickname.substring(nickname.length() - 1, nickname.length()))) {
			ToolsUtil.makeToast(owner.context, "昵称首尾不能包含空格，请检查");
		} else if (EmojiFilter.containsEmoji(nickname)) {
			ToolsUtil.makeToast(owner.context, "昵称中不能包含表情等特殊内容");
		} else if (nickname.length() > 10) {
			ToolsUtil.makeToast(owner.context, "昵称不能超过10字，请检查");
		} else {
			// Disables the button and cancelling while the request runs, then hides the keyboard
			// before submitting.
			owner.okButton.setText("正在提交...");
			owner.okButton.setEnabled(false);
			owner.dialog.setCancelable(false);
			owner.inputMethodManager.hideSoftInputFromWindow(owner.okButton.getWindowToken(), 0);
			owner.submitNickname();
		}
	}
}
