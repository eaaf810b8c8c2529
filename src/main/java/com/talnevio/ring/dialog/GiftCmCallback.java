/*
 * Turns the reply to the giveRing request from giveRingCm into one of four runnables. Each
 * runnable is posted on the dialog's handler, so every widget change happens on that handler's
 * thread rather than in the callback. Success, a failure reported by the server, an unparsable
 * body and a transport failure each get their own runnable.
 */
package com.talnevio.ring.dialog;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

class GiftCmCallback extends HttpCallback<String>
{
    final GiftRingtoneDialog gift;
    
    GiftCmCallback(GiftRingtoneDialog gift)
    {
        super();
        this.gift = gift;
    }
    
    @Override
    public void onSuccess(String text)
    {
        LogUtil.error("giftRingtoneCM onSuccess=" + text);
        try
        {
            JSONObject json = new JSONObject(text);
            String code = json.getString("code");
            // Both keys are read before the code is checked, so a body with code S001 but no
            // message key still throws and takes the parse-error path.
            String message = json.getString("message");
            if("S001".equals(code))
            {
                this.gift.handler.post(new GiftCmSuccessRunnable(this));
            }
            else
            {
                this.gift.handler.post(new GiftCmFailureRunnable(this, message));
            }
        }
        catch(JSONException e)
        {
            LogUtil.error(e.getMessage());
            this.gift.handler.post(new GiftCmParseErrorRunnable(this));
        }
    }

    @Override
    public void onFailure(String text, int code, String error)
    {
        LogUtil.error("giftRingtoneCM onFailure=" + error);
        this.gift.handler.post(new GiftCmNetErrorRunnable(this));
    }
}
