/*
 * Posted when the package request fails outright: it toasts a user info query failure and makes
 * the dialog cancelable and the confirm button clickable again.
 */
package com.talnevio.ring.dialog;

import com.talnevio.ring.util.ToolsUtil;

class UserInfoQueryErrorRunnable implements Runnable {
    final RingtonePkgCallback outer;

    UserInfoQueryErrorRunnable(RingtonePkgCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.outer.dialog.setCancelable(true);
        ToolsUtil.makeToast(outer.outer.context, "查询用户信息失败");
        outer.outer.okButton.setText("确定");
        outer.outer.okButton.setClickable(true);
    }
}
