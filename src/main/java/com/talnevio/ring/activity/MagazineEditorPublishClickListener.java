/*
 * Starts publishing only when at least one song has been added. It disables okButton and shows a
 * busy label, so repeated taps are ignored until a 100, 101 or 100001 message re-enables it. It
 * then sends 100000 with no obj, which MagazineEditorHandler treats as a submit.
 */
package com.talnevio.ring.activity;

import android.view.View;

import com.talnevio.ring.util.ToolsUtil;

class MagazineEditorPublishClickListener implements View.OnClickListener {

    private final MagazineEditorActivity activity;

    MagazineEditorPublishClickListener(MagazineEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.magazine.getDetails().size() == 0) {
            ToolsUtil.makeToast(activity, "您还未给杂志添加歌曲，请添加至少一首歌曲");
        } else {
            activity.okButton.setEnabled(false);
            activity.okButton.setText("正在发布...");
            activity.handler.sendEmptyMessage(100000);
        }
    }

}
