/*
 * Lets the user pick a local MP3 file and hands its path back to the caller. On creation it first
 * tries a JSON list cached in shared preferences; if that is empty, null or unreadable, a
 * background thread walks the file tree with scanMusicFiles, collecting each file's name, sort
 * letter, size, tag and duration into scannedModels. The scan and onDestroy share one MediaPlayer,
 * guarded by a lock and the destroyed flag, so a scan that reaches the player after onDestroy
 * stops instead of using it. Pulling down disables the controls and starts a fresh scan.
 */
package com.talnevio.ring.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talnevio.ring.BaseActivity;
import com.talnevio.ring.R;
import com.talnevio.ring.adapter.MusicListAdapter3;
import com.talnevio.ring.model.NativeMusicModel;
import com.talnevio.ring.player.AppConfig;
import com.talnevio.ring.player.PlaybackState;
import com.talnevio.ring.util.FileUtil;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.PinyinCharacterParser;
import com.talnevio.ring.util.ToolsUtil;
import com.talnevio.ring.widget.PullToRefreshBase;
import com.talnevio.ring.widget.PullToRefreshBase.Mode;
import com.talnevio.ring.widget.PullToRefreshBase.OnRefreshListener2;
import com.talnevio.ring.widget.PullToRefreshListView;
import com.talnevio.ring.widget.QuickSelector;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 选择本地声音
 */
