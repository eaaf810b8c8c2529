/*
 * Shows one playlist's detail screen with two tabs: the song list with a header of author,
 * description and collect/praise/share counters, and a pull-to-refresh comment list. Network
 * callbacks fill the shared lists and post message codes to MenuDetailHandler, which refreshes
 * adapters, progress spinners and empty views on the UI thread. Playback broadcasts reach the
 * on-play methods, which update playIndex, isPlayingFlag and isPrepared, and
 * refreshPlayingItemView redraws the matching song row from those flags. onCreate must finish
 * initViews before requests start, because the handler indexes the per-tab lists by tab number.
 */
package com.talnevio.ring.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.talnevio.ring.adapter.MenuDetailAdapter;
import com.talnevio.ring.common.AppConfig;
import com.talnevio.ring.core.EventLogger;
import com.talnevio.ring.player.PlayerManager;
import com.talnevio.ring.dialog.CollectionTask;
import com.talnevio.ring.dialog.ShareDialog2;
import com.talnevio.ring.http.RequestParams;
import com.talnevio.ring.model.CommentModel;
import com.talnevio.ring.model.Menu;
import com.talnevio.ring.model.MenuDetail;
import com.talnevio.ring.model.MenuDetailAndPosition;
import com.talnevio.ring.model.MenuDetailTitleImg;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.model.enumModel.CommentEnum;
import com.talnevio.ring.model.enumModel.LoveModelEnum;
import com.talnevio.ring.util.ImageManager;
import com.talnevio.ring.util.ImageUtilForNative;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.MusicModelConvertTool;
import com.talnevio.ring.util.PhoneMsgUtil;
import com.talnevio.ring.util.ScreenManager;
import com.talnevio.ring.util.ToolsUtil;
import com.talnevio.ring.widget.CircleImageView;
import com.talnevio.ring.widget.PlayButton;
import com.talnevio.ring.widget.PullToRefreshBase;
import com.talnevio.ring.widget.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.sso.UMSsoHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * Activity that also serves as the tab click listener and as the comment list's pull-up and
 * pull-down listener.
 */
public class MenuDetailActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>{
	
	private LinearLayout contentView, mainTab;
	private RelativeLayout commentView;
	private ImageView headerImageView;
	private PullToRefreshListView commentListView;
	private Animation contentInAnim, contentOutAnim, commentInAnim, commentOutAnim;
	Animation progressAnimation;
	private PhoneMsgUtil phoneUtil;
	private TextView authorNameView, commentContentView, shareCountView;
	TextView descriptionView, allContentButton, commentLikeCountView, commentUnlikeCountView,
				collectionCountView, praiseCountView, titleView;
	private CircleImageView authorAvatar;
	private LinearLayout collectionLayout, praiseLayout;
	LinearLayout shareLayout;
	RelativeLayout titlePlayerLayout, commentListParent;
	PlayButton titlePlayButton;
	TextView titleNameView, titleAuthorView;
	ListView songListView;
	List<ImageView> progressImages;
	List<TextView> progressTitles;
	List<LinearLayout> noResourcesViews;
	List<BaseAdapter> listAdapters;
	ImageView praiseIcon, collectionIcon;
	MenuDetailHandler handler;
	Menu menu;
	List<CommentModel> comments;
	List<MenuDetail> menuDetails;
	List<MenuDetailTitleImg> titleImages;
	/**
	 * Read from the intent in onCreate; -1 when the extra is absent.
	 */
	int initialPosition = -1;
	/**
	 * Index into menuDetails of the song whose row shows play state; -1 means no row.
	 */
	int playIndex = -1;
	/**
	 * Index of the row whose playback has started; cleared to -1 on stop.
	 */
	int startedIndex = -1;
	boolean isPrepared = false, isPlayingFlag = false;
	/**
	 * Set when an action is deferred; handler code 100020 replays one of them and 100022 clears
	 * them all.
	 */
	boolean pendingPraise = false, pendingCollection = false;
	private boolean hideCollection = false;
	private boolean pendingComment = false;
	boolean extraFlag = false, extraFlag2 = false;
	private BroadcastReceiver playbackReceiver;
	private ImageUtilForNative imageLoader;
	private ImageManager imageManager;
	private boolean commentLocked = false, replyMode = false;
	
