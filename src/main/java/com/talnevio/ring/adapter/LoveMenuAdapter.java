/*
 * Feeds a list of liked playlists into a list view and, when the context is a LoveManagerActivity,
 * drives that activity's multi-choice mode. A parallel array holds one checked flag per playlist.
 * It is seeded so that only the activity's selected position starts checked, and
 * notifyDataSetChanged rebuilds it only after setCheckedInit(true). getView shows or hides each
 * row's action bar and check mark and starts the in or out animation; the listeners of those
 * animations set animationEnded and clear collapsing, and later getView calls read both flags.
 * removeLove posts a removal request whose reply DeleteLoveCallback3 handles, reading
 * progressDialog and context from this adapter.
 */
package com.talnevio.ring.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnevio.ring.R;
import com.talnevio.ring.activity.LoveManagerActivity;
import com.talnevio.ring.db.UserHelper;
import com.talnevio.ring.dialog.LoadingDialog2;
import com.talnevio.ring.http.HttpClient2;
import com.talnevio.ring.http.RequestParams;
import com.talnevio.ring.model.MusicMenuModel;
import com.talnevio.ring.model.enumModel.LoveModelEnum;
import com.talnevio.ring.util.ImageUtil;
import com.talnevio.ring.util.PhoneMsgUtil;
import com.talnevio.ring.util.ToolsUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 喜爱菜单歌单管理适配器
 * 
 */
public class LoveMenuAdapter extends BaseAdapter {


	/**
	 * The caller's list is stored as given, so changes made through the caller's reference appear
	 * on the next redraw.
	 */
	private List<MusicMenuModel> musicMenus;
	private LayoutInflater inflater;
	/**
	 * Side length in pixels of every square cover image, worked out once in the constructor.
	 */
	private int imageSize;
	Context context;
	/**
	 * Set through setCollapsing to make getView play the out animation. MultiChoiceOutAnimListener
	 * clears it when that animation ends.
	 */
	boolean collapsing;
	private UserHelper userHelper;
	private com.talnevio.ring.http.HttpClient2 httpHelper;
	/**
	 * Package-visible so DeleteLoveCallback3 can dismiss it when a reply arrives.
	 */
	LoadingDialog2 progressDialog;
	private ImageUtil imageLoader;
	/**
	 * Number of checked rows. This adapter only ever sets it to 1 while seeding; every other
	 * change comes through setSelectedCount.
	 */
	private int selectedCount = 0;
	
	/** 标识多选栏是否显示动画结束了 */
	boolean animationEnded = false;
	/** 是否需要初始化选择框的选择状态 */
	private boolean checkedInit = false;
	/**
	 * One flag per playlist, indexed by list position. It is created only when the context is a
	 * LoveManagerActivity, so it stays null otherwise.
	 */
	private boolean[] checkedStates;
	private Animation inAnimation;
	
	public int getSelectedCount() {
		return selectedCount;
	}
	
	public LoveMenuAdapter(Context context, List<MusicMenuModel> musicMenus) {
		this.musicMenus = musicMenus;
		this.context = context;
		collapsing = false;
		httpHelper = new HttpClient2();
		inflater = LayoutInflater.from(context);
		userHelper = new UserHelper(context);
		imageLoader = new ImageUtil(context);
		PhoneMsgUtil phoneMsgUtil = new PhoneMsgUtil(context);
		// Half the first value returned by getDPI, minus 20. For example, a first value of 1080
		// gives 1080 / 2 - 20 = 520 pixels.
		imageSize = phoneMsgUtil.getDPI()[0] / 2 - 20;
		if (context instanceof LoveManagerActivity) {
			// Only the index equal to the activity's selected position is checked; that sets the
			// count to 1 and enables delete. If that playlist is the only one, the select-all text
			// is switched as well. If the selected position matches no index, every flag stays
			// false and the count stays 0.
			checkedStates = new boolean[musicMenus.size()];
			for (int i = 0; i < musicMenus.size(); i++) {
				if (i == ((LoveManagerActivity) context).getSelectedPosition()) {
					checkedStates[i] = true;
					selectedCount = 1;
					((LoveManagerActivity) context).setDeleteDisabled(false);
					if (musicMenus.size() == 1) {
						((LoveManagerActivity) context).setSelectAllText(true);
					}
				} else {
					checkedStates[i] = false;
				}
			}
			// The in animation is loaded once and shared by every row. Its listener sets
			// animationEnded when the animation finishes.
			inAnimation = AnimationUtils.loadAnimation(context,
					R.anim.multichoice_translate_in);
			inAnimation.setAnimationListener(new MultiChoiceInAnimListener(this, context));
		}
		progressDialog = new LoadingDialog2(context);
	}

