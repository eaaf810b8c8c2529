/*
 * Lets the user send or set the song passed in the "musicInfo" extra for chosen contacts. onCreate
 * picks the push endpoint from the "type" extra, starts the push service, wires the search box,
 * the list and the switch, and then loads contacts on a LoadContactsThread. filterContacts matches
 * the query against each contact's name, spelling and number. It then splits the matches by
 * installedNumbers, sorts each group by pinyin, puts app users first and refreshes the list or the
 * empty view. pushRingtone, querySetupState and uploadToAliyun send requests with a token header,
 * and their results go to callback objects.
 */
package com.talnevio.ring.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talnevio.ring.BaseActivity;
import com.talnevio.ring.R;
import com.talnevio.ring.adapter.ContactsAdapter;
import com.talnevio.ring.db.UserHelper;
import com.talnevio.ring.http.RequestClient;
import com.talnevio.ring.http.RequestParams;
import com.talnevio.ring.model.Contacts;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.model.UserInfo;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.PinyinCharacterParser;
import com.talnevio.ring.util.PinyinComparatorForContacts;
import com.talnevio.ring.util.ToolsUtil;
import com.talnevio.ring.widget.SwitchButton;
import com.talnevio.ring.http.HttpClient2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class ContactsRingtoneDiyActivity extends BaseActivity {
	ListView listView;

	// 全部联系人
	List<Contacts> allContacts;

	/*
	 * 输入框输入匹配过后筛选出来的联系人
	 */
	private List<Contacts> filteredContacts;

	/**
	 * 在列表中显示的联系人
	 */
	List<Contacts> displayContacts;

	/**
	 * 安装过APP的联系人
	 */
	List<Contacts> contactsWithApp;

	/**
	 * 未安装过APP的联系人
	 */
	List<Contacts> contactsWithoutApp;

	/**
	 * 安装APP用户的手机号码列表
	 */
	List<String> installedNumbers;

	ContactsAdapter contactsAdapter;

	PinyinCharacterParser pinyinParser;

	LinearLayout clearText;

	PinyinComparatorForContacts pinyinComparator;

	LinearLayout noResultsView;

	LinearLayout progressView;
	ImageView progressImg;

	MusicInfo musicInfo;

	String requestUrl;

	private Animation loadingAnimation;
	private SwitchButton switchButton;
	TextView searchButton;
	AutoCompleteTextView searchEdit;
	InputMethodManager inputMethodManager;
	TextView switchState;

	DiyActivityHandler contactsHandler;

	private UserInfo userInfo;

	/**
	 * These flags are package-visible. destroyed is set in onDestroy so that work which finishes
	 * after teardown can check it.
	 */
	boolean syncing = false;

	boolean destroyed = false;

	private void loadContacts() {
		new LoadContactsThread(this).start();
	}

	/**
	 * 根据字符查询匹配的联系人名字和电话号码
	 * 
	 * @param str
	 *            查询的字符
	 */
	void filterContacts(String str) {
		filteredContacts = new ArrayList<Contacts>();

		// An empty query matches every contact, because contains("") is true. The else-if chain
		// adds each contact at most once even when several fields match.
		for (int i = 0; i < allContacts.size(); i++) {
			Contacts cont = allContacts.get(i);

			LogUtil.error("searchText=" + str);

			// Name and spelling are compared case-insensitively, and spaces are removed from the
			// spelling first, so "san" matches a spelling of "zhang san". The phone number is
			// compared as a plain substring.
			if (cont.getName().toLowerCase(Locale.getDefault())
					.contains(str.toLowerCase(Locale.getDefault())))
				filteredContacts.add(cont);
			else if (cont.getNameSpelling().replace(" ", "")
					.toLowerCase(Locale.getDefault())
					.contains(str.toLowerCase(Locale.getDefault())))
				filteredContacts.add(cont);
			else if (cont.getTel().contains(str))
				filteredContacts.add(cont);
		}

		// 重新接收的过滤后的联系人要进行UI刷新
		contactsWithApp.clear();
		contactsWithoutApp.clear();

		for (int i = 0; i < filteredContacts.size(); i++) {
			Contacts cont = filteredContacts.get(i);
			LogUtil.error(cont.getTel());
			// 如果已经安装了APP
			if (installedNumbers.contains(cont.getTel())) {
				// This flag is set on the shared Contacts objects from allContacts, so it changes
				// them for every list that holds them.
				cont.setAppInstalled(true);
				contactsWithApp.add(cont);
			} else {
				cont.setAppInstalled(false);
				contactsWithoutApp.add(cont);
			}
		}

		// 清空显示列表
		displayContacts.clear();

		// 排序
		Collections.sort(contactsWithApp, pinyinComparator);
		Collections.sort(contactsWithoutApp, pinyinComparator);

		// 增加联系人到显示列表
		displayContacts.addAll(contactsWithApp);
		displayContacts.addAll(contactsWithoutApp);

		// 停止转动载入动画
		progressImg.clearAnimation();
		progressView.setVisibility(View.GONE);
		// 更新数据
		contactsAdapter.notifyDataSetChanged();

		// 判断是否显示列表为空
		if (displayContacts.size() == 0) {
			listView.setVisibility(View.GONE);
			noResultsView.setVisibility(View.VISIBLE);
		} else {
			noResultsView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 向联系人推送或者设置铃声
	 * 
	 * @param musicUrl
	 *            音乐的地址
	 * @param mobile
	 *            联系人手机号码
	 */
	final void pushRingtone(String musicUrl, String mobile) {
		LogUtil.error("推送=" + mobile);

		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		params.put("path", musicUrl);
		params.put("setType", setType);

		LogUtil.error(mobile + ";path=" + musicUrl);

		// requestUrl comes from onCreate and is empty when the type extra was neither 0 nor 1.
		HttpClient2.post(requestUrl,
				new Header[] { new BasicHeader("token", userInfo.getToken()) },
				params, null, new PushMusicCallback(this));
	}

	/**
	 * 查询设置状态
	 */
	final void querySetupState() {
		new RequestClient().get("https://iface.ringtone.example/iface/token/tb_setup", new Header[] {
				new BasicHeader("token", userInfo.getToken()) }, null,
				new SetupMobileCallback(this));
	}

	/**
	 * Sent as "setType" with each push and starts as "0".
	 */
	String setType = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts_ringtone_diy);

		// The intent names this package explicitly, because an implicit service intent is rejected
		// on newer Android versions.
		startService(new Intent("com.talnevio.pushService").setPackage(getPackageName()));

		contactsHandler = new DiyActivityHandler(this);

		userInfo = new UserHelper(this).queryUserInfo();

		musicInfo = (MusicInfo) getIntent().getSerializableExtra("musicInfo");

		// musicInfo must be present in the intent, because its name is read here without a null
		// check.
		MobclickAgent.onEvent(this, "event_enter_select_contacts",
				musicInfo.getMusicName());

		registerActivity(this);
		((TextView) findViewById(R.id.titleText)).setText("设置歌曲 “"
				+ (ToolsUtil.isStringNullOrEmpty(musicInfo.getMusicName()) ? "未知歌曲"
						: musicInfo.getMusicName()) + "” 至联系人");

		// Type 0 selects the tb_push endpoint and type 1 selects ring_tb_push; any other value
		// leaves the URL empty.
		switch (getIntent().getIntExtra("type", 0)) {
		case 0:
			requestUrl = "https://iface.ringtone.example/iface/token/tb_push";
			break;
		case 1:
			requestUrl = "https://iface.ringtone.example/iface/token/ring_tb_push";
			break;
		default:
			requestUrl = "";
			break;
		}

		findViewById(R.id.backButton).setOnClickListener(
				new ContactsRingtoneDiyBackListener(this));

		loadingAnimation = AnimationUtils.loadAnimation(this,
				R.anim.progress_rotate);

		progressView = (LinearLayout) findViewById(R.id.progressView);
		progressView.setVisibility(View.VISIBLE);
		progressImg = (ImageView) findViewById(R.id.progress_img);
		progressImg.startAnimation(loadingAnimation);

		clearText = (LinearLayout) findViewById(R.id.clearText);
		searchEdit = (AutoCompleteTextView) findViewById(R.id.search_edit);

		searchEdit.addTextChangedListener(new ContactsSearchWatcher(this));
		clearText.setOnClickListener(new ContactsResetClickListener(this));

		searchButton = (TextView) findViewById(R.id.search_btn);

		searchButton.setOnClickListener(new ContactsSearchClickListener(this));

		noResultsView = (LinearLayout) findViewById(R.id.noResourcesFound);
		// The refresh button inside the empty view is hidden, so an empty filter result offers no
		// retry here.
		findViewById(R.id.nrf_refresh).setVisibility(View.GONE);

		// "input_method" is the value of Context.INPUT_METHOD_SERVICE.
		inputMethodManager = ((InputMethodManager) searchEdit.getContext()
				.getSystemService("input_method"));

		pinyinParser = PinyinCharacterParser.getInstance();
		pinyinComparator = new PinyinComparatorForContacts();

		listView = (ListView) findViewById(R.id.contacts);
		listView.setOnItemClickListener(new ContactsItemClickListener(this));

		// All the lists and the adapter are created before loadContacts runs, so the loading
		// thread and filterContacts never see null lists.
		allContacts = new ArrayList<Contacts>();
		displayContacts = new ArrayList<Contacts>();
		installedNumbers = new ArrayList<String>();

		contactsAdapter = new ContactsAdapter(this, displayContacts);
		contactsWithApp = new ArrayList<Contacts>();
		contactsWithoutApp = new ArrayList<Contacts>();

		listView.setAdapter(contactsAdapter);

		switchButton = (SwitchButton) findViewById(R.id.switchButton);
		switchState = (TextView) findViewById(R.id.switchState);

		switchButton.setOnChangeListener(new ContactsSwitchChangeListener(this));

		loadContacts();
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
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

	/**
	 * 获取阿里云上传参数
	 */
	final void uploadToAliyun(String fileName, String musicUrl) {
		RequestClient client = new RequestClient();

		RequestParams params = new RequestParams();
		// The upload parameters are fixed to mp3. fileName and musicUrl are not sent here but are
		// passed to AliyunTokenCallback for use with the response.
		params.put("contentType", "audio/mp3");
		params.put("suffix", "mp3");

		client.post("https://iface.ringtone.example/iface/token/aliyun",
				new Header[] { new BasicHeader("token", userInfo.getToken()) },
				params, null, new AliyunTokenCallback(this, fileName, musicUrl));
	}
}
