/*
 * Lets the user pick one piece of music from three pager tabs and returns it to the caller as a
 * MusicInfo result. Tab 0 pages an online list over HTTP, tab 1 shows recentMusicList filled by
 * NativeMusicScanThread, and tab 2 shows local mp3 files read from a JSON cache in
 * SharedPreferences or found by a recursive directory scan. onCreate builds views and listeners,
 * initViews creates the pages in tab order so every per-tab list and array is indexed by
 * currentTab, and loadData then dispatches on currentTab. Tabs 1 and 2 share a multi-select delete
 * flow driven by slide-in menus. The scan and onDestroy share one MediaPlayer, and they coordinate
 * through its monitor and the destroyed flag.
 */
package com.talnevio.ring.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talnevio.ring.BaseActivity;
import com.talnevio.ring.R;
import com.talnevio.ring.adapter.MusicListAdapter;
import com.talnevio.ring.adapter.MusicListAdapter3;
import com.talnevio.ring.adapter.ViewPagerAdapter;
import com.talnevio.ring.dialog.MessageDialog;
import com.talnevio.ring.http.RequestParams;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.model.NativeMusicModel;
import com.talnevio.ring.player.AppConfig;
import com.talnevio.ring.player.PlaybackState;
import com.talnevio.ring.util.FileUtil;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.PinyinCharacterParser;
import com.talnevio.ring.util.PinyinComparatorForNativeMusicModel;
import com.talnevio.ring.util.ToolsUtil;
import com.talnevio.ring.widget.PullToRefreshBase;
import com.talnevio.ring.widget.PullToRefreshListView;
import com.talnevio.ring.widget.QuickSelector;
import com.talnevio.ring.http.HttpClient2;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Acts as OnRefreshListener2 for both pull-to-refresh lists, on tabs 0 and 2, so the pull
 * callbacks at the end of the class must branch on currentTab to tell them apart.
 */
public class DiyMusicSelectorActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {

    private LinearLayout tabLayout;
    /**
     * Its length of 3 fixes the tab count everywhere: indicator width, the number of initPage
     * calls, the offscreen page limit and the loops over tabs.
     */
    private TextView[] tabTexts = new TextView[3];
    /**
     * Like the other per-tab lists, filled by initPage in call order, so element i belongs to tab
     * i.
     */
    List<ListView> listViews;
    List<NativeMusicModel> recentMusicList; // 最近
    List<MusicInfo> onlineMusicList;//在线
    List<NativeMusicModel> nativeMusicList;//sd卡
    List<NativeMusicModel> scannedMusicList;//扫描
    /**
     * Receives MSG_UI_UPDATE posts from the cache load and is also handed to the quick selector
     * and the message dialog.
     */
    MainUiHandler handler;
    private LayoutInflater inflater;
    PullToRefreshListView onlinePullList;
    PullToRefreshListView nativePullList;
    Animation progressAnimation;
    /**
     * Set to 0 on a tab click, 2 on pull-down and 1 on pull-up before an online load.
     */
    int loadType = 0;
    /**
     * Sent as the "page" request parameter; pull-down resets it to 0 and pull-up increments it, so
     * the first pull-up after a reset asks for page 1.
     */
    int pageIndex = 0;
    /**
     * Index into all per-tab lists and arrays; onClick and the pull and back handlers read it to
     * decide which tab they act on.
     */
    int currentTab = 0;//定义当前页码选择
    int pendingTab = 0;
    /**
     * Created in onCreate. The scan uses it only to read durations and synchronizes on it, so
     * onDestroy can release it without racing a prepare.
     */
    MediaPlayer mediaPlayer;

    /**
     * The following five lists are parallel: index i of each holds tab i's content layout, empty
     * view, progress view, spinner image and adapter.
     */
    List<LinearLayout> contentLayouts;
    List<LinearLayout> emptyLayouts;
    List<LinearLayout> progressLayouts;
    List<ImageView> progressImages;
    List<BaseAdapter> adapters;
    /**
     * Starts as null; nothing in this class assigns it.
     */
    BaseAdapter currentAdapter = null;

    /**
     * Converts file names to pinyin so each scanned song gets an A–Z or # sort letter.
     */
    PinyinCharacterParser pinyinParser;
    private PinyinComparatorForNativeMusicModel pinyinComparator;
    QuickSelector quickSelector;

    TextView typeText;
    ImageView typeImage;
    LinearLayout typeLayout;
    PopupWindow sortPopup;
    TextView popupTypeText;

    boolean hasPendingLoad;

    LinearLayout menuLayout1;
    private LinearLayout deleteLayout1;
    private ImageView deleteImage1;
    private TextView deleteText1;
    TextView selectAllText1;
    private LinearLayout selectAllLayout1;
    private ImageView selectAllImage1;
    private Animation slideInAnimation;
    private Animation slideOutAnimation;