	/**
	 * 获取歌单模型
	 * 
	 * @param position
	 *            位置
	 * @return
	 */
	public MusicMenuModel getMenuModel(int position) {
		// Throws IndexOutOfBoundsException for a position outside the list.
		return musicMenus.get(position);
	}

	/**
	 * 取消喜爱歌单
	 * 
	 * @param menuModel
	 *            喜爱歌单实体类
	 * @param needTip
	 *            是否需要提示
	 */
	public void removeLove(final MusicMenuModel menuModel,
			final boolean needTip) {
		if (needTip) {
			progressDialog.show();
		}
		RequestParams requestParams = new RequestParams();
		// The request sends the playlist's uuid, with the name of the PAPER enum value as its
		// type.
		requestParams.put("uuid", menuModel.getUuid());
		requestParams.put("type", LoveModelEnum.PAPER.name());

		List<Header> headers = new ArrayList<Header>();
		// The token header is read from the stored user info on every call.
		headers.add(new BasicHeader("token", userHelper.queryUserInfo()
				.getToken()));
		Header[] headerArray = new Header[headers.size()];
		headers.toArray(headerArray);

		// The callback receives this adapter, the tip flag and the model, so it can close the
		// dialog and tell the activity which model to drop.
		httpHelper.post("https://api.ringtones.example/iface/token/removelike", headerArray,
				requestParams, null, new DeleteLoveCallback3(this, needTip, menuModel));
	}

	/**
	 * 设置是否需要收缩多选栏操作项
	 * @param collapsing
	 */
	public void setCollapsing(boolean collapsing) {
		this.collapsing = collapsing;
	}
	
	/**
	 * 设置被选择的项目的总数
	 * @param selectedCount
	 */
	public void setSelectedCount(int selectedCount) {
		this.selectedCount = selectedCount;
	}
	
	/**
	 * 是否需要初始化checkbox的选择状态
	 * @param checkedInit
	 */
	public void setCheckedInit(boolean checkedInit) {
		this.checkedInit = checkedInit;
	}
	
	/**
	 * Returns the live array, so a caller that changes a flag also changes what getView draws.
	 */
	public boolean[] getCheckedStates() {
		return checkedStates;
	}
	
	/**
	 * 重置多选栏动画
	 */
	public void resetAnimation() {
		// With the flag cleared, the next getView calls start the row animation again.
		animationEnded = false;
	}
	
	@Override
	public int getCount() {
		return musicMenus.size();
	}

