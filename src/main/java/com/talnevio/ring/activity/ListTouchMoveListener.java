/*
 * Tracks horizontal drags on the list so that swipes are not treated as taps. A move of 150 px or
 * more from the touch-down x sets both moving and userMoved on the activity. On lift, userMoved
 * stays true only if moving was set, and moving is then reset.
 */
package com.talnevio.ring.activity;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * 标记用户移动或未移动.
 */
class ListTouchMoveListener implements View.OnTouchListener {

    int downX = 0;
    final LoveManagerActivity loveManagerActivity;

    ListTouchMoveListener(final LoveManagerActivity loveManagerActivity) {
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
            // Example: touch-down at x=100 and a move to x=260 give 160 ≥ 150, which marks a drag;
            // a move to x=240 gives 140 and changes nothing.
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
        }
        // Returning false leaves the event unconsumed, so the list still handles the tap, and its
        // item listeners then read userMoved.
        return false;
    }
}
