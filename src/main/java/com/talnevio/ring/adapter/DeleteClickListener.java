/*
 * Asks the user to confirm deleting one of their own magazines by building a message dialog around
 * the adapter's handler and the collection to delete.
 */
package com.talnevio.ring.adapter;

import android.view.View;

import com.talnevio.ring.dialog.MessageDialog;
import com.talnevio.ring.model.MusicCollection;
import com.talnevio.ring.util.ToolsUtil;

class DeleteClickListener implements View.OnClickListener {
	final MagazineListAdapter adapter;
	private final MusicCollection magazine;

	DeleteClickListener(MagazineListAdapter magazineListAdapter, MusicCollection magazine2) {
		super();
		adapter = magazineListAdapter;
		magazine = magazine2;
	}

	@Override
	public void onClick(View v) {
		adapter.confirmDialog = new MessageDialog(adapter.context, adapter.handler, magazine,
				0);
		// A null or empty title is shown as the "unknown magazine" placeholder, so the prompt
		// never shows blank quotes.
		adapter.confirmDialog
				.show("删除确认",
						"确定要删除杂志 “"
								+ (ToolsUtil.isStringNullOrEmpty(magazine
										.getTitle()) ? "未知杂志" : magazine
										.getTitle()) + "” 吗？", 0, null);
	}
}
