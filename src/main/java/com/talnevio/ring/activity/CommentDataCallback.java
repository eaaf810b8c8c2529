/*
 * Handles the comment-list HTTP response for MagazineDetailActivity. It reads the code and message
 * fields, posts the comment and like/dislike totals through CommentCountUpdater, parses the list
 * with Gson and merges it into the activity's commentList. Each outcome reaches the activity
 * handler as message 1000, 1001 or 1002, and every message here has arg1 set to 1; the detail
 * callbacks send 1000 with arg1 0.
 */
package com.talnevio.ring.activity;

import android.os.Message;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.CommentModel;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import java.util.List;

import org.json.JSONObject;

class CommentDataCallback extends HttpCallback<String> {
    final MagazineDetailActivity activity;

    CommentDataCallback(MagazineDetailActivity magazineDetailActivity) {
        this.activity = magazineDetailActivity;
    }

    @Override
    public void onSuccess(String str) {
        LogUtil.error("getCommentData onSuccess=" + str);
        try {
            JSONObject jsonObject = new JSONObject(str);
            String string = jsonObject.getString("code");
            str = jsonObject.getString("message");
            // A SUCCESS code with an empty message carries no comment payload. It is reported with
            // 1000, like a first load, and commentList is left as it is.
            if ("SUCCESS".equals(string)) {
                if (ToolsUtil.isStringNullOrEmpty(str)) {
                    Message message = new Message();
                    message.what = 1000;
                    message.arg1 = 1;
                    this.activity.handler.sendMessage(message);
                    return;
                }
                JSONObject messageObject = new JSONObject(str);
                int count = messageObject.getInt("count");
                int likeCount = messageObject.getInt("likeCount");
                int dislikeCount = messageObject.getInt("dontlikeCount");
                String listJson = messageObject.getString("list");
                // The totals are posted rather than set here, so the views change on the handler's
                // thread. This happens before the list is parsed, so a bad list still leaves the
                // new totals shown.
                this.activity.handler.post(new CommentCountUpdater(this, count, likeCount, dislikeCount));
                // CommentListType keeps the generic type List<CommentModel>, so Gson builds typed
                // models instead of raw maps.
                List<CommentModel> list = this.activity.jsonParser.fromJson(listJson, new CommentListType(this).getType());
                // There are three cases. An empty commentList takes the page as a first load
                // (1000). Otherwise refreshMode 2 replaces the list (1001). Any other mode appends
                // the page (1002).
                if (this.activity.commentList.size() == 0) {
                    this.activity.commentList.addAll(list);
                    Message message = new Message();
                    message.what = 1000;
                    message.arg1 = 1;
                    this.activity.handler.sendMessage(message);
                } else if (this.activity.refreshMode == 2) {
                    this.activity.commentList.clear();
                    this.activity.commentList.addAll(list);
                    Message message = new Message();
                    message.what = 1001;
                    message.arg1 = 1;
                    this.activity.handler.sendMessage(message);
                } else {
                    Message message = this.activity.handler.obtainMessage(1002);
                    message.obj = "After more " + System.currentTimeMillis();
                    message.arg1 = 1;
                    // An empty page sets arg2 to 0, decrements pageIndex (for example 3 becomes 2)
                    // and shows a toast. A page with items sets arg2 to 1.
                    if (list.size() == 0) {
                        message.arg2 = 0;
                        MagazineDetailActivity magazineDetailActivity = this.activity;
                        magazineDetailActivity.pageIndex--;
                        ToolsUtil.makeToast(this.activity, "下面没有了");
                    } else {
                        message.arg2 = 1;
                    }
                    // The items are added before sendToTarget, so the handler sees the appended
                    // list when it processes 1002.
                    this.activity.commentList.addAll(list);
                    message.sendToTarget();
                }
                return;
            }
            Message message = new Message();
            message.what = 1000;
            message.arg1 = 1;
            this.activity.handler.sendMessage(message);
        } catch (Exception e) {
            Message message = new Message();
            message.what = 1000;
            message.arg1 = 1;
            this.activity.handler.sendMessage(message);
        }
    }

    /**
     * A network failure is reported the same way as an empty result: 1000 with arg1 1.
     */
    @Override
    public void onFailure(String content, int errorNo, String strMsg) {
        LogUtil.error("getCommentData onFailure=" + strMsg);
        Message message = new Message();
        message.what = 1000;
        message.arg1 = 1;
        this.activity.handler.sendMessage(message);
    }
}
