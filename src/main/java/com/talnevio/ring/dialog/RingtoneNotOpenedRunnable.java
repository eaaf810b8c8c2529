/*
 * Runs when the package query returns a code other than S001. It writes a notice into the dialog's
 * tips text, makes that text visible, and re-enables cancelling and the confirm button. The notice
 * is prefixed with tipText, or with a generic fallback when tipText is empty.
 */
package com.talnevio.ring.dialog;

import android.view.View;

import com.talnevio.ring.util.ToolsUtil;

class RingtoneNotOpenedRunnable implements Runnable {
    final RingtonePkgCallback outer;

    RingtoneNotOpenedRunnable(RingtonePkgCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.outer.dialog.setCancelable(true);
        String str = ToolsUtil.isStringNullOrEmpty(outer.outer.tipText) ? "对方" : outer.outer.tipText;
        outer.outer.tipsText.setText(str + "尚未开通彩铃功能，暂时无法赠送");
        outer.outer.tipsText.setVisibility(View.VISIBLE);
        outer.outer.okButton.setText("确定");
        outer.outer.okButton.setClickable(true);
    }
}
