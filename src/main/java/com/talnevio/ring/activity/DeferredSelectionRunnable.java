/*
 * Restores the letter quick selector to its last selected position. MainUiHandler posts it 200 ms
 * after a letter jump that found no matching row.
 */
package com.talnevio.ring.activity;

/** 延后恢复字母选择器上次选中的位置 */
        class DeferredSelectionRunnable implements Runnable {
            final MainUiHandler handler;
            private final DiyMusicSelectorActivity activity;

            DeferredSelectionRunnable(MainUiHandler handler,
                    DiyMusicSelectorActivity activity) {
                this.handler = handler;
                this.activity = activity;
            }

            @Override
            public void run() {
                activity.quickSelector.setSelection(activity.quickSelector.getLastSelectPosition());
            }
        }
