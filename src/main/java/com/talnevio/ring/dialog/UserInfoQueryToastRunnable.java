/*
 * Posted when the package reply cannot be parsed or lacks "code"; it shows the same query failure
 * toast and dialog reset as the request error runnable.
 */
package com.talnevio.ring.dialog;

import com.talnevio.ring.util.ToolsUtil;

class UserInfoQueryToastRunnable implements Runnable {
    final RingtonePkgCallback outer;

    UserInfoQueryToastRunnable(RingtonePkgCallback outer) {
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
