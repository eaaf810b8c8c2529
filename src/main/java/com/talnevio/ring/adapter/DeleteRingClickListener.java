/*
 * Click listener for a ringtone box row's delete button: outside edit mode it opens a confirmation
 * dialog that names the tone at its row position.
 */
package com.talnevio.ring.adapter;

import android.view.View;

import com.talnevio.ring.activity.MyRingtoneBoxActivity;
import com.talnevio.ring.dialog.MessageDialog;
import com.talnevio.ring.model.ChinaMobileMusicModel;
import com.talnevio.ring.model.ChinaTelecomMusicModel;

/**
 * 铃音盒删除按钮点击监听器，弹出删除确认框
 */
class DeleteRingClickListener implements View.OnClickListener {

    private final MusicListAdapter4 adapter;
    private final int position;

    DeleteRingClickListener(MusicListAdapter4 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // In edit mode the click does nothing, and the context must be a MyRingtoneBoxActivity or
        // this cast throws.
        if (!((MyRingtoneBoxActivity) adapter.context).isEditMode()) {
            MessageDialog dialog = new MessageDialog(adapter.context, adapter.helper, position, 1);
            String name = "确定要从我的铃音盒中删除 “";
            // Type 0 reads the name from a ChinaMobileMusicModel and type 2 from a
            // ChinaTelecomMusicModel; any other type leaves the prompt without a name.
            switch (adapter.telecomType) {
                case 0:
                    name = name + ((ChinaMobileMusicModel) adapter.items.get(position)).getToneName();
                    break;
                case 2:
                    name = name + ((ChinaTelecomMusicModel) adapter.items.get(position)).getRingName();
                    break;
                default:
                    break;
            }
            dialog.show("删除确认", name + "” 吗？", 0, null);
        }
    }

}
