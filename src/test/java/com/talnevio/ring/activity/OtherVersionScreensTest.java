package com.talnevio.ring.activity;

import static com.talnevio.ring.AppTestSupport.tapRow;
import static com.talnevio.ring.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.TextView;

import com.talnevio.ring.AppTestSupport.ServerTest;
import com.talnevio.ring.R;
import com.talnevio.ring.model.Menu;
import com.talnevio.ring.model.MusicCollection;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.player.PlayerManager;
import com.talnevio.ring.widget.PullToRefreshListView;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

/** The screens of other versions: each opens from its intent and shows the server's data. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OtherVersionScreensTest extends ServerTest {
	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		assertFalse(screen.getSimpleName(), activity.isFinishing());
		return activity;
	}

	@Test
	public void genreListsItsSongs() throws Exception {
		// A tab screen: its parent is the tab host, so it is only created here.
		ClassifyActivity classify = Robolectric.buildActivity(ClassifyActivity.class).create().get();
		classify.findViewById(R.id.funny).performClick();
		Intent next = shadowOf(classify).getNextStartedActivity();
		assertEquals("搞笑", next.getStringExtra("ringType"));

		ClassifyDetailActivity detail = open(ClassifyDetailActivity.class, next);
		waitFor("the genre's songs", () -> detail.musicList.size() == 4);
		assertEquals("搞笑", ((TextView) detail.findViewById(R.id.titleText)).getText().toString());
		assertEquals(4, detail.adapter.getCount());
		assertEquals(View.VISIBLE, detail.listViewParent.getVisibility());
		assertEquals("s04", detail.musicList.get(0).getUuid());
	}

	@Test
	public void menusOpenAndPlayHistoryListsAPlayedSong() throws Exception {
		MenuActivity menus = Robolectric.buildActivity(MenuActivity.class).create().visible().get();
		waitFor("the menus", () -> menus.menus.size() == 3);
		assertEquals(View.VISIBLE, menus.listParent.getVisibility());

		Menu menu = menus.menus.get(0);
		android.widget.ListView list = ((PullToRefreshListView) menus
				.findViewById(R.id.pull_down_view)).getRefreshableView();
		tapRow(list, menu);
		Intent intent = shadowOf(menus).getNextStartedActivity();
		assertEquals(MenuDetailActivity.class.getName(), intent.getComponent().getClassName());
		MenuDetailActivity detail = open(MenuDetailActivity.class, intent);
		waitFor("the menu's songs", () -> detail.menuDetails.size() == 3);
		assertEquals(menu.getUuid(), detail.getMenu().getUuid());
		detail.playListFrom(0);

		PlayingHistoryActivity history = open(PlayingHistoryActivity.class, new Intent());
		TextView count = (TextView) history.findViewById(R.id.historyCount);
		waitFor("the song history shown", () -> !count.getText().toString().contains("查询中"));
		assertTrue(history.musicHistory.stream().anyMatch(song -> "s01".equals(song.getUuid())));
		assertEquals("铃声记录：" + history.musicHistory.size() + " 首 / 50 首", count.getText().toString());
		history.findViewById(R.id.text2).performClick();
		waitFor("the played menu", () -> history.menuHistory.size() == 1);
		assertEquals(menu.getUuid(), history.menuHistory.get(0).getUuid());
	}

	@Test
	public void loginByCodeThenCollectionsAndFeedbackUseTheUser() throws Exception {
		LoginActivity login = open(LoginActivity.class, new Intent());
		login.phoneInput.setText("13800000009");
		login.getRandomButton.performClick();
		waitFor("the code is sent", () -> login.countingDown);
		login.randomInput.setText(server.smsCode("13800000009"));
		login.okButton.performClick();
		waitFor("logged in", login::isFinishing);
		assertEquals("13800000009", PlayerManager.getUser().getMobile());

		Menu menu = new Menu();
		menu.setUuid("c02");
		menu.setTitle("经典老歌");
		MenuDetailActivity detail = open(MenuDetailActivity.class, new Intent().putExtra("data", menu));
		((View) detail.collectionCountView.getParent()).performClick();
		waitFor("collected", () -> detail.extraFlag);

		CollectionManagerActivity collections = open(CollectionManagerActivity.class, new Intent());
		collections.findViewById(R.id.text2).performClick();
		waitFor("the collected menu", () -> collections.menuList.size() == 1);
		assertEquals("c02", collections.menuList.get(0).getUuid());
		List<PullToRefreshListView> lists = ReflectionHelpers.getField(collections, "pullRefreshListViews");
		tapRow(lists.get(1).getRefreshableView(), collections.menuList.get(0));
		assertEquals("c02", ((Menu) shadowOf(collections).getNextStartedActivity().getSerializableExtra("data")).getUuid());

		Feedback2Activity feedback = open(Feedback2Activity.class, new Intent().putExtra("userInfo", PlayerManager.getUser()));
		// The list's answer replaces the list: it must come in before the message is sent.
		waitFor("the messages loaded", () -> feedback.progressTitle.getVisibility() == View.GONE);
		feedback.contentEditText.setText("铃声很好听");
		feedback.findViewById(R.id.send).performClick();
		waitFor("the message is listed", () -> feedback.feedbacks.size() == 1);
	}

	@Test
	public void otherScreensOpenWithTheirLayouts() throws Exception {
		RingtoneSetActivity ringtoneSet = open(RingtoneSetActivity.class, new Intent().putExtra("ringSetType", 0));
		waitFor("the recommended songs", () -> ringtoneSet.collectionMusics.size() == 4);
		assertEquals("设置来电铃声", ringtoneSet.titleText.getText().toString());

		MusicCollectionsActivity magazines = Robolectric.buildActivity(MusicCollectionsActivity.class).create().visible().get();
		waitFor("the magazine classes", () -> magazines.themeEntityLists.get(0).size() > 0);
		MusicCollection first = magazines.themeEntityLists.get(0).get(0);
		tapRow(magazines.refreshListViews.get(0).getRefreshableView(), first);
		assertEquals(first.getUuid(),
				((MusicCollection) shadowOf(magazines).getNextStartedActivity().getSerializableExtra("magazine")).getUuid());

		CurrentRingtoneActivity current = open(CurrentRingtoneActivity.class, new Intent());
		assertEquals("用户未登录", current.myRingText.getText().toString());

		MusicInfo song = new MusicInfo();
		song.setUuid("s01");
		song.setMusicName("晨光");
		Robolectric.setupContentProvider(RingtoneJobsTest.TableProvider.class, "com.android.contacts");
		ContentValues friend = new ContentValues();
		friend.put(Phone.CONTACT_ID, 1);
		friend.put(Phone.DISPLAY_NAME, "李四");
		friend.put(Phone.NUMBER, "13800000002");
		RuntimeEnvironment.getApplication().getContentResolver().insert(Phone.CONTENT_URI, friend);
		RingtoneJobsTest.TableProvider.gate = new CountDownLatch(1);
		ContactsActivity contacts = open(ContactsActivity.class, new Intent().putExtra("musicInfo", song));
		RingtoneJobsTest.TableProvider.gate.countDown();
		for (long end = System.currentTimeMillis() + 10000; !contacts.loaded; Thread.sleep(20)) {
			assertTrue("contacts read", System.currentTimeMillis() < end);
		}
		// The contacts read reach the shown list on the main thread only.
		assertTrue(contacts.displayedContacts.isEmpty());
		waitFor("the contacts shown", () -> contacts.displayedContacts.size() == 1);

		assertNotNull(open(MusicCollectionsTypeActivity.class, new Intent()).findViewById(R.id.backButton));
		PushActivity push = open(PushActivity.class, new Intent());
		assertTrue(push.messages.isEmpty());
	}
}
