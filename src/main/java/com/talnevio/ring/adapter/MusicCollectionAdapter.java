package com.talnevio.ring.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevio.ring.R;
import com.talnevio.ring.db.UserHelper;
import com.talnevio.ring.http.HttpClient2;
import com.talnevio.ring.http.RequestParams;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.util.DateFormatUtil;
import com.talnevio.ring.util.ToolsUtil;

import java.util.Arrays;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 收藏、历史等页面的歌曲列表：显示播放状态，批量模式下可多选、批量删除收藏或加入收藏。
 */
public class MusicCollectionAdapter extends BaseAdapter {

	Activity activity;
	private List<MusicInfo> musics;
	private LayoutInflater inflater;
	/** 批量模式：显示勾选框，点击行切换勾选 */
	private boolean batchMode;
	boolean[] selectedStates = new boolean[0];
	int selectedCount = 0;
	/** 为 true 时，下次刷新按列表重建勾选状态 */
	private boolean dataChanged = true;
	private int playingPosition = -1;
	/** 0 未播放，1 缓冲中，2 播放中 */
	private int playState = 0;

	public MusicCollectionAdapter(Activity activity, List<MusicInfo> musics, boolean batchMode) {
		this.activity = activity;
		this.musics = musics;
		this.batchMode = batchMode;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return musics.size();
	}

	@Override
	public Object getItem(int position) {
		return musics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void notifyDataSetChanged() {
		if (dataChanged || selectedStates.length != musics.size()) {
			selectedStates = new boolean[musics.size()];
			selectedCount = 0;
			dataChanged = false;
		}
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_list_row, parent, false);
		}
		MusicInfo music = musics.get(position);
		((TextView) convertView.findViewById(R.id.title)).setText(
				ToolsUtil.isStringNullOrEmpty(music.getMusicName()) ? "未知歌曲" : music.getMusicName());
		((TextView) convertView.findViewById(R.id.name)).setText(
				ToolsUtil.isStringNullOrEmpty(music.getAuthor()) ? "佚名" : music.getAuthor().trim());
		TextView stateText = (TextView) convertView.findViewById(R.id.playTime);
		if (position == playingPosition && playState == 1) {
			stateText.setText("缓冲中...");
		} else if (position == playingPosition && playState == 2) {
			stateText.setText("播放中");
		} else {
			stateText.setText(DateFormatUtil.formatSToStringScale2((int) music.getMusicPlayTime()));
		}
		ImageView checkImage = (ImageView) convertView.findViewById(R.id.checked);
		if (batchMode && position < selectedStates.length) {
			checkImage.setVisibility(View.VISIBLE);
			checkImage.setImageResource(selectedStates[position] ? R.drawable.multi_choice_select_true_1
					: R.drawable.multi_choice_select_false_1);
			convertView.setOnClickListener(new CollectionCheckClickListener(this, position));
		} else {
			checkImage.setVisibility(View.GONE);
			convertView.setOnClickListener(null);
			convertView.setClickable(false);
		}
		return convertView;
	}

	final void toggle(int position) {
		selectedStates[position] = !selectedStates[position];
		selectedCount += selectedStates[position] ? 1 : -1;
		super.notifyDataSetChanged();
	}

	private void markPlaying(int position, int state) {
		playingPosition = position;
		playState = state;
		super.notifyDataSetChanged();
	}

	public void setItemState(int position, int state) {
		markPlaying(position, state);
	}

	public void setPlayState(int position, int state) {
		markPlaying(position, state);
	}

	public void setPlayingState(int position, int state) {
		markPlaying(position, state);
	}

	public void setPlayingItem(int position, int state) {
		markPlaying(position, state);
	}

	public void resetPlaying() {
		markPlaying(-1, 0);
	}

	public void stopPlaying() {
		markPlaying(-1, 0);
	}

	public void resetStates() {
		markPlaying(-1, 0);
	}

	/** 行没有展开菜单，收起即重画 */
	public void resetExpanded() {
		super.notifyDataSetChanged();
	}

	public void refreshItems() {
		notifyDataSetChanged();
	}

	public void resetItemViews() {
		notifyDataSetInvalidated();
	}

	public void setDataChanged(boolean dataChanged) {
		this.dataChanged = dataChanged;
	}

	public void setNeedRefresh(boolean needRefresh) {
		this.dataChanged = needRefresh;
	}

	public void setNormalMode(boolean normal) {
		batchMode = !normal;
	}

	public void clearSelection() {
		Arrays.fill(selectedStates, false);
		selectedCount = 0;
	}

	public void resetSelectAll() {
		clearSelection();
		super.notifyDataSetChanged();
	}

	public int getSelectedCount() {
		return selectedCount;
	}

	public void setSelectedCount(int selectedCount) {
		this.selectedCount = selectedCount;
	}

	public boolean[] getSelectedStates() {
		return selectedStates;
	}

	public boolean[] getSelectedFlags() {
		return selectedStates;
	}

	/**
	 * show 为 false 时取消收藏这首歌（结果交给收藏管理页计数）；为 true 时只是删除失败后恢复显示。
	 */
	public void updateItem(MusicInfo music, View view, boolean show) {
		if (show) {
			notifyDataSetChanged();
			return;
		}
		RequestParams params = new RequestParams();
		params.put("uuid", music.getUuid());
		params.put("type", "RING");
		HttpClient2.post("https://api.ringtones.example/iface/token/removelike", tokenHeaders(), params, null,
				new CollectionRemoveCallback(activity, music));
	}

	/**
	 * 把第 position 首歌加入收藏（结果交给播放历史页计数）。
	 */
	public void collectItem(int position) {
		RequestParams params = new RequestParams();
		params.put("uuid", musics.get(position).getUuid());
		HttpClient2.post("https://api.ringtones.example/iface/token/like", tokenHeaders(), params, null,
				new CollectMusicCallback(activity));
	}

	private Header[] tokenHeaders() {
		return new Header[] { new BasicHeader("token", new UserHelper(activity).queryUserInfo().getToken()) };
	}
}
