/*
 * Opens the category details screen for one list row, passing the row's visible category title as
 * "title" and the collection's type id as "type".
 */
package com.talnevio.ring.adapter;

import android.content.Intent;
import android.view.View;

import com.talnevio.ring.activity.MagazineClassifyDetailsActivity;
import com.talnevio.ring.model.MusicCollection;

class ClassifyClickListener implements View.OnClickListener {
	final MagazineListAdapter adapter;
	private final ListItemHolder holder;
	private final MusicCollection magazine;

	ClassifyClickListener(MagazineListAdapter magazineListAdapter,
			ListItemHolder holder2, MusicCollection magazine2) {
		super();
		adapter = magazineListAdapter;
		holder = holder2;
		magazine = magazine2;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context,
				MagazineClassifyDetailsActivity.class);
		// The title is read from the holder's text view at click time, so it carries whatever
		// getView last wrote into that row's category header.
		intent.putExtra("title", holder.classTitleText.getText());
		intent.putExtra("type", magazine.getTypeId());
		adapter.context.startActivity(intent);
	}
}
