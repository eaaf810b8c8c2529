/*
 * Runs when the gift reply is not valid JSON or lacks the code or message key; it resets the
 * dialog the same way the network-error path does, with the same fixed toast.
 */
package com.talnevio.ring.dialog;

import com.talnevio.ring.util.ToolsUtil;

class GiftCmParseErrorRunnable implements Runnable
{
    final GiftCmCallback callback;
    
    GiftCmParseErrorRunnable(GiftCmCallback callback)
    {
        this.callback = callback;
    }
    
    @Override
    public void run()
    {
        this.callback.gift.dialog.setCancelable(true);
        ToolsUtil.makeToast(this.callback.gift.context, "赠送彩铃失败");
        this.callback.gift.okButton.setText("确定");
        this.callback.gift.okButton.setClickable(true);
    }
}
