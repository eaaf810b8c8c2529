/*
 * Maps the switch to the activity's setType. On stores "1", with a label saying the ringtone plays
 * only when the user calls that contact. Off stores "0", with a label saying it plays whenever
 * anyone calls them.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.widget.SwitchButton;

class ContactsSwitchChangeListener implements SwitchButton.OnChangeListener {
	final ContactsRingtoneDiyActivity activity;

	ContactsSwitchChangeListener(ContactsRingtoneDiyActivity contactsringtonediyactivity) {
		activity = contactsringtonediyactivity;
	}

	@Override
	public void onChange(SwitchButton switchbutton, boolean flag) {
		if (flag) {
			activity.switchState.setText("只有我打给 Ta 时才响起本铃声");
			activity.setType = "1";
		} else {
			activity.switchState.setText("所有人打给 Ta 均响起本铃声");
			activity.setType = "0";
		}
	}
}
