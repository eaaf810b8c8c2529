package com.talnevio.ring.activity;

import android.view.View;

/** "All" under MenuDetailActivity's description: shows the whole text, and a second tap folds it to three lines. */
class AllContentClickListener implements View.OnClickListener {

	final MenuDetailActivity activity;
	private boolean expanded;

	AllContentClickListener(MenuDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		expanded = !expanded;
		activity.descriptionView.setMaxLines(expanded ? Integer.MAX_VALUE : 3);
		activity.allContentButton.setText(expanded ? "收起" : "展开全部");
	}
}
