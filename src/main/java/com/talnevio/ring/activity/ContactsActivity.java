/*
 * Lists the device's contacts so the user can pick recipients, then passes the chosen IDs and
 * contact data to the next screen. onCreate builds the views and listeners and ends with
 * loadContacts, which fetches contacts on a worker thread, copies them into the displayed list
 * through the handler and sends message 100000. That message hides the spinner and shows either
 * the list or the empty layout. The search button rebuilds the displayed list from the full list
 * and reuses message 100000. The quick selector sends message 100110 with a letter to jump the
 * list, and a broadcast receiver keeps the title play button in step with the shared player.
 */
package com.talnevio.ring.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnevio.ring.BaseActivity;
import com.talnevio.ring.R;
import com.talnevio.ring.adapter.ContactsAdapter;
import com.talnevio.ring.model.ContactData;
import com.talnevio.ring.model.Contacts;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.player.PlayerManager;
import com.talnevio.ring.util.PhoneMsgUtil;
import com.talnevio.ring.util.PinyinCharacterParser;
import com.talnevio.ring.util.PinyinComparatorForContacts;
import com.talnevio.ring.util.RingtoneUtil;
import com.talnevio.ring.util.ScreenManager;
import com.talnevio.ring.util.ToolsUtil;
import com.talnevio.ring.widget.PlayButton;
import com.talnevio.ring.widget.QuickSelector;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 通讯录界面
 */
public class ContactsActivity extends BaseActivity {

	TextView titleText, titleName, titleAuthor;
	RelativeLayout titlePlayerParent;
	PlayButton titlePlayButton;
	private BroadcastReceiver progressReceiver;

	private RelativeLayout listViewParent;
	ListView listView;
	ContactsAdapter contactsAdapter;
	/**
	 * allContacts holds every loaded contact, and displayedContacts is the list the adapter was
	 * built on. displayedContacts is only changed in place with clear and addAll, because
	 * replacing it would leave the adapter showing the old list.
	 */
	List<Contacts> allContacts, displayedContacts;

	EditText searchEditText;
	ImageView clearTextButton;
	TextView searchButton;
	InputMethodManager inputMethodManager;

	private LinearLayout noResourcesLayout;
	private ImageView progressImage;
	private TextView progressTitle;
	private Animation rotateAnimation;
	private TextView okButton;
	MusicInfo musicInfo;
	ContactsHandler handler;

	RingtoneUtil ringtoneUtil;
	QuickSelector quickSelector;

	PinyinCharacterParser pinyinParser;
	PinyinComparatorForContacts pinyinComparator;

	boolean loaded = false;
	boolean busy = false;
	/**
	 * Set in onDestroy and read by the loading thread, which stops before touching lists or the
	 * handler once the screen is gone.
	 */
	boolean destroyed = false;
	
