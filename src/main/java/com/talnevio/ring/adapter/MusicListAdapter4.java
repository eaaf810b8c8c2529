/*
 * Binds the ringtone-box items to rows and drives the row-level multi-choice mode of
 * MyRingtoneBoxActivity. Items are cast by telecomType, derived from the user's mobile number, to
 * one of two carrier music models. checkedStates, selectedCount, choiceMode and animationDone are
 * shared with the listener classes: getView starts slide animations while animationDone is false,
 * ChoiceInAnimListener and ChoiceOutAnimListener swap the play icon and checkbox and set
 * choiceMode, and ItemCheckClickListener2 updates the checks. The activity calls
 * resetAnimationDone to let the next getView pass animate again.
 */
package com.talnevio.ring.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talnevio.ring.R;
import com.talnevio.ring.activity.MyRingtoneBoxActivity;
import com.talnevio.ring.model.ChinaMobileMusicModel;
import com.talnevio.ring.model.ChinaTelecomMusicModel;
import com.talnevio.ring.model.UserInfo;
import com.talnevio.ring.util.BitmapUtil;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import java.util.List;

/**
 * 我的铃声盒子适配器
 * 
 */
public class MusicListAdapter4 extends BaseAdapter {
	/**
	 * Number of true entries in checkedStates; compared against checkedStates.length to decide the
	 * select-all text.
	 */
	int selectedCount;
	/**
	 * Set true when translateIn ends; while false, getView starts the enter or exit animation on
	 * each row it binds.
	 */
	boolean animationDone;
	ItemViewHolder2 selectedHolder;
	/**
	 * Row drawn with the grey highlight outside edit mode; -1 highlights none.
	 */
	int selectedPosition;
	private boolean multiChoice;
	List<Object> items;
	Context context;
	/**
	 * True while rows show the checkbox instead of the play icon; set by the animation listeners
	 * at the end of each slide.
	 */
	boolean choiceMode;
	/**
	 * One entry per item, indexed by position; getView and the check listener index it with row
	 * positions, so its length has to match items.size().
	 */
	boolean[] checkedStates;
	Animation translateIn;
	private LayoutInflater inflater;
	private PopupWindow shownTipWindow;
	/**
	 * Carrier type from ToolsUtil.judgeMobileTelecom; getView handles 0 and 2 only.
	 */
	int telecomType;
	RingBoxHandler helper;

	public MusicListAdapter4(Context context, List<Object> items, UserInfo userInfo) {
		selectedCount = 0;
		animationDone = false;
		selectedHolder = null;
		selectedPosition = -1;
		multiChoice = false;
		this.items = items;
		this.context = context;
		choiceMode = false;
		this.telecomType = ToolsUtil.judgeMobileTelecom(userInfo.getMobile());
		inflater = LayoutInflater.from(context);
		this.helper = new RingBoxHandler(this);
		this.translateIn = AnimationUtils.loadAnimation(context, R.anim.multichoice_translate_in);
		this.checkedStates = new boolean[this.items.size()];
		// Pre-checks only the row the activity reports as selected: with 3 items and selected
		// position 1, checkedStates becomes [false, true, false] and selectedCount 1; a selected
		// position outside 0..size-1 checks nothing and leaves the count at 0.
		for (int i = 0; i < this.items.size(); i++) {
			if (i == ((MyRingtoneBoxActivity) context).getSelectedPosition()) {
				checkedStates[i] = true;
				selectedCount = 1;
				((MyRingtoneBoxActivity) context).setDeleteDisabled(false);
				// A single checked item means every row is checked, so the select-all text is set
				// at once.
				if (this.items.size() == 1) {
					((MyRingtoneBoxActivity) context).updateSelectAllText(true);
				}
			} else
				checkedStates[i] = false;
		}
		translateIn = AnimationUtils.loadAnimation(context, R.anim.multichoice_translate_in);
		// Attaching ChoiceAnimListener here ties animationDone to the end of every translateIn run
		// started by the row listeners.
		translateIn.setAnimationListener(new ChoiceAnimListener(this));
	}

	public void setSelectedCount(int selectedCount) {
		this.selectedCount = selectedCount;
	}

	public void setChoiceMode(boolean isChoiceMode) {
		choiceMode = isChoiceMode;
	}

	public boolean[] getCheckedStates() {
		return checkedStates;
	}

