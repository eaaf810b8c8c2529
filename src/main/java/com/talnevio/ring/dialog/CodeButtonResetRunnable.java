package com.talnevio.ring.dialog;

class CodeButtonResetRunnable implements Runnable {
	final SmsCodeCallback owner;

	CodeButtonResetRunnable(SmsCodeCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.owner.getCodeButton.setText("重新获取");
		owner.owner.getCodeButton.setEnabled(true);
	}
}
