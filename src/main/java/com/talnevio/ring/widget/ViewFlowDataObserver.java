package com.talnevio.ring.widget;

import android.database.DataSetObserver;
import android.view.View;

class ViewFlowDataObserver extends DataSetObserver {
	
	final ViewFlow flow;
	
	ViewFlowDataObserver(ViewFlow flow){
		this.flow = flow;
	}
	

    /**
     * This method keeps the current view (by buffer index) in view by
     * adjusting the mCurrentAdapterIndex to the new (or old) index of the
     * view.
     */
    @Override
    public void onChanged() {
        //this method keeps the current view in view by adjusting the mCurrentAdapterIndex to the
        //new (or old) index of the view.
        final View bufferView = flow.getChildAt(flow.mCurrentBufferIndex);
        // With no child at the buffer index, the adapter index is left unchanged.
        if (bufferView != null) {
            for (int index=0; index < flow.mAdapter.getCount(); index++)
                if ( bufferView.equals(flow.mAdapter.getItem(index))) {
                    flow.mCurrentAdapterIndex = index;
                    break;
                }
        }
        // Runs whether or not a match was found.
        flow.resetFocus();
    }

    @Override
    public void onInvalidated() {
    	
    }
}
