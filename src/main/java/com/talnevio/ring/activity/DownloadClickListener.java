/*
 * Click handler that opens DownloadManagerActivity with startActivityForResult and request code 0,
 * so RingtoneManagerActivity receives the result in its onActivityResult.
 */
package com.talnevio.ring.activity;

import android.content.Intent;
import android.view.View;

class DownloadClickListener implements View.OnClickListener {
    final RingtoneManagerActivity activity;

    DownloadClickListener(RingtoneManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, DownloadManagerActivity.class);
        activity.startActivityForResult(intent, 0);
    }
}
