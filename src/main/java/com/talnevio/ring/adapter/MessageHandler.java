/*
 * Turns posted messages into adapter calls: what 100000 with a collection in obj starts
 * deletePublicity with feedback shown. A weak reference keeps the handler from holding the adapter
 * alive; messages that arrive after the adapter is collected are ignored.
 */
package com.talnevio.ring.adapter;

import android.os.Handler;
import android.os.Message;

import com.talnevio.ring.model.MusicCollection;

import java.lang.ref.WeakReference;

class MessageHandler extends Handler {
	private WeakReference<MagazineListAdapter> adapterRef;

	public MessageHandler(MagazineListAdapter adapter) {
		this.adapterRef = new WeakReference<MagazineListAdapter>(adapter);
	}

	@Override
	public void handleMessage(Message msg) {
		MagazineListAdapter adapter = adapterRef.get();
		if (adapter == null) {
			return;
		}
		switch (msg.what) {
		case 100000:
			adapter.deletePublicity((MusicCollection) msg.obj, true);
			break;
		default:
			break;
		}
	}

}
