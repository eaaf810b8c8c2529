/*
 * Shows one music collection as a two-tab page: a detail list with an auto-rotating banner flow,
 * and a paginated comment list. onCreate reads the MusicCollection and its flags from the Intent,
 * builds both tab pages through initTabs and initTabPage, then fires HTTP requests for the detail
 * data and the first comment page. Row taps come in through onStateChanged, which sets
 * playPosition, isRecord and playing, repaints the row with refreshPlayingItem and posts
 * updateRunnable. Player events come back through the ToneStateListener methods and are posted to
 * handler as runnables. diyMode and previewMode are fixed in onCreate and choose endpoints, text
 * fields and whether the detail tab makes a request at all.
 */
package com.talnevio.ring.activity;

import static com.talnevio.ring.util.ToolsUtil.firstLineIndent;
import static com.talnevio.ring.util.ToolsUtil.firstLineIndentForHtml;
import static com.talnevio.ring.util.ToolsUtil.isStringNullOrEmpty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnevio.ring.BaseActivity;
import com.talnevio.ring.R;
import com.talnevio.ring.adapter.BannerAdapter;
import com.talnevio.ring.adapter.CommentAdapter;
import com.talnevio.ring.adapter.ItemIndexCallback;
import com.talnevio.ring.adapter.MagazineDetailAdapter;
import com.talnevio.ring.callback.DownloadListener;
import com.talnevio.ring.callback.ToneStateListener;
import com.talnevio.ring.db.UserHelper;
import com.talnevio.ring.dialog.ShareDialog2;
import com.talnevio.ring.http.RequestParams;
import com.talnevio.ring.model.Banner;
import com.talnevio.ring.model.CommentModel;
import com.talnevio.ring.model.MusicCollection;
import com.talnevio.ring.model.MusicCollectionDetail;
import com.talnevio.ring.model.ShareModel;
import com.talnevio.ring.model.UserInfo;
import com.talnevio.ring.model.enumModel.CommentEnum;
import com.talnevio.ring.model.enumModel.MagazineEnum;
import com.talnevio.ring.model.enumModel.ShareTypeEnum;
import com.talnevio.ring.player.PlaybackState;
import com.talnevio.ring.util.ImageUtilHead;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.PhoneMsgUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.talnevio.ring.widget.CircleFlowIndicator;
import com.talnevio.ring.widget.CircleImageView;
import com.talnevio.ring.widget.PlayButton;
import com.talnevio.ring.widget.PullToRefreshBase;
import com.talnevio.ring.widget.PullToRefreshBase.OnRefreshListener2;
import com.talnevio.ring.widget.PullToRefreshListView;
import com.talnevio.ring.widget.ViewFlow;
import com.talnevio.ring.http.HttpClient2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * Acts as its own listener for tab clicks, row play callbacks, player state, downloads and
 * pull-to-refresh, so all playback state lives in the fields below and is changed only from those
 * callbacks.
 */
