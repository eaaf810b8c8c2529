/*
 * Makes a ListView measure to the full height of all its items instead of a scrolling window, so
 * every row is laid out when it sits inside a scrolling parent.
 */
package com.talnevio.ring.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * <p>Title:ScrollListView</p>
 * <p>Description:高度随内容完全展开的ListView，可嵌套在ScrollView中
 * </P>
 */

public class ScrollListView  extends ListView {
	
	 public ScrollListView(Context context) {  
	        super(context);  
	    }  
	  
	    public ScrollListView(Context context, AttributeSet attrs) {  
	        super(context, attrs);  
	    }  
	  
	    public ScrollListView(Context context, AttributeSet attrs, int defStyle) {  
	        super(context, attrs, defStyle);  
	    }  
	  
	    @Override  
	    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
	        // AT_MOST with Integer.MAX_VALUE >> 2 gives an effectively unbounded height that still
	        // fits the size bits MeasureSpec reserves.
	        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);  
	        super.onMeasure(widthMeasureSpec, expandSpec);  
	    }  

}
