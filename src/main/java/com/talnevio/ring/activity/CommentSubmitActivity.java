/*
 * Writes and posts either a new comment or a reply. The intent extras choose the mode. When
 * "commentId" is null or empty, the screen posts a comment on the target "id" and shows a like and
 * unlike choice. Otherwise it posts a reply to that comment and shows the replied user's name and
 * the first 20 characters of the replied content. submitComment first posts a runnable to the
 * handler and then sends the matching request. The request carries the stored user's token as a
 * "token" header, and the result goes to CommentSubmitCallback or ReplyCommentCallback.
 */
package com.talnevio.ring.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnevio.ring.BaseActivity;
import com.talnevio.ring.R;
import com.talnevio.ring.db.UserHelper;
import com.talnevio.ring.http.RequestParams;
import com.talnevio.ring.model.UserInfo;
import com.talnevio.ring.util.ImageUtilHead;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.talnevio.ring.widget.CircleImageView;
import com.talnevio.ring.http.HttpClient2;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class CommentSubmitActivity extends BaseActivity {
	EditText commentEdit;
	Handler handler;
	TextView submitView;

	private LinearLayout replyParent;
	private RelativeLayout likeParent;
	private TextView titleView;
	private TextView contentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The extras are read before the views are built because the layout branch below depends
		// on parentId.
		targetId = getIntent().getStringExtra("id");
		parentId = getIntent().getStringExtra("commentId");
		commentType = getIntent().getStringExtra("type");
		replyUsername = getIntent().getStringExtra("replyUsername");
		replyContent = getIntent().getStringExtra("replyContent");

		registerActivity(this);
		setContentView(R.layout.activity_comment_submit);
		((TextView) findViewById(R.id.titleText)).setText("评论");
		findViewById(R.id.backButton).setOnClickListener(
				new CommentBackClickListener(this));

		handler = new Handler();

		replyParent = (LinearLayout) findViewById(R.id.replyParent);
		likeParent = (RelativeLayout) findViewById(R.id.likeParent);

		titleView = (TextView) findViewById(R.id.title);
		contentView = (TextView) findViewById(R.id.content);

		// An empty or missing parent id means a new comment, so the like row is shown; any other
		// value means a reply, so the quoted reply is shown.
		if (ToolsUtil.isStringNullOrEmpty(parentId)) {
			replyParent.setVisibility(View.GONE);
			likeParent.setVisibility(View.VISIBLE);
		} else {
			replyParent.setVisibility(View.VISIBLE);
			likeParent.setVisibility(View.GONE);

			titleView.setText(ToolsUtil.isStringNullOrEmpty(replyUsername) ? "未知用户"
					: replyUsername);
			// In reply mode replyContent must not be null, because length() is called on it
			// without a check. A 35-character reply shows only its first 20 characters.
			contentView
					.setText(replyContent.length() > 20 ? replyContent
							.substring(0, 20) : replyContent);
		}

		submitView = (TextView) findViewById(R.id.submit);
		submitView.setOnClickListener(new CommentSubmitClickListener(this));

		// The stored user supplies both the avatar shown here and the token sent later by
		// submitComment.
		userInfo = new UserHelper(this).queryUserInfo();

		CircleImageView headImg = (CircleImageView) findViewById(R.id.headImg);
		// ImageUtilHead is initialised before its first display call.
		ImageUtilHead.init(this);

		ImageUtilHead.display(userInfo.getHeadImg(), headImg,
				R.drawable.main_user_icon, R.drawable.main_user_icon);

		commentEdit = (EditText) findViewById(R.id.commentContent);

		likeLayout = (LinearLayout) findViewById(R.id.like);
		unlikeLayout = (LinearLayout) findViewById(R.id.unlike);
		likeText = (TextView) findViewById(R.id.tvLike);
		unlikeText = (TextView) findViewById(R.id.tvUnlike);
		likeIcon = (ImageView) findViewById(R.id.ivLike);
		unlikeIcon = (ImageView) findViewById(R.id.ivUnlike);

		likeLayout.setOnClickListener(new CommentLikeToggleListener(this));
		unlikeLayout.setOnClickListener(new LikeToggleClickListener(this));
	}

	LinearLayout likeLayout;
	LinearLayout unlikeLayout;
	TextView likeText;
	TextView unlikeText;
	ImageView likeIcon;
	ImageView unlikeIcon;

	/**
	 * Holds the like choice: -1 means none, 0 means like and 1 means unlike. submitComment maps
	 * these values to "", "Y" and "N".
	 */
	int likeState = -1;

	private String targetId;

	private String parentId;

	private String commentType;

	boolean submitting = false;

	boolean publishSuccess = false;

	private UserInfo userInfo;

	private String replyUsername;

	private String replyContent;

	/**
	 * 发送评论
	 */
	final void submitComment() {
		// The runnable is queued on the handler, so when submitComment is called on the main
		// thread the runnable runs only after this method returns and the request has been sent.
		handler.post(new CommentSubmitDisableRunnable(this));
		
		if (ToolsUtil.isStringNullOrEmpty(parentId)) {
			String url = "https://iface.ringtone.example/iface/token/comment";
			RequestParams params = new RequestParams();
			params.put("type", commentType);
			params.put("content", commentEdit.getText().toString());
			params.put("uuid", targetId);

			String isLike = "";

			// Any likeState outside -1, 0 and 1 falls through to default and sends an empty
			// isLike, the same as -1.
			switch (likeState) {
			case -1:
				isLike = "";
				break;
			case 0:
				isLike = "Y";
				break;
			case 1:
				isLike = "N";
				break;
			default:
				break;
			}

			LogUtil.info("isLike=" + isLike);
			params.put("isLike", isLike);
			HttpClient2.post(url,
					new Header[] { new BasicHeader("token", userInfo
							.getToken()) }, params, null,
					new CommentSubmitCallback(this));
		} else {
			// A reply sends the target as "infoId" plus "parentId" and sends no like value, while
			// a new comment sends the target as "uuid".
			String url = "https://iface.ringtone.example/iface/token/comment/reply";
			RequestParams params = new RequestParams();
			params.put("type", commentType);
			params.put("content", commentEdit.getText().toString());
			params.put("infoId", targetId);
			params.put("parentId", parentId);

			HttpClient2.post(url,
					new Header[] { new BasicHeader("token", userInfo
							.getToken()) }, params, null,
					new ReplyCommentCallback(this));
		}

	}
}