@SuppressLint("InflateParams") public class MagazineDetailActivity extends
		BaseActivity implements View.OnClickListener, ItemIndexCallback,
		ToneStateListener, DownloadListener,OnRefreshListener2<ListView> {
	PullToRefreshListView pullListView;// 分页列表
	MagazineDetailHandler handler;
	/**
	 * The collection from the Intent extra "magazine"; onCreate dereferences it at once, so that
	 * extra must be present.
	 */
	MusicCollection magazine;
	int broadcastType;
	int position = -1;
	private RelativeLayout viewFlowParent;
	/**
	 * True only when the collection's type equals MagazineEnum.DIYPUBLICITY; it selects the diy
	 * endpoints, the share URL and image, the author source, and des instead of content as
	 * recording text.
	 */
	boolean diyMode;
	private boolean hideLoveIcon;

	MusicCollection collection;

	/**
	 * When false, the footer's next button is hidden; loadCurrentTab also hides it in diy mode
	 * whatever this flag says.
	 */
	private boolean showFooter;

	/**
	 * Rows of the detail tab, whose indexes are the playPosition values; in preview mode it is
	 * prefilled from the Intent extra previewDataList.
	 */
	List<MusicCollectionDetail> detailList;
	/**
	 * Comment rows for tab 1; the CommentAdapter is built over this exact instance, so it is
	 * cleared in place and never reassigned.
	 */
	List<CommentModel> commentList;
	List<Banner> bannerList;

	/**
	 * From the extra isPreviewMode; it hides the tab bar and makes loadDetail show the Intent's
	 * preview lists instead of requesting data.
	 */
	boolean previewMode;
	ListView detailListView;
	TextView nextButton;
	// 读取指示标记
	boolean pendingLoad = false;
	boolean pendingRefresh = false;

	// 当前选择的是否为录音
	boolean isRecord = true;
	// 是否允许播放
	boolean allowPlay = true;
	// 是否正在播放
	boolean playing = false;

	// 等待播放标记
	boolean startPending = false;
	// 播放的PositionIndex
	int playPosition = -1;
	// 已开始播放的Position
	int lastPlayPosition = -1;

	/**
	 * Html.fromHtml hands each img src, here a numeric drawable resource id built into the icon
	 * strings, to this getter as the source string.
	 */
	Html.ImageGetter imageGetter;

	/**
	 * Supplies the logged-in user whose token is sent by likeMagazine.
	 */
	UserHelper userHelper;
	// 播放时行尾添加
	String recordIconHtml = " <img src=\"" + R.drawable.recorder_next + "\"/>";
	String playIconHtml = " <img src=\"" + R.drawable.recorder_play + "\"/>";
	String stopIconHtml = " <img src=\"" + R.drawable.recorder_stop + "\"/>";
	// 各个Tab的Adapter
	List<BaseAdapter> adapters;
	// 滑动切换文件的状态标记
	boolean itemSwitching = false;
	// 是否保持播放
	boolean keepPlaying = false;
	private RelativeLayout commentView;
	/**
	 * Container of the detail tab; onClick swaps its visibility with commentView and runs the
	 * slide animations.
	 */
	private RelativeLayout contentView;
	private RelativeLayout typeLayout;
	LinearLayout loveLayout;
	LinearLayout shareLayout;
	TextView loveCountView;
	TextView shareCountView;
	TextView commentLikeCountView;
	TextView commentUnlikeCountView;
	TextView commentContentView;

	/**
	 * Rotation started on each tab's progress image; initTabs loads it before initTabPage uses it.
	 */
	Animation progressAnim;

	private View divider;
	private ViewFlow viewFlow;
	private CircleFlowIndicator circleFlowIndicator;

	// 当前所在tab
	int currentTab = 0;
	// Tab修改
	private LinearLayout tabLayout;
	/**
	 * Tab selected before the last click; onClick compares it with the new tab, so tapping the
	 * current tab skips the swap and the reload.
	 */
	private int previousTab = 0;
	/**
	 * Its length of 2 sets the tab count: the indicator bar width, the loops in initTabs and
	 * onClick, and the size of the per-tab lists all follow it.
	 */
	TextView[] tabViews = new TextView[2];
	private Animation menuIn3Anim;
	private Animation menuIn1Anim;
	private Animation menuOut1Anim;
	private Animation menuOut3Anim;
	// 每个Page的缓存
	List<LinearLayout> progressViews;
	List<ImageView> progressImages;
	List<LinearLayout> noResourcesViews;
	/**
	 * The per-tab caches here and above hold one entry per tab, at the same index as the tab,
	 * because initTabPage appends them for tab 0 and then tab 1.
	 */
	List<LinearLayout> listViewParents;
	CircleImageView authorImage;
	private TextView titleView;
	private TextView desView;
	private TextView authorView;
	private TextView typeView;
	// 当前页码
	int pageIndex = 0;
	// 刷新类型
	int refreshMode = 0;

	/**
	 * Reads the Intent, stops any earlier playback, binds header views, builds both tabs and then
	 * starts loading.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_magazine_detail);
		magazine = (MusicCollection) this.getIntent().getSerializableExtra(
				"magazine");
		// Any other type, including a null one, leaves diyMode false.
		if (MagazineEnum.DIYPUBLICITY.name().equals(magazine.getType())) {
			this.diyMode = true;
		} else {
			this.diyMode = false;
		}
		this.hideLoveIcon = this.getIntent().getBooleanExtra("hideLoveIcon",
				false);
		this.position = this.getIntent().getIntExtra("position", -1);
		this.broadcastType = this.getIntent().getIntExtra("broadcastType", 0);
		this.showFooter = this.getIntent().getBooleanExtra("showFooter", false);
		this.previewMode = this.getIntent().getBooleanExtra("isPreviewMode",
				false);
		bannerList = new ArrayList<Banner>();
		detailList = new ArrayList<MusicCollectionDetail>();
		// The unchecked casts assume the preview extras hold Banner and MusicCollectionDetail
		// lists; outside preview mode both lists start empty.
		if (previewMode) {
			bannerList.addAll((List<Banner>) this.getIntent()
					.getSerializableExtra("previewImgList"));
			detailList.addAll((List<MusicCollectionDetail>) this.getIntent()
					.getSerializableExtra("previewDataList"));
		}
		// 强制停止播放
		PlaybackState.getPlayer(this).stopPlay();
		addActivity(this);
		userHelper = new UserHelper(this);
		this.findViewById(R.id.backButton).setOnClickListener(
				new BackClickListener2(this));
		handler = new MagazineDetailHandler(this);
		imageGetter = new DrawableImageGetter(this);
		// Registers this activity as the player's callback, so onPlayStart, onStartUrl and
		// onProgress receive its events.
		PlaybackState.getPlayer(this).setCallBack(this);
		titleView = (TextView) this.findViewById(R.id.title);
		// The title is wrapped in 【】, with a fallback text when it is empty.
		titleView.setText("【"
				+ (isStringNullOrEmpty(magazine.getTitle()) ? "标题读取错误"
						: magazine.getTitle()) + "】");
		desView = (TextView) this.findViewById(R.id.des);
		desView.setText(isStringNullOrEmpty(magazine.getTitleSmall()) ? "没有简介"
				: magazine.getTitleSmall());
		// initTabs must run before loadCurrentTab, because the load methods use nextButton,
		// viewFlow and handler-driven views bound in initTabPage(0).
		initTabs();
		loadCurrentTab();
		// With currentTab still 0, loadCurrentTab requests the detail data, so this line also
		// requests comment page pageIndex 0 at startup; both tabs load before the user picks one.
		loadComments();
	}

	/**
	 * Binds the views of tab index (0 is detail, 1 is comments), builds its adapter, starts its
	 * spinner and appends everything to the per-tab lists. index must be 0 or 1, or
	 * noResourceButton stays null at the shared tail.
	 */
	private void initTabPage(int index) {
		LinearLayout progressView = null;
		ImageView progressImg = null;
		LinearLayout noResourcesFound = null;
		LinearLayout listViewParent = null;
		TextView noResourceButton = null;
		BaseAdapter adapter = null;

		switch (index) {
		case 0:
			progressView = (LinearLayout) findViewById(R.id.progressView1);
			progressImg = (ImageView) findViewById(R.id.progress_img1);
			noResourcesFound = (LinearLayout) findViewById(R.id.noResourcesFound1);
			listViewParent = (LinearLayout) findViewById(R.id.listViewParent1);
			noResourceButton = (TextView) findViewById(R.id.nrf_refresh1);
			// 改变ViewFlow的高度
			viewFlowParent = (RelativeLayout) findViewById(R.id.viewFlowParent);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewFlowParent
					.getLayoutParams();
			int[] dpi = new PhoneMsgUtil(this).getDPI();
			// The banner height is the first value from getDPI divided by 1.8; for 1080 that gives
			// 600 pixels.
			params.height = (int) (dpi[0] / 1.8);
			viewFlowParent.setLayoutParams(params);

			// 设置文集类别（其他）
			typeLayout = (RelativeLayout) findViewById(R.id.type);
			typeLayout.setVisibility(View.GONE);
			typeView = (TextView) findViewById(R.id.tvType);
			String type = isStringNullOrEmpty(magazine.getTypeStr()) ? "其他"
					: magazine.getTypeStr();

			// The vertical type label gets 1.2 line spacing for 2 characters and 0.8 for 3; other
			// lengths keep the default.
			if (type.length() == 2) {

				typeView.setLineSpacing(0, 1.2f);
			} else if (type.length() == 3) {
				typeView.setLineSpacing(0, 0.8f);
			}
			typeView.setText(type);
			// 设置作者/用户头像和名字
			authorImage = (CircleImageView) findViewById(R.id.authorImg);
			authorView = (TextView) findViewById(R.id.author);
			RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) authorImage
					.getLayoutParams();
			// The avatar's top margin is the banner height less 30dp, so with a 600-pixel banner
			// it starts 30dp above the banner's lower edge.
			params2.topMargin = (int) (dpi[0] / 1.8)
					- PhoneMsgUtil.dip2px(this, 30);
			authorImage.setLayoutParams(params2);
			ImageUtilHead.init(this);
			if (!diyMode) {
				ImageUtilHead.display(magazine.getHeadImg(), authorImage,
						R.drawable.main_user_icon, R.drawable.main_user_icon);
				authorView
						.setText(isStringNullOrEmpty(magazine.getAuthor()) ? "佚名"
								: magazine.getAuthor());
			} else {
				ImageUtilHead.display(magazine.getMainImg(), authorImage,
						R.drawable.main_user_icon, R.drawable.main_user_icon);
				UserInfo info = new UserHelper(this).queryUserInfo();
				// Without a nickname, the logged-in user's mobile is masked to its first 3 and its
				// characters 7 to 10, for example 13800001234 becomes 138****1234; the substring
				// calls need a mobile of at least 11 characters.
				authorView
						.setText(isStringNullOrEmpty(magazine.getNickname()) ? (info == null ? "佚名" : info
								.getMobile().substring(0, 3)
								+ "****"
								+ info.getMobile().substring(7, 11))
								: magazine.getNickname());
			}

			// 构建喜欢/分享的功能区域
			this.divider = findViewById(R.id.divider);
			loveLayout = (LinearLayout) findViewById(R.id.love);
			loveCountView = (TextView) findViewById(R.id.loveCount);
			this.loveCountView.setText(String.valueOf(magazine.getLikecount()));
			// Hiding the love button also hides the divider next to it, so no stray separator is
			// left beside share.
			if (hideLoveIcon) {
				loveLayout.setVisibility(View.GONE);
				divider.setVisibility(View.GONE);
			} else {
				loveLayout.setOnClickListener(new LoginGatedClickListener(this));
			}
			shareLayout = (LinearLayout) findViewById(R.id.share);
			shareCountView = (TextView) findViewById(R.id.shareCount);
			this.shareCountView.setText(String
					.valueOf(magazine.getSharecount()));
			shareLayout.setOnClickListener(new ShareClickListener(this));

			// 设置Footer和Adapter
			detailListView = (ListView) this.findViewById(R.id.detail);
			// Transparent divider and selector, so rows draw no separator line and no press
			// highlight.
			detailListView.setDivider(new ColorDrawable(0x00000000));
			detailListView.setSelector(new ColorDrawable(0x00000000));
			viewFlow = (ViewFlow) this.findViewById(R.id.viewFlow);

			circleFlowIndicator = (CircleFlowIndicator) this
					.findViewById(R.id.circleFlow);
			viewFlow.setFlowIndicator(circleFlowIndicator);

			// The adapter reads detailList itself, so later additions to that list show after a
			// notify without a new adapter.
			adapter = new MagazineDetailAdapter(this, this.detailList, diyMode);
			((MagazineDetailAdapter) adapter).setListener(this);
			((MagazineDetailAdapter) adapter).setDefaultAuthor(magazine.getNickname());
			View view = LayoutInflater.from(this).inflate(
					R.layout.magazine_detail_footer, null);
			nextButton = (TextView) view.findViewById(R.id.next);
			if (this.showFooter) {
				nextButton
						.setOnClickListener(new NextMagazineClickListener(this));
			} else {
				nextButton.setVisibility(View.GONE);
			}
			// The footer is added before setAdapter, which ListView requires before API 19.
			detailListView.addFooterView(view);
			detailListView.setAdapter(adapter);
			detailListView
					.setOnScrollListener(new MagazineDetailScrollListener(this));
			break;
		case 1:
			progressView = (LinearLayout) findViewById(R.id.progressView);
			progressImg = (ImageView) findViewById(R.id.progress_img);
			noResourcesFound = (LinearLayout) findViewById(R.id.noResourcesFound);
			noResourceButton = (TextView) findViewById(R.id.nrf_refresh);
			listViewParent = (LinearLayout) findViewById(R.id.listViewParent);
			commentLikeCountView = (TextView) findViewById(R.id.commentLikeCount);
			commentUnlikeCountView = (TextView) findViewById(R.id.commentUnlikeCount);
			commentContentView = (TextView) findViewById(R.id.commentContent);
			// 评论
			commentContentView
					.setOnClickListener(new MagazineDetailCommentClickListener(
							this));
			// 分页列表
			pullListView = (PullToRefreshListView) this
					.findViewById(R.id.pull_down_view);
			pullListView.setOnRefreshListener2(this);
			ListView listView = pullListView.getRefreshableView();
			listView.setSelector(new ColorDrawable(0x00000000));
			// commentList was created in initTabs before this loop, so the adapter shares the list
			// that later loads fill.
			adapter = new CommentAdapter(this, commentList, magazine.getUuid());
			listView.setAdapter(adapter);
			break;
		}
		// Shared tail for both tabs: the no-resources button gets a listener, and the spinner is
		// shown and rotating until data arrives.
		noResourceButton
				.setOnClickListener(new MagazineDetailNextClickListener(this));
		progressView.setVisibility(View.VISIBLE);
		progressImg.startAnimation(progressAnim);
		this.progressViews.add(progressView);
		this.progressImages.add(progressImg);
		this.noResourcesViews.add(noResourcesFound);
		this.listViewParents.add(listViewParent);
		this.adapters.add(adapter);
	}

	/**
	 * Children 0 and 1 of tabLayout are the indicator bars; the selected one shows R.color.r_red,
	 * and resource 0 clears the others.
	 */
	private void updateTabIcons(int index) {
		for (int i = 0; i < tabViews.length; i++) {
			int res = 0;
			if (i == index) {
				res = R.color.r_red;
			} else {
				res = 0;
			}
			ImageView imageView = (ImageView) tabLayout.getChildAt(i);
			imageView.setImageResource(res);
		}
	}

	private void initTabs() {
		tabLayout = (LinearLayout) findViewById(R.id.main_tab);
		// Each indicator bar gets the screen width split evenly across the tabs, 6 pixels high; a
		// 1080-pixel screen gives 540 by 6. The single params object is shared by both bars.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources()
				.getDisplayMetrics().widthPixels / tabViews.length, 6);
		for (int i = 0; i < tabViews.length; i++) {
			tabLayout.getChildAt(i).setLayoutParams(layoutParams);
		}
		contentView = (RelativeLayout) findViewById(R.id.contentView);
		commentView = (RelativeLayout) findViewById(R.id.commentView);
		// 如果是预览模式查看，隐藏Tab栏
		if (previewMode) {
			this.findViewById(R.id.tabParent).setVisibility(View.GONE);
			// In preview mode the tab bar is gone, so contentView is re-anchored below R.id.l1 to
			// take its space.
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			param.addRule(RelativeLayout.BELOW, R.id.l1);
			contentView.setLayoutParams(param);
		}
		// This call reads only tabViews.length, so it works before tabViews is filled.
		updateTabIcons(0);
		tabViews[0] = (TextView) findViewById(R.id.text1);
		tabViews[1] = (TextView) findViewById(R.id.text2);
		progressAnim = AnimationUtils.loadAnimation(this,
				R.anim.progress_rotate);
		menuIn3Anim = AnimationUtils.loadAnimation(this,
				R.anim.menu_translate_in_3);
		menuIn1Anim = AnimationUtils.loadAnimation(this,
				R.anim.menu_translate_in_1);
		menuOut1Anim = AnimationUtils.loadAnimation(this,
				R.anim.menu_translate_out_1);
		menuOut3Anim = AnimationUtils.loadAnimation(this,
				R.anim.menu_translate_out_3);
		// These lists must exist before the loop below, since initTabPage appends to them and the
		// comment tab builds its adapter over commentList.
		listViewParents = new ArrayList<LinearLayout>();
		progressViews = new ArrayList<LinearLayout>();
		progressImages = new ArrayList<ImageView>();
		commentList = new ArrayList<CommentModel>();
		noResourcesViews = new ArrayList<LinearLayout>();
		adapters = new ArrayList<BaseAdapter>();
		for (int i = 0; i < tabViews.length; i++) {
			tabViews[i].setOnClickListener(this);
			initTabPage(i);
		}
	}

	/**
	 * Finds the tab whose TextView was clicked, updates the indicator, and on an actual tab change
	 * swaps the panels with animations and loads the tab if its list is still empty.
	 */
	@Override
	public void onClick(View v) {
		int currentId = v.getId();
		for (int i = 0; i < tabViews.length; i++) {
			TextView currentTabView = tabViews[i];
			if (currentId == currentTabView.getId()) {
				this.currentTab = i;
				this.updateTabIcons(currentTab);

				switch (currentTab) {
				case 0:
					if (currentTab != previousTab) {
						commentView.setVisibility(View.GONE);
						commentView.startAnimation(menuOut1Anim);
						contentView.setVisibility(View.VISIBLE);
						contentView.startAnimation(menuIn3Anim);
						// The reload runs only when nothing is loaded yet; a tab that already has
						// rows is shown as is.
						if (detailList.size() == 0) {
							// 加载明细数据
							loadCurrentTab();
						}
					}
					break;
				case 1:
					if (currentTab != previousTab) {
						contentView.setVisibility(View.GONE);
						contentView.startAnimation(menuOut3Anim);
						commentView.setVisibility(View.VISIBLE);
						commentView.startAnimation(menuIn1Anim);
						if (commentList.size() == 0) {
							// 加载评论
							loadCurrentTab();
						}
					}
					break;
				}
				// Saved only for a matching tab view, so clicks on any other view leave
				// previousTab untouched.
				previousTab = currentTab;
				break;
			}
		}
	}

	// 加载当前Tab的内容
	final void loadCurrentTab() {
		// Tab 0 requests detail data, tab 1 requests the comment page in pageIndex;
		// pull-to-refresh and onActivityResult also come through here.
		switch (this.currentTab) {
		case 0:
			if (!diyMode) {
				loadPaperDetail();
				loadNextPublicity();
			} else {
				loadDetail();
				// In diy mode there is never a next-issue button, even when showFooter was set.
				nextButton.setVisibility(View.GONE);
			}
			break;
		case 1:
			loadComments();
			break;
		}
	}

	// 加载评论列表
		private void loadComments() {
			// Requests one page of comments of type Magazine for this collection; pageIndex is 0
			// after a reset or pull-down and goes up by one on each pull-up.
			RequestParams params = new RequestParams();
			params.put("type", CommentEnum.Magazine.name());
			params.put("page", String.valueOf(pageIndex));
            params.put("uuid", magazine.getUuid());
			HttpClient2.requestWithHeaders(
					"http://iface.app.example/iface/comment/list", null,//
					params, null,//
					new CommentDataCallback(this));
		}

	// 读取用户文集
	private void loadDetail() {
		// Outside preview mode it requests the diy detail by uuid. In preview mode no request is
		// made: banners come from the Intent lists and the handler gets message 1000 with arg1 0.
		if (!previewMode) {
			RequestParams params = new RequestParams();
			params.put("id", magazine.getUuid());
			LogUtil.error("开始请求");
			HttpClient2.requestWithHeaders("http://iface.app.example/iface/diy/publicity/detail", null,//
					params, null,//
					new UserMagazineDetailCallback(this));
		} else {
			showBanners();
			// 发送消息给Handler
			Message msg = new Message();
			// what 1000 with arg1 0 is the message sent for preview data, after showBanners has
			// already run on bannerList.
			msg.what = 1000;
			msg.arg1 = 0;
			handler.sendMessage(msg);
		}
	}

	// 读取文集
	private void loadPaperDetail() {
		// In non-diy mode this request and loadNextPublicity go out together, so their callbacks
		// may arrive in either order.
		RequestParams params = new RequestParams();
		params.put("uuid", magazine.getUuid());
		HttpClient2.request("http://iface.app.example/iface/paper_detail", //
				params, //
				new MagazineDetailCallback(this));
	}

	// 读取下期阅读
	private void loadNextPublicity() {
		// Asks for the next issue after this collection's uuid; the footer's next button is tied
		// to this data.
		RequestParams params = new RequestParams();
		params.put("uuid", magazine.getUuid());
		HttpClient2.request("http://iface.app.example/iface/publicity_next", //
				params, //
				new NextDetailCallback(this));
	}

	/**
	 * 显示文集的头条
	 */
	final void showBanners() {
		// Banner为空直接返回
		if (bannerList.size() == 0) {
			// With no banners the ViewFlow keeps no adapter and no auto-flow timer is started.
			return;
		}
		BannerAdapter bannerAdapter = new BannerAdapter(this, bannerList);
		bannerAdapter.setListener(this);
		// The side buffer equals the banner count, so the flow keeps all banners around for the
		// loop.
		this.viewFlow.setmSideBuffer(bannerList.size());
		circleFlowIndicator.setViewFlow(viewFlow);
		circleFlowIndicator.requestLayout();
		// The indicator is linked to viewFlow before the adapter is set, so it can follow pages as
		// soon as they exist.
		this.viewFlow.setAdapter(bannerAdapter);
		// 开启轮循
		this.viewFlow.startAutoFlowTimer();
	}

	// 点赞文集
	final void likeMagazine() {
		// Sends a like with the user's token: non-diy posts type PUBLICITY to likepaper, diy posts
		// to the diy publicity like endpoint. queryUserInfo must return a user, since its token is
		// read without a null check.
		if (!diyMode) {
			RequestParams params = new RequestParams();
			params.put("uuid", magazine.getUuid());
			params.put("type", MagazineEnum.PUBLICITY.name());
			List<Header> headers = new ArrayList<Header>();
			headers.add(new BasicHeader("token", userHelper.queryUserInfo()
					.getToken()));
			Header[] hs = new Header[headers.size()];
			headers.toArray(hs);
			HttpClient2.requestWithHeaders("https://iface.app.example/iface/token/likepaper", hs, //
					params, null,//
					new RaiseLoveCallback(this));
		} else {
			RequestParams params = new RequestParams();
			params.put("uuid", magazine.getUuid());
			List<Header> headers = new ArrayList<Header>();
			headers.add(new BasicHeader("token", userHelper.queryUserInfo()
					.getToken()));
			Header[] hs = new Header[headers.size()];
			headers.toArray(hs);
			HttpClient2.requestWithHeaders("https://iface.app.example/iface/token/diy/publicity/like", hs, //
					params, null,//
					new MagazineLoveCallback(this));
		}
	}

	// 更新正在播放的行
	final void refreshPlayingItem() {
		// 播放的行在集合范围内且可见时才更新
		if (playPosition >= 0 && playPosition < detailList.size()
				&& playPosition <= detailListView.getLastVisiblePosition()
				&& playPosition >= detailListView.getFirstVisiblePosition()) {
			// Repaints only the playing row, and only when it lies within detailList and on
			// screen. Its child index is playPosition minus the first visible position: row 7 with
			// row 5 at the top is child 2.
			View item = detailListView.getChildAt(playPosition
					- detailListView.getFirstVisiblePosition());
			// isRecord picks which view to repaint, the song's play bar or the recording's text,
			// so callers set it to the kind being reset before calling.
			if (isRecord == false) {
				// 如果播放的是乐曲
				// 获取已经存在的PlayBar
				PlayButton playBar = (PlayButton) item
						.findViewById(R.id.buttonPlay);
				TextView playTime = (TextView) item
						.findViewById(R.id.playTime);
				int time = (int) detailList.get(playPosition)
						.getMusicPlayTime();
				// The time label is reset to the full track length in m:ss; 125 seconds shows as
				// 2:05.
				playTime.setText(time / 60 + ":" + String.format("%02d", time % 60));
				playBar.reset();
				// 如果正在播放
				if (playing) {
					playBar.start();
				}
			} else {
				// 如果播放的是录音
				TextView desView = (TextView) item.findViewById(R.id.tvDes);
				// 如果正在播放
				if (playing) {
					// While playing, the recording text is rebuilt as HTML with an indented first
					// line and the record icon at the end, on the play background in white.
					String html = "";
					String des = "";
					if (!diyMode) {
						des = isStringNullOrEmpty(detailList.get(playPosition)
								.getContent()) ? "该录音没有配文" : firstLineIndentForHtml(detailList.get(
									playPosition).getContent().trim());
					} else  {
						des = isStringNullOrEmpty(detailList.get(playPosition)
								.getDes()) ? "该录音没有配文" : firstLineIndentForHtml(detailList.get(
									playPosition).getDes().trim());
					}
					html = des + recordIconHtml;
					desView.setText(Html.fromHtml(html, imageGetter, null));
					desView.setBackgroundResource(R.drawable.magazine_detail_record_play_bg);
					desView.setTextColor(Color.parseColor("#FFFFFF"));
				} else {
					// 取消录音选中
					String text = "";
					if (!diyMode) {
						text = isStringNullOrEmpty(detailList.get(playPosition)
								.getContent()) ? "该录音没有配文" : firstLineIndent(detailList.get(
									playPosition).getContent().trim());
					} else {
						text = isStringNullOrEmpty(detailList.get(playPosition)
								.getDes()) ? "该录音没有配文" : firstLineIndent(detailList.get(
									playPosition).getDes().trim());
					}
					// When not playing, the same text goes back as plain indented text on the
					// normal background in grey #787878.
					desView.setText(text);
					desView.setBackgroundResource(R.drawable.setting_up_pressed_false);
					desView.setTextColor(Color.parseColor("#787878"));
				}
			}
		}
	}

	// 分享
	final ShareModel buildShareModel() {
		// Builds the share payload; the URL, type and image differ between diy and normal
		// collections, while content, title and uuid come from the collection in both cases.
		ShareModel result = new ShareModel();
		result.setContent(magazine.getTitleSmall());
		if (!diyMode) {
			result.setUrl("http://iface.app.example/service/publicity/index/"
					+ magazine.getUuid());
			result.setTypeEnum(ShareTypeEnum.PUBLICITY);
			result.setImage(magazine.getTitleImg());
		} else {
			result.setUrl("http://iface.app.example/service/diyPublicity/info/"
					+ magazine.getUuid());
			result.setTypeEnum(ShareTypeEnum.USERMAGAZINE);
			result.setImage(magazine.getMainImg());
		}
		result.setTitle(magazine.getTitle());
		result.setUuid(magazine.getUuid());
		return result;
	}

	// ToneStateListener
	@Override
	public void onPlayStart() {
		// playing is cleared and the position that started is saved in lastPlayPosition; the UI
		// update runs as StartPlaybackRunnable through handler.
		LogUtil.error("startPlay");
		playing = false;
		lastPlayPosition = playPosition;
		handler.post(new StartPlaybackRunnable(this));
	}

	@Override
	public void onIndexSelected(int currentIndex) {
	}

	@Override
	public void onStartUrl(String errorReason) {
		// 当播放停止时调用
		LogUtil.error("stopPlay");
		// A non-null reason is shown as a toast; either way lastPlayPosition is cleared and
		// PlayNextRunnable is posted.
		if (errorReason != null) {
			handler.post(new ToastRunnable(this, errorReason));
		}
		lastPlayPosition = -1;
		handler.post(new PlayNextRunnable(this));
	}

	@Override
	public void onFinish() {
		// 开始缓冲
		LogUtil.error("startBuffer");
	}

	@Override
	public void onProgress(int time) {
		LogUtil.info("updateProgress: sec=" + time);
		// Each progress tick, in seconds, is posted to handler instead of touching views here.
		handler.post(new ProgressUpdateRunnable(this, time));
	}

	public void setKeepPlaying(boolean keepPlaying) {
		this.keepPlaying = keepPlaying;
	}

	// ItemIndexCallback
	@Override
	public void onStateChanged(int index, boolean isRecord) {
		// Handles a row tap. Same row and kind: stop when the player state is 3, else resume. Same
		// row, other kind: reset the old kind, then play the new one. Another row: stop, reset the
		// old row, then play the new index.
		LogUtil.error("播放startItem1=" + playPosition);
		LogUtil.error("this.isRecord=" + this.isRecord + ", isRecord="
				+ isRecord);
		// 如果播放的是同一个
		if (this.playPosition == index) {
			LogUtil.info("播放行相同");
			// 如果播放的是同一个文件
			if (this.isRecord == isRecord) {
				LogUtil.info("播放文件相同");
				// State 3 is the case that stops playback; any other state resumes.
				if (PlaybackState.getPlayer(this).getPlayState() == 3) {
					PlaybackState.getPlayer(this).stopPlay();
					// 如果播放的是歌曲
					if (isRecord == false) {
						playing = false;
						startPending = false;
						refreshPlayingItem();
						LogUtil.info("歌曲暂停");
					} else {
						playing = false;
						startPending = false;
						refreshPlayingItem();
						LogUtil.info("歌曲暂停");
					}
				} else {
					// 如果播放的是歌曲
					if (isRecord == false) {
						playing = true;
						startPending = true;
						playCurrent();
						LogUtil.info("歌曲恢复");
					} else {
						playing = true;
						startPending = true;
						playCurrent();
						LogUtil.info("录音恢复");
					}
				}
			} else {
				LogUtil.info("播放文件不同");
				// 如果首选的是乐曲
				if (isRecord == false) {
					// 取消另一个状态
					startPending = false;
					// this.isRecord is first set to the old kind so refreshPlayingItem resets that
					// view, then flipped to the chosen kind before playCurrent.
					playing = false;
					this.isRecord = true;
					refreshPlayingItem();
					// 开始播放
					startPending = true;
					playing = true;
					this.isRecord = false;
					playCurrent();
				} else {
					// 取消另一个状态
					startPending = false;
					playing = false;
					this.isRecord = false;
					refreshPlayingItem();
					// 开始播放
					startPending = true;
					playing = true;
					this.isRecord = true;
					playCurrent();
				}
			}
		} else {
			LogUtil.info("播放行不同");
			LogUtil.error("播放startItem2=" + playPosition);
			// A tap on another row also clears itemSwitching, and the player is stopped only in
			// state 3.
			itemSwitching = false;
			if (PlaybackState.getPlayer(this).getPlayState() == 3) {
				PlaybackState.getPlayer(this).stopPlay();
			}
			startPending = false;
			playing = false;
			// The old row is repainted only if one was set; -1 means nothing was playing.
			if (playPosition >= 0) {
				refreshPlayingItem();
			}
			// Position and kind of the new row are stored before playCurrent, which reads both.
			playPosition = index;
			if (!isRecord) {
				this.isRecord = false;
			} else {
				this.isRecord = true;
			}
			startPending = true;
			playing = true;
			playCurrent();
		}
	}

	// 继续播放
	public void playCurrent() {
		// Repaints the row and posts updateRunnable, but only when detailList has rows.
		if (detailList.size() > 0) {
			refreshPlayingItem();
			handler.post(updateRunnable);
		}
	}

	/**
	 * Built once with this activity during construction and reused for every post from
	 * playCurrent.
	 */
	Runnable updateRunnable = new MagazinePlayRunnable(this);

	@Override
	public void onPositionChanged(int currentPoint) {

	}

	// 获取播放位置
	public int getPlayPosition() {
		return this.playPosition;
	}

	// 是否正在播放
	public boolean isPlaying() {
		return this.playing;
	}

	// 当前播放的是否为录音
	public boolean isRecord() {
		return this.isRecord;
	}

	// 停止播放
	public void stopPlayback() {
		// Clears allowPlay and playPosition before stopping, so later callbacks find no row to
		// repaint.
		allowPlay = false;
		playPosition = -1;
		PlaybackState.getPlayer(this).stopPlay();
	}

	// 是否预览模式
	public boolean isPreviewMode() {
		return this.previewMode;
	}

	public boolean isKeepPlaying() {
		return this.keepPlaying;
	}

	// 设置是否允许播放
	public void setAllowPlay(boolean allow) {
		this.allowPlay = allow;
	}

	// 分享文集，已登录时先校验token
	final void shareAfterLogin(UserInfo info) {
		// Without a user the share dialog opens at once with a null user, and shareLayout is made
		// clickable again. With a user the token is first checked at the logined endpoint, and
		// ShareLoginCallback takes over.
		if (info == null) {
			this.shareLayout.setClickable(true);
			new ShareDialog2(this, "分享歌曲 “" + (ToolsUtil.isStringNullOrEmpty(magazine.getTitle())?"未知歌单":magazine.getTitle()) + "” 至", buildShareModel(),
					handler, info).show("歌曲分享");
			return;
		}
		List<Header> headers = new ArrayList<Header>();
		headers.add(new BasicHeader("token", info.getToken()));
		Header[] hs = new Header[headers.size()];
		headers.toArray(hs);
		HttpClient2.requestWithToken("https://iface.app.example/iface/token/logined", //
				hs, null, //
				new ShareLoginCallback(this));
	}

	// 请求播放
	void requestPlay(String uuid, int isRecord) {
		// Reports a play of uuid to the music/play endpoint; isRecord is passed to
		// PlayCountCallback as an int.
		RequestParams params = new RequestParams();
		params.put("uuid", uuid);
		HttpClient2.request("http://iface.app.example/iface/music/play", //
				params, new PlayCountCallback(this, isRecord));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 155 with a success flag restarts comments: mode 0, page 0, list cleared and
		// adapter 1 notified before loadCurrentTab reloads whichever tab is current.
		if (requestCode == 155 && data != null
				&& data.getBooleanExtra("success", false)) {
			refreshMode = 0;
			pageIndex = 0;
			commentList.clear();
			adapters.get(1).notifyDataSetChanged();
			loadCurrentTab();
		} else if (requestCode == 3) {
			// After request 3 playback is stopped and this activity is registered again as the
			// player's callback.
			PlaybackState.getPlayer(this).stopPlay();
			PlaybackState.getPlayer(this).setCallBack(this);
		}
	}

	@Override
	protected void onDestroy() {
		LogUtil.error("执行onDestroy这里了");
		// Removes this activity from ActivityStack before the framework teardown.
		ActivityStack.removeActivity(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			LogUtil.info("按下了BACK键");
			// Back stops playback before super handles the key, so audio does not outlive the
			// screen.
			stopPlayback();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The Umeng analytics pause and resume calls are paired with the lifecycle so sessions are
		// timed.
		MobclickAgent.onPause(this);
	};

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	};

	@Override
	public void onPullDownToRefresh2(PullToRefreshBase<ListView> refreshView) {
		// Pull-down sets refreshMode 2 and goes back to page 0; pull-up below sets refreshMode 1
		// and asks for the next page.
		refreshMode = 2;
		pageIndex = 0;
		loadCurrentTab();
	}

	@Override
	public void onPullUpToRefresh2(PullToRefreshBase<ListView> refreshView) {
		refreshMode = 1;
		// The page moves forward before the request, so the first pull-up asks for page 1.
		pageIndex += 1;
		loadCurrentTab();
	}

}
