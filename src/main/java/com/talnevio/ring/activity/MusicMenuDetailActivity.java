/*
 * Shows one song list, read from the launching Intent, as a header with cover, title, author, song
 * count and intro, above two tabs: songs and comments. Each tab's progress view, no-result view,
 * list parent and adapter sit at the same index in parallel lists, with 0 for songs and 1 for
 * comments. onCreate reads the extras, builds the views through initViews and initTab, then
 * requests both the collection detail and the first comment page; callback classes fill the lists.
 * Playback goes through the shared player: onStateChanged picks startItem, startPlayback posts
 * playRunnable, and the player's callbacks post runnables to playHandler that redraw the playing
 * row.
 */
package com.talnevio.ring.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.talnevio.ring.adapter.CommentAdapter;
import com.talnevio.ring.adapter.MusicListAdapter2;
import com.talnevio.ring.callback.DownloadListener;
import com.talnevio.ring.callback.PlaybackControlListener;
import com.talnevio.ring.callback.ToneStateListener;
import com.talnevio.ring.db.UserHelper;
import com.talnevio.ring.dialog.ShareDialog2;
import com.talnevio.ring.http.RequestParams;
import com.talnevio.ring.model.CommentModel;
import com.talnevio.ring.model.MusicCollectionDetail;
import com.talnevio.ring.model.MusicMenuModel;
import com.talnevio.ring.model.ShareModel;
import com.talnevio.ring.model.UserInfo;
import com.talnevio.ring.model.enumModel.CommentEnum;
import com.talnevio.ring.model.enumModel.MagazineEnum;
import com.talnevio.ring.model.enumModel.ShareTypeEnum;
import com.talnevio.ring.player.PlaybackState;
import com.talnevio.ring.util.AudioTrackPlayer;
import com.talnevio.ring.util.ImageUtil;
import com.talnevio.ring.util.ImageUtilHead;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.PhoneMsgUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.talnevio.ring.widget.CircleImageView;
import com.talnevio.ring.widget.PlayButton;
import com.talnevio.ring.widget.PullToRefreshBase;
import com.talnevio.ring.widget.PullToRefreshListView;
import com.talnevio.ring.widget.StickyLayout2;
import com.talnevio.ring.http.HttpClient2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 歌单详情界面
 */
