/*
 * Sets the OK button to a gifting-in-progress label; giveRingCt posts it just before sending its
 * request.
 */
package com.talnevio.ring.dialog;

class ShowGiftingCtRunnable implements Runnable
{
    final GiftRingtoneDialog gift;

    ShowGiftingCtRunnable(GiftRingtoneDialog gift)
    {
        this.gift = gift;
    }

    @Override
    public void run()
    {
        this.gift.okButton.setText("赠送中...");
    }
}
