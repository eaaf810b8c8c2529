/*
 * Validates the number typed into the gift dialog and, if it passes, locks the dialog and calls
 * checkGiftState. The checks run in this order: non-empty, mobile number format, supported carrier
 * code, same code as the user's own number, network available. Each failed check shows a toast,
 * and every one except the network check also returns focus to the input.
 */
package com.talnevio.ring.dialog;

import android.view.View;

import com.talnevio.ring.util.ToolsUtil;

class GiftSubmitClickListener implements View.OnClickListener {
    final GiftRingtoneDialog outer;

    GiftSubmitClickListener(GiftRingtoneDialog outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View arg0) {
        String phoneStr = outer.phoneInput.getText().toString();
        if (ToolsUtil.isStringNullOrEmpty(phoneStr)) {
            ToolsUtil.makeToast(outer.context, "亲~ 对方号码不能为空");
            outer.phoneInput.requestFocus();
            return;
        }
        // Requires eleven digits that start with 1 followed by a digit from 3 to 8: "13812345678"
        // passes, while "12812345678" and "1381234567" fail.
        if (phoneStr.matches("^[1][3-8]\\d{9}$")) {
            int tel1 = ToolsUtil.judgeMobileTelecom(phoneStr);
            // Only codes 0 and 2 from judgeMobileTelecom are accepted, and the user's own mobile
            // number must map to the same code.
            if (tel1 == 0 || tel1 == 2) {
                int tel2 = ToolsUtil.judgeMobileTelecom(outer.user.getMobile());
                if (tel2 == tel1) {
                    if (outer.phoneMsgUtil.checkNet() == 0 || outer.phoneMsgUtil.checkNet() == -1) {
                        ToolsUtil.makeToast(outer.context, "亲~ 网络好像不给力哦！请检查网络");
                        return;
                    }

                    // Blocks cancelling and repeat taps while the request runs; the result
                    // runnables posted when it finishes undo both.
                    outer.dialog.setCancelable(false);
                    outer.okButton.setText("查询信息...");
                    outer.okButton.setClickable(false);
                    outer.inputMethod.hideSoftInputFromWindow(outer.phoneInput.getWindowToken(), 0);
                    outer.phoneNumber = outer.phoneInput.getText().toString();
                    outer.checkGiftState();
                } else {
                    ToolsUtil.makeToast(outer.context, "您的帐号与对方不属于同一运营商，无法赠送");
                    outer.phoneInput.requestFocus();
                }
            } else {
                ToolsUtil.makeToast(outer.context, "对方所属的运营商不在支持范围内");
                outer.phoneInput.requestFocus();
            }
        } else {
            ToolsUtil.makeToast(outer.context, "不是有效的手机号，请检查");
            outer.phoneInput.requestFocus();
        }
    }
}