    LinearLayout menuLayout2;
    private LinearLayout deleteLayout2;
    private ImageView deleteImage2;
    private TextView deleteText2;
    TextView selectAllText2;
    private LinearLayout selectAllLayout2;
    private ImageView selectAllImage2;

    /**
     * Built in onCreate with the UI handler and is never shown from this class.
     */
    MessageDialog ringHelper;

    /**
     * Tab 1's refresh view. initPage hides it, but clearRecent still calls performClick on it to
     * trigger a reload.
     */
    private TextView refreshButton;

    /**
     * Per-tab select-all state read by isAllSelected; nothing in this class writes it.
     */
    boolean[] allSelected = new boolean[3];
    /**
     * The message code for UI updates; the cache path sends it with arg1 = 2 for the local tab.
     */
    static final int MSG_UI_UPDATE = 1000;
    /**
     * Set first thing in onDestroy. The scan checks it at each entry and again under the player
     * lock, so it stops soon after the activity is gone.
     */
    boolean destroyed = false;

    private ViewPager pager;

    // 三个tab的View
    private List<View> pageViews;

    private ViewPagerAdapter pagerAdapter;
    /**
     * While true, loadNativeData skips its cache path. pull-down on tab 2 sets it to false before
     * rescanning.
     */
    boolean refreshing = false;
    // 多选模式
    boolean[] selectMode = new boolean[3];

    // 各页当前选中item
    private int[] selectedPositions = new int[] { -1, -1, -1 };

    /**
     * Only exposed through getScrollPosition; nothing in this class updates it.
     */
    int scrollPosition = 0;

    /**
     * A one-shot flag: loadNativeData clears it and rescans, ignoring the cache.
     */
    boolean forceReload = false;

    /**
     * 递归扫描目录下的mp3文件
     */
    void scanDirectory(String path) {
        // listFiles returns null for a path that is unreadable or not a directory, and the scan
        // then adds nothing. Each matching file is appended to scannedMusicList in directory
        // listing order, unsorted.
        File[] files = new File(path).listFiles();

        if (files != null) {
            for (File file : files) {
                // Checked per entry so a deep recursion unwinds quickly once the activity is
                // destroyed.
                if (destroyed) {
                    return;
                }

                // The recorder path is compared with a trailing separator appended, so
                // "/sdcard/rec" matches a recorder path of "/sdcard/rec/". The test is exact
                // string equality, and its subfolders are skipped along with it.
                if (file.isDirectory()) {
                    // 跳过录音目录
                    if (!(file.getAbsolutePath() + File.separator)
                            .equals(AppConfig.getRecorderPath(this))) {
                        scanDirectory(file.getAbsolutePath());
                    }
                } else if ("mp3".equalsIgnoreCase(FileUtil.getFileNameExtision(file.getName()))) {
                    LogUtil.info("扫描到歌曲:" + file.getAbsolutePath());

                    NativeMusicModel model = new NativeMusicModel();
                    model.setAbsolutePath(file.getAbsolutePath());
                    model.setName(file.getName());

                    // The pinyin must be non-empty, because substring(0, 1) is taken on it. For a
                    // name whose pinyin starts "zhou", the letter is "Z".
                    String pinyin = pinyinParser.getSpelling(file.getName());
                    LogUtil.info("pinyin=" + pinyin);
                    String sortString = pinyin.substring(0, 1).toUpperCase(Locale.getDefault());

                    // 首字母不是A-Z的归到#
                    if (sortString.matches("[A-Z]")) {
                        model.setSortLetter(sortString);
                    } else {
                        model.setSortLetter("#");
                    }

                    model.setSize(file.length());
                    // Index 1 of the returned tag array is taken as the author.
                    model.setAuthor(FileUtil.getMp3MusicTag(file)[1]);

                    // Stays 0.0 when the file can't be prepared, so unreadable files are still
                    // listed with zero length.
                    double playTime = 0.0;

                    // This lock pairs with the one in onDestroy. Without the destroyed re-check
                    // inside it, setDataSource could run on a released player.
                    synchronized (mediaPlayer) {
                        // onDestroy releases the player, so the scan stops here once it has.
                        if (destroyed) {
                            return;
                        }
                        try {
                            mediaPlayer.setDataSource(model.getAbsolutePath());
                            mediaPlayer.prepare();
                            double duration = mediaPlayer.getDuration();
                            // getDuration is in milliseconds, so 215000 becomes 215.0 seconds.
                            // Zero or negative values are stored as 0.0.
                            playTime = duration <= 0.0 ? 0.0 : duration / 1000.0;
                            // The reset returns the player to its idle state. MediaPlayer accepts
                            // setDataSource only when idle, so skipping the reset would fail every
                            // file after the first.
                            mediaPlayer.reset();
                        } catch (Exception e) {
                            // The reset is also needed on failure, so one bad file doesn't poison
                            // the next setDataSource call.
                            mediaPlayer.reset();
                        }
                    }

                    model.setPlayTime(playTime);
                    model.setLastModified(file.lastModified());

                    scannedMusicList.add(model);
                }
            }
        }
    }

