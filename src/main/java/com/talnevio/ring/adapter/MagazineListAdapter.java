/*
 * Binds a list of music collections to magazine rows and tailors each row to the hosting screen:
 * multi-choice check marks with slide animations on the favourites screen, a delete button on the
 * user's own magazine screen, and category headers elsewhere. getView derives a relative upload
 * time, picks author and cover by collection type, and wires click listeners that reach back into
 * the adapter's package fields. Deletions go out through deletePublicity or deleteLike, whose
 * callbacks dismiss the shared loading dialog and update the hosting activity. Multi-choice state
 * lives in checkedStates, selectedCount, animatingOut and animationDone, which the animation
 * listeners change as animations end.
 */
package com.talnevio.ring.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnevio.ring.R;
import com.talnevio.ring.activity.LoveManagerActivity;
import com.talnevio.ring.activity.MagazineClassifyDetailsActivity;
import com.talnevio.ring.activity.MyMagazineActivity;
import com.talnevio.ring.db.UserHelper;
import com.talnevio.ring.dialog.LoadingDialog2;
import com.talnevio.ring.dialog.MessageDialog;
import com.talnevio.ring.http.HttpClient2;
import com.talnevio.ring.http.RequestParams;
import com.talnevio.ring.model.MusicCollection;
import com.talnevio.ring.model.enumModel.LoveModelEnum;
import com.talnevio.ring.model.enumModel.MagazineEnum;
import com.talnevio.ring.util.ImageUtil;
import com.talnevio.ring.util.PhoneMsgUtil;
import com.talnevio.ring.util.ToolsUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class MagazineListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Selects the header layout in getView: 0 shows category rows, 1 shows the "All" and
	 * recommendation header on the first row, and other values skip that block.
	 */
	public int viewMode = 0;
	private List<MusicCollection> collections;
	Context context;

	private Animation inAnimation;

	/**
	 * Holds one flag per collection, indexed by list position, and is read only on the favourites
	 * screen in multi-choice mode. It is allocated only there, so its length must track
	 * collections; notifyDataSetChanged rebuilds it when choiceMode is on.
	 */
	private boolean[] checkedStates;

	private int selectedCount = 0;

	/**
	 * True while rows should play the slide-out animation after multi-choice ends; it is set
	 * through setAnimatingOut and cleared by HideCheckAnimationListener when a row's animation
	 * finishes.
	 */
	boolean animatingOut;

	/**
	 * Set when the shared slide-in animation ends, so rows bound afterwards no longer restart it;
	 * resetAnimationState clears it before the next mode change.
	 */
	boolean animationDone = false;

	/**
	 * When true, notifyDataSetChanged resets the checked flags to the activity's selected
	 * position.
	 */
	private boolean choiceMode = false;

	private UserHelper userHelper;

	MessageHandler handler;

	private ImageUtil imageUtil;

	private HttpClient2 httpClient;
	/**
	 * Shared by both delete requests: shown when their feedback flag is set and dismissed by the
	 * matching callback under the same flag.
	 */
	LoadingDialog2 loadingDialog;
	MessageDialog confirmDialog;

	public MagazineListAdapter(Context context,
			List<MusicCollection> collections) {
		this.context = context;
		this.collections = collections;
		this.context = context;
		this.animatingOut = false;
		inflater = LayoutInflater.from(context);
		handler = new MessageHandler(this);
		httpClient = new HttpClient2();
		userHelper = new UserHelper(context);
		imageUtil = new ImageUtil(context);
		// Only the favourites screen needs selection state and the slide-in animation, so
		// checkedStates and inAnimation stay null elsewhere.
		if (context instanceof LoveManagerActivity) {
			checkedStates = new boolean[collections.size()];
			for (int i = 0; i < collections.size(); i++) {
				// Pre-selects the row the activity reports as selected, so multi-choice starts
				// with that row checked and delete enabled; in a single-item list that row is the
				// whole list, hence the select-all text switch.
				if (i == ((LoveManagerActivity) context).getSelectedPosition()) {
					checkedStates[i] = true;
					selectedCount = 1;
					((LoveManagerActivity) context).setDeleteDisabled(false);
					if (collections.size() == 1) {
						((LoveManagerActivity) context).setSelectAllText(true);
					}
				} else {
					checkedStates[i] = false;
				}
			}

			inAnimation = AnimationUtils
					.loadAnimation(context, R.anim.multichoice_translate_in);
			// One Animation instance and one listener serve all rows; when it ends, animationDone
			// is set for the whole adapter.
			inAnimation.setAnimationListener(new ChoiceAnimationListener(
					MagazineListAdapter.this, context));
		}
		loadingDialog = new LoadingDialog2(context);
	}

	@Override
	public int getCount() {
		return collections.size();
	}

	@Override
	public Object getItem(int position) {
		return getCollection(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public int getSelectedCount() {
		return selectedCount;
	}

	public MusicCollection getCollection(int position) {
		return collections.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MusicCollection magazine = collections.get(position);
		ListItemHolder holder;
		// A recycled view is reused only when its holder was built for this same position; any
		// other position inflates a fresh row, so the holder matches the row it shows.
		if (convertView == null
				|| ((ListItemHolder) convertView.getTag()).position != position) {
			convertView = inflater.inflate(R.layout.music_magazine_item, parent,
					false);

			holder = new ListItemHolder(MagazineListAdapter.this);
			holder.position = position;
			holder.titleImage = (ImageView) convertView
					.findViewById(R.id.titleImg);
			holder.titleText = (TextView) convertView.findViewById(R.id.title);
			holder.authorText = (TextView) convertView.findViewById(R.id.author);
			holder.descText = (TextView) convertView.findViewById(R.id.tvDes);
			holder.typeLayout = (RelativeLayout) convertView
					.findViewById(R.id.type);

			holder.classLayout = (RelativeLayout) convertView
					.findViewById(R.id.magazine_class_relative);
			holder.classTitleText = (TextView) convertView
					.findViewById(R.id.magazine_title_tv);
			holder.moreLayout = (LinearLayout) convertView
					.findViewById(R.id.magazine_title_more);
			holder.header1Layout = (RelativeLayout) convertView
					.findViewById(R.id.header1);
			holder.loveCountText = (TextView) convertView
					.findViewById(R.id.loveCount);
			holder.deleteText = (TextView) convertView
					.findViewById(R.id.delete);

			holder.bodyLayout = (RelativeLayout) convertView
					.findViewById(R.id.body);

			PhoneMsgUtil phoneMsgUtil = new PhoneMsgUtil(context);
			// 获取屏幕分辨率
			int[] phonMsg = phoneMsgUtil.getDPI();
			// 根据需要修改大小
			RelativeLayout.LayoutParams bodyParam = (RelativeLayout.LayoutParams) holder.bodyLayout
					.getLayoutParams();
			// The body height is half of the first value from getDPI(); for example, 1080 gives a
			// 540-pixel body.
			bodyParam.height = phonMsg[0] / 2;
			holder.bodyLayout.setLayoutParams(bodyParam);
			convertView.setTag(holder);
		} else {
			holder = (ListItemHolder) convertView.getTag();
		}
		// Header and upload-time views differ by screen, so these holder fields are reassigned on
		// every bind rather than kept with the holder.
		if (context instanceof MyMagazineActivity) {
			holder.classLayout.setVisibility(View.GONE);
			holder.uploadTimeText = (TextView) convertView
					.findViewById(R.id.uploadTime2);
			convertView.findViewById(R.id.header1).setVisibility(View.GONE);
			convertView.findViewById(R.id.header2).setVisibility(View.VISIBLE);
		} else {
			holder.uploadTimeText = (TextView) convertView
					.findViewById(R.id.uploadTime1);
			convertView.findViewById(R.id.header2).setVisibility(View.GONE);
			convertView.findViewById(R.id.header1).setVisibility(View.VISIBLE);
			if (context instanceof LoveManagerActivity) {
				holder.setLayout = (LinearLayout) convertView
						.findViewById(R.id.set);
				holder.checkedImage = (ImageView) convertView
						.findViewById(R.id.checked);
				if (MagazineEnum.DIYPUBLICITY.name().equals(
						magazine.getType())) {
					holder.typeLayout.setVisibility(View.VISIBLE);
				} else {
					holder.typeLayout.setVisibility(View.GONE);
				}
			}
		}
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		Date nowDate = new Date(System.currentTimeMillis()); // 系统当前时间
		// -1 marks a failed parse: the catch leaves it unchanged, and the branches below map it to
		// the parse-error text.
		long diff = -1;
		try {
			Date curDate = formatter.parse(magazine.getCreateTime());
			diff = nowDate.getTime() - curDate.getTime();
		} catch (ParseException e) {
		}
		if (diff >= 0) {
			// Whole days come from integer division; for example, a diff of 90,000,000 ms is 1.04
			// days, truncated to 1, which shows the yesterday label.
			long day = diff / 1000 / 60 / 60 / 24;
			if (day == 0) {
				holder.uploadTimeText.setText("今天");
			} else if (day == 1) {
				holder.uploadTimeText.setText("昨天");
			} else {
				String createTime = magazine.getCreateTime();
				String[] createTimes = createTime.split(" ");
				String showTime = "";
				// Older items show the stored time, but a time whose hour field is "00" is cut to
				// its date part; a value without a space is shown as it is.
				if (createTimes.length >= 2) {
					String[] times = createTimes[1].split(":");
					if ("00".equals(times[0])) {
						showTime = createTimes[0];
					} else {
						showTime = createTime;
					}
					holder.uploadTimeText.setText((createTime.contains(" ")) ? showTime
							: createTime);
				} else {
					holder.uploadTimeText.setText(createTime);
				}

			}
		} else if (diff < 0 && diff != -1) {
			// A parsed creation time later than the device clock lands here.
			holder.uploadTimeText.setText("系统时间与服务器时间不一致");
		} else {
			holder.uploadTimeText.setText("上传时间解析错误");
		}

		// In view mode 0, the classify details screen drops the category header and uses a white
		// header with a 7-pixel grey divider. Other screens hide header1 and let the "more" link
		// open this collection's category.
		if (viewMode == 0) {
			if (context instanceof MagazineClassifyDetailsActivity) { // 分类详情界面
				holder.classLayout.setVisibility(View.GONE);
				convertView.findViewById(R.id.header1).setBackgroundColor(
						Color.parseColor("#ffffff"));
				View view = convertView.findViewById(R.id.l3);
				view.setBackgroundColor(Color.parseColor("#9c9c9c"));
				ViewGroup.LayoutParams params = view.getLayoutParams();
				params.height = 7;
				view.setLayoutParams(params);
			} else {
				if ((position % 3) == 0) {
					holder.classLayout.setVisibility(View.GONE);
					holder.classTitleText
							.setText(magazine.getTypeStr() == null ? "其他"
									: magazine.getTypeStr());
					if (context instanceof MyMagazineActivity) {
						holder.classLayout.setVisibility(View.GONE);
					}
				} else {
					holder.classLayout.setVisibility(View.GONE);
				}
				convertView.findViewById(R.id.header1).setVisibility(View.GONE);
				holder.moreLayout.setOnClickListener(new ClassifyClickListener(
						this, holder, magazine));
			}
		} else if (viewMode == 1) {
			holder.header1Layout.setVisibility(View.GONE);
			// Only the first row carries the visible "All" header with the recommendation link;
			// row 2 sets the title but keeps the header hidden.
			if (position == 0 || position == 2) {
				if (position == 0) {
					holder.classLayout.setVisibility(View.VISIBLE);
					// The empty listener makes the header swallow taps instead of passing them to
					// the list row.
					holder.classLayout
							.setOnClickListener(new EmptyClickListener(MagazineListAdapter.this));
					holder.moreLayout.setVisibility(View.VISIBLE);
					((TextView) holder.moreLayout
							.findViewById(R.id.more_change_marve))
							.setText("精彩推荐");
					holder.classTitleText.setText("全部");
					holder.moreLayout
							.setOnClickListener(new RecommendClickListener(MagazineListAdapter.this));
				} else if (position == 2) {
					holder.classLayout.setVisibility(View.GONE);
					holder.classTitleText.setText("全部");
				}
			} else {
				holder.classLayout.setVisibility(View.GONE);
			}
		}
		holder.titleText.setText("【" + magazine.getTitle() + "】");
		holder.descText.setText(ToolsUtil.isStringNullOrEmpty(magazine
				.getTitleSmall()) ? "该杂志没有简介"
				: magazine.getTitleSmall().trim());
		holder.loveCountText.setText(String.valueOf(magazine.getLikecount()));

		if (context instanceof LoveManagerActivity
				&& ((LoveManagerActivity) context).isMultiChoice()) {// 设置多选状态时，图片禁止进行动画
			imageUtil.setHasAnimation(false);
		} else {// 其他状态下图片进行动画
			imageUtil.setHasAnimation(true);
		}
		// DIY publicity items show the uploader's nickname and main image; other types show the
		// author and title image, with the anonymous placeholder for empty names.
		if (MagazineEnum.DIYPUBLICITY.name().equals(magazine.getType())) {
			holder.authorText
					.setText(ToolsUtil.isStringNullOrEmpty(magazine
							.getNickname()) ? "佚名" : magazine.getNickname());
			imageUtil.display(magazine.getMainImg(), holder.titleImage,
					R.drawable.image_loading_2, R.drawable.image_load_failure_2);
		} else {
			holder.authorText
					.setText(ToolsUtil.isStringNullOrEmpty(magazine.getAuthor()) ? "佚名"
							: magazine.getAuthor());
			imageUtil.display(magazine.getTitleImg(), holder.titleImage,
					R.drawable.image_loading_2, R.drawable.image_load_failure_2);
		}
		// This block runs after the view-mode logic, so its header and divider settings override
		// that logic for the favourites screen.
		if (context instanceof LoveManagerActivity) { // 我的收藏界面
			holder.classLayout.setVisibility(View.GONE);
			holder.header1Layout.setVisibility(View.VISIBLE);
			holder.header1Layout.setBackgroundColor(Color.parseColor("#ffffff"));
			View view = convertView.findViewById(R.id.l3);
			view.setBackgroundColor(Color.parseColor("#9c9c9c"));
			ViewGroup.LayoutParams params = view.getLayoutParams();
			params.height = 7;
			view.setLayoutParams(params);
			if (!((LoveManagerActivity) context).isMultiChoice()) { // 当前不是多选状态
				if (animatingOut) { // 是否为退出动画
					Animation anim = AnimationUtils
							.loadAnimation(context,
									R.anim.multichoice_translate_out);
					anim.setAnimationListener(new HideCheckAnimationListener(
							MagazineListAdapter.this, holder));

					// The strip is made visible so the slide-out can be seen;
					// HideCheckAnimationListener hides it when the animation ends.
					holder.setLayout.setVisibility(View.VISIBLE);
					if (!animationDone) {
						holder.setLayout.startAnimation(anim);
					}
				} else {
					// Outside multi-choice with no exit animation pending, any running animation
					// is cleared and the selection strip is hidden at once.
					holder.setLayout.clearAnimation();
					holder.checkedImage.setVisibility(View.GONE);
					holder.setLayout.setVisibility(View.GONE);
				}
			} else {
				holder.setLayout.setVisibility(View.VISIBLE);
				holder.checkedImage.setVisibility(View.VISIBLE);
				// The check mark image follows checkedStates for this position, which needs the
				// array to be at least as long as the list.
				if (checkedStates[position]) {
					holder.checkedImage
							.setImageResource(R.drawable.multi_choice_select_true_2);
				} else {
					holder.checkedImage
							.setImageResource(R.drawable.multi_choice_select_false_2);
				}
				// Until the shared slide-in ends, each newly bound row starts it; afterwards, rows
				// just show the check mark.
				if (!animationDone) {
					holder.setLayout.startAnimation(inAnimation);
				} else {
					holder.checkedImage.setVisibility(View.VISIBLE);
				}
			}
		} else if (context instanceof MyMagazineActivity) {
			holder.deleteText.setOnClickListener(new DeleteClickListener(this,
					magazine));
		}
		return convertView;

	}

	/**
	 * Deletes one of the user's own published magazines by id and sends the stored user token as a
	 * "token" header. With flag set, the loading dialog appears here and DeleteMagazineCallback
	 * dismisses it; MessageHandler calls this with flag true.
	 */
	final void deletePublicity(MusicCollection collection, boolean flag) {
		if (flag) {
			loadingDialog.show();
		}
		List<Header> headers = new ArrayList<Header>();
		headers.add(new BasicHeader("token", userHelper.queryUserInfo()
				.getToken()));
		Header[] headerArray = new Header[headers.size()];
		headers.toArray(headerArray);
		RequestParams params = new RequestParams();
		params.put("id", collection.getUuid());
		httpClient.request("https://api.service.example/iface/token/diy/publicity/del",
				headerArray, params, null, new DeleteMagazineCallback(this,
						flag, collection));
	}

	/**
	 * Removes a collection from the user's likes. DIY publicity items go to the DIY like endpoint
	 * with DeleteUserCallback; every other type goes to the general remove-like endpoint with type
	 * PAPER and DeleteLoveCallback2. Both send the uuid and the token header, and flag pairs the
	 * dialog shown here with its dismissal in the callback.
	 */
	public void deleteLike(MusicCollection collection, boolean flag) {
		if (flag) {
			loadingDialog.show();
		}
		List<Header> headers = new ArrayList<Header>();
		headers.add(new BasicHeader("token", userHelper.queryUserInfo()
				.getToken()));
		Header[] headerArray = new Header[headers.size()];
		headers.toArray(headerArray);
		if (MagazineEnum.DIYPUBLICITY.name().equals(collection.getType())) {
			RequestParams params = new RequestParams();
			params.put("uuid", collection.getUuid());
			httpClient.request(
					"https://api.service.example/iface/token/diy/publicity/mylike/del",
					headerArray, params, null, new DeleteUserCallback(this,
							flag, collection));
		} else {
			RequestParams params = new RequestParams();
			params.put("uuid", collection.getUuid());
			params.put("type", LoveModelEnum.PAPER.name());
			httpClient.request("https://api.service.example/iface/token/removelike",
					headerArray, params, null, new DeleteLoveCallback2(this,
							flag, collection));
		}
	}

	public void setAnimatingOut(boolean animatingOut) {
		this.animatingOut = animatingOut;
	}

	/**
	 * The adapter never counts checkedStates itself; callers keep this number in step with the
	 * flags they toggle.
	 */
	public void setSelectedCount(int selectedCount) {
		this.selectedCount = selectedCount;
	}

	public void setChoiceMode(boolean choiceMode) {
		this.choiceMode = choiceMode;
	}

	/**
	 * Returns the live array, so callers toggle selections in place.
	 */
	public boolean[] getChecked() {
		return checkedStates;
	}

	public void resetAnimationState() {
		this.animationDone = false;
	}

	/**
	 * In choice mode, the checked flags are rebuilt before the list redraws, so their length
	 * follows any change to collections and the selection falls back to the activity's selected
	 * position.
	 */
	@Override
	public void notifyDataSetChanged() {
		if (context instanceof LoveManagerActivity
				&& (this.choiceMode == true)) {
			checkedStates = new boolean[collections.size()];
			for (int i = 0; i < collections.size(); i++) {
				if (i == ((LoveManagerActivity) context).getSelectedPosition()) {
					checkedStates[i] = true;
					selectedCount = 1;
					((LoveManagerActivity) context).setDeleteDisabled(false);
					if (collections.size() == 1) {
						((LoveManagerActivity) context).setSelectAllText(true);
					}
				} else {
					checkedStates[i] = false;
				}
			}
		}
		super.notifyDataSetChanged();
	}

}
