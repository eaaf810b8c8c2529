/*
 * Shows the signed-in user's feedback conversation and lets them send new messages. onCreate
 * builds the views, then loadCachedFeedbacks shows any list saved in preferences and always asks
 * the server for the current list. Both requests send the user's token from the intent's userInfo
 * as a header. Handler message 100000 writes the current list back to the cache and shows either
 * the list, scrolled to its last entry, or the empty layout; message 100001 only forwards to
 * 100000.
 */
package com.talnevio.ring.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnevio.ring.BaseActivity;
import com.talnevio.ring.R;
import com.talnevio.ring.adapter.FeedbackAdapter;
import com.talnevio.ring.http.RequestParams;
import com.talnevio.ring.model.Feedback;
import com.talnevio.ring.model.UserInfo;
import com.talnevio.ring.player.PlayerManager;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ScreenManager;
import com.talnevio.ring.util.ToolsUtil;
import com.talnevio.ring.widget.PlayButton;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class Feedback2Activity extends BaseActivity {
	
	TextView titleText, titleName, titleAuthor;
	RelativeLayout titlePlayerParent;
	PlayButton titlePlayButton;
	private BroadcastReceiver progressReceiver;
	
	RelativeLayout listViewParent;
	ListView listView;
	FeedbackAdapter feedbackAdapter;
	/**
	 * Shared with the adapter, so it must be changed in place and followed by message 100000 to
	 * redraw.
	 */
	List<Feedback> feedbacks;
	
	EditText contentEditText;

	/**
	 * Read for its token on every request, so the intent has to carry it.
	 */
	private UserInfo userInfo;
	LinearLayout noResourcesLayout;
	ImageView progressImage;
	TextView progressTitle;
	Animation rotateAnimation;
	FeedbackHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback_2);
		pushActivity(this);
		
		userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");

		titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText("意见反馈");
		((TextView) findViewById(R.id.titleText2)).setText("意见反馈");

		findViewById(R.id.backButton).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		titlePlayerParent = (RelativeLayout) findViewById(R.id.titlePlayerParent);
		titlePlayButton = (PlayButton) findViewById(R.id.titleButtonPlay);
		titleName = (TextView) findViewById(R.id.titleName);
		titleAuthor = (TextView) findViewById(R.id.titleAuthor);

		titlePlayButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (PlayerManager.getInstance(Feedback2Activity.this).getPlayState()) {
				case 4:
					PlayerManager.getInstance(Feedback2Activity.this).start();
					titlePlayButton.start();
					titlePlayButton.prepared();
					break;
				case 3:
					PlayerManager.getInstance(Feedback2Activity.this).pause();
					titlePlayButton.pause();
					break;
				default:
					break;
				}
			}
		});

		// The now-playing header appears only when the player state is neither 1 nor -1, with
		// placeholder text for a null or empty name or author.
		if (PlayerManager.getInstance(Feedback2Activity.this).getPlayState() != 1
				&& PlayerManager.getInstance(Feedback2Activity.this).getPlayState() != -1) {
			titleText.setVisibility(View.GONE);
			titlePlayerParent.setVisibility(View.VISIBLE);

			String musicName = PlayerManager.getInstance(Feedback2Activity.this)
					.getMusicName();
			titleName.setText(ToolsUtil.isStringNullOrEmpty(musicName) ? "未知歌曲"
					: musicName);
			String author = PlayerManager.getInstance(Feedback2Activity.this).getAuthor();
			titleAuthor.setText(ToolsUtil.isStringNullOrEmpty(author) ? "佚名"
					: author);
			titlePlayButton.reset();

			switch (PlayerManager.getInstance(Feedback2Activity.this).getPlayState()) {
			case 3:
				titlePlayButton.start();
				titlePlayButton.prepared();
				break;
			case 4:
				titlePlayButton.start();
				break;
			default:
				break;
			}
		}
		
		// Created before loadCachedFeedbacks runs, because that method may queue message 100000 on
		// it.
		handler = new FeedbackHandler(this);
		
		rotateAnimation = AnimationUtils.loadAnimation(this,
				R.anim.progress_rotate);
		
		noResourcesLayout = (LinearLayout) findViewById(R.id.noResourcesFound);
		progressImage = (ImageView) findViewById(R.id.progress_img);
		progressTitle = (TextView) findViewById(R.id.progress_title);
		progressImage.startAnimation(rotateAnimation);
		// Retry hides the empty layout, restarts the spinner and requests the list again.
		findViewById(R.id.nrf_refresh).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				noResourcesLayout.setVisibility(View.GONE);
				progressImage.setVisibility(View.VISIBLE);
				progressImage.startAnimation(rotateAnimation);
				progressTitle.setVisibility(View.VISIBLE);
				requestFeedbackList();
			}
		});
		
		listViewParent = (RelativeLayout) findViewById(R.id.listViewParent);
		listView = (ListView) findViewById(R.id.listView);
		// A ColorDrawable of colour 0 is fully transparent, which removes both the row dividers
		// and the selection highlight.
		listView.setDivider(new ColorDrawable(0));
		listView.setSelector(new ColorDrawable(0));
		feedbacks = new ArrayList<Feedback>();
		feedbackAdapter = new FeedbackAdapter(this, feedbacks);
		listView.setAdapter(feedbackAdapter);

		contentEditText = (EditText) findViewById(R.id.content);
		
		findViewById(R.id.send).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = contentEditText.getText().toString();
				// Null or empty text only shows a prompt; any other text is sent as is.
				if(ToolsUtil.isStringNullOrEmpty(content)){
					ToolsUtil.makeToast(Feedback2Activity.this, "请输入想要发送的内容");
				}else{
					sendFeedback(content);
				}
			}
		});

		progressReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (action.equalsIgnoreCase("com.talnevio.startPlaying")) {
					titlePlayButton.start();
					titlePlayButton.prepared();
				} else if (action
						.equalsIgnoreCase("com.talnevio.stopPlaying")) {
					titlePlayButton.reset();
				} else if (action
						.equalsIgnoreCase("com.talnevio.updateProgress")) {
					int p = PlayerManager.getInstance(Feedback2Activity.this).getProgress();
					if (p > 0 && p <= 100) {
						titlePlayButton.setProgress(p);
					}
				} else if (action
						.equalsIgnoreCase("com.talnevio.startBuffering")) {
					titlePlayButton.reset();
					titlePlayButton.buffering();
				}
			}
		};
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.talnevio.startBuffering");
		intentFilter.addAction("com.talnevio.startPlaying");
		intentFilter.addAction("com.talnevio.stopPlaying");
		intentFilter.addAction("com.talnevio.updateProgress");
		registerReceiver(progressReceiver, intentFilter);

		loadCachedFeedbacks();
	}

	/**
	 * Reads the cached JSON stored under "feedbackCache" in the "appInfo" preferences. Malformed
	 * JSON is swallowed and leaves f null, which skips the cache. Cached items are appended and
	 * shown after 500 ms, and the server request is made whether or not a cache existed.
	 */
	final void loadCachedFeedbacks() {
		String jsonArray = getSharedPreferences("appInfo", 0).getString(
				"feedbackCache", "");
		LogUtil.info("jsonArray="+jsonArray);
		if (!ToolsUtil.isStringNullOrEmpty(jsonArray)) {
			List<Feedback> f = null;
			try {
				f = jsonUtil.fromJson(jsonArray, new FeedbackListType(this).getType());
			} catch (com.google.gson.JsonSyntaxException e) {
			}
			if (f != null) {
				feedbacks.addAll(f);
				handler.sendEmptyMessageDelayed(100000, 500L);
			}
		}
		requestFeedbackList();
	}

	private void requestFeedbackList() {
		List<Header> headerList = new ArrayList<Header>();
		// The token is the only header, and the request carries empty parameters.
		headerList.add(new BasicHeader("token", userInfo.getToken()));
		Header[] headers = new Header[headerList.size()];
		headerList.toArray(headers);
		httpHelper.request("https://iface.ringapp.example/iface/token/idea2/list", headers, new RequestParams(), null, new FeedbackListCallback(this));
	}
	
	private void sendFeedback(String content){
		List<Header> headerList = new ArrayList<Header>();
		headerList.add(new BasicHeader("token", userInfo.getToken()));
		Header[] headers = new Header[headerList.size()];
		headerList.toArray(headers);
		RequestParams params = new RequestParams();
		// The text goes in the "content" parameter, and the callback also receives it.
		params.put("content", content);  
		httpHelper.request("https://iface.ringapp.example/iface/token/idea2/say", headers, params, null, new SendFeedbackCallback(this, content));
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	// -------------- 友盟
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(progressReceiver);
		ScreenManager.popActivityWithoutFinish(this);
		super.onDestroy();
	}

	/**
	 * Keeps a weak reference and drops messages once the activity has been collected.
	 */
	static class FeedbackHandler extends Handler {
		private WeakReference<Feedback2Activity> activityRef;

		public FeedbackHandler(Feedback2Activity activity) {
			activityRef = new WeakReference<Feedback2Activity>(activity);
		}

		@Override
		public void handleMessage(Message message) {
			final Feedback2Activity activity = activityRef.get();
			if (activity == null) {
				return;
			}
			switch (message.what) {
			case 100000: {
				// 成功更新列表
				activity.getSharedPreferences("appInfo", 0).edit()
						.putString("feedbackCache", activity.jsonUtil.toJson(activity.feedbacks)).commit();
				activity.progressImage.setVisibility(View.GONE);
				activity.progressImage.clearAnimation();
				activity.progressTitle.setVisibility(View.GONE);
				
				activity.feedbackAdapter.notifyDataSetChanged();

				if (activity.feedbacks.size() == 0) {
					activity.listViewParent.setVisibility(View.GONE);
					activity.noResourcesLayout.setVisibility(View.VISIBLE);
				} else {
					// Scrolls to the last entry so the newest message is in view.
					activity.listView.setSelection(activity.feedbacks.size() - 1);
					activity.noResourcesLayout.setVisibility(View.GONE);
					activity.listViewParent.setVisibility(View.VISIBLE);
				}
			}
				break;
			case 100001: {
				// Forwards to message 100000, so both codes share one display path.
				sendEmptyMessage(100000);
			}
				break;
			}
		}
	}

}
