/*
 * Toasts gift success and closes the dialog, instead of restoring its button and cancelable state
 * as the failure paths do.
 */
package com.talnevio.ring.dialog;

import com.talnevio.ring.util.ToolsUtil;

class GiftSuccessRunnable implements Runnable {
    final GiftCtCallback outer;

    GiftSuccessRunnable(GiftCtCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        ToolsUtil.makeToast(outer.gift.context, "赠送彩铃成功");
        outer.gift.dialog.dismiss();
    }
}
