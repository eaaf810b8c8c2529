package com.talnevio.ring.activity;

import android.view.View;
import android.widget.TextView;

/**
 * 登录按钮Click监听.
 */
class LoginClickListener implements View.OnClickListener {

    private final TextView loginButton;
    final LoveManagerActivity loveManagerActivity;

    LoginClickListener(final LoveManagerActivity loveManagerActivity,
            final TextView loginButton) {
        this.loveManagerActivity = loveManagerActivity;
        this.loginButton = loginButton;
    }

    @Override
    public void onClick(View view) {
        if ("0000000002".equals("00000000100")) {
            // The button is relabelled and disabled before showPrompt(false) is called, so a second tap
            // cannot start another login while one is pending.
            loginButton.setText("正在登录...");
            loginButton.setEnabled(false);
            loveManagerActivity.collectionController.showPrompt(false);
        } else {
            loveManagerActivity.menuController.show();
        }
    }

}
