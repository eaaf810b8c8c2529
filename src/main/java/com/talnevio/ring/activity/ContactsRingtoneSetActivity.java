/*
 * Lets the user pick contacts for the song passed in the intent, view contacts' ringtones, or
 * choose gift recipients, depending on two boolean extras. onCreate reads the extras and builds
 * empty allContacts and displayedContacts lists. It then binds the adapter to displayedContacts,
 * attaches listeners that each receive this activity, and starts the contact load last. Listeners,
 * the handler and the loader reach shared state through the package-visible fields and the public
 * getters. The OK button's label and enabled state are set from outside through updateOkButtonText
 * and setOkButtonEnabled.
 */
package com.talnevio.ring.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talnevio.ring.BaseActivity;
import com.talnevio.ring.R;
import com.talnevio.ring.adapter.ContactsSelectAdapter;
import com.talnevio.ring.model.Contacts;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.util.PinyinCharacterParser;
import com.talnevio.ring.util.PinyinComparatorForContacts;
import com.talnevio.ring.util.RingoLiteUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.talnevio.ring.widget.QuickSelector;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ContactsRingtoneSetActivity extends BaseActivity {

	// 列表适配器
	ContactsSelectAdapter contactsAdapter;

	// 列表数据源
	List<Contacts> allContacts;

	// 显示的数据
	List<Contacts> displayedContacts;

	// 拼音比较器
	PinyinComparatorForContacts pinyinComparator;

	// 中文转拼音工具
	PinyinCharacterParser pinyinParser;

	// 确定按钮
	private TextView okButton;

	// 右侧快速选择
	QuickSelector quickSelector;

	// 数据列表
	ListView contactsList;

	// 搜索框
	EditText searchEdit;

	/**
	 * Obtained in onCreate from the search field's context and handed out through
	 * getInputMethodManager.
	 */
	InputMethodManager inputMethodManager;

	// 没有资源显示
	LinearLayout noResourcesView;

	// 清除搜索文字按钮
	LinearLayout clearTextView;

	// 搜索按钮
	ImageView searchButton;

	// 进度条图片
	ImageView progressImage;

	// 进度条
	LinearLayout progressView;

	// 进度条动画
	private Animation progressAnimation;

	// 数据已载入
	boolean dataLoaded = false;

	// 已搜索
	boolean searchActive = false;

	// 已结束
	boolean destroyed = false;

	// 是否显示菜单
	private boolean showMenu;

	// 铃声
	MusicInfo musicInfo;

	// 设置铃声的类
	RingoLiteUtil ringtoneUtil;

	// 联系人铃声设置的Handler
	SetActivityHandler contactsHandler;

	/**
	 * Read from the "isRingtoneGift" extra, default false; it only matters when showMenu is false,
	 * where it picks the gift title instead of the view-only one.
	 */
	boolean ringtoneGift = false;
	
	/**
	 * 载入本地联系人数据
	 */
	private void loadContacts() {
		// The loader receives the activity itself and runs through start() rather than inside this
		// call.
		new LoadSetContactsThread(this).start();
	}

	/**
	 * 更新确定按钮文字
	 * 
	 * @param selectedCount 已选择数量
	 */
	public void updateOkButtonText(int selectedCount) {
		if (selectedCount <= 0) {
			okButton.setText("确　定");
		} else if (selectedCount > 0) {
			okButton.setText("确　定（" + selectedCount + "）");
		}
	}

	/**
	 * 设置按钮是否可用
	 * 
	 * @param setInvalid 为true时按钮不可用
	 */
	public void setOkButtonEnabled(boolean setInvalid) {
		// The flag is inverted: true disables the button and swaps in the disabled background,
		// false re-enables it with the normal background.
		if (setInvalid) {
			okButton.setEnabled(false);
			okButton.setBackgroundResource(R.drawable.button_enabled_false);
		} else {
			okButton.setEnabled(true);
			okButton.setBackgroundResource(R.drawable.ringbox_sort_click_2);
		}
	}

	public boolean isShowMenu() {
		return showMenu;
	}

	public boolean isRingtoneGift() {
		return ringtoneGift;
	}
	
	public InputMethodManager getInputMethodManager() {
		return inputMethodManager;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts_ringtone_set);

		// A missing extra defaults to the full set-ringtone mode with the menu shown.
		showMenu = this.getIntent().getBooleanExtra("showMenu", true);
		ringtoneGift = this.getIntent().getBooleanExtra("isRingtoneGift", false);
		addActivity(this);

		// 初始化Handler
		contactsHandler = new SetActivityHandler(
				this);

		// 获取歌曲信息
		musicInfo = (MusicInfo) this.getIntent().getSerializableExtra(
				"musicInfo");
		// 设置铃声工具
		ringtoneUtil = new RingoLiteUtil(this);

		// 点击返回
		findViewById(R.id.backButton).setOnClickListener(
				new SetBackClickListener(this));

		// 进度条动画启动
		progressAnimation = AnimationUtils.loadAnimation(this,
				R.anim.progress_rotate);
		// 进度条
		progressView = (LinearLayout) findViewById(R.id.progressView);
		// The spinner is visible and rotating before loading begins.
		progressView.setVisibility(View.VISIBLE);
		progressImage = (ImageView) findViewById(R.id.progress_img);
		progressImage.startAnimation(progressAnimation);

		// 没有资源显示
		noResourcesView = (LinearLayout) findViewById(R.id.noResourcesFound);
		findViewById(R.id.nrf_refresh).setVisibility(View.GONE);

		// 中文转拼音工具
		pinyinParser = PinyinCharacterParser.getInstance();
		// 拼音比较器初始化
		pinyinComparator = new PinyinComparatorForContacts();

		allContacts = new ArrayList<Contacts>();

		// The adapter is bound to this list, so the rows shown are whatever displayedContacts
		// holds.
		displayedContacts = new ArrayList<Contacts>();

		// 联系人列表适配器
		contactsAdapter = new ContactsSelectAdapter(
				this, displayedContacts);

		contactsList = (ListView) findViewById(R.id.contacts);
		
		// Without the menu, the view-only mode also clears the row selector so taps draw no
		// highlight, while the gift mode keeps it; with the menu, musicInfo must be non-null
		// because its name goes into the title, with "未知歌曲" used for a null or empty name.
		if(!showMenu) {
			if(!ringtoneGift) {
				findViewById(R.id.menu).setVisibility(View.GONE);
				TextView titleTextView = (TextView)findViewById(R.id.titleText);
				titleTextView.setText("查看联系人来电铃声");
				contactsList.setSelector(new ColorDrawable(Color.TRANSPARENT));
			} else {
				findViewById(R.id.menu).setVisibility(View.GONE);
				TextView titleTextView = (TextView)findViewById(R.id.titleText);
				titleTextView.setText("选择要赠送的联系人");
			}
		} else {
			((TextView) findViewById(R.id.titleText))
			.setText("设置歌曲 “"
					+ (ToolsUtil.isStringNullOrEmpty(musicInfo.getMusicName()) ? "未知歌曲" : musicInfo
							.getMusicName()) + "” 为好友的专属来电铃声");
		}
		contactsList.setAdapter(contactsAdapter);
		contactsList.setOnScrollListener(new SetIndexScrollListener(this));

		okButton = (TextView) findViewById(R.id.ok);
		okButton.setOnClickListener(new SetRingtoneClickListener(this));

		quickSelector = (QuickSelector) findViewById(R.id.quickSelector);
		quickSelector.setHandler(contactsHandler);
		// The quick selector starts disabled and reports through contactsHandler.
		quickSelector.setEnabled(false);

		searchEdit = (EditText) findViewById(R.id.etSearch);

		// 取消按钮
		clearTextView = (LinearLayout) findViewById(R.id.clearText);

		// 搜索按钮
		searchButton = (ImageView) findViewById(R.id.search);
		searchEdit.addTextChangedListener(new SearchTextWatcher(
				this));

		clearTextView.setOnClickListener(new ClearSearchClickListener(
				this));
		searchButton.setOnClickListener(new SearchClickListener(
				this));

		inputMethodManager = (InputMethodManager) searchEdit.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		// Called last so the adapter, views, handler and listeners all exist before loading
		// begins.
		loadContacts();

	}

	@Override
	protected void onDestroy() {
		// Set before teardown so it is already true while the activity is being destroyed; nothing
		// in this class sets it back to false.
		destroyed = true;
		// 移除当前activity
		ActivityStack.removeActivity(this);
		super.onDestroy();
	}

	/**
	 * 友盟数据分析
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 友盟数据分析
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
