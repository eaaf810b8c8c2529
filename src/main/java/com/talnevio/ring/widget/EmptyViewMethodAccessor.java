package com.talnevio.ring.widget;

import android.view.View;

/**
 * Lets a pull-to-refresh view reach the platform setEmptyView of its inner view, whose public one
 * is redirected to the owner.
 */
interface EmptyViewMethodAccessor {

	void setEmptyViewInternal(View emptyView);
}
