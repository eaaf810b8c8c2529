/*
 * A single callback that runs when a header scroll finishes, as HeaderScroller does with its
 * listener.
 */
package com.talnevio.ring.widget;

interface ScrollAction {
	
	void execute();
}
