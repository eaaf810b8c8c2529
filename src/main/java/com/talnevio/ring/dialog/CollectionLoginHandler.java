package com.talnevio.ring.dialog;

import android.os.Handler;
import android.os.Message;

/**
 * LoginDialog 报 100010（成功）/ 100012（取消），旧版页面收 100020 / 100022。
 */
class CollectionLoginHandler extends Handler {

	final CollectionTask owner;

	CollectionLoginHandler(CollectionTask owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100010:
			owner.handler.sendEmptyMessage(100020);
			break;
		case 100012:
			owner.handler.sendEmptyMessage(100022);
			break;
		default:
			break;
		}
	}
}