	public int getSelectedCount() {
		return selectedCount;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	public void setMultiChoice(boolean multiChoice) {
		this.multiChoice = multiChoice;
	}

	/**
	 * Re-arms the animations: getView and ChoiceInAnimListener start slides only while
	 * animationDone is false.
	 */
	public void resetAnimationDone() {
		animationDone = false;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	private void showTipWindow(View view) {
		// 取出保存的变量
		final SharedPreferences sp = context.getSharedPreferences("appinfo", 0);
		// The flag defaults to true, so the tip shows until its first dismissal, when
		// TipDismissListener2 stores false.
		boolean isShow = sp.getBoolean("isShow_MyRingtoneBoxActivity", true);
		// The shownTipWindow check keeps repeated getView calls for row 0 from stacking a second
		// popup over one still showing.
		if (isShow && (shownTipWindow == null || !shownTipWindow.isShowing())) {
			ImageView quickSetView = new ImageView(context);
			quickSetView.setScaleType(ImageView.ScaleType.CENTER);
			Bitmap bitmap = BitmapUtil.res2Bitmap(context, R.drawable.multi_choice_tip);
			quickSetView.setImageBitmap(bitmap);
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			final PopupWindow tipWindow = new PopupWindow(quickSetView, width, height);
			tipWindow
					.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.list_item_pressed_false_1));
			tipWindow.setOutsideTouchable(true);
			tipWindow.setFocusable(true);
			tipWindow.setTouchable(true);
			// 设置消失监听
			quickSetView.setOnClickListener(new CloseDialogClickListener(this, tipWindow));
			tipWindow.setOnDismissListener(new TipDismissListener2(this, sp));
			tipWindow.showAsDropDown(view, 0, 0);
			shownTipWindow = tipWindow;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LogUtil.info("getView已调用");
		Object item = items.get(position);
		ItemViewHolder2 holder = null;
		// A new row is inflated and its views cached in an ItemViewHolder2 tag; reused rows take
		// the cached holder.
		if (convertView == null) {
			holder = new ItemViewHolder2(this);
			convertView = inflater.inflate(R.layout.music_list_item, parent, false);
			holder.leftLayout = (LinearLayout) convertView.findViewById(R.id.mainBtn);
			holder.timeView = (TextView) convertView.findViewById(R.id.number);
			holder.nameView = (TextView) convertView.findViewById(R.id.title);
			holder.singerView = (TextView) convertView.findViewById(R.id.name);
			holder.rightLayout = (LinearLayout) convertView.findViewById(R.id.set);
			holder.playIcon = (ImageView) convertView.findViewById(R.id.setImg);
			holder.middleLayout = (LinearLayout) convertView.findViewById(R.id.playerBtn);
			holder.playingIcon = (ImageView) convertView.findViewById(R.id.checked);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder2) convertView.getTag();
		}
		// 隐藏换歌、试听、播放次数、铃声标识
		convertView.findViewById(R.id.theme_detail_item_menu).setVisibility(View.GONE);
		convertView.findViewById(R.id.buttonPlayParent).setVisibility(View.GONE);
		convertView.findViewById(R.id.playCountParent).setVisibility(View.GONE);
		convertView.findViewById(R.id.ringMark).setVisibility(View.GONE);
		((ImageView) convertView.findViewById(R.id.setImg))
				.setImageResource(R.drawable.multi_choice_delete_select_nothing);
		if (choiceMode) {
			holder.playIcon.setVisibility(View.GONE);
			holder.playingIcon.setVisibility(View.VISIBLE);
		} else {
			holder.playingIcon.setVisibility(View.GONE);
			holder.playIcon.setVisibility(View.VISIBLE);
		}
		// Shows the 1-based row number, so position 0 reads "1".
		holder.timeView.setText(position + 1 + "");
		// The cast follows telecomType: 0 reads a ChinaMobileMusicModel, 2 a
		// ChinaTelecomMusicModel; other values leave both texts unchanged.
		switch (telecomType) {
		case 0:
			holder.nameView.setText(ToolsUtil.isStringNullOrEmpty(((ChinaMobileMusicModel) item).getToneName()) ? "未知歌曲"
					: ((ChinaMobileMusicModel) item).getToneName());
			holder.singerView
					.setText(ToolsUtil.isStringNullOrEmpty(((ChinaMobileMusicModel) item).getSingerName()) ? "佚名"
							: ((ChinaMobileMusicModel) item).getSingerName());
			break;
		case 2:
			holder.nameView.setText(ToolsUtil.isStringNullOrEmpty(((ChinaTelecomMusicModel) item).getRingName()) ? "未知歌曲"
					: ((ChinaTelecomMusicModel) item).getRingName());
			holder.singerView
					.setText(ToolsUtil.isStringNullOrEmpty(((ChinaTelecomMusicModel) item).getAuthor()) ? "佚名"
							: ((ChinaTelecomMusicModel) item).getAuthor());
			break;
		}
		// Outside edit mode with choiceMode still set, rows slide their checkbox out and
		// ChoiceOutAnimListener then restores the play icon and clears choiceMode; once
		// animationDone is true, rows are just drawn with the checkbox.
		if (!((MyRingtoneBoxActivity) context).isEditMode()) {
			if (choiceMode) {
				Animation outAnim = AnimationUtils.loadAnimation(context,
						R.anim.multichoice_translate_out);
				outAnim.setAnimationListener(new ChoiceOutAnimListener(this, holder));
				if (checkedStates[position])
					holder.playingIcon.setImageResource(R.drawable.multi_choice_select_true_1);
				else
					holder.playingIcon.setImageResource(R.drawable.multi_choice_select_false_1);
				if (!animationDone)
					holder.playingIcon.startAnimation(outAnim);
				else {
					holder.playIcon.setVisibility(View.GONE);
					holder.playingIcon.setVisibility(View.VISIBLE);
				}
			} else {
				holder.playingIcon.setVisibility(View.GONE);
				holder.playIcon.setVisibility(View.VISIBLE);
			}
		} else {
			// In edit mode the play icon slides out first; ChoiceInAnimListener then brings in the
			// checkbox, whose image is chosen from checkedStates below.
			Animation outAnim = AnimationUtils.loadAnimation(context,
					R.anim.multichoice_translate_out);
			outAnim.setAnimationListener(new ChoiceInAnimListener(this, holder));
			if (!animationDone)
				holder.playIcon.startAnimation(outAnim);
			if (checkedStates[position])
				holder.playingIcon.setImageResource(R.drawable.multi_choice_select_true_1);
			else
				holder.playingIcon.setImageResource(R.drawable.multi_choice_select_false_1);
		}
		// 点击左侧选择框选择或取消选择，在编辑下可能mainbtn有效
		holder.leftLayout.setOnClickListener(new ItemCheckClickListener2(this, position, holder));
		// As with the left checkbox area above, every listener is replaced on each bind, so a
		// recycled row acts on the position it now shows.
		holder.middleLayout.setOnLongClickListener(new RingBoxItemLongClickListener(this, position));
		holder.middleLayout.setOnClickListener(new SortItemClickListener(this, holder, position));
		holder.rightLayout.setOnLongClickListener(new RingBoxSortLongClickListener(this, position));
		holder.rightLayout.setOnClickListener(new DeleteRingClickListener(this, position));

		// Edit mode makes only the left area respond, with middle and right transparent; otherwise
		// the left area is inert, middle and right take clicks and long clicks, and the row at
		// selectedPosition gets the grey highlight.
		if (((MyRingtoneBoxActivity) context).isEditMode()) {
			holder.rightLayout.setBackgroundColor(Color.parseColor("#00000000"));
			holder.middleLayout.setBackgroundColor(Color.parseColor("#00000000"));
			holder.leftLayout
					.setBackgroundResource(R.drawable.list_item_press_3);
			holder.rightLayout.setClickable(false);
			holder.rightLayout.setLongClickable(false);
			holder.middleLayout.setClickable(false);
			holder.middleLayout.setLongClickable(false);
			holder.leftLayout.setClickable(true);
		} else {
			if (selectedPosition != position) {
				holder.middleLayout
						.setBackgroundResource(R.drawable.list_item_press_3);
				holder.rightLayout
						.setBackgroundResource(R.drawable.list_item_press_3);
				holder.leftLayout
						.setBackgroundResource(R.drawable.list_item_press_3);
			} else {
				// Keeps the holder last bound at selectedPosition so the highlighted row's views
				// can be reached outside getView.
				selectedHolder = holder;
				holder.middleLayout.setBackgroundColor(Color
						.parseColor("#E5E5E5"));
				holder.rightLayout.setBackgroundColor(Color
						.parseColor("#E5E5E5"));
				holder.leftLayout.setBackgroundColor(Color
						.parseColor("#E5E5E5"));
			}
			holder.leftLayout.setClickable(false);
			holder.rightLayout.setClickable(true);
			holder.rightLayout.setLongClickable(true);
			holder.middleLayout.setClickable(true);
			holder.middleLayout.setLongClickable(true);
		}
		// The tip is tried on every bind of row 0; showTipWindow itself decides whether it
		// appears.
		if (position == 0) {
			showTipWindow(holder.timeView);
		}
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		// With multiChoice set, each data change resizes checkedStates to the new item count and
		// re-checks only the activity's selected position, dropping earlier checks. selectedCount
		// becomes 1 only if that position is in range; otherwise it becomes 0.
		if (multiChoice) {
			this.checkedStates = new boolean[this.items.size()];
			selectedCount = 0;
			for (int i = 0; i < this.items.size(); i++) {
				if (i == ((MyRingtoneBoxActivity) context).getSelectedPosition()) {
					checkedStates[i] = true;
					selectedCount = 1;
					((MyRingtoneBoxActivity) context).setDeleteDisabled(false);
					if (this.items.size() == 1) {
						((MyRingtoneBoxActivity) context).updateSelectAllText(true);
					}
				} else
					checkedStates[i] = false;
			}
		}
		// The rebuild above runs before super.notifyDataSetChanged so the redraw sees the new
		// array.
		super.notifyDataSetChanged();
	}
}
