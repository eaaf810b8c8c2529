/*
 * Handles the two one-key login broadcasts. Success sends 100010 to the manager's caller handler;
 * failure shows a toast and sends 100121. In either case, dismissLoading then closes the spinner
 * and unregisters this receiver.
 */
package com.talnevio.ring.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talnevio.ring.util.ToolsUtil;

class OneKeyResultReceiver extends BroadcastReceiver {

	final OneKeyLoginManager owner;
	
	OneKeyResultReceiver(OneKeyLoginManager a) {
		owner = a;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.talnevio.oneKeyLoginSuccess".equals(intent.getAction())) {
			if (owner.handler != null) {
				owner.handler.sendEmptyMessage(100010);
			}
		} else if ("com.talnevio.oneKeyLoginFailure".equals(intent.getAction())) {
			ToolsUtil.makeToast(context, "一键登录失败，为您转到普通登录方式");
			if (owner.handler != null) {
				owner.handler.sendEmptyMessage(100121);
			}
		}
		owner.dismissLoading();
	}

	
}