    /**
     * Inflates tab index's page into the pager and appends its views and adapter to the parallel
     * lists. Calls must therefore come in order 0, 1, 2. Each page starts with its list hidden and
     * the spinner running until a load finishes. Any index other than 0–2 leaves page null.
     */
    @SuppressLint("InflateParams")
    private void initPage(int index) {
        LinearLayout listViewParent = null;
        View page = null;
        LinearLayout noResources = null;
        TextView refresh = null;
        LinearLayout progressView = null;
        ImageView progressImg = null;
        ListView listView = null;
        BaseAdapter adapter = null;

        switch (index) {
            case 0:
                page = inflater.inflate(R.layout.index_view_item_1,
                        pager);
                break;
            case 1:
                page = inflater.inflate(R.layout.index_view_item_3,
                        pager);
                break;
            case 2:
                page = inflater.inflate(R.layout.diy_music_selector_native_view,
                        pager);
                break;
            default:
                break;
        }

        // The content stays GONE until a load result switches panels. Meanwhile the progress view
        // is shown with the shared rotation animation.
        listViewParent = (LinearLayout) page.findViewById(R.id.listViewParent);
        listViewParent.setVisibility(View.GONE);

        noResources = (LinearLayout) page.findViewById(R.id.noResourcesFound);
        refresh = (TextView) page.findViewById(R.id.nrf_refresh);
        progressView = (LinearLayout) page.findViewById(R.id.progressView);
        progressView.setVisibility(View.VISIBLE);
        progressImg = (ImageView) page.findViewById(R.id.progress_img);
        progressImg.startAnimation(progressAnimation);

        // The listener gets this page's own panels, so it can switch this page from empty to
        // loading.
        refresh.setOnClickListener(new ActionPanelSwitchListener(this, noResources,
                listViewParent, progressView, progressImg));

        // Tab 1 gets no visible refresh action. Its view is kept so clearRecent can click it
        // programmatically.
        if (index == 1) {
            refresh.setVisibility(View.GONE);

            refreshButton = refresh;
        }

        switch (index) {
            case 0:
                onlinePullList = (PullToRefreshListView) page
                        .findViewById(R.id.pull_down_view);
                onlinePullList.setOnRefreshListener2(this);
                listView = onlinePullList.getRefreshableView();
                listView.setAdapter(adapter = new MusicListAdapter(this,
                        onlineMusicList));
                listView.setOnScrollListener(new TabScrollListener(this,
                        index));
                break;
            case 1:
                listView = (ListView) page.findViewById(R.id.listView);
                // A transparent selector removes the default press highlight on tab 1 rows.
                listView.setSelector(new ColorDrawable(0));
                listView.setAdapter(adapter = new MusicListAdapter3(this,
                        recentMusicList));
                listView.setOnScrollListener(new SelectorTabScrollListener(
                        this, index));
                break;
            case 2:
                nativePullList = (PullToRefreshListView) page
                        .findViewById(R.id.pull_down_view_1);
                nativePullList.setOnRefreshListener2(this);
                listView = nativePullList.getRefreshableView();
                listView.setAdapter(adapter = (new MusicListAdapter3(this,
                        nativeMusicList)));
                listView.setOnScrollListener(new SelectorScrollListener(this,
                        index));

                // The quick selector and sort dropdown start disabled so they can't act on an
                // empty list. Pull-down on tab 2 disables them again while it rescans.
                quickSelector = (QuickSelector) page.findViewById(R.id.quickSelector);
                quickSelector.setHandler(handler);
                quickSelector.setEnabled(false);

                typeText = (TextView) page.findViewById(R.id.tvType);
                typeImage = (ImageView) page.findViewById(R.id.tvTypeImg);
                typeLayout = (LinearLayout) page.findViewById(R.id.tvTypeParent);
                typeLayout.setOnClickListener(new DropdownClickListener(this));
                typeLayout.setEnabled(false);

                // 弹出窗口中的内容视图
                View popupWindow = LayoutInflater.from(this).inflate(
                        R.layout.diy_music_selector_popup_window, null);
                popupTypeText = (TextView) popupWindow.findViewById(R.id.windowTvType);
                // The popup's label starts as "时间" (time), which gives the sort option the toggle
                // listener switches to.
                popupTypeText.setText("时间");
                popupWindow.findViewById(R.id.windowParent)
                        .setOnClickListener(new SortToggleClickListener(this));

                sortPopup = new PopupWindow(popupWindow,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
                // A background drawable is set so the outside-touch and focus settings can dismiss
                // the popup when the user taps elsewhere.
                sortPopup.setBackgroundDrawable(new ColorDrawable(0));
                sortPopup.setTouchable(true);
                sortPopup.setOutsideTouchable(true);
                sortPopup.setFocusable(true);
                sortPopup.setOnDismissListener(new PopupDismissListener(this));
                break;
            default:
                break;
        }

        // The empty view is hidden as well, so only the spinner shows at first.
        noResources.setVisibility(View.GONE);

        // These appends fix the tab-index mapping that the whole class relies on.
        contentLayouts.add(listViewParent);
        emptyLayouts.add(noResources);
        progressLayouts.add(progressView);
        progressImages.add(progressImg);
        adapters.add(adapter);
        listViews.add(listView);

        pageViews.add(page);
    }

    /**
     * Sorts nativeMusicList in place: type 0 by pinyin, type 1 with NativeMusicTimeNameComparator.
     * Other values do nothing. The caller must notify the adapter afterwards.
     */
    final void sortList(int type) {
        switch (type) {
            case 0:
                Collections.sort(nativeMusicList, pinyinComparator);
                break;
            case 1:
                Collections.sort(nativeMusicList,
                        new NativeMusicTimeNameComparator(this));
                break;
            default:
                break;
        }
    }

    /**
     * Each child of tabLayout is cast to ImageView. The selected child gets the red colour
     * resource, and the rest get resource 0, which clears their image.
     */
    final void updateTabIcons(int index) {
        for (int i = 0; i < tabTexts.length; i++) {
            int resId = 0;

            if (i == index) {
                resId = R.color.r_red;
            }

            // Only tabTexts.length is used here, so this can run before the TextViews are
            // assigned.
            View v = tabLayout.getChildAt(i);

            ((ImageView) v).setImageResource(resId);
        }
    }

    /**
     * Tab 1 or 2 must be current, because any other tab leaves removeItem null. If the row being
     * deleted is the one playing, playback stops and the adapter's current item resets first. The
     * song's file is then deleted from storage, and the tab flips to its empty view when no rows
     * remain.
     */
    private void deleteItem(int postion) {
        if (((MusicListAdapter3) adapters.get(currentTab))
                .getCurrentPosition() == postion) {
            PlaybackState.getPlayer(this).stopPlay();
            ((MusicListAdapter3) adapters.get(currentTab)).resetCurrentItem();
        }

        NativeMusicModel removeItem = null;

        switch (currentTab) {
            case 1:
                removeItem = recentMusicList.get(postion);
                // The removal is by object, so it drops the first equal element, which is the one
                // just fetched at postion.
                recentMusicList.remove(removeItem);
                break;
            case 2:
                removeItem = nativeMusicList.get(postion);
                nativeMusicList.remove(removeItem);
                break;
            default:
                break;
        }

        // 删除手机文件
        String absolutePath = null;

        // The file on disk is removed as well as the list entry, so a deletion here can't be
        // undone.
        absolutePath = removeItem.getAbsolutePath();

        if (!ToolsUtil.isStringNullOrEmpty(absolutePath)) {
            File file = new File(absolutePath);

            if (file.exists()) {
                file.delete();
            }
        }

        // The tab's visibility is recomputed after every removal, so deleting the last row shows
        // the empty view right away.
        switch (currentTab) {
            case 1:
                if (recentMusicList.size() == 0) {
                    contentLayouts.get(currentTab).setVisibility(View.GONE);
                    emptyLayouts.get(currentTab).setVisibility(View.VISIBLE);
                } else {
                    emptyLayouts.get(currentTab).setVisibility(View.GONE);
                    contentLayouts.get(currentTab).setVisibility(View.VISIBLE);
                }
                break;

            case 2:
                if (nativeMusicList.size() == 0) {
                    contentLayouts.get(currentTab).setVisibility(View.GONE);
                    emptyLayouts.get(currentTab).setVisibility(View.VISIBLE);
                } else {
                    emptyLayouts.get(currentTab).setVisibility(View.GONE);
                    contentLayouts.get(currentTab).setVisibility(View.VISIBLE);
                }
                break;
        }

    }

    /**
     * Builds the tab strip and all three pages, then attaches the pager adapter. The lists are
     * allocated before the initPage loop because initPage appends to them and binds adapters to
     * the music lists.
     */
    @SuppressLint("InflateParams")
    private void initViews() {
        tabLayout = (LinearLayout) findViewById(R.id.main_tab);

        // Each indicator is one third of the screen width and 6 px tall. On a 1080 px screen that
        // makes each 360 px.
        LinearLayout.LayoutParams tabLayoutlp = new LinearLayout.LayoutParams(
                getResources().getDisplayMetrics().widthPixels
                        / tabTexts.length, 6);

        for (int i = 0; i < tabTexts.length; i++) {
            tabLayout.getChildAt(i).setLayoutParams(tabLayoutlp);
        }

        updateTabIcons(0);

        tabTexts[0] = (TextView) findViewById(R.id.text1);
        tabTexts[1] = (TextView) findViewById(R.id.text2);
        tabTexts[2] = (TextView) findViewById(R.id.text3);

        progressAnimation = AnimationUtils.loadAnimation(this,
                R.anim.progress_rotate);// 动画
        adapters = new ArrayList<BaseAdapter>();
        emptyLayouts = new ArrayList<LinearLayout>();
        progressLayouts = new ArrayList<LinearLayout>();
        progressImages = new ArrayList<ImageView>();
        contentLayouts = new ArrayList<LinearLayout>();
        pageViews = new ArrayList<View>();

        recentMusicList = new ArrayList<NativeMusicModel>();
        onlineMusicList = new ArrayList<MusicInfo>();
        nativeMusicList = new ArrayList<NativeMusicModel>();
        scannedMusicList = new ArrayList<NativeMusicModel>();
        listViews = new ArrayList<ListView>();

        // Pages are built in tab order here, which is what makes adapters.get(currentTab) refer to
        // the right tab.
        for (int i = 0; i < tabTexts.length; i++) {
            tabTexts[i].setOnClickListener(this);

            initPage(i);
        }

        pager = (ViewPager) findViewById(R.id.selectorPager);
        pager.setOnPageChangeListener(new TabPageChangeListener(this));
        pager.setCurrentItem(0);//设置初始化的页数
        // An offscreen limit of 3 keeps all pages alive, so the views held in the per-tab lists
        // stay attached.
        pager.setOffscreenPageLimit(tabTexts.length);//设置需要同时加载的页数
        // The adapter is created only after pageViews holds all three pages.
        pagerAdapter = new ViewPagerAdapter(pageViews);
        pager.setAdapter(pagerAdapter);
    }

    /**
     * Tab 0 starts an HTTP page request, tab 1 starts NativeMusicScanThread, and tab 2 tries the
     * cache before scanning.
     */
    final void loadData() {
        switch (currentTab) {
            case 0:
                loadOnlineData();
                break;
            case 1:
                loadNativeScan();
                break;
            case 2:
                loadNativeData();
                break;
            default:
                break;
        }
    }

    /**
     * 加载在线数据
     */
    private void loadOnlineData() {
        // The sort key is fixed to "gx", and the page comes from pageIndex. The result is handled
        // by MusicRingRequestCallback.
        RequestParams params = new RequestParams();
        params.put("sort", "gx");
        params.put("page", ""+pageIndex);

        HttpClient2.request("http://api.example/iface/music/ring", params, new MusicRingRequestCallback(this));
    }

    private void loadNativeScan() {
        new NativeMusicScanThread(this).start();
    }

    /**
     * The method is cache-first. forceReload bypasses the cache once. Otherwise, when refreshing
     * is false, it reads "nativeCache" from the "appInfo" preferences, and an empty value, a null
     * parse or any parse exception falls back to a full scan. When refreshing is true and
     * forceReload is false, it does nothing.
     */
    @SuppressWarnings("unchecked")
    private void loadNativeData() {
        LogUtil.info("root="+AppConfig.getRecorderPath(this));

        if (!forceReload) {
            if (!refreshing) {
                SharedPreferences preferences = getSharedPreferences(
                        "appInfo", MODE_PRIVATE);
                String jsonArray = preferences.getString(
                        "nativeCache", "");
                LogUtil.info("jsonArray=" + jsonArray);

                if (ToolsUtil.isStringNullOrEmpty(jsonArray)) {
                    scanNativeMusic();
                } else {
                    try {
                        List<NativeMusicModel> cacheTemp = new Gson().fromJson(
                                jsonArray,
                                new NativeMusicListTypeToken(this)
                                        .getType());

                        if (cacheTemp != null) {
                            // Cached entries are appended to scannedMusicList, the same list the
                            // scan fills, so both paths hand data to the UI the same way.
                            scannedMusicList.addAll(cacheTemp);

                            Message msg = new Message();
                            msg.what = MSG_UI_UPDATE;
                            msg.arg1 = 2;
                            msg.obj = "ok";

                            // The 500 ms delay posts MSG_UI_UPDATE with arg1 = 2 (tab 2) and obj
                            // "ok". It arrives after onCreate has returned and the pages exist.
                            handler.sendMessageDelayed(msg, 500);
                        } else {
                            scanNativeMusic();
                        }
                    } catch (Exception e) {
                        scanNativeMusic();
                    }
                }
            }
        } else {
            // The flag is cleared before scanning so only this one load skips the cache.
            forceReload = false;

            scanNativeMusic();
        }
    }

    private void scanNativeMusic() {
        // Always a full scan on a background thread; unlike loadNativeData it never reads the
        // cache.
        new NativeMusicLoadThread(this).start();
    }

    /**
     * Leaves multi-select on the current tab by clearing the mode and the selected row, then
     * hiding the menu. The adapter then gets setMultiChoiceMode(true), the opposite value from
     * enterSelectMode, and redraws.
     */
    final void cancelSelection() {
        selectMode[currentTab] = false;
        selectedPositions[currentTab] = -1;

        toggleMenu(false);

        ((MusicListAdapter3) adapters.get(currentTab)).setMultiChoiceMode(true);
        ((MusicListAdapter3) adapters.get(currentTab)).resetAnimationDone();
        ((MusicListAdapter3) adapters.get(currentTab)).setInitSelection(true);

        adapters.get(currentTab).notifyDataSetChanged();
    }

    /**
     * The loop runs from the last index down, so each removal can't shift rows not yet visited.
     * With rows 1 and 3 selected out of 5, row 3 goes first, then row 1; going forward, the old
     * row 4 would slide into index 3 and be deleted instead.
     */
    final void deleteSelected() {
        for (int i = ((MusicListAdapter3) adapters.get(currentTab)).getSelected().length - 1; i >= 0; i--) {
            if (((MusicListAdapter3) adapters.get(currentTab)).getSelected()[i]) {
                deleteItem(i);
            }
        }

        ((MusicListAdapter3) adapters.get(currentTab)).setSelected(
                new boolean[currentTab == 2 ? nativeMusicList.size() : recentMusicList.size()]);

        // A new boolean array already holds all false values, so this loop leaves it unchanged.
        for (int i = 0; i < ((MusicListAdapter3) adapters.get(currentTab)).getSelected().length; i++) {
            ((MusicListAdapter3) adapters.get(currentTab)).getSelected()[i] = false;
        }

        // Nothing is selected after deletion, so the delete button goes back to its grey, disabled
        // look.
        setDeleteDisabled(true);

        ((MusicListAdapter3) adapters.get(currentTab)).setSelectedCount(0);
        selectedPositions[currentTab] = -1; // 重置为nothing
        // refresh
        ((MusicListAdapter3) adapters.get(currentTab)).setInitSelection(true);

        adapters.get(currentTab).notifyDataSetChanged();

        // If the last row was deleted, select mode ends and the menu closes, because there is
        // nothing left to select.
        switch (currentTab) {
            case 1:
                if (recentMusicList.size() == 0) {
                    toggleMenu(false);

                    contentLayouts.get(currentTab).setVisibility(View.GONE);
                    emptyLayouts.get(currentTab).setVisibility(View.VISIBLE);

                    selectMode[currentTab] = false;
                }
                break;
            case 2:
                if (nativeMusicList.size() == 0) {
                    toggleMenu(false);

                    contentLayouts.get(currentTab).setVisibility(View.GONE);
                    emptyLayouts.get(currentTab).setVisibility(View.VISIBLE);

                    selectMode[currentTab] = false;
                }
                break;
            default:
                break;
        }

        ToolsUtil.makeToast(this, "已删除");
    }

    public int getCurrentTab() {
        return this.currentTab;
    }

    public void setSelectedIndex(int position) {
        selectedPositions[currentTab] = position;
    }

    /**
     * Only tabs 1 and 2 have delete menus. On tab 0 both branches are a no-op.
     */
    public void setDeleteDisabled(boolean disabled) {
        if (disabled) {
            switch (this.currentTab) {
                case 1:
                    deleteLayout1.setEnabled(false);
                    deleteText1.setTextColor(Color.parseColor("#AAAAAA"));
                    deleteImage1
                            .setImageResource(R.drawable.multi_choice_delete_select_nothing);
                    break;
                case 2:
                    deleteLayout2.setEnabled(false);
                    deleteText2.setTextColor(Color.parseColor("#AAAAAA"));
                    deleteImage2
                            .setImageResource(R.drawable.multi_choice_delete_select_nothing);
                    break;
                default:
                    break;
            }
        } else {
            switch (this.currentTab) {
                case 1:
                    deleteLayout1.setEnabled(true);
                    deleteText1.setTextColor(Color.parseColor("#ffffff"));
                    deleteImage1
                            .setImageResource(R.drawable.multi_choice_delete);
                    break;
                case 2:
                    deleteLayout2.setEnabled(true);
                    deleteText2.setTextColor(Color.parseColor("#ffffff"));
                    deleteImage2
                            .setImageResource(R.drawable.multi_choice_delete);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Copies the chosen row's name, absolute path (as shortURL) and play time into a MusicInfo and
     * returns it with RESULT_OK. A play time of 215.0 is sent as "215.0". On tab 0 the intent
     * carries no extra.
     */
    public void finishWithMusic(int selectPosition) {
        Intent intent = new Intent();

        MusicInfo music = new MusicInfo();

        switch (currentTab) {
            case 1:
                music.setMusicName(recentMusicList.get(selectPosition).getName());
                music.setShortURL(recentMusicList.get(selectPosition)
                        .getAbsolutePath());
                music.setMusicPlayTime(String.valueOf(recentMusicList.get(
                        selectPosition).getPlayTime()));

                intent.putExtra("musicInfo", music);
                break;
            case 2:
                music.setMusicName(nativeMusicList.get(selectPosition)
                        .getName());
                music.setShortURL(nativeMusicList.get(selectPosition)
                        .getAbsolutePath());
                music.setMusicPlayTime(String.valueOf(nativeMusicList.get(
                        selectPosition).getPlayTime()));

                intent.putExtra("musicInfo", music);
                break;
            default:
                break;
        }

        setResult(Activity.RESULT_OK, intent);

        ActivityStack.popActivity(this);
    }

    /**
     * When everything is selected the label reads "全不选" (select none); otherwise it reads "全选"
     * (select all).
     */
    public void setSelectAllText(boolean selected) {
        if (selected) {
            switch (this.currentTab) {
                case 1:
                    selectAllText1.setText("全不选");
                    selectAllImage1
                            .setImageResource(R.drawable.multi_choice_select_all_true);
                    break;
                case 2:
                    selectAllText2.setText("全不选");
                    selectAllImage2
                            .setImageResource(R.drawable.multi_choice_select_all_true);
                    break;
                default:
                    break;
            }
        } else {
            switch (this.currentTab) {
                case 1:
                    selectAllText1.setText("全选");
                    selectAllImage1
                            .setImageResource(R.drawable.multi_choice_select_all_false);
                    break;
                case 2:
                    selectAllText2.setText("全选");
                    selectAllImage2
                            .setImageResource(R.drawable.multi_choice_select_all_false);
                    break;
                default:
                    break;
            }
        }
    }

    public boolean isAllSelected() {
        return allSelected[currentTab];
    }

    /**
     * Showing only starts the slide-in animation on the current tab's menu. Hiding sets GONE
     * before starting the slide-out animation, and also resets the select-all label.
     */
    public void toggleMenu(boolean isShow) {
        if (isShow) {
            switch (this.currentTab) {
                case 1:
                    menuLayout1.startAnimation(slideInAnimation); // 菜单划出动画
                    break;
                case 2:
                    menuLayout2.startAnimation(slideInAnimation); // 菜单划出动画
                    break;
                default:
                    break;
            }
        } else {
            switch (this.currentTab) {
                case 1:
                    menuLayout1.setVisibility(View.GONE);
                    menuLayout1.startAnimation(slideOutAnimation); // 菜单划出动画
                    setSelectAllText(false); // 重置全选variable
                    break;
                case 2:
                    menuLayout2.setVisibility(View.GONE);
                    menuLayout2.startAnimation(slideOutAnimation); // 菜单划出动画
                    setSelectAllText(false); // 重置全选variable
                    break;
                default:
                    break;
            }
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isSelectMode() {
        return selectMode[currentTab];
    }

    public int getSelectedIndex() {
        return selectedPositions[currentTab];
    }

    public void enterSelectMode() {
        selectMode[currentTab] = true;
        PlaybackState.getPlayer(this).stopPlay();
        ( (MusicListAdapter3)adapters.get(currentTab)).setMultiChoiceMode(false);
                    // 多选模式
        ((MusicListAdapter3) adapters.get(currentTab)).resetAnimationDone();
        ((MusicListAdapter3) adapters.get(currentTab)).setInitSelection(true);

        adapters.get(currentTab).notifyDataSetChanged();
    }

    /**
     * On tab 0 this returns 0, which is the value of View.VISIBLE.
     */
    public int getMenuVisibility() {
        int result = 0;
        switch (currentTab) {
            case 1:
                result = menuLayout1.getVisibility();
                break;
            case 2:
                result = menuLayout2.getVisibility();
                break;
        }

        return result;
    }

    public int getScrollPosition() {
        return scrollPosition;
    }

    /**
     * refreshButton is assigned only when initPage runs for tab 1, so this must not be called
     * before initViews.
     */
    public void clearRecent() {
        recentMusicList.clear();

        refreshButton.performClick();
    }

    /**
     * Maps the clicked tab label to its index by view id, resets loadType and moves the pager. A
     * click on any other view keeps currentTab and only re-selects the same page.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }

        for (int i = 0; i < tabTexts.length; i++) {
            if (v.getId() == tabTexts[i].getId()) {
                currentTab = i;
            }
        }
        loadType = 0;
        pager.setCurrentItem(currentTab);
    }

    // 初次进入activity
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters here. inflater, handler, the slide animations and mediaPlayer must
        // exist before initViews builds pages and loadData may start a scan. Since currentTab is
        // 0, the first load is the online request.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diy_music_selector);

        // 停止播放
        com.talnevio.ring.player.PlaybackState.getPlayer(this).stopPlay();

        initActivity(this);

        TextView titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText("选一首");

        findViewById(R.id.backButton).setOnClickListener(new SelectorBackClickListener(this));

        this.inflater = getLayoutInflater();
        this.handler = new MainUiHandler(this);
        // The player must exist before any scan runs, because the scan both uses it and locks on
        // it.
        this.mediaPlayer = new MediaPlayer();
        this.pinyinParser = PinyinCharacterParser.getInstance();
        this.pinyinComparator = new PinyinComparatorForNativeMusicModel();

        slideInAnimation = AnimationUtils.loadAnimation(this,
                R.anim.menu_translate_in_1);
        slideInAnimation.setAnimationListener(new MenuInAnimationListener(this));

        slideOutAnimation = AnimationUtils.loadAnimation(this,
                R.anim.menu_translate_out_1);

        menuLayout1 = (LinearLayout) findViewById(R.id.menu1);
        menuLayout2 = (LinearLayout) findViewById(R.id.menu2);

        deleteLayout1 = (LinearLayout) findViewById(R.id.delete1);
        deleteLayout2 = (LinearLayout) findViewById(R.id.delete2);

        deleteText1 = (TextView) findViewById(R.id.tvDelete1);
        deleteText2 = (TextView) findViewById(R.id.tvDelete2);

        deleteImage1 = (ImageView) findViewById(R.id.deleteImg1);
        deleteImage2 = (ImageView) findViewById(R.id.deleteImg2);

        deleteLayout1.setOnClickListener(new DeleteFirstTabListener(this));
        deleteLayout2.setOnClickListener(new DeleteSecondTabListener(this));

        selectAllLayout1 = (LinearLayout) findViewById(R.id.selectAll1);
        selectAllLayout2 = (LinearLayout) findViewById(R.id.selectAll2);

        selectAllText1 = (TextView) findViewById(R.id.tvSelectAll1);
        selectAllText2 = (TextView) findViewById(R.id.tvSelectAll2);

        selectAllImage1 = (ImageView) findViewById(R.id.selectAllImg1);
        selectAllImage2 = (ImageView) findViewById(R.id.selectAllImg2);

        selectAllLayout1.setOnClickListener(new SelectAllFirstTabListener(this));
        selectAllLayout2.setOnClickListener(new SelectAllSecondTabListener(this));

        ringHelper = new MessageDialog(this, handler, null, 0);

        initViews();

        loadData();
    }

    @Override
    protected void onDestroy() {
        // The flag is set before releasing the player, so a scan waiting on the lock sees it and
        // returns instead of touching a released player.
        destroyed = true;

        // 停止播放
        com.talnevio.ring.player.PlaybackState.getPlayer(this).stopPlay();
        // The release runs under the scan's lock, so it can't happen in the middle of a
        // setDataSource or prepare.
        synchronized (mediaPlayer) {
            mediaPlayer.release();
        }
        ActivityStack.removeActivity(this);
        super.onDestroy();
    }

    /**
     * On tabs 1 and 2, Back while in select mode only cancels the selection. super.onKeyDown is
     * skipped, so the activity stays open. In every other case the key goes to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            switch (currentTab) {
                case 1:
                case 2:
                    if (selectMode[currentTab]) {
                        cancelSelection();

                        return result;
                    }
                    break;
            }
        }

        result = super.onKeyDown(keyCode, event);

        return result;
    }

    /**
     * Leaving the screen stops preview playback and clears the playing row on tab 0 or tab 2. Tab
     * 0's adapter is also flagged to refresh, and tab 2's adapter has its checkboxes made visible.
     * Tab 1 is left unchanged.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

        switch (currentTab) {
            case 0:
                ((MusicListAdapter)adapters.get(0)).setRefreshPending(
                        true);

                com.talnevio.ring.player.PlaybackState.getPlayer(this).stopPlay();
                ((MusicListAdapter)adapters.get(0)).resetPlayingItem();
                break;
            case 2:
                ((MusicListAdapter3)adapters.get(2)).setCheckVisible(
                        true);

                com.talnevio.ring.player.PlaybackState.getPlayer(this).stopPlay();
                ((MusicListAdapter3)adapters.get(2)).resetCurrentItem();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * On tab 0 this reloads from page 0 with loadType 2. On tab 2 it stops playback, disables
     * further pulls, clears refreshing so later cache reads aren't blocked, and locks the quick
     * selector and sort controls before a full rescan that ignores the cache. On tab 1 it does
     * nothing.
     */
    @Override
    public void onPullDownToRefresh2(PullToRefreshBase<ListView> pullListView) {
        switch (currentTab){
            case 0:
                loadType = 2;
                pageIndex = 0;
                loadData();
                break;
            case 1:

                break;
            case 2:
                com.talnevio.ring.player.PlaybackState.getPlayer(this).stopPlay();
                ((MusicListAdapter3)adapters.get(2)).resetCurrentItem();
                nativePullList
                        .setMode(PullToRefreshBase.Mode.DISABLED);
                refreshing = false;

                quickSelector.setSelection(-1);
                quickSelector.setEnabled(false);
                typeLayout.setEnabled(false);

                scanNativeMusic();
                break;
        }
    }

    /**
     * On tab 0 this requests the next online page by incrementing pageIndex, so three pull-ups
     * after a reset request page 3. On every other tab it does nothing.
     */
    @Override
    public void onPullUpToRefresh2(PullToRefreshBase<ListView> refreshView) {
        switch (currentTab){
            case 0:
                loadType = 1;
                pageIndex++;
                loadData();
                break;
            case 1:
                break;
        }
    }
}
