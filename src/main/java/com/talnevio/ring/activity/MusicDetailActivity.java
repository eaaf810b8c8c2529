/*
 * Shows one track passed in the launch intent under the extra "model", plays it, and lists its
 * comments in a pull-to-refresh list. onCreate stops whatever was playing, registers this activity
 * as the player's callback and starts the track, then loads page 0 of comments. Player events are
 * handed to MusicDetailHandler as messages. page and loadMode are shared by the pull handlers, the
 * result handler and the comment request. giveUpTouchEvent decides which drags the sticky layout
 * gives up, and onPlay and onPause2 switch the content area between full height and a fixed
 * height.
 */
package com.talnevio.ring.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talnevio.ring.BaseActivity;
import com.talnevio.ring.R;
import com.talnevio.ring.adapter.CommentAdapter;
import com.talnevio.ring.callback.DownloadListener;
import com.talnevio.ring.callback.PlaybackControlListener;
import com.talnevio.ring.db.UserHelper;
import com.talnevio.ring.dialog.ShareDialog2;
import com.talnevio.ring.http.RequestParams;
import com.talnevio.ring.model.CommentModel;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.model.ShareModel;
import com.talnevio.ring.model.UserInfo;
import com.talnevio.ring.model.enumModel.CommentEnum;
import com.talnevio.ring.model.enumModel.ShareTypeEnum;
import com.talnevio.ring.player.PlaybackState;
import com.talnevio.ring.util.DateFormatUtil;
import com.talnevio.ring.util.ImageUtilForNative;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.PhoneMsgUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.talnevio.ring.widget.PullToRefreshBase;
import com.talnevio.ring.widget.PullToRefreshListView;
import com.talnevio.ring.widget.StickyLayout3;
import com.talnevio.ring.http.HttpClient2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 音乐详情界面 
 */
