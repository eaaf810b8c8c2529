/*
 * Runnable posted once collections are filled; it sends message 1000 with arg1 0 so the handler
 * redraws the compilation tab and hides its spinner.
 */
package com.talnevio.ring.activity;

import android.os.Message;

class CompilationLoadedNotifier implements Runnable {
	final CompilationDetailCallback owner;
	CompilationLoadedNotifier(CompilationDetailCallback owner){
		this.owner = owner;
	}
	
	@Override
	public void run(){
		Message m = new Message();
		m.what = 1000;
		m.arg1 = 0;
		owner.activity.playHandler.sendMessage(m);
	}
}
