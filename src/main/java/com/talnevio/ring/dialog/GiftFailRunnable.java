/*
 * Shows a gift failure toast and returns the dialog to its editable state, cancelable again with a
 * clickable confirm button, reversing what the submit click disabled.
 */
package com.talnevio.ring.dialog;

import com.talnevio.ring.util.ToolsUtil;

class GiftFailRunnable implements Runnable {
    final GiftCtCallback outer;

    GiftFailRunnable(GiftCtCallback outer) {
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