public class MusicDetailActivity extends BaseActivity implements View.OnClickListener,
        DownloadListener, PlaybackControlListener,PullToRefreshBase.OnRefreshListener2<ListView>,
        StickyLayout3.OnGiveUpTouchEventListener {

    LinearLayout progressView, listViewParent, noResourcesFound;
    Animation progressAnimation;
    ImageView progressImage;
    boolean isPrepared = false;
    boolean isBuffering = false;
    boolean isPaused = false;
    boolean isStopped = false;
    
    LinearLayout ringtoneLayout,loveLayout,giftLayout;
    TextView commentContentView;

    TextView commentCountText, commentLikeCountText, commentUnlikeCountText;

    private StickyLayout3 stickyLayout;
    private LinearLayout contentLayout;
    private LinearLayout.LayoutParams contentLayoutParams;
    private int[] screenSize;
    private ListView listView;
    private ImageView headerBg;
    PullToRefreshListView pullDownView;
    private View dividerFirst, dividerSecond;

    List<CommentModel> comments;
    CommentAdapter commentAdapter;

    /**
     * Zero-based comment page, read when each request is built. Pull-down and a successful comment
     * result reset it to 0, and pull-up raises it by one.
     */
    int page;
    /**
     * Records which path started the latest comment load: 2 for pull-down, 1 for pull-up, 0 for
     * the reload after a comment result or the first load.
     */
    int loadMode;

    private TextView nameText, authorText;
    TextView timeText;
    View shareButton;
    ProgressBar progressBar;
    MusicDetailHandler handler;

    MusicInfo musicInfo;
    UserHelper userHelper;
    PhoneMsgUtil phoneMsgUtil;

    /**
     * The share link and the id both come from the track's uuid, the title is the track name, and
     * the image is a fixed logo address.
     */
    ShareModel createShareModel(MusicInfo musicInfo) {
        ShareModel shareModel = new ShareModel();
        shareModel.setContent(getString(R.string.share_music));
        shareModel.setUrl("http://iface.app.example/service/music/share/" + musicInfo.getUuid());
        shareModel.setTitle(musicInfo.getMusicName());
        shareModel.setTypeEnum(ShareTypeEnum.MUSIC);
        shareModel.setUuid(musicInfo.getUuid());
        shareModel.setImage("http://iface.app.example/resources/wap/music/images/logo.png");
        return shareModel;
    }

    /**
     * Requests one page of comments for this track with no headers. page is read at call time, so
     * callers set it first, and results go to CommentDataCallback2.
     */
    final void loadComments() {

        RequestParams params = new RequestParams();
        params.put("type", CommentEnum.Music.name());
        params.put("page", String.valueOf(page));
        //write music uuid
        params.put("uuid", musicInfo.getUuid());

        HttpClient2
                .requestWithHeaders(
                        "http://iface.app.example/iface/comment/list",
                        null,
                        params,
                        null,
                        new CommentDataCallback2(this));
    }

    /**
     * Requires a stored user, since its token is read straight from queryUserInfo(). The single
     * header is copied from the list into an array because requestWithHeaders takes Header[].
     */
    final void likeMusic() {

        RequestParams params = new RequestParams();
        params.put("uuid", musicInfo.getUuid());

        List<BasicHeader> list = new ArrayList<BasicHeader>();
        list.add(new BasicHeader("token", userHelper.queryUserInfo().getToken()));
        Header[] heads = new Header[list.size()];
        list.toArray(heads);

        HttpClient2
                .requestWithHeaders(
                        "https://iface.app.example/iface/token/like",
                        heads,
                        params,
                        null,
                        new PraiseLikeCallback(this));
    }

    /**
     * With no stored user, the share button is re-enabled and the share dialog opens right away.
     * With a user, the token is first sent to the login-check endpoint and the rest is left to
     * ShareLoginCallback2; this branch does not re-enable the button itself.
     */
    private void share() {
        UserInfo userInfo = userHelper.queryUserInfo();
        if (userInfo == null) {
            shareButton.setClickable(true);
            // A null or empty track name is replaced by fallback text in the dialog heading.
            new ShareDialog2(
                    MusicDetailActivity.this,
                    "分享歌曲 “"
                            + (ToolsUtil.isStringNullOrEmpty(musicInfo
                                    .getMusicName()) ? "未知歌单" : musicInfo
                                    .getMusicName()) + "” 至",
                    createShareModel(musicInfo), handler, userInfo)
                    .show("歌曲分享");
        } else {
            List<BasicHeader> list = new ArrayList<BasicHeader>();
            list.add(new BasicHeader("token", userInfo.getToken()));
            Header[] headers = new Header[list.size()];
            list.toArray(headers);

            HttpClient2.requestWithHeaders("https://iface.app.example/iface/token/logined", headers, null,
                    new ShareLoginCallback2(this));
        }
    }

    @Override
    public void onPlayStart() {
        LogUtil.error("startPlay开始播放");
        // Player events only post messages and the handler does the view work: code 102 here, 101
        // from onStartUrl, and 100 with the seconds in arg1 from onProgress.
        handler.sendEmptyMessage(102);
    }

    @Override
    public void onStartUrl(String msg) {
        // A non-null message from the player is shown as a toast before the handler gets code 101.
        if (msg != null) {
            ToolsUtil.makeToast(MusicDetailActivity.this, msg);
        }
        LogUtil.error("stopPlay停止播放");
        handler.sendEmptyMessage(101);
    }

    @Override
    public void onFinish() {
        // Only logs; nothing is sent to the handler.
        LogUtil.error("startBuffer播放开始缓冲");
    }

    @Override
    public void onProgress(int sec) {
        LogUtil.error("sec=" + sec);
        Message msg = new Message();
        msg.what = 100;
        msg.arg1 = sec;
        handler.sendMessage(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.backButton:
            ActivityStack.popActivity(MusicDetailActivity.this);
            break;
        case R.id.shareButton:
            // The button is disabled first so that repeated taps cannot start a second share while
            // one is still running.
            shareButton.setClickable(false);
            share();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_detail);
        // Stops any earlier track before this screen registers itself as the callback and plays
        // its own track.
        PlaybackState.getPlayer(this).stopPlay();
        // Must be present, because its uuid, name, author and play time are read below.
        musicInfo = (MusicInfo) getIntent().getSerializableExtra("model");

        userHelper = new UserHelper(MusicDetailActivity.this);
        phoneMsgUtil = new PhoneMsgUtil(MusicDetailActivity.this);

        initActivity(this);
        screenSize = phoneMsgUtil.getDPI();
        handler = new MusicDetailHandler(this);
        findViewById(R.id.backButton).setOnClickListener(
                MusicDetailActivity.this);
        shareButton = findViewById(R.id.shareButton);
        shareButton.setOnClickListener(MusicDetailActivity.this);

        ((TextView) findViewById(R.id.titleText)).setText("更多");

        stickyLayout = (StickyLayout3) findViewById(R.id.detail_sticky);
        stickyLayout.setOnGiveUpTouchEventListener(this);
        // The sticky layout gets this activity in two roles: as the touch arbiter through
        // giveUpTouchEvent and as its callback.
        stickyLayout.setCallback(this);

        pullDownView = (PullToRefreshListView) findViewById(R.id.pull_down_view);
        pullDownView.setOnRefreshListener2(this);

        comments = new ArrayList<CommentModel>();
        commentAdapter = new CommentAdapter(MusicDetailActivity.this,
                comments, musicInfo.getUuid());

        listView = pullDownView.getRefreshableView();
        listView.setAdapter(commentAdapter);

        // Fixed height for the content below the 305 dp header: screenSize[1] minus the status bar
        // minus the header. If screenSize[1] is 1920, the status bar is 75 and 305 dp converts to
        // 915 px, the result is 930 px. The value is applied only by onPause2, which recomputes
        // it.
        contentLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, screenSize[1]
                        - phoneMsgUtil.getStatusBarHeight()
                        - PhoneMsgUtil.dip2px(MusicDetailActivity.this, 305f));
		contentLayout = (LinearLayout) findViewById(R.id.content);

        headerBg = (ImageView) findViewById(R.id.headerBg);

        nameText = (TextView) findViewById(R.id.detail_name);
		nameText.setText(musicInfo.getMusicName());

        authorText = (TextView) findViewById(R.id.detail_author);
		authorText.setText(musicInfo.getAuthor());

        timeText = (TextView) findViewById(R.id.detail_time);
		// Progress text starts at 0:00 against the track's play time, cast to int and formatted by
		// DateFormatUtil.
		timeText.setText("0:00 / "
                + DateFormatUtil.formatSToStringScale2((int) musicInfo
                        .getMusicPlayTime()));

        progressBar = (ProgressBar) findViewById(R.id.detail_progress);
		progressBar.setProgress(0);

		LogUtil.info("playTime=" + musicInfo.getMusicPlayTime());

		// The callback is set before playUrl so that events from the new track reach this screen.
		PlaybackState.getPlayer(this).setCallBack(this);
        PlaybackState.getPlayer(this)
                .playUrl(musicInfo.getShortURL(), musicInfo.getMusicName(),
                        musicInfo.getMusicPlayTime(), musicInfo.getSize());
		new ImageUtilForNative(this).displayFromResource(headerBg,
                R.drawable.music_detail_bg);

        // This listener is replaced by the MusicDetailCommentClickListener set on the same view
        // further down, so onClick never receives this view.
        findViewById(R.id.commentContent).setOnClickListener(
                MusicDetailActivity.this);

		commentCountText = (TextView) findViewById(R.id.commentCount);
		commentLikeCountText = (TextView) findViewById(R.id.commentLikeCount);
		commentUnlikeCountText = (TextView) findViewById(R.id.commentUnlikeCount);

		page = 0;

        progressAnimation = AnimationUtils.loadAnimation(
                MusicDetailActivity.this, R.anim.progress_rotate);
		listViewParent = (LinearLayout) findViewById(R.id.listViewParent);
		noResourcesFound = (LinearLayout) findViewById(R.id.noResourcesFound);

        progressImage = (ImageView) findViewById(R.id.progress_img);
		progressImage.startAnimation(progressAnimation);

        progressView = (LinearLayout) findViewById(R.id.progressView);
		progressView.setVisibility(View.VISIBLE);
		
		dividerFirst=(View)findViewById(R.id.d0);
		dividerSecond=(View)findViewById(R.id.d2);

        findViewById(R.id.nrf_refresh).setOnClickListener(
                new MusicDetailRetryClickListener(this));

        ringtoneLayout = (LinearLayout)findViewById(R.id.setMyRingtone);
        ringtoneLayout.setOnClickListener(new MusicDetailPayClickListener(this));
        findViewById(R.id.download).setOnClickListener(
                new MusicDetailShareClickListener(this));
        loveLayout = (LinearLayout)findViewById(R.id.love);
        loveLayout.setOnClickListener(new MusicDetailLoginCheckClickListener(this));
		giftLayout=(LinearLayout)findViewById(R.id.gift);
		giftLayout.setOnClickListener(new MusicDetailGiftClickListener(this));
        commentContentView = (TextView) findViewById(R.id.commentContent);
        commentContentView.setOnClickListener(new MusicDetailCommentClickListener(this));

        // Return values 0 and 1 show the ringtone and gift entries together with both dividers.
        // Any other value hides all four.
        switch (ToolsUtil.showRingMarkByUserInfo(this,
                userHelper.queryUserInfo(), musicInfo)) {
        case 0:
        case 1:
            ringtoneLayout.setVisibility(View.VISIBLE);
			dividerFirst.setVisibility(View.VISIBLE);
			dividerSecond.setVisibility(View.VISIBLE);
			giftLayout.setVisibility(View.VISIBLE);	
			
            break;
        default:
            ringtoneLayout.setVisibility(View.GONE);
			dividerFirst.setVisibility(View.GONE);
			dividerSecond.setVisibility(View.GONE);
			giftLayout.setVisibility(View.GONE);
            break;
        }
		
		// The first load uses page 0 with loadMode still at its default of 0.
		loadComments();
    }

    @Override
    protected void onDestroy() {
        LogUtil.info("MusicDetailActivity Destroy");
        // Drops every pending message and callback so queued player updates are not handled once
        // the views are gone.
        handler.removeCallbacksAndMessages(null);
        ActivityStack.removeActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving for good: the player drops this screen before the screen below takes it back.
        if (isFinishing()) {
            PlaybackState.getPlayer(this).setCallBack(null);
        }
        MobclickAgent.onPause(this);
    }

    @Override
    public void onPullDownToRefresh2(PullToRefreshBase<ListView> refreshView) {

        // Pull-down restarts at page 0, while pull-up moves one page past the last requested page.
        loadMode = 2;
        page = 0;
        loadComments();
    }

    @Override
    public void onPullUpToRefresh2(PullToRefreshBase<ListView> refreshView) {

        loadMode = 1;
        page++;
        loadComments();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPlay() {

        LogUtil.error("Callback: stickLayoutPullUp()");
        // Lets the content fill its parent and plays the leave animation on the header.
        // setFillAfter keeps the header in the animation's end state instead of snapping back.
        contentLayoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        contentLayout.setLayoutParams(contentLayoutParams);
        Animation animation_destory = AnimationUtils.loadAnimation(
                MusicDetailActivity.this, R.anim.anim_destory);
        animation_destory.setFillAfter(true);
		headerBg.startAnimation(animation_destory);
	
    }

    @Override
    public void onPause2() {

        LogUtil.error("Callback: stickLayoutPullDown()");
        // Restores the fixed content height from onCreate and plays the show animation so the
        // header comes back, held in place by setFillAfter.
        contentLayoutParams.height = screenSize[1]
                - phoneMsgUtil.getStatusBarHeight()
                - PhoneMsgUtil.dip2px(MusicDetailActivity.this, 305f);
        contentLayout.setLayoutParams(contentLayoutParams);
        Animation animation_show = AnimationUtils.loadAnimation(
                MusicDetailActivity.this, R.anim.anim_show);
        animation_show.setFillAfter(true);
		headerBg.startAnimation(animation_show);
	   
    }

    /**
     * Returns true only while the list is at its first item and the drag matches the header state:
     * header visible with a negative direction, or header gone with a positive one. For example,
     * at the top with the header shown, -1 gives true and +1 gives false. Once the list has
     * scrolled, every direction gives false.
     */
    @Override
    public boolean giveUpTouchEvent(int direction) {

        // Gives false if called before the sticky layout or its header exists.
        if (stickyLayout == null) {
            return false;
        }
        if (stickyLayout.getHeader() == null) {
            return false;
        }
        if (pullDownView.getRefreshableView().getFirstVisiblePosition() == 0) {
            if ((stickyLayout.getHeader().getVisibility() == View.VISIBLE && direction < 0)
                    || (stickyLayout.getHeader().getVisibility() == View.GONE && direction > 0)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request code 175 with a data intent counts. When its success extra is true, the
        // list is emptied and redrawn before page 0 is requested again, so old comments are not
        // shown during the reload.
        if (requestCode == 175 && data != null) {
            boolean isSuccess = data.getBooleanExtra("success", false);
            if (isSuccess) {
                loadMode = 0;
                page = 0;
                comments.clear();
                commentAdapter.notifyDataSetChanged();
                loadComments();
            }
        }
    }

}
