/*
 * Click listener that dismisses the popup window it was built with; the click changes nothing else
 * in the adapter.
 */
package com.talnevio.ring.adapter;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 关闭弹出窗口的点击监听器
 */
class CloseDialogClickListener implements View.OnClickListener {

    private final PopupWindow window;

    CloseDialogClickListener(MusicListAdapter4 adapter, PopupWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }

}
