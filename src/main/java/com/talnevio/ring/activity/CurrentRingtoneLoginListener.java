package com.talnevio.ring.activity;

import android.view.View;

/**
 * The button beside "my ringback" in CurrentRingtoneActivity; its label picks the action: log in,
 * open VIP with the carrier's dialog, or query again.
 */
class CurrentRingtoneLoginListener implements View.OnClickListener {

	final CurrentRingtoneActivity activity;

	CurrentRingtoneLoginListener(CurrentRingtoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String label = activity.loginText.getText().toString();
		if ("点击登录".equals(label)) {
			activity.ringtoneSelectDialog.show();
		} else if ("开通VIP".equals(label)) {
			if (activity.carrierType == 0) {
				activity.showAlarmSetDialog();
			} else if (activity.carrierType == 2) {
				activity.showRingSetDialog();
			}
		} else if ("重新获取".equals(label)) {
			activity.myRingText.setText("获取中...");
			activity.loginText.setVisibility(View.GONE);
			activity.dispatchCarrierAction();
		}
	}
}
