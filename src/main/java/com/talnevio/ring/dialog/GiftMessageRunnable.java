/*
 * Restores the gift dialog after a request ends, making it cancelable and its confirm button
 * clickable again, and toasts the message passed to the constructor instead of a fixed text.
 */
package com.talnevio.ring.dialog;

import com.talnevio.ring.util.ToolsUtil;

class GiftMessageRunnable implements Runnable {
    final GiftCtCallback outer;
    private final String message;

    GiftMessageRunnable(GiftCtCallback outer, String message) {
        this.outer = outer;
        this.message = message;
    }

    @Override
    public void run() {
        outer.gift.dialog.setCancelable(true);
        ToolsUtil.makeToast(outer.gift.context, message);
        outer.gift.okButton.setText("确定");
        outer.gift.okButton.setClickable(true);
    }
}
