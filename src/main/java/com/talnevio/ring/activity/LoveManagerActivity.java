/*
 * Shows the signed-in user's liked content in three swipeable tabs: tab 0 is a music list, tab 1 a
 * list of collections, and tab 2 a two-column grid of menus. Most per-tab state lives in arrays
 * and lists indexed by currentTab, and initTab fills the view lists in tab order so that each
 * index equals a tab number. loadCurrentTab sends the current tab's POST request with a token
 * header and that tab's page number, and the pull-to-refresh callbacks change the page before they
 * call it. In multi-choice mode, enterMultiChoice and exitMultiChoice switch adapter flags and
 * pull modes on and off, and deleteSelected starts one removal per checked item. onDeleteSuccess
 * and onDeleteFailure count results until checkDeleteFinished sees that every selected item has
 * reported. onCreate must finish initViews before the first load, and the broadcast receiver
 * registered there is unregistered in onDestroy.
 */
package com.talnevio.ring.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.talnevio.ring.BaseActivity;
import com.talnevio.ring.R;
import com.talnevio.ring.adapter.LoveMenuAdapter;
import com.talnevio.ring.adapter.MagazineListAdapter;
import com.talnevio.ring.adapter.MusicListAdapter;
import com.talnevio.ring.adapter.ViewPagerAdapter;
import com.talnevio.ring.db.UserHelper;
import com.talnevio.ring.dialog.LoadingDialog2;
import com.talnevio.ring.dialog.LoginDialog;
import com.talnevio.ring.dialog.OneKeyLoginManager;
import com.talnevio.ring.http.RequestParams;
import com.talnevio.ring.model.MusicCollection;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.model.MusicMenuModel;
import com.talnevio.ring.model.UserInfo;
import com.talnevio.ring.player.PlaybackState;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.talnevio.ring.widget.PullToRefreshBase;
import com.talnevio.ring.widget.PullToRefreshBase.Mode;
import com.talnevio.ring.widget.PullToRefreshBase.OnLastItemVisibleListener;
import com.talnevio.ring.widget.PullToRefreshBase.OnRefreshListener2;
import com.talnevio.ring.widget.PullToRefreshBase.OnRefreshListener3;
import com.talnevio.ring.widget.PullToRefreshGridView;
import com.talnevio.ring.widget.PullToRefreshListView;
import com.talnevio.ring.http.HttpClient2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 我的喜欢
 */
