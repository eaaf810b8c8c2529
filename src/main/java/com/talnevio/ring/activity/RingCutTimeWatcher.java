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
        if (activity.startEdit.hasFocus()) {
            try {
                // Typed seconds become a pixel offset. Input such as "" or "abc" throws, so
                // startPos keeps its last value.
                activity.startPos = activity.waveView
                        .secondsToPixels(Double
                                .parseDouble(activity.startEdit
                                        .getText().toString()));
                activity.updateDisplay();
            } catch (NumberFormatException nfe) {
                // 输入的不是数字时忽略
            }
        }
        if (activity.endEdit.hasFocus()) {
            try {
                // The end field follows the same rule: non-numeric text is ignored and endPos
                // stays unchanged.
                activity.endPos = activity.waveView.secondsToPixels(Double.parseDouble(activity.endEdit.getText()
                        .toString()));
                activity.updateDisplay();
            } catch (NumberFormatException nfe) {
                // 输入的不是数字时忽略
            }
        }
    }
}
