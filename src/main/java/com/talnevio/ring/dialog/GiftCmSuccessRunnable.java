/*
 * Runs after a reply with code S001: it shows a success toast and dismisses the dialog, so the
 * button needs no reset.
 */
package com.talnevio.ring.dialog;

import com.talnevio.ring.util.ToolsUtil;

class GiftCmSuccessRunnable implements Runnable
{
    final GiftCmCallback callback;
    
    GiftCmSuccessRunnable(GiftCmCallback callback)
    {
        this.callback = callback;
    }
    
    @Override
    public void run()
    {
        ToolsUtil.makeToast(this.callback.gift.context, "赠送彩铃成功");
        this.callback.gift.dialog.dismiss();
    }
}
