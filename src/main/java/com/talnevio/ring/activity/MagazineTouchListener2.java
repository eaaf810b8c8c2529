/*
 * Marks horizontal swipes on the magazine list so the item-click listener can skip the click that
 * ends them.
 */
package com.talnevio.ring.activity;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class MagazineTouchListener2 implements View.OnTouchListener
{
	final MyMagazineActivity activity;
	int startX = 0;
	
	MagazineTouchListener2(MyMagazineActivity activity)
	{
		this.activity = activity;
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN :
				startX = (int) event.getX();
				break;
			case MotionEvent.ACTION_MOVE :
				// A move of 150 pixels or more either way from the down point counts as a swipe.
				if (Math.abs(event.getX() - startX) >= 150)
				{
					activity.isMoved = true;
					activity.ignoreClick = true;
				}
				break;
			case MotionEvent.ACTION_UP :
				if (!activity.isMoved)
				{
					activity.ignoreClick = false;
				}
				else
				{
					activity.isMoved = false;
					// After a swipe, ignoreClick stays true until a later touch ends without one.
					activity.ignoreClick = true;
				}
				break;
		}
		// Returning false leaves the event to the view's own handling, so scrolling and clicks
		// still run.
		return false;
	}

}
