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
import com.talnevio.ring.model.Menu;
import com.talnevio.ring.util.ToolsUtil;

import java.util.Arrays;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 歌单列表：批量模式下可多选，批量取消收藏。
 */
public class MenuAdapter extends BaseAdapter {

	Activity activity;
	private List<Menu> menus;
	private LayoutInflater inflater;
	private boolean batchMode = false;
	boolean[] selectedStates = new boolean[0];
	int selectedCount = 0;
	/** 为 true 时，下次刷新按列表重建勾选状态 */
	private boolean dataChanged = true;

	public MenuAdapter(Activity activity, List<Menu> menus) {
		this.activity = activity;
		this.menus = menus;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return menus.size();
	}

	@Override
	public Object getItem(int position) {
		return menus.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void notifyDataSetChanged() {
		if (dataChanged || selectedStates.length != menus.size()) {
			selectedStates = new boolean[menus.size()];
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
		Menu menu = menus.get(position);
		((TextView) convertView.findViewById(R.id.title)).setText(
				ToolsUtil.isStringNullOrEmpty(menu.getTitle()) ? "未知歌单" : menu.getTitle());
		((TextView) convertView.findViewById(R.id.name)).setText(
				ToolsUtil.isStringNullOrEmpty(menu.getUserName()) ? "佚名" : menu.getUserName());
		((TextView) convertView.findViewById(R.id.playTime)).setText(menu.getMusicCount() + " 首");
		ImageView checkImage = (ImageView) convertView.findViewById(R.id.checked);
		if (batchMode && position < selectedStates.length) {
			checkImage.setVisibility(View.VISIBLE);
			checkImage.setImageResource(selectedStates[position] ? R.drawable.multi_choice_select_true_1
					: R.drawable.multi_choice_select_false_1);
			convertView.setOnClickListener(new MenuCheckClickListener(this, position));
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
	 * show 为 false 时取消收藏这个歌单（结果交给收藏管理页计数）；为 true 时只是删除失败后恢复显示。
	 */
	public void updateItem(Menu menu, boolean show) {
		if (show) {
			notifyDataSetChanged();
			return;
		}
		RequestParams params = new RequestParams();
		params.put("uuid", menu.getUuid());
		params.put("type", "PAPER");
		Header[] headers = { new BasicHeader("token", new UserHelper(activity).queryUserInfo().getToken()) };
		HttpClient2.post("https://api.ringtones.example/iface/token/removelike", headers, params, null,
				new CollectionRemoveCallback(activity, menu));
	}
}