public class LoveManagerActivity extends BaseActivity implements
        OnClickListener, OnLastItemVisibleListener,
        OnRefreshListener2<ListView>, OnRefreshListener3<GridView> {

    /**
     * Row of indicator images, one child per tab; initViews sizes them and highlightTab recolours
     * them.
     */
    private LinearLayout tabBar;

    /**
     * The length of this array (3) sets the tab count for every loop, for the indicator width and
     * for the pager's offscreen limit.
     */
    private TextView[] tabTexts = new TextView[3];

    List<ImageView> progressImages;

    private List<TextView> progressTitles;

    private ViewPager viewPager;

    private ViewPagerAdapter pagerAdapter;

    /**
     * Index of the visible tab (0 to 2); every per-tab array and list below is read at this index.
     */
    int currentTab = 0;

    int unusedTab = 0;

    /**
     * Per-tab load mode: the pull-up handlers write 1 and the pull-down handlers write 2.
     */
    int[] loadModes = new int[3];

    /**
     * Per-tab page number sent as the "page" parameter; a pull-down resets it to 0 and each
     * pull-up adds 1.
     */
    int[] pageNumbers = new int[3];

    /**
     * Per-tab flag, true while that tab is in multi-choice mode; onKeyDown reads it to decide
     * whether Back leaves the mode.
     */
    boolean[] multiChoiceModes = new boolean[3];

    LoveManagerHandler handler;

    /**
     * Per-tab selected position, where -1 means none; exitMultiChoice and the multi-item branch of
     * checkDeleteFinished reset it.
     */
    private int[] selectedPositions = new int[] { -1, -1, -1 };

    /**
     * Dialog shown by deleteSelected and dismissed by checkDeleteFinished once every selected item
     * has reported back.
     */
    private LoadingDialog2 playerController;

    /**
     * Size of the current tab's data list when a delete starts; checkDeleteFinished compares it
     * with selectedCount to tell whether everything was deleted.
     */
    private int totalCount;

    /**
     * Number of items the current delete is waiting for; the finish check is deletedCount2 +
     * failedCount == selectedCount.
     */
    private int selectedCount;

    List<MusicInfo> musicList;

    List<MusicCollection> collectionList;

    List<MusicMenuModel> menuList;

    private LayoutInflater inflater;

    /**
     * Pager pages, one per tab, in the order initTab added them.
     */
    private List<View> tabViews;

    /**
     * Adapters by tab: MusicListAdapter at 0, MagazineListAdapter at 1, LoveMenuAdapter at 2,
     * which the casts elsewhere depend on.
     */
    List<BaseAdapter> adapters;

    List<LinearLayout> mustLoginLayouts;

    List<TextView> loginButtons;

    OneKeyLoginManager collectionController;

    LoginDialog menuController;

    List<LinearLayout> progressLayouts;

    /**
     * Holds only the list views of tabs 0 and 1, so listViews.get(currentTab) is used only when
     * currentTab is 0 or 1.
     */
    List<PullToRefreshListView> listViews;

    BaseAdapter currentAdapter = null;

    /**
     * The grid view of tab 2, kept apart because listViews has no entry for it.
     */
    PullToRefreshGridView gridView;

    List<LinearLayout> listParents;

    List<LinearLayout> emptyLayouts;

    boolean ready = true;

    boolean loading = false;

    boolean refreshing = false;

    // 列表横向滑动中 / 本次触摸是滑动
    boolean moving = false;

    boolean userMoved = false;

    List<LinearLayout> menuLayouts;

    private List<LinearLayout> deleteLayouts;

    private List<LinearLayout> selectAllLayouts;

    private List<TextView> deleteTexts;

    private List<TextView> selectAllTexts;

    private List<ImageView> deleteImages;

    private List<ImageView> selectAllImages;

    Animation progressAnimation;

    private Animation menuShowAnimation;

    private Animation menuHideAnimation;

    /**
     * Count of items reported as deleted in the current delete; deleteSelected resets it to 0.
     */
    private int deletedCount2;

    private UserHelper userHelper;

    private int failedCount;

    /**
     * A single shared instance, so exitMultiChoice can reattach the same long-click handler that
     * enterMultiChoice removes.
     */
    private OnItemLongClickListener itemLongClickListener = new LoveItemLongClickListener(
            this);

    /**
     * Registered in initViews and unregistered in onDestroy; the two calls must stay paired.
     */
    private BroadcastReceiver receiver;

    /**
     * Pull-up on a list (tabs 0 and 1) asks for the next page of the current tab.
     */
    @Override
    public void onPullUpToRefresh2(PullToRefreshBase<ListView> refreshView) {
        loadModes[currentTab] = 1;
        // Advances the page before loading, so a tab at page 0 requests page 1. The counter is not
        // rolled back here if the request fails.
        pageNumbers[currentTab]++;

        loadCurrentTab();
    }

    /**
     * Pull-down on the grid reloads the current tab from page 0.
     */
    @Override
    public void onPullDownToRefresh3(PullToRefreshBase<GridView> refreshView) {
        loadModes[currentTab] = 2;
        pageNumbers[currentTab] = 0;

        loadCurrentTab();
    }

    @Override
    public void onPullUpToRefresh3(PullToRefreshBase<GridView> refreshView) {
        loadModes[currentTab] = 1;
        pageNumbers[currentTab]++;

        loadCurrentTab();
    }

    /**
     * Pull-down on a list: same reset to page 0 as the grid version.
     */
    @Override
    public void onPullDownToRefresh2(PullToRefreshBase<ListView> refreshView) {
        loadModes[currentTab] = 2;
        pageNumbers[currentTab] = 0;
        loadCurrentTab();
    }

    @Override
    public void onLastItemVisible() {

    }

    /**
     * http 请求喜欢的音乐发布 列表
     * 
     * @param headers
     * @param list
     */
    final void loadLikedPage(Header[] headers, List<MusicCollection> list) {
        // Reads the page from the current tab's counter. It does not build a token header itself
        // and posts with whatever headers the caller passes in, such as those loadCollectionData
        // gives its callback.
        RequestParams params = new RequestParams();
        params.put("page", String.valueOf(pageNumbers[currentTab]));
        LogUtil.error(params.toString());

        // The callback gets the target list, so the caller decides which list the response fills.
        HttpClient2.post("https://iface.ringtone.example/iface/token/diy/publicity/mylike", headers,
                params, null, new MyLoveCollectionsUserCallback(
                        LoveManagerActivity.this, list));
    }

    /**
     * 根据position 初始化与该position 下相关的tabView(listview...) 相关的动画... adapter ...
     * 
     * @param position
     */
    private void initTab(int position) {
        // Only one of adapterView and adapterView1 is set for a given position, and the adapter
        // and listener code below picks the matching one for each position.
        GridView adapterView = null;
        ListView adapterView1 = null;
        View view = null;
        switch (position) {
            //position==0 我的音乐   position==1 我的发布 
            case 0:
            // Positions 0 and 1 share the pull-to-refresh list layout and register this activity
            // as the list refresh listener.
            case 1:
                view = inflater
                        .inflate(R.layout.index_view_item_1, viewPager);
                PullToRefreshListView pullRefreshListView = (PullToRefreshListView) view
                        .findViewById(R.id.pull_down_view);
                // 设置监听刷新事件  加载更多时实现的方法
                pullRefreshListView.setOnRefreshListener2(this);
                //监听 pulltorefresh框中的listview 是否滑到最后一个item 
                pullRefreshListView
                        .setOnLastItemVisibleListener(LoveManagerActivity.this);
                //获得 pulltorefresh 的View 
                adapterView1 = pullRefreshListView.getRefreshableView();
                adapterView1.setClickable(false);
                if (position == 1) {
                    // A transparent selector for position 1; it is replaced by list_item_press_1
                    // further down in the same call.
                    adapterView1.setSelector(new ColorDrawable(0));
                }
                //设置 下拉列表为 可见
                pullRefreshListView.setVisibility(View.VISIBLE);
                // Added only for positions 0 and 1, so for these tabs the index in listViews
                // equals the tab number.
                listViews.add(pullRefreshListView);
                break;
            case 2:
            case 3:
                view = inflater
                        .inflate(R.layout.index_view_item_2, viewPager);

                PullToRefreshGridView gradView = (PullToRefreshGridView) view
                        .findViewById(R.id.pull_down_view);

                // 设置监听刷新事件  加载更多时实现的方法
                gradView.setOnRefreshListener3(LoveManagerActivity.this);
                //监听 是否滑到最后一个item 
                gradView.setOnLastItemVisibleListener(this);

                adapterView = gradView.getRefreshableView();
                adapterView.setClickable(false);
                //设置 gradview 每行显示的数量及间距
                adapterView.setNumColumns(position);
                adapterView.setVerticalSpacing(20);
                adapterView.setHorizontalSpacing(20);

                // Only position 2 is stored in gridView; it is the field that the multi-choice and
                // pull-mode code use for the grid tab.
                if (position == 2) {
                    gridView = gradView;
                }
                break;

            default:
                break;
        }

        // Content starts hidden and the progress view visible, so each tab shows its spinner until
        // its data arrives.
        LinearLayout listViewParent = (LinearLayout) view
                .findViewById(R.id.listViewParent);
        listViewParent.setVisibility(View.GONE);

        LinearLayout noResourcesFound = (LinearLayout) view
                .findViewById(R.id.noResourcesFound);
        TextView btnRefresh = (TextView) view.findViewById(R.id.nrf_refresh);
        noResourcesFound.setVisibility(View.GONE);

        LinearLayout progressView = (LinearLayout) view
                .findViewById(R.id.progressView);
        progressView.setVisibility(View.VISIBLE);

        ImageView progressImg = (ImageView) view
                .findViewById(R.id.progress_img);
        // Uses progressAnimation, so initViews must load the animation before it calls initTab.
        progressImg.startAnimation(progressAnimation);

        TextView progressTitle = (TextView) view
                .findViewById(R.id.progressView_title);
        //noResourcesFound 即系统没有找到相关资源
        btnRefresh.setOnClickListener(new ShowPanelClickListener(this,
                noResourcesFound, listViewParent, progressView, progressImg));

        LinearLayout mustLogin = (LinearLayout) view
                .findViewById(R.id.mustLogin);

        TextView btnMustLogin = (TextView) view
                .findViewById(R.id.btnMustLogin);
        //根据渠道号设置登录按钮的文字
        if ("0000000002".equals("00000000100")) {
            btnMustLogin.setText("一键登录");
        } else {
            btnMustLogin.setText("立即登录");
        }

        // Login button of the tab's must-login panel; the panel itself is hidden a few lines down.
        btnMustLogin
                .setOnClickListener(new LoginClickListener(this,
                        btnMustLogin));
        // Only positions 0, 1 and 2 get an adapter; for any other position null is added to
        // adapters, which would shift nothing since indices still match positions.
        BaseAdapter adapter = null;
        switch (position) {
            case 0:
                adapter = new MusicListAdapter(LoveManagerActivity.this,
                        musicList);
                adapterView1.setAdapter(adapter);
                break;
            case 1:
                adapter = new MagazineListAdapter(LoveManagerActivity.this,
                        collectionList);
                adapterView1.setAdapter(adapter);
                break;
            case 2:
                adapter = new LoveMenuAdapter(LoveManagerActivity.this,
                        menuList);
                adapterView.setAdapter(adapter);
                break;

            default:
                break;
        }
        // Listener wiring differs by tab: tab 0 gets only a scroll listener, tab 1 gets touch,
        // click and long-click listeners, and the grid gets touch and long-click, plus an item
        // click for position 2.
        if (position == 0) {
            //listView 滑动时监听
            adapterView1
                    .setOnScrollListener(new ScrollVisibilityListener(this,
                            adapterView1));
        } else if (position == 1) {
            adapterView1.setSelector(R.drawable.list_item_press_1);
            adapterView1.setDrawSelectorOnTop(true);
            // Tab 1 uses the list touch listener and the grid uses the panel touch listener.
            adapterView1.setOnTouchListener(new ListTouchMoveListener(this));
            adapterView1
                    .setOnItemClickListener(new MultiSelectItemClickListener(
                            this));
            adapterView1.setOnItemLongClickListener(itemLongClickListener);
        } else {
            adapterView.setSelector(R.drawable.list_item_press_1);
            adapterView.setDrawSelectorOnTop(true);

            adapterView.setOnTouchListener(new PanelTouchMoveListener(this));
            if (position == 2) {
                adapterView
                        .setOnItemClickListener(new MusicMenuItemClickListener(
                                LoveManagerActivity.this));
            }
            // The shared long-click listener is also set on the grid; enterMultiChoice clears it
            // and exitMultiChoice restores it.
            adapterView.setOnItemLongClickListener(itemLongClickListener);
        }

        noResourcesFound.setVisibility(View.GONE);
        mustLogin.setVisibility(View.GONE);

        // Each of these lists gets exactly one entry per initTab call. Because initViews calls
        // initTab for 0, 1 and 2 in order, index i in each list belongs to tab i.
        listParents.add(listViewParent);
        emptyLayouts.add(noResourcesFound);
        progressLayouts.add(progressView);
        progressImages.add(progressImg);
        progressTitles.add(progressTitle);

        mustLoginLayouts.add(mustLogin);
        loginButtons.add(btnMustLogin);

        adapters.add(adapter);

        // Stored last; ViewPagerAdapter is built from this list once every tab has been
        // initialised.
        tabViews.add(view);
    }

    /**
     * 给选项卡的指示条着色
     * 
     * @param index
     */
    final void highlightTab(int index) {
        // The tab at index gets the r_red resource and every other tab gets 0, so exactly one
        // indicator is marked. For example, index 1 marks the second child and clears the first
        // and third.
        for (int i = 0; i < tabTexts.length; i++) {
            int color = i == index ? R.color.r_red : 0;
            ((ImageView) tabBar.getChildAt(i)).setImageResource(color);
        }
    }

    private void initViews() {
        // Order matters here: the animation and every list must exist before the initTab loop, and
        // the pager adapter is built only after that loop.
        tabBar = (LinearLayout) findViewById(R.id.main_tab);

        // 初始化选项卡
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Each indicator is a third of the screen width and 6 pixels tall; a 1080-pixel-wide
        // screen gives three 360-pixel bars.
        LayoutParams lp = new LayoutParams(metrics.widthPixels
                / tabTexts.length, 6);
        for (int i = 0; i < tabTexts.length; i++) {
            tabBar.getChildAt(i).setLayoutParams(lp);
        }

        // Safe before tabTexts is filled because highlightTab uses only the array length, not its
        // entries.
        highlightTab(0);

        tabTexts[0] = (TextView) findViewById(R.id.text1);
        tabTexts[1] = (TextView) findViewById(R.id.text2);
        tabTexts[2] = (TextView) findViewById(R.id.text3);

        // Must come before the initTab loop, which starts this animation on each tab's progress
        // image.
        progressAnimation = AnimationUtils.loadAnimation(this,
                R.anim.progress_rotate);

        adapters = new ArrayList<BaseAdapter>();
        emptyLayouts = new ArrayList<LinearLayout>();
        progressLayouts = new ArrayList<LinearLayout>();
        progressImages = new ArrayList<ImageView>();
        progressTitles = new ArrayList<TextView>();
        listViews = new ArrayList<PullToRefreshListView>();
        listParents = new ArrayList<LinearLayout>();
        mustLoginLayouts = new ArrayList<LinearLayout>();
        loginButtons = new ArrayList<TextView>();
        menuLayouts = new ArrayList<LinearLayout>();

        // The bottom menu parts (menu, delete, select-all and their texts and images) are gathered
        // into lists in tab order 0, 1, 2 so that the setters below can pick them by currentTab.
        LinearLayout menu = (LinearLayout) this.findViewById(R.id.menu0);
        menuLayouts.add(menu);
        LinearLayout menu1 = (LinearLayout) this.findViewById(R.id.menu1);
        menuLayouts.add(menu1);
        LinearLayout menu2 = (LinearLayout) this.findViewById(R.id.menu2);
        menuLayouts.add(menu2);

        deleteLayouts = new ArrayList<LinearLayout>();
        LinearLayout delete = (LinearLayout) findViewById(R.id.delete0);
        // Each tab's delete button gets its own listener type: music, collection or menu.
        delete.setOnClickListener(new DeleteMusicClickListener(this));
        deleteLayouts.add(delete);
        LinearLayout delete1 = (LinearLayout) findViewById(R.id.delete1);
        delete1.setOnClickListener(new DeleteCollectionClickListener(this));
        deleteLayouts.add(delete1);
        LinearLayout delete2 = (LinearLayout) findViewById(R.id.delete2);
        delete2.setOnClickListener(new DeleteMenuClickListener(this));
        deleteLayouts.add(delete2);

        selectAllLayouts = new ArrayList<LinearLayout>();
        LinearLayout selectAll = (LinearLayout) this
                .findViewById(R.id.selectAll0);
        selectAllLayouts.add(selectAll);
        LinearLayout selectAll1 = (LinearLayout) this
                .findViewById(R.id.selectAll1);
        selectAllLayouts.add(selectAll1);
        LinearLayout selectAll2 = (LinearLayout) this
                .findViewById(R.id.selectAll2);
        selectAllLayouts.add(selectAll2);

        deleteTexts = new ArrayList<TextView>();
        TextView tvDelete = (TextView) findViewById(R.id.tvDelete0);
        deleteTexts.add(tvDelete);
        TextView tvDelete1 = (TextView) findViewById(R.id.tvDelete1);
        deleteTexts.add(tvDelete1);
        TextView tvDelete2 = (TextView) findViewById(R.id.tvDelete2);
        deleteTexts.add(tvDelete2);

        selectAllTexts = new ArrayList<TextView>();
        TextView tvSelectAll = (TextView) this
                .findViewById(R.id.tvSelectAll0);
        selectAllTexts.add(tvSelectAll);
        TextView tvSelectAll1 = (TextView) this
                .findViewById(R.id.tvSelectAll1);
        selectAllTexts.add(tvSelectAll1);
        TextView tvSelectAll2 = (TextView) this
                .findViewById(R.id.tvSelectAll2);
        selectAllTexts.add(tvSelectAll2);

        deleteImages = new ArrayList<ImageView>();
        ImageView ivDelete = (ImageView) findViewById(R.id.deleteImg0);
        deleteImages.add(ivDelete);
        ImageView ivDelete1 = (ImageView) findViewById(R.id.deleteImg1);
        deleteImages.add(ivDelete1);
        ImageView ivDelete2 = (ImageView) findViewById(R.id.deleteImg2);
        deleteImages.add(ivDelete2);

        selectAllImages = new ArrayList<ImageView>();
        ImageView ivSelectAll = (ImageView) this
                .findViewById(R.id.selectAllImg0);
        selectAllImages.add(ivSelectAll);
        ImageView ivSelectAll1 = (ImageView) this
                .findViewById(R.id.selectAllImg1);
        selectAllImages.add(ivSelectAll1);
        ImageView ivSelectAll2 = (ImageView) this
                .findViewById(R.id.selectAllImg2);
        selectAllImages.add(ivSelectAll2);

        // Select-all listeners: tab 0 gets SelectAllClickListener, tab 1 SongSelectAllListener and
        // tab 2 MagazineSelectAllListener, each holding its own text view.
        selectAll.setOnClickListener(new SelectAllClickListener(this,
                tvSelectAll));
        selectAll1.setOnClickListener(new SongSelectAllListener(this,
                tvSelectAll1));
        selectAll2.setOnClickListener(new MagazineSelectAllListener(
                this, tvSelectAll2));

        tabViews = new ArrayList<View>();
        musicList = new ArrayList<MusicInfo>();
        collectionList = new ArrayList<MusicCollection>();
        menuList = new ArrayList<MusicMenuModel>();
        //给每个选项卡设置点击监听并初始化对应页面
        for (int position = 0; position < tabTexts.length; position++) {
            tabTexts[position].setOnClickListener(this);
            // The data lists must exist first, since initTab passes them to the adapters it
            // creates.
            initTab(position);
        }

        viewPager = (ViewPager) findViewById(R.id.lovePager);
        viewPager
                .setOnPageChangeListener(new LoveManagerPageChangeListener(
                        this));
        viewPager.setCurrentItem(0);
        // A limit of 3 keeps all three pages alive, so the views stored per tab stay in use while
        // the user swipes.
        viewPager.setOffscreenPageLimit(tabTexts.length);
        pagerAdapter = new ViewPagerAdapter(tabViews);
        viewPager.setAdapter(pagerAdapter);
        
        // Listens for two share actions; the matching unregister is in onDestroy.
        receiver = new ShareCountReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.talnevio.addMagazineShare");
        filter.addAction("com.talnevio.addMusicMenuShare");
        LoveManagerActivity.this.registerReceiver(receiver, filter);
    }

    final void loadCurrentTab() {
        //当前选择的Tab
        switch (currentTab) {
            // Dispatches on the visible tab. Values outside 0 to 3 match no case and load nothing.
            case 0:
                loadMusicData();
                break;
            case 1:
                loadCollectionData();
                break;
            case 2:
                loadMenuData();
                break;
            case 3:
                loadNothing();
                break;
        }
    }

    /**
     * 加载 我的音乐 所收藏的 音乐列表
     */
    private void loadMusicData() {
        // Without a stored user no request is sent and the handler gets message 1003 instead.
        UserInfo userInfo = userHelper.queryUserInfo();
        if (userInfo == null) {
            LogUtil.error("用户未登录");
            handler.sendEmptyMessage(1003);
        } else {
            RequestParams params = new RequestParams();
            LogUtil.info("getMyLoveMusicData() page="
                    + pageNumbers[currentTab]);
            params.put("page", String.valueOf(pageNumbers[currentTab]));

            List<Header> headerList = new ArrayList<Header>();

            // The only header is the user's token, which is then copied into an array because the
            // post call takes Header[].
            headerList.add(new BasicHeader("token", userInfo.getToken()));
            Header[] headers = new Header[headerList.size()];
            headerList.toArray(headers);
            LogUtil.error(params.toString());
            // The page sent is that tab's counter at call time, so the pull handlers must change
            // the counter before they call loadCurrentTab.
            HttpClient2.post("https://iface.ringtone.example/iface/token/mylike", headers, params,
                    null, new MyLoveMusicCallback(this));

        }
    }

    /**
     * 加载我的收藏/我的发布
     */
    private void loadCollectionData() {
        UserInfo userInfo = userHelper.queryUserInfo();
        if (userInfo == null) {
            LogUtil.error("用户未登录");
            handler.sendEmptyMessage(1003);
        } else {
            RequestParams params = new RequestParams();
            LogUtil.info("getMyLoveCollectionsData() page="
                    + pageNumbers[currentTab]);
            params.put("page", String.valueOf(pageNumbers[currentTab]));

            List<Header> headerList = new ArrayList<Header>();

            headerList.add(new BasicHeader("token", userInfo.getToken()));
            Header[] headers = new Header[headerList.size()];
            headerList.toArray(headers);
            LogUtil.error(params.toString());
            // Unlike the other loaders, this one hands its headers to the callback, so follow-up
            // requests can reuse the same token header.
            HttpClient2.post("https://iface.ringtone.example/iface/token/mypaper",
                    headers, params, null, new MyLoveCollectionsCallback(
                            this, headers));

        }
    }

    /**
     * 加载我的播单
     */
    private void loadMenuData() {
        UserInfo userInfo = userHelper.queryUserInfo();
        if (userInfo == null) {
            LogUtil.error("用户未登录");
            handler.sendEmptyMessage(1003);
        } else {
            RequestParams params = new RequestParams();
            LogUtil.info("getMyLoveMusicMenuData() page="
                    + pageNumbers[currentTab]);
            params.put("page", String.valueOf(pageNumbers[currentTab]));

            List<Header> headerList = new ArrayList<Header>();
            headerList.add(new BasicHeader("token", userInfo.getToken()));
            Header[] headers = new Header[headerList.size()];
            headerList.toArray(headers);
            LogUtil.error(params.toString());
            HttpClient2.post("https://iface.ringtone.example/iface/token/mycollections", headers,
                    params, null, new MyLoveMusicMenuCallback(this));
        }
    }

    private void loadNothing() {
        
    }

    /**
     * 退出多选模式
     */
    final void exitMultiChoice() {
        // Resets the current tab's mode flag and selection, then hides its menu, which also resets
        // the select-all label.
        multiChoiceModes[currentTab] = false;
        selectedPositions[currentTab] = -1;
        setMenuVisible(false);
        // Each branch sets the adapter flags to the opposite of what enterMultiChoice set (select
        // mode true, animating-out true, collapsing true) and then redraws.
        if (currentTab == 0) {
            ((MusicListAdapter) adapters.get(currentTab))
                    .setSelectMode(true);
            ((MusicListAdapter) adapters.get(currentTab))
                    .resetPending();
            ((MusicListAdapter) adapters.get(currentTab))
                    .setListRefresh(true);
            adapters.get(currentTab).notifyDataSetChanged();
        } else if (currentTab == 1) {
            ((MagazineListAdapter) adapters.get(currentTab))
                    .setAnimatingOut(true);
            ((MagazineListAdapter) adapters.get(currentTab))
                    .resetAnimationState();
            ((MagazineListAdapter) adapters.get(currentTab))
                    .setChoiceMode(true);
            adapters.get(currentTab).notifyDataSetChanged();

            // Restores the long-click listener that enterMultiChoice removed from this tab's list;
            // the grid branch does the same for tab 2.
            listViews.get(currentTab)
                    .getRefreshableView()
                    .setOnItemLongClickListener(itemLongClickListener);
        } else if (currentTab == 2) {
            ((LoveMenuAdapter) adapters.get(currentTab))
                    .setCollapsing(true);

            ((LoveMenuAdapter) adapters.get(currentTab))
                    .resetAnimation();
            ((LoveMenuAdapter) adapters.get(currentTab))
                    .setCheckedInit(true);
            adapters.get(currentTab).notifyDataSetChanged();
            gridView.getRefreshableView().setOnItemLongClickListener(
                    itemLongClickListener);

        }
        // Pull-to-refresh is turned back on for both directions, undoing the DISABLED mode set on
        // entry.
        if (currentTab == 0 || currentTab == 1)
            listViews.get(currentTab).setMode(Mode.BOTH);
        else if (currentTab == 2)
            gridView.setMode(Mode.BOTH);
    }

    /**
     * 触发删除操作
     */
    final void deleteSelected() {
        // Counters reset before any removal starts, because each removal result increments one of
        // them and checkDeleteFinished compares their sum.
        deletedCount2 = 0;
        failedCount = 0;
        // The dialog stays up until checkDeleteFinished sees every selected item accounted for.
        playerController.show();

        if (currentTab == 0) {
            // On the music tab, playback is stopped and the playing item and menu are reset before
            // items are removed.
            PlaybackState.getPlayer(this).stopPlay();

            MusicListAdapter musicListAdapter = ((MusicListAdapter) adapters
                    .get(currentTab));
            musicListAdapter.resetPlayingItem();
            musicListAdapter.collapseMenu();
            // Reads the selection count from getSelectedPosition on the music adapter; this value
            // becomes the number of results the delete waits for.
            selectedCount = musicListAdapter.getSelectedPosition();
            totalCount = musicList.size();
            // Walks the checked array from its last index down, so if an item is taken out of the
            // list during the loop, the lower indices still to be visited keep pointing at the
            // same items.
            for (int i = musicListAdapter.getCheckedStates().length - 1; i >= 0; i--) {
                if (musicListAdapter.getCheckedStates()[i]) {
                    musicListAdapter.removeLike(musicList.get(i), false);
                }
            }
        } else if (currentTab == 1) {
            MagazineListAdapter magazineListAdapter = (MagazineListAdapter) adapters
                    .get(currentTab);
            // The collection and menu branches follow the same pattern: record the selection count
            // and list size, then remove each checked item from the end.
            selectedCount = magazineListAdapter.getSelectedCount();
            totalCount = collectionList.size();
            for (int i = magazineListAdapter.getChecked().length - 1; i >= 0; i--) {
                if (magazineListAdapter.getChecked()[i]) {
                    magazineListAdapter.deleteLike(collectionList.get(i),
                            false);
                }
            }
        } else if (currentTab == 2) {
            LoveMenuAdapter loveMenuAdapter = (LoveMenuAdapter) adapters
                    .get(currentTab);
            selectedCount = loveMenuAdapter.getSelectedCount();
            totalCount = menuList.size();
            for (int i = loveMenuAdapter.getCheckedStates().length - 1; i >= 0; i--) {
                if (loveMenuAdapter.getCheckedStates()[i]) {
                    loveMenuAdapter.removeLove(menuList.get(i), false);
                }
            }
        }
    }

    private void checkDeleteFinished() {
        // Does nothing until the success and failure counts together reach selectedCount. For
        // example, with 3 selected, two successes and one failure give 2 + 1 == 3 and the work
        // continues.
        if (deletedCount2 + failedCount == selectedCount) {
            playerController.dismiss();

            // 删除操作结束以后，如果删除了多个item
            if (selectedCount != 1) {
                // Multi-item path: the toast reports either all items deleted or how many failed,
                // for example "删除完成，其中 1 项删除失败" when one of three failed.
                String msg;
                if (failedCount == 0)
                    msg = "已成功删除 " + selectedCount + " 项";
                else
                    msg = "删除完成，其中 " + failedCount + " 项删除失败";
                ToolsUtil.makeToast(LoveManagerActivity.this, msg);

                // 删除操作结束以后如果删除item后剩余的item为0，直接退出多选模式并刷新界面
                setDeleteDisabled(true);
                // The select-all label goes back to its unselected text because nothing is checked
                // any more.
                setSelectAllText(false);

                // Clears the adapter's selection count and the stored position for the current tab
                // while the tab stays in multi-choice mode.
                switch (currentTab) {
                    case 0:
                        MusicListAdapter musicListAdapter2 = ((MusicListAdapter) adapters
                                .get(currentTab));
                        musicListAdapter2.setSelectedPosition(0);
                        musicListAdapter2.setListRefresh(true);
                        selectedPositions[currentTab] = -1;
                        break;
                    case 1:
                        MagazineListAdapter magazineListAdapter2 = ((MagazineListAdapter) adapters
                                .get(currentTab));
                        magazineListAdapter2.setSelectedCount(0);
                        magazineListAdapter2.setChoiceMode(true);
                        selectedPositions[currentTab] = -1;
                        break;
                    case 2:
                        LoveMenuAdapter loveMenuAdapter2 = ((LoveMenuAdapter) adapters
                                .get(currentTab));
                        loveMenuAdapter2.setSelectedCount(0);
                        loveMenuAdapter2.setCheckedInit(true);
                        selectedPositions[currentTab] = -1;
                        break;
                }
                // If every item was selected (say 5 of 5), the tab leaves multi-choice mode and
                // reloads; otherwise the adapter just redraws what is left.
                if (selectedCount == totalCount) {
                    exitMultiChoice();
                    loadCurrentTab();
                } else {
                    adapters.get(currentTab).notifyDataSetChanged();
                }
                // 如果只删除了1项
            } else {
                // Single-item path: no toast; the tab only switches to its empty layout if its
                // list has become empty.
                switch (currentTab) {
                    case 0:
                        if (musicList.size() == 0) {
                            listParents.get(currentTab).setVisibility(
                                    View.GONE);
                            emptyLayouts.get(currentTab).setVisibility(
                                    View.VISIBLE);
                        }
                        break;
                    case 1:
                        if (collectionList.size() == 0) {
                            listParents.get(currentTab).setVisibility(
                                    View.GONE);
                            emptyLayouts.get(currentTab).setVisibility(
                                    View.VISIBLE);
                        }
                        break;
                    case 2:
                        if (menuList.size() == 0) {
                            listParents.get(currentTab).setVisibility(
                                    View.GONE);
                            emptyLayouts.get(currentTab).setVisibility(
                                    View.VISIBLE);
                        }
                        break;
                }
            }
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        selectedPositions[currentTab] = selectedPosition;
    }

    public void setCurrentAdapter(BaseAdapter adapter) {
        currentAdapter = adapter;
    }

    public void removeItem(Object obj) {
        // A null object is ignored.
        if (obj == null)
            return;

        switch (currentTab) {
            case 0:
                // List.remove(Object) removes the first element equal to obj. The cast throws
                // ClassCastException if obj is not of the current tab's item type.
                musicList.remove((MusicInfo) obj);
                ((MusicListAdapter) adapters.get(currentTab))
                        .setListRefresh(true);
                adapters.get(currentTab).notifyDataSetChanged();
                break;
            case 1:
                collectionList.remove((MusicCollection) obj);
                ((MagazineListAdapter) adapters.get(currentTab))
                        .setChoiceMode(true);
                adapters.get(currentTab).notifyDataSetChanged();
                break;
            case 2:
                menuList.remove((MusicMenuModel) obj);
                ((LoveMenuAdapter) adapters.get(currentTab))
                        .setCheckedInit(true);
                adapters.get(currentTab).notifyDataSetChanged();
                break;
        }
    }

    public void setMenuVisible(boolean b) {
        // Showing only starts the slide-in animation and does not change visibility here. Hiding
        // sets GONE, plays the slide-out animation and resets the select-all label.
        if (b) {
            menuLayouts.get(currentTab).startAnimation(menuShowAnimation);
        } else {
            menuLayouts.get(currentTab).setVisibility(View.GONE);
            menuLayouts.get(currentTab).startAnimation(menuHideAnimation);
            setSelectAllText(false);
        }
    }

    public boolean isReady() {
        return ready;
    }

    public int getMenuVisibility() {
        // Returns the visibility of the current tab's menu only.
        return menuLayouts.get(currentTab).getVisibility();
    }

    public void playItem(int position) {
        // Removes the item at position from the current tab, calling the same adapter methods as
        // deleteSelected but with true as the second argument. The music tab first stops playback
        // and resets its playing item and menu.
        if (currentTab == 0) {
            PlaybackState.getPlayer(this).stopPlay();
            MusicListAdapter adapter = (MusicListAdapter) adapters
                    .get(currentTab);
            adapter.resetPlayingItem();
            adapter.collapseMenu();

            adapter.removeLike(musicList.get(position), true);
        } else if (currentTab == 1) {
            MagazineListAdapter adapter = (MagazineListAdapter) adapters
                    .get(currentTab);
            adapter.deleteLike(collectionList.get(position), true);
        } else if (currentTab == 2) {
            LoveMenuAdapter adapter = (LoveMenuAdapter) adapters
                    .get(currentTab);
            adapter.removeLove(menuList.get(position), true);

        }
    }

    public void setDeleteDisabled(boolean disabled) {
        if (disabled) {
            // Disabled means the layout ignores clicks, the text turns grey (#aaaaaa) and the
            // "select nothing" icon is shown; enabled restores white text and the normal icon.
            deleteLayouts.get(currentTab).setEnabled(false);
            deleteTexts.get(currentTab).setTextColor(
                    Color.parseColor("#aaaaaa"));
            deleteImages.get(currentTab).setImageResource(
                    R.drawable.multi_choice_delete_select_nothing);
        } else {
            deleteLayouts.get(currentTab).setEnabled(true);
            deleteTexts.get(currentTab).setTextColor(
                    Color.parseColor("#FFFFFF"));
            deleteImages.get(currentTab).setImageResource(
                    R.drawable.multi_choice_delete);
        }
    }

    public void setSelectedCount(int count) {
        this.selectedCount = count;
    }

    public void setSelectAllText(boolean b) {
        // true shows "全不选" with the checked icon and false shows "全选" with the unchecked icon, for
        // the current tab only.
        if (b) {
            selectAllTexts.get(currentTab).setText("全不选");
            selectAllImages.get(currentTab).setImageResource(
                    R.drawable.multi_choice_select_all_true);
        } else {
            selectAllTexts.get(currentTab).setText("全选");
            selectAllImages.get(currentTab).setImageResource(
                    R.drawable.multi_choice_select_all_false);
        }
    }

    public boolean isMultiChoice() {
        return multiChoiceModes[currentTab];
    }

    public int getSelectedPosition() {
        return selectedPositions[currentTab];
    }

    public void setDeletedCount(int deletedCount) {
        this.deletedCount2 = deletedCount;
    }

    public void enterMultiChoice() {
        // Sets the flag first and stops playback before any adapter changes.
        multiChoiceModes[currentTab] = true;
        PlaybackState.getPlayer(this).stopPlay();

        // Each branch puts its adapter into choice mode (select mode false, animating-out false,
        // collapsing false), redraws, and for tabs 1 and 2 removes the long-click listener so a
        // long press does nothing while choosing.
        if (currentTab == 0) {
            LogUtil.error("开启多选模式-0");
            MusicListAdapter musicListAdapter = ((MusicListAdapter) adapters
                    .get(0));
            musicListAdapter.collapseMenu();
            musicListAdapter.setSelectMode(false);
            musicListAdapter.resetPending();
            musicListAdapter.setListRefresh(true);
            adapters.get(0).notifyDataSetChanged();
        } else if (currentTab == 1) {
            LogUtil.error("开启多选模式-1");
            MagazineListAdapter magazineListAdapter = ((MagazineListAdapter) adapters
                    .get(1));
            magazineListAdapter.setAnimatingOut(false);
            magazineListAdapter.resetAnimationState();
            magazineListAdapter.setChoiceMode(true);
            adapters.get(1).notifyDataSetChanged();
            listViews.get(currentTab)
                    .getRefreshableView()
                    .setOnItemLongClickListener(null);
        } else if (currentTab == 2) {
            LogUtil.error("开启多选模式-2");
            LoveMenuAdapter loveMenuAdapter = ((LoveMenuAdapter) adapters
                    .get(2));
            loveMenuAdapter.setCollapsing(false);

            loveMenuAdapter.resetAnimation();
            loveMenuAdapter.setCheckedInit(true);
            adapters.get(2).notifyDataSetChanged();
            gridView.getRefreshableView().setOnItemLongClickListener(null);
        }

        // Pull-to-refresh is disabled while choosing, so the list cannot be paged or reloaded
        // under the selection; exitMultiChoice sets it back to BOTH.
        if (currentTab == 0 || currentTab == 1)
            listViews.get(currentTab).setMode(Mode.DISABLED);
        else if (currentTab == 2)
            gridView.setMode(Mode.DISABLED);
    }

    public void setFailedCount(int failedCount) {
        this.failedCount = failedCount;
    }

    public void onDeleteSuccess() {
        // Each reported success counts once and then triggers the finish check.
        deletedCount2++;
        checkDeleteFinished();
    }

    public void onDeleteFailure() {
        // Each reported failure counts once as well, so a mix of outcomes still ends the delete
        // once all are reported.
        failedCount++;
        checkDeleteFinished();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1201 stops playback; any other result is ignored, and super is not called.
        if (requestCode == 1201) {
            PlaybackState.getPlayer(this).stopPlay();
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
        // The clicked view is matched against the tab texts by id. A click on any other view
        // leaves currentTab unchanged and the pager is re-set to the same page.
        for (int i = 0; i < tabTexts.length; i++) {
            if (v.getId() == tabTexts[i].getId()) {
                currentTab = i;
            }
        }
        // Only the pager is moved here; the highlight and any loading for the new tab are left to
        // the page change listener.
        viewPager.setCurrentItem(currentTab);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup order: layout, stop playback, register with the activity list, build the helpers
        // and animations, then views, dialogs, and finally the first load of tab 0.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love_manager);
        //停止播放
        PlaybackState.getPlayer(this).stopPlay();
        // Paired with ActivityStack.removeActivity in onDestroy.
        addActivity(this);

        userHelper = new UserHelper(this);

        TextView title = (TextView) findViewById(R.id.titleText);
        title.setText("我的喜欢");

        View backButton = findViewById(R.id.backButton);
        backButton
                .setOnClickListener(new ActivityBackClickListener(this));

        inflater = getLayoutInflater();
        // The handler is created before initViews and the first load, because the loaders send
        // message 1003 to it when no user is stored.
        handler = new LoveManagerHandler(LoveManagerActivity.this);

        menuShowAnimation = AnimationUtils.loadAnimation(
                LoveManagerActivity.this, R.anim.menu_translate_in_1);
        menuShowAnimation
                .setAnimationListener(new MenuAnimationListener(
                        LoveManagerActivity.this));
        menuHideAnimation = AnimationUtils.loadAnimation(
                LoveManagerActivity.this, R.anim.menu_translate_out_1);

        // Must run after the menu animations are loaded and before loadCurrentTab, which needs the
        // adapters and view lists.
        initViews();

        // The delete dialog and both login dialogs are made after initViews; the login dialogs are
        // given the handler.
        playerController = new LoadingDialog2(this);
        // 一键登录拦截框
        collectionController = new OneKeyLoginManager(this, handler);

        // 登录框
        menuController = new LoginDialog(this, handler);

        // Loads the first tab, since currentTab starts at 0 and the pager is set to page 0.
        loadCurrentTab();

    }

    @Override
    protected void onDestroy() {
        PlaybackState.getPlayer(this).stopPlay();
        // Undoes the registration done in initViews; if initViews did not run, receiver is still
        // null at this point.
        LoveManagerActivity.this.unregisterReceiver(receiver);
        ActivityStack.removeActivity(this);
        super.onDestroy();
    }

    /**
     * 多选模式下按返回键退出多选模式
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In multi-choice mode Back only leaves the mode. super.onKeyDown is skipped, so the key
        // does not reach the default Back handling and the activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && multiChoiceModes[currentTab]) {
            exitMultiChoice();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Only when the music tab is visible is its adapter marked refresh-pending, playback
        // stopped and the playing item reset.
        if(currentTab==0){
            LogUtil.error("lovemanager  stop 4-onStop");
            MusicListAdapter adapter = (MusicListAdapter) adapters.get(0);
            adapter.setRefreshPending(true);
            //暂停当前播放的音乐
            PlaybackState.getPlayer(LoveManagerActivity.this).stopPlay();
            adapter.resetPlayingItem();
        }
        
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Clears the music adapter's pending flag on every resume, whatever tab is shown; adapters
        // is filled in onCreate, so index 0 exists by then.
        MusicListAdapter adapter = (MusicListAdapter) adapters.get(0);
        adapter.setRefreshPending(false);
    }
}
