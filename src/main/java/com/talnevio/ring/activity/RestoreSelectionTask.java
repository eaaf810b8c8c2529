/*
 * Posted 200 ms after a letter with no items is picked, it puts the quick selector back on its
 * last selected position.
 */
package com.talnevio.ring.activity;

class RestoreSelectionTask implements Runnable {

	final MusicSelectorHandler handler;
	private final MusicSelectorActivity activity;
	
	RestoreSelectionTask(MusicSelectorHandler handler, MusicSelectorActivity activity)
	{
		this.handler = handler;
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		activity.quickSelector.setSelection(activity.quickSelector.getLastSelectPosition());
	}
	
}
