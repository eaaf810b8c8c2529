package com.talnevio.ring.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnevio.ring.R;
import com.talnevio.ring.db.UserHelper;
import com.talnevio.ring.model.MenuDetail;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.model.UserInfo;
import com.talnevio.ring.util.DateFormatUtil;
import com.talnevio.ring.util.ToolsUtil;

import java.util.List;

/**
 * 歌单详情的歌曲列表。每行按登录用户（未登录按 SIM 卡）的运营商标出包月或单曲彩铃。
 */
public class MenuDetailAdapter extends BaseAdapter {

	private Context context;
	private List<MenuDetail> details;
	private LayoutInflater inflater;
	private UserHelper userHelper;
	private UserInfo userInfo;

	public MenuDetailAdapter(Context context, List<MenuDetail> details) {
		this.context = context;
		this.details = details;
		inflater = LayoutInflater.from(context);
		userHelper = new UserHelper(context);
		userInfo = userHelper.queryUserInfo();
	}

	/** 登录状态变化后重新读取用户 */
	public void refreshData() {
		userInfo = userHelper.queryUserInfo();
	}

	@Override
	public int getCount() {
		return details.size();
	}

	@Override
	public Object getItem(int position) {
		return details.get(position);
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
		MenuDetail detail = details.get(position);
		((TextView) convertView.findViewById(R.id.title)).setText(
				ToolsUtil.isStringNullOrEmpty(detail.getMusicName()) ? "未知歌曲" : detail.getMusicName());
		((TextView) convertView.findViewById(R.id.name)).setText(
				ToolsUtil.isStringNullOrEmpty(detail.getAuthor()) ? "佚名" : detail.getAuthor().trim());
		MusicInfo ring = new MusicInfo();
		ring.setChinaMobile(detail.getChinaMobile());
		ring.setChinaMobilePayType(detail.getChinaMobilePayType());
		ring.setChinaTelecom(detail.getChinaTelecom());
		ring.setChinaTelecomPayType(detail.getChinaTelecomPayType());
		TextView markText = (TextView) convertView.findViewById(R.id.playTime);
		switch (ToolsUtil.showRingMarkByUserInfo(context, userInfo, ring)) {
		case 0:
			markText.setText("VIP");
			break;
		case 1:
			markText.setText("单曲");
			break;
		default:
			markText.setText(DateFormatUtil.formatSToStringScale2((int) detail.getMusicPlayTime()));
			break;
		}
		return convertView;
	}
}
