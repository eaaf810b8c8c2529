/*
 * Posted by the save thread for any failure other than FileNotFoundException. It shows a
 * save-failed toast.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.util.ToolsUtil;

class RingtoneSaveFailedRunnable implements Runnable {
	final RingtoneSaveThread saver;
	
	RingtoneSaveFailedRunnable(RingtoneSaveThread saver) {
		this.saver = saver;
	}

	@Override
	public void run() {
		ToolsUtil.makeToast(saver.activity, "文件保存失败");
	}
}
