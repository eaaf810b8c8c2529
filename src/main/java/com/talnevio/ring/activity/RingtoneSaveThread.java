/*
 * Saves the selected range of the loaded sound to a file on a worker thread. It reports through
 * runnables posted to the activity's handler in a fixed order: start, then success or one of two
 * failures, then finish. startMs and endMs bound the range, and path names the output file.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.talnevio.ring.util.diy.CheapSoundFile;

import java.io.File;

class RingtoneSaveThread extends Thread {
	final RecorderActivity activity;
	private final String path;
	private final int startMs;
	private final int endMs;
	
	RingtoneSaveThread(RecorderActivity activity, final String path, final int startMs, final int endMs) {
		this.activity = activity;
		this.path = path;
		this.startMs = startMs;
		this.endMs = endMs;
	}

	public void run() {
		activity.handler.post(new RingtoneSaveStartRunnable(this));
		
		File outFile = new File(path);
		
		try {
			// An existing file at path is used as it is and never rewritten, even if it was cut
			// from a different range.
			if (!outFile.exists()) {
				LogUtil.info("文件不存在，创建");
				// The range is passed as a start and a span, for example startMs 2000 and endMs
				// 32000 give a span of 30000.
				activity.soundFile.writeFile(outFile, startMs, endMs - startMs);
				CheapSoundFile.create(path, null);
			} else {
				LogUtil.info("文件已存在，直接设置");
			}
			
			activity.handler.post(new RingtoneSaveSuccessRunnable(this, outFile));
		} catch (Exception e) {
			// Log the error and delete the partially written file
			LogUtil.error("saveRingtone " + e.getMessage() + ", cause=" + e.getClass());
			
			// The failure is classified by the text of the exception's class name. Any class whose
			// name contains FileNotFoundException gets the missing-source toast.
			if (!ToolsUtil.isStringNullOrEmpty(e.getClass().toString()) && e.getClass().toString().contains("FileNotFoundException")) {
				activity.handler.post(new RingtoneSaveFileMissingRunnable(this));
			} else {
				activity.handler.post(new RingtoneSaveFailedRunnable(this));
			}
			
			// A partly written output is deleted so that a later save does not pick it up through
			// the exists check above.
			if (outFile.exists()) {
				outFile.delete();
			}
			
			if ("No space left on device".equals(e.getMessage())) {
			}
		}
		
		// Posted after both the success path and the catch path, so the dialog opened by the start
		// runnable is dismissed either way.
		activity.handler.post(new RingtoneSaveFinishRunnable(this));
	}
}