public class MusicMenuDetailActivity extends BaseActivity implements View.OnClickListener, ToneStateListener, DownloadListener, PlaybackControlListener,
		PullToRefreshBase.OnRefreshListener2<ListView>, StickyLayout2.OnGiveUpTouchEventListener {

	/**
	 * startItem is the row chosen to play, and -1 means none. playingItem copies it when the
	 * player reports a start and goes back to -1 when playback ends.
	 */
	int startItem=-1, playingItem = -1;
	/**
	 * Cleared by stopPlayback and set again when a result with request code 4 comes back.
	 */
	boolean active=true;
	private boolean hideLoveIcon=false;
	/**
	 * Read from the "data" extra in onCreate; its uuid keys every request and share link made
	 * here.
	 */
	MusicMenuModel menu;
	int position=-1;
	int broadcastType;
	/**
	 * playing and autoPlay are set together in onStateChanged. autoPlay also decides whether
	 * resetPlayItem restarts the row's button, and onPlayStart clears it.
	 */
	boolean playing=false,autoPlay=false,switching=false,  loading=false, refreshing=false, pendingRefresh = false;
	// 登录后要补做的喜欢/评论
	boolean likeAfterLogin = false, commentAfterLogin = false;
	
	LinearLayout loveLayout,shareLayout;
	private RelativeLayout headerView;
	TextView loveCountView,shareCountView,commentLikeCount,  commentUnlikeCount,commentContent;
	/**
	 * The length of 2 sets the tab count for the indicator width, the tab loops and the indices of
	 * the parallel lists.
	 */
	TextView[] tabTitles = new TextView[2];
	private CircleImageView authorImage;
	private TextView titleView,authorView,musicCountView,introView;
	private ImageView coverImage;
	ListView listView;
	PullToRefreshListView pullListView;
	private View  divider;
	MusicMenuDetailHandler playHandler;
	Animation progressAnim;
	
	private Animation slideInLarge ,slideInSmall ,slideOutSmall ,slideOutLarge;
	/**
	 * These five lists are filled by initTab in tab order, so index 0 is the song tab and index 1
	 * is the comment tab.
	 */
	List<BaseAdapter> adapters;
	List<LinearLayout> progressLayouts;
	List<ImageView> progressImages;
	List<LinearLayout> noResultLayouts ,listParents;
	private StickyLayout2 stickyLayout;
	private int[] screenSize;
	
	/**
	 * One shared params object; onPlay and onPause2 change its height and apply it to tab 0's
	 * progress and no-result layouts.
	 */
	private RelativeLayout.LayoutParams headerParams;
	List<MusicCollectionDetail> collections;
	UserHelper userHelper;
	private LinearLayout tabLayout;
	AudioTrackPlayer player;
	
	private PhoneMsgUtil phoneMsgUtil;
	private RelativeLayout contentView,commentView;
	List<CommentModel> comments;

	/**
	 * Looks up one tab's views and appends its entries to the parallel lists, so initViews must
	 * create the lists first and call it with 0 and then 1. Tab 0 also takes over the player
	 * callback, sets up the sticky header and fills the header from menu. An index other than 0 or
	 * 1 leaves nrfRefresh null before it is used.
	 */
	@SuppressLint("InflateParams")
	private void initTab(int tab) {
		LinearLayout progressLayout = null,noResultLayout = null,listParent = null;
		TextView nrfRefresh = null;
		ImageView progressImgv = null;
		BaseAdapter adapter = null;
		switch (tab) {
		case 0:
			/** 歌曲选项卡 */
			progressLayout = (LinearLayout) findViewById(R.id.progressView1);
			progressImgv = (ImageView) findViewById(R.id.progress_img1);
			noResultLayout = (LinearLayout) findViewById(R.id.noResourcesFound1);
			nrfRefresh = (TextView) findViewById(R.id.nrf_refresh1);
			listParent = (LinearLayout) findViewById(R.id.listViewParent1);
			// The player comes from PlaybackState; setting this activity as its callback routes
			// start, progress and end events to the methods below.
			player = PlaybackState.getPlayer(MusicMenuDetailActivity.this);
	        player.setCallBack(MusicMenuDetailActivity.this);
			phoneMsgUtil = new PhoneMsgUtil(MusicMenuDetailActivity.this);
			screenSize = phoneMsgUtil.getDPI();
			// -1 is MATCH_PARENT; the height of 0 is a placeholder until a sticky-layout callback
			// sets it.
			headerParams = new RelativeLayout.LayoutParams(-1, 0);
			headerView = (RelativeLayout) findViewById(R.id.header);
			stickyLayout = (StickyLayout2) findViewById(R.id.sticky_layout);
			stickyLayout.setOnGiveUpTouchEventListener(this);
			stickyLayout.setCallback(this);
			stickyLayout.getCallback();
			
			// Integer division runs first, so a width of 1080 gives 1080/5 = 216, then 216*2 = 432
			// px for each side of the square cover.
			int size = screenSize[0]/5*2;
			coverImage = (ImageView) findViewById(R.id.imageView);
			ViewGroup.LayoutParams lp = coverImage.getLayoutParams();
			lp.height = size;
			lp.width = size;
			ImageUtil imageUtil = new ImageUtil(this);
			imageUtil.display(menu.getTitleImg(), coverImage, R.drawable.image_loading_1, R.drawable.image_load_failure_1);
			titleView = (TextView) findViewById(R.id.title);
			// The title is wrapped in 【】, with fallback text when it is null or empty.
			titleView.setText("【" + (ToolsUtil.isStringNullOrEmpty(menu.getTitle())? "无标题" : menu.getTitle()) + "】");
			authorImage = (CircleImageView) findViewById(R.id.authorImg);
			ImageUtilHead.init(this);
			ImageUtilHead.display(menu.getHeadImg(), authorImage, R.drawable.main_user_icon,R.drawable.main_user_icon);
			authorView = (TextView) findViewById(R.id.author);
			String tmp = menu.getUserName();
			authorView.setText(ToolsUtil.isStringNullOrEmpty(tmp)?"佚名":tmp);
			musicCountView = (TextView) findViewById(R.id.musicNum);
			// A count of 0 leaves the layout's own text in place.
			if (menu.getMusicCount() != 0) {
				musicCountView.setText("（共收录歌曲 " + menu.getMusicCount() + " 首）");
			}
			introView = (TextView)findViewById(R.id.tvContent);
			tmp = menu.getContent();
			// Two full-width spaces go at the start and after every newline, so each paragraph of
			// the intro is indented.
			tmp = "　　" + (ToolsUtil.isStringNullOrEmpty(tmp) ? "该歌单没有介绍文字" : tmp.replace("\n", "\n　　"));
			introView.setText(tmp);
			divider = findViewById(R.id.divider);
			
			loveLayout = (LinearLayout) findViewById(R.id.love);
			loveCountView = (TextView) findViewById(R.id.loveCount);
			loveCountView.setText(String.valueOf(menu.getLikecount()));
			// The hideLoveIcon extra hides the like button and its divider; otherwise the click
			// passes through a login-gated listener.
			if (hideLoveIcon) {
				loveLayout.setVisibility(View.GONE);
				divider.setVisibility(View.GONE);
			} else {
				loveLayout.setOnClickListener(new LoginGateClickListener(this));
			}
			shareLayout = (LinearLayout) findViewById(R.id.share);
			shareCountView = (TextView) findViewById(R.id.shareCount);
			shareCountView.setText(String.valueOf(menu.getSharecount()));
			shareLayout.setOnClickListener(new CheckLoginClickListener(this));
			
			listView = (ListView) findViewById(R.id.listView1);
			View footerView = LayoutInflater.from(this).inflate(R.layout.music_menu_detail_footer, null);
			ImageView footerBottom = (ImageView) footerView.findViewById(R.id.footer);
			// The footer height is screen width / 6.5; for example, 1080 / 6.5 = 166.15, cast to
			// 166 px.
			int height = (int) (phoneMsgUtil.getDPI()[0] / 6.5 );
			ViewGroup.LayoutParams lparams = footerBottom.getLayoutParams();
			lparams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			lparams.height = height;
			footerBottom.setLayoutParams(lparams);
			// This replaces the list made in initViews; the song adapter holds this instance.
			collections = new ArrayList<MusicCollectionDetail>();
			adapter = new MusicListAdapter2(MusicMenuDetailActivity.this, collections );
			((MusicListAdapter2) adapter).setListener(this);
			listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			
			// The footer is added before setAdapter, as older ListView versions require.
			listView.addFooterView(footerView);
			listView.setAdapter(adapter);
			listView.setOnScrollListener(new PlayItemScrollListener(MusicMenuDetailActivity.this));
			break;
		case 1:
			/** 评论选项卡 */
			progressLayout = (LinearLayout) findViewById(R.id.progressView);
			progressImgv = (ImageView) findViewById(R.id.progress_img);
			noResultLayout = (LinearLayout) findViewById(R.id.noResourcesFound);
			nrfRefresh = (TextView) findViewById(R.id.nrf_refresh);
			listParent = (LinearLayout) findViewById(R.id.listViewParent);
			commentLikeCount = (TextView) findViewById(R.id.commentLikeCount);
			commentUnlikeCount = (TextView) findViewById(R.id.commentUnlikeCount);
			commentContent  = (TextView) findViewById(R.id.commentContent);
			commentContent.setOnClickListener(new CommentClickListener(this));
			pullListView = (PullToRefreshListView) findViewById(R.id.pull_down_view);
			pullListView.setOnRefreshListener2(this);
			ListView listView2 = pullListView.getRefreshableView();
			listView2.setSelector(new ColorDrawable(Color.TRANSPARENT));
			// comments was created in initViews before this loop, so this adapter shares the list
			// that onActivityResult clears.
			adapter = new CommentAdapter(MusicMenuDetailActivity.this, comments,menu.getUuid());
			listView2.setAdapter(adapter);
			break;
		default:
			break;
		}
		// Both tabs start in the loading state with a spinning progress image until their request
		// answers.
		nrfRefresh.setOnClickListener(new ExpandItemClickListener(this));
		progressLayout.setVisibility(View.VISIBLE);
		progressImgv.startAnimation(progressAnim);
		
		// Append order makes the list index equal the tab index.
		progressLayouts.add(progressLayout);
		progressImages.add(progressImgv);
		noResultLayouts.add(noResultLayout);
		listParents.add(listParent);
		adapters.add(adapter);
	}		


	@SuppressLint("InflateParams") 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_music_menu_detail);
		addActivity(this);
		userHelper = new UserHelper(this);
		// Extras: data is the song list, hideLoveIcon defaults to false, position defaults to -1
		// and broadcastType defaults to 0.
		menu = (MusicMenuModel) getIntent().getSerializableExtra("data");
		hideLoveIcon = getIntent().getBooleanExtra("hideLoveIcon", false);
		position = getIntent().getIntExtra("position", -1);
		broadcastType =getIntent().getIntExtra("broadcastType",0);
		playHandler = new MusicMenuDetailHandler(this);

		findViewById(R.id.backButton).setOnClickListener(new BackClickListener3(this));
		progressAnim = AnimationUtils.loadAnimation(this, R.anim.progress_rotate);

		// initViews must run before the loads, because the callbacks fill the lists and adapters
		// it creates.
		initViews();
		loadCollections();
		loadComments();
	}

	/** 评论加载 */
	private void loadComments() {
		// Requests the comment page given by pageIndex for this song list; the callback decides
		// from refreshMode how to merge it.
		RequestParams params = new RequestParams();
		params.put("type", CommentEnum.Musics.name());
		params.put("page", String.valueOf(pageIndex));
		params.put("uuid", menu.getUuid());
		LogUtil.info("uuid="+menu.getUuid());
		HttpClient2.requestWithOptions("http://iface.music-share.example/iface/comment/list", null, params, null, new CommentListCallback(this));
	}


	/**
	 * Fetches the songs of this list by uuid; CompilationDetailCallback receives the result.
	 */
	private void loadCollections() {
		RequestParams params = new RequestParams();
		params.put("uuid", menu.getUuid());
		HttpClient2.request("http://iface.music-share.example/iface/collections_detail", params, new CompilationDetailCallback(this));
	}

	/**
	 * 重置播放位置
	 */
	final void resetPlayItem() {
		// Only redraws the row when startItem is a valid index that is on screen. The child index
		// is startItem minus the first visible position; for example, startItem 7 with row 5 first
		// gives child 2. It restores the duration text, resets the button, and restarts it if
		// autoPlay is set.
		if (startItem >= 0
				&& startItem < collections.size()
				&& startItem<= listView.getLastVisiblePosition()
				&& startItem >= listView.getFirstVisiblePosition()
				) {
			View pview = (View) listView.getChildAt(startItem - listView.getFirstVisiblePosition());
			PlayButton pbut = (PlayButton) pview.findViewById(R.id.buttonPlay);
			TextView tvPlayTime = (TextView) pview.findViewById(R.id.playTime);
			int playTime = (int) collections.get(startItem).getMusicPlayTime();
			// Formats as m:ss; for example, 125 s gives "2:05".
			tvPlayTime.setText(playTime / 60 + ":" + String.format("%02d", playTime % 60));
			LogUtil.error("getProgress()=" + pbut.cusview.getProgress());
			LogUtil.error("reset, startItem=" + startItem);
			pbut.reset();
			if (autoPlay) {
				LogUtil.error("start, startItem=" + startItem);
				pbut.start();
			}
		}
	}

	/** 点赞 */
	final void likeCollection() {
		// Sends the stored user's token as a "token" header and the uuid with type COLLECTIONS;
		// LoveCountCallback handles the reply.
		RequestParams params = new RequestParams();
		params.put("uuid", menu.getUuid());
		params.put("type", MagazineEnum.COLLECTIONS.name());
		List<Header> list = new ArrayList<Header>();
		UserInfo userInfo = userHelper.queryUserInfo();
		list.add(new BasicHeader("token", userInfo.getToken()));
		Header headers[] = new Header[list.size()];
		list.toArray(headers);
		HttpClient2.requestWithOptions("https://iface.music-share.example/iface/token/likepaper", headers, params, null, new LoveCountCallback(this));
	}

	/** 创建分享model */
	final ShareModel createShareModel() {
		// Built from menu each time; the share URL ends with the list's uuid.
		ShareModel model = new ShareModel();
		model.setContent(menu.getContent());
		model.setUrl("http://iface.music-share.example/service/share/collections/info/" + menu.getUuid());
		model.setTitle(menu.getTitle());
		model.setTypeEnum(ShareTypeEnum.COLLECTIONS);
		model.setUuid(menu.getUuid());
		LogUtil.error("magazine.getTitleImg()=" + menu.getTitleImg());
		model.setImage(menu.getTitleImg());
		return model;
	}

	/**
	 * Player callback: it posts the UI update to playHandler rather than touching views here.
	 */
	@Override
	public void onPlayStart() {
		LogUtil.error("startPlay()");
		autoPlay = false;
		playingItem = startItem;
		playHandler.post(new ShowPlayingViewRunnable(this));
	}

	/**
	 * state is the tapped row index. Tapping the same row toggles pause and resume according to
	 * the player's isPlaying; tapping another row stops, resets the old row, then starts the new
	 * one.
	 */
	@Override
	public void onStateChanged(int state, boolean value) {
		/** 播放/切换播放 */
		LogUtil.error("activity clickItem i=" + state);
		if (startItem == state) {
			LogUtil.error("播放相同行 startItem=" + startItem);
			if (PlaybackState.getPlayer(this).isPlaying()) {
				LogUtil.error("暂停播放");
				player.stopPlay();
				autoPlay = false;
				playing = false;
				resetPlayItem();
			} else {
				LogUtil.error("继续播放");
				autoPlay = true;
				playing = true;
				startPlayback();
			}
		} else {
			LogUtil.error("播放不同行 startItem=" + startItem);
			switching = false;
			player.stopPlay();
			playing = false;
			autoPlay = false;
			// With no previous row (-1) there is nothing to reset.
			if (startItem >= 0) {
				resetPlayItem();
			}

			// 设置开始播放的position即可播放音频
			this.startItem = state;
			autoPlay = true;
			playing = true;
			startPlayback();
		}
	}

	private int lastTabIndex=0;

	@Override
	public void onStartUrl(String errMsg) {
		if(errMsg != null){
			//提示错误消息
			ToolsUtil.makeToast(this, errMsg);
		}
		LogUtil.error("stopPlay()");
		playing = false;
		playingItem = -1;
		playHandler.post(new PlayCompletionRunnable(this));
	}

	public void setPendingRefresh(boolean isPendingRefresh) {
		pendingRefresh = isPendingRefresh;
	}


	/**
	 * Only logs.
	 */
	@Override
	public void onFinish() {
		LogUtil.error("startBuffer()");
	}

	/**
	 * Each progress value in seconds is posted to playHandler so the playing row can be redrawn.
	 */
	@Override
	public void onProgress(int progress) {
		LogUtil.info("updateProgress sec=" + progress + ", startItem=" + startItem);
		playHandler.post(new PlayProgressRunnable(this, progress));
	}

	/** 弹出分享对话框 */
	void showShareDialog(UserInfo userInfo) {
		if(userInfo==null){
			shareLayout.setClickable(true);
			ShareDialog2 shareDialog = new ShareDialog2(this, "分享歌曲 “" + (ToolsUtil.isStringNullOrEmpty(menu.getTitle()) ? "未知歌单" : menu.getTitle()) + "” 至", createShareModel(), playHandler,userInfo);
			shareDialog.show("歌曲分享");
		}else{
			List<Header> list = new ArrayList<Header>();
			list.add(new BasicHeader("token", userInfo.getToken()));
			Header headers[] = new Header[list.size()];
			list.toArray(headers);
			HttpClient2.requestWithHeaders("https://iface.music-share.example/iface/token/logined", headers, null, new ShareLoginCallback3(this));
		}
	}

	/** 提交歌曲播放记录 */
	void playMusic(String uuid, int i) {
		// Reports one play of the song uuid; the row index i goes to the callback with it.
		RequestParams params = new RequestParams();
		params.put("uuid", uuid);
		HttpClient2.request("http://iface.music-share.example/iface/music/play", params, new PlayCountCallback2(this, i));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 165 && data != null && data.getBooleanExtra("success", false)) {
			refreshMode = 0;
			pageIndex = 0;
			comments.clear();
			adapters.get(1).notifyDataSetChanged();
			loadTabData();
		}else if (requestCode == 4) {
			PlaybackState.getPlayer(MusicMenuDetailActivity.this).stopPlay();
			PlaybackState.getPlayer(MusicMenuDetailActivity.this).setCallBack(this);
			active = true;
		}
	}

	/**
	 * Chooses the request by tabIndex, so a refresh reloads whichever tab is selected.
	 */
	final void loadTabData(){
		/** 根据当前选项卡加载数据 */
		switch (tabIndex) {
		case 0:
			loadCollections();
			break;
		case 1:
			loadComments();
			break;
		default:
			break;
		}
	}

	/**
	 * refreshMode is set to 0 on reset, 1 on pull-up (next page) and 2 on pull-down (first page);
	 * pageIndex is 0-based.
	 */
	int refreshMode=0,pageIndex=0;

	int tabIndex=0;
	
	@Override
	protected void onDestroy() {
		// Playback is stopped before the activity unregisters, so the shared player does not keep
		// playing for a closed screen.
		stopPlayback();
		AppManager.removeActivity(this);
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * Setting startItem to -1 makes later resetPlayItem calls do nothing.
	 */
	public void stopPlayback() {
		active = false;
		startItem = -1;
		player.stopPlay();
	}

	/**
	 * Does nothing while the song list is empty; otherwise it resets the row UI and posts
	 * playRunnable.
	 */
	public void startPlayback() {
		LogUtil.error("指定位置开始依次播放 startItem=" + startItem);
		if ( collections.size() > 0) {
			LogUtil.error("指定位置开始依次播放 startItem=a");
			resetPlayItem();
			LogUtil.error("指定位置开始依次播放 startItem=b");
			playHandler.post(playRunnable);
		}
	}

	public boolean isAutoPlay() {
		return autoPlay;
	}

	@Override
	public boolean giveUpTouchEvent(int direction) {
		if (this.stickyLayout == null || this.stickyLayout.getHeader() == null) {
			return false;
		}
		int i = this.listView.getFirstVisiblePosition();
		if (i == 0) {
			if (this.stickyLayout.getHeader().getVisibility() == View.VISIBLE && direction < 0 || this.stickyLayout.getHeader().getVisibility() == View.GONE && direction > 0) {
				return true;
			}
		}
		return false;
	}

	public int getStartItem() {
		return this.startItem;
	}

	public boolean isPendingRefresh() {
		return pendingRefresh;
	}

	@Override
	public void onPlay() {
		LogUtil.info("Callback: stickLayoutPullUp()");
		this.headerParams.height = -1;
		this.progressLayouts.get(0).setLayoutParams(this.headerParams);
		this.noResultLayouts.get(0).setLayoutParams(this.headerParams);
	}

	@Override
	public void onPositionChanged(int arg0) {

	}

	@Override
	public void onPause2() {
		LogUtil.info("Callback: stickLayoutPullDown()");
		this.headerParams.height = this.screenSize[1] - this.phoneMsgUtil.getStatusBarHeight() - PhoneMsgUtil.dip2px(this, 153.0F) - this.headerView.getHeight();
		this.progressLayouts.get(0).setLayoutParams(this.headerParams);
		this.noResultLayouts.get(0).setLayoutParams(this.headerParams);
	}

	/**
	 * A single instance, posted by startPlayback each time playback starts.
	 */
	Runnable playRunnable = new StartPlayRunnable(this);
	
	private void initViews() {
		tabLayout = (LinearLayout) findViewById(R.id.main_tab);
        // Each indicator cell is screen width / tab count wide and 6 px high; for example, 1080 /
        // 2 = 540.
        LinearLayout.LayoutParams layoutParams= new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels / tabTitles.length,6);
        for (int i = 0; i < tabTitles.length; i++) {
            tabLayout.getChildAt(i).setLayoutParams(layoutParams);
        }
        contentView = (RelativeLayout) findViewById(R.id.contentView);
        commentView = (RelativeLayout) findViewById(R.id.commentView);
		// highlightTab only reads tabTitles.length, so it works before the titles are looked up.
		highlightTab(0);
		tabTitles[0] = (TextView) findViewById(R.id.text1);
		tabTitles[1] = (TextView) findViewById(R.id.text2);
		progressAnim = AnimationUtils.loadAnimation(this, R.anim.progress_rotate);
		slideInLarge = AnimationUtils.loadAnimation(this, R.anim.menu_translate_in_3);
		slideInSmall = AnimationUtils.loadAnimation(this, R.anim.menu_translate_in_1);
		slideOutSmall = AnimationUtils.loadAnimation(this, R.anim.menu_translate_out_1);
		slideOutLarge = AnimationUtils.loadAnimation(this, R.anim.menu_translate_out_3);
		
		// These must exist before the initTab loop, which appends to them.
		noResultLayouts = new ArrayList<LinearLayout>();
		progressLayouts =  new ArrayList<LinearLayout>();
		progressImages = new ArrayList<ImageView>();
		listParents = new ArrayList<LinearLayout>();
		collections = new ArrayList<MusicCollectionDetail>();
		comments = new ArrayList<CommentModel>();
		adapters = new ArrayList<BaseAdapter>();
		for (int i = 0; i < tabTitles.length; i++) {
            tabTitles[i].setOnClickListener(this);     //添加监听
            initTab(i);
        }
	}

	 /**
	  * The indicator children are ImageViews. The selected one gets the red color resource, and
	  * the others get 0, which clears their image.
	  */
	 private void highlightTab(int position) {
		 for (int i = 0; i <tabTitles.length; i++) {
			 int color = i == position ? R.color.r_red : 0;
			 ImageView view = (ImageView) tabLayout.getChildAt(i);
			 view.setImageResource(color);
	     }
    }
	
	/**
	 * Matches the clicked id against the tab titles. The content and comment views swap with slide
	 * animations only when the tab changes, and lastTabIndex then records the new tab.
	 */
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		default:
			// 标记当前的位置
			for (int i = 0; i < tabTitles.length; i++) {
				if (v.getId() == tabTitles[i].getId()) {
					tabIndex = i;
		            highlightTab(tabIndex);
					switch (tabIndex) {
					case 0:
						if ( tabIndex != lastTabIndex) {
							commentView.setVisibility(View.GONE);
							commentView.startAnimation(slideOutSmall);
							contentView.setVisibility(View.VISIBLE);
							contentView.startAnimation(slideInLarge);
						}
						break;
					case 1:
						if (tabIndex != lastTabIndex) {
							contentView.setVisibility(View.GONE);
							contentView.startAnimation(slideOutLarge);
							commentView.setVisibility(View.VISIBLE);
							commentView.startAnimation(slideInSmall);
						}else{
							LogUtil.info("visible="+listParents.get(0).getVisibility());
						}
						break;
					default:
						break;
					}
					lastTabIndex = i;
					break;
				}
			}
			break;
		}
		
	}

	

	/**
	 * Pull-down reloads from page 0 with refreshMode 2.
	 */
	@Override
	public void onPullDownToRefresh2(PullToRefreshBase<ListView> refreshView) {
		refreshMode = 2;
		pageIndex=0;
		loadTabData();
	}

	/**
	 * Pull-up asks for the next page with refreshMode 1.
	 */
	@Override
	public void onPullUpToRefresh2(PullToRefreshBase<ListView> refreshView) {
		refreshMode=1;
		pageIndex ++ ;
		loadTabData();
	}

}
