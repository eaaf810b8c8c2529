/*
 * Undoes the lock that the submit click puts on the gift dialog: it makes the dialog cancelable
 * again, shows a failure toast, and restores the confirm button's text and clickability.
 */
package com.talnevio.ring.dialog;

import com.talnevio.ring.util.ToolsUtil;

class GiftFailResetRunnable implements Runnable {
    final GiftCtCallback outer;

    GiftFailResetRunnable(GiftCtCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.gift.dialog.setCancelable(true);
        ToolsUtil.makeToast(outer.gift.context, "赠送彩铃失败");
        outer.gift.okButton.setText("确定");
        outer.gift.okButton.setClickable(true);
    }
}