public class MusicSelectorActivity extends BaseActivity implements
		OnRefreshListener2<ListView> {

	LinearLayout progressView;
	ImageView progressImg;
	Animation rotateAnimation;

	/**
	 * musicModels is the list that sortMusic orders and selectMusic indexes by position, while
	 * scannedModels collects entries from the cache or the scan.
	 */
	List<NativeMusicModel> musicModels;
	List<NativeMusicModel> scannedModels;

	PullToRefreshListView pullRefreshView;
	ListView listView;
	// 顶部--排序
	LinearLayout typeParent;
	TextView typeText;
	ImageView typeImg;

	QuickSelector quickSelector;

	LinearLayout noResourcesView;

	LinearLayout listParent;

	MusicListAdapter3 adapter;

	PopupWindow sortPopup;// 排序选择弹窗
	TextView windowType;

	MusicSelectorHandler handler;

	private MediaPlayer mediaPlayer;
	PinyinCharacterParser pinyinParser;

	boolean scanned = false;
	boolean popupShown;
	boolean destroyed = false;
	boolean refreshing = false;
	boolean scrolling = false;// 列表滚动中
	boolean currentItemVisible = false;// 正在播放的行是否可见
	/**
	 * 0 sorts by spelling and 1 by NativeMusicComparator, matching the cases in sortMusic.
	 */
	int sortMode = 0;// 默认显示方式

	/**
	 * 扫描本地音乐文件
	 * 
	 * @param fileAbsolutePath
	 */
	final void scanMusicFiles(String fileAbsolutePath) {
		File file = new File(fileAbsolutePath);
		// listFiles returns null for a path that is not a readable directory, so such a path adds
		// nothing.
		File[] files = file.listFiles();

		if (files != null) {
			for (File f : files) {
				// Checked for every entry so that a scan running on the worker thread stops soon
				// after onDestroy sets the flag.
				if (destroyed)
					return;// 扫描中退出程序
				if (f.isDirectory()) {
					// The directory path gets a trailing separator before the exact string
					// comparison, so the recorder folder is skipped only if its configured path
					// ends with a separator.
					if (!(f.getAbsolutePath() + File.separator)
							.equals(AppConfig.getRecorderPath(this)))// 不扫描录音文件目录
						scanMusicFiles(f.getAbsolutePath());
				} else {
					// Only files whose extension is mp3, in any letter case, become entries;
					// everything else is ignored.
					if ("mp3".equalsIgnoreCase(FileUtil.getFileNameExtision(f
							.getName()))) {
						LogUtil.info("扫描到歌曲:" + f.getAbsolutePath());
						NativeMusicModel model = new NativeMusicModel();
						model.setAbsolutePath(f.getAbsolutePath());
						model.setName(f.getName());
						String pinyin = pinyinParser.getSpelling(f.getName());
						LogUtil.info("pinyin=" + pinyin);
						String sortString = pinyin.substring(0, 1).toUpperCase(
								Locale.getDefault());
						// Only a first letter A–Z is kept: a spelling starting with "k" gives "K",
						// one starting with "7" gives "#".
						if (sortString.matches("[A-Z]")) {
							model.setSortLetter(sortString);
						} else {
							model.setSortLetter("#");
						}
						model.setSize(f.length());
						String[] tags = FileUtil.getMp3MusicTag(f);
						// The second element of the tag array is stored as the author.
						model.setAuthor(tags[1]);
						int playTime = 0;
						// The lock pairs with the one in onDestroy, so release cannot happen while
						// a file is being probed.
						synchronized (mediaPlayer) {
							// Rechecked inside the lock because onDestroy sets the flag before it
							// releases the player; once the flag is seen here, the player may
							// already be released.
							if (destroyed)
								return;// 扫描中退出程序
							try {
								mediaPlayer.setDataSource(model.getAbsolutePath());
								mediaPlayer.prepare();
								playTime = mediaPlayer.getDuration();
								// getDuration is in milliseconds: 185400 becomes 185 seconds, and
								// an unknown duration (zero or negative) becomes 0.
								playTime = playTime <= 0 ? 0 : playTime / 1000;
								// reset returns the player to its idle state, which setDataSource
								// needs before the next file can be probed.
								mediaPlayer.reset();
							} catch (Exception e) {
								// 出错后复位，以便继续读取后面的文件
								mediaPlayer.reset();
							}
						}
						model.setPlayTime(playTime);
						model.setLastModified(f.lastModified());
						scannedModels.add(model);

					}
				}
			}
		}
	}

	/**
	 * 显示方式
	 * 
	 * @param sortMode
	 *            排序方式
	 */
	final void sortMusic(int sortMode) {
		// Any mode other than 0 or 1 leaves the current order unchanged.
		switch (sortMode) {
		case 0:
			// 拼音
			Collections.sort(musicModels, new SpellingComparator(this));
			break;
		case 1:
			Collections.sort(musicModels, new NativeMusicComparator(this));
			break;
		}
	}

	/**
	 * 加载音乐
	 */
	final void loadMusicList() {
		LogUtil.info("root=" + AppConfig.getRecorderPath(this));
		// Does nothing while refreshing is true.
		if (!refreshing) {
			SharedPreferences preferences = this.getSharedPreferences("appInfo",
					Context.MODE_PRIVATE);
			String jsonArray = preferences.getString("nativeCache", "");// 从缓存读取
			LogUtil.info("jsonArray=" + jsonArray);
			// An empty or missing cache string means no earlier result is stored, so the files are
			// scanned.
			if (ToolsUtil.isStringNullOrEmpty(jsonArray)) { // 开始扫描
				startScan();
			} else {// 从缓存加载
				try {
					com.google.gson.Gson jsonMapper = new com.google.gson.Gson();
					List<NativeMusicModel> list = jsonMapper
							.fromJson(jsonArray,
									new NativeMusicTypeToken(this)
											.getType());
					// Gson returns null for input it cannot turn into a list; that case and a
					// parse exception both fall back to scanning.
					if (list != null) {// 加载成功
						scannedModels.addAll(list);
						Message msg = new Message();
						msg.what = 1000;
						msg.arg1 = 2;
						msg.obj = "ok";
						// The cached entries are handed on through the handler after 500 ms.
						handler.sendMessageDelayed(msg, 500);// 延迟500ms
					} else {// 从缓存加载失败
						startScan();
					}

				} catch (Exception e) {// 从缓存加载失败
					startScan();
				}
			}
		}
	}

	/**
	 * 开始扫描本地文件
	 */
	final void startScan() {
		// Each call starts a new thread; nothing here stops a second scan from running alongside
		// one already in progress.
		LocalMusicScanThread thread = new LocalMusicScanThread(this);
		thread.start();//扫描文件

	}

	/**
	 * 选中歌曲数据回传
	 * 
	 * @param position
	 */
	public void selectMusic(int position) {

		Intent intent = new Intent();
		intent.putExtra("music", musicModels.get(position).getAbsolutePath());
		// 5 * 1024 * 1024 = 5,242,880 bytes; a larger file only shows a toast and the screen stays
		// open.
		if (musicModels.get(position).getSize() > 5 * 1024 * 1024) {// 大于5M的文件，提示用户
			ToolsUtil.makeToast(MusicSelectorActivity.this, "文件不能大于5M");
		} else {
			// Result code 1000 carries the chosen path under the key "music" before this screen is
			// removed from the stack.
			setResult(1000, intent);
			ActivityStack.popActivity(this);
		}
	}

	public boolean isProgressVisible() {
		return currentItemVisible;
	}

	public boolean isScanned() {
		return scanned;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public int getSortMode() {
		return sortMode;
	}

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_native_music_selector);
		// Stops any sound still playing before this screen takes over.
		PlaybackState.getPlayer(this).stopPlay();
		initActivity(MusicSelectorActivity.this);
		((TextView) this.findViewById(R.id.titleText)).setText("选择歌曲");
		this.findViewById(R.id.backButton).setOnClickListener(
				new MusicSelectorBackListener(this));
		this.findViewById(R.id.searchButton).setVisibility(View.GONE);

		handler = new MusicSelectorHandler(this);
		rotateAnimation = AnimationUtils.loadAnimation(this,
				R.anim.progress_rotate);
		progressView = (LinearLayout) findViewById(R.id.progressView);
		progressImg = (ImageView) findViewById(R.id.progress_img);

		progressImg.startAnimation(rotateAnimation);

		musicModels = new ArrayList<NativeMusicModel>();
		scannedModels = new ArrayList<NativeMusicModel>();

		pullRefreshView = (PullToRefreshListView) this
				.findViewById(R.id.pull_down_view_1);
		pullRefreshView.setOnRefreshListener2(this);
		listView = pullRefreshView.getRefreshableView();

		listParent = (LinearLayout) this.findViewById(R.id.listViewParent);
		noResourcesView = (LinearLayout) this
				.findViewById(R.id.noResourcesFound);
		this.findViewById(R.id.nrf_refresh).setOnClickListener(
				new RetryClickListener3(this));

		adapter = new MusicListAdapter3(this, musicModels);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new SelectorScrollListener2(
				MusicSelectorActivity.this));
		quickSelector = (QuickSelector) this.findViewById(R.id.quickSelector);
		quickSelector.setHandler(handler);
		// Starts disabled, like the sort header below, since there is no list to jump through yet.
		quickSelector.setEnabled(false);
		typeText = (TextView) this.findViewById(R.id.tvType);
		typeImg = (ImageView) this.findViewById(R.id.tvTypeImg);
		typeParent = (LinearLayout) this.findViewById(R.id.tvTypeParent);
		typeParent.setOnClickListener(new SortDropdownClickListener(this));
		typeParent.setEnabled(false);// 延迟启用
		View windowView = LayoutInflater.from(this).inflate(
				R.layout.diy_music_selector_popup_window, null);
		windowType = (TextView) windowView.findViewById(R.id.windowTvType);
		windowType.setText("时间");
		windowView.findViewById(R.id.windowParent).setOnClickListener(
				new SortToggleClickListener2(this));
		sortPopup = new PopupWindow(windowView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// A transparent background together with outside-touchable lets a tap outside the popup
		// close it.
		sortPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
		sortPopup.setTouchable(true);
		sortPopup.setOutsideTouchable(true);
		sortPopup.setFocusable(true);
		sortPopup.setOnDismissListener(new SortDropdownDismissListener(
				MusicSelectorActivity.this));

		// Must exist before loadMusicList, because the scan synchronizes on this object and a null
		// would throw.
		mediaPlayer = new MediaPlayer();// 读取歌曲时长
		pinyinParser = PinyinCharacterParser.getInstance();// 拼音处理工具
		// Starts either the cache read or a scan.
		loadMusicList();
	}

	@Override
	protected void onDestroy() {
		// Set before taking the lock, so a scan that gets the lock afterwards sees the flag and
		// returns without touching the released player.
		destroyed = true;
		PlaybackState.getPlayer(this).stopPlay();// 停止播放声音
		synchronized (mediaPlayer) {
			mediaPlayer.release();
		}

		ActivityStack.removeActivity(this);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Leaving the screen clears multi-choice mode and the playing row, then stops playback.
		adapter.setMultiChoiceMode(false);
		adapter.resetCurrentItem();
		PlaybackState.getPlayer(this).stopPlay();
	}

	@Override
	public void onPullDownToRefresh2(
			PullToRefreshBase<ListView> refreshView) {
		PlaybackState.getPlayer(this).stopPlay();
		adapter.resetCurrentItem();
		// Pulling is disabled during the rescan, along with the quick selector and the sort
		// header.
		pullRefreshView.setMode(Mode.DISABLED);// 禁用控件
		refreshing = false;
		quickSelector.setSelection(-1);
		quickSelector.setEnabled(false);// 禁用快速选择控件
		typeParent.setEnabled(false);// 禁用排序
		startScan();//重新扫描本地文件
	}

	/**
	 * Pull-up does nothing here.
	 */
	@Override
	public void onPullUpToRefresh2(
			PullToRefreshBase<ListView> refreshView) {

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		adapter.setMultiChoiceMode(false);
	}

}