	/**
	 * Two tabs: index 0 is the song list, index 1 is the comments.
	 */
	TextView[] tabViews = new TextView[2];
	/**
	 * Comment page sent to the server: pull-down and a successful comment reset it to 0, pull-up
	 * increments it.
	 */
	int page = 0;
	int refreshMode = 0;	// 0默认2下拉刷新1上拉加载更多
	int currentTab = 0, broadcastType;
	private int lastTab = 0, activityType = 0;
	private int[] screenDpi;
	boolean extraFlag3 = false;
	private boolean playingHistory = false;	// 播放历史
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_menu_detail);
    	addActivity(this);
		// The menu extra is required; nearly every later step dereferences it without a null
		// check.
		menu = (Menu)getIntent().getSerializableExtra("data");
		MobclickAgent.onEvent(this, "enter_menu_detail_activity");
		EventLogger.logEvent("歌单", getMenuTitle());
		activityType = getIntent().getIntExtra("activityType", 0);
		titleView = (TextView)findViewById(R.id.titleText);
		titleView.setText("歌单详情");
		((TextView)findViewById(R.id.titleText2)).setText("歌单详情");
		TextView tvBack = (TextView)findViewById(R.id.tvBack);
		// Chooses the back button label from the screen that opened this one; any activityType
		// other than 0, 1 or 2 leaves the layout's default text.
		switch (activityType) {
		case 0:
			tvBack.setText("歌单");
			break;
		case 1:
			tvBack.setText("推荐");
			break;
		case 2:
			tvBack.setText("播放历史");
			break;
		}
		findViewById(R.id.backButton).setOnClickListener(new MenuDetailBackListener(this));
		titlePlayerLayout = (RelativeLayout)findViewById(R.id.titlePlayerParent);
		titlePlayButton = (PlayButton)findViewById(R.id.titleButtonPlay);
		titleNameView = (TextView)findViewById(R.id.titleName);
		titleAuthorView = (TextView)findViewById(R.id.titleAuthor);
		titlePlayButton.setOnClickListener(new PlayButtonListener(this));
		// Any player state other than 1 and -1 swaps the plain title for the mini player with the
		// current song; state 3 shows it started and prepared, state 4 only started, others reset.
		if (PlayerManager.getInstance(this).getPlayState() != 1 && PlayerManager.getInstance(this).getPlayState() != -1) {
			titleView.setVisibility(View.GONE);
			titlePlayerLayout.setVisibility(View.VISIBLE);
    		String name = PlayerManager.getInstance(this).getMusicName();
    		titleNameView.setText(ToolsUtil.isStringNullOrEmpty(name) ? "未知歌曲" : name);
    		String author = PlayerManager.getInstance(this).getAuthor();
    		titleAuthorView.setText(ToolsUtil.isStringNullOrEmpty(author) ? "佚名" : author);
    		titlePlayButton.reset();
			switch (PlayerManager.getInstance(this).getPlayState()) {
			case 3:
				titlePlayButton.start();
	    		titlePlayButton.prepared();
				break;
			case 4:
				titlePlayButton.start();
				break;
			}
		}
        imageLoader = ImageUtilForNative.from(this);
        imageManager = ImageManager.from(this, false);
        initialPosition = getIntent().getIntExtra("position", -1);
        playingHistory = getIntent().getBooleanExtra("playingHistory", false);
        broadcastType = getIntent().getIntExtra("broadcastType", 0);
        replyMode = getIntent().getBooleanExtra("isReply", false);
        hideCollection = getIntent().getBooleanExtra("hideCollectionIcon", false);
        handler = new MenuDetailHandler(this);
        phoneUtil = new PhoneMsgUtil(this);
		progressAnimation = AnimationUtils.loadAnimation(this, R.anim.progress_rotate);
        // Must run before the receiver and requests below, which rely on the lists and views built
        // here.
        initViews();
        playbackReceiver = new PlaybackStateReceiver(this);
    	IntentFilter filter = new IntentFilter();
    	filter.addAction("com.talnevio.startBuffering");
    	filter.addAction("com.talnevio.startPlaying");
    	filter.addAction("com.talnevio.stopPlaying");
		filter.addAction("com.talnevio.updateProgress");
		filter.addAction("com.talnevio.globalStopPlaying");
		filter.addAction("com.talnevio.menuStopPlaying");
    	// Paired with unregisterReceiver in onDestroy.
    	registerReceiver(playbackReceiver, filter);
		PlayerManager.shareHelper.setShareContent(menu.getContent());
		PlayerManager.shareHelper.setShareMedia((UMediaObject) new UMImage(this, menu.getTitleImg()));
		// Share content is set up once from the menu so the share dialog can use it later.
		PlayerManager.shareHelper.getConfig().removePlatform(SHARE_MEDIA.RENREN, SHARE_MEDIA.DOUBAN);
		loadMenuDetail();
		// Both checks send requests only when a user is logged in.
		checkCollected();
		checkPraised();
	}
	
	private void initViews(){
		mainTab = (LinearLayout)findViewById(R.id.main_tab);
		contentView = (LinearLayout)findViewById(R.id.contentView);
		commentView = (RelativeLayout)findViewById(R.id.commentView);
		tabViews[0] = (TextView)findViewById(R.id.text1);
		tabViews[1] = (TextView)findViewById(R.id.text2);
		// Needs mainTab assigned first, since updateTabColor colors its children.
		updateTabColor(0);
		progressAnimation = AnimationUtils.loadAnimation(this, R.anim.progress_rotate);
		contentInAnim = AnimationUtils.loadAnimation(this, R.anim.menu_translate_in_3);
		commentInAnim = AnimationUtils.loadAnimation(this, R.anim.menu_translate_in_1);
		commentOutAnim = AnimationUtils.loadAnimation(this, R.anim.menu_translate_out_1);
		contentOutAnim = AnimationUtils.loadAnimation(this, R.anim.menu_translate_out_3);
		noResourcesViews = new ArrayList<LinearLayout>();
		progressImages = new ArrayList<ImageView>();
		progressTitles = new ArrayList<TextView>();
		menuDetails = new ArrayList<MenuDetail>();
		titleImages = new ArrayList<MenuDetailTitleImg>();
		comments = new ArrayList<CommentModel>();
		listAdapters = new ArrayList<BaseAdapter>();
		// initTab is called in order 0 then 1, so each per-tab list ends up with the tab number as
		// its position.
		for (int i = 0; i < tabViews.length; i++) {
			tabViews[i].setOnClickListener(this);
			initTab(i);
		}
		// Opening in reply mode jumps straight to the comment tab; this has to follow the loop,
		// which sets the click listeners that performClick triggers.
		if (replyMode) {
			tabViews[1].performClick();
		}
	}
	
	@SuppressLint("InflateParams")
	private void initTab(int index){
		ImageView progressImageView = null;
		TextView progressTextView = null, refreshButtonView = null;
		LinearLayout noResourcesView = null;
		BaseAdapter listAdapter = null;
		View view;
		switch (index) {
		case 0:
			view = LayoutInflater.from(this).inflate(R.layout.menu_detail_list_header, null);
			progressImageView = (ImageView)findViewById(R.id.progress_img1);
	    	progressTextView = (TextView)findViewById(R.id.progress_title1);
	    	noResourcesView = (LinearLayout)findViewById(R.id.noResourcesFound1);
	    	refreshButtonView = (TextView)findViewById(R.id.nrf_refresh1);
			screenDpi = phoneUtil.getDPI();
			// The header image is half the first value from getDPI(); for 1080 that gives 540.
			int imageHeight = (int)(screenDpi[0] / 2d);
	        headerImageView = (ImageView)view.findViewById(R.id.imageView);
			ViewGroup.LayoutParams layoutParams = headerImageView.getLayoutParams();
			layoutParams.height = imageHeight;
			headerImageView.setLayoutParams(layoutParams);
	        imageLoader.displayFromResource(headerImageView, R.drawable.image_loading_2);
	        authorAvatar = (CircleImageView)view.findViewById(R.id.authorImg);
			// Reduces to offlineMode with a network type other than 1; in that case the bundled
			// default avatar is shown and nothing is fetched.
			if (AppConfig.offlineMode && !(AppConfig.offlineMode && AppConfig.networkType == 1)) {
	        	imageLoader.displayFromResource(authorAvatar, R.drawable.default_user_head);
			} else {
	        	imageManager.displayImage(authorAvatar, menu.getHeadImg(), R.drawable.default_user_head, R.drawable.default_user_head);
			}
	        authorNameView = (TextView)view.findViewById(R.id.author);
	        authorNameView.setText(ToolsUtil.isStringNullOrEmpty(menu.getUserName()) ? "佚名" : menu.getUserName());
	        descriptionView = (TextView)view.findViewById(R.id.tvContent);
			allContentButton = (TextView)view.findViewById(R.id.allContent);
			allContentButton.setOnClickListener(new AllContentClickListener(this));
			// Indents the first line and every line after a newline with full-width spaces; an
			// empty description shows placeholder text.
			descriptionView.setText(new StringBuilder("　　").append(ToolsUtil.isStringNullOrEmpty(menu.getContent()) ? "该歌单没有介绍文字" : menu.getContent().replace("\n", "\n　　")).toString());
			collectionLayout = (LinearLayout)view.findViewById(R.id.collection);
	        collectionCountView = (TextView)view.findViewById(R.id.collectionCount);
	        collectionIcon = (ImageView)view.findViewById(R.id.ivCollection);
	        collectionCountView.setText(new StringBuilder("收藏 ").append(String.valueOf(menu.getLikecount())).toString());
	        // With hideCollectionIcon set, the collect button is hidden and gets no listener.
	        if (!hideCollection) {
	        	collectionLayout.setOnClickListener(new CollectionClickListener(this));
	        } else {
	        	collectionLayout.setVisibility(View.GONE);
	        }
			praiseLayout = (LinearLayout)view.findViewById(R.id.praise);
			praiseCountView = (TextView)view.findViewById(R.id.praiseCount);
			praiseIcon = (ImageView)view.findViewById(R.id.ivPraise);
			praiseCountView.setText(new StringBuilder("点赞 ").append(String.valueOf(menu.getPraiseCount())).toString());
			praiseLayout.setOnClickListener(new PraiseClickListener(this));
			shareLayout = (LinearLayout)view.findViewById(R.id.share);
	        shareCountView = (TextView)view.findViewById(R.id.shareCount);
	        shareCountView.setText(new StringBuilder("分享 ").append(String.valueOf(menu.getSharecount())).toString());
	        shareLayout.setOnClickListener(new MenuShareClickListener(this));
			songListView = (ListView)findViewById(R.id.listView1);
	        View footerView = LayoutInflater.from(this).inflate(R.layout.talnevio_list_footer, null);
			ImageView bottomImageView = (ImageView)footerView.findViewById(R.id.footer);
	    	ViewGroup.LayoutParams params = bottomImageView.getLayoutParams();
	    	params.width = ViewGroup.LayoutParams.MATCH_PARENT;
	    	// Footer height is the first getDPI() value divided by 6.5; for 1080 that is 166.
	    	params.height = (int)(phoneUtil.getDPI()[0] / 6.5d);
	    	bottomImageView.setLayoutParams(params);
			// Replaces the list made in initViews, so the adapter below and all later fills share
			// this instance.
			menuDetails = new ArrayList<MenuDetail>();
	    	listAdapter = new MenuDetailAdapter(this, menuDetails);
	        songListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
	    	// Header and footer must be added before setAdapter; because of the header, song i
	    	// sits at list position i + 1.
	    	songListView.addFooterView(footerView);
	    	songListView.addHeaderView(view);
	    	songListView.setAdapter(listAdapter);
	    	songListView.setOnScrollListener(new SongListScrollListener(this));
			break;
		case 1:
	    	progressImageView = (ImageView)findViewById(R.id.progress_img);
	    	progressTextView = (TextView)findViewById(R.id.progress_title);
			noResourcesView = (LinearLayout)findViewById(R.id.noResourcesFound);
			refreshButtonView = (TextView)findViewById(R.id.nrf_refresh);
	    	commentListParent = (RelativeLayout)findViewById(R.id.listViewParent);
	        commentLikeCountView = (TextView)findViewById(R.id.commentLikeCount);
	        commentUnlikeCountView = (TextView)findViewById(R.id.commentUnlikeCount);
		    commentContentView = (TextView)findViewById(R.id.commentContent);
		    commentContentView.setOnClickListener(new MenuCommentClickListener(this));
	        commentListView = (PullToRefreshListView)findViewById(R.id.pull_down_view);
	        commentListView.setOnRefreshListener2(this);
	        ListView actualListView = commentListView.getRefreshableView();
	        actualListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
	        listAdapter = new CommentAdapter(this, comments, menu.getUuid());
	        actualListView.setAdapter(listAdapter);
			break;
		}
		// Both tabs share one retry listener.
		refreshButtonView.setOnClickListener(new MenuDetailRetryListener(this));
		progressImageView.startAnimation(progressAnimation);
		progressImages.add(progressImageView);
		progressTitles.add(progressTextView);
		noResourcesViews.add(noResourcesView);
		listAdapters.add(listAdapter);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Request 165 comes back with a success extra after a comment is posted; the comment list
		// is reset to page 0 and the tab that is current is reloaded.
		if (requestCode == 165) {
			if (data != null && data.getBooleanExtra("success", false)) {
				refreshMode = 0;
				page = 0;
				comments.clear();
				listAdapters.get(1).notifyDataSetChanged();
				reloadCurrentTab();
			}
		} else {
			// Any other request code goes to the share SSO handler registered for it, if one
			// exists.
			UMSsoHandler ssoHandler = PlayerManager.shareHelper.getConfig().getSsoHandler(requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}
	}
	
	/**
	 * Marks the selected tab with the accent color on both the text and mainTab's child at the
	 * same index; this assumes mainTab's children line up with tabViews.
	 */
	private void updateTabColor(int index){
		for (int mTabIndex = 0; mTabIndex < tabViews.length; mTabIndex++) {
			if (mTabIndex == index) {
				tabViews[mTabIndex].setTextColor(Color.parseColor("#FF4742"));
				mainTab.getChildAt(mTabIndex).setBackgroundColor(Color.parseColor("#FF4742"));
			} else {
				tabViews[mTabIndex].setTextColor(Color.parseColor("#666666"));
				mainTab.getChildAt(mTabIndex).setBackgroundColor(Color.TRANSPARENT);
			}
		}
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		for(int i=0; i<tabViews.length ; i++) {
			// Only a tab's id matches; the views swap with animations only when the tab actually
			// changes, so tapping the current tab just recolors it.
			if(viewId == tabViews[i].getId()) {
				currentTab = i;
				updateTabColor(i);
				switch (currentTab) {
				case 0:
					if (currentTab != lastTab) {
						commentView.setVisibility(View.GONE);
						commentView.startAnimation(commentOutAnim);
						contentView.setVisibility(View.VISIBLE);
						contentView.startAnimation(contentInAnim);
					}
					break;
				case 1:
					if (currentTab != lastTab) {
						contentView.setVisibility(View.GONE);
						contentView.startAnimation(contentOutAnim);
						commentView.setVisibility(View.VISIBLE);
						commentView.startAnimation(commentInAnim);
					}
					break;
				}
				lastTab = i;
				// Leaves the loop after the matched tab.
				break;
			}
		}
	}
	
	/**
	 * Pull-to-refresh and comment results both route through here, so the request depends on which
	 * tab is current, not on the caller.
	 */
	final void reloadCurrentTab(){
		switch (currentTab) {
		case 0:
			loadMenuDetail();
			break;
		case 1:
			loadComments();
			break;
		}
	}
	
	/**
	 * Requests comment page page for this menu; MenuCommentListCallback handles the result.
	 */
	private void loadComments(){
		RequestParams requestParams = new RequestParams();
		requestParams.put("type", CommentEnum.Musics.name());
		requestParams.put("page", String.valueOf(page));
		requestParams.put("uuid", menu.getUuid());
		LogUtil.info(new StringBuilder("uuid=").append(menu.getUuid()).toString());
		HttpHelper.request("http://api.ringtones.example/iface/comment/list", null, requestParams, null, new MenuCommentListCallback(this));
	}

	/**
	 * Fetches the song list and title images; CollectionDetailCallback fills menuDetails and
	 * titleImages.
	 */
	private void loadMenuDetail(){
		RequestParams requestParams = new RequestParams();
		requestParams.put("uuid", menu.getUuid());
		HttpHelper.requestSimple("http://api.ringtones.example/iface/collections_detail", requestParams, new CollectionDetailCallback(this));
	}
	
	// for play
	public void onPlayStarted(){
		LogUtil.error("startPlay()");
		isPlayingFlag = false;
		// Records the row now playing; the view update is posted through the handler instead of
		// being done inline.
		startedIndex = playIndex;
		handler.post(new PlayStartRunnable(this));
	}
	
	/**
	 * Shows errorMsg only when non-null; playIndex is kept so the stop runnable can still find the
	 * row.
	 */
	public void onPlayStopped(final String errorMsg){
		if (errorMsg != null) {
			ToolsUtil.makeToast(this, errorMsg);
		}
		LogUtil.error("stopPlay()");
		isPrepared = false;
		startedIndex = -1;
		handler.post(new PlayStopRunnable(this));
	}
	
	/**
	 * Ignores what and error, shows a fixed toast, then stops with null so no second toast
	 * appears.
	 */
	public void onPlayFailed(int what, int error){
		LogUtil.error("failurePlay()");
		ToolsUtil.makeToast(this, "歌曲播放失败");
		onPlayStopped(null);
	}
	
	final void refreshItemProgress(int musicIndex){
		// Posts a progress update for the given music index through the handler.
		handler.post(new ProgressRunnable(this, musicIndex));
	}
	
	/**
	 * Redraws only the row at playIndex, and only when it is on screen. Example: playIndex 2 is
	 * list position 3; with first visible position 1 it is child 2 of the ListView. Playing shows
	 * the started button, prepared shows the prepared button, otherwise both the button and the
	 * row menu are hidden.
	 */
	final void refreshPlayingItemView(){
		if (playIndex < 0 || playIndex >= menuDetails.size() || playIndex + 1 > songListView.getLastVisiblePosition() || playIndex + 1 < songListView.getFirstVisiblePosition()) {
			return;
		}
		// list rows are offset by one because of the header view
		View view = songListView.getChildAt(playIndex - songListView.getFirstVisiblePosition() + 1);
		if (view != null) {
			PlayButton playButton = (PlayButton)view.findViewById(R.id.buttonPlay);
			playButton.reset();
			if (isPlayingFlag) {
				playButton.setVisibility(View.VISIBLE);
				playButton.start();
				view.findViewById(R.id.menuParent).setVisibility(View.VISIBLE);
			} else if (isPrepared) {
				playButton.setVisibility(View.VISIBLE);
				playButton.prepared();
				view.findViewById(R.id.menuParent).setVisibility(View.VISIBLE);
			} else {
				view.findViewById(R.id.menuParent).setVisibility(View.GONE);
				playButton.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		// Undoes the registration from onCreate; ScreenManager drops this activity from the stack
		// added in addActivity.
		unregisterReceiver(playbackReceiver);
		ScreenManager.popActivityWithoutFinish(this);
		super.onDestroy();
	}
	
	final void shareMenu(){
		// With no user logged in the share dialog opens at once; otherwise the token is checked
		// first and MenuShareLoginCallback continues.
		if (PlayerManager.getUser() == null) {
			shareLayout.setClickable(true);
			new ShareDialog2(this, "分享至：", MusicModelConvertTool.getShareModel(menu), null, PlayerManager.getUser()).show("歌单分享");
		} else {
			List<Header> headerList = new ArrayList<Header>();
			headerList.add(new BasicHeader("token", PlayerManager.getUser().getToken()));
			Header[] headers = new Header[headerList.size()];
			headerList.toArray(headers);
			HttpHelper.requestWithHeaders("https://api.ringtones.example/iface/token/logined", headers, null, new MenuShareLoginCallback(this));
		}
	}
	
	/**
	 * Assumes a logged-in user, since getUser() is dereferenced directly for the token header.
	 */
	final void praiseMenu(){
		RequestParams requestParams = new RequestParams();
		requestParams.put("uuid", menu.getUuid());
		List<Header> headerList = new ArrayList<Header>();
		headerList.add(new BasicHeader("token", PlayerManager.getUser().getToken()));
		Header[] headers = new Header[headerList.size()];
		headerList.toArray(headers);
		HttpHelper.request("https://api.ringtones.example/iface/token/publicity_collections/praise", headers, requestParams, null, new PraiseMenuCallback(this));
	}
	
	/**
	 * Removes the like for this menu using the PAPER type; it too assumes a logged-in user.
	 */
	final void unlikeMenu(){
		RequestParams requestParams = new RequestParams();
		requestParams.put("uuid", menu.getUuid());
		requestParams.put("type", LoveModelEnum.PAPER.name());
		List<Header> headerList = new ArrayList<Header>();
		headerList.add(new BasicHeader("token", PlayerManager.getUser().getToken()));
		Header[] headers = new Header[headerList.size()];
		headerList.toArray(headers);
		HttpHelper.request("https://api.ringtones.example/iface/token/removelike", headers, requestParams, null, new UnlikeCallback(this));
	}
	
	public boolean isPlaying(){
		return isPlayingFlag;
	}
	
	public boolean isPrepared(){
		return isPrepared;
	}
	
	public int getPlayIndex(){
		return playIndex;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}
	
	@Override
	public void onPullDownToRefresh2(PullToRefreshBase<ListView> refreshView) {
		refreshMode = 2;
		page = 0;
		reloadCurrentTab();
	}

	@Override
	public void onPullUpToRefresh2(PullToRefreshBase<ListView> refreshView) {
		refreshMode = 1;
		page++;
		reloadCurrentTab();
	}
	
	/**
	 * Turns message codes from callbacks and tasks into UI updates. It holds the activity weakly
	 * and drops messages once it is gone. arg1 carries the tab index used to pick the adapter and
	 * views.
	 */
	static class MenuDetailHandler extends Handler{
		
		private WeakReference<MenuDetailActivity> activityRef;
		
		public MenuDetailHandler(MenuDetailActivity activity){
			activityRef = new WeakReference<MenuDetailActivity>(activity);
		}
		
		@Override
		public void handleMessage(Message msg) {
			MenuDetailActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}
			switch(msg.what){
			case 100001:
				// Code 100001 is forwarded as 100000 with the same tab index, so it is handled on
				// a later pass of the message loop.
				Message message2 = new Message();
				message2.what = 100000;
				message2.arg1 = msg.arg1;
				sendMessage(message2);
				break;
			case 100000:
				if ((activity.titleImages.size() != 0) && !ToolsUtil.isStringNullOrEmpty(activity.titleImages.get(0).getUrl())) {
					// the remote image is skipped while the restriction flag is set and the network type is not 1
			    	if (AppConfig.offlineMode && !(AppConfig.offlineMode && AppConfig.networkType == 1)) {
						activity.imageLoader.displayFromResource(activity.headerImageView, R.drawable.image_loading_2);
					} else {
						activity.imageManager.displayImage(activity.headerImageView, activity.titleImages.get(0).getUrl(), R.drawable.image_loading_2, R.drawable.image_load_failure_2);
					}
				} else {
					activity.imageLoader.displayFromResource(activity.headerImageView, R.drawable.image_load_failure_2);
				}
				// A tab index other than 0 or 1 in arg1 fails here, since listAdapters holds only
				// two entries.
				activity.listAdapters.get(msg.arg1).notifyDataSetChanged();
				switch (msg.arg1) {
				case 0:
					activity.progressImages.get(0).setVisibility(View.GONE);
					activity.progressImages.get(0).clearAnimation();
					activity.progressTitles.get(0).setVisibility(View.GONE);
					if (activity.menuDetails.size() == 0) {
						activity.songListView.setVisibility(View.GONE);
						activity.noResourcesViews.get(0).setVisibility(View.VISIBLE);
					} else {
						activity.noResourcesViews.get(0).setVisibility(View.GONE);
						activity.songListView.setVisibility(View.VISIBLE);
						// Restores the row state only when the player's list is this menu and its
						// playing activity is 14; otherwise rows start idle.
						if (activity.menuDetails.size() != 0 && 14 == PlayerManager.getInstance(activity).getPlayingActivity() && activity.menu.getUuid().equals(PlayerManager.getInstance(activity).getListId())) {
							int playingIndex = -1;
							MenuDetail tMenuDetail = null;
							for (int i = 0; i < activity.menuDetails.size(); i++) {
								if (activity.menuDetails.get(i).getMusicUUID().equals(PlayerManager.getInstance(activity).getMusicId())) {
									tMenuDetail = activity.menuDetails.get(i);
									playingIndex = i;
									break;
								}
							}
							// State 4 restores playing and prepared, state 3 prepared only; a
							// track not in menuDetails or another state leaves the flags
							// unchanged. The runnable is delayed 200 ms.
							switch (PlayerManager.getInstance(activity).getPlayState()) {
							case 4:
								if (tMenuDetail != null) {
									activity.playIndex = playingIndex;
									activity.startedIndex = playingIndex;
									activity.isPlayingFlag = true;
									activity.isPrepared = true;
									postDelayed(new StartedRunnable(this, activity), 200);
								}
								break;
							case 3:
								if (tMenuDetail != null) {
									activity.playIndex = playingIndex;
									activity.startedIndex = playingIndex;
									activity.isPlayingFlag = false;
									activity.isPrepared = true;
									postDelayed(new PreparedRunnable(this, activity), 200);
								}
							}
						}
					}
					break;
				case 1:
					activity.commentListView.onRefreshComplete();
					activity.progressImages.get(1).setVisibility(View.GONE);
					activity.progressImages.get(1).clearAnimation();
					activity.progressTitles.get(1).setVisibility(View.GONE);
					if (activity.comments.size() == 0) {
						activity.commentListParent.setVisibility(View.GONE);
						activity.noResourcesViews.get(1).setVisibility(View.VISIBLE);
					} else {
						activity.noResourcesViews.get(1).setVisibility(View.GONE);
						activity.commentListParent.setVisibility(View.VISIBLE);
					}
					break;
				}
				break;
			case 100002:
				// Code 100002 refreshes the adapter for tab arg1 and ends the pull-to-refresh.
				activity.listAdapters.get(msg.arg1).notifyDataSetChanged();
				activity.commentListView.onRefreshComplete();
				break;
			case 100131:
				new CollectionTask(activity, this).start();
				break;
			case 100020:
				// Only one pending action is replayed per message, in the order collect, praise,
				// comment.
				if (activity.pendingCollection) {
					activity.collectionLayout.performClick();
					activity.pendingCollection = false;
				} else if(activity.pendingPraise) {
					activity.praiseLayout.performClick();
					activity.pendingPraise = false;
				} else if (activity.pendingComment) {
					activity.commentContentView.performClick();
					activity.pendingComment = false;
				}
				((MenuDetailAdapter) activity.listAdapters.get(0)).refreshData();
				((MenuDetailAdapter) activity.listAdapters.get(0)).notifyDataSetChanged();
				break;
			case 100022:
				activity.pendingCollection = false;
				activity.pendingPraise = false;
				activity.pendingComment = false;
				break;
			case 100160:
				// 100160 and 100161 set and clear commentLocked.
				activity.commentLocked = true;
				break;
			case 100161:
				activity.commentLocked = false;
				break;
			}
		}
		
	}

	public boolean isCommentLocked() {
		return commentLocked;
	}

	public void setCommentLocked(boolean commentLocked) {
		this.commentLocked = commentLocked;
	}

	public Menu getMenu() {
		return menu;
	}

	/**
	 * refreshPlayingItemView runs while playIndex still names the old row, so that row is redrawn
	 * idle before the index is cleared.
	 */
	public void resetPlayState() {
		isPlayingFlag = false;
		isPrepared = false;
		refreshPlayingItemView();
		playIndex = -1;
		startedIndex = -1;
	}

	/**
	 * Queues songs from index i to the end; with 10 songs and i = 3, seven tracks are queued.
	 * Existing playback and its callback are cleared first. The queue is tagged with this menu's
	 * uuid, title and activity 14, which the handler and findDetailAndPosition later match
	 * against. A menu opened from play history is not added to it again.
	 */
	public void playListFrom(int i) {
		List<MusicInfo> musicInfos = new ArrayList<MusicInfo>();
		for (; i < menuDetails.size(); i++) {
			musicInfos.add(MusicModelConvertTool.getMusicInfo(menuDetails.get(i)));
		}
		isPlayingFlag = false;
		isPrepared = false;
		refreshPlayingItemView();
		playIndex = -1;
		startedIndex = -1;
		PlayerManager.getInstance(this).destroyPlaying();
		PlayerManager.getInstance(this).setCallBack(null);
		PlayerManager.getInstance(this).playListUrls(musicInfos, menu.getUuid(), menu.getTitle(), 14, !playingHistory);
		LogUtil.info("isHistory=" + playingHistory);
		if (!playingHistory) {
			ToolsUtil.addPlayingHistory(this, menu);
		}
	}

	/**
	 * Sent only when logged in; PraiseExistsCallback receives the result.
	 */
	private void checkPraised(){
		if (PlayerManager.getUser() != null) {
			RequestParams requestParams = new RequestParams();
			requestParams.put("uuid", menu.getUuid());
			List<Header> headerList = new ArrayList<Header>();
			headerList.add(new BasicHeader("token", PlayerManager.getUser().getToken()));
			Header[] headers = new Header[headerList.size()];
			headerList.toArray(headers);
			HttpHelper.request("https://api.ringtones.example/iface/token/publicity_collections/praise/exists", headers, requestParams, null, new PraiseExistsCallback(this));
		}
	}

	/**
	 * Sent only when logged in; this one identifies the menu by paperId with the COLLECTIONS type.
	 */
	private void checkCollected(){
		if (PlayerManager.getUser() != null) {
			RequestParams requestParams = new RequestParams();
			requestParams.put("paperId", menu.getUuid());
			requestParams.put("type", LoveModelEnum.COLLECTIONS.name());
			List<Header> headerList = new ArrayList<Header>();
			headerList.add(new BasicHeader("token", PlayerManager.getUser().getToken()));
			Header[] headers = new Header[headerList.size()];
			headerList.toArray(headers);
			HttpHelper.request("https://api.ringtones.example/iface/token/like/existsLikePaper", headers, requestParams, null, new LikeExistsCallback(this));
		}
	}
	
	/**
	 * Collects the menu; like praiseMenu it reads the token from getUser() with no null check.
	 */
	final void likeMenu(){
		RequestParams requestParams = new RequestParams();
		requestParams.put("uuid", menu.getUuid());
		requestParams.put("type", LoveModelEnum.COLLECTIONS.name());
		List<Header> headerList = new ArrayList<Header>();
		headerList.add(new BasicHeader("token", PlayerManager.getUser().getToken()));
		Header[] headers = new Header[headerList.size()];
		headerList.toArray(headers);
		HttpHelper.request("https://api.ringtones.example/iface/token/likepaper", headers, requestParams, null, new LikeMenuCallback(this));
	}

	/**
	 * Finds musicId in menuDetails only when the player's list is this menu with activity 14.
	 * Otherwise, or when the id is absent, the result holds a null detail and position -1.
	 */
	MenuDetailAndPosition findDetailAndPosition(String musicId) {
		MenuDetailAndPosition tDetailAndPosition = new MenuDetailAndPosition();
		MenuDetail tMenuDetail = null;
		int index = -1;
		if (menuDetails.size() != 0 && 14 == PlayerManager.getInstance(this).getPlayingActivity() && menu.getUuid().equals(PlayerManager.getInstance(this).getListId())) {
			for (int i = 0; i < menuDetails.size(); i++) {
				if (menuDetails.get(i).getMusicUUID().equals(musicId)) {
					index = i;
					tMenuDetail = menuDetails.get(i);
					break;
				}
			}
		}
		tDetailAndPosition.setDetail(tMenuDetail);
		tDetailAndPosition.setPosition(index);
		return tDetailAndPosition;
	}
	
	public String getMenuTitle() {
		return menu.getTitle();
	}
	
}
