/*
 * Click listener for replying to a comment: a logged-in user gets CommentSubmitActivity with the
 * target id, comment type, comment uuid and the row's name and content text. Without a stored user
 * it shows a login prompt and keeps the row holder in the adapter instead.
 */
package com.talnevio.ring.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.talnevio.ring.activity.CommentSubmitActivity;
import com.talnevio.ring.activity.MagazineDetailActivity;
import com.talnevio.ring.activity.MusicDetailActivity;
import com.talnevio.ring.activity.MusicMenuDetailActivity;
import com.talnevio.ring.dialog.LoginDialog;
import com.talnevio.ring.dialog.OneKeyLoginManager;
import com.talnevio.ring.model.CommentModel;
import com.talnevio.ring.model.enumModel.CommentEnum;

class ReplyClickListener implements View.OnClickListener {

    private final CommentAdapter adapter;
    private final CommentModel comment;
    private final CircleItemHolder holder;

    ReplyClickListener(CommentAdapter adapter, CommentModel comment, CircleItemHolder holder) {
        this.adapter = adapter;
        this.comment = comment;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.userHelper.queryUserInfo() != null) {
            Intent intent = new Intent(adapter.context, CommentSubmitActivity.class);
            intent.putExtra("id", adapter.targetUserId);
            // The comment type follows the hosting activity; any other context sends no "type"
            // extra.
            if (adapter.context instanceof MusicDetailActivity) {
                intent.putExtra("type", CommentEnum.Music.name());
            } else if (adapter.context instanceof MagazineDetailActivity) {
                intent.putExtra("type", CommentEnum.Magazine.name());
            } else if (adapter.context instanceof MusicMenuDetailActivity) {
                intent.putExtra("type", CommentEnum.Musics.name());
            }
            intent.putExtra("commentId", comment.getUuid());
            // The reply fields are read from the row's visible name and phone text views, not from
            // the comment model.
            intent.putExtra("replyUsername", holder.nameText.getText().toString());
            intent.putExtra("replyContent", holder.phoneText.getText().toString());
            ((Activity) adapter.context).startActivityForResult(intent, 165);
        } else {
            if ("0000000002".equals("00000000100")) {
                new OneKeyLoginManager(adapter.context, adapter.commentListener).showPrompt(true);
            } else {
                new LoginDialog(adapter.context, adapter.commentListener).show();
            }
            // cachedHolder keeps the row that asked for login; the login UI is given
            // commentListener as its listener.
            adapter.cachedHolder = holder;
        }
    }
}
