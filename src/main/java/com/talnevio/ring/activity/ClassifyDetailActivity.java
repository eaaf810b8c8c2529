/*
 * Shows the ringtones of one category, named by the "ringType" extra, in a pull-to-refresh list
 * with title-bar playback controls. onCreate builds the views, mirrors the current PlayerManager
 * state into the title bar, registers PlayerStateReceiver for player broadcasts and calls loadPage
 * for the first page. loadPage sends the URL-encoded category and the page number through
 * HttpHelper with a MusicGroupCallback. DetailHandler turns message codes into UI updates: 100000
 * finishes a load, 100001 stops this screen's playback and resets rows before running 100000, and
 * 100002 only redraws the list. Pull-down resets page to 0, while pull-up reloads with whatever
 * page is held at that moment.
 */
package com.talnevio.ring.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnevio.ring.BaseActivity;
import com.talnevio.ring.R;
import com.talnevio.ring.adapter.MusicCollectionAdapter;
import com.talnevio.ring.core.EventLogger;
import com.talnevio.ring.player.PlayerManager;
import com.talnevio.ring.http.RequestParams;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ScreenManager;
import com.talnevio.ring.util.ToolsUtil;
import com.talnevio.ring.widget.PlayButton;
import com.talnevio.ring.widget.PullToRefreshBase;
import com.talnevio.ring.widget.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.sso.UMSsoHandler;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ClassifyDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /* ********************************************************************************************************************************************************************************
     *	Instance variables
     * ******************************************************************************************************************************************************************************** */
    boolean available = true;

    // Content view
    RelativeLayout listViewParent;
    /**
     * Pull-to-refresh wrapper whose inner ListView is listView; messages 100000 and 100002 both
     * call onRefreshComplete on it to end the pull gesture.
     */
    private PullToRefreshListView pullDownView;
    ListView listView;
    MusicCollectionAdapter adapter;

    // Progress bar
    ImageView progressImage;
    TextView progressTitle;
    /**
     * Created in onCreate before the first loadPage, which posts to it when encoding fails.
     */
    DetailHandler handler ;
    Animation rotateAnimation;

    // Data source
    List<MusicInfo> musicList;

    LinearLayout noResultsLayout;

    /**
     * Category label from the intent: shown as the title, and URL-encoded both as the groupName
     * parameter and in the logged event.
     */
    private String ringType;

    int page = 0;	// Page starts from 0
    int loadMode = 0;  // 1 pull-up, 2 push-down

    // 广播
    private BroadcastReceiver receiver;
    // 标题栏播放
    RelativeLayout titlePlayerParent;
    /**
     * Title-bar player row, shown in place of titleText when the play state is neither 1 nor -1.
     */
    PlayButton titlePlayButton;
    TextView titleName;
    TextView titleAuthor;
    TextView titleText;	// 标题本身

    /* ********************************************************************************************************************************************************************************
     *	Override Methods
     * ******************************************************************************************************************************************************************************** */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify_detail);
		pushActivity(this);
        ringType = getIntent().getStringExtra("ringType");	// 铃声类型
        try {
            String temp = URLEncoder.encode(ringType, "UTF-8");
        } catch (UnsupportedEncodingException e1) {}

        MobclickAgent.onEvent(this, "search_of_classify_detail", "");
        // Logs the encoded label, which is an empty string if encoding fails.
        EventLogger.logEvent("点击", getEncodedRingType());
        // 铃声类型
        titleText = (TextView) findViewById(R.id.titleText);
        // An empty or missing category shows a placeholder label; titleText2 copies whatever
        // titleText ends up holding.
        titleText.setText(ToolsUtil.isStringNullOrEmpty(ringType) ? "未知分类" : ringType);
        TextView titleText2 = (TextView) findViewById(R.id.titleText2);
        titleText2.setText(titleText.getText().toString());
        ((TextView)findViewById(R.id.tvBack)).setText("分类");
        // 返回键
        findViewById(R.id.backButton).setOnClickListener(new ClassifyDetailBackListener(this));
        // 标题栏播放
        titlePlayerParent = (RelativeLayout) findViewById(R.id.titlePlayerParent);
        titlePlayButton = (PlayButton) findViewById(R.id.titleButtonPlay);
        titleName = (TextView) findViewById(R.id.titleName);
        titleAuthor = (TextView) findViewById(R.id.titleAuthor);
        // 标题栏播放按钮点击
        titlePlayButton.setOnClickListener(new PlayButtonListener(this));
        // For any play state other than 1 and -1, the title text is swapped for the player row,
        // and a missing name or author falls back to a placeholder.
        if (PlayerManager.getInstance(this).getPlayState() != 1 && PlayerManager.getInstance(this).getPlayState() != -1) {
            titleText.setVisibility(View.GONE);
            titlePlayerParent.setVisibility(View.VISIBLE);

            String tempContent = PlayerManager.getInstance(this).getMusicName();
            titleName.setText(ToolsUtil.isStringNullOrEmpty(tempContent) ? "未知歌曲" : tempContent);
            tempContent = PlayerManager.getInstance(this).getAuthor();
            titleAuthor.setText(ToolsUtil.isStringNullOrEmpty(tempContent) ? "佚名" : tempContent);

            // The button is reset first. State 3 then runs start and prepared, state 4 runs only
            // start, and any other state leaves it reset.
            titlePlayButton.reset();
            switch (PlayerManager.getInstance(this).getPlayState()) {
                case 3 :
                    titlePlayButton.start();
                    titlePlayButton.prepared();
                    break;
                case 4 :
                    titlePlayButton.start();
                    break;
                default :
            }
        }
        // 加载
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.progress_rotate);
        handler = new DetailHandler(this);
        progressImage = (ImageView) findViewById(R.id.progress_img);	// Progress bar
        progressTitle = (TextView)findViewById(R.id.progress_title);
        // The spinner runs until message 100000 hides it and clears the animation.
        progressImage.startAnimation(rotateAnimation);
        // 搜索返回为空时的布局
        noResultsLayout = (LinearLayout) findViewById(R.id.noResourcesFound);
        findViewById(R.id.nrf_refresh).setOnClickListener(new NoResultsRefreshListener(this));
        // 数据集合视图
        listViewParent = (RelativeLayout) findViewById(R.id.listViewParent);
        pullDownView = (PullToRefreshListView) this.findViewById(R.id.pull_down_view);	// Content view
        // This activity receives both pull directions through onPullDownToRefresh2 and
        // onPullUpToRefresh2.
        pullDownView.setOnRefreshListener2(this);
        listView = pullDownView.getRefreshableView();
        // 内容初始化
        musicList = new ArrayList<MusicInfo>();	// Data source
        // The same musicList object is handed to the adapter and read by DetailHandler for its
        // empty check and its playing-row search.
        adapter = new MusicCollectionAdapter(this, musicList, false);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new ClassifyDetailScrollListener(this));
        // 广播注册
        receiver = new PlayerStateReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.talnevio.startBuffering");
        filter.addAction("com.talnevio.startPlaying");
        filter.addAction("com.talnevio.stopPlaying");
        filter.addAction("com.talnevio.updateProgress");
        filter.addAction("com.talnevio.globalStopPlaying");
        registerReceiver(receiver, filter);
        // 请求默认分类列表
        loadPage();
    }

    /* ********************************************************************************************************************************************************************************
     *	Customized Methods
     * ******************************************************************************************************************************************************************************** */
    static class DetailHandler extends Handler {

        /**
         * A weak reference keeps queued messages from holding a finished activity in memory;
         * handleMessage drops messages once the reference is cleared.
         */
        private WeakReference<ClassifyDetailActivity> activityRef;

        public DetailHandler(ClassifyDetailActivity activity) {
            activityRef = new WeakReference<ClassifyDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ClassifyDetailActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                // 分类列表
                case 100000 :
                    // Load finished: hide and stop the spinner, redraw the rows and end any pull
                    // gesture.
                    activity.progressImage.setVisibility(View.GONE);
                    activity.progressImage.clearAnimation();
                    activity.progressTitle.setVisibility(View.GONE);
                    activity.adapter.notifyDataSetChanged();
                    activity.pullDownView.onRefreshComplete();
                    // No music in the queue
                    if (activity.musicList.size() == 0) {
                        activity.listViewParent.setVisibility(View.GONE);
                        activity.noResultsLayout.setVisibility(View.VISIBLE);
                        break;
                    }
                    activity.noResultsLayout.setVisibility(View.GONE);
                    activity.listViewParent.setVisibility(View.VISIBLE);
                    // 在共享集合中找出当前正在播放的对象的所在位置
                    int position = -1;
                    // Finds the first row whose uuid equals PlayerManager's music id; position
                    // stays -1 if none match.
                    for (int i = 0; i < activity.musicList.size(); i++) {
                        if (activity.musicList.get(i).getUuid().equals(PlayerManager.getInstance(activity).getMusicId())) {
                            position = i;
                            break;
                        }
                    }
                    // A row state is set only when the playing activity is 3 and the track is in
                    // this list. Play state 3 maps to row state 2, 4 to 1, and anything else to 0.
                    // Example: a match at index 1 with play state 4 gives setItemState(1, 1).
                    if (3 == PlayerManager.getInstance(activity).getPlayingActivity() && position != -1) {
                        int state = 0;
                        switch(PlayerManager.getInstance(activity).getPlayState()) {
                            case 3 :
                                state = 2;
                                break;
                            case 4 :
                                state = 1;
                                break;
                            default :
                        }
                        activity.adapter.setItemState(position, state);
                    }
                    break;
                // Playback is stopped only when the playing activity is 3 and the play state is 3.
                // A global-stop broadcast carrying the playing activity goes out before
                // destroyPlaying, and the rows are reset either way.
                case 100001 :
                    // 当前播放状态
                    if (3 == PlayerManager.getInstance(activity).getPlayingActivity()) {
                        if (PlayerManager.getInstance(activity).getPlayState() == 3) {
                            Intent temp = new Intent("com.talnevio.globalStopPlaying");
                            temp.putExtra("playingActivity", PlayerManager.getInstance(activity).getPlayingActivity());
                            activity.sendBroadcast(temp);
                            PlayerManager.getInstance(activity).destroyPlaying();
                        }
                    }
                    activity.adapter.resetStates();
                    activity.adapter.refreshItems();
                    // Queued rather than called directly, so the 100000 branch runs after this
                    // message finishes and redraws with the cleared states.
                    sendEmptyMessage(100000);
                    break;
                // Redraws and ends the pull gesture without touching the spinner or the no-results
                // layout.
                case 100002 :
                    activity.adapter.notifyDataSetChanged();
                    activity.pullDownView.onRefreshComplete();
                    break;
            }
        }
    }

    /* ********************************************************************************************************************************************************************************
     *	Load data from network
     * ******************************************************************************************************************************************************************************** */
    final void loadPage() {
        // 请求参数
        RequestParams ajaxParams = new RequestParams();
        String encodedTitle = "";
        try {
            // If encoding throws, 100000 is posted so the spinner stops and the pull completes,
            // and no request is sent.
            encodedTitle = URLEncoder.encode(ringType, "UTF-8");
            ajaxParams.put("groupName", encodedTitle);
        } catch (UnsupportedEncodingException e) {
            handler.sendEmptyMessage(100000);
            return;
        }
        // Sends the current page value; within this class only onPullDownToRefresh2 resets it to
        // 0.
        ajaxParams.put("page", String.valueOf(page));
        LogUtil.info("ajaxParams=" + ajaxParams);
        // Load list
        HttpHelper.sendRequest("http://api.ringtones.example/iface/music/group",
                ajaxParams, new MusicGroupCallback(this));
    }

    /* ********************************************************************************************************************************************************************************
     *	Override other methods
     * ******************************************************************************************************************************************************************************** */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate and runs before super.onDestroy.
        unregisterReceiver(receiver);
        ScreenManager.popActivityWithoutFinish(this);
        super.onDestroy();
    }

    /* ********************************************************************************************************************************************************************************
     *	Push down to refresh
     * ******************************************************************************************************************************************************************************** */
    @Override
    public void onPullDownToRefresh2(PullToRefreshBase<ListView> view) {
        // Pull-down restarts from page 0, and loadMode records which pull started this load.
        loadMode = 2;
        page = 0;
        loadPage();
    }

    /* ********************************************************************************************************************************************************************************
     *	Pull up to refresh
     * ******************************************************************************************************************************************************************************** */
    @Override
    public void onPullUpToRefresh2(PullToRefreshBase<ListView> view) {
        // Pull-up leaves page untouched, so loadPage sends the value held at this moment.
        loadMode = 1;
        loadPage();
    }

    /* ********************************************************************************************************************************************************************************
     *	Get the parameter "available"
     * ******************************************************************************************************************************************************************************** */
    public boolean getAvailable() {
        return available;
    }

    /* ********************************************************************************************************************************************************************************
     *	Set the parameter "available"
     * ******************************************************************************************************************************************************************************** */
    public void setAvailable(boolean available) {
        this.available = available;
    }

    // 返回编码之后的铃声类型
    public String getEncodedRingType() {
        // Returns an empty string when UTF-8 encoding throws.
        String temp = "";
        try {
            temp = URLEncoder.encode(ringType, "UTF-8");
        } catch (UnsupportedEncodingException e) { }
        return temp;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Hands the result to the Umeng social SSO handler registered for this request code; if
        // there is none, only super handles it.
        UMSsoHandler ssoHandler = PlayerManager.socialService.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
