package com.talnevio.ring.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear control while the search field has text and hides it when the field is empty.
 */
class SearchListTextWatcher implements TextWatcher {

	final SearchListActivity activity;

	SearchListTextWatcher(SearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.clearTextLayout.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
