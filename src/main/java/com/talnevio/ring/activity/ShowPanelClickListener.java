/*
 * Switches the screen from the first two panels to the third, starts the activity's progress
 * animation on the given image, and asks the activity to load the current tab again.
 */
package com.talnevio.ring.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 隐藏前两个面板，显示第三个面板并重新加载当前页.
 */
class ShowPanelClickListener implements View.OnClickListener {

    private final LinearLayout panelOne;
    private final LinearLayout panelTwo;
    private final LinearLayout panelThree;
    private final ImageView imageView;
    final LoveManagerActivity loveManagerActivity;

    ShowPanelClickListener(final LoveManagerActivity loveManagerActivity,
            final LinearLayout panelOne,
            final LinearLayout panelTwo,
            final LinearLayout panelThree,
            final ImageView imageView) {
        this.loveManagerActivity = loveManagerActivity;
        this.panelOne = panelOne;
        this.panelTwo = panelTwo;
        this.panelThree = panelThree;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View view) {
        panelOne.setVisibility(View.GONE);
        panelTwo.setVisibility(View.GONE);
        panelThree.setVisibility(View.VISIBLE);
        // The panels and the animation are set up before loadCurrentTab is called, so the third
        // panel is already visible with its animation running when loading starts.
        imageView.startAnimation(loveManagerActivity.progressAnimation);
        loveManagerActivity.loadCurrentTab();
    }
}
