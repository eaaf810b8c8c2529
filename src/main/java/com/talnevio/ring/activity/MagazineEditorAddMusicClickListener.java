/*
 * Opens MagazineMusicEditorActivity for a result with request code 1024, passing the user info
 * read from activity.userDb. MagazineEditorMusicAdapter's constructor assigns userDb, so the
 * adapter must exist before this click.
 */
package com.talnevio.ring.activity;

import android.content.Intent;
import android.view.View;

class MagazineEditorAddMusicClickListener implements View.OnClickListener {

    private final MagazineEditorActivity activity;

    MagazineEditorAddMusicClickListener(MagazineEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MagazineMusicEditorActivity.class);
        intent.putExtra("userInfo", activity.userDb.queryUserInfo());
        activity.startActivityForResult(intent, 1024);
    }

}