	@Override
	public Object getItem(int position) {
		return getMenuModel(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final MusicMenuModel menuModel = musicMenus.get(position);
		LoveMenuHolder holder;
		if (view == null) {
			holder = new LoveMenuHolder(this);
			view = inflater
					.inflate(R.layout.music_menu_list_item, parent, false);
			holder.coverImage = (ImageView) view.findViewById(R.id.imageView);
			holder.likeCount = (TextView) view.findViewById(R.id.like_count);
			holder.titleText = (TextView) view.findViewById(R.id.title);
			holder.authorText = (TextView) view.findViewById(R.id.author);
			holder.musicCountText = (TextView) view
					.findViewById(R.id.music_count);
			holder.setButtons = (LinearLayout) view.findViewById(R.id.set);
			holder.checkedMark = (ImageView) view.findViewById(R.id.checked);
			view.setTag(holder);
		} else {
			holder = (LoveMenuHolder) view.getTag();
		}
		// Every bound row, recycled or new, has its cover forced to imageSize by imageSize before
		// the image loads.
		holder.coverImage.getLayoutParams().height = imageSize;
		holder.coverImage.getLayoutParams().width = imageSize;
		//多选状态下不让图片动画运行
		if (context instanceof LoveManagerActivity) {
			if (((LoveManagerActivity) context).isMultiChoice()) {
				imageLoader.setHasAnimation(false);
			} else {
				imageLoader.setHasAnimation(true);
			}
		} else {
			imageLoader.setHasAnimation(true);
		}
		imageLoader.display(menuModel.getTitleImg(), holder.coverImage,
				R.drawable.image_loading_1, R.drawable.image_load_failure_1);
		holder.likeCount.setText(String.valueOf(menuModel.getLikecount()));
		holder.titleText
				.setText(ToolsUtil.isStringNullOrEmpty(menuModel.getTitle()) ? "未知歌单"
						: menuModel.getTitle());
		holder.musicCountText
				.setText("收录" + menuModel.getMusicCount() + "首");
		holder.authorText.setText("小编："
				+ (ToolsUtil.isStringNullOrEmpty(menuModel.getUserName()) ? "佚名"
						: menuModel.getUserName()));
		
		if (context instanceof LoveManagerActivity) {
			// 判断是否多选状态
			if (!((LoveManagerActivity) context).isMultiChoice()) {
				//是否需要收缩操作栏
				if (collapsing) {
					// The out animation is created per row so that its listener hides this
					// holder's views and clears collapsing when it ends. The bar stays visible
					// until then. If animationEnded is already true, no animation starts and the
					// bar stays visible while collapsing is set.
					Animation outAnim = AnimationUtils.loadAnimation(context, R.anim.multichoice_translate_out);
					outAnim.setAnimationListener(new MultiChoiceOutAnimListener(this, holder));
	
					holder.setButtons.setVisibility(View.VISIBLE);
					if (!animationEnded) {
						holder.setButtons.startAnimation(outAnim);
					}
				} else {
					// Outside multi-choice, with no collapse pending, any running animation is
					// cancelled and both the bar and the check mark are hidden.
					holder.setButtons.clearAnimation();
					
					holder.checkedMark.setVisibility(View.GONE);
					holder.setButtons.setVisibility(View.GONE);
				}
			} else {
				holder.setButtons.setVisibility(View.VISIBLE);
				holder.checkedMark.setVisibility(View.VISIBLE);
				// checkedStates is indexed by position, so it must be as long as the list.
				// notifyDataSetChanged rebuilds it only when checkedInit is set.
				if (checkedStates[position]) {
					holder.checkedMark.setImageResource(R.drawable.multi_choice_select_true_2);
				} else {
					holder.checkedMark.setImageResource(R.drawable.multi_choice_select_false_2);
				}
				// Every row starts the shared in animation until it has ended. After that, rows
				// just show the check mark without animating.
				if (!animationEnded) {
					holder.setButtons.startAnimation(inAnimation);
				} else {
					holder.checkedMark.setVisibility(View.VISIBLE);
				}
			}
		}
		return view;
	}


	@Override
	public void notifyDataSetChanged() {
		// Rebuilds the flags from the activity's selected position by the same rules as the
		// constructor, so earlier selections are dropped. Without checkedInit the old array is
		// kept, even if the list length has changed.
		if (context instanceof LoveManagerActivity && checkedInit) {
			checkedStates = new boolean[musicMenus.size()];
			for (int i = 0; i < musicMenus.size(); i++) {
				if (i == ((LoveManagerActivity) context).getSelectedPosition()) {
					checkedStates[i] = true;
					selectedCount = 1;
					((LoveManagerActivity) context).setDeleteDisabled(false);
					if (musicMenus.size() == 1) {
						((LoveManagerActivity) context).setSelectAllText(true);
					}
				} else {
					checkedStates[i] = false;
				}
			}
		}
		// Runs after the flags are rebuilt, so the redraw uses the new flags.
		super.notifyDataSetChanged();
	}
}
