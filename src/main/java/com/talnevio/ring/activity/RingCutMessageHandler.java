/*
 * Shows each message's obj as a long toast through _toastLong. obj must be a CharSequence, or the
 * cast throws ClassCastException.
 */
package com.talnevio.ring.activity;

import android.os.Handler;
import android.os.Message;

class RingCutMessageHandler extends Handler {
        final RingCutActivity activity;
        RingCutMessageHandler(RingCutActivity act){
            activity = act;
        }
        @Override
        public void handleMessage(Message msg) {
            CharSequence message = (CharSequence)msg.obj;
            activity._toastLong(message);
        }
    }
