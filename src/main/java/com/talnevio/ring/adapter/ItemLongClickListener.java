/*
 * Turns a long press on a list row into entry to multi-choice mode on the favorites screen, with
 * that row preselected.
 */
package com.talnevio.ring.adapter;

import android.view.View;

import com.talnevio.ring.activity.LoveManagerActivity;

class ItemLongClickListener implements View.OnLongClickListener {
    final MusicListAdapter adapter;
    private final int position;

    ItemLongClickListener(MusicListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        // The cast requires the adapter's context to be a LoveManagerActivity; a long press while
        // multi-choice is already on changes nothing.
        if (!((LoveManagerActivity) adapter.context).isMultiChoice()) {
            ((LoveManagerActivity) adapter.context).setSelectedPosition(position);
            ((LoveManagerActivity) adapter.context).enterMultiChoice();
        }
        // Returning true consumes the long press, so Android does not follow it with an ordinary
        // click.
        return true;
    }
}
