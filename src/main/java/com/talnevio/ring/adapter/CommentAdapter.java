/*
 * Binds a list of comment models to recycled list rows: each row shows the author's avatar, name,
 * content and time, an optional quoted reply block, and a like or unlike mark. Row views are
 * looked up once per inflated view and kept in a CircleItemHolder stored as the view's tag, so
 * getView only rebinds data on reuse. Each bind attaches a fresh ReplyClickListener carrying that
 * row's comment and holder.
 */
package com.talnevio.ring.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnevio.ring.R;
import com.talnevio.ring.db.UserHelper;
import com.talnevio.ring.model.CommentModel;
import com.talnevio.ring.util.ImageUtilHead;
import com.talnevio.ring.util.ToolsUtil;
import com.talnevio.ring.widget.CircleImageView;

import java.util.List;

/**
 * 评论适配器
 * 
 */
public class CommentAdapter extends BaseAdapter {

	Context context;
	CircleItemHolder cachedHolder = null;
	private List<CommentModel> comments;
	ActionHandler commentListener;
	String targetUserId;
	private LayoutInflater inflater;
	UserHelper userHelper;

	public CommentAdapter(Context context, List<CommentModel> comments, String targetUserId) {
		this.context = context;
		this.comments = comments;
		this.targetUserId = targetUserId;
		// ImageUtilHead is initialised here, before any getView call uses ImageUtilHead.display.
		inflater = LayoutInflater.from(context);
		ImageUtilHead.init(context);
		userHelper = new UserHelper(context);
		commentListener = new ActionHandler(this);
	}

	public CommentModel getComment(int position) {
		return comments.get(position);
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return getComment(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentModel comment = comments.get(position);
		CircleItemHolder holder = null;
		// A null convertView means a new row is inflated and its views cached; otherwise the
		// holder from an earlier inflate is reused.
		if (convertView == null) {
			holder = new CircleItemHolder(this);
			convertView = inflater.inflate(R.layout.comment_item, parent, false);
			holder.avatar = (CircleImageView) convertView.findViewById(R.id.userImg);
			holder.ringtoneIcon = (ImageView) convertView.findViewById(R.id.loveMark);
			holder.nameText = (TextView) convertView.findViewById(R.id.username);
			holder.phoneText = (TextView) convertView.findViewById(R.id.content);
			holder.funnyText = (TextView) convertView.findViewById(R.id.time);
			holder.inviteText = (TextView) convertView.findViewById(R.id.reply);
			holder.headerText = (TextView) convertView.findViewById(R.id.replyTitle);
			holder.statusText = (TextView) convertView.findViewById(R.id.replyContent);
			holder.container = (LinearLayout) convertView.findViewById(R.id.replyParent);
			convertView.setTag(holder);
		} else {
			holder = (CircleItemHolder) convertView.getTag();
		}
		ImageUtilHead.display(comment.getHeadImg(), holder.avatar, R.drawable.main_user_icon,
				R.drawable.main_user_icon);
		// Null or empty name, content and time fall back to fixed placeholder strings, so a reused
		// row never keeps the previous comment's text.
		holder.nameText.setText(ToolsUtil.isStringNullOrEmpty(comment.getNickname()) ? "未知用户" : comment.getNickname());
		holder.phoneText.setText(ToolsUtil.isStringNullOrEmpty(comment.getContent()) ? "无评论内容" : comment.getContent());
		holder.funnyText.setText(ToolsUtil.isStringNullOrEmpty(comment.getCreateTime()) ? "未知时间" : comment
				.getCreateTime());
		// The reply block shows only when the comment has a pNickname; it is hidden explicitly
		// otherwise because a reused row may still have it visible from an earlier comment.
		if (!ToolsUtil.isStringNullOrEmpty(comment.getpNickname())) {
			holder.container.setVisibility(View.VISIBLE);
			holder.headerText.setText(comment.getpNickname());
			holder.statusText
					.setText(ToolsUtil.isStringNullOrEmpty(comment.getpContent()) ? "无评论内容" : comment.getpContent());
		} else {
			holder.container.setVisibility(View.GONE);
		}
		// A new listener is set on each bind so a reused row's reply button acts on the comment
		// now shown, not the one the row was created for.
		holder.inviteText.setOnClickListener(new ReplyClickListener(this, comment, holder));
		// isLike picks the mark: "Y" shows the like icon, "N" the unlike icon, and null, empty or
		// any other value hides it.
		if (ToolsUtil.isStringNullOrEmpty(comment.getIsLike())) {
			holder.ringtoneIcon.setVisibility(View.GONE);
		} else {
			if ("Y".equals(comment.getIsLike())) {
				holder.ringtoneIcon.setVisibility(View.VISIBLE);
				holder.ringtoneIcon.setImageResource(R.drawable.comment_like_false);
			} else if ("N".equals(comment.getIsLike())) {
				holder.ringtoneIcon.setVisibility(View.VISIBLE);
				holder.ringtoneIcon.setImageResource(R.drawable.comment_unlike_false);
			} else {
				holder.ringtoneIcon.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
}
