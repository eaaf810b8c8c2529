/*
 * A static wrapper that calls the API 11 View.setLayerType with no paint.
 */
package com.talnevio.ring.widget;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(11)
class ViewLayerHelper {

	public static void setLayerType(View view, int layerType) {
		view.setLayerType(layerType, null);
	}
	
}
