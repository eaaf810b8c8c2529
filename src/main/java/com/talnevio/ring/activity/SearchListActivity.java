/*
 * Runs a ringtone search screen that queries the server by keyword or by group id and shows the
 * results in one of three panels: a pull-to-refresh result list with a count header, a fallback
 * grid of suggested categories, or a group list. onCreate reads the search type and term from the
 * launching intent, builds the search bar, panels and handler, then sends the first request.
 * requestSearch reads the shared pageNumber. The click and pull handlers set pageNumber,
 * refreshMode, keyword and canSearch before calling it, so the result callback can tell a new
 * search, a next page and a refresh apart. Playback is stopped when a new search starts, when the
 * screen pauses or is destroyed, and when request 1201 returns.
 */
package com.talnevio.ring.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talnevio.ring.R;
import com.talnevio.ring.BaseActivity;
import com.talnevio.ring.adapter.MusicListAdapter;
import com.talnevio.ring.adapter.SearchSortAdapter;
import com.talnevio.ring.adapter.SearchSuggestAdapter;
import com.talnevio.ring.db.SearchTextPrefresh;
import com.talnevio.ring.http.RequestParams;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.model.Page;
import com.talnevio.ring.model.RingGroup;
import com.talnevio.ring.model.enumModel.MusicSortEnum;
import com.talnevio.ring.player.PlaybackState;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.talnevio.ring.widget.PullToRefreshBase;
import com.talnevio.ring.widget.PullToRefreshBase.OnRefreshListener2;
import com.talnevio.ring.widget.PullToRefreshListView;
import com.talnevio.ring.http.HttpClient2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SearchListActivity extends BaseActivity implements OnClickListener, OnRefreshListener2<ListView>{
	
	/**
	 * Holds this activity as the Context passed to the inflater and the list adapters.
	 */
	private Context context = this;
	View succesView;
	View noneView;
	private View groupView;
	View searchButton;
	private Animation progressAnim;
	LinearLayout progressView;
	ImageView progressImg;
	LinearLayout clearTextLayout;
	private View headerView;
	TextView countText;
	TextView noneText;
	private InputMethodManager inputMethodManager;
	private SearchTextPrefresh searchHistory;
	ListView succesListView;
	PullToRefreshListView succesPullList;
	MusicListAdapter adapter;
	List<MusicInfo> musicList;
	private ListView groupListView;
	private PullToRefreshListView groupPullList;
	private MusicListAdapter groupAdapter;
	private List<MusicInfo> groupMusicList;
	private String searchId;
	private String lastKeyword;
	SearchListActivityHandler handler;
	AutoCompleteTextView searchEdit;
	List<String> historyList;
	/**
	 * Server page to request next: a new search or a pull-down resets it to 1, and each pull-up
	 * raises it by one.
	 */
	int pageNumber = 1;
	int refreshMode = 0; // 0表示默认模式，1表示加载更多，2表示下拉刷新
	private int lastRefreshMode = 0;
	Page<MusicInfo> page;
	String keyword;
	int searchType;
	/**
	 * Header templates for keyword and tag searches, filled by String.format: the first %s takes
	 * the searched term and the second takes the hit count.
	 */
	String searchKeywordHtml = "<font color= '#8C8C8C'>搜索关键字</font><font color= '#EA4275'>%s</font><font color= '#8C8C8C'>，</font><br><font color= '#8C8C8C'>共有 %s 条相关精选铃音作品</font>";
	String searchTagHtml = "<font color= '#8C8C8C'>搜索标签</font><font color= '#EA4275'>%s</font><font color= '#8C8C8C'>，</font><br><font color= '#8C8C8C'>共有 %s 条相关精选铃音作品</font>";
	/**
	 * The no-result versions have a single %s, for the searched term only.
	 */
	String noResultKeywordHtml = "<font color= '#8C8C8C'>搜索关键字</font><font color= '#EA4275'>%s</font><font color= '#8C8C8C'>，0 条结果</font><br><font color= '#8C8C8C'>你可以试试搜索</font>";
	String noResultTagHtml = "<font color= '#8C8C8C'>搜索标签</font><font color= '#EA4275'>%s</font><font color= '#8C8C8C'>，0 条结果</font><br><font color= '#8C8C8C'>你可以试试搜索</font>";
	/**
	 * Returned by canLoadMore so other code can tell whether more pages remain.
	 */
	boolean hasMore = true;
	/**
	 * onClick sets this to false when it starts a keyword search, and it will not start another
	 * while it is false.
	 */
	boolean canSearch = true;
	
	/**
	 * Sends one page request. A non-null keyword goes in trimmed as the music parameter, a
	 * non-null searchId goes in as groupId, and the sort is always BOOST. pageNumber is put into
	 * the path, so page 3 requests .../music/3. The callback receives this activity and handles
	 * the response asynchronously.
	 */
	final void requestSearch(String keyword, String searchId){
		RequestParams params = new RequestParams();
		if(keyword != null){
			params.put("music", keyword.trim());
		}
		params.put("sort", MusicSortEnum.BOOST.toString());
		if(searchId != null){
			params.put("groupId", searchId);
		}
		LogUtil.info("page=" + pageNumber);
		String url = "http://iface.ringtone.example/service/search/music/{page}".replace("{page}", String.valueOf(pageNumber));
		HttpClient2.get(url, params, new SearchListResultCallback(this));
	}
	
	/**
	 * Starts the spinner at once because the first request follows right after setup. Loads saved
	 * search history as autocomplete suggestions, and pre-fills the box with the keyword only for
	 * type 0, leaving it empty for type 1.
	 */
	private void initSearchBar(){
		progressAnim = AnimationUtils.loadAnimation(this, R.anim.progress_rotate);
		progressView = (LinearLayout) findViewById(R.id.progressView);
		progressImg = (ImageView) findViewById(R.id.progress_img);
		progressImg.startAnimation(progressAnim);
		searchHistory = new SearchTextPrefresh(this);
		historyList = searchHistory.search();
		searchEdit = (AutoCompleteTextView) findViewById(R.id.search_edit);
		clearTextLayout = (LinearLayout) findViewById(R.id.clearText);
		// Suggestions appear after a single typed character.
		searchEdit.setThreshold(1);
		if(searchType==0)
		{
			searchEdit.setText(keyword);
			searchEdit.setSelection(keyword.length());
		}
		else if(searchType==1)
		{
			searchEdit.setText("");
		}
		LogUtil.error("list.size()="+historyList.size());
		SearchSuggestAdapter adapter=new SearchSuggestAdapter(this, historyList,5);
		searchEdit.setAdapter(adapter);
		searchEdit.setOnItemClickListener(new SearchListSuggestionClickListener(this));
		searchEdit.setOnKeyListener(new SearchListKeyListener(this));
		searchEdit.addTextChangedListener(new SearchListTextWatcher(this));
		clearTextLayout.setOnClickListener(new SearchListClearClickListener(this));
		searchButton = findViewById(R.id.search_btn);
		searchButton.setOnClickListener(this);
		// Kept for onClick, which hides the keyboard before a search.
		inputMethodManager = (InputMethodManager) searchEdit.getContext().getSystemService(INPUT_METHOD_SERVICE);
	}
	
	@SuppressLint("InflateParams")
	private void initSuccessList(){
		succesView = findViewById(R.id.in_search_succes);
		succesPullList = (PullToRefreshListView)succesView.findViewById(R.id.search_succes_list);
		succesPullList.setOnRefreshListener2(this);
		succesListView = succesPullList.getRefreshableView();
		// Colour 0 is fully transparent, so tapped rows show no highlight.
		succesListView.setSelector(new ColorDrawable(0));
		headerView = LayoutInflater.from(context).inflate(R.layout.search_succes_header, null);
		// The header is added before setAdapter, because older platform versions reject headers
		// added after an adapter is set.
		succesListView.addHeaderView(headerView);
		countText = (TextView) headerView.findViewById(R.id.search_count);
		// The adapter wraps this same list, so onClick's musicList.clear() and any later additions
		// show through it.
		musicList = new ArrayList<MusicInfo>();
		adapter = new MusicListAdapter(context, musicList);
		succesListView.setAdapter(adapter);
		succesListView.setOnScrollListener(new SearchListScrollListener(this));
	}
	
	/**
	 * Builds the no-result panel: a fixed grid of four category names whose taps go to
	 * SearchListItemClickListener, with this activity registered as click listener on the
	 * search_none_diy view.
	 */
	private void initNoneView(){
		noneView = findViewById(R.id.in_search_none);
		noneText = (TextView) findViewById(R.id.search_none_text);
		GridView gridView = (GridView) findViewById(R.id.search_grid_none);
		findViewById(R.id.search_none_diy).setOnClickListener(this);
		List<RingGroup> dataList = new ArrayList<RingGroup>();
		String[] namesStr={"来电","短息","搞笑","经典"};
		for(int i=0; i<namesStr.length; i++){
			RingGroup ringGroup = new RingGroup();
			ringGroup.setGroupname(namesStr[i]);
			dataList.add(ringGroup);
		}
		SearchSortAdapter adapter = new SearchSortAdapter(context, dataList);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new SearchListItemClickListener(this));
	}
	
	private void initGroupList(){
		groupView = findViewById(R.id.in_search_group);
		// Looked up inside groupView, so this is the group panel's own list even though it shares
		// its id with the result list.
		groupPullList = (PullToRefreshListView)groupView.findViewById(R.id.search_succes_list);
		groupPullList.setOnRefreshListener2(this);
		groupListView = groupPullList.getRefreshableView();
		groupMusicList = new ArrayList<MusicInfo>();
		groupAdapter = new MusicListAdapter(context, groupMusicList);
		groupListView.setAdapter(groupAdapter);
	}
	
	public boolean canLoadMore(){
		return hasMore;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1201 is handled, and returning from it stops any ringtone preview.
		if (requestCode == 1201) {
			PlaybackState.getPlayer(this).stopPlay();
		}
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()){
			case R.id.search_btn:{
				inputMethodManager.hideSoftInputFromWindow(searchButton.getWindowToken(), 0);
				keyword = searchEdit.getText().toString();
				if(ToolsUtil.isStringNullOrEmpty(keyword)){
					ToolsUtil.makeToast(this, "请输入搜索内容");
					searchEdit.requestFocus();
				}else{
					// Every space is removed, not just those at the ends, so "ab c" is searched as
					// "abc". The cleaned text is then written back into the box.
					keyword = keyword.replace(" ", "");
					searchEdit.setText(keyword);
					// Repeating the previous keyword, or clicking while canSearch is false, does
					// nothing. Otherwise paging resets to page 1 in default mode, old results are
					// cleared, and all three panels are hidden behind the spinner.
					if(!keyword.equals(lastKeyword) && canSearch){
						searchType=0;
						pageNumber = 1;
						refreshMode = 0;
						musicList.clear();
						canSearch = false;
						PlaybackState.getPlayer(this).stopPlay();
						succesView.setVisibility(View.GONE);
						noneView.setVisibility(View.GONE);
						groupView.setVisibility(View.GONE);
						progressView.setVisibility(View.VISIBLE);
						progressImg.startAnimation(progressAnim);
						lastKeyword = keyword;
						requestSearch(keyword, null);
					}
				}
				break;
			}
			default:break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_list);
		MobclickAgent.onEvent(this, "event_enter_search_list");
		// Type 0 is a keyword search using the content extra and type 1 is a group search using
		// the searchid extra. A missing type gives -1, and then no request is sent.
		searchType=getIntent().getIntExtra("type", -1);
		keyword=getIntent().getStringExtra("content");
		setupBase(this);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		((TextView)findViewById(R.id.titleText)).setText("搜索");
		findViewById(R.id.backButton).setOnClickListener(new SearchListBackClickListener(this));
		findViewById(R.id.searchButton).setVisibility(View.GONE);
		handler=new SearchListActivityHandler(this);
		initSearchBar();
		initSuccessList();
		initNoneView();
		initGroupList();
		// Seeds lastKeyword so that pressing search on the unchanged pre-filled keyword does not
		// repeat the first request.
		lastKeyword = keyword;
		if(searchType==0)
		{
			MobclickAgent.onEvent(this, "keyword", keyword);
			requestSearch(keyword, null);
		}
		else if(searchType==1)
		{
			searchId=getIntent().getStringExtra("searchid");
			MobclickAgent.onEvent(this, "mark", searchId);
			requestSearch(null, searchId);
		}
	}
	
	@Override
	protected void onDestroy() {
		PlaybackState.getPlayer(this).stopPlay();
		ActivityStack.removeActivity(this);
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Stopping playback runs on its own thread rather than the UI thread.
		new Thread(new StopPlayRunnable(this)).start();
	}
	
	@Override
	public void onPullDownToRefresh2(PullToRefreshBase<ListView> refreshView) {
		// Pull-down reloads page 1 in mode 2 for whichever search type is active.
		refreshMode = 2;
		pageNumber = 1;
		if(searchType == 0){
			requestSearch(keyword, null);
		}else if(searchType == 1){
			requestSearch(null, searchId);
		}
	}

	@Override
	public void onPullUpToRefresh2(PullToRefreshBase<ListView> refreshView) {
		refreshMode = 1;
		// Pull-up asks for the next page in mode 1, for example page 2 to page 3, and the current
		// list is not cleared here.
		pageNumber = pageNumber + 1;
		if(searchType == 0){
			requestSearch(keyword, null);
		}else if(searchType == 1){
			requestSearch(null, searchId);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Clears the result adapter's pending-refresh flag each time the screen returns to the
		// foreground.
		adapter.setRefreshPending(false);
	}
	
}
