/*
 * Lists ringtone suits fetched page by page into a pull-to-refresh list. onCreate builds the views
 * and then calls loadSuitPage. loadSuitPage sends an asynchronous GET with the current pageIndex,
 * and BellSuitDataCallback handles the response. Pulling down resets pageIndex to 0 and sets
 * refreshMode to 2. Pulling up advances pageIndex and sets refreshMode to 1, so the refresh mode
 * is recorded before each request goes out. buildMusicInfoList turns one suit into three list
 * entries: a call ringtone, a message tone and an alarm. Playback through PlaybackState is stopped
 * on pause, on destroy and when request 1201 returns.
 */
package com.talnevio.ring.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talnevio.ring.BaseActivity;
import com.talnevio.ring.R;
import com.talnevio.ring.adapter.MusicListAdapter;
import com.talnevio.ring.http.RequestParams;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.model.RingtonePackageDetailModel;
import com.talnevio.ring.model.enumModel.RingtonePackageTypeEnum;
import com.talnevio.ring.player.PlaybackState;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.PhoneMsgUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.talnevio.ring.widget.PullToRefreshBase;
import com.talnevio.ring.widget.PullToRefreshListView;
import com.talnevio.ring.http.HttpClient2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class BellSuitActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	PullToRefreshListView pullListView;
	private ListView listView;
	BellSuitHandler receiver;
	List<MusicInfo> musicInfoList;
	MusicListAdapter bellSuitAdapter;
	private TextView refreshButton;
	private PhoneMsgUtil phoneMsgUtil;
	LinearLayout progressView;
	LinearLayout listViewParent;
	LinearLayout noResourcesView;
	ImageView progressImg;
	Animation loadingAnimation;

	/**
	 * Records which gesture started the latest request: 2 for pull down, 1 for pull up, 0 before
	 * any gesture.
	 */
	int refreshMode;
	/**
	 * The zero-based page number sent as the "page" parameter.
	 */
	int pageIndex = 0;

	private void initViews() {
		loadingAnimation = AnimationUtils.loadAnimation(this,
				R.anim.progress_rotate);
		phoneMsgUtil = new PhoneMsgUtil(this);
		progressView = (LinearLayout) findViewById(R.id.progressView);
		listViewParent = (LinearLayout) findViewById(R.id.listViewParent);
		noResourcesView = (LinearLayout) findViewById(R.id.noResourcesFound);
		refreshButton = (TextView) findViewById(R.id.nrf_refresh);
		refreshButton.setOnClickListener(new SuitViewSwitchListener(this));
		pullListView = (PullToRefreshListView) findViewById(R.id.pull_down_view);
		pullListView.setOnRefreshListener2(this);
		progressImg = (ImageView) findViewById(R.id.progress_img);
		progressImg.setAnimation(loadingAnimation);
		listView = pullListView.getRefreshableView();
		musicInfoList = new ArrayList<MusicInfo>();
		// The adapter keeps this same list object, so later updates must change musicInfoList in
		// place for the adapter to see them.
		bellSuitAdapter = new MusicListAdapter(this, musicInfoList);
		listView.setAdapter(bellSuitAdapter);
		// Color value 0 is fully transparent, so list rows show no visible divider line.
		listView.setDivider(new ColorDrawable(0));
	}

	final void loadSuitPage() {
		String url = "http://iface.ringtone.example/iface/theme/detail/all";
		RequestParams params = new RequestParams();

		params.put("page", String.valueOf(pageIndex));
		LogUtil.info("page=" + pageIndex);
		// The request is asynchronous; loadSuitPage returns at once, and the result arrives in
		// BellSuitDataCallback.
		HttpClient2.get(url, (params), new BellSuitDataCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result for request code 1201 stops playback, whatever the resultCode is.
		if (requestCode == 1201) {
			PlaybackState.getPlayer(this).stopPlay();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bell_suit);
		((TextView) findViewById(R.id.titleText)).setText("铃声套装");
		findViewById(R.id.backButton).setOnClickListener(
				new BackClickListener(this));
		findViewById(R.id.searchButton).setVisibility(View.GONE);
		registerActivity(this);
		receiver = new BellSuitHandler(this);
		initViews();
		loadSuitPage();

	}

	@Override
	protected void onDestroy() {
		PlaybackState.getPlayer(this).stopPlay();

		ActivityStack.removeActivity(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);

		// Stops the shared player and then tells the adapter that no item is playing, so that the
		// row states match the stopped player when the user returns.
		PlaybackState.getPlayer(this).stopPlay();
		bellSuitAdapter.setRefreshPending(true);
		bellSuitAdapter.resetPlayingItem();
	}

	@Override
	public void onPullDownToRefresh2(PullToRefreshBase<ListView> refreshView) {
		refreshMode = 2;
		// Resets to page 0 so that a pull down always reloads the first page.
		pageIndex = 0;
		loadSuitPage();
	}

	@Override
	public void onPullUpToRefresh2(PullToRefreshBase<ListView> refreshView) {
		refreshMode = 1;
		// The index advances before the request is sent, so each pull up asks for the next page.
		pageIndex++;
		loadSuitPage();
	}

	@Override
	protected void onResume() {
		super.onResume();

		MobclickAgent.onResume(this);

		// A checkNet result of 0 or -1 counts as no network, and only a toast is shown; no request
		// is sent from here.
		if (phoneMsgUtil.checkNet() == 0 || phoneMsgUtil.checkNet() == -1) {
			ToolsUtil.makeToast(this, "亲~ 网络好像不给力哦！请检查网络");
		}

		MobclickAgent.onResume(this);
	}

	/**
	 * Always returns three entries in a fixed order: PHONE from the call_ fields, NOTIFICATION
	 * from the sms_ fields and ALARM from the alarm_ fields. Only the first entry carries the
	 * suit's image, name and title.
	 */
	public List<MusicInfo> buildMusicInfoList(RingtonePackageDetailModel object) {
		List<MusicInfo> musicInfoList = new ArrayList<MusicInfo>();

		MusicInfo musicInfo1 = new MusicInfo();

		musicInfo1.setImgUrl(object.getTitleImg());
		musicInfo1.setTitleE(object.getName());
		musicInfo1.setContent(object.getTitle());

		musicInfo1.setAuthor(object.getCall_author());
		musicInfo1.setChinaMobile(object.getCall_chinamobile());
		musicInfo1.setChinaMobilePayType(object.getCall_chinamobilePayType());
		musicInfo1.setChinaTelecom(object.getCall_chinatelecom());
		musicInfo1.setChinaTelecomPayType(object
				.getCall_chinatelecomPayType());
		musicInfo1.setMusicName(object.getCall_musicName());
		musicInfo1.setMusicPlayTime(object.getCall_musicPlayTime());
		musicInfo1.setPlayCount(object.getCall_playCount());
		musicInfo1.setShortURL(object.getCall_shortURL());
		musicInfo1.setSize(object.getCall_size());
		musicInfo1.setTag(object.getCall_tag());
		// The type is stored as the enum constant's name string, so code that reads it must
		// compare it with name() and not with the enum itself.
		musicInfo1.setType(RingtonePackageTypeEnum.PHONE.name());
		musicInfo1.setUnicom(object.getCall_unicom());
		musicInfo1.setUploadTime(object.getCall_uploadTime());
		musicInfo1.setUrl(object.getCall_url());
		musicInfo1.setUuid(object.getCall_uuid());

		musicInfoList.add(musicInfo1);

		MusicInfo musicInfo2 = new MusicInfo();

		musicInfo2.setAuthor(object.getSms_author());
		musicInfo2.setChinaMobile(object.getSms_chinamobile());
		musicInfo2.setChinaMobilePayType(object.getSms_chinamobilePayType());
		musicInfo2.setChinaTelecom(object.getSms_chinatelecom());
		musicInfo2
				.setChinaTelecomPayType(object.getSms_chinatelecomPayType());
		musicInfo2.setMusicName(object.getSms_musicName());
		musicInfo2.setMusicPlayTime(object.getSms_musicPlayTime());
		musicInfo2.setPlayCount(object.getSms_playCount());
		musicInfo2.setShortURL(object.getSms_shortURL());
		musicInfo2.setSize(object.getSms_size());
		musicInfo2.setTag(object.getSms_tag());
		musicInfo2.setType(RingtonePackageTypeEnum.NOTIFICATION.name());
		musicInfo2.setUnicom(object.getSms_unicom());
		musicInfo2.setUploadTime(object.getSms_uploadTime());
		musicInfo2.setUrl(object.getSms_url());
		musicInfo2.setUuid(object.getSms_uuid());

		musicInfoList.add(musicInfo2);

		MusicInfo musicInfo3 = new MusicInfo();

		musicInfo3.setAuthor(object.getAlarm_author());
		musicInfo3.setChinaMobile(object.getAlarm_chinamobile());
		musicInfo3
				.setChinaMobilePayType(object.getAlarm_chinamobilePayType());
		musicInfo3.setChinaTelecom(object.getAlarm_chinatelecom());
		musicInfo3.setChinaTelecomPayType(object
				.getAlarm_chinatelecomPayType());
		musicInfo3.setMusicName(object.getAlarm_musicName());
		musicInfo3.setMusicPlayTime(object.getAlarm_musicPlayTime());
		musicInfo3.setPlayCount(object.getAlarm_playCount());
		musicInfo3.setShortURL(object.getAlarm_shortURL());
		musicInfo3.setSize(object.getAlarm_size());
		musicInfo3.setTag(object.getAlarm_tag());
		musicInfo3.setType(RingtonePackageTypeEnum.ALARM.name());
		musicInfo3.setUnicom(object.getAlarm_unicom());
		musicInfo3.setUploadTime(object.getAlarm_uploadTime());
		musicInfo3.setUrl(object.getAlarm_url());
		musicInfo3.setUuid(object.getAlarm_uuid());

		musicInfoList.add(musicInfo3);

		return musicInfoList;
	}
}
