package com.talnevio.ring.service;

/**
 * 定时取推送消息
 */
class PushPollRunnable implements Runnable {

	final PushService service;

	PushPollRunnable(PushService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.fetchMessages();
	}
}