	/**
	 * Read from the "type" extra, with -1 as the default. It picks the back label, hides the menu
	 * for 1, is passed to getContacts, decides whether selections are cleared on OK and chooses
	 * the next screen.
	 */
	int type = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts);
		pushActivity(this);
		handler = new ContactsHandler(this);

		// Needed by the OK button for every type other than 1, because it supplies the ring name
		// and is forwarded to the next screen.
		musicInfo = (MusicInfo) getIntent().getSerializableExtra("musicInfo");
		type = getIntent().getIntExtra("type", -1);
		ringtoneUtil = new RingtoneUtil(this);

		titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText("选择联系人");
		((TextView) findViewById(R.id.titleText2)).setText("选择联系人");

		TextView title = (TextView) findViewById(R.id.tvBack);
		switch (type) {
		case -1:
			title.setText("铃声设置");
			break;
		case 0:
			title.setText("下载");
			break;
		case 1:
			title.setText("赠送彩铃");
			findViewById(R.id.menu).setVisibility(View.GONE);
			break;
		}
		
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
				// The title button only reacts to player states 4 and 3. State 4 resumes the
				// player and shows the button as playing, state 3 pauses it, and any other state
				// is ignored.
				switch (PlayerManager.getInstance(ContactsActivity.this)
						.getPlayState()) {
				case 4:
					PlayerManager.getInstance(ContactsActivity.this).start();
					titlePlayButton.start();
					titlePlayButton.prepared();
					break;
				case 3:
					PlayerManager.getInstance(ContactsActivity.this).pause();
					titlePlayButton.pause();
					break;
				default:
					break;
				}
			}
		});

		// The now-playing header replaces the plain title only when the player state is neither 1
		// nor -1. A null or empty name or author falls back to placeholder text.
		if (PlayerManager.getInstance(ContactsActivity.this).getPlayState() != 1
				&& PlayerManager.getInstance(ContactsActivity.this).getPlayState() != -1) {
			titleText.setVisibility(View.GONE);
			titlePlayerParent.setVisibility(View.VISIBLE);

			String musicName = PlayerManager.getInstance(ContactsActivity.this)
					.getMusicName();
			titleName.setText(ToolsUtil.isStringNullOrEmpty(musicName) ? "未知歌曲"
					: musicName);
			String author = PlayerManager.getInstance(ContactsActivity.this).getAuthor();
			titleAuthor.setText(ToolsUtil.isStringNullOrEmpty(author) ? "佚名"
					: author);
			// The button is reset first, then started and marked prepared for state 3, or only
			// started for state 4.
			titlePlayButton.reset();

			switch (PlayerManager.getInstance(ContactsActivity.this).getPlayState()) {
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

		rotateAnimation = AnimationUtils.loadAnimation(this,
				R.anim.progress_rotate);
		progressImage = (ImageView) findViewById(R.id.progress_img);
		progressTitle = (TextView) findViewById(R.id.progress_title);
		// The spinner keeps rotating until message 100000 hides it and clears the animation.
		progressImage.startAnimation(rotateAnimation);

		noResourcesLayout = (LinearLayout) findViewById(R.id.noResourcesFound);
		// The empty-state refresh button is hidden, since nothing on this screen reloads contacts
		// after the first load.
		findViewById(R.id.nrf_refresh).setVisibility(
				View.GONE);

		pinyinParser = PinyinCharacterParser.getInstance();
		pinyinComparator = new PinyinComparatorForContacts();

		allContacts = new ArrayList<Contacts>();
		displayedContacts = new ArrayList<Contacts>();
		contactsAdapter = new ContactsAdapter(this, displayedContacts);
		listViewParent = (RelativeLayout) findViewById(R.id.listViewParent);
		listView = (ListView) findViewById(R.id.listView);
		((TextView) findViewById(R.id.titleText)).setText("选择联系人");
		listView.setAdapter(contactsAdapter);
		listView.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				View v = view.getChildAt(0);
				int top = (v == null) ? 0 : v.getTop();
				// At the very top (first item with its top at 0), the floating letter is hidden
				// when nothing is visible or the list is longer than the screen. Otherwise it
				// shows the first letter of the top contact's spelling, upper-cased, with anything
				// outside A-Z shown as "#". For example, "li" gives "L" and "9a" gives "#".
				if (firstVisibleItem == 0 && top == 0) {
					if (visibleItemCount == 0
							|| visibleItemCount - totalItemCount < 0) {
						// 标题不显示
						findViewById(R.id.numOfList).setVisibility(View.GONE);
					}
				} else {
					findViewById(R.id.numOfList).setVisibility(View.VISIBLE);
					Contacts contact = displayedContacts.get(firstVisibleItem);
					String letter = contact.getNameSpelling().substring(0, 1)
							.toUpperCase(Locale.getDefault());
					if (!letter.matches("[A-Z]")) {
						letter = "#";
					}
					((TextView) findViewById(R.id.numOfList)).setText(letter);
				}
			}
		});

		okButton = (TextView) findViewById(R.id.ok);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The OK button is disabled before the result is built; the argument true means
				// disabled.
				setOkEnabled(true);
				StringBuilder sb = new StringBuilder();
				ArrayList<ContactData> contactDataList = new ArrayList<ContactData>();
				boolean needRight = false;
				// Each selected contact adds its id followed by a comma. For types other than 0
				// the selection is then cleared, both on the displayed entry and on every entry in
				// allContacts with the same id. Contacts whose getRight() is true add their
				// contact data, or set needRight when they have none.
				for (Contacts contact : displayedContacts) {
					if (contact.isSelected()) {
						sb.append(contact.getId() + ",");
						if (ContactsActivity.this.type != 0) {
							for (Contacts contacts : allContacts) {
								if (contact.getId().equals(contacts.getId())) {
									contacts.setSelected(false);
								}
							}
							contact.setSelected(false);
						}
					}
					if (contact.getRight()) {
						if(contact.hasContactData()){
							contactDataList.addAll(contact.getContactDataList());
						}else{
							needRight = true;
						}
						continue;
					}
				}

				// The trailing comma is removed, so selected ids 5 and 9 give "5,9," and then
				// "5,9".
				if (sb.length() > 0)
					sb.deleteCharAt(sb.lastIndexOf(","));

				// With no ids and no contact data the user is asked to pick one. Type 1 goes to
				// LoginActivity. Other types go to WakeupChangeRingActivity, unless no contact
				// data was gathered and a getRight() contact lacked data, which shows the same
				// prompt even when ids were selected.
				if (contactDataList.size() == 0 && sb.length() == 0) {
					ToolsUtil.makeToast(ContactsActivity.this, "请至少选择一个手机号！");
				} else if (ContactsActivity.this.type == 1) {
					Intent intent = new Intent(ContactsActivity.this, LoginActivity.class);
					intent.putExtra("ids", sb.toString());
					intent.putExtra("contactDataList", jsonUtil.toJson(contactDataList));
					intent.putExtra("type", type);
					longToActivity(intent);
				} else {
					if(contactDataList.size() == 0 && needRight){
						ToolsUtil.makeToast(ContactsActivity.this, "请至少选择一个手机号！");
					}else{
						Intent intent = new Intent(ContactsActivity.this, WakeupChangeRingActivity.class);
						intent.putExtra("ringName", musicInfo.getMusicName());
						intent.putExtra("musicInfo", musicInfo);
						intent.putExtra("ids", sb.toString());
						intent.putExtra("contactDataList", jsonUtil.toJson(contactDataList));
						intent.putExtra("type", ContactsActivity.this.type);
						longToActivity(intent);
					}
				}
			}

		});

		quickSelector = (QuickSelector) findViewById(R.id.quickSelector);
		quickSelector.setVisibility(View.VISIBLE);
		quickSelector.setHandler(handler);
		PhoneMsgUtil phoneUtil = new PhoneMsgUtil(this);
		// The touch height is the screen height (the second value of getDPI) minus the status bar
		// and 145.7dp of header. For example, 1920 - 72 - about 437 (145.7dp at density 3) is
		// about 1411 pixels.
		int resolution = phoneUtil.getDPI()[1];
		int statusBarHeight = phoneUtil.getStatusBarHeight();
		int actionBarHeight = PhoneMsgUtil.dip2px(this, 145.7F);
		quickSelector.setHeightForTouch(resolution - statusBarHeight
				- actionBarHeight);
		// The selector stays disabled until message 100000 finds at least one contact.
		quickSelector.setEnabled(false);

		searchEditText = (EditText) findViewById(R.id.etSearch);
		clearTextButton = (ImageView) findViewById(R.id.clearText);
		searchButton = (TextView) findViewById(R.id.search);
		searchEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable etstr) {
				// The clear button is visible only while the box holds text.
				if (etstr.toString().isEmpty()) {
					clearTextButton.setVisibility(View.GONE);
				} else {
					clearTextButton.setVisibility(View.VISIBLE);
				}
			}
		});
		clearTextButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				searchEditText.setText("");
			}
		});

		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String search = searchEditText.getText().toString();
				displayedContacts.clear();
				// An empty query restores the full list. Otherwise a contact matches when its
				// display name contains the query, or its getSelling spelling contains it once
				// that spelling is lower-cased or upper-cased. A mixed-case query such as "Zs" can
				// therefore only match through the display name.
				if (search.isEmpty()) {
					displayedContacts.addAll(allContacts);
					clearTextButton.setVisibility(View.GONE);
				} else {
					for (Contacts contacts : allContacts) {
						if (contacts.getDisplayName().contains(search)
								|| pinyinParser.getSelling(
										contacts.getDisplayName()).toLowerCase(
										Locale.CHINESE).contains(search)
								|| pinyinParser
										.getSelling(contacts.getDisplayName())
										.toUpperCase(Locale.CHINESE)
										.contains(search)) {
							displayedContacts.add(contacts);
						}
					}
					clearTextButton.setVisibility(View.VISIBLE);
				}
				// Reuses the load-finished message, so the redraw, the empty-state switch and the
				// selector update follow the same path as the first load.
				handler.sendEmptyMessageDelayed(100000, 0);
			}
		});

		inputMethodManager = (InputMethodManager) searchEditText.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		progressReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (action
						.equalsIgnoreCase("com.talnevio.startPlaying")) {
					titlePlayButton.start();
					titlePlayButton.prepared();
				} else if (action
						.equalsIgnoreCase("com.talnevio.stopPlaying")) {
					titlePlayButton.reset();
				} else if (action
						.equalsIgnoreCase("com.talnevio.updateProgress")) {
					int p = PlayerManager.getInstance(ContactsActivity.this).getProgress();
					// Only progress values from 1 to 100 are applied to the button.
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
		// Registered here and unregistered in onDestroy; the two calls must stay paired or the
		// receiver leaks or the unregister call throws.
		registerReceiver(progressReceiver, intentFilter);

		loadContacts();
	}

	/**
	 * getContacts runs off the main thread, and destroyed is checked after the fetch and again
	 * after the copy is posted, so a closed screen never receives message 100000.
	 */
	private void loadContacts() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<Contacts> contacts = ringtoneUtil
						.getContacts(ContactsActivity.this.type);
				if (ContactsActivity.this.destroyed)
					return;

				allContacts = contacts;
				// The adapter's list changes on the UI thread, before message 100000 redraws it.
				handler.post(new Runnable() {
					@Override
					public void run() {
						displayedContacts.clear();
						displayedContacts.addAll(allContacts);
					}
				});
				if (ContactsActivity.this.destroyed)
					return;

				loaded = true;
				handler.sendEmptyMessageDelayed(100000, 0);
			}
		}).start();
	}

	/**
	 * The parameter is true to disable the button and grey it out, and false to enable it with the
	 * pressed-style background.
	 */
	public void setOkEnabled(boolean disabled) {
		if (disabled) {
			okButton.setEnabled(false);
			okButton.setBackgroundResource(R.drawable.button_enabled_false);
		} else {
			okButton.setEnabled(true);
			okButton.setBackgroundResource(R.drawable.button_press_2);
		}
	}

	public void setOkCount(int count) {
		if (count <= 0) {
			okButton.setText("确　定");
		} else if (count > 0) {
			okButton.setText("确　定（" + count + "）");
		}
	}

	public int getType() {
		return type;
	}

	public ListView getListView() {
		return listView;
	}

	public ContactsAdapter getContactsAdapter() {
		return contactsAdapter;
	}
	
	public InputMethodManager getInputMethodManager() {
		return inputMethodManager;
	}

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
		// The flag is set before anything is torn down so the loading thread sees it as early as
		// possible.
		destroyed = true;
		unregisterReceiver(progressReceiver);
		ScreenManager.popActivityWithoutFinish(this);
		super.onDestroy();
	}

	/**
	 * Holds the activity weakly so queued messages do not keep a finished activity in memory.
	 */
	static class ContactsHandler extends Handler {
		private WeakReference<ContactsActivity> activityRef;

		public ContactsHandler(ContactsActivity activity) {
			activityRef = new WeakReference<ContactsActivity>(activity);
		}

		@Override
		public void handleMessage(Message message) {
			final ContactsActivity activity = activityRef.get();
			switch (message.what) {
			case 100000: {
				activity.progressImage.setVisibility(View.GONE);
				activity.progressImage.clearAnimation();
				activity.progressTitle.setVisibility(View.GONE);

				// The OK button is left disabled in both branches, because setOkEnabled(true)
				// disables it; only the list, the empty layout and the selector differ.
				if (activity.displayedContacts.size() == 0) {
					activity.setOkEnabled(true);
					activity.listViewParent.setVisibility(View.GONE);
					activity.noResourcesLayout.setVisibility(View.VISIBLE);
				} else {
					activity.contactsAdapter.notifyDataSetChanged();
					activity.setOkEnabled(true);
					activity.noResourcesLayout.setVisibility(View.GONE);
					activity.listViewParent.setVisibility(View.VISIBLE);
					activity.quickSelector.setEnabled(true);
					// With no earlier selection (-1), the selector highlights the first contact's
					// letter. A to Z map to index letter - 65, so 'C' becomes 2, and "#" maps to
					// 26. Otherwise the last selected index is restored.
					if (activity.quickSelector.getLastSelectPosition() == -1) {
						Contacts contacts = activity.displayedContacts.get(0);
						String letter = contacts.getNameSpelling()
								.substring(0, 1)
								.toUpperCase(Locale.getDefault());
						if (!letter.matches("[A-Z]")) {
							letter = "#";
						}
						if (!"#".equals(letter)) {
							activity.quickSelector
									.setSelection(letter.charAt(0) - 65);
						} else {
							activity.quickSelector.setSelection(26);
						}
					} else {
						activity.quickSelector
								.setSelection(activity.quickSelector
										.getLastSelectPosition());
					}
					activity.setOkCount(0);
				}
			}
				break;
			// The first character of the message object is looked up in the adapter. A found
			// position scrolls the list there. A missing letter shows a toast only when the
			// selector is not being dragged, and hides the floating letter 200 ms later.
			case 100110: {
				char prefix = String.valueOf(message.obj).charAt(0);
				int pos = activity.contactsAdapter.getPositionForLetter(prefix);
				if (pos != -1) {
					activity.listView.setSelection(pos);
				} else if (!activity.quickSelector.isMoving()) {
					ToolsUtil.makeToast(activity, "找不到 \"" + message.obj
							+ "\" 项的数据");
					postDelayed(new Runnable() {
						@Override
						public void run() {
							activity.findViewById(R.id.numOfList)
									.setVisibility(View.GONE);
						}
					}, 200L);
				}
			}
				break;
			}
		}
	}
}
