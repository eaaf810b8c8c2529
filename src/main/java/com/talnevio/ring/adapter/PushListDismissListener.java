/*
 * Dismiss listener that stores false under isShow_PushListActivity in the adapter's preferences
 * once the popup closes.
 */
package com.talnevio.ring.adapter;

import android.content.SharedPreferences;
import android.widget.PopupWindow;

/**
 * 弹出窗口关闭后不再显示提示
 */
class PushListDismissListener implements PopupWindow.OnDismissListener {

    private final PushMessageAdapter adapter;

    PushListDismissListener(PushMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDismiss() {
        SharedPreferences.Editor ed = adapter.appPrefs.edit();
        ed.putBoolean("isShow_PushListActivity", false);// 控制显示
        // commit writes synchronously and blocks until the value is saved.
        ed.commit();
    }

}
