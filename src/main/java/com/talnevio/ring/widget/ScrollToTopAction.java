/*
 * A scroll action that smoothly scrolls the base back to position 0, with no follow-up action.
 */
package com.talnevio.ring.widget;

class ScrollToTopAction implements ScrollAction {

	final PullToRefreshBase base;
	
	ScrollToTopAction(PullToRefreshBase base){
		this.base = base;
	}
	@Override
	public void execute() {
		base.smoothScrollTo(0, 200, 225, null);
	}

}
