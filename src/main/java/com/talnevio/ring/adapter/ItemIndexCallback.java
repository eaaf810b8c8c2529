/*
 * Callback through which an implementer is told which item index was chosen.
 */
package com.talnevio.ring.adapter;

public interface ItemIndexCallback {
	public void onIndexSelected(int index);
}
