/*
 * A GridView whose public setEmptyView call goes to the owning PullToRefreshGridView, while
 * setEmptyViewInternal reaches GridView's own behaviour.
 */
package com.talnevio.ring.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

class InternalGridView extends GridView implements EmptyViewMethodAccessor{
	
	final PullToRefreshGridView owner;
	
	public InternalGridView(PullToRefreshGridView owner, Context context, AttributeSet attrs) {
        super(context, attrs);
        this.owner = owner;
    }
	
	@Override
    public void setEmptyView(View emptyView) {
		owner.setEmptyView(emptyView);
    }
	
    @Override
    public void setEmptyViewInternal(View emptyView) {
        super.setEmptyView(emptyView);
    }
}
