/*
 * Discovery screen with a search box that suggests past keywords, three banner slots and a grid of
 * ring groups. onCreate stops any playback and creates the image loader before initViews, which
 * wires every view and listener, registers a broadcast receiver for four like/share actions and
 * starts the header request. loadOtherGroups then requests the group list into the shared
 * ringGroups list behind the grid adapter. A search trims spaces, records a new keyword at the
 * front of the history and opens SearchListActivity; onDestroy unregisters the receiver registered
 * in initViews.
 */
package com.talnevio.ring.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnevio.ring.BaseActivity;
import com.talnevio.ring.R;
import com.talnevio.ring.adapter.SearchSortAdapter;
import com.talnevio.ring.adapter.SearchSuggestAdapter;
import com.talnevio.ring.db.SearchTextPrefresh;
import com.talnevio.ring.model.Banner;
import com.talnevio.ring.model.RingGroup;
import com.talnevio.ring.player.PlaybackState;
import com.talnevio.ring.util.ImageUtilForNative;
import com.talnevio.ring.util.PhoneMsgUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.talnevio.ring.http.HttpClient2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @title 发现界面
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds this activity, so anonymous code and helpers can use it as a Context without a
     * qualified this.
     */
    private Context context = this;
    List<Banner> banners;
    ImageView[] bannerImages;
    TextView[] bannerTexts;
    GridView searchGrid;
    private List<String> searchHistory;
    TextView searchButton;

    AutoCompleteTextView searchEdit;

    String keyword;
    LinearLayout clearTextLayout;

    SearchActivityHandler headerLoader;
    List<RingGroup> ringGroups;
    SearchSortAdapter ringGroupAdapter;
    private SearchTextPrefresh searchHistoryStore;
    private ImageUtilForNative imageLoader;
    private BroadcastReceiver shareLoveReceiver;
    LinearLayout progressLayout;
    ImageView progressImage;
    Animation progressAnimation;
    LinearLayout noResourcesLayout;
    private TextView refreshText;

    /**
     * 初始化相关的UI组件，以及相关的字段
     *
     * @return void
     */
    private void initViews() {

        // Each child of the recommend row gets a listener carrying its index, so child i maps to
        // banner slot i.
        final LinearLayout recommendLayout = (LinearLayout) findViewById(R.id.search_recommend);
        for (int i = 0; i < recommendLayout.getChildCount(); i++) {
            recommendLayout.getChildAt(i).setOnClickListener(new BannerClickListener(this, i));
        }

        // Side length of the three square banners: screen width minus four 20-dip gaps, split
        // three ways. For example, if dip2px returns 60 and the width is 1080, then 1080 - 240 =
        // 840, and 840 / 3 = 280. Integer division drops any remainder.
        int padding = PhoneMsgUtil.dip2px(context, 20.0F) * 4;
        int screen = new PhoneMsgUtil(context).getDPI()[0] - padding;
        int width2 = screen / 3;
        RelativeLayout.LayoutParams bannerLayoutParams1 = new RelativeLayout.LayoutParams(width2, width2);

        final ImageView ivBanner1 = (ImageView) findViewById(R.id.image1);
        final ImageView ivBanner2 = (ImageView) findViewById(R.id.image2);
        final ImageView ivBanner3 = (ImageView) findViewById(R.id.image3);

        // One LayoutParams object is shared by all three images, so they get the same width and
        // height.
        ivBanner1.setLayoutParams(bannerLayoutParams1);
        ivBanner2.setLayoutParams(bannerLayoutParams1);
        ivBanner3.setLayoutParams(bannerLayoutParams1);

        imageLoader.displayFromResource(ivBanner1, R.drawable.image_loading_1);
        imageLoader.displayFromResource(ivBanner2, R.drawable.image_loading_1);
        imageLoader.displayFromResource(ivBanner3, R.drawable.image_loading_1);
        // The images and texts are kept in parallel arrays in slot order 1 to 3, so index i in one
        // matches index i in the other.
        bannerImages = new ImageView[]{ivBanner1, ivBanner2, ivBanner3};
        final TextView btnBanner1 = (TextView) findViewById(R.id.text1);
        final TextView btnBanner2 = (TextView) findViewById(R.id.text2);
        final TextView btnBanner3 = (TextView) findViewById(R.id.text3);

        bannerTexts = new TextView[]{btnBanner1, btnBanner2, btnBanner3};
        //banner等待Progress
        progressAnimation = AnimationUtils.loadAnimation(SearchActivity.this, R.anim.progress_rotate);
        progressLayout = (LinearLayout) findViewById(R.id.progressView);
        // The spinner is visible and animating from the start; nothing in this class hides it
        // again.
        progressLayout.setVisibility(View.VISIBLE);
        progressImage = (ImageView) findViewById(R.id.progress_img);
        progressImage.startAnimation(progressAnimation);
        //无资源显示
        noResourcesLayout = (LinearLayout) findViewById(R.id.noResourcesFound);
        refreshText = (TextView) findViewById(R.id.nrf_refresh);
        refreshText.setOnClickListener(new SearchViewOpenListener(this));
        searchGrid = (GridView) findViewById(R.id.search_grid);
        searchGrid.setOnItemClickListener(new SearchResultItemClickListener(this));
        ringGroups = new ArrayList<RingGroup>();
        // The adapter is built on the ringGroups list itself, so code that fills that list changes
        // what the grid draws.
        ringGroupAdapter = new SearchSortAdapter(context, ringGroups);
        searchGrid.setAdapter(ringGroupAdapter);
        searchEdit = (AutoCompleteTextView) findViewById(R.id.search_edit);
        clearTextLayout = (LinearLayout) findViewById(R.id.clearText);
        searchHistoryStore = new SearchTextPrefresh(this);
        // The same list object is later given to the suggestion adapter and grown in onClick.
        searchHistory = searchHistoryStore.search();
        //默认的mThreshold是2，使用的AutoCompleteTextView得使用setThreshold(1)修改才能显示
        searchEdit.setThreshold(1);
        // Suggestions come only from the search history loaded above, with no request to the
        // server.
        SearchSuggestAdapter autoAdapter = new SearchSuggestAdapter(SearchActivity.this, searchHistory, 5);
        searchEdit.setAdapter(autoAdapter);
        searchEdit.setOnItemClickListener(new SearchSuggestionClickListener(this));
        searchEdit.setOnKeyListener(new SearchKeyListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        clearTextLayout.setOnClickListener(new SearchClearClickListener(this));
        searchButton = (TextView) findViewById(R.id.search_btn);
        searchButton.setOnClickListener(this);

        // 头部广告位
        banners = new ArrayList<Banner>();
        shareLoveReceiver = new BannerLikeReceiver(this);
        IntentFilter shareFilter = new IntentFilter();
        shareFilter.addAction("com.talnevio.addMagazineLove");
        shareFilter.addAction("com.talnevio.addMagazineShare");
        shareFilter.addAction("com.talnevio.addMusicMenuLove");
        shareFilter.addAction("com.talnevio.addMusicMenuShare");
        // Registered exactly once here and unregistered in onDestroy; the two calls must stay
        // paired, or the framework leaks or rejects the receiver.
        registerReceiver(shareLoveReceiver, shareFilter);
        // The header request starts only after banners and the receiver exist.
        loadSearchHeaders();
    }

    /**
     * 加载搜索页头部的广告消息
     *
     * @return void
     */
    private void loadSearchHeaders() {
        // Uses HttpClient2.fetch with no headers or parameters; SearchGalleryCallback receives
        // this activity.
        HttpClient2.fetch("http://iface.ringservice.example/iface/header/search", new SearchGalleryCallback(this));
    }

    /**
     * 加载搜索页的其他分组
     *
     * @return void
     */
    final void loadOtherGroups() {
        // Package-private so other classes in this package can call it again, for example to
        // retry; SearchGroupCallback takes this activity.
        HttpClient2.fetch("http://iface.ringservice.example/iface/group/other", new SearchGroupCallback(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.backButton:
                ActivityStack.popActivity(this);
                break;
            case R.id.search_btn:
                // The empty check runs before spaces are removed; only the space character is
                // stripped, so "love song" becomes "lovesong".
                keyword = searchEdit.getText().toString();
                if (ToolsUtil.isStringNullOrEmpty(keyword)) {
                    ToolsUtil.makeToast(this, "请输入搜索内容");
                    searchEdit.requestFocus();
                    return;
                }
                keyword = keyword.replace(" ", "");
                // Puts the stripped text back into the box, so the user sees the exact keyword
                // that was searched.
                searchEdit.setText(keyword);
                // 添加到历史数据中
                if (!searchHistory.contains(keyword)) {
                    // A new keyword goes to index 0 of the in-memory list and is saved to local
                    // storage; a repeated keyword is neither moved nor stored again.
                    searchHistory.add(0, keyword);
                    //把数据写入到本地缓存中
                    searchHistoryStore.insert(keyword);
                }
                Intent intent = new Intent(SearchActivity.this, SearchListActivity.class);
                // Type 0 together with content tells SearchListActivity to treat the extra as a
                // typed keyword.
                intent.putExtra("type", 0);
                intent.putExtra("content", keyword);
                startActivity(intent);
                // Moves focus to the button so the box and its suggestion list lose it after the
                // search is launched.
                searchButton.requestFocus();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // 停止当前播放
        PlaybackState.getPlayer(this).stopPlay();
        ((TextView) findViewById(R.id.titleText)).setText("发现");
        findViewById(R.id.backButton).setOnClickListener(this);
        findViewById(R.id.searchButton).setVisibility(View.GONE);
        // The title and back button are set up before initActivity runs.
        initActivity(this);
        headerLoader = new SearchActivityHandler(this);
        // Must exist before initViews, which calls displayFromResource on it for the three
        // placeholders.
        imageLoader = new ImageUtilForNative(this);
        // 启动时隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initViews();
        // The group request runs after initViews, so the adapter and grid it feeds are already in
        // place.
        loadOtherGroups();
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in initViews, which onCreate always calls.
        unregisterReceiver(shareLoveReceiver);
        ActivityStack.removeActivity(this);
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

}
