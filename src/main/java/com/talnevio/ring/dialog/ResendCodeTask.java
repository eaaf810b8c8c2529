/*
 * Runs on controller after the server rejects the code request or its reply fails to parse,
 * setting getRandomButton's text and enabling it again.
 */
package com.talnevio.ring.dialog;

class ResendCodeTask implements Runnable {

    final RandomPkgCallback callback;

    ResendCodeTask(RandomPkgCallback randompkgcallback) {
        super();
        callback = randompkgcallback;
    }

    @Override
    public void run() {
        callback.dialog.getRandomButton.setText("\u91CD\u65B0\u83B7\u53D6");
        callback.dialog.getRandomButton.setEnabled(true);
    }
}
