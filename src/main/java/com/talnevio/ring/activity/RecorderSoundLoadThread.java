package com.talnevio.ring.activity;

import com.talnevio.ring.util.diy.CheapSoundFile;

import java.io.FileNotFoundException;
import java.util.Locale;

class RecorderSoundLoadThread extends Thread {
	final RecorderActivity activity;
	
	RecorderSoundLoadThread(RecorderActivity activity) {
		this.activity = activity;
	}

	/**
	 * Loads the sound file in the background. The loading dialog is always dismissed, whatever the
	 * outcome.
	 */
	@SuppressWarnings("unused")
	public void run() {
		try {
			// Load the sound file into a CheapSoundFile object.
			activity.soundFile = CheapSoundFile.create(activity.file.getAbsolutePath(), null);
			
			if (activity.soundFile == null) {
				String name = activity.file.getName().toLowerCase(Locale.getDefault());
				String[] components = name.split("\\.");
				return;
			}
			
			// onSoundFileLoaded is posted only when metadata has already loaded.
			if (activity.metadataLoaded) {
				// If the metadata has loaded then we can do some more here.
				activity.handler.post(new RecorderLoadDoneRunnable(this));
			}
		} catch (FileNotFoundException e) {
			// A missing file produces a toast.
			activity.handler.post(new RecorderLoadFailedRunnable(this));
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.post(new RecorderLoadFailedRunnable(this));
		} finally {
			// Runs even after the early return for a null soundFile, so the dialog never stays
			// open.
			activity.handler.post(new RecorderLoadFinishRunnable(this));
		}
	}
}
