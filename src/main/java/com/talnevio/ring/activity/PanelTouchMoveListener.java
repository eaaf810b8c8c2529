/*
 * Tracks horizontal drags on the panel so that swipes are not treated as taps. A move of 150 px or
 * more from the touch-down x sets moving and userMoved on the activity. On lift, userMoved stays
 * true only if moving was set, and moving is then reset.
 */
package com.talnevio.ring.activity;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * 标记用户移动或未移动.
 */
class PanelTouchMoveListener implements View.OnTouchListener {

    int downX = 0;
    final LoveManagerActivity loveManagerActivity;

    PanelTouchMoveListener(final LoveManagerActivity loveManagerActivity) {
        this.loveManagerActivity = loveManagerActivity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = (int) event.getX();
            break;

        case MotionEvent.ACTION_MOVE:
            // Example: touch-down at x=300 and a move to x=140 give a distance of 160 ≥ 150, which
            // marks a drag; a move to x=200 gives 100 and changes nothing.
            if (Math.abs(event.getX() - downX) >= 150.0F) {
                loveManagerActivity.moving = true;
                loveManagerActivity.userMoved = true;
            }
            break;
        case MotionEvent.ACTION_UP:
            if (loveManagerActivity.moving == false) {
                loveManagerActivity.userMoved = false;
            } else {
                loveManagerActivity.moving = false;
                loveManagerActivity.userMoved = true;
            }
            break;
		default:
			break;

        }
        // Returning false leaves the event unconsumed, so the panel's own touch handling still
        // runs after the flags are updated.
        return false;
    }
}
