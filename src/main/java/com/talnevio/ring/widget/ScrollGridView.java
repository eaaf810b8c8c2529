/*
 * Makes a GridView measure to the full height of all its rows instead of a scrolling window, so
 * every item is laid out when it sits inside a scrolling parent.
 */
package com.talnevio.ring.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * <p>
 * Title:ScrollGridView
 * </p>
 * <p>
 * Description:高度随内容完全展开的GridView，可嵌套在ScrollView中
 * </P>
 */

public class ScrollGridView extends GridView {  
    public ScrollGridView(Context context, AttributeSet attrs) { 
        super(context, attrs);  
    }  
    public ScrollGridView(Context context) { 
        super(context);  
    }  
    public ScrollGridView(Context context, AttributeSet attrs, int defStyle) { 
        super(context, attrs, defStyle);  
    }  
    @Override  
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
        // AT_MOST with Integer.MAX_VALUE >> 2 gives an effectively unbounded height that still
        // fits the size bits MeasureSpec reserves.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,  
                MeasureSpec.AT_MOST);  
        super.onMeasure(widthMeasureSpec, expandSpec);  
    }  
}
