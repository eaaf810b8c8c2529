/*
 * Handles a server reply whose code is not S001: it shows the server's own message as a toast and
 * puts the dialog back in a state where the user can retry.
 */
package com.talnevio.ring.dialog;

import com.talnevio.ring.util.ToolsUtil;

class GiftCmFailureRunnable implements Runnable
{
    final GiftCmCallback callback;
    private final String message;
    
    GiftCmFailureRunnable(GiftCmCallback callback, String message)
    {
        this.callback = callback;
        this.message = message;
    }
    
    @Override
    public void run()
    {
        // Undoes the busy state, so the user can cancel the dialog or tap OK again.
        this.callback.gift.dialog.setCancelable(true);
        ToolsUtil.makeToast(this.callback.gift.context, this.message);
        this.callback.gift.okButton.setText("确定");
        this.callback.gift.okButton.setClickable(true);
    }
}
