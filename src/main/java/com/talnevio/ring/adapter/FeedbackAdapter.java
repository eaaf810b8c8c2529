package com.talnevio.ring.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnevio.ring.R;
import com.talnevio.ring.model.Feedback;

import java.util.List;

/**
 * 意见反馈的对话列表：客服回复靠左，用户自己的消息靠右。
 */
public class FeedbackAdapter extends BaseAdapter {

	private List<Feedback> feedbacks;
	private LayoutInflater inflater;

	public FeedbackAdapter(Context context, List<Feedback> feedbacks) {
		this.feedbacks = feedbacks;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return feedbacks.size();
	}

	@Override
	public Object getItem(int position) {
		return feedbacks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_list_row, parent, false);
		}
		Feedback feedback = feedbacks.get(position);
		boolean reply = "REPLY".equals(feedback.getType());
		TextView speaker = (TextView) convertView.findViewById(R.id.title);
		TextView content = (TextView) convertView.findViewById(R.id.name);
		speaker.setText(reply ? "客服" : "我");
		content.setText(feedback.getContent());
		speaker.setGravity(reply ? Gravity.LEFT : Gravity.RIGHT);
		content.setGravity(reply ? Gravity.LEFT : Gravity.RIGHT);
		return convertView;
	}
}
