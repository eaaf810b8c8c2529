/*
 * Handles the China Telecom reply that reports the user's current ringtone. It updates
 * owner.currentToneId, starts the box load through loadMyBox when a usable answer arrives, and
 * picks one label text. Every view change goes through a small Runnable posted to
 * owner.callbackHandler rather than touching the views here. Each outcome posts exactly one such
 * task.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.RingtoneLogImpl;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import org.json.JSONException;
import org.json.JSONObject;

/** ringMyCT 回调（电信，查当前彩铃）。 */
class RingMyCTCallback extends HttpCallback<String> {
    final MyRingtoneBoxActivity owner;
    RingMyCTCallback(MyRingtoneBoxActivity activity) { owner = activity; }

    @Override
    public void onSuccess(String response) {
                        LogUtil.error("ringMyCT onSuccess=" + response);

                        try {
                            JSONObject responseObj = new JSONObject(response);
                            String code = responseObj.getString("code");
                            String message = responseObj.getString("message");

                            // On S001, an empty message means no ringtone is set. The tone id is
                            // cleared and the box is still loaded.
                            if ("S001".equals(code)) {
                                if(ToolsUtil.isStringNullOrEmpty(message)) {
                                    owner.callbackHandler.post(new ShowUnsetRingtoneTask(RingMyCTCallback.this));
                                    owner.currentToneId = null;
                                    owner.loadMyBox();
                                } else {
                                    // The message is itself a JSON document, mapped to
                                    // RingtoneLogImpl by owner.jsonMapper. A null result posts the
                                    // error text without a refresh entry and does not load the
                                    // box.
                                    RingtoneLogImpl ring = owner.jsonMapper.fromJson(message, RingtoneLogImpl.class);
                                    if(ring == null) {
                                        owner.callbackHandler.post(new NullRingResultTask(RingMyCTCallback.this));
                                    } else {
                                        // currentToneId is assigned before loadMyBox is called.
                                        // The branches below only choose which label task is
                                        // posted.
                                        owner.currentToneId  = ring.getRingId();
                                        owner.loadMyBox();

                                        // With no info object or an empty music name, the label
                                        // shows the not-set text. Otherwise ShowMusicNameTask
                                        // shows the name.
                                        if(ring.getInfo() == null) {
                                            owner.callbackHandler.post(new NoRingtoneSetTask(RingMyCTCallback.this));
                                        } else if(ToolsUtil.isStringNullOrEmpty(ring.getInfo().getMusicName())) {
                                            owner.callbackHandler.post(new NoMusicNameTask(RingMyCTCallback.this));
                                        } else {
                                            owner.callbackHandler.post(new ShowMusicNameTask(RingMyCTCallback.this, ring));
                                        }
                                    }
                                }
                            } else {
                                // A non-S001 code or an unparsable body shows the error text with
                                // the refresh entry visible, and the box is not loaded.
                                owner.callbackHandler.post(new ResponseCodeErrorTask(RingMyCTCallback.this));
                            }
                        } catch (JSONException e) {
                            owner.callbackHandler.post(new ParseErrorTask(RingMyCTCallback.this));
                        }
    }

    @Override
    public void onFailure(String url, int statusCode, String message) {
        LogUtil.error("ringMyCT onFailure=" + message);
                    // On a network failure the box is not loaded either; only the error label and
                    // the refresh entry appear.
                    owner.callbackHandler.post(new NetworkFailureTask(RingMyCTCallback.this));
    }
}
