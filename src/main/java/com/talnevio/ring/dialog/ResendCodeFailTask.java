/*
 * Runs on controller after a failed code request, setting getRandomButton's text and enabling it
 * again; its body is identical to ResendCodeTask's.
 */
package com.talnevio.ring.dialog;

class ResendCodeFailTask implements Runnable {

    final RandomPkgCallback callback;

    ResendCodeFailTask(RandomPkgCallback randompkgcallback) {
        super();
        callback = randompkgcallback;
    }

    @Override
    public void run() {
        callback.dialog.getRandomButton.setText("\u91CD\u65B0\u83B7\u53D6");
        callback.dialog.getRandomButton.setEnabled(true);
    }
}
