package com.talnevio.ring.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnevio.ring.R;
import com.talnevio.ring.model.DownloadRingtone;
import com.talnevio.ring.util.DateFormatUtil;
import com.talnevio.ring.util.ToolsUtil;

import java.util.List;

/**
 * 已下载铃声列表，标出正在播放的一行。
 */
public class DownloadRingtoneAdapter extends BaseAdapter {

	private List<DownloadRingtone> ringtones;
	private LayoutInflater inflater;
	private int playingPosition = -1;
	/** 0 未播放，1 缓冲中，2 播放中 */
	private int playState = 0;

	public DownloadRingtoneAdapter(Context context, List<DownloadRingtone> ringtones, Handler handler) {
		this.ringtones = ringtones;
		inflater = LayoutInflater.from(context);
	}

	public void setPlayingState(int position, int state) {
		playingPosition = position;
		playState = state;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return ringtones.size();
	}

	@Override
	public Object getItem(int position) {
		return ringtones.get(position);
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
		DownloadRingtone ringtone = ringtones.get(position);
		((TextView) convertView.findViewById(R.id.title)).setText(
				ToolsUtil.isStringNullOrEmpty(ringtone.getMusicName()) ? "未知歌曲" : ringtone.getMusicName());
		((TextView) convertView.findViewById(R.id.name)).setText(
				ToolsUtil.isStringNullOrEmpty(ringtone.getAuthor()) ? "佚名" : ringtone.getAuthor().trim());
		TextView stateText = (TextView) convertView.findViewById(R.id.playTime);
		if (position == playingPosition && playState == 1) {
			stateText.setText("缓冲中...");
		} else if (position == playingPosition && playState == 2) {
			stateText.setText("播放中");
		} else {
			stateText.setText(DateFormatUtil.formatSToStringScale2((int) ringtone.getMusicPlayTime()));
		}
		return convertView;
	}
}
