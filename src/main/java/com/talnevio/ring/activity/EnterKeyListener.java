/*
 * Consumes every Enter key event, both down and up, by returning true, so the edit field never
 * gets a newline; other keys fall through.
 */
package com.talnevio.ring.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 * 屏蔽回车事件
 */
class EnterKeyListener implements View.OnKeyListener {

    final MagazineCoverEditorActivity activity;

    EnterKeyListener(MagazineCoverEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_ENTER;
    }
}
