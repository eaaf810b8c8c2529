package com.talnevio.ring.dialog;

class CodeButtonFailResetRunnable implements Runnable {
	final SmsCodeCallback owner;

	CodeButtonFailResetRunnable(SmsCodeCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.owner.getCodeButton.setText("重新获取");
		owner.owner.getCodeButton.setEnabled(true);
	}
}
