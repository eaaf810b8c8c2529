package com.talnevio.ring.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear control of the search field while it has text and hides it when the field is
 * empty. Used by the song search page and by the contacts picker.
 */
class SearchTextWatcher implements TextWatcher {

	private final View clearView;

	SearchTextWatcher(SearchActivity activity) {
		this.clearView = activity.clearTextLayout;
	}

	SearchTextWatcher(ContactsRingtoneSetActivity activity) {
		this.clearView = activity.clearTextView;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		clearView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
