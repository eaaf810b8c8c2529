/*
 * Handles the confirm button of a RingOrderDialog. For business types 0 to 4, it locks the dialog
 * against cancelling and turns the button into a non-clickable wait label. It then starts the
 * owner's matching request: checkVip for types 0 and 1, becomeVip for 2, openPackage for 3 and
 * setSingleRing for 4. Any other type only shows a toast.
 */
package com.talnevio.ring.dialog;

import android.view.View;

import com.talnevio.ring.util.ToolsUtil;

class OrderClickListener implements View.OnClickListener {
    final RingOrderDialog owner;

    OrderClickListener(RingOrderDialog dialogOrderManager) {
        owner = dialogOrderManager;
    }

    @Override
    public void onClick(View v) {
        // Doing this before the request means a back press cannot close the dialog and a second
        // tap cannot fire another request while the reply is pending.
        if (owner.businessType == 0) {
            owner.dialog.setCancelable(false);
            owner.okButton.setText("请稍候...");
            owner.okButton.setClickable(false);
            owner.checkVip();
        } else if (owner.businessType == 1) {
            owner.dialog.setCancelable(false);
            owner.okButton.setText("请稍候...");
            owner.okButton.setClickable(false);
            owner.checkVip();
        } else if (owner.businessType == 2) {
            owner.dialog.setCancelable(false);
            owner.okButton.setText("请稍候...");
            owner.okButton.setClickable(false);
            owner.becomeVip();
        } else if (owner.businessType == 3) {
            owner.dialog.setCancelable(false);
            owner.okButton.setText("请稍候...");
            owner.okButton.setClickable(false);
            owner.openPackage();
        } else if (owner.businessType == 4) {
            owner.dialog.setCancelable(false);
            owner.okButton.setText("请稍候...");
            owner.okButton.setClickable(false);
            owner.setSingleRing();
        } else {
            ToolsUtil.makeToast(owner.context, "无效的业务类型");
        }
    }
}
