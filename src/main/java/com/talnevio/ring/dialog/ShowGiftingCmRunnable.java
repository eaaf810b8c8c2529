/*
 * Sets the OK button to a gifting-in-progress label; giveRingCm posts it just before sending its
 * request.
 */
package com.talnevio.ring.dialog;

class ShowGiftingCmRunnable implements Runnable
{
    final GiftRingtoneDialog gift;

    ShowGiftingCmRunnable(GiftRingtoneDialog gift)
    {
        this.gift = gift;
    }

    @Override
    public void run()
    {
        this.gift.okButton.setText("赠送中...");
    }
}
