/*
 * Posted when the save fails with FileNotFoundException. Its toast says the source file was moved
 * or deleted.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.util.ToolsUtil;

class RingtoneSaveFileMissingRunnable implements Runnable {
	final RingtoneSaveThread saver;
	
	RingtoneSaveFileMissingRunnable(RingtoneSaveThread saver) {
		this.saver = saver;
	}

	@Override
	public void run() {
		ToolsUtil.makeToast(saver.activity, "文件保存失败，源文件已被移动或删除");
	}
}
