package com.talnevio.ring.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 开始时间和结束时间编辑监听
 */
class RingCutTimeWatcher implements TextWatcher {
    final RingCutActivity activity;

    RingCutTimeWatcher(RingCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the field that has focus is applied. Text set while a field lacks focus does not
        // move the markers.
        if (activity.startTimeText.hasFocus()) {
            try {
                // Typed seconds become a pixel offset. Input such as "" or "abc" throws, so
                // startPosition keeps its last value.
                activity.startPosition = activity.waveformView
                        .secondsToPixels(Double
                                .parseDouble(activity.startTimeText
                                        .getText().toString()));
                activity.updateDisplay();
            } catch (NumberFormatException nfe) {
                // 输入的不是数字时忽略
            }
        }
        if (activity.endTimeText.hasFocus()) {
            try {
                // The end field follows the same rule: non-numeric text is ignored and endPosition
                // stays unchanged.
                activity.endPosition = activity.waveformView.secondsToPixels(Double.parseDouble(activity.endTimeText.getText()
                        .toString()));
                activity.updateDisplay();
            } catch (NumberFormatException nfe) {
                // 输入的不是数字时忽略
            }
        }
    }
}
